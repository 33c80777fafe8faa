/*
 * Runs the first clock screen as a sequence of stages. Taps on the speech bubble step through the
 * dialogue; then come the message layer, the registration layer and the password layer, and a
 * correct code opens Reloj_2. Each stage reached sets a flag in the "game" preferences, so
 * avanzarProgreso can resume at the furthest stage when the screen is created again. The views
 * must be bound in onCreate before avanzarProgreso uses them.
 */
package com.belnolor.pantalla_1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;
import com.belnolor.util.Notificacion;

public class Reloj_1 extends GameBase {

	private EditText nombredeusuario;
	private LinearLayout bocadillo, capaMensajes, capaRegistro, capaContrasena;
	private TextView textoBocadillo;
	/**
	 * Index of the dialogue stage: 0 to 2 are speech lines and 3 shows the message layer.
	 */
	private int textoActual = 0;
	private EditText textocontranumerica;
	private TextView errorcontra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reloj);
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
		bocadillo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				siguienteTexto(v);
			}
		});
		capaMensajes = (LinearLayout) findViewById(R.id.capaMensajes);
		capaRegistro = (LinearLayout) findViewById(R.id.capaRegistro);
		capaContrasena = (LinearLayout) findViewById(R.id.capaContrasena);
		nombredeusuario = (EditText) findViewById(R.id.nombredeusario);
		textocontranumerica = (EditText) findViewById(R.id.textoContranumerica);
		errorcontra = (TextView) findViewById(R.id.errorcontra);
		new Medall(this).medall(0);

		super.iniciarAnuncios();
		super.mostrarPistas();
		// Runs last because it shows layers found above.
		avanzarProgreso();
	}

	/*
	 * Ver el videoIntro
	 */
	public void verVideo(View v) {
		Intent i = new Intent(this, Video_intro.class);
		i.putExtra("tipoPantalla", 1);
		startActivity(i);
	}

	public void siguienteTexto(View v) {
		mostrarTexto(++textoActual);
	}

	private void mostrarTexto(int i) {
		// Values above 3 match no branch, so extra taps leave the bubble unchanged.
		if (i == 0) {
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_1));
		} else if (i == 1) {
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_2));
		} else if (i == 2) {
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_3));
		} else if (i == 3) {
			mostrarMensaje();
		}
	}

	public void mostrarMensaje() {
		// Saved before showing, so a restart returns straight to the message.
		guardarMuestraMensaje1();
		new Notificacion(this).notificar();
		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_4));
		capaMensajes.setVisibility(View.VISIBLE);
	}

	public void mostrarRegistro(View v) {
		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_14));
		capaMensajes.setVisibility(View.GONE);
		capaRegistro.setVisibility(View.VISIBLE);
	}

	public void guardarnombreusuario() {

		SharedPreferences juego = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = juego.edit();
		editor.putString("nombre", nombredeusuario.getText().toString());
		// commit writes to storage before returning.
		editor.commit();
	}

	public void mostrarContrasena(View v) {
		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_15));
		capaRegistro.setVisibility(View.GONE);
		capaContrasena.setVisibility(View.VISIBLE);
		// Saves the field text only when the button is pressed; a restore passes null and keeps the
		// stored name, as the field is empty then.
		if (v != null) {
			guardarnombreusuario();
		}
		// Set on every call, so the next start resumes at the password layer.
		guardarNombrePantalla();
	}

	/*
	 * Se realiza la comprobación del código
	 */
	public void pasarContra(View v) {
		String cont = "0943";
		// The entry must match this fixed code; otherwise the error text shows and the layer stays
		// open.
		if (textocontranumerica.getText().toString()
				.equalsIgnoreCase(cont)){
			capaContrasena.setVisibility(View.GONE);
			siguientePantalla();
		}
		else
			errorcontra.setVisibility(View.VISIBLE);
	}

	public void quitarmensaje(){
		if (errorcontra.getVisibility() == View.VISIBLE) {
			// INVISIBLE hides the error but keeps its space in the layout.
			errorcontra.setVisibility(View.INVISIBLE);
			capaContrasena.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void siguientePantalla() {
		// Saving before leaving makes Intro send the player to Reloj_2 on the next launch.
		guardarPantalla();
		startActivity(new Intent(this, Reloj_2.class));
		finish();
	}

	public void guardarPantalla() {
		SharedPreferences juego = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = juego.edit();
		editor.putBoolean("pantalla_1_1", true);
		editor.commit();
	}

	public void avanzarProgreso() {
		// Checks the furthest stage first so resuming skips earlier ones.
		if (cargarNombrePantalla()) {
			// With 3, a bubble tap gives 4, which matches no branch and so never replays the
			// dialogue.
			textoActual = 3;
			capaMensajes.setVisibility(View.GONE);
			// null marks the restore, so the stored name is not overwritten.
			mostrarContrasena(null);
		} else if (cargarMuestraMensaje1()) {
			textoActual = 3;
			mostrarMensaje();
		} else {
			mostrarTexto(textoActual);
		}
	}

	public void guardarMuestraMensaje1() {
		SharedPreferences juego = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = juego.edit();
		editor.putBoolean("pantalla_1_1_mensaje", true);
		editor.commit();
	}

	public boolean cargarMuestraMensaje1() {
		SharedPreferences juego = getSharedPreferences("game", 0);

		return juego.getBoolean("pantalla_1_1_mensaje", false);
	}

	public void guardarNombrePantalla() {
		SharedPreferences juego = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = juego.edit();
		editor.putBoolean("pantalla_1_1_nombre", true);
		editor.commit();
	}

	public boolean cargarNombrePantalla() {
		SharedPreferences juego = getSharedPreferences("game", 0);

		return juego.getBoolean("pantalla_1_1_nombre", false);
	}

}
