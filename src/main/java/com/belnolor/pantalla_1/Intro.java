/*
 * Routes the player at launch from progress flags in the "game" preferences. A player who has
 * cleared the first clock screen goes to Reloj_2, and one who has seen the video goes to Reloj_1.
 * Otherwise it creates the first hints and shows the opening text, and siguientePantalla then
 * opens Video_intro.
 */
package com.belnolor.pantalla_1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnolor.R;
import com.belnolor.base.IntroBase;
import com.belnolor.util.SeleccionarPista;

public class Intro extends IntroBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before avanzarProgreso, which may call mostrarTextoInicio.
		this.textoPoner = getResources().getString(R.string.fecha_inicio);
		avanzarProgreso();
	}

	@Override
	public void siguientePantalla() {
		startActivity(new Intent(this, Video_intro.class));
		finish();
	}

	public void avanzarProgreso(){
		// The later flag is checked first, so a player further along skips the earlier screen.
		if (pantalla_reloj_1()) {
			startActivity(new Intent(this, Reloj_2.class));
			finish();
		}else if (pantalla_1_video()) {
			startActivity(new Intent(this, Reloj_1.class));
			finish();
		}else{
			new SeleccionarPista(this).crearPistasInicial();
			mostrarTextoInicio();
		}
	}

	public boolean pantalla_1_video() {
		SharedPreferences juego = getSharedPreferences("game", 0);

		return juego.getBoolean("pantalla_1_video", false);
	}

	public boolean pantalla_reloj_1() {
		SharedPreferences juego = getSharedPreferences("game", 0);

		return juego.getBoolean("pantalla_1_1", false);
	}
}
