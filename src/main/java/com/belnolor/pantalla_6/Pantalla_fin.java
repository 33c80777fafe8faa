/*
 * Picks the closing title and body texts from one boolean in the private "game" preferences, then
 * starts ads once both texts are set.
 */
package com.belnolor.pantalla_6;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

/**
 * The game's closing screen: the win or the lose ending, by the "ganas" answer Bomba saved.
 */
public class Pantalla_fin extends GameBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_fin);
		TextView tituloFin = (TextView) findViewById(R.id.tituloFin);
		TextView textoFin = (TextView) findViewById(R.id.textoFin);
		if (cargarGanas()) {
			tituloFin.setText(R.string.fin_titulo_ganas);
			textoFin.setText(R.string.fin_texto_ganas);
		} else {
			tituloFin.setText(R.string.fin_titulo_pierdes);
			textoFin.setText(R.string.fin_texto_pierdes);
		}
		super.iniciarAnuncios();
	}

	public boolean cargarGanas() {
		SharedPreferences prefs = getSharedPreferences("game", MODE_PRIVATE);
		// The default false means a game that never saved "ganas" gets the lose texts.
		return prefs.getBoolean("ganas", false);
	}
}
