package com.belnolor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts ad-related events in the "ads" preferences: a running count of app minimizations under
 * "ads_abrir" and a per-day count of rewarded videos keyed by the current date, and returns the
 * fixed values 2 and 10 through vecesAnuncioMinimizado and vecesRecompensaVideo.
 */
public class NumeroAnuncios {
    private int VECES_ANUNCIO_MINIMIZADO = 2;
    private int VECES_RECOMPENSA_VIDEO = 10;

    /**
    Carga las veces que el usuario ha minimizado la aplicación.
     */

    public int cargarVecesAnuncioMinimizado(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        return sharedPref.getInt("ads_abrir", 0);


    }

    /**
    Metodo que guardara las veces que el usuario ha minimizado el juego.
     */
    public void guardarVecesAnuncioMinimizado(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Read, add one and commit, so each call raises the stored count by one, starting from 0
        // when the key is absent.
        int veces = sharedPref.getInt("ads_abrir", 0);
        editor.putInt("ads_abrir", veces + 1);
        editor.commit();

    }

    public void resetVecesAnuncioMinimizado(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The reset writes 1, not 0, so the next guardarVecesAnuncioMinimizado call brings the
        // count to 2.
        editor.putInt("ads_abrir", 1);
        editor.commit();

    }

    public int vecesAnuncioMinimizado(){
        return this.VECES_ANUNCIO_MINIMIZADO;
    }

    public int vecesRecompensaVideo(){
        return this.VECES_RECOMPENSA_VIDEO;
    }

    public int cargarVecesRecompensaVideo(Context context) {
        // se guardan las veces por dia, usando la fecha como clave
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Each day gets its own key, so the count falls back to 0 on a new day while earlier days'
        // keys remain in the file.
        return sharedPref.getInt(fechaActual(), 0);


    }
    public void guardarVecesRecompensaVideo(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        int veces = sharedPref.getInt(fechaActual(), 0);
        editor.putInt(fechaActual(), veces + 1);
        editor.commit();

    }
    private String fechaActual(){
        Date date = new Date();
        // Obtiene datos de la fecha
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        return sdf.format(date);
    }

}
