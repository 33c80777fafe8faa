package com.belnolor.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolor.R;
import com.belnolor.objetos.Logro;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game's achievements as a list indexed from 0 and shows one as a top-of-screen toast
 * with a sound the first time it is earned. The constructor fills the list with entries 0 to 28
 * and reads their completed flags from the "game" preferences, where entry i is stored under the
 * key "logro_" plus i. medall reloads those flags before checking, so an achievement saved by
 * another Medall instance is not shown twice, and guardarLogro writes the flag back after the
 * toast is shown.
 */
public class Medall {
    private Activity activity;
    /**
     * Position in this list is the achievement number used by medall and guardarLogro and in the
     * stored keys; reordering the entries would attach saved flags to different achievements.
     */
    private List<Logro> listaLogros;

    public Medall(Activity activity) {
        this.activity = activity;
        listaLogros = new ArrayList<>();
        creaLogros();
    }


    /**
     * nivel must be between 0 and the list size minus one, 28 with the built-in entries; any other
     * value makes listaLogros.get throw. Nothing happens for an achievement already marked
     * complete.
     */
    public void medall(int nivel){

        //coge la lista de logros.
        this.cargarLogros();
        //coge el logro del nivel indicado.
        Logro logro = listaLogros.get(nivel);

        if(!logro.isCompleto()){
        // inflamos el layout 'medall'
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.medall,
                (ViewGroup)activity.findViewById(R.id.toast_layout_root));

        Toast toast = new Toast(activity);

        // toda la vista
        TextView text = (TextView) layout.findViewById(R.id.textoToast);
        TextView textHeader = (TextView) layout.findViewById(R.id.textoMedall);
        ImageView image = (ImageView) layout.findViewById(R.id.imagenToast);

        // asignamos valores
        text.setText(logro.getDescripcion());
        textHeader.setText(activity.getResources().getString(R.string.titulo_logros));
        image.setImageResource(logro.getImagen());

        // definimos la ventana emergente arriba
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        // Each call makes its own player, and the completion listener releases it once the sound
        // ends, so repeated achievements don't keep players open.
        MediaPlayer mp = MediaPlayer.create(activity, R.raw.logro);
        mp.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
        //muestra el logro.
        toast.show();
        //guarda el logro.
        guardarLogro(nivel);
        }
    }

    /**
     * Each call appends 29 more entries, so calling it again after the constructor doubles the
     * list; the final cargarLogros copies the stored completed flags onto the new entries by
     * position.
     */
    public void creaLogros() {
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_1),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_2),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_3),2));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_4),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_5),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_6),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_7),2));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_8),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_9),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_10),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_11),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_12),2));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_13),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_14),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_15),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_16),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_17),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_18),2));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_19),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_20),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_21),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_22),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_23),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_24),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_25),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_26),1));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_27),2));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_28),3));
        listaLogros.add(new Logro(false, activity.getResources().getString(R.string.logro_29),2));
        //cargamos los niveles que contienen estos logros
        cargarLogros();
    }

    /**
    Se cargaran los logros en una lista de logros completada con los datos
    recogidos
     */
    public List<Logro> cargarLogros(){
        List<Logro> logrosCargados = new ArrayList<>();
        SharedPreferences niveles = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        {
            // Updates the entries of listaLogros in place and also collects them into a new list,
            // so the returned list holds the same objects, not copies; a missing key counts as not
            // completed.
            for (int i = 0; i < listaLogros.size(); i++) {
                listaLogros.get(i).setCompleto(niveles.getBoolean("logro_" + i, false));
                logrosCargados.add(listaLogros.get(i));
            }
        }
        return logrosCargados;
    }

    public void guardarLogro(int nivel) {
        // Marks the in-memory entry first so the list agrees with storage; commit writes
        // synchronously before returning, so a following cargarLogros sees the true value.
        // Example: guardarLogro(4) sets entry 4 and stores logro_4 as true.
        this.listaLogros.get(nivel).setCompleto(true);
        // variables guardadas internamente segun la posicion de la lista de logros
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "game", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("logro_" + nivel, true);
        editor.commit();
    }

    public List<Logro> getListaLogros() {
        return listaLogros;
    }

    /**
     * A list set here is what cargarLogros and medall index from then on, with stored flags read
     * by its positions.
     */
    public void setListaLogros(List<Logro> listaLogros) {
        this.listaLogros = listaLogros;
    }

}
