/*
 * Plays the bundled intro video through the base class. When it moves on, it saves
 * "pantalla_1_video" as seen in the game preferences and opens Reloj_1, finishing itself.
 */
package com.belnolor.pantalla_1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnolor.R;
import com.belnolor.base.Video_base;

public class Video_intro extends Video_base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds an android.resource URI from the package name and the raw resource id.
        path = "android.resource://" + getPackageName() + "/" + R.raw.video_intro;
        super.reproducirVideo(path);
    }

    @Override
    public void siguientePantalla() {
        guardarPantalla();
        startActivity(new Intent(this, Reloj_1.class));
        finish();
    }

    public void guardarPantalla() {
        // marcar la pantalla como completada
        SharedPreferences progreso = getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = progreso.edit();
        editor.putBoolean("pantalla_1_video", true);
        editor.commit();
    }

    /**
     * Back skips the video the same way its normal end does, so progress is still saved.
     */
    @Override
    public void onBackPressed() {
        siguientePantalla();
    }
}
