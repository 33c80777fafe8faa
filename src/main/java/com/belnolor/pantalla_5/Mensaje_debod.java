/*
 * Shows a speech bubble and an on-screen message for one story step, or skips straight on to
 * CircleTest when a saved flag says the step is done. onCreate looks up the views, hides the
 * incoming-call and clue layers, then calls avanzarProgreso, which reads the boolean
 * "pantalla_5_2" from the "game" preferences. siguientePantalla writes that same flag before
 * starting the next screen, so on a later launch the flag makes this screen pass straight through.
 */
package com.belnolor.pantalla_5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;
import com.belnolor.util.Notificacion;

public class Mensaje_debod extends GameBase{
	
	private LinearLayout bocadillo, capaMensajes;
	private RelativeLayout capaLlamadaEntrante;
	/**
	 * Step counter for the bubble. Only step 0 has text, and avanzarProgreso writes it. Taps move
	 * to steps 1, 2 and so on, which have no branch in mostrarTexto and leave the bubble as it is.
	 */
	private int textoActual=0;
	private TextView textoBocadillo, textoMensaje, textoLeerMas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reloj_mensaje_retiro);
		textoBocadillo=(TextView)findViewById(R.id.textoBocadillo);
		bocadillo=(LinearLayout)findViewById(R.id.bocadillo);
		textoMensaje=(TextView)findViewById(R.id.textoMensaje);
		capaLlamadaEntrante=(RelativeLayout)findViewById(R.id.capaLlamadaEntrante);
		capaLlamadaEntrante.setVisibility(View.GONE);
		bocadillo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				siguienteTexto(v);				
			}
		});
		
		LinearLayout capaPistasLayout=(LinearLayout)findViewById(R.id.capaPistasLayout);
		capaPistasLayout.setVisibility(View.GONE);
		RelativeLayout capaTotalReloj=(RelativeLayout)findViewById(R.id.capaTotalReloj);
		capaTotalReloj.setBackgroundResource(R.drawable.fondo_piedra);
		
		capaMensajes=(LinearLayout)findViewById(R.id.capaMensajes);
		textoLeerMas=(TextView)findViewById(R.id.textoLeerMas);
		// avanzarProgreso may already have called finish(). finish only marks the activity to
		// close, so the ads and medal lines below still run in either branch.
		avanzarProgreso();
		iniciarAnuncios();
		Medall medall=new Medall(this);
		medall.medall(20);
	}
	
	public void siguienteTexto(View view) {
		++textoActual;
		mostrarTexto(textoActual);
	}
	
	private void mostrarTexto(int paso){
		if(paso==0){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_6));
		}
	}
	
	public void mostrarMensaje(){
		textoMensaje.setText(R.string.mensaje_texto_5_1);
		new Notificacion(this).notificar();
		capaMensajes.setVisibility(View.VISIBLE);
	}

	public void siguientePantalla(View v){
		guardarPantalla();
		Intent i=new Intent(this, CircleTest.class);
		startActivity(i);
		finish();		
	}

	public void avanzarProgreso(){
		if(cargarPantalla()){
			// Passing null works here because siguientePantalla never reads its View argument.
			siguientePantalla(null);
		}else{
			mostrarTexto(0);
			mostrarMensaje();
		}
	}

	public void guardarPantalla(){
		SharedPreferences.Editor prefEditor = getSharedPreferences("game",
				MODE_PRIVATE).edit();
		prefEditor.putBoolean("pantalla_5_2",true);
		// commit writes synchronously, so the flag is stored before the next screen is started.
		prefEditor.commit();
	}
	
	public boolean cargarPantalla(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_5_2", false);
	}
}
