package com.belnolor.pantalla_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

// Pantalla intermedia con textos antes del primer mensaje
public class MuseoPrado_texto_1 extends GameBase {

	// Variables
	private int textoActual = 0;

	// TextView
	private TextView textoBocadillo;
	// LinearLayout
	private LinearLayout bocadillo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cargamos correspondiente
		setContentView(R.layout.pantalla_intermedia);

		// Texto bocadillo
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);

		// Only decoration; the texts are written in the bubble.
		ImageView imagen_pantalla = (ImageView) findViewById(R.id.imagen_pantalla);
		// Cargamos una imagen para decorar
		imagen_pantalla.setImageResource(R.drawable.intro_museo_prado);

		// Creamos el boton como onClickListener al poner el elemento de caja selecionable en bocadillo
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);

		// Listener para el texto
		bocadillo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				siguienteTexto(v);
			}

		});

		// Iniciamos los anuncios
		super.iniciarAnuncios();

		// Lanzamos el metodo del proceso
		avanzarProgreso();
	}

	// Cargamos el siguiente texto
	public void siguienteTexto(View v) {
		// Counts bubble taps. The third tap reaches 3 and leaves the screen.
		textoActual++;
		mostrarTexto(textoActual);
	}

	// Cargamos el texto que corresponde al contador
	private void mostrarTexto(int texto) {
		// Texts appear in the order 15, 13, 14, then 3 leaves. Values above 3 do nothing, which
		// only happens if taps continue after leaving.
		if (texto == 0) {
			typeWritter.createTextWritter(MuseoPrado_texto_1.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_15));
		} else if (texto == 1) {
			typeWritter.createTextWritter(MuseoPrado_texto_1.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_13));
		} else if (texto == 2) {
			typeWritter.createTextWritter(MuseoPrado_texto_1.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_14));
		} else if (texto == 3) {
			siguientePantalla();
		}
	}

	// Metodo de paso a Siguiente pantalla
	@Override
	public void siguientePantalla() {
		// Metodo para guardar pantalla
		guardarPantalla();
		// Llamamos al intent y marchando
		startActivity(new Intent(MuseoPrado_texto_1.this, Mensaje_primero.class));
		finish();
	}
	
	// Metodo para decidir por donde continuar
	public void avanzarProgreso() {

		// "pantalla_2_1_pre" is also read by Intro, which then sends the player to
		// Mensaje_primero.
		if (cargarPantalla()) {
			siguientePantalla(); // Se puede avanzar
		} else {
			// textoActual is still 0 here, so this shows the first text.
			mostrarTexto(textoActual); // Mostramos el primer texto
		}
	}

	public boolean cargarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla = prefs.getBoolean("pantalla_2_1_pre", false);
		return pantalla;
	}

	public void guardarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pantalla_2_1_pre", true);
		// commit writes synchronously, so the flag is stored before the next screen starts.
		editor.commit();
	}


}
