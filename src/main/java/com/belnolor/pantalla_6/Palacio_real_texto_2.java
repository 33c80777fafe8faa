/*
 * Shows a short garden dialogue in two bubbles, one line per tap, then leads to the can-shaking
 * screen Lata_agitar. onCreate calls Medall with 25 on every creation, before checking the saved
 * "pantalla_6_2_pre" flag that would send the player straight on. Positions 0 to 3 map to lines,
 * with the second bubble shown only at position 1, and any later position saves the flag and
 * leaves.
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
import com.belnolor.util.Medall;

public class Palacio_real_texto_2 extends GameBase {
	private int textoActual = 0;
	
	private LinearLayout bocadillo;
	private TextView textoBocadillo;
	
	private LinearLayout bocadillo_otro;
	private TextView textoBocadillo_otro;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_intermedia);
        
        ImageView imagen_pantalla = (ImageView) findViewById(R.id.imagen_pantalla);
        imagen_pantalla.setImageResource(R.drawable.palacio_jardin_2);
        
        // Localiza los elementos en el layout
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
		textoBocadillo_otro = (TextView) findViewById(R.id.textoBocadillo_otro);
		
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
		bocadillo_otro = (LinearLayout) findViewById(R.id.bocadillo_otro);
		
		
		// Establece el listener
		bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Both bubbles advance the one counter, so who speaks next depends only on the
            	// position.
            	siguienteTexto(v);
            }
		});
		
		bocadillo_otro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	siguienteTexto(v);
            }
		});
        
		Medall medallas=new Medall(this);
		medallas.medall(25);
		
        avanzarProgreso();
		super.iniciarAnuncios();
    }

    public void siguienteTexto(View v){
    	// hace el type writer del texto
    	mostrarTexto(++textoActual);
    }
    
    /**
     * Taps move the counter to 1, 2, 3 and then 4, so the fourth tap leaves. Position 1 gives its
     * line to the second bubble, and position 2 hides that bubble so the rest is spoken in the
     * main one.
     */
    private void mostrarTexto(int posicion) {
		if(posicion==0){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_8));
		}else if(posicion==1){
			bocadillo_otro.setVisibility(View.VISIBLE);
			typeWritter_otro.createTextWritter(this, textoBocadillo_otro, getResources().getString(R.string.texto_pantalla_6_8_otro));
		}else if(posicion==2){
			bocadillo_otro.setVisibility(View.GONE);
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_9));
		}else if(posicion==3){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_10));
			
		}else{
			siguientePantalla();
		}
	}
    
    @Override
    public void siguientePantalla() {
    	// Saving before starting Lata_agitar means that returning here skips the dialogue.
    	guardarPantalla();
		Intent myIntent = new Intent(this,Lata_agitar.class);
        startActivity(myIntent);
        finish();
	}
    
    /**
     * Without the saved flag this shows position 0, the opening line.
     */
    public void avanzarProgreso(){
    	if(cargarPantalla()){
    		siguientePantalla();
    	}
    	else{
    		mostrarTexto(textoActual);
    	}
    }
    
    /**
     * Returns false until guardarPantalla has stored the flag.
     */
    public boolean cargarPantalla(){
		SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		return pantalla.getBoolean("pantalla_6_2_pre", false);
	}
    
    public void guardarPantalla(){
    	SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pantalla.edit();
		editor.putBoolean("pantalla_6_2_pre", true);
		editor.commit();
    }

}
