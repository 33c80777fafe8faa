package com.belnolor.pantalla_5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

public class Debod_noche_texto_1 extends GameBase {

    private TextView textoBocadillo;
    private TextView textoBocadillo_otro;
    private LinearLayout bocadillo;
    /**
     * Index of the line on screen; 0 is shown by avanzarProgreso and any value above 3 ends the
     * sequence.
     */
    private int textoActual = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_intermedia);


        textoBocadillo = ((TextView) findViewById(R.id.textoBocadillo));
        textoBocadillo_otro = ((TextView) findViewById(R.id.textoBocadillo_otro));

        ImageView imagenPantalla = (ImageView) findViewById(R.id.imagen_pantalla);
        imagenPantalla.setImageResource(R.drawable.debod_noche);

        bocadillo = ((LinearLayout) findViewById(R.id.bocadillo));
        bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });

        avanzarProgreso();
        super.iniciarAnuncios();

    }

    public void siguienteTexto(View v) {
        textoActual++;
        mostrarTexto(textoActual);
    }

    /**
     * Each index picks a fixed string; an index past 3 calls siguientePantalla instead of typing.
     */
    private void mostrarTexto(int actual) {
        if (actual == 0) {
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_1));
        } else if (actual == 1) {
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_2));
        } else if (actual == 2) {
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_3));
        } else if (actual == 3) {
            typeWritter_otro.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_4));
        } else {
            siguientePantalla();
        }
    }

    @Override
    public void siguientePantalla() {
        // The flag is saved before leaving, so both Intro and this screen's avanzarProgreso send
        // later visits directly to CircleTest.
        guardarPantalla();
        startActivity(new Intent(Debod_noche_texto_1.this, CircleTest.class));
        finish();
    }

    public void avanzarProgreso(){
        if (cargarPantalla()) {
            siguientePantalla();
        } else {
            mostrarTexto(textoActual);
        }
    }

    public boolean cargarPantalla() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        return preferencias.getBoolean("pantalla_5_1_pre", false);
    }

    public void guardarPantalla() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putBoolean("pantalla_5_1_pre", true);
        editor.commit();
    }
}
