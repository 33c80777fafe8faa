/*
 * Runs a timed tap-to-crush game on a custom surface: sprites are drawn over a solid background,
 * and tapping one crushes it. Crushing a sprite whose getEsMalo() is true ends the round with the
 * lose layer. Any other crush raises the score and spawns more sprites, and the 25th such crush
 * stores a progress flag and opens the next activity. The surface callback fills the first
 * sprites, and the start layer's click then calls comenzarJuego, which starts both the one-second
 * countdown and the ThreadPrincipal loop. The sprites and temps lists are shared by touch handling
 * and drawing, and list changes on touch happen inside a lock on the surface holder.
 */
package com.belnolor.objetos.JuegoAplastar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.pantalla_6.Aplastar;
import com.belnolor.pantalla_6.Palacio_real_texto_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Visor extends SurfaceView {

    /**
     * Obtained once in the constructor; its callback seeds the sprites when the surface appears
     * and finishes the activity when it goes away.
     */
    private SurfaceHolder holder;


    /**
     * Order matters: onDraw paints front to back in list order, so later entries appear on top,
     * and onTouchEvent scans from the end so the topmost hit sprite wins.
     */
    private List<Jugador> sprites = new ArrayList<Jugador>();
    /**
     * Crushed-sprite images, drawn beneath the live sprites; each ImagenTemporal receives this
     * same list in its constructor.
     */
    private List<ImagenTemporal> temps = new ArrayList<ImagenTemporal>();

    /**
     * Created in the constructor but only started by comenzarJuego; a new round relaunches the
     * whole activity rather than restarting this thread.
     */
    private ThreadPrincipal gameLoopThread;

    /**
     * Count of non-malo sprites crushed this round; it is mirrored into textoLlevas after each
     * change.
     */
    private int total = 0;
    /**
     * Win threshold compared with == after each increment, so the 25th good crush triggers
     * siguientePantalla.
     */
    private int MAX_BICHOS = 25;

    private TextView textoLlevas;
    private String colorFondo;
    private int imagenFondo;
    /**
     * capaEmpezar hides itself and starts the round when tapped; capaPerder is made visible by
     * pararJuego and relaunches the activity when tapped.
     */
    private RelativeLayout capaPerder, capaEmpezar;
    private TextView segundosQuedan;
    /**
     * The hosting activity, used for view lookup, sounds, intents, preferences and finish().
     */
    private Activity context;
    /**
     * Assigned in contadorDeTiempo; pararJuego clears every pending tick posted on it.
     */
    private Handler someHandler;
    private Vibrator vibra;
    /**
     * Time of the last touch that was processed, used for the 500 ms debounce in onTouchEvent.
     */
    private long lastClick;
    /**
     * Countdown start value in seconds; it is shown as "35s" when the round begins.
     */
    private int segundos = 35;


    /**
     * Wires the overlay views and vibrator, creates (but does not start) the loop thread, and
     * installs the surface callback and both layer click handlers.
     */
    public Visor(Activity context, TextView textoLlevas,
                 RelativeLayout eCapaEmpezar, final RelativeLayout eCapaPerder, TextView eSegundos) {
        super(context);

        this.textoLlevas = textoLlevas;
        this.colorFondo = colorFondo;
        this.imagenFondo = imagenFondo;
        this.capaEmpezar = eCapaEmpezar;
        this.capaPerder = eCapaPerder;
        this.segundosQuedan = eSegundos;
        vibra = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.context = context;

        gameLoopThread = new ThreadPrincipal(this);
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clears the loop's running flag, then finishes the host; the cast requires this
                // view to live inside an Aplastar activity.
                gameLoopThread.setRunning(false);

                ((Aplastar) getContext()).finish();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                
                // Sprites exist from surface creation, before the start tap, so they can be drawn
                // while the start layer is still showing.
                createSprites();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                
            }
        });

        eCapaEmpezar.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {


                capaEmpezar.setVisibility(RelativeLayout.GONE);
                // Reveals the score row from the activity's layout; the layout must contain
                // R.id.capaPuntos.
                LinearLayout capaPuntos = (LinearLayout) context.findViewById(R.id.capaPuntos);
                capaPuntos.setVisibility(RelativeLayout.VISIBLE);
                comenzarJuego();
            }
        });

        // Tapping the lose layer restarts via a fresh activity, which also resets total and
        // segundos.
        eCapaPerder.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {

                abrirDeNuevo();

            }
        });
    }

    /**
     * Shows the initial time, schedules the first countdown tick one second out, then starts the
     * loop thread.
     */
    public void comenzarJuego() {

        segundosQuedan.setVisibility(VISIBLE);
        segundosQuedan.setText(segundos + "s");
        contadorDeTiempo();

        gameLoopThread.setRunning(true);
        gameLoopThread.start();

    }


    
    /**
     * Adds three random sprites, plus a guaranteed good one right after the third when that third
     * is malo, so four or five sprites result. The score label is then refreshed, showing 0 at the
     * start of a round.
     */
    private void createSprites() {
        sprites.add(creaBacteria());
        sprites.add(creaBacteria());
        Jugador este = creaBacteria();

        sprites.add(este);
        if (este.getEsMalo())
            sprites.add(crearBueno());
        sprites.add(creaBacteria());

        textoLlevas.setText((total) + "");
    }

    /**
     * Picks one of four looks at random; only case 2 yields a malo sprite, so each call has a 1 in
     * 4 chance of producing one.
     */
    public Jugador creaBacteria() {

        int imagen = 0, imagenAplastado = 0;
        Boolean esMalo = false;
        Random r = new Random();
        // nextInt(4) returns 0 to 3, so the default branch is not reached.
        int num = r.nextInt(4 - 0) + 0;

        switch (num) {
            case 0:
                imagen = R.drawable.aplastar_bacteria_1;
                imagenAplastado = R.drawable.aplastar_aplastado;
                break;
            case 1:
                imagen = R.drawable.aplastar_bacteria_2;
                imagenAplastado = R.drawable.aplastar_aplastado_azul;
                break;
            case 2:
                esMalo = true;
                imagen = R.drawable.aplastar_bacteria_3;
                imagenAplastado = R.drawable.aplastar_aplastado_morado;

                break;
            case 3:
                imagen = R.drawable.aplastar_bacteria_4;
                imagenAplastado = R.drawable.aplastar_aplastado_amarillo;
                break;
            default:
                break;
        }
        return createSprite(imagen, imagenAplastado, esMalo);

    }

    /**
     * Same look and crushed image as case 0 of creaBacteria, with esMalo false.
     */
    public Jugador crearBueno() {
        Boolean esMalo = false;
        int imagen = R.drawable.aplastar_bacteria_1, imagenAplastado = R.drawable.aplastar_aplastado;

        return createSprite(imagen, imagenAplastado, esMalo);
    }

    /**
     * Same look and crushed image as case 2 of creaBacteria, with esMalo true.
     */
    public Jugador crearMalo() {
        Boolean esMalo = true;
        int imagen = R.drawable.aplastar_bacteria_3, imagenAplastado = R.drawable.aplastar_aplastado_morado;

        return createSprite(imagen, imagenAplastado, esMalo);
    }

    /**
     * Empties the sprite list and reseeds it exactly as at surface creation; total is left
     * unchanged.
     */
    public void cancelarSprites() {
        sprites.clear();

        createSprites();
    }


    /**
     * Decodes both bitmaps on every call, so each sprite holds its own normal and crushed images.
     */
    private Jugador createSprite(int imagen, int imagenAplastado, Boolean esMalo) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), imagen);
        Bitmap bmapAplastado = BitmapFactory.decodeResource(getResources(), imagenAplastado);
        return new Jugador(this, bmp, bmapAplastado, esMalo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Drops any event within 500 ms of the last processed one, whatever its action. Example: a
        // touch processed at t=1000 makes an event at 1400 ignored and one at 1501 processed.
        if (System.currentTimeMillis() - lastClick > 500) {
            lastClick = System.currentTimeMillis();

            SurfaceHolder surfaceHolder = getHolder();
            // Locks the same holder object that getHolder returns, so these list changes don't
            // interleave with other code that locks it.
            synchronized (surfaceHolder) {
                float y = event.getY();
                float x = event.getX();

                // Walks from the topmost drawn sprite downward and stops at the first crush, so
                // one tap crushes at most one sprite.
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Jugador sprite = sprites.get(i);

                    // the sprite is crushed if it is hit at the touch point or at any of the nearby offsets
                    if (!sprite.isCollision(x, y)
                            && !sprite.isCollision(x + 1, y + 1)
                            && !sprite.isCollision(x - 1, y - 1)
                            && !sprite.isCollision(x - 1, y + 1)
                            && !sprite.isCollision(-x, -y)
                            && !sprite.isCollision(-x, y)
                            && !sprite.isCollision(-x, y)
                            && !sprite.isCollision(-x, y - 1)
                            && !sprite.isCollision(-x, y + 1)
                            && !sprite.isCollision(-x, y - 1)
                            && !sprite.isCollision(-x, y + 2)
                            && !sprite.isCollision(-x, y - 2)

                            && !sprite.isCollision(-x, y + 3)
                            && !sprite.isCollision(-x, y - 3)
                            && !sprite.isCollision(-x, y + 4)
                            && !sprite.isCollision(-x, y - 4)
                            && !sprite.isCollision(-x, y + 5)
                            && !sprite.isCollision(-x, y - 5)

                            && !sprite.isCollision(-x, y + 6)
                            && !sprite.isCollision(-x, y - 6)
                            && !sprite.isCollision(-x, y + 7)
                            && !sprite.isCollision(-x, y - 7)
                            && !sprite.isCollision(-x, y + 8)
                            && !sprite.isCollision(-x, y - 8)

                            && !sprite.isCollision(x - 1, -y)
                            && !sprite.isCollision(x + 1, -y)
                            && !sprite.isCollision(x - 2, -y)
                            && !sprite.isCollision(x + 2, -y)
                            && !sprite.isCollision(x - 3, -y)
                            && !sprite.isCollision(x + 3, -y)
                            && !sprite.isCollision(x - 4, -y)
                            && !sprite.isCollision(x + 4, -y)
                            && !sprite.isCollision(x - 5, -y)
                            && !sprite.isCollision(x + 5, -y)
                            && !sprite.isCollision(x - 6, -y)
                            && !sprite.isCollision(x + 6, -y)
                            && !sprite.isCollision(x - 7, -y)
                            && !sprite.isCollision(x + 7, -y)
                            && !sprite.isCollision(x - 8, -y)
                            && !sprite.isCollision(x + 8, -y)

                            && !sprite.isCollision(x + 1, y - 1)
                            && !sprite.isCollision(x - 2, y - 2)
                            && !sprite.isCollision(x + 2, y + 2)
                            && !sprite.isCollision(x - 2, y + 2)
                            && !sprite.isCollision(x + 2, y - 2)
                            && !sprite.isCollision(x + 3, y + 3)
                            && !sprite.isCollision(x - 3, y - 3)
                            && !sprite.isCollision(x - 3, y + 3)
                            && !sprite.isCollision(x + 3, y - 3)
                            && !sprite.isCollision(x + 3, y + 2)
                            && !sprite.isCollision(x + 3, y + 1)
                            && !sprite.isCollision(x - 3, y - 2)
                            && !sprite.isCollision(x - 3, y + 2)
                            && !sprite.isCollision(x + 2, y + 3)
                            && !sprite.isCollision(x + 2, y - 3)
                            && !sprite.isCollision(x + 2, y - 1)
                            && !sprite.isCollision(x + 2, y + 1)
                            && !sprite.isCollision(x + 1, y + 2)
                            && !sprite.isCollision(x + 1, y - 2)
                            && !sprite.isCollision(x + 1, y + 3)
                            && !sprite.isCollision(x + 1, y - 3)

                            && !sprite.isCollision(x + 4, y + 4)
                            && !sprite.isCollision(x + 4, y - 4)
                            && !sprite.isCollision(x - 4, y + 4)
                            && !sprite.isCollision(x - 4, y + 3)
                            && !sprite.isCollision(x + 4, y - 3)
                            && !sprite.isCollision(x - 4, y + 2)
                            && !sprite.isCollision(x + 4, y - 2)
                            && !sprite.isCollision(x - 4, y - 3)
                            && !sprite.isCollision(x + 4, y + 3)
                            && !sprite.isCollision(x - 4, y + 1)
                            && !sprite.isCollision(x - 4, y - 1)
                            && !sprite.isCollision(x + 4, y + 1)

                            && !sprite.isCollision(x - 5, y - 5)
                            && !sprite.isCollision(x - 5, y + 4)
                            && !sprite.isCollision(x - 4, y + 5)
                            && !sprite.isCollision(x - 1, y + 5)
                            && !sprite.isCollision(x - 2, y + 5)
                            && !sprite.isCollision(x - 3, y + 5)
                            && !sprite.isCollision(x + 5, y + 5)
                            && !sprite.isCollision(x + 5, y + 4)
                            && !sprite.isCollision(x + 5, y + 3)
                            && !sprite.isCollision(x + 5, y + 2)
                            && !sprite.isCollision(x + 5, y + 1)
                            && !sprite.isCollision(x - 5, y - 1)
                            && !sprite.isCollision(x - 5, y - 2)
                            && !sprite.isCollision(x - 5, y - 3)
                            && !sprite.isCollision(x - 5, y - 4)
                            && !sprite.isCollision(x - 5, y - 2)
                            && !sprite.isCollision(x - 5, y - 1)
                            && !sprite.isCollision(x - 6, y + 1)

                            && !sprite.isCollision(x - 5, y)
                            && !sprite.isCollision(x - 4, y)
                            && !sprite.isCollision(x - 3, y)
                            && !sprite.isCollision(x - 2, y)

                            && !sprite.isCollision(x, y + 2)
                            && !sprite.isCollision(x, y + 3)
                            && !sprite.isCollision(x, y + 4)
                            && !sprite.isCollision(x, y + 5)
                            && !sprite.isCollision(x, y + 6)
                            && !sprite.isCollision(x, y - 1)
                            && !sprite.isCollision(x, y - 2)
                            && !sprite.isCollision(x, y - 3)
                            && !sprite.isCollision(x, y - 4)
                            && !sprite.isCollision(x, y - 5)
                            && !sprite.isCollision(x, y - 6)

                            && !sprite.isCollision(x + 3, y)
                            && !sprite.isCollision(x + 4, y)
                            && !sprite.isCollision(x + 5, y)
                            && !sprite.isCollision(x + 6, y)
                            && !sprite.isCollision(x + 5, y)
                            && !sprite.isCollision(x + 6, y)

                            && !sprite.isCollision(x + 6, y + 1)
                            && !sprite.isCollision(x + 6, y + 2)
                            && !sprite.isCollision(x + 6, y + 3)
                            && !sprite.isCollision(x + 6, y + 4)
                            && !sprite.isCollision(x + 6, y + 5)
                            && !sprite.isCollision(x + 6, y + 6)
                            && !sprite.isCollision(x + 6, y - 1)
                            && !sprite.isCollision(x + 6, y - 2)
                            && !sprite.isCollision(x + 6, y - 3)
                            && !sprite.isCollision(x + 6, y - 4)
                            && !sprite.isCollision(x + 6, y - 5)
                            && !sprite.isCollision(x + 6, y - 6)

                            && !sprite.isCollision(x - 6, y - 5)
                            && !sprite.isCollision(x - 6, y - 6)
                            && !sprite.isCollision(x - 6, y - 4)
                            && !sprite.isCollision(x - 6, y - 3)
                            && !sprite.isCollision(x - 6, y - 2)
                            && !sprite.isCollision(x - 6, y - 1)
                            && !sprite.isCollision(x - 6, y + 5)
                            && !sprite.isCollision(x - 6, y + 6)
                            && !sprite.isCollision(x - 6, y + 4)
                            && !sprite.isCollision(x - 6, y + 3)
                            && !sprite.isCollision(x - 6, y + 2)
                            && !sprite.isCollision(x - 6, y + 1)

                            && !sprite.isCollision(x + 6, -y)
                            && !sprite.isCollision(x + 6, y + 7)

                            && !sprite.isCollision(x - 7, y)
                            && !sprite.isCollision(x - 7, -y)
                            && !sprite.isCollision(x - 7, y + 1)
                            && !sprite.isCollision(x - 7, y - 1)
                            && !sprite.isCollision(x - 7, y + 2)
                            && !sprite.isCollision(x - 7, y - 2)
                            && !sprite.isCollision(x - 7, y + 3)
                            && !sprite.isCollision(x - 7, y - 3)
                            && !sprite.isCollision(x - 7, y + 4)
                            && !sprite.isCollision(x - 7, y - 4)
                            && !sprite.isCollision(x - 7, y + 5)
                            && !sprite.isCollision(x - 7, y - 5)

                            && !sprite.isCollision(x + 7, y)
                            && !sprite.isCollision(x + 7, -y)
                            && !sprite.isCollision(x + 7, y + 1)
                            && !sprite.isCollision(x + 7, y - 1)
                            && !sprite.isCollision(x + 7, y + 2)
                            && !sprite.isCollision(x + 7, y - 2)
                            && !sprite.isCollision(x + 7, y + 3)
                            && !sprite.isCollision(x + 7, y - 3)
                            && !sprite.isCollision(x + 7, y + 4)
                            && !sprite.isCollision(x + 7, y - 4)
                            && !sprite.isCollision(x + 7, y + 5)
                            && !sprite.isCollision(x + 7, y - 5)

                            && !sprite.isCollision(x + 8, y + 5)
                            && !sprite.isCollision(x + 8, y - 5)) {
                        continue;
                    }

                    // Removes the hit sprite, then twice removes whatever is now at index 0,
                    // clearing two of the oldest remaining sprites as well. Example: five sprites
                    // with the third hit leave two after these three removals.
                    sprites.remove(sprite);
                    sprites.remove(0);
                    sprites.remove(0);

                    // The crushed image is placed at the touch point and added to temps, so onDraw
                    // paints it under the live sprites.
                    ImagenTemporal temp = new ImagenTemporal(temps, this, x, y, sprite.getImagenAplastado());
                    temps.add(temp);
                    // Each crush creates its own player, which is released when it finishes, so
                    // sounds from quick successive crushes don't share one player.
                    MediaPlayer mp3 = MediaPlayer.create(context, R.raw.aplastar);

                    mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mp3.start();
                    // A malo crush gives a long buzz and ends the round without adding sprites or
                    // score.
                    if (sprite.getEsMalo()) {
                        vibra.vibrate(500);
                        pararJuego();
                    } else {
                        total++;
                        textoLlevas.setText((total) + "");
                        vibra.vibrate(50);
                        sprites.add(creaBacteria());
                        sprites.add(crearMalo());
                        Jugador este = creaBacteria();
                        sprites.add(este);
                        if (este.getEsMalo())
                            sprites.add(crearBueno());

                        // Checked after the new sprites are added, so reaching 25 leaves the
                        // screen at once.
                        if (total == MAX_BICHOS) {
                            siguientePantalla();
                        }
                    }
                    break;

                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ticks once per second on the main looper. Starting from 35, the label shows 34s down to 0s,
     * and the tick that takes segundos to -1 calls pararJuego and ends the ticks.
     */
    private void contadorDeTiempo() {

        // Bound to the main looper, so each tick updates the label and calls pararJuego on the UI
        // thread, the same thread that handles touches.
        someHandler = new Handler(Looper.getMainLooper());

        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                segundos--;

                if (segundos >= 0)
                    segundosQuedan.setText(segundos + "s");
                else {
                    pararJuego();
                    return;
                }

                // Reposts itself; the chain ends only when segundos drops below zero or pararJuego
                // removes the pending tick.
                someHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }


    /**
     * Shared end-of-round path for both a malo crush and a timeout. It hides the timer, cancels
     * every pending tick (the null token matches all), stops the loop thread and shows the lose
     * layer.
     */
    public void pararJuego() {
        segundosQuedan.setVisibility(GONE);
        someHandler.removeCallbacksAndMessages(null);
        gameLoopThread.pararThread();


        capaPerder.setVisibility(RelativeLayout.VISIBLE);


    }

    /**
     * Paints the background, then the crushed images from last to first, then live sprites in list
     * order. Later sprites therefore cover earlier ones and everything covers the crushed images.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (canvas != null) {
            canvas.drawColor(getContext().getResources().getColor(R.color.azulOscuro));
        }


        // This loop passes the canvas to the crushed images without the null check used for the
        // background and sprites.
        for (int i = temps.size() - 1; i >= 0; i--) {
            ImagenTemporal temp = temps.get(i);
            temp.onDraw(canvas);


        }
        if (sprites.size() != 0) {
            for (Jugador sprite : sprites) {
                if (sprite != null) {
                    if (canvas != null) {
                        sprite.onDraw(canvas);
                    }
                }
            }
        }
    }

    /**
     * Relaunches Aplastar in a cleared task with no transition, giving a new Visor with fresh
     * score, timer and sprites, then finishes the current activity.
     */
    public void abrirDeNuevo() {
        Intent siguiente = new Intent(context, Aplastar.class);
        siguiente.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(siguiente);

        context.finish();
    }

    /**
     * Stores the progress flag before launching the next activity, so the flag is saved even
     * though this activity finishes right after.
     */
    public void siguientePantalla() {
        guardarPantalla();
        Intent siguiente = new Intent(context, Palacio_real_texto_2.class);
        siguiente.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(siguiente);

        context.finish();
    }

    public void guardarPantalla() {
        // Mode 0 is the private mode, so only this app reads the "game" file.
        SharedPreferences settings = context.getSharedPreferences("game", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("pantalla_6_3", true);
        // commit writes synchronously, so the flag is stored before the activity switch in
        // siguientePantalla begins.
        editor.commit();
    }
}
