/*
 * Runs a drag-and-drop matching puzzle in which each draggable piece is checked, on every move,
 * for overlap with a fixed target view. A match turns the target green and hides the dragged
 * piece. Four first-stage pieces each reveal a second-stage piece when matched: estrella1 reveals
 * luna1, molino1 reveals rayo1, flor1 reveals corazon1 and huella1 reveals pelota1. Matching the
 * four second-stage pieces sets the four completado flags. Checking the second radio option with
 * all flags set shows the click button, and pressing it while the first option is checked saves a
 * progress flag and opens the Alcantarilla screen.
 */
package com.belnolor.pantalla_6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;

/**
 * Extends GameBase. typeWritter, mostrarPistas and the siguientePantalla and atras hooks
 * overridden below come from that base type.
 */
public class Salas_Palacio_tres extends GameBase{
    private Button click;

    /**
     * Names without a suffix are the fixed drop targets, names ending in 1 are the draggable
     * copies, and names ending in 2 are extra views hidden together with a matched first-stage
     * piece.
     */
    private ImageView puzle_molino, puzle_flor, puzle_corazon,
            puzle_molino1, puzle_flor1, puzle_corazon1,
            puzle_molino2, puzle_flor2, puzle_estrella2;

    /**
     * The luna and pelota pieces belong to the second stage: their suffix-1 copies are only made
     * visible by the estrella and huella matches.
     */
    private ImageView puzle_estrella, puzle_luna, puzle_pelota,
            puzle_estrella1, puzle_luna1, puzle_pelota1;

    /**
     * huella_puzle is the target for huella_puzle1 and puzle_rayo the target for puzle_rayo1;
     * huella_puzle2 is hidden when huella_puzle1 matches.
     */
    private ImageView huella_puzle, puzle_rayo, huella_puzle1, puzle_rayo1, huella_puzle2;


    private TextView textoBocadillo;
    private LinearLayout bocadillo;

    /**
     * Set by the second-stage matches: pelota sets 1, rayo sets 2, corazon sets 3 and luna sets 4.
     * pieza_en_verde acts only when all four are true.
     */
    private boolean completado1 = false;
    private boolean completado2 = false;
    private boolean completado3 = false;
    private boolean completado4 = false;
    private int width, height;
    private static Drawable shadow;
    private int windowidth;
    private int windowheight;
    private boolean imagen_bien = false;

    /**
     * Subtracted from every new drag position, so the piece settles with the finger 80 px right of
     * and below its top-left corner; handlerMover traces the numbers.
     */
    private int modificarX = 80;
    private int modificarY = 80;


    RadioButton opcion1, opcion2;

    private int xDelta;
    private int yDelta;
    /**
     * Each piece's position as recorded on ACTION_DOWN and restored on ACTION_UP; each handler
     * reads and writes only its own x/y pair.
     */
    private float cordenada_estrella_y, cordenada_estrella1_x;
    private float cordenada_luna_y, cordenada_molino_y;
    private float cordenada_pelota_y, cordenada_flor_y;
    private float cordenada_rayo_y, cordenada_huella_y;
    private float cordenada_corazon_y, cordenada_luna1_x;
    private float cordenada_pelota1_x, cordenada_flor1_x;
    private float cordenada_rayo1_x, cordenada_huella1_x;
    private float cordenada_corazon1_x, cordenada_molino1_x;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.salas_palacio_tres);

        bocadillo = findViewById(R.id.bocadillo);
        textoBocadillo = findViewById(R.id.textoBocadillo);

        puzle_estrella=(ImageView)findViewById(R.id.puzle_estrella);
        puzle_estrella1=(ImageView)findViewById(R.id.puzle_estrella1);
        puzle_flor=(ImageView)findViewById(R.id.puzle_flor);
        puzle_flor1=(ImageView)findViewById(R.id.puzle_flor1);
        puzle_molino=(ImageView)findViewById(R.id.puzle_molino);
        puzle_molino1=(ImageView)findViewById(R.id.puzle_molino1);

        this.huella_puzle =(ImageView)findViewById(R.id.puzle_huella);
        this.huella_puzle1 =(ImageView)findViewById(R.id.puzle_huella1);
        puzle_molino2=(ImageView)findViewById(R.id.puzle_molino2);
        puzle_flor2=(ImageView)findViewById(R.id.puzle_flor2);
        puzle_estrella2=(ImageView)findViewById(R.id.puzle_estrella2);
        this.huella_puzle2 =(ImageView)findViewById(R.id.puzle_huella2);

        puzle_luna =(ImageView)findViewById(R.id.puzle_luna);
        puzle_luna1 =(ImageView)findViewById(R.id.puzle_luna1);
        puzle_pelota =(ImageView)findViewById(R.id.puzle_pelota);
        puzle_pelota1 =(ImageView)findViewById(R.id.puzle_pelota1);

        puzle_corazon=(ImageView)findViewById(R.id.puzle_corazon);
        puzle_corazon1=(ImageView)findViewById(R.id.puzle_corazon1);
        puzle_rayo =(ImageView)findViewById(R.id.puzle_rayo);
        puzle_rayo1 =(ImageView)findViewById(R.id.puzle_rayo1);

        click = findViewById(R.id.click);

        opcion1=(RadioButton) findViewById(R.id.opcion1);
        opcion2=(RadioButton) findViewById(R.id.opcion2);

        // Inherited from GameBase; called before the bubble text is typed.
        super.mostrarPistas();

        // Types the opening instruction into the speech bubble character by character through the
        // inherited typeWritter helper.
        typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_13_6));

        // Only the suffix-1 pieces get touch listeners; the targets and suffix-2 views take no
        // drag input in this screen.
        puzle_estrella1.setOnTouchListener(handlerMover);
        puzle_molino1.setOnTouchListener(handlerMover1);
        puzle_flor1.setOnTouchListener(handlerMover2);
        huella_puzle1.setOnTouchListener(handlerMover3);
        puzle_pelota1.setOnTouchListener(handlerMover4);
        puzle_rayo1.setOnTouchListener(handlerMover5);
        puzle_corazon1.setOnTouchListener(handlerMover6);
        puzle_luna1.setOnTouchListener(handlerMover7);


    }

    /**
     * Drags puzle_estrella1 and tests it against puzle_estrella. On a match it hides the piece and
     * puzle_estrella2 and reveals puzle_luna1, starting the second stage for that slot.
     */
    View.OnTouchListener handlerMover = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // DownPT is created anew on every call, so the values written in ACTION_DOWN are not
            // there on a later event, and ACTION_MOVE always subtracts zero.
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            // getAction is compared without masking, so only plain DOWN, MOVE and UP reach a case;
            // any other action code matches nothing but is still consumed by the return true.
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    // With DownPT at zero the offset is the touch point inside the view. Example:
                    // view at x=200 and touch at x=30 inside it gives a new x of 200+30-80=150,
                    // which puts the finger 80 px from the left edge.
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    // Tints the dragged piece blue on every move; nothing here clears the tint
                    // after release.
                    puzle_estrella1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    // getHitRect reports the view's bounds in its parent's coordinates, including
                    // the translation set by setX/setY just above, so the test uses the new
                    // position.
                    puzle_estrella1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_estrella.getHitRect(imagenCorrecta);


                    // Any overlap counts, even a single pixel, and the check repeats on every move
                    // event while the pieces touch.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        Log.e("ESTRELLA","ESTRELLA "+Rect.intersects(imagenPuntero, imagenCorrecta));
                        puzle_estrella.setColorFilter(getResources().getColor(R.color.verde));

                        // Hiding the piece and revealing puzle_luna1 hands this slot over to
                        // handlerMover7.
                        puzle_estrella1.setVisibility(View.INVISIBLE);
                        puzle_estrella2.setVisibility(View.INVISIBLE);
                        puzle_luna1.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    // Records where the piece started so ACTION_UP can put it back.
                    cordenada_estrella1_x=arg0.getX();
                    cordenada_estrella_y=arg0.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    // On release the piece always returns to its recorded start, matched or not; a
                    // matched piece is already invisible by then.
                    arg0.setX(cordenada_estrella1_x);
                    arg0.setY(cordenada_estrella_y);

                    break;
            }
            // Returning true for every event keeps this listener receiving the rest of the
            // gesture's MOVE and UP events.
            return true;
        }
    };

    /**
     * Same drag and snap-back as handlerMover, for puzle_molino1 against puzle_molino. A match
     * hides puzle_molino2 as well and reveals puzle_rayo1 for handlerMover5.
     */
    View.OnTouchListener handlerMover1 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    puzle_molino1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    puzle_molino1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_molino.getHitRect(imagenCorrecta);


                    // On overlap, turns puzle_molino green, hides the dragged piece and
                    // puzle_molino2, and reveals puzle_rayo1.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        puzle_molino.setColorFilter(getResources().getColor(R.color.verde));
                        puzle_molino1.setVisibility(View.INVISIBLE);
                        puzle_molino2.setVisibility(View.INVISIBLE);
                        puzle_rayo1.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    // The x value goes to cordenada_molino1_x and the y to cordenada_molino_y;
                    // ACTION_UP reads back the same pair.
                    cordenada_molino1_x=arg0.getX();
                    cordenada_molino_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_molino1_x);
                    arg0.setY(cordenada_molino_y);

                    break;
            }
            return true;
        }
    };

    /**
     * Same drag and snap-back as handlerMover, for huella_puzle1 against huella_puzle. A match
     * hides huella_puzle2 as well and reveals puzle_pelota1 for handlerMover4.
     */
    View.OnTouchListener handlerMover3 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    huella_puzle1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    huella_puzle1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    huella_puzle.getHitRect(imagenCorrecta);


                    // On overlap, turns huella_puzle green, hides huella_puzle1 and huella_puzle2,
                    // and reveals puzle_pelota1.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        huella_puzle.setColorFilter(getResources().getColor(R.color.verde));
                        huella_puzle1.setVisibility(View.INVISIBLE);
                        huella_puzle2.setVisibility(View.INVISIBLE);
                        puzle_pelota1.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    cordenada_huella1_x=arg0.getX();
                    cordenada_huella_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_huella1_x);
                    arg0.setY(cordenada_huella_y);

                    break;
            }
            return true;
        }
    };

    /**
     * Same drag and snap-back as handlerMover, for puzle_flor1 against puzle_flor. A match hides
     * puzle_flor2 as well and reveals puzle_corazon1 for handlerMover6.
     */
    View.OnTouchListener handlerMover2 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    puzle_flor1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    puzle_flor1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_flor.getHitRect(imagenCorrecta);


                    // On overlap, turns puzle_flor green, hides puzle_flor1 and puzle_flor2, and
                    // reveals puzle_corazon1; the log line reuses the ESTRELLA tag.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        Log.e("ESTRELLA","ESTRELLA "+Rect.intersects(imagenPuntero, imagenCorrecta));
                        puzle_flor.setColorFilter(getResources().getColor(R.color.verde));
                        puzle_flor1.setVisibility(View.INVISIBLE);
                        puzle_flor2.setVisibility(View.INVISIBLE);
                        puzle_corazon1.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    cordenada_flor1_x=arg0.getX();
                    cordenada_flor_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_flor1_x);
                    arg0.setY(cordenada_flor_y);

                    break;
            }
            return true;
        }
    };

    /**
     * Second-stage drag for puzle_pelota1 against puzle_pelota. A match reveals nothing and only
     * sets completado1.
     */
    View.OnTouchListener handlerMover4 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    puzle_pelota1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    puzle_pelota1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_pelota.getHitRect(imagenCorrecta);


                    // Setting the flag on each overlapping move is harmless because it only ever
                    // goes from false to true.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        Log.e("ESTRELLA","ESTRELLA "+Rect.intersects(imagenPuntero, imagenCorrecta));
                        puzle_pelota.setColorFilter(getResources().getColor(R.color.verde));
                        puzle_pelota1.setVisibility(View.INVISIBLE);
                        completado1 = true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    cordenada_pelota1_x=arg0.getX();
                    cordenada_pelota_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_pelota1_x);
                    arg0.setY(cordenada_pelota_y);

                    break;
            }
            return true;
        }
    };

    /**
     * Second-stage drag for puzle_rayo1 against puzle_rayo; a match sets completado2.
     */
    View.OnTouchListener handlerMover5 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    puzle_rayo1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    puzle_rayo1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_rayo.getHitRect(imagenCorrecta);


                    // On overlap, turns puzle_rayo green, hides puzle_rayo1 and sets completado2.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        Log.e("ESTRELLA","ESTRELLA "+Rect.intersects(imagenPuntero, imagenCorrecta));
                        puzle_rayo.setColorFilter(getResources().getColor(R.color.verde));
                        puzle_rayo1.setVisibility(View.INVISIBLE);
                        completado2 = true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    cordenada_rayo1_x=arg0.getX();
                    cordenada_rayo_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_rayo1_x);
                    arg0.setY(cordenada_rayo_y);

                    break;
            }
            return true;
        }
    };

    /**
     * Second-stage drag for puzle_corazon1 against puzle_corazon; a match sets completado3.
     */
    View.OnTouchListener handlerMover6 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    puzle_corazon1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    puzle_corazon1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_corazon.getHitRect(imagenCorrecta);


                    // On overlap, turns puzle_corazon green, hides puzle_corazon1 and sets
                    // completado3.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        Log.e("ESTRELLA","ESTRELLA "+Rect.intersects(imagenPuntero, imagenCorrecta));
                        puzle_corazon.setColorFilter(getResources().getColor(R.color.verde));
                        puzle_corazon1.setVisibility(View.INVISIBLE);
                        completado3 = true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    cordenada_corazon1_x=arg0.getX();
                    cordenada_corazon_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_corazon1_x);
                    arg0.setY(cordenada_corazon_y);

                    break;
            }
            return true;
        }
    };


    /**
     * Second-stage drag for puzle_luna1 against puzle_luna; a match sets completado4, the last of
     * the four flags pieza_en_verde needs.
     */
    View.OnTouchListener handlerMover7 = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            PointF DownPT = new PointF(); // Record Mouse Position When Pressed Down
            PointF StartPT = new PointF(); // Record Start Position of 'img'
            int eid = arg1.getAction();
            switch (eid) {
                case MotionEvent.ACTION_MOVE:
                    PointF mv = new PointF(arg0.getX(), arg0.getY());
                    PointF dis = new PointF(arg1.getX() - DownPT.x, arg1.getY() - DownPT.y);
                    arg0.setX(mv.x + dis.x-modificarX);
                    arg0.setY(mv.y + dis.y-modificarY);

                    puzle_luna1.setColorFilter(getResources().getColor(R.color.azulCamara));
                    Rect imagenPuntero = new Rect();
                    puzle_luna1.getHitRect(imagenPuntero);

                    Rect imagenCorrecta = new Rect();
                    puzle_luna.getHitRect(imagenCorrecta);


                    // On overlap, turns puzle_luna green, hides puzle_luna1 and sets completado4.
                    if (Rect.intersects(imagenPuntero, imagenCorrecta)) {
                        Log.e("ESTRELLA","ESTRELLA "+Rect.intersects(imagenPuntero, imagenCorrecta));
                        puzle_luna.setColorFilter(getResources().getColor(R.color.verde));
                        puzle_luna1.setVisibility(View.INVISIBLE);
                        completado4 = true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = arg1.getX();
                    DownPT.y = arg1.getY();
                    cordenada_luna1_x=arg0.getX();
                    cordenada_luna_y=arg0.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    arg0.setX(cordenada_luna1_x);
                    arg0.setY(cordenada_luna_y);

                    break;
            }
            return true;
        }
    };

    // Defino función para cuando pulsemos un radio button
    public void onRadioButtonClicked(View view) {

        // The cast assumes the clicked view is a RadioButton.
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.opcion1:
                // If opcion1 is clicked but not checked, control falls into the opcion2 case,
                // where the same false value blocks the call, so nothing happens.
                if (checked) {
                    break;
                }

            case R.id.opcion2:
                // Only a checked opcion2 triggers the completion check.
                if (checked)
                    pieza_en_verde();
                break;
        }
    }

    /**
     * Ignores every view id except the click button.
     */
    public void boton(View view){
        switch (view.getId()) {
            case R.id.click:
                validar();
                break;
        }
    }

    /**
     * Advances only when opcion1 is checked; with opcion2 checked, or neither option checked, the
     * press does nothing.
     */
    private void validar() {

        if(opcion1.isChecked()){
            siguientePantalla();
            return;
        }
        if(opcion2.isChecked()){
        }
    }

    /**
     * Needs all four second-stage matches. Then it shows the click button and types the next
     * message; with any flag still false it does nothing, and only a checked opcion2 calls it
     * again.
     */
    public void pieza_en_verde(){
        if(completado1&&completado2&&completado3&&completado4){
            click.setVisibility(View.VISIBLE);

            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_13_7));
        }
    }

    /**
     * Skips straight to the next screen if the progress flag was saved earlier; otherwise it types
     * the screen's hint text into the bubble.
     */
    public void avanzarProgreso(){
        if(cargarPantalla()){
            siguientePantalla();
        }else{
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_13));
        }
    }

    @Override
    public void siguientePantalla(){
        guardarPantalla();

        Intent pantalla = new Intent(this, Alcantarilla.class);
        startActivity(pantalla);
        new Medall(this).medall(27);
        finish();
    }

    /**
     * Reads the pantalla_6_7 flag from the private "game" preferences and returns false when the
     * key has never been written.
     */
    public boolean cargarPantalla(){
        SharedPreferences sharedGame = getSharedPreferences("game", Context.MODE_PRIVATE);
        boolean progreso = sharedGame.getBoolean("pantalla_6_7", false);
        return progreso;
    }

    /**
     * commit writes the flag synchronously; its boolean result is not checked.
     */
    public void guardarPantalla(){
        SharedPreferences.Editor editor = getSharedPreferences("game", Context.MODE_PRIVATE).edit();
        editor.putBoolean("pantalla_6_7", true);
        editor.commit();
    }

    /**
     * Overrides the base back handler to simply finish this activity, without saving progress.
     */
    @Override
    public void atras(View view){
        finish();
    }

}
