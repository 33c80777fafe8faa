/*
 * Plays a second two-bubble dialogue over the sun image and then leaves for the fifth chapter's
 * Intro. Taps on either bubble raise a shared counter until step 5. At that step the second bubble
 * is hidden and the click handlers are replaced, so the next tap on the first bubble or on the
 * image jumps straight to step 6. Step 6 hands over to avanzarConAnuncio in the base class.
 * siguientePantalla saves the "pantalla_4" flag, calls Medall with 19 and starts the next chapter,
 * and avanzarProgreso calls it directly when that flag is already set.
 */
package com.belnolor.pantalla_4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;

public class Sol_Texto_2 extends GameBase {

    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    private LinearLayout bocadillo_otro;
    private TextView textoBocadillo_otro;
    /**
     * Kept as a field because steps 3 and 5 change its image and click handler after onCreate.
     */
    private ImageView imagen_pantalla;
    private int textoActual = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_intermedia);

        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        textoBocadillo_otro = (TextView) findViewById(R.id.textoBocadillo_otro);

        imagen_pantalla = (ImageView) findViewById(R.id.imagen_pantalla);
        imagen_pantalla.setImageResource(R.drawable.sol_intro);

        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
        bocadillo_otro = (LinearLayout) findViewById(R.id.bocadillo_otro);

        bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });
        bocadillo_otro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });
        avanzarProgreso();
        super.iniciarAnuncios();
    }

    public void siguienteTexto(View view){
        textoActual++;
        mostrarTexto(textoActual);
    }
    /**
     * Example: taps 1 to 4 give steps 1 to 4 through siguienteTexto; the fifth tap gives step 5,
     * which rewires the listeners so that the counter stops growing and later taps go straight to
     * step 6.
     */
    private void mostrarTexto(int numero){
        if(numero==0){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_8));
        }else if(numero==1){
            // Here the second bubble appears from step 1 on.
            bocadillo_otro.setVisibility(View.VISIBLE);
            super.typeWritter_otro.createTextWritter(this,textoBocadillo_otro,getResources().getString(R.string.texto_pantalla_4_8_otro));
        }else if(numero==2){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_9));
        }else if(numero==3){
            // From step 3 the image switches to a book picture, and a tap on it passes a fixed web
            // address to uRL in the base class.
            imagen_pantalla.setImageResource(R.drawable.sol_intro_libro);
            imagen_pantalla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uRL("https://amzn.to/2Spyjp2");
                }
            });
            super.typeWritter_otro.createTextWritter(this,textoBocadillo_otro,getResources().getString(R.string.texto_pantalla_4_9_otro));
        }else if(numero==4){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_10));
        }else if(numero==5){
            Log.e("siguiente","paso 1");
            // With the second bubble hidden, only the first bubble and the image can be tapped,
            // and both get new listeners below.
            bocadillo_otro.setVisibility(View.GONE);
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_11));
            // Replaces the listener set in onCreate, so taps no longer raise textoActual; each tap
            // calls mostrarTexto(6), and repeated taps call avanzarConAnuncio again each time.
            bocadillo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarTexto(6);
                }
            });
            // Replaces the book-link listener from step 3, so after step 5 a tap on the image
            // leads to step 6 instead of uRL.
            imagen_pantalla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarTexto(6);
                }
            });
        }else if(numero==6){
            Log.e("siguiente","paso 2");
            super.avanzarConAnuncio();
        }

    }

    @Override
    public void siguientePantalla(){
        Log.e("siguiente","sigue");
        // Runs on both the completed path and the skip path, because avanzarProgreso also calls
        // this method.
        new Medall(this).medall(19);
        guardarPantalla();
        Intent cambiar = new Intent(this, com.belnolor.pantalla_5.Intro.class);
        startActivity(cambiar);
        finish();
    }

    public void avanzarProgreso(){
        if(cargarPantalla()){
            siguientePantalla();
        }else{
            mostrarTexto(textoActual);
        }
    }

    public boolean cargarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        // Reads "pantalla_4" and defaults to false before guardarPantalla has ever run.
        return sp.getBoolean("pantalla_4", false);
    }

    public void guardarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_4", true);
        se.commit();
    }
}
