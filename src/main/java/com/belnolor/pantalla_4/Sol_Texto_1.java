/*
 * Plays a dialogue between two speech bubbles over the sun image and then opens Consola. Both
 * bubbles share one counter: a tap on either raises textoActual, and mostrarTexto decides what to
 * type, using typeWritter for the first bubble and typeWritter_otro for the second. The second
 * bubble is made visible at step 3, and Medall is called with 15 at step 4. If "pantalla_4_1_pre"
 * is already set, avanzarProgreso skips the dialogue. Otherwise the flag is saved when the
 * dialogue ends, so later launches of this screen and of the fourth chapter's Intro send the
 * player on to Consola.
 */
package com.belnolor.pantalla_4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;

public class Sol_Texto_1 extends GameBase {

    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    /**
     * Second speaker's bubble; it is made visible at step 3 and receives the lines of steps 3, 5,
     * 7 and 9.
     */
    private LinearLayout bocadillo_otro;
    private TextView textoBocadillo_otro;
    /**
     * Shared step counter for both bubbles; it starts at 0 for the opening line.
     */
    private int textoActual = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_intermedia);

        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        textoBocadillo_otro = (TextView) findViewById(R.id.textoBocadillo_otro);

        ImageView imagen_pantalla = (ImageView) findViewById(R.id.imagen_pantalla);
        imagen_pantalla.setImageResource(R.drawable.sol_intro);

        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
        bocadillo_otro = (LinearLayout) findViewById(R.id.bocadillo_otro);

        bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });
        // Either bubble advances the same counter, so the order of lines does not depend on which
        // bubble is tapped.
        bocadillo_otro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });
        // When the flag is set, finish has already been called inside avanzarProgreso, but
        // onCreate still carries on and calls iniciarAnuncios.
        avanzarProgreso();
        super.iniciarAnuncios();
    }

    public void siguienteTexto(View view){
        // Example: starting from 0, the third tap gives 3, which reveals the second bubble and
        // types its first line.
        textoActual++;
        mostrarTexto(textoActual);
    }
    /**
     * Steps 0 to 9 show text and step 10 calls siguientePantalla. Higher values do nothing, so
     * extra taps before the activity finishes are ignored.
     */
    private void mostrarTexto(int numero){
        if(numero==0){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_1));
        }else if(numero==1){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_2));
        }else if(numero==2){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_3));
        }else if(numero==3){
            // The second bubble is made visible only here; later steps write into it without
            // touching its visibility.
            bocadillo_otro.setVisibility(View.VISIBLE);
            super.typeWritter_otro.createTextWritter(this,textoBocadillo_otro,getResources().getString(R.string.texto_pantalla_4_3_otro));
        }else if(numero==4){
            // textoActual only grows, so in one run step 4 and this call are reached once.
            new Medall(this).medall(15);
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_4));
        }else if(numero==5){
            super.typeWritter_otro.createTextWritter(this,textoBocadillo_otro,getResources().getString(R.string.texto_pantalla_4_4_otro));
        }else if(numero==6){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_5));
        }else if(numero==7){
            super.typeWritter_otro.createTextWritter(this,textoBocadillo_otro,getResources().getString(R.string.texto_pantalla_4_5_otro));
        }else if(numero==8){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_4_6));
        }else if(numero==9){
            super.typeWritter_otro.createTextWritter(this,textoBocadillo_otro,getResources().getString(R.string.texto_pantalla_4_6_otro));
        }else if(numero==10){
            // Reached on the tenth tap, after the second bubble's last line.
            siguientePantalla();
        }
    }

    @Override
    public void siguientePantalla(){
        // Also reached from avanzarProgreso when the flag is already set, where writing true again
        // changes nothing.
        guardarPantalla();
        Intent cambiar = new Intent(this, Consola.class);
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
        // False until guardarPantalla has run once.
        return sp.getBoolean("pantalla_4_1_pre", false);
    }

    public void guardarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_4_1_pre", true);
        se.commit();
    }
}
