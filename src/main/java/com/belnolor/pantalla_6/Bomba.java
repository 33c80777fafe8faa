/*
 * Shows a bomb screen with a typed hint, a blinking LED and two answer handlers, and records the
 * outcome before moving on to Pantalla_fin. onCreate sets up the views and lets the note layout
 * reopen Nota_debod in review mode. It then calls avanzarProgreso, which skips straight to the end
 * screen if "pantalla_6_fin" is already set. botonCorrecto and botonIncorrecto store "ganas" as
 * true or false, and siguientePantalla sets "pantalla_6_fin", which Intro also reads to route
 * straight to the end.
 */
package com.belnolor.pantalla_6;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.pantalla_5.Nota_debod;

public class Bomba extends GameBase {

	private LinearLayout bocadillo, movil, relojMenu, camara;

	private TextView textoBocadillo;

	/**
	 * faseLed holds which LED image comes next: 0 green, 1 red, 2 off. luzLed's runnable reads and
	 * advances it.
	 */
	private int textoActual=0, faseLed=0;
	
	private ImageView imagenLed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bomba);
		bocadillo=(LinearLayout)findViewById(R.id.bocadillo);
		textoBocadillo=(TextView)findViewById(R.id.textoBocadillo);
		imagenLed=(ImageView)findViewById(R.id.imagenLed);
		camara=(LinearLayout)findViewById(R.id.camara);
		LinearLayout notita=(LinearLayout)findViewById(R.id.notita);
		notita.setVisibility(View.VISIBLE);
		notita.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(), Nota_debod.class);
				// Nota_debod only checks that extras exist, so adding this extra is what switches
				// it to review mode, where the back key works.
				intent.putExtra("consulta", 1);
				startActivity(intent);
			}
		});
		relojMenu=(LinearLayout)findViewById(R.id.relojMenu);
		movil=(LinearLayout)findViewById(R.id.movil);
		relojMenu.setVisibility(View.VISIBLE);
		movil.setVisibility(View.VISIBLE);
		// If the flag is set, avanzarProgreso finishes the screen, but the setup below still runs,
		// including the start of the LED loop.
		avanzarProgreso();
		mostrarObjetosPistas();
		iniciarAnuncios();
		luzLed();
	}
	
	public void luzLed(){
		// Blinks green, red, off. The first tick comes after 200, then green holds 100, red 200
		// and off 800, so one loop lasts 1100. It stops once the screen is destroyed.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {  
				// Stops rescheduling once the activity is destroyed, so the loop no longer touches
				// imagenLed after the screen is gone.
				if(isDestroyed()){
					return;
				}
				if(faseLed==0){
					faseLed=1;
					handler.postDelayed(this, 100);
					imagenLed.setImageResource(R.drawable.led_verde);
				}else if(faseLed==1){
					faseLed=2;
					imagenLed.setImageResource(R.drawable.led_rojo);
					handler.postDelayed(this, 200);
				}else{
					faseLed=0;
					imagenLed.setImageResource(R.drawable.led_apagado);
					handler.postDelayed(this, 800);
				}
			}
		
		}, 200);
	}
	
	@Override
	public void siguientePantalla(){
		guardarPantalla();
		Intent i=new Intent(this, Pantalla_fin.class);
		startActivity(i);
		finish();		
	}

	public void avanzarProgreso(){
		// The end flag alone decides the skip, so a reopened screen goes to Pantalla_fin with
		// whatever "ganas" was saved earlier.
		if (cargarPantalla()) {
			siguientePantalla();
		}else{
			typeWritter.createTextWritterDesaparece(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_14), bocadillo, 12000);
		}
	}

	public void botonIncorrecto(View v){
		// guardarPantalla runs here and again inside siguientePantalla; both write the same true
		// value.
		guardarPantalla();
		guardarFin(false);
		siguientePantalla();
	}
	
	public void botonCorrecto(View v){
		guardarPantalla();
		guardarFin(true);
		siguientePantalla();
	}

	public boolean cargarPantalla(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_fin", false);
	}

	public void guardarPantalla(){
		SharedPreferences.Editor prefEditor = getSharedPreferences("game",
				MODE_PRIVATE).edit();
		prefEditor.putBoolean("pantalla_6_fin",true);
		prefEditor.commit();
	}
	
	/**
	 * Set to true by botonCorrecto and false by botonIncorrecto. It is written with commit before
	 * the end screen starts.
	 */
	public void guardarFin(boolean ganas){
		SharedPreferences.Editor prefEditor = getSharedPreferences("game",
				MODE_PRIVATE).edit();
		prefEditor.putBoolean("ganas",ganas);
		prefEditor.commit();
	}
}
