/*
 * Plays a scripted palace dialogue between two speech bubbles, one line per tap, and then moves on
 * to Mensaje_spam. textoActual is the single position that both bubbles advance. mostrarTexto maps
 * positions 0 to 8 to lines, and at position 3 it switches the backdrop to the garden and shows
 * the second bubble. Any later position leaves the screen. The "pantalla_6_1_pre" flag in the
 * "game" preferences marks the dialogue as seen, so reopening skips it.
 */
package com.belnolor.pantalla_6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

public class Palacio_real_texto_1 extends GameBase {
	/**
	 * Script position; it starts at 0 so onCreate shows the first line, and each tap
	 * pre-increments it.
	 */
	private int textoActual = 0;
	
	private LinearLayout bocadillo;
	private TextView textoBocadillo;
	
	private LinearLayout bocadillo_otro;
	private TextView textoBocadillo_otro;
	
	private ImageView imagen_pantalla;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_intermedia);
        
        imagen_pantalla = (ImageView) findViewById(R.id.imagen_pantalla);
        imagen_pantalla.setImageResource(R.drawable.palacio_real);
        
        // Localiza los elementos en el layout
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
		textoBocadillo_otro = (TextView) findViewById(R.id.textoBocadillo_otro);
		
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
		bocadillo_otro = (LinearLayout) findViewById(R.id.bocadillo_otro);
		
		
		// Establece el listener
		bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	siguienteTexto(v);
            }
		});
		
		// Tapping either bubble advances the same counter, so the order of speakers is set only by
		// mostrarTexto.
		bocadillo_otro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	siguienteTexto(v);
            }
		});
        
        avanzarProgreso();
		super.iniciarAnuncios();
    }

    public void siguienteTexto(View v){
    	// hace el type writer del texto
    	mostrarTexto(++textoActual);
    }
    
    /**
     * The first tap moves 0 to 1 and types texto_pantalla_6_2; the ninth tap reaches 9, falls into
     * the else branch and leaves. Main-bubble lines use typeWritter and second-bubble lines use
     * typeWritter_otro.
     */
    private void mostrarTexto(int posicion) {
		if(posicion==0){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_1));
		}else if(posicion==1){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_2));
		}else if(posicion==2){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_4));
		}else if(posicion==3){
			// The second bubble stays visible to the end, since no later position hides it.
			imagen_pantalla.setImageResource(R.drawable.palacio_real_jardin);
			
			bocadillo_otro.setVisibility(View.VISIBLE);
			typeWritter_otro.createTextWritter(this, textoBocadillo_otro, getResources().getString(R.string.texto_pantalla_6_5_otro));
		}else if(posicion==4){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_5));
		}else if(posicion==5){
			typeWritter_otro.createTextWritter(this, textoBocadillo_otro, getResources().getString(R.string.texto_pantalla_6_6_otro));
		}else if(posicion==6){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_6));
		}else if(posicion==7){
			typeWritter_otro.createTextWritter(this, textoBocadillo_otro, getResources().getString(R.string.texto_pantalla_6_7_otro));
		}else if(posicion==8){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_7));
		}else{
			siguientePantalla();
		}
	}
    
    @Override
    public void siguientePantalla() {
    	// Saving first means that coming back to this activity jumps straight to Mensaje_spam.
    	guardarPantalla();
		Intent myIntent = new Intent(this,Mensaje_spam.class);
        startActivity(myIntent);
        finish();
	}
    
    /**
     * textoActual is still 0 here, so a fresh run types the first line.
     */
    public void avanzarProgreso(){
    	if(cargarPantalla()){
    		siguientePantalla();
    	}
    	else{
    		mostrarTexto(textoActual);
    	}
    }
    
    public boolean cargarPantalla(){
		SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		return pantalla.getBoolean("pantalla_6_1_pre", false);
	}
    
    public void guardarPantalla(){
    	SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pantalla.edit();
		editor.putBoolean("pantalla_6_1_pre", true);
		editor.commit();
    }

}
