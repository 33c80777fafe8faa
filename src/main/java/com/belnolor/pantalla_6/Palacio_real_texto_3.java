/*
 * Shows one closing line over the palace image and leaves for Salas_Palacio when the bubble or the
 * image is tapped. The "pantalla_6_4_pre" flag in the "game" preferences, set on leaving, makes
 * later visits skip straight on.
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

public class Palacio_real_texto_3 extends GameBase {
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
        imagen_pantalla.setImageResource(R.drawable.palacio_real);
        // Localiza los elementos en el layout
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
		
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
		
		
		// Establece el listener
		bocadillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	siguientePantalla();
            }
		});
		
		imagen_pantalla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	siguientePantalla();
            }
		});
        
        avanzarProgreso();
		super.iniciarAnuncios();
    }

    /**
     * Moves to position 1, which mostrarTexto treats as the end, so the first call already leaves
     * the screen.
     */
    public void siguienteTexto(View v){
    	mostrarTexto(++textoActual);
    }
    
    /**
     * Only position 0 has a line; every other position leaves.
     */
    private void mostrarTexto(int posicion) {
		if(posicion==0){
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_13));
		}
		else{
			siguientePantalla();
		}
	}
    
    @Override
    public void siguientePantalla() {
    	// Saving before starting Salas_Palacio means that returning here skips the line.
    	guardarPantalla();
		Intent myIntent = new Intent(this,Salas_Palacio.class);
        startActivity(myIntent);
        finish();
	}
    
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
		return pantalla.getBoolean("pantalla_6_4_pre", false);
	}
    
    public void guardarPantalla(){
    	SharedPreferences pantalla = getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pantalla.edit();
		editor.putBoolean("pantalla_6_4_pre", true);
		editor.commit();
    }

}
