package com.belnolor.pantalla_6;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.objetos.JuegoAplastar.Visor;

/**
 * Hosts the Visor game inside the "surface" layout.
 */
public class Aplastar extends GameBase {

	private Visor view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aplastar);		
		LinearLayout surface = (LinearLayout) findViewById(R.id.surface);
		TextView puntos=(TextView)findViewById(R.id.puntos);
		RelativeLayout capaInicio=(RelativeLayout)findViewById(R.id.capaInicio);
		RelativeLayout capaFinalizar=(RelativeLayout)findViewById(R.id.capaFinalizar);
		TextView segundosQuedan=(TextView)findViewById(R.id.segundosQuedan);
		
		LinearLayout bocadillo=(LinearLayout)findViewById(R.id.bocadillo);
		TextView textoBocadillo=(TextView)findViewById(R.id.textoBocadillo);
		typeWritter.createTextWritterDesaparece(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_7_2), bocadillo, 8000);
		view = new Visor(this,puntos,capaInicio,capaFinalizar, segundosQuedan);		
		surface.addView(this.view);
		iniciarAnuncios();		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Stops the game once the activity is no longer visible and drops the reference. Any
		// exception from stopping is swallowed. A stop also destroys the surface, which finishes
		// this screen (Visor.surfaceDestroyed), so there is no return to the stopped Visor.
		try {
			if (this.view != null) {
				this.view.pararJuego();
				this.view = null;
			}
		} catch (Exception e) {

		}
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
