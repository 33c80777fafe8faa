/*
 * Sends the player into this chapter at the furthest screen reached, by reading boolean progress
 * flags from the "game" preferences. onCreate sets textoPoner first and then calls
 * avanzarProgreso. That method checks the flags from the latest stage back to the earliest and
 * starts the screen for the first flag that is true. If none is set, it calls mostrarTextoInicio;
 * siguientePantalla starts Palacio_real_texto_1.
 */
package com.belnolor.pantalla_6;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnolor.R;
import com.belnolor.base.IntroBase;

/**
 * Clase preparada para la obtención de los nivel guardados,
 * y direccionar al siguiente nivel al que haya que llegar.
 */
public class Intro extends IntroBase{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// textoPoner is assigned before avanzarProgreso, whose last branch calls
		// mostrarTextoInicio.
		textoPoner=getResources().getString(R.string.intro_pantalla_6);
		avanzarProgreso();
	}
	
	@Override
	public void siguientePantalla(){
		Intent i=new Intent(this, Palacio_real_texto_1.class);
		startActivity(i);
		finish();		
	}

	public void avanzarProgreso(){
		// Order matters: several flags can be true at once, and only the first match is used. With
		// both "pantalla_6_al" and "pantalla_6_7" set, for example, the player goes to Bomba, not
		// Alcantarilla.
		if (cargarFin()) {
			// Each branch calls finish, so this routing screen does not stay behind the screen it
			// starts.
			Intent i=new Intent(this, Pantalla_fin.class);
			startActivity(i);
			finish();
		} else if (cargarAlcantarilla()) {
			Intent i=new Intent(this, Bomba.class);
			startActivity(i);
			finish();
		}  else if(salasPalacio()){
			Intent i=new Intent(this, Alcantarilla.class);
			startActivity(i);
			finish();
		} else if(cargarPalacionTexto3()){
			Intent i=new Intent(this, Salas_Palacio.class);
			startActivity(i);
			finish();
		} else if(cargarLata()){
			Intent i=new Intent(this, Palacio_real_texto_3.class);
			startActivity(i);
			finish();
		}  else if(cargarTexto2()){
			Intent i=new Intent(this, Lata_agitar.class);
			startActivity(i);
			finish();
		}  else if(pantallaJuego()){
			Intent i=new Intent(this, Palacio_real_texto_2.class);
			startActivity(i);
			finish();
		} else if(pantallaSpam()){
			Intent i=new Intent(this, Aplastar.class);
			startActivity(i);
			finish();
		} else if(pantallaTexto1()){
			Intent i=new Intent(this, Mensaje_spam.class);
			startActivity(i);
			finish();
		} else {
			mostrarTextoInicio();
		}
	}

	/**
	 * Each check below reads one key and defaults to false, so with no saved flags the routing
	 * falls through to mostrarTextoInicio.
	 */
	public boolean pantallaTexto1(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_1_pre", false);
	}

	public boolean pantallaSpam(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_2", false);
	}

	public boolean pantallaJuego(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_3", false);
	}

	public boolean cargarTexto2(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_2_pre", false);
	}

	public boolean cargarLata(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_4", false);
	}

	public boolean cargarPalacionTexto3(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_4_pre", false);
	}

	public boolean salasPalacio(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_7", false);
	}

	public boolean cargarAlcantarilla(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		// The same key that Alcantarilla.guardarPantalla writes.
		return prefs.getBoolean("pantalla_6_al", false);
	}
	
	public boolean cargarFin(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		// The same key that Bomba.guardarPantalla writes.
		return prefs.getBoolean("pantalla_6_fin", false);
	}

}
