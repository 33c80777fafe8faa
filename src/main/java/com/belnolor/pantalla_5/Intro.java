/*
 * Routes the player into this chapter from saved progress, checking the furthest stage first.
 * "pantalla_5" leads to the next chapter's intro, "pantalla_5_1_2" to Nota_debod and
 * "pantalla_5_1_pre" to CircleTest. With none of them set, the intro text starts, and
 * siguientePantalla opens Debod_noche_texto_1.
 */
package com.belnolor.pantalla_5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnolor.R;
import com.belnolor.base.IntroBase;

public class Intro extends IntroBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before avanzarProgreso, whose last branch calls mostrarTextoInicio.
        textoPoner = getResources().getString(R.string.intro_pantalla_5);
        avanzarProgreso();

    }

    @Override
    public void siguientePantalla() {
        startActivity(new Intent(Intro.this, Debod_noche_texto_1.class));
        finish();
    }

    public void avanzarProgreso() {
        if (notaDebod()) {
            startActivity(new Intent(Intro.this, com.belnolor.pantalla_6.Intro.class));
            finish();
        } else if (pantallaPiedra()) {
            // Unlike CircleTest.siguientePantalla, this jump does not write "pantalla_5_1_3".
            startActivity(new Intent(Intro.this, Nota_debod.class));
            finish();
        } else if (pantallaTexto1()) {
            startActivity(new Intent(Intro.this, CircleTest.class));
            finish();
        } else {
            mostrarTextoInicio();
        }
    }

    public boolean pantallaTexto1() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        return preferencias.getBoolean("pantalla_5_1_pre", false);
    }

    public boolean pantallaPiedra() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        return preferencias.getBoolean("pantalla_5_1_2", false);
    }

    public boolean notaDebod() {
        SharedPreferences preferencias = getSharedPreferences("game", MODE_PRIVATE);
        return preferencias.getBoolean("pantalla_5", false);
    }

}
