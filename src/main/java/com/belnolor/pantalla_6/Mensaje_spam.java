/*
 * Shows an incoming message screen. It hides the call and clue layers, sets a stone background on
 * capaTotalReloj and types the opening line. It then fills in the message text, raises a
 * notification and reveals the message layer. A saved "pantalla_6_2" flag in the "game"
 * preferences makes it skip straight to Aplastar.
 */
package com.belnolor.pantalla_6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Notificacion;

public class Mensaje_spam extends GameBase {

	private int textoActual = 0;
	
	private LinearLayout bocadillo;
	private TextView textoBocadillo;
	
	private RelativeLayout capaLlamadaEntrante;
	private LinearLayout capaMensajes;
	
	private TextView textoMensaje;
	private TextView textoLeerMas;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reloj_mensaje_retiro);
        
				// Localiza los elementos en el layout
				textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
				bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
				
				textoMensaje = (TextView) findViewById(R.id.textoMensaje);
				
		        capaLlamadaEntrante = (RelativeLayout) findViewById(R.id.capaLlamadaEntrante);
		        // This screen shows only the message layer, so these two layers start hidden.
		        capaLlamadaEntrante.setVisibility(View.GONE);
				
		        LinearLayout capaLayoutPistas = (LinearLayout) findViewById(R.id.capaPistasLayout);
		        capaLayoutPistas.setVisibility(View.GONE);
		        
				// Establece el listener
				bocadillo.setOnClickListener(new View.OnClickListener() {
					@Override
			        public void onClick(View v) {
					siguienteTexto(v);
					}
				});
				
				RelativeLayout layoutGeneral = (RelativeLayout) findViewById(R.id.capaTotalReloj);
				layoutGeneral.setBackgroundResource(R.drawable.fondo_piedra);
		        
				capaMensajes = (LinearLayout) findViewById(R.id.capaMensajes);
				
				textoLeerMas = (TextView) findViewById(R.id.textoLeerMas);
				
		        // Runs after every view is found, since it may type into textoBocadillo and fill
		        // textoMensaje.
		        avanzarProgreso();
		        
		super.iniciarAnuncios();

    }

    /**
     * The first tap moves the counter past 0, and mostrarTexto handles only position 0, so later
     * taps on the bubble show nothing new.
     */
    public void siguienteTexto(View v){
		mostrarTexto(++textoActual);
    }
    
    private void mostrarTexto(int posicion) {
		if(posicion==0){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_3));
		}
	}
    
    /**
     * The notification is raised in the same step that makes the message layer visible.
     */
    public void mostrarMensaje(){
    	textoMensaje.setText(R.string.mensaje_texto_6);
    	
    	new Notificacion(this).notificar();
    	
    	capaMensajes.setVisibility(View.VISIBLE);
    }
    
    /**
     * Takes a View so it can act as a click handler; avanzarProgreso passes null, which the method
     * never reads.
     */
    public void siguientePantalla(View v) {
    	guardarPantalla();
		Intent myIntent = new Intent(this,Aplastar.class);
        startActivity(myIntent);
        finish();
	}
    
    public void avanzarProgreso(){
    	// With the flag already saved the screen leaves at once; otherwise the opening line and
    	// the message appear together.
    	if(cargarPantalla()){
    		siguientePantalla(null);
    	}
    	else{
    		mostrarTexto(0);
    		mostrarMensaje();
    	}
    }
    
    public void guardarPantalla(){
    	SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pantalla.edit();
		editor.putBoolean("pantalla_6_2", true);
		editor.commit();
    }
    
    /**
     * Returns false until guardarPantalla has stored the flag.
     */
    public boolean cargarPantalla(){
		SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		return pantalla.getBoolean("pantalla_6_2", false);
	}
}
