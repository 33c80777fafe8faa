/*
 * Shows the hall layout and types the hall's text into the speech bubble through the inherited
 * typeWritter helper, then starts ads and hints. abrirSalaUna and abrirSalaTres take the clicked
 * View and ignore it. Each one starts its room as a new activity on top of this one without
 * finishing the hall, so the hall stays beneath on the stack.
 */
package com.belnolor.pantalla_6;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

/**
 * The palace hall. Its two rooms, Salas_Palacio_una and Salas_Palacio_tres, open over it and
 * return here with atras.
 */
public class Salas_Palacio extends GameBase {

	private LinearLayout bocadillo;
	private TextView textoBocadillo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salas_palacio);
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
		// The text is read from resources at creation, so it follows the device's language.
		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_salas_palacio));

		super.iniciarAnuncios();
		super.mostrarPistas();
	}

	public void abrirSalaUna(View v) {
		startActivity(new Intent(this, Salas_Palacio_una.class));
	}

	public void abrirSalaTres(View v) {
		startActivity(new Intent(this, Salas_Palacio_tres.class));
	}
}
