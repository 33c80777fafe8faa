/*
 * Types text into a TextView one character at a time on the main looper, and shows a speech-bubble
 * layout for a limited time. createTextWritter resets the state, cancels any running animation and
 * posts a Runnable that appends the next character every delayMillis milliseconds; tapping the
 * view jumps to the full text and stops the posts. The two bubble methods hide an optional icon
 * view, show the bubble, and post a delayed task that swaps them back. An instance can be reused,
 * because each createTextWritter call clears the previous handler's pending posts before starting
 * again.
 */
package com.belnolor.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;

public class TypeWritter {

    private String textoClass;
    private TextView textViewClass;
    /**
     * Pause in milliseconds between characters; run reads it on each reschedule, so setDelayMillis
     * also changes an animation already running.
     */
    private int delayMillis = 60;
    /**
     * Index of the next character to write; it keeps rising by one after the end until the loop
     * stops.
     */
    private int indice = 0;
    private Context cnt;
    /**
     * Replaced on each createTextWritter call, after its pending posts have been removed, so at
     * most one typing loop writes into the view.
     */
    private Handler someHandler= null;

    /**
     * unaVez is set on the first pass past the end of the text; escrituraTerminada is set on the
     * pass after it, which removes the tap listener and stops rescheduling.
     */
    private boolean unaVez;
    private boolean escrituraTerminada;

    /**
     * Only stores the arguments; nothing is typed until createTextWritter is called, which takes
     * its own arguments anyway.
     */
    public TypeWritter (Context cnt, TextView textViewClass, String textoClass){

        this.cnt = cnt;
        this.textViewClass = textViewClass;
        this.textoClass = textoClass;

    }

    public TypeWritter (){


    }


    /**
     * With "abc" and 60 ms: 'a' appears at 10 ms, 'b' at 70 and 'c' at 130; at 190 indice is 3, so
     * unaVez is set; at 250 the else branch sets escrituraTerminada, removes the listener and
     * posts nothing more.
     */
    public void createTextWritter(Context cnt, TextView textViewClass, String textoClass) {

        this.cnt = cnt;
        this.textViewClass = textViewClass;
        this.textoClass = textoClass;
        indice = 0;
        unaVez = false;
        escrituraTerminada=false;

        // The view is cleared first because each step appends to whatever text the view already
        // holds.
        textViewClass.setText("");

        if (someHandler != null) {
            someHandler.removeCallbacksAndMessages(null);
        }

        this.textViewClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mostrar todo el texto y eliminar el evento onClick
                TypeWritter.this.textViewClass.setText(TypeWritter.this.textoClass);
                TypeWritter.this.textViewClass.setOnClickListener(null);
                TypeWritter.this.textViewClass.setClickable(false);

                // Eliminar cualquier callback pendiente del manejador
                if (someHandler != null) {
                    someHandler.removeCallbacksAndMessages(null);
                }
            }
        });

        // Built on the context's main looper, so every character is written on the UI thread.
        someHandler = new Handler(cnt.getMainLooper());

        // Escribe un caracter en cada paso hasta completar el texto
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // An empty string comes straight here. Only the first pass past the end lands
                // here. The post at the bottom still reschedules once, so the next pass takes the
                // else branch, which ends the loop.
                if (indice >= TypeWritter.this.textoClass.length() && !unaVez) {
                    unaVez = true;

                    someHandler.removeCallbacksAndMessages(null);



                } else if (!unaVez && indice < TypeWritter.this.textoClass.length()) {

                    char caracterActual = TypeWritter.this.textoClass.charAt(indice);
                    // Appends to the view's current text instead of taking a substring of
                    // textoClass, so any text set on the view meanwhile stays in front.
                    TypeWritter.this.textViewClass.setText(TypeWritter.this.textViewClass.getText()+ ""+caracterActual);

                    indice++;
                } else {

                    indice++;

                    if (!escrituraTerminada){

                        escrituraTerminada=true;
                        TypeWritter.this.textViewClass.setOnClickListener(null);
                        TypeWritter.this.textViewClass.setClickable(false);
                    }

                }

                if (!escrituraTerminada) {
                    someHandler.postDelayed(this, delayMillis);
                }
            }
        }, 10);
    }

    /**
     * The bubble hides after tiempo ms whether or not typing has finished, and typing goes on in
     * the hidden view. cnt must be an Activity, or the cast throws ClassCastException.
     */
    public void createTextWritterDesaparece (Context cnt, TextView textViewClass, String textoClass, final LinearLayout bocadillo, int tiempo){

        LinearLayout bocadillo_icono = (LinearLayout)((Activity) cnt).findViewById(R.id.bocadillo_icono);

        if (bocadillo_icono!=null){
            bocadillo_icono.setVisibility(LinearLayout.GONE);
        }

        bocadillo.setVisibility(LinearLayout.VISIBLE);


        createTextWritter(cnt, textViewClass, textoClass);


        // The no-argument Handler uses the calling thread's looper, so this method must run on a
        // thread that has one, such as the UI thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bocadillo.setVisibility(LinearLayout.GONE);
                if (bocadillo_icono!=null){
                    bocadillo_icono.setVisibility(LinearLayout.VISIBLE);
                }
            }
        };
        handler.postDelayed(runnable,tiempo);



    }

    /**
     * Shows the bubble again for a fixed 3000 ms without retyping; the activity's layout must
     * contain R.id.bocadillo, because that lookup has no null check, unlike bocadillo_icono.
     */
    public void volverAMostrarBocadilloDesaparece (Context cnt){

        Activity actividad = (Activity) cnt;

        final LinearLayout bocadillo = (LinearLayout)actividad.findViewById(R.id.bocadillo);
        LinearLayout bocadillo_icono = (LinearLayout)actividad.findViewById(R.id.bocadillo_icono);

        if (bocadillo_icono!=null){
            bocadillo_icono.setVisibility(LinearLayout.GONE);
        }

        bocadillo.setVisibility(LinearLayout.VISIBLE);



        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bocadillo.setVisibility(LinearLayout.GONE);
                if (bocadillo_icono!=null){
                    bocadillo_icono.setVisibility(LinearLayout.VISIBLE);
                }
            }
        };
        handler.postDelayed(runnable,3000);



    }



    /**
     * tipoSonido must be 1, 2 or 3, each choosing one raw key sound; MediaPlayer.create builds and
     * prepares a new player on every call.
     */
    private void reproducirSonido(int tipoSonido) {

        MediaPlayer mp = null;
        if (tipoSonido == 1) {
            mp = MediaPlayer.create(cnt, R.raw.key);
        } else if (tipoSonido == 2){
            mp = MediaPlayer.create(cnt, R.raw.key_2);
        } else if (tipoSonido == 3){
            mp = MediaPlayer.create(cnt, R.raw.key_3);
        }

        mp.start();
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }
}
