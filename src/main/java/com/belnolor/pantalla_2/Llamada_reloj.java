package com.belnolor.pantalla_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;
import com.belnolor.util.Notificacion;

/**
 * Final screen of this stage: a simulated watch call, then a message. Leaving saves "pantalla_2"
 * and opens the next stage's Intro.
 */
public class Llamada_reloj extends GameBase {

	// Variables
	private int textoActual = 0;

	// TextView
	private TextView textoBocadillo;
	// LinearLayout
	private LinearLayout capaMensajes;
	private LinearLayout capaBocadillo;
	// RelativeLayout
	private RelativeLayout capaLlamada;

	//Notificacion en el telefono
	private Notificacion llamadaReloj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reloj_mensaje_retiro);

		// Texto bocadillo
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);

		// Encontramos los layout
		capaMensajes = (LinearLayout) findViewById(R.id.capaMensajes);
		capaLlamada = (RelativeLayout) findViewById(R.id.capaLlamadaEntrante);
		capaBocadillo = (LinearLayout) findViewById(R.id.bocadillo);

		// Iniciamos los anuncios
		super.iniciarAnuncios();
		// The video ad is loaded here because leaving this screen goes through avanzarConAnuncio.
		super.cargarAnuncioVideo();

		// Lanzamos el metodo del proceso
		avanzarProgreso();
	}

	// Lanzamos la notificacion de llamada del reloj
	public void mostrarLlamada() {
		// Notify
		llamadaReloj = new Notificacion(Llamada_reloj.this);
		// llamadaReloj is only assigned in mostrarLlamada. The answer and reject handlers call
		// pararLlamada on it, so they depend on this having run.
		llamadaReloj.notificarLlamadaReloj();
	}

	// Respondemos la llamada y pasamos al mensaje
	public void responderLlamada(View v) {
		capaLlamada.setVisibility(View.GONE);
		typeWritter.createTextWritter(Llamada_reloj.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_19));
		llamadaReloj.pararLlamada();
		
		mostrarMensaje();
	}

	/**
	 * Rejecting has the same outcome as answering.
	 */
	public void rechazarLlamada(View v) {
		capaLlamada.setVisibility(View.GONE);
		typeWritter.createTextWritter(Llamada_reloj.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_19));
		llamadaReloj.pararLlamada();
		
		mostrarMensaje();
	}

	public void mostrarMensaje() {
		// Handler() uses the looper of the current thread, which here is the UI thread of the
		// button click. The message appears 1500 ms after the call ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new Notificacion(getApplication()).notificar();
				capaMensajes.setVisibility(View.VISIBLE);
				// Customizem el text
				typeWritter.createTextWritter(getApplication(), textoBocadillo, getResources().getString(R.string.texto_pantalla_2_20));

				// The bubble listener is added only once the message is visible, so taps before
				// that do nothing here.
				capaBocadillo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						siguientePantalla(null);
					}
				});
			}
		}, 1500);
	}

	public void siguientePantalla(View v) {
		super.avanzarConAnuncio();
	}

	// Metodo de paso a siguiente pantalla
	@Override
	public void siguientePantalla() {
		// Medall is called with 9 on every pass through here, including when a saved flag skips
		// the screen.
		new Medall(Llamada_reloj.this).medall(9);
		// Metodo para guardar pantalla
		guardarPantalla();
		// Llamamos al intent y marchando
		startActivity(new Intent(Llamada_reloj.this, com.belnolor.pantalla_3.Intro.class));
		finish();
	}
	
	// Metodo para decidir por donde continuar
	public void avanzarProgreso() {
		if (cargarPantalla()) {
			// Already completed: the screen leaves through the ad path without showing the call.
			siguientePantalla(null); // Se puede avanzar
		} else {
			typeWritter.createTextWritter(Llamada_reloj.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_18));
			mostrarLlamada();
		}
	}

	// Metodo para guardar la pantalla en SharedPreferences
	public void guardarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pantalla_2", true);
		editor.commit();
	}

	// Metodo para cargar la pantalla
	public boolean cargarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla = prefs.getBoolean("pantalla_2", false);
		return pantalla;
	}
}
