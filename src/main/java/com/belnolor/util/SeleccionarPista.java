package com.belnolor.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.belnolor.R;

/**
 * Manages hint credits and hint texts. The remaining count lives under "pistas" in the "game_cr"
 * preferences, while per-hint used flags and the progress flags that pick a hint variant live in
 * the "game" preferences. devolverPista and devolverPista2 spend a credit, update the quedanPistas
 * label, map the hint name to a variant from the player's progress and return the text of the
 * string resource named "pista_" plus that variant.
 */
public class SeleccionarPista {
    private Activity activity;

    public SeleccionarPista(Activity activity) {
        this.activity=activity;
    }

    public void usarPista(String pista) {
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored as "pista_" plus the name passed in, before any variant suffix is added.
        editor.putBoolean("pista_"+pista, true);
        editor.commit();
    }

    public void pintarPistas(){
        TextView quedanPistas = (TextView) activity.findViewById(R.id.quedanPistas);
        if(quedanPistas!=null){
            // Shows the count in parentheses, e.g. (3), and does nothing when the current layout
            // has no quedanPistas view.
            quedanPistas.setText("("+devolverNumeroPistas()+")");
        }

    }

    public boolean obtenerPista(String pista) {
        // se lee de las mismas preferencias en las que escribe usarPista
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        boolean booleano = sharedPref.getBoolean("pista_"+pista, false);
        return booleano;
    }

    public void crearPistasInicial() {
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "game_cr", activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Overwrites any stored count with 1 rather than adding to it.
        editor.putInt("pistas", 1);
        editor.commit();
    }

    public void restarPista(){
        if(devolverNumeroPistas()>0){
            SharedPreferences sharedPref = activity.getSharedPreferences(
                    "game_cr", activity.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();
            // Reads the count again for the new value: with 3 stored this writes 2; at 0 nothing
            // is written, so the count never goes below 0.
            editor.putInt("pistas", devolverNumeroPistas()-1);
            editor.commit();
        }
    }
    public int devolverNumeroPistas() {
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "game_cr", activity.MODE_PRIVATE);

        int numeroPistas = sharedPref.getInt("pistas", 0);

        return numeroPistas;
    }

    public String devolverPista(String pista){
        // Charges a credit on every call, even for a hint already seen; it needs a quedanPistas
        // view in the layout, and returns null when no credits remain.
        if(devolverNumeroPistas()>0){
            restarPista();
            TextView quedanPistas = (TextView) activity.findViewById(R.id.quedanPistas);
            quedanPistas.setText("("+devolverNumeroPistas()+")");
            String pistaExtraida = buscarPistaPorActivity(pista);
            return getStringResourceByName("pista_" + pistaExtraida);
        }
        return null;

    }

    public String devolverPista2(String pista){
        TextView quedanPistas = (TextView) activity.findViewById(R.id.quedanPistas);
        quedanPistas.setText("("+devolverNumeroPistas()+")");

        // Charges only the first time a hint name is asked for: once usarPista has flagged it,
        // later calls return the text without spending a credit, and with no credits and no flag
        // the result is null.
        if(!obtenerPista(pista)){
            if(devolverNumeroPistas()>0){
                restarPista();
                String pistaExtraida = buscarPistaPorActivity(pista);
                usarPista(pista);
                return getStringResourceByName("pista_" + pistaExtraida);
            }
            return null;
        }
        return getStringResourceByName("pista_" + buscarPistaPorActivity(pista));
    }

    private String getStringResourceByName(String aString) {
        // getIdentifier returns 0 when no string has that name, and getString then throws
        // Resources.NotFoundException, so each variant produced below needs a matching pista_
        // string.
        int resId = activity.getResources().getIdentifier(aString, "string", activity.getPackageName());
        return activity.getResources().getString(resId);
    }

    private String buscarPistaPorActivity(String pista) {
        switch (pista) {
            case "Camara":
                if(cargarFuerabotones()){
                    pista=pista+"_2";
                }
                break;

            case "CircleTest":
                if(cargarPantallaPiedra()){
                    pista=pista+"_2";
                }
                break;
            case "Movil":
                // Checks run in order and the first match wins: Movil_5 when pantalla_5_1_4 is
                // true and pantalla_5 false, Movil_4 when pantalla_5_1_3 is true and
                // pantalla_5_1_4 false, else Movil_3 when pantalla_3_sin_virus1 is true, else
                // Movil_2 when pantalla_3_vinculado is true, else plain Movil. Example: 5_1_4
                // false and 5_1_3 true gives Movil_4, read from pista_Movil_4.
                if(cargarAlarmaActivada() && !pantalla5Completa()){
                    pista=pista+"_5";
                }else if(cargarPantallaNotitaDescubierta() && !cargarAlarmaActivada()){
                    pista=pista+"_4";
                }else{
                    if(cargarSinVirus1()){
                        pista=pista+"_3";
                    }else{
                        if(cargarVinculado()){
                            pista=pista+"_2";
                        }
                    }
                }
                break;
            case "Reloj_2":
                if(cargarConometroReloj_2()){
                    pista=pista+"_2";
                }
                break;

            default:
                break;
        }
        return pista;
    }

    /**
     * Each of these reads one boolean from the "game" preferences, false when the key is absent.
     */
    public boolean cargarConometroReloj_2() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_1_1_crono", false);
    }

    public boolean cargarSinVirus1() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_3_sin_virus1", false);
    }

    public boolean cargarVinculado() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_3_vinculado", false);
    }

    public boolean cargarFuerabotones() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_2_4_botones", false);
    }

    public boolean cargarPantallaPiedra() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_5_1_1", false);
    }

    public boolean pantalla5Completa() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_5", false);
    }

    public boolean cargarAlarmaActivada() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_5_1_4", false);
    }

    public boolean cargarPantallaNotitaDescubierta() {
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        return  niveles.getBoolean("pantalla_5_1_3", false);
    }

}
