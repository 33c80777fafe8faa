/*
 * Plays a four-step dialogue over the daytime temple image and then opens Movil. Taps on the
 * bubble raise textoActual, and mostrarTexto types the text for steps 0 to 3. At step 4 it calls
 * siguientePantalla, which saves the "pantalla_3_1_pre" flag. If that flag is already set when the
 * activity starts, avanzarProgreso skips the dialogue and moves on at once; the third chapter's
 * Intro checks the same flag to jump straight to Movil.
 */
package com.belnolor.pantalla_3;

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

public class TemploDebod_texto_1 extends GameBase {

    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    /**
     * Index of the text being shown; it starts at 0, so the first call to mostrarTexto types the
     * opening line.
     */
    private int textoActual = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_intermedia);

        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);

        ImageView imagen_pantalla = (ImageView) findViewById(R.id.imagen_pantalla);
        imagen_pantalla.setImageResource(R.drawable.debod_dia);

        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);

        bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });

        // iniciarAnuncios runs before avanzarProgreso, so it is still called when the saved flag
        // makes this activity finish right away.
        super.iniciarAnuncios();
        avanzarProgreso();
    }

    public void siguienteTexto(View view){
        textoActual++;
        mostrarTexto(textoActual);
    }
    /**
     * Example: after three taps textoActual is 3 and the fourth text is typed; the fourth tap
     * makes it 4 and leaves. Later taps give 5, 6 and so on, which match no branch and do nothing.
     */
    private void mostrarTexto(int numero){
        if(numero==0){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_3_1));
        }else if(numero==1){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_3_2));
        }else if(numero==2){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_3_3));
        }else if(numero==3){
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_3_4));
        }else if(numero==4){
            siguientePantalla();
        }
    }

    @Override
    public void siguientePantalla(){
        // Also reached from avanzarProgreso when the flag is already set, where writing true again
        // changes nothing.
        guardarPantalla();
        Intent cambiar = new Intent(this, Movil.class);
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
        return sp.getBoolean("pantalla_3_1_pre", false);
    }

    public void guardarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_3_1_pre", true);
        // commit writes synchronously and returns whether it succeeded; the result is not checked.
        se.commit();
    }
}
