/*
 * Runs a four-digit keypad lock: each digit button records its digit, plays a key sound and hands
 * off to codigoCorrecto, which appends it to the entered code. At four digits the code is compared
 * with a fixed value. A match lights the green LED, plays a success sound and after one second
 * moves on. A miss clears the entry, plays an error sound and flashes the red LED for half a
 * second. Solving stores a flag in the "game" preferences, and on creation that flag makes the
 * screen skip straight to Notita.
 */
package com.belnolor.pantalla_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.SonidoTecla;

public class CajaFuerte extends GameBase {

	// Variables
	private int textoActual = 0;
	/**
	 * Digit of the last pressed key, set by a pulsarNumero handler just before codigoCorrecto
	 * reads it.
	 */
	private int numero;
	/**
	 * Digits entered so far; only a wrong four-digit attempt clears it.
	 */
	private String codigo = "";

	// Foto led indicador del clave
	private ImageView imagenLed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.museo_prado_caja_fuerte);

		// Encontramos el led indicador
		imagenLed = (ImageView) findViewById(R.id.imagenLed);

		// Iniciamos los anuncios
		super.iniciarAnuncios();

		// Pistas
		super.mostrarPistas();

		// Lanzamos el metodo del proceso
		avanzarProgreso();

	}

	/**
	 * Layout click handler; the nine handlers differ only in the digit stored.
	 */
	public void pulsarNumero1(View v) {
		numero = 1;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero2(View v) {
		numero = 2;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero3(View v) {
		numero = 3;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero4(View v) {
		numero = 4;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero5(View v) {
		numero = 5;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero6(View v) {
		numero = 6;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero7(View v) {
		numero = 7;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero8(View v) {
		numero = 8;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	public void pulsarNumero9(View v) {
		numero = 9;
		new SonidoTecla(CajaFuerte.this);
		codigoCorrecto();
	}

	// Funcion para saber si hemos introducido el codigo correctamente
	public void codigoCorrecto() {
		codigo += Integer.toString(numero);
		// For example, pressing 1, 2, 3, 4 gives "1234" on the fourth press, which fails and
		// resets.
		if (codigo.length() == 4) {
			Log.e("Entro", codigo);
			if (codigo.equals("9673")) {
				imagenLed.setImageResource(R.drawable.led_verde);
				final MediaPlayer mp = MediaPlayer.create(this,
						R.raw.caja_fuerte_ok);
				// Releasing on completion frees each player once its sound ends, since a new one
				// is created per attempt.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mp.start();

				// codigo is not cleared here, so later presses grow it past four digits and are
				// ignored.
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						siguientePantalla(null);
					}
				}, 1000);
			} else {
				// Cleared first, so the next four presses form a fresh attempt.
				codigo = "";
				final MediaPlayer mp = MediaPlayer.create(this, R.raw.error_caja);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mp.start();
				imagenLed.setImageResource(R.drawable.led_rojo);
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						imagenLed.setImageResource(R.drawable.led_apagado);
					}
				}, 500);
			}
		}
	}

	// Cargamos el siguiente texto
	public void siguienteTexto(View v) {
		textoActual++;
		mostrarTexto(textoActual);
	}

	/**
	 * View overload for layout click bindings; it ignores its argument.
	 */
	public void siguientePantalla(View v) {
		siguientePantalla();
	}

	// Esta pantalla no muestra textos
	private void mostrarTexto(int texto) {

	}

	// Metodo para guardar la pantalla en SharedPreferences
	public void guardarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pantalla_2_2", true);
		// commit writes synchronously, so the flag is stored before the next activity starts.
		editor.commit();
	}

	// Metodo para cargar la pantalla
	public boolean cargarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		// Intro reads this same key in pantallaCuadros to route straight to Notita.
		boolean pantalla = prefs.getBoolean("pantalla_2_2", false);
		return pantalla;
	}
	
	// Metodo de paso a siguiente pantalla
	@Override
	public void siguientePantalla() {
		guardarPantalla();
		// Llamamos al intent y marchando
		startActivity(new Intent(CajaFuerte.this, Notita.class));
		finish();
	}

	// Metodo para decidir por donde continuar
	public void avanzarProgreso() {
		// A set flag means the code was already solved, so the keypad is skipped.
		if (cargarPantalla()) {
			siguientePantalla(); // Se puede avanzar
		} else {
			mostrarTexto(0); // Mostramos el primer texto
		}
	}
}
