package com.belnolor.pantalla_3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.objetos.Mensaje;
import com.belnolor.util.Medall;
import com.belnolor.util.Notificacion;
import com.belnolor.util.adapters.mensajes.RecyclerViewMensajes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player's phone. Three modes, chosen from the flags in "game" and the extras:
 * - stage 5 alarm: the note was found (pantalla_5_1_3) and stage 5 is not done. This wins even
 *   with extras, because the phone is only reached in stage 5 from the objects layer
 *   (abrirMovilGuardado always sends "extra").
 * - stage 3 (no extras, pantalla_3 not saved): link the watch, free the phone with the code of
 *   the watch's message, then leave for stage 4.
 * - consult (any other case with extras): only the messages; nothing is saved and Back returns.
 */
public class Movil extends GameBase {

    private static final int MODO_CONSULTA = 0;
    private static final int MODO_TEMPLO = 1;
    private static final int MODO_ALARMA = 2;

    // Fixed puzzle values: the watch's message mensaje_texto_3_1 gives the code, the note
    // texto_nota_5 gives the time.
    private static final String CODIGO_DESBLOQUEO = "1873";
    private static final int ALARMA_HORA = 6;
    private static final int ALARMA_MINUTO = 45;
    // Wait between setting the alarm and it going off
    private static final int DEMORA_ALARMA = 3000;

    private int modo = MODO_CONSULTA;
    private Bundle extras;

    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    private LinearLayout capaPistasLayout;
    private LinearLayout capaVincular, capaCodigo, capaTerminar, capaAlarma, capaAtras;
    private Button botonVincular;
    private EditText textoCodigo, textoAlarma;

    private RecyclerView listaMensajes;
    private RecyclerViewMensajes adaptador;
    private final List<Mensaje> mensajes = new ArrayList<>();

    private Handler handlerAlarma;
    // Screen to open from siguientePantalla; null until a stage is finished, so ad callbacks
    // that call siguientePantalla earlier do nothing.
    private Class<?> destino = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movil);

        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        capaPistasLayout = (LinearLayout) findViewById(R.id.capaPistasLayout);
        capaVincular = (LinearLayout) findViewById(R.id.capaVincular);
        capaCodigo = (LinearLayout) findViewById(R.id.capaCodigo);
        capaTerminar = (LinearLayout) findViewById(R.id.capaTerminar);
        capaAlarma = (LinearLayout) findViewById(R.id.capaAlarma);
        capaAtras = (LinearLayout) findViewById(R.id.capaAtras);
        botonVincular = (Button) findViewById(R.id.botonVincular);
        textoCodigo = (EditText) findViewById(R.id.textoCodigo);
        textoAlarma = (EditText) findViewById(R.id.textoAlarma);

        // The XML layoutManager attribute does not apply in this build: set it here
        listaMensajes = (RecyclerView) findViewById(R.id.listaMensajes);
        listaMensajes.setLayoutManager(new LinearLayoutManager(this));
        adaptador = new RecyclerViewMensajes(this, mensajes);
        listaMensajes.setAdapter(adaptador);

        handlerAlarma = new Handler(getMainLooper());

        extras = getIntent().getExtras();

        // Iniciamos los anuncios
        super.iniciarAnuncios();

        avanzarProgreso();
    }

    /**
     * Picks the mode from the flags. Stage 3 is only played without extras (the story path from
     * TemploDebod_texto_1 or stage 3's Intro); the stage 5 alarm is played either way.
     */
    public void avanzarProgreso() {
        if (cargarNotaDescubierta() && !cargarPantalla5()) {
            modo = MODO_ALARMA;
        } else if (extras == null && !cargarPantalla()) {
            modo = MODO_TEMPLO;
        } else if (extras == null) {
            // Stage 3 already done on the story path: move straight on, as other screens do
            modo = MODO_TEMPLO;
            destino = com.belnolor.pantalla_4.Intro.class;
            siguientePantalla();
            return;
        } else {
            modo = MODO_CONSULTA;
        }

        if (modo == MODO_CONSULTA) {
            // Nothing to solve here: no hints, only the way back
            capaPistasLayout.setVisibility(View.GONE);
        } else {
            super.mostrarPistas();
        }
        mostrarEstado(true);
    }

    /**
     * Shows the controls of the current step and rebuilds the messages. With conTexto the
     * bubble types the text of that step.
     */
    private void mostrarEstado(boolean conTexto) {
        capaVincular.setVisibility(View.GONE);
        capaCodigo.setVisibility(View.GONE);
        capaTerminar.setVisibility(View.GONE);
        capaAlarma.setVisibility(View.GONE);
        // Back is offered whenever the phone was opened from another screen
        capaAtras.setVisibility(extras != null ? View.VISIBLE : View.GONE);

        String texto;
        if (modo == MODO_TEMPLO) {
            if (!cargarVinculado()) {
                capaVincular.setVisibility(View.VISIBLE);
                botonVincular.setText(R.string.movil_boton_vincular);
                texto = getResources().getString(R.string.movil_texto_bloqueado);
            } else if (!cargarSinVirus1()) {
                // The watch's message can be read again with the same button
                capaVincular.setVisibility(View.VISIBLE);
                botonVincular.setText(R.string.movil_boton_ver_reloj);
                capaCodigo.setVisibility(View.VISIBLE);
                texto = getResources().getString(R.string.movil_texto_vinculado);
            } else {
                capaTerminar.setVisibility(View.VISIBLE);
                texto = getResources().getString(R.string.movil_texto_liberado);
            }
        } else if (modo == MODO_ALARMA) {
            if (!cargarAlarmaActivada()) {
                capaAlarma.setVisibility(View.VISIBLE);
                texto = getResources().getString(R.string.movil_texto_alarma);
            } else {
                // Already set (also when coming back): wait for it to go off
                texto = getResources().getString(R.string.movil_texto_alarma_puesta);
                programarAlarma();
            }
        } else {
            texto = getResources().getString(R.string.movil_texto_consulta);
        }

        cargarMensajes();
        if (conTexto) {
            typeWritter.createTextWritter(this, textoBocadillo, texto);
        }
    }

    /**
     * The messages grow with the flags.
     */
    private void cargarMensajes() {
        mensajes.clear();
        mensajes.add(new Mensaje(getResources().getString(R.string.movil_mensaje_1), R.drawable.led_verde));
        // The virus strikes at the temple (stage 3); the phone looked at before shows no warning
        if (cargarTemplo()) {
            mensajes.add(new Mensaje(getResources().getString(R.string.movil_mensaje_virus), R.drawable.led_rojo));
        }
        if (cargarVinculado()) {
            mensajes.add(new Mensaje(getResources().getString(R.string.movil_mensaje_vinculado), R.drawable.debod_dia));
        }
        if (cargarSinVirus1()) {
            mensajes.add(new Mensaje(getResources().getString(R.string.movil_mensaje_liberado), R.drawable.led_verde));
        }
        if (cargarNotaDescubierta()) {
            mensajes.add(new Mensaje(getResources().getString(R.string.movil_mensaje_nota), R.drawable.debod_noche));
        }
        if (cargarAlarmaActivada()) {
            mensajes.add(new Mensaje(getResources().getString(R.string.movil_mensaje_alarma), R.drawable.luz_sol));
        }
        adaptador.notifyDataSetChanged();
        // The newest message in view
        listaMensajes.scrollToPosition(mensajes.size() - 1);
    }

    /**
     * STAGE 3
     */

    // Links the phone to the watch, which shows the unlock message (Mensaje_desbloquear returns
    // here with finish)
    public void vincularReloj(View view) {
        if (modo != MODO_TEMPLO || cargarSinVirus1()) {
            return;
        }
        if (!cargarVinculado()) {
            guardarVinculado();
        }
        mostrarEstado(true);
        startActivity(new Intent(this, Mensaje_desbloquear.class));
    }

    // Checks the code typed in textoCodigo
    public void liberarMovil(View view) {
        if (modo != MODO_TEMPLO || !cargarVinculado() || cargarSinVirus1()) {
            return;
        }
        String codigo = textoCodigo.getText().toString().trim();
        if (codigo.equals(CODIGO_DESBLOQUEO)) {
            guardarSinVirus1();
            new Medall(this).medall(10);
            mostrarEstado(true);
        } else {
            // Wrong: nothing is saved
            textoCodigo.setText("");
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.movil_texto_codigo_error));
        }
    }

    // Phone freed: stage 3 is done. Saved before the ad, so a restart opens stage 4.
    public void siguientePantalla(View view) {
        if (modo != MODO_TEMPLO || !cargarSinVirus1()) {
            return;
        }
        guardarPantalla();
        destino = com.belnolor.pantalla_4.Intro.class;
        super.avanzarConAnuncio();
    }

    /**
     * STAGE 5
     */

    // Checks the time typed in textoAlarma (HH:MM; 6:45 and 0645 also count)
    public void ponerAlarma(View view) {
        if (modo != MODO_ALARMA || cargarAlarmaActivada()) {
            return;
        }
        String hora = textoAlarma.getText().toString().trim();
        Matcher m = Pattern.compile("^(\\d{1,2})[:.h]?(\\d{2})$").matcher(hora);
        if (m.matches() && Integer.parseInt(m.group(1)) == ALARMA_HORA
                && Integer.parseInt(m.group(2)) == ALARMA_MINUTO) {
            guardarAlarmaActivada();
            mostrarEstado(true);
        } else {
            // Wrong: nothing is saved
            textoAlarma.setText("");
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.movil_texto_alarma_error));
        }
    }

    // The alarm goes off a moment after it is set
    private void programarAlarma() {
        handlerAlarma.removeCallbacksAndMessages(null);
        handlerAlarma.postDelayed(new Runnable() {
            @Override
            public void run() {
                sonarAlarma();
            }
        }, DEMORA_ALARMA);
    }

    // Stage 5 is done when the alarm goes off
    private void sonarAlarma() {
        if (isFinishing() || cargarPantalla5()) {
            return;
        }
        new Notificacion(this).notificarMovil();
        guardarPantalla5();
        new Medall(this).medall(22);
        destino = com.belnolor.pantalla_6.Intro.class;
        siguientePantalla();
    }

    /**
     * Ad callbacks land here too; only a finished stage sets destino.
     */
    @Override
    public void siguientePantalla() {
        if (destino == null) {
            return;
        }
        Intent cambiar = new Intent(this, destino);
        if (destino == com.belnolor.pantalla_6.Intro.class) {
            // The note screen is still below (it ignores Back): start stage 6 on a clean task
            cambiar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        destino = null;
        startActivity(cambiar);
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the stage 3 story path the only way out is forward, as in Notita
        if (modo == MODO_TEMPLO && extras == null) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A pending alarm rings again when the phone is opened next time
        if (handlerAlarma != null) {
            handlerAlarma.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * PREFERENCIAS
     */

    // Saved by TemploDebod_texto_1 when stage 3's story reaches the phone
    public boolean cargarTemplo() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3_1_pre", false);
    }

    public boolean cargarVinculado() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3_vinculado", false);
    }

    public void guardarVinculado() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_3_vinculado", true);
        se.commit();
    }

    public boolean cargarSinVirus1() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3_sin_virus1", false);
    }

    public void guardarSinVirus1() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_3_sin_virus1", true);
        se.commit();
    }

    // pantalla_3_1 is read by stage 3's Intro, pantalla_3 by MainActivity
    public void guardarPantalla() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_3_1", true);
        se.putBoolean("pantalla_3", true);
        se.commit();
    }

    public boolean cargarPantalla() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_3", false);
    }

    public boolean cargarNotaDescubierta() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_5_1_3", false);
    }

    public boolean cargarAlarmaActivada() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_5_1_4", false);
    }

    public void guardarAlarmaActivada() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_5_1_4", true);
        se.commit();
    }

    // Read by MainActivity and stage 5's Intro
    public void guardarPantalla5() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean("pantalla_5", true);
        se.commit();
    }

    public boolean cargarPantalla5() {
        SharedPreferences sp = this.getSharedPreferences("game", Context.MODE_PRIVATE);
        return sp.getBoolean("pantalla_5", false);
    }
}
