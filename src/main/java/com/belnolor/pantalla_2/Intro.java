package com.belnolor.pantalla_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnolor.R;
import com.belnolor.base.IntroBase;

// PANTALLA INICIO: Museo Prado
// Decidimos por donde continuamos segun las pantallas ya superadas
public class Intro extends IntroBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before avanzarProgreso, so the intro text is ready if no stage has been passed.
		textoPoner = getResources().getString(R.string.intro_pantalla_2);

		// Lanzamos el metodo del proceso
		avanzarProgreso();
	}
	
	// Metodo de paso a Siguiente pantalla
	@Override
	public void siguientePantalla() {
		// Llamamos al intent y marchando
		startActivity(new Intent(Intro.this, MuseoPrado_texto_1.class));
		finish();
	}

	// Metodo para la primera comprobacion y la decision de cada paso
	public void avanzarProgreso() {

		// Flags are checked from the latest stage to the earliest, and the first true one wins.
		// Example: with both "pantalla_2_1" and "pantalla_2_2" set, the player goes to Notita, not
		// Cuadros. Any new stage must go in the matching place in this chain.
		if (pantallaCamara()) {
			// Llamamos al intent y marchando
			startActivity(new Intent(Intro.this, Llamada_reloj.class));
			finish();
		}else if(pantallaTexto2()){
			// Llamamos al intent y marchando
			startActivity(new Intent(Intro.this, Camara.class));
			finish();
		}else if (pantallaNotita()) {
			// Llamamos al intent y marchando
			startActivity(new Intent(Intro.this, MuseoPrado_texto_2.class));
			finish();
		} else if (pantallaCuadros()) {
			// Llamamos al intent y marchando
			startActivity(new Intent(Intro.this, Notita.class));
			finish();
		} else if (pantallaMensajePrimero()) {
			// Llamamos al intent y marchando
			startActivity(new Intent(Intro.this, Cuadros.class));
			finish();
		}else if(pantalla_texto_1()){
			// Llamamos al intent y marchando
			startActivity(new Intent(Intro.this, Mensaje_primero.class));
			finish();
		}else {
			// No flag is saved, so the stage starts from the beginning.
			mostrarTextoInicio(); // Mostramos el primer texto
		}

	}

	// Metodos para consultar las pantallas ya superadas
	public boolean pantalla_video() {
		// Every flag lives in the "game" preferences and reads as false until it is first written.
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_2_video = prefs.getBoolean("pantalla_2_video", false);
		return pantalla_2_video;
	}
	public boolean pantalla_texto_1() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_texto_1 = prefs.getBoolean("pantalla_2_1_pre", false);
		return pantalla_texto_1;
	}
	public boolean pantallaMensajePrimero() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_2_1 = prefs.getBoolean("pantalla_2_1", false);
		return pantalla_2_1;
	}
	public boolean pantallaCuadros() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_2_2 = prefs.getBoolean("pantalla_2_2", false);
		return pantalla_2_2;
	}
	public boolean pantallaNotita() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_2_3 = prefs.getBoolean("pantalla_2_3", false);
		return pantalla_2_3;
	}
	public boolean pantallaTexto2() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_2_PRE_2 = prefs.getBoolean("pantalla_2_2_pre", false);
		return pantalla_2_PRE_2;
	}
	public boolean pantallaCamara() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla_2_4 = prefs.getBoolean("pantalla_2_4", false);
		return pantalla_2_4;
	}
}
