/*
 * Runs a dial puzzle: the player drags a circular stone image around its centre and must release
 * it over five of eight symbols in a fixed order. Touch events on the dialer become angles through
 * getAngle. The shared static matrix is rotated by the change in angle, and the symbol under the
 * finger lights up. On release, comprobarCorrecto advances or resets a step counter and locks
 * input for two seconds, until resetColores unlocks it. Progress flags in the "game"
 * SharedPreferences file, read by avanzarProgreso and onResume, decide whether to play text, show
 * the solved crack or leave for another screen.
 */
package com.belnolor.pantalla_5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

public class CircleTest extends GameBase {

    private TextView textoBocadillo;
    /**
     * Eight symbol lamps around the dial. In iluminarPasar and comprobarCorrecto each one is bound
     * to a 40° or 60° sector, with angles measured counterclockwise from the right-hand side of
     * the dialer.
     */
    private ImageView luz_rombo_1;
    private ImageView luz_rombo_2;
    private ImageView luz_rombo_3;
    private ImageView luz_rombo_4;
    private ImageView luz_rombo_5;
    private ImageView luz_rombo_6;
    private ImageView luz_rombo_7;
    private ImageView luz_rombo_8;
    private ImageView dialer;
    private LinearLayout notita;
    private Vibrator vibra;
    private LinearLayout grietaOculta;
    private LinearLayout capaJuegoPiedra;
    private LinearLayout camara;
    private LinearLayout relojMenu;
    private LinearLayout movil;

    /**
     * Releases counted in the current attempt. comprobarCorrecto increments it first and then
     * compares it with the step the released sector requires, setting it back to 0 on any
     * mismatch.
     */
    private int iteracion = 0;

    // Original dimensions of the dialer
    private int dialerHeight, dialerWidth;

    // Detects flings on the dialer.
    private GestureDetector detector;

    /**
     * False from each release until resetColores runs two seconds later; meanwhile drags neither
     * rotate the dial nor get judged.
     */
    private boolean funcionando = true;
    /**
     * Whether the current gesture began at an accepted angle. It is set on every ACTION_DOWN and
     * gates rotation and judging for the rest of that gesture.
     */
    private boolean tocado = true;
    /**
     * True until the first accepted touch, which must start in the 115°–150° band; later touches
     * are checked against anguloFinal instead.
     */
    private boolean primerInicio = true;
    private boolean pantallaMensajeAbierta = false;

    /**
     * Angle of the last drag position. It starts at 0.0, which ACTION_DOWN treats as "start
     * anywhere" once primerInicio is false.
     */
    private double anguloFinal;

    /**
     * Static, so one Matrix outlives a single activity instance; onCreate resets it so a new
     * instance does not inherit the previous rotation.
     */
    private static Matrix matrix;
    private static Bitmap imageOriginal, imageScaled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_test);

        super.mostrarPistas();

        luz_rombo_1 = ((ImageView) findViewById(R.id.luz_rombo_1));
        luz_rombo_2 = ((ImageView) findViewById(R.id.luz_rombo_2));
        luz_rombo_3 = ((ImageView) findViewById(R.id.luz_rombo_3));
        luz_rombo_4 = ((ImageView) findViewById(R.id.luz_rombo_4));
        luz_rombo_5 = ((ImageView) findViewById(R.id.luz_rombo_5));
        luz_rombo_6 = ((ImageView) findViewById(R.id.luz_rombo_6));
        luz_rombo_7 = ((ImageView) findViewById(R.id.luz_rombo_7));
        luz_rombo_8 = ((ImageView) findViewById(R.id.luz_rombo_8));

        capaJuegoPiedra = ((LinearLayout) findViewById(R.id.capaJuegoPiedra));
        grietaOculta = ((LinearLayout) findViewById(R.id.grietaOculta));

        notita = ((LinearLayout) findViewById(R.id.notita));
        camara = ((LinearLayout) findViewById(R.id.camara));
        relojMenu = ((LinearLayout) findViewById(R.id.relojMenu));
        movil = ((LinearLayout) findViewById(R.id.movil));

        relojMenu.setVisibility(View.VISIBLE);
        movil.setVisibility(View.VISIBLE);

        relojMensaje = getResources().getText(R.string.mensaje_texto_5_1).toString();

        textoBocadillo = ((TextView) findViewById(R.id.textoBocadillo));

        super.mostrarObjetosPistas();

        if (imageOriginal == null) {
            imageOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.circle_test);
        }

        // An existing matrix is reset to identity, and the layout listener then adds the centring
        // translation to it.
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            // Reset the matrix to identity
            matrix.reset();
        }

        // Set the dialer image view as our dialer.
        dialer = (ImageView) findViewById(R.id.imagenGirar);

        // Create a new gesture detector to determine flings
        detector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling the dialer!
                dialer.post(new FlingRunnable(velocityX + velocityY));
                return true;
            }
        });

        vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Attach a touch listener to the dialer so we can rotate it.
        dialer.setOnTouchListener(new View.OnTouchListener() {
            // Holds the previous angle of our movement.
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Store the current angle between initial touch and the center of the dialer.
                        startAngle = getAngle(event.getX(), event.getY());
                        Log.e("anguloEmpezar ", "INTENTA continua: " + startAngle + " final " + anguloFinal);

                        // The first accepted start must lie between 115° and 150°, up and to the
                        // left of the centre. A touch straight above the centre gives 90°, so it
                        // is refused and tocado stays false.
                        if (primerInicio && startAngle > 115.0 && startAngle <= 150.0) {
                            vibra.vibrate(20);
                            primerInicio = false;
                            tocado = true;
                            Log.e("anguloEmpezar ", "empieza: " + startAngle);
                        } else if ((!primerInicio && startAngle >= (anguloFinal - 15.0) && startAngle <= (anguloFinal + 15.0))||(!primerInicio && anguloFinal == 0.0)) {
                            // Later starts are accepted within 15° of where the previous drag
                            // stopped, e.g. anguloFinal 200 allows 185–215, or anywhere while
                            // anguloFinal is still 0.0.
                            Log.e("anguloEmpezar ", "continua: " + startAngle + " final " + anguloFinal);
                            vibra.vibrate(20);
                            tocado = true;
                        } else {
                            // A refused start still returns true, so the rest of the gesture keeps
                            // arriving; tocado false makes MOVE and UP ignore it apart from the
                            // message check.
                            tocado = false;
                            return true;
                        }

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        // Runs before the tocado check, so any drag, even from a refused start,
                        // leaves for Mensaje_debod while "pantalla_5_2" is unset.
                        // pantallaMensajeAbierta limits this to one launch, since MOVE events keep
                        // arriving until finish() takes effect.
                        if (!cargarPantallaMensajeLLega()){
                            if (!pantallaMensajeAbierta){
                                pantallaMensajeAbierta = true;
                                abrirPantallaMensaje();
                            }
                        }


                        // Rotates by startAngle − currentAngle because getAngle grows
                        // counterclockwise while Matrix.postRotate turns clockwise for positive
                        // degrees on the screen's downward y axis. Dragging from 100° to 110°
                        // gives −10, turning the image counterclockwise with the finger.
                        if (funcionando && tocado) {
                            // Get the current angle between the original touch point and the center of the dialer.
                            double currentAngle = getAngle(event.getX(), event.getY());
                            // Rotate the dialer.
                            rotateDialer((float) (startAngle - currentAngle));
                            // Set the starting angle to the current for the next rotation.
                            startAngle = currentAngle;
                            // Kept so the next ACTION_DOWN can require the player to resume near
                            // this point.
                            anguloFinal = currentAngle;

                            // Iluminación

                            iluminarPasar(startAngle);
                            break;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // startAngle here equals the last MOVE angle, so the sector under the
                        // finger at release is judged; with no drag it is the touch-down angle.
                        if (funcionando && tocado) {
                            comprobarCorrecto(startAngle);
                            break;
                        }
                        break;
                    }
                }
                return true;
            }
        });

        // Runs before the visibility check because pruebaSuperada hides capaJuegoPiedra, and then
        // the dialer is never sized.
        avanzarProgreso();
        if (capaJuegoPiedra.getVisibility() == View.VISIBLE) {
            // Wait until our view has been initialized before doing any work.
            dialer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered and fires on every layout pass; the zero-size
                    // check limits scaling and centring to once per instance.
                    if (dialerHeight == 0 || dialerWidth == 0) {

                        // Store the original dimensions of the dialer
                        dialerHeight = dialer.getHeight();
                        dialerWidth = dialer.getWidth();

                        // Resize the dialer image based upon the current view size.
                        Matrix resize = new Matrix();
                        // Scales to a square of the view's shorter side: a 600×800 view and a
                        // 300×300 image give factor 2, a 600×600 bitmap and a translation of (0,
                        // 100).
                        resize.postScale((float) Math.min(dialerWidth, dialerHeight) / (float) imageOriginal.getWidth(), (float) Math.min(dialerWidth, dialerHeight) / (float) imageOriginal.getHeight());

                        imageScaled = Bitmap.createBitmap(imageOriginal, 0, 0, imageOriginal.getWidth(), imageOriginal.getHeight(), resize, false);

                        // Center the dialer placement.
                        float translateX = dialerWidth / 2 - imageScaled.getWidth() / 2;
                        float translateY = dialerHeight / 2 - imageScaled.getHeight() / 2;
                        // Added to the freshly reset matrix, so later rotations from rotateDialer
                        // compose on top of this centring.
                        matrix.postTranslate(translateX, translateY);
                        dialer.setImageBitmap(imageScaled);
                        dialer.setImageMatrix(matrix);
                    }
                }
            });
        }
        super.iniciarAnuncios();
    }

    /**
     * Checks flags from the latest stage back: "pantalla_5_1_2" leaves for Nota_debod,
     * "pantalla_5_1_1" goes straight to the solved crack, "pantalla_5_2" plays the follow-up text,
     * and otherwise the opening text plays.
     */
    public void avanzarProgreso() {

        if (cargarLinternaActivada()) {
            siguientePantalla();
        } else if (cargarPantallaPiedra()) {
            pruebaSuperada();
        } else if (cargarPantallaMensajeLLega()) {
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_7));
        } else {
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_5));
        }
    }

    @Override
    public void siguientePantalla() {
        // Stores "pantalla_5_1_3" before starting Nota_debod.
        guardarPantallaPiedraAbierta();
        startActivity(new Intent(CircleTest.this, Nota_debod.class));
        finish();
    }

    /**
     * Lights up the symbol that lies under the given angle of the dialer.
     */
    private void iluminarPasar(double startAngle) {
        // Lamps are only switched on here, so every sector crossed during a drag stays lit until
        // resetColores runs after the release.
        if (startAngle >= 80 && startAngle < 140) {
            luz_rombo_1.setImageResource(R.drawable.luz_rombo_iluminada);
        }
        if (startAngle >= 40 && startAngle < 80) {
            luz_rombo_2.setImageResource(R.drawable.luz_cuadrado_iluminado);
        }
        if (startAngle >= 0 && startAngle < 40) {
            luz_rombo_3.setImageResource(R.drawable.luz_mar_iluminada);
        }
        if (startAngle >= 320 && startAngle < 360) {
            luz_rombo_4.setImageResource(R.drawable.luz_simbolo_iluminada);
        }
        if (startAngle >= 280 && startAngle < 320) {
            luz_rombo_5.setImageResource(R.drawable.luz_nieve_iluminada);
        }
        if (startAngle >= 220 && startAngle < 280) {
            luz_rombo_6.setImageResource(R.drawable.luz_sol_iluminada);
        }
        if (startAngle >= 180 && startAngle < 220) {
            luz_rombo_7.setImageResource(R.drawable.luz_cuadrado_2_iluminado);
        }
        if (startAngle >= 140 && startAngle < 180) {
            luz_rombo_8.setImageResource(R.drawable.luz_punto_iluminada);
        }
    }

    /**
     * Sectors are accepted in this order: 280°–320° (lamp 5) at step 1, 40°–80° (lamp 2) at step
     * 2, 140°–180° (lamp 8) at step 3, 80°–140° (lamp 1) at step 4 and 0°–40° (lamp 3) at step 5,
     * which calls pruebaSuperada. A right sector at the wrong step, or any release on lamps 4, 6
     * or 7, shows the failed image, types an error line and zeroes iteracion, so the next release
     * counts as step 1.
     */
    private void comprobarCorrecto(double startAngle) {
        // Locks input until the delayed resetColores call below.
        funcionando = false;
        iteracion++;
        if (startAngle >= 80 && startAngle < 140) {
            if (iteracion == 4) {
                luz_rombo_1.setImageResource(R.drawable.luz_rombo_iluminada_bien);
            } else {
                luz_rombo_1.setImageResource(R.drawable.luz_rombo_iluminada_mal);
                iteracion = 0;

                typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra));
            }

        } else if (startAngle >= 40 && startAngle < 80) {
            if (iteracion == 2) {
                luz_rombo_2.setImageResource(R.drawable.luz_cuadrado_iluminada_bien);
            } else {
                luz_rombo_2.setImageResource(R.drawable.luz_cuadrado_iluminado_mal);
                iteracion = 0;
                typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra_2));

            }
        } else if (startAngle >= 0 && startAngle < 40) {
            if (iteracion == 5) {
                luz_rombo_3.setImageResource(R.drawable.luz_mar_iluminada_correcta);
                pruebaSuperada();
            } else {
                luz_rombo_3.setImageResource(R.drawable.luz_mar_iluminada_mal);
                iteracion = 0;
                typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra_3));
            }
        } else if (startAngle >= 320 && startAngle < 360) {
            luz_rombo_4.setImageResource(R.drawable.luz_simbolo_iluminada_mal);
            iteracion = 0;
            typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra));
        } else if (startAngle >= 280 && startAngle < 320) {
            if (iteracion == 1) {
                luz_rombo_5.setImageResource(R.drawable.luz_nieve_bien);
            } else {
                luz_rombo_5.setImageResource(R.drawable.luz_nieve_error);
                iteracion = 0;
                typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra_2));
            }
        } else if (startAngle >= 220 && startAngle < 280) {
            luz_rombo_6.setImageResource(R.drawable.luz_sol_mal);
            iteracion = 0;
            typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra));
        } else if (startAngle >= 180 && startAngle < 220) {
            luz_rombo_7.setImageResource(R.drawable.luz_cuadrado_2_mal);
            iteracion = 0;
            typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra_3));
        } else if (startAngle >= 140 && startAngle < 180) {
            if (iteracion == 3) {
                luz_rombo_8.setImageResource(R.drawable.luz_punto_correcta);
            } else {
                luz_rombo_8.setImageResource(R.drawable.luz_punto_mal);
                iteracion = 0;
                typeWritter.createTextWritter(this,textoBocadillo, getResources().getString(R.string.texto_pantalla_5_error_piedra));
            }
        } else {
            // Only an angle outside every sector lands here; the count restarts with no lamp or
            // message.
            iteracion = 0;
        }

        Handler mainHandler = new Handler(getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                resetColores();
            }
        };
        // Two seconds after every release, successful or not, the lamps return to their plain
        // images and input is unlocked.
        mainHandler.postDelayed(myRunnable, 2000);


    }

    /**
     * Restores the unlit image of each lamp, clearing both drag highlights and result images. It
     * is the only place that sets funcionando back to true.
     */
    private void resetColores() {
        luz_rombo_1.setImageResource(R.drawable.luz_rombo);
        luz_rombo_2.setImageResource(R.drawable.luz_cuadrado);
        luz_rombo_3.setImageResource(R.drawable.luz_mar);
        luz_rombo_4.setImageResource(R.drawable.luz_simbolo);
        luz_rombo_5.setImageResource(R.drawable.luz_nieve);
        luz_rombo_6.setImageResource(R.drawable.luz_sol);
        luz_rombo_7.setImageResource(R.drawable.luz_cuadrado_2);
        luz_rombo_8.setImageResource(R.drawable.luz_punto);
        funcionando = true;
    }

    /**
     * Detect the angle in which a user is making a gesture, based upon the initial angle of the gesture to the center
     * of the circle.
     *
     * @param x horizontal touch position in the dialer view
     * @param y vertical touch position in the dialer view
     * @return the angle in degrees, from 0 to 360
     */
    private double getAngle(double x, double y) {
        // Offset the x and y by that of the center of the circle.
        x = x - (dialerWidth / 2d);
        // Moves the origin to the view centre and flips y so that up is positive: in a 400×400
        // view a touch at (200, 0) becomes (0, 200).
        y = dialerHeight - y - (dialerHeight / 2d);

        // Each quadrant places asin's −90°..90° result in its own quarter turn. For example (0,
        // 200) gives 90°, (−200, 0) gives 180° and (200, −200) gives 360 − 45 = 315°.
        switch (getQuadrant(x, y)) {
            case 1:
                return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 2:
                return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 3:
                return 180 + (-1 * Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 4:
                return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * Rotate the dialer.
     *
     * @param degrees The degrees, the dialer should get rotated.
     */
    private void rotateDialer(float degrees) {
        // Pivots on the same view centre that getAngle measures from, so the image spins in place.
        matrix.postRotate(degrees, dialerWidth / 2, dialerHeight / 2);
        dialer.setImageMatrix(matrix);
    }

    /**
     * Attach a runnable to run on the UI thread.
     */
    private class FlingRunnable implements Runnable {
        private float velocity;

        public FlingRunnable(float velocity) {
            this.velocity = velocity;
        }

        @Override
        public void run() {
            // Each post rotates by velocity/75 degrees and divides velocity by 1.0666 until it
            // falls to 5 or below; a velocity of 1500 starts with a 20° step.
            if (Math.abs(velocity) > 5) {
                rotateDialer(velocity / 75);
                velocity /= 1.0666F;

                // Post this task again the UI thread.
                dialer.post(this);
            }
        }
    }

    /**
     * @return int from 1 to 4 depending on which quadrant the coordinates fall in.
     */
    private static int getQuadrant(double x, double y) {
        // Points on an axis go to the side with the non-negative coordinate: x = 0 counts as right
        // and y = 0 as upper.
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads "pantalla_5_1_2" each time the screen comes back to the foreground, so a flag
        // set since onCreate still moves the player on.
        if (cargarLinternaActivada()) {
            siguientePantalla();
        }
    }

    /**
     * Hides the dial layer, reveals the crack and records "pantalla_5_1_1", so later visits take
     * this branch straight from avanzarProgreso.
     */
    public void pruebaSuperada() {
        capaJuegoPiedra.setVisibility(View.GONE);
        grietaOculta.setVisibility(View.VISIBLE);

        guardarPantallaPiedra();

        typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_8));
    }

    public void abrirPantallaMensaje(){
        startActivity(new Intent(CircleTest.this, Mensaje_debod.class));
        finish();
    }

    public boolean cargarPantallaMensajeLLega() {
        // Every flag in this class is kept in the private "game" preferences file and reads as
        // false when absent.
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        return preferencias.getBoolean("pantalla_5_2", false);
    }

    public void guardarPantallaPiedra() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putBoolean("pantalla_5_1_1", true);
        // commit writes synchronously, so the flag is stored before the message starts typing.
        editor.commit();
    }

    public boolean cargarPantallaPiedra() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        return preferencias.getBoolean("pantalla_5_1_1", false);
    }

    public boolean cargarLinternaActivada() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        // Read only; nothing in this class writes "pantalla_5_1_2".
        return preferencias.getBoolean("pantalla_5_1_2", false);
    }

    public void guardarPantallaPiedraAbierta() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putBoolean("pantalla_5_1_3", true);
        editor.commit();
    }


}
