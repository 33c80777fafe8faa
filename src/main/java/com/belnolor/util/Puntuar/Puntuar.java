/*
 * Asks the user to rate the app after certain numbers of launches. Each call to puntuarAplicacion
 * raises an open counter stored in the "app" SharedPreferences, reads a rated flag from the same
 * file, and shows a three-button CustomAlert only when the counter equals one of eight fixed
 * thresholds and the flag is still false. The positive button marks the app as rated and opens
 * URL_JUEGO with an ACTION_VIEW intent, the negative button marks it rated without opening
 * anything, and the neutral button just closes the dialog, so the prompt comes back at the next
 * threshold.
 */
package com.belnolor.util.Puntuar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.belnolor.util.Alert.CustomAlert;

public class Puntuar {

    private Activity ctn;
    /**
     * Address the positive button opens; it is parsed as a Uri only at click time.
     */
    private String URL_JUEGO;
    private int appAbierta = 0;
    private boolean appPuntuada= false;

    public Puntuar(Activity ctn, String URL_JUEGO) {
        this.ctn = ctn;
        this.URL_JUEGO = URL_JUEGO;
    }

    /**
     * The count is loaded, incremented and saved in that order, so the stored value, not the
     * field's value, is what grows. For example, a stored 4 becomes 5, 5 is saved and the dialog
     * shows. Past 500 the count keeps growing but matches no threshold again.
     */
    public void puntuarAplicacion (String titulo, String mensaje, String positivo, String neutral, String negativo){

       cargarVecesAbierto();
       appAbierta++;
       guardarVecesAbierto();
       cargaPuntuado();

        // Each branch needs an exact match on the count, so one call can show the dialog at most
        // once, and only on the launch that reaches 5, 10, 20, 50, 90, 140, 300 or 500.
        if (appAbierta==5 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==10 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==20 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==50 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==90 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==140 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==300 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        } else if (appAbierta==500 && appPuntuada==false){
            puntua(titulo, mensaje, positivo, neutral, negativo);
        }
    }





    /**
     * Shows the dialog unconditionally; called directly, it skips both the counter and the rated
     * flag.
     */
    public void puntua (final String titulo, String mensaje, String positivo, String neutral, String negativo){

        CustomAlert nuevo_alert_puntuar = new CustomAlert(ctn);
        nuevo_alert_puntuar.setTitulo(titulo);
        nuevo_alert_puntuar.setMensaje(mensaje);
        nuevo_alert_puntuar.setNeutrable();
        // Kept final so the three click listeners below can dismiss this same dialog.
        final Dialog dialogf = nuevo_alert_puntuar.getDialog();

        nuevo_alert_puntuar.getBotonPositivo().setText(positivo);
        nuevo_alert_puntuar.getBotonPositivo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puntuado();
                uRL(URL_JUEGO);
                dialogf.dismiss();
            }
        });

        nuevo_alert_puntuar.getBotonNeutral().setText(neutral);
        nuevo_alert_puntuar.getBotonNeutral().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogf.dismiss();
            }
        });

        nuevo_alert_puntuar.getBotonNegativo().setText(negativo);
        nuevo_alert_puntuar.getBotonNegativo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                puntuado();
                dialogf.dismiss();
            }
        });

        nuevo_alert_puntuar.showDialog();

    }


    /**
     * The field's current value is the default, so on the first run with no "opened" key the count
     * stays 0 before the increment.
     */
    private void cargarVecesAbierto() {
        SharedPreferences prefe = ctn.getSharedPreferences("app", ctn.MODE_PRIVATE);
        SharedPreferences.Editor obj_editor = prefe.edit();
        appAbierta = prefe.getInt("opened", appAbierta);
        obj_editor.commit();
    }

    private void guardarVecesAbierto(){
        SharedPreferences prefe = ctn.getSharedPreferences("app", ctn.MODE_PRIVATE);
        SharedPreferences.Editor obj_editor = prefe.edit();
        obj_editor.putInt("opened", appAbierta);
        obj_editor.commit();
    }

    /**
     * Reads the flag that puntuado writes; false stays the default until either the positive or
     * the negative button has been pressed once.
     */
    private void cargaPuntuado() {
        SharedPreferences prefe = ctn.getSharedPreferences("app", ctn.MODE_PRIVATE);
        SharedPreferences.Editor obj_editor = prefe.edit();
        appPuntuada = prefe.getBoolean("APPpuntuada", appPuntuada);
        obj_editor.commit();
    }

    /**
     * commit writes synchronously, so the flag is already stored when the dialog is dismissed
     * right after.
     */
    private void puntuado(){
        SharedPreferences prefe = ctn.getSharedPreferences("app", ctn.MODE_PRIVATE);
        SharedPreferences.Editor obj_editor = prefe.edit();
        obj_editor.putBoolean("APPpuntuada", true);
        obj_editor.commit();
    }




    /**
     * startActivity throws ActivityNotFoundException if no installed app can handle the
     * ACTION_VIEW intent for this Uri.
     */
    public void uRL (String url){

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ctn.startActivity(i);
    }
}
