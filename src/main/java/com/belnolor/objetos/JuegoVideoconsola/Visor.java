/*
 * A SurfaceView game in which one player sprite dodges rocks. The constructor wires the left,
 * right and start image buttons, loads the bitmaps, creates one Jugador, and creates a Hilo that
 * starts once the surface exists. On each tick Hilo calls onDraw, which runs update (frame
 * counters, obstacle spawning, movement while an arrow is held), then paints the background, the
 * player and the obstacles, drops obstacles that have left the screen and checks for collisions.
 * Every spawned obstacle adds one to the on-screen score. Reaching 60 wins and a collision loses,
 * and the start button then restarts or moves on depending on which end layer is showing. The
 * fields toca, valOrientacion and empezar are written on the UI thread and read on the render
 * thread.
 */
package com.belnolor.objetos.JuegoVideoconsola;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.objetos.JuegoVideoconsola.ObjetosJuego.Jugador;
import com.belnolor.objetos.JuegoVideoconsola.ObjetosJuego.Obstaculo;
import com.belnolor.pantalla_4.Consola;
import com.belnolor.pantalla_4.Sol_Texto_2;
import com.belnolor.util.Medall;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Visor extends SurfaceView {

    /**
     * Reset to 0 once it reaches 100. The score shown to the player is kept in textoPuntos
     * instead.
     */
    public static int puntos = 0; //variable para los puntos del juegos

    Bitmap primeraSuelo, tierra1; //tipos de input suelo que hay.



    public static boolean tieneEscudo = false;
    public static boolean dibujaMetros = true; //visibilidad de los metros
    /**
     * update switches the ground to the ice bitmaps while this is between 1000 and 3000 inclusive.
     */
    public int metros;

    /**
     * Set to 1 by the left button and 0 by the right button, then passed to Jugador.ontouch on
     * every frame while a button is held. It starts at 3 until either button is touched.
     */
    int valOrientacion = 3;

    /**
     * Once true, set when the surface is destroyed, onDraw draws nothing.
     */
    public boolean fin = false;

    /**
     * Counts frames since the last spawn. At 30 frames per second a threshold of 60 is about 2 s.
     */
    private int cronometroObstaculos = 0; //Simula el tiempo en mostrar obstaculos
    /**
     * Picks which spawn case runs next. It is redrawn from nextInt(7), giving 0 to 6, after each
     * spawn, and starts at 1.
     */
    private int aleatorioObstaculos = 1; //Número aleatorio para crear un TIPO de obstaculo

    private String colorHielo = "#021e39";

    /**
     * Holds the single player added in the constructor. onDraw takes element 0 for the collision
     * bounds.
     */
    private List<Jugador> jugador = new ArrayList<Jugador>();
    /**
     * Obstacles on screen: added by pintaObstaculos, removed in onDraw when off-screen.
     */
    private List<Obstaculo> spikes = new ArrayList<Obstaculo>();

    int xx = 0;
    int xy = 0;

    /**
     * Set true 4 s after start is pressed and false again on a win or a loss. It gates obstacle
     * spawning.
     */
    private boolean empezar = false; //Si el juego puede empezar o no

    /**
     * True from ACTION_DOWN to ACTION_UP on either arrow, so update keeps moving the player on
     * every frame while a button is held.
     */
    boolean toca = false;

    private Activity context2;



    private TextView textoPuntos;
    private int displayHeight;
    private LinearLayout capaJuego;
    Hilo hiloInfinito;

    private ImageView teclaIzquierda;
    private ImageView teclaDerecha;
    private ImageView start;
    /**
     * onDraw skips update and all drawing while this is 0. With integer division, alto 1920 gives
     * 1920/50 = 38.
     */
    public double velocidadActual;

    Bitmap jugadorbmp, jugadorActual;

    Bitmap obstaculo1;
    Bitmap obstaculo2;
    Bitmap obstaculo3;
    Bitmap obstaculoActual;
    Bitmap sobresueloActual;
    Bitmap paredActual;
    Bitmap paredHielo;
    Bitmap objetoSobreSuelo3;
    Bitmap ventanasSuelo;
    Bitmap tierraHielo;
    Bitmap tierraActual;
    Bitmap objetoSobreSuelo2;
    Bitmap objetoSobreSuelo1;
    Bitmap objetoSuelo;

    private MediaPlayer mpInicial;

    private int ancho;
    private int alto;
    private SurfaceHolder ventanaVista;
    private LinearLayout capaEmpezar;
    private LinearLayout capaFinalizar;
    private LinearLayout capaGanar;

    public Visor(Activity context,int alto, int ancho, ImageView teclaDerecha, ImageView teclaIzquierda, ImageView start, LinearLayout capaEmpezarF, LinearLayout capaFinalizarf, LinearLayout capaGanarF, LinearLayout capaJuegof, int espacio , LinearLayout capaPuntosf, TextView textoPuntos, int displayHeight, MediaPlayer mpInicialf) {
        super(context);

        fin = false;
        context2 = context;
        this.textoPuntos = textoPuntos;
        this.displayHeight = displayHeight;
        capaJuego = capaJuegof;
        mpInicial = mpInicialf;
        textoPuntos.setText("0");


        this.alto = alto;
        this.ancho = ancho;
        capaGanar = capaGanarF;
        capaEmpezar = capaEmpezarF;

        // Created here but started only in surfaceCreated, because lockCanvas needs the surface to
        // exist.
        hiloInfinito = new Hilo(this,alto);
        ventanaVista = getHolder();
        ventanaVista.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                hiloInfinito.setRunning(true);
                try {
                    // A Thread can be started only once. If surfaceCreated fires again, start()
                    // throws IllegalThreadStateException, the empty catch absorbs it, and no new
                    // loop begins.
                    hiloInfinito.start(); //se arranca el hilo
                }
                catch (Exception e){

                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the flag ends Hilo's loop after its current frame, and fin keeps any
                // further onDraw call from drawing.
                hiloInfinito.setRunning(false);
                getContext();
                fin = true;
            }
        });
        final Vibrator vibra = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.teclaIzquierda = teclaIzquierda;
        teclaIzquierda.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Set on every event of this button, including moves, and each event also vibrates
                // for 20 ms.
                valOrientacion = 1;
                vibra.vibrate(20);
                final int action = event.getAction();

                // ACTION_MASK strips the pointer-index bits, so multi-touch down and up events
                // match the base codes. Other actions, such as moves, leave toca unchanged.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {

                        toca = true;
                        v.setPressed(true);

                        // Every player is told a press began. The matching stopTouch comes on
                        // ACTION_UP.
                        for(Jugador jugadores : jugador){
                            jugadores.startTouch();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        toca = false;

                        for(Jugador jugadores : jugador){
                            jugadores.stopTouch();
                        }
                        v.setPressed(false);
                        break;
                    }
                }

                // Returning true keeps this listener receiving the rest of the gesture, so the
                // ACTION_UP that clears toca arrives.
                return true;

            }
        });

        this.teclaDerecha = teclaDerecha;
        teclaDerecha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Same handling as the left button, but with orientation 0.
                valOrientacion = 0;
                vibra.vibrate(20);

                final int action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {


                        toca = true;
                        v.setPressed(true);


                        for(Jugador jugadores : jugador){
                            jugadores.startTouch();
                        }

                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        toca = false;

                        for(Jugador jugadores : jugador){
                            jugadores.stopTouch();

                        }
                        v.setPressed(false);
                        break;
                    }
                }

                return true;
            }
        });

        capaFinalizar = capaFinalizarf;
        this.start = start;
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vibra.vibrate(50);

                // Three outcomes: with neither end layer visible, the game begins. With the lose
                // layer visible, the screen restarts through abrirDeNuevo. With the win layer
                // visible, it moves on through siguientePantalla.
                if(capaFinalizarf.getVisibility() != View.VISIBLE && capaGanarF.getVisibility() != View.VISIBLE) {

                    mpInicialf.stop();

                    // The start sound plays only while the game layer is still hidden, that is on
                    // the first press. Later presses during play only repeat the layer changes and
                    // post another delayed start.
                    if(capaJuegof.getVisibility() != View.VISIBLE) {
                        MediaPlayer mp = MediaPlayer.create(context2, R.raw.pulsar_start);

                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                //Para que no se quede en pausa en memoria
                                mp.release();

                            }
                        });

                        mp.start();
                    }
                    capaJuegof.setVisibility(View.VISIBLE);

                    context2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because it changes views.
                            capaEmpezarF.setVisibility(View.GONE);

                            capaPuntosf.setVisibility(View.VISIBLE);
                        }
                    });


                    Handler handler = new Handler(Looper.getMainLooper());

                    // Obstacles begin spawning 4000 ms after the press. Until then
                    // cronometroObstaculos keeps counting frames.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            empezar = true;
                        }
                    }, 4000);

                }else if(capaFinalizarf.getVisibility() == View.VISIBLE){

                    MediaPlayer mp = MediaPlayer.create(context2, R.raw.pulsar_start);

                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //Para que no se quede en pausa en memoria
                            mp.release();

                        }
                    });

                    mp.start();
                    abrirDeNuevo();
                }else if(capaGanarF.getVisibility() == View.VISIBLE){
                    //ganar
                    MediaPlayer mp = MediaPlayer.create(context2, R.raw.pulsar_start);

                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //Para que no se quede en pausa en memoria
                            mp.release();

                        }
                    });

                    mp.start();

                    siguientePantalla();
                }
            }
        });

        // jugadorActual and jugadorbmp refer to the same decoded bitmap.
        jugadorActual = jugadorbmp = BitmapFactory.decodeResource(getResources(),R.drawable.esquivar_nave);

        obstaculo1 = BitmapFactory.decodeResource(getResources(),R.drawable.esquivar_rock_1);
        obstaculo2 = BitmapFactory.decodeResource(getResources(),R.drawable.esquivar_rock_2);
        obstaculo3 = BitmapFactory.decodeResource(getResources(),R.drawable.esquivar_rock_3);

        velocidadActual = alto/50;

        // Starting x is the middle of the width minus an eighth of the bitmap width. For example,
        // ancho 1080 and a bitmap 400 wide give 540 - 50 = 490.
        jugador.add(new Jugador(this,jugadorActual,(ancho/2) - (jugadorActual.getWidth()/8),alto,ancho,alto));
    }

    //Todo lo que se haga en este método se realizará cada frame (a 60 frames por ejemplo, se actualizará/repetirá 60 veces por segundo)

    //Todo aquel método que s eejecute en un frame irá aquí, sino en el onTouch
    //Control básico

    public void update(){

        //Método para cronometrar, tiempo que se irán mostrando los objetos, etc
        actualizaCronometros();


        // Runs on every frame while in range, reassigning the ice ground and wall bitmaps each
        // time.
        if(metros >= 1000 && metros <= 3000) {
            dibujaSuelo(2); //hielo
        }

        // Movement is applied on each frame while an arrow is held, not only when a touch event
        // arrives.
        if(toca == true){
            for(Jugador jugadores : jugador){
                jugadores.ontouch(valOrientacion);
            }
        }
    }

    /**
     * The counter rises on every frame even before empezar is true. If it has already passed its
     * threshold when play starts, the first obstacle appears on the first frame.
     */
    public void actualizaCronometros(){
        //CONTROL DE LOS SPIKES
        cronometroObstaculos ++;

        if(puntos >= 100){

            puntos = 0;
        }


        if(empezar) {
            pintaObstaculos();
        }
    }

    /**
     * A rock bitmap is chosen on every frame, but only the one current when a case reaches its
     * frame threshold is used. Each case waits 50, 60 or 70 frames, adds an Obstaculo with its own
     * pair of ints, resets the counter and scores one point.
     */
    public void pintaObstaculos(){
        obstaculoAleatorio();
        switch (aleatorioObstaculos){
            case 0:
                if(cronometroObstaculos >= 60) {
                    spikes.add(new Obstaculo(this, obstaculoActual, 2 , 1));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();

                }
                break;

            case 1:
                if(cronometroObstaculos >= 60) {
                    spikes.add(new Obstaculo(this, obstaculoActual, 3 , 2));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }
                break;

            case 2:

                // This case and cases 4 and 5 wait only 50 frames, about 1.67 s at 30 frames per
                // second.
                if(cronometroObstaculos >= 50) {
                    spikes.add(new Obstaculo(this, obstaculoActual, 1, 1));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }

                break;

            case 3:

                if(cronometroObstaculos >= 60) {
                    spikes.add(new Obstaculo(this, obstaculoActual, 4, 3));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }

                break;
            case 4:

                if(cronometroObstaculos >= 50) {
                    spikes.add(new Obstaculo(this, obstaculoActual, 4, 2));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }

                break;

            case 5:

                if(cronometroObstaculos >= 50){

                    spikes.add(new Obstaculo(this,obstaculoActual,5,1));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }
                break;

            case 6:

                if(cronometroObstaculos >= 60){

                    spikes.add(new Obstaculo(this,obstaculoActual,4,1));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }
                break;

            case 7:

                if(cronometroObstaculos >= 70){

                    spikes.add(new Obstaculo(this,obstaculoActual,3,1));

                    //Cada vez que dibujamos uno nuevo se pilla un aleatorio para el siguiente
                    aleatorioObstaculos = new Random().nextInt(7);

                    cronometroObstaculos = 0;

                    comprobarPuntos();
                }
        }
    }

    /**
     * Runs on the UI thread because it reads and writes the TextView, which is where the score
     * lives. The score is parsed from the text, increased by one and written back.
     */
    public void comprobarPuntos(){
        context2.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //se suma un punto por cada obstáculo generado
                textoPuntos.setText((Integer.parseInt(textoPuntos.getText().toString())+1) + "");

                // At 60 the win medal is awarded and the game is won. Because the check at 30
                // below also passes, medal 17 is requested as well.
                if(Integer.parseInt(textoPuntos.getText().toString()) >= 60){

                    new Medall(context2).medall(18);
                    ganarJuego();
                }

                // Holds on every point from 30 upward, so medal 17 is requested again with each
                // spawn after that.
                if(Integer.parseInt(textoPuntos.getText().toString()) >= 30){

                    new Medall(context2).medall(17);
                }
            }
        });

    }


    /**
     * nextInt(3) gives 0, 1 or 2, so each of the three rock bitmaps is equally likely.
     */
    public void obstaculoAleatorio() {

        switch (new Random().nextInt(3)+0){
            case 0:  obstaculoActual = obstaculo1;
                break;
            case 1: obstaculoActual = obstaculo2;
                break;
            case 2: obstaculoActual = obstaculo3;
                break;
        }
    }



    /**
     * Called from onDraw on the render thread when a collision is found.
     */
    public void finJuego(){
        Log.e("pierdes","pierdes");
        pararJuego();


    }



    /**
     * Only valor 2 has an effect. It swaps in the ice ground and wall bitmaps.
     */
    public void dibujaSuelo(int valor){

        if(valor == 2){
            tierraActual = tierraHielo;
            paredActual = paredHielo;
        }
    }




    /**
     * Adds alto/1080 to velocidadActual and reposts itself every 100 ms on the main thread. With
     * integer division, alto 1920 adds 1 each time and any alto below 1080 adds 0.
     */
    private void contarVelocidad(){

        Handler someHandler = new Handler(Looper.getMainLooper());

        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                velocidadActual += (alto/1080);

                someHandler.postDelayed(this,100);
            }
        }, 100);
    }

    //CANVAS EN SI MISMO

    @Override
    protected void onDraw(final Canvas canvas){

        if(!fin) {

            // Nothing is updated or drawn while velocidadActual is 0.
            if(velocidadActual != 0) {
                update();

                //Para colorear el fondo de la vista de un color

                canvas.drawColor(this.context2.getResources().getColor(R.color.azulOscuro));

                Paint paintMetros = new Paint();
                paintMetros.setTextSize(25f);


                for (Jugador jugadores : jugador) {
                    jugadores.onDraw(canvas);
                }

                // For each obstacle: draw it, then either remove it or test it against the player.
                for (int i = 0; i < spikes.size(); i++) {
                    spikes.get(i).onDraw(canvas);
                    Rect p1 = jugador.get(0).GetBounds();
                    Rect p2 = spikes.get(i).GetBounds();
                    // An obstacle is dropped once its y is above minus its height, that is fully
                    // past the top edge. For example, height 120 is removed when y < -120.
                    // Returning right after the removal avoids using index i on the shifted list,
                    // and the remaining obstacles are handled on the next frame.
                    if (spikes.get(i).returnY() < spikes.get(i).getHeight() * (-1)) {
                        Log.e("elimina", "elimina al " + i);
                        spikes.remove(i);
                        return;
                    } else if (spikes.get(i).checkCollision(p1, p2) == true) {
                        // A collision ends the game. Returning stops drawing the rest of this
                        // frame.
                        finJuego();
                        return;
                    }
                }
            }
        }
    }
    /**
     * The loop flag and empezar are cleared first, on the calling thread. The view changes and the
     * crash sound are posted to the UI thread.
     */
    public void pararJuego(){

        // Called from onDraw on the render thread, so the loop ends after this frame is posted.
        hiloInfinito.pararThread();

        empezar = false;

        //Se muestra la capa de fin de juego

        context2.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the lose layer stays visible. The start button checks this to choose a
                // restart.
                capaEmpezar.setVisibility(View.GONE);
                capaFinalizar.setVisibility(View.VISIBLE);
                capaGanar.setVisibility(View.GONE);
                capaJuego.setVisibility(View.INVISIBLE);

                MediaPlayer mp = MediaPlayer.create(context2,R.raw.chocar);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //Para que no se quede en pausa en memoria
                        mp.release();

                    }
                });

                mp.start();
            }
        });

    }

    /**
     * Relaunches Consola. NEW_TASK together with CLEAR_TASK clears the current task first, so back
     * does not return to the finished game, and finish() closes this activity.
     */
    public void abrirDeNuevo(){

        //Para abrir de nuevo la clase

        Intent x = new Intent(context2,Consola.class);
        x.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context2.startActivity(x);
        context2.finish();
    }

    /**
     * Called on the UI thread from comprobarPuntos. Progress is saved before the win layer is
     * shown.
     */
    public void ganarJuego(){

        hiloInfinito.pararThread();
        empezar = false;

        //para guardar el progreso
        guardarPantalla();
        context2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                capaEmpezar.setVisibility(View.GONE);
                // With the win layer visible, the next start press goes to siguientePantalla.
                capaGanar.setVisibility(View.VISIBLE);
                capaFinalizar.setVisibility(View.GONE);
                capaJuego.setVisibility(View.INVISIBLE);

                MediaPlayer mp = MediaPlayer.create(context2,R.raw.game_win);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //Para que no se quede en pausa en memoria
                        mp.release();

                    }
                });

                mp.start();

            }
        });
    }

    /**
     * Opens Sol_Texto_2 in a cleared task and closes this activity, like abrirDeNuevo.
     */
    public void siguientePantalla() {
        Intent i = new Intent(context2, Sol_Texto_2.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context2.startActivity(i);
        context2.finish();
    }

    public void guardarPantalla(){
        //Para guardar el progreso en shared

        SharedPreferences preferences = context2.getSharedPreferences("game",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Marks this screen as passed in the "game" preferences file.
        editor.putBoolean("pantalla_4_1",true);

        // commit() writes synchronously and returns only after the write completes.
        editor.commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Touches on the surface itself are consumed and ignored. Only the arrow buttons move the
        // player.
        return true;        //Se consumen todos los toques
    }
}
