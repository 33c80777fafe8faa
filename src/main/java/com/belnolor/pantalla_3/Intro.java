/*
 * Routes the third chapter's intro by saved progress in the "game" preferences. avanzarProgreso
 * checks "pantalla_3_1" first and jumps to the fourth chapter's Intro, then checks
 * "pantalla_3_1_pre" and jumps to Movil. With neither flag set it shows IntroBase's opening text,
 * after which siguientePantalla opens TemploDebod_texto_1.
 */
package com.belnolor.pantalla_3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnolor.R;
import com.belnolor.base.IntroBase;

public class Intro extends IntroBase {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // textoPoner is set before avanzarProgreso, so the base class already has the text when
        // mostrarTextoInicio runs.
        super.textoPoner = getResources().getString(R.string.intro_pantalla_3);

        avanzarProgreso();

    }

    @Override
    public void siguientePantalla(){
        Intent cambiar = new Intent(this, TemploDebod_texto_1.class);
        startActivity(cambiar);
        finish();
    }

    public void avanzarProgreso(){
        // The later flag is tested first, so a player who has set both flags goes to the furthest
        // screen.
        if(cargarPantalla()){
            Intent cambiar = new Intent(this, com.belnolor.pantalla_4.Intro.class);
            startActivity(cambiar);
            finish();
        }else if(pantallaTexto1()){
            Intent cambiar = new Intent(this, Movil.class);
            startActivity(cambiar);
            finish();
        }else{
            super.mostrarTextoInicio();
        }
    }

    public boolean pantalla_video(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3_video", false);
    }

    public boolean pantallaTexto1(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3_1_pre", false);
    }

    public boolean cargarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3_1", false);
    }
}
