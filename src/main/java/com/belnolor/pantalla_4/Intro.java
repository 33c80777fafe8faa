/*
 * Routes the fourth chapter's intro by saved progress in the "game" preferences, testing the
 * furthest flag first. "pantalla_4_2" jumps to the fifth chapter's Intro, "pantalla_4_1" to
 * Sol_Texto_2 and "pantalla_4_1_pre" to Consola. With none of them set it shows IntroBase's
 * opening text, after which siguientePantalla opens Sol_Texto_1.
 */
package com.belnolor.pantalla_4;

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

        // Set before avanzarProgreso, which may reach mostrarTextoInicio.
        super.textoPoner = getResources().getString(R.string.intro_pantalla_4);

        avanzarProgreso();

    }

    @Override
    public void siguientePantalla(){
        Intent cambiar = new Intent(this, Sol_Texto_1.class);
        startActivity(cambiar);
        finish();
    }

    public void avanzarProgreso(){
        // Each branch starts its target and then calls finish, so Back does not return to this
        // intro.
        if(pantallaFinal()){
            Intent cambiar = new Intent(this, com.belnolor.pantalla_5.Intro.class);
            startActivity(cambiar);
            finish();
        }else if(pantallaJuego()){
            Intent cambiar = new Intent(this, Sol_Texto_2.class);
            startActivity(cambiar);
            finish();
        }else if(pantallaTexto1()){
            Intent cambiar = new Intent(this, Consola.class);
            startActivity(cambiar);
            finish();
        }else{
            mostrarTextoInicio();
        }
    }

    public boolean pantallaTexto1(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_4_1_pre", false);
    }

    public boolean pantallaJuego(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_4_1", false);
    }

    public boolean pantallaFinal(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_4_2", false);
    }
}
