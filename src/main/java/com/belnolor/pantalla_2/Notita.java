/*
 * Shows one speech-bubble text and, outside review mode, moves the story on to MuseoPrado_texto_2.
 * Launching with any intent extras turns on review mode: a fixed text is typed, taps do not
 * advance and Back works. Launching without extras runs avanzarProgreso, which reads the
 * "pantalla_2_3" flag from the "game" preferences. If the flag is set the scene is skipped;
 * otherwise the scene text is typed and a tap on the bubble writes the flag before leaving.
 */
package com.belnolor.pantalla_2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;

public class Notita extends GameBase{

    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    private LinearLayout capaAtras;
    private LinearLayout capaObjetos;
    /**
     * True when opened with extras; siguientePantalla then does nothing, so a replay neither saves
     * progress nor opens the next screen.
     */
    private boolean consulta = false;
    private int textoActual = 0;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notita);

        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        capaAtras = (LinearLayout) findViewById(R.id.capaAtras);
        bocadillo = (LinearLayout) findViewById(R.id.capaBocadillo);
        capaObjetos = (LinearLayout) findViewById(R.id.capaObjetos);
        capaObjetos.setVisibility(View.GONE);


        extras = getIntent().getExtras();

        // getExtras returns null when the starting intent carried no extras, which marks a normal
        // play-through rather than a replay.
        if(extras==null) {
            avanzarProgreso();
        }else{
            consulta = true;
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_5));
        }
        super.iniciarAnuncios();
    }

    public void siguientePantalla(View view){
        if(!consulta){
            guardarPantalla();
            Intent cambiar = new Intent(this, MuseoPrado_texto_2.class);
            startActivity(cambiar);
            finish();
        }
    }

    public void avanzarProgreso(){
        if(cargarPantalla()){
            // The flag is already set, so the scene is skipped at once; the view argument is not
            // used by siguientePantalla.
            siguientePantalla(null);
        }else{
            capaAtras.setVisibility(View.GONE);
            super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_12_2));
            bocadillo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    siguientePantalla(null);
                }
            });
            // Medall is called with 7 only on the unsaved branch, so a launch that skips the scene
            // does not repeat it.
            new Medall(this).medall(7);
        }
    }

    public void guardarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_2_3", true);
        // commit writes synchronously before the activity finishes, so a later launch without
        // extras finds the flag and skips ahead.
        se.commit();
    }

    public boolean cargarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_2_3", false);
    }

    @Override
    public void onBackPressed(){
        // Without extras Back does nothing, so in play mode the bubble is the only way forward.
        if(extras!=null) super.onBackPressed();

    }
}
