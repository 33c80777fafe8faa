/*
 * Shows a clock-style screen on a stone background with a message panel and a speech bubble. On
 * creation it types one bubble text, fills in the message with a fixed string, calls
 * Notificacion.notificar and shows the message panel, while the incoming-call layer stays hidden.
 * Each tap on the bubble raises textoActual and types the text again. siguientePantalla only
 * finishes the activity, which returns to whatever started it. guardarPantalla and cargarPantalla
 * use the "pantalla_3_2" key of the "game" preferences.
 */
package com.belnolor.pantalla_3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Notificacion;

public class Mensaje_desbloquear extends GameBase {

    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    private LinearLayout capaMensajes;
    private TextView textoMensaje;
    private RelativeLayout capaLlamadaEntrante;
    private TextView textoLeerMas;
    private int textoActual = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reloj_mensaje_retiro);

        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
        textoMensaje = (TextView) findViewById(R.id.textoMensaje);
        capaLlamadaEntrante = (RelativeLayout) findViewById(R.id.capaLlamadaEntrante);
        // The shared layout also holds an incoming-call layer, which this screen keeps out of
        // view.
        capaLlamadaEntrante.setVisibility(View.GONE);

        bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguienteTexto(v);
            }
        });
        RelativeLayout capaTotalReloj = (RelativeLayout) findViewById(R.id.capaTotalReloj);
        // The layout's background is replaced with the stone drawable for this screen.
        capaTotalReloj.setBackgroundResource(R.drawable.fondo_piedra);
        capaMensajes = (LinearLayout) findViewById(R.id.capaMensajes);

        textoLeerMas = (TextView) findViewById(R.id.textoLeerMas);

        avanzarProgreso();

        super.iniciarAnuncios();
    }
    public void siguienteTexto(View view){
        // textoActual only grows; each tap restarts the typewriter on the bubble from the start of
        // the text.
        textoActual++;
        mostrarTexto(textoActual);
    }
    // The same text is shown whatever the step
    private void mostrarTexto(int numero){
        super.typeWritter.createTextWritter(this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_11));
    }

    public void mostrarMensaje(){
        // The text is set before the panel is made visible, so the panel shows the message from
        // the moment it appears.
        textoMensaje.setText(R.string.mensaje_texto_3_1);
        new Notificacion(this).notificar();
        capaMensajes.setVisibility(View.VISIBLE);

    }

    public void siguientePantalla(View view){
        // No flag is saved here; finish just drops back to the previous activity.
        finish();
    }

    public void avanzarProgreso(){
        mostrarTexto(0);
        mostrarMensaje();
    }

    public void guardarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_3_2", true);
        se.commit();
    }

    public boolean cargarPantalla(){
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return sp.getBoolean("pantalla_3_2", false);
    }
}
