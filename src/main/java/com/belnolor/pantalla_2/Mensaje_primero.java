package com.belnolor.pantalla_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;
import com.belnolor.util.Notificacion;

/**
 * First message screen. The first visit shows a text, a notification, medal 5 and the message
 * layer all at once. Leaving saves "pantalla_2_1" and opens Cuadros.
 */
public class Mensaje_primero extends GameBase {

	// Variables
	private int textoActual = 0;

	// TextView
	private TextView textoBocadillo;
	private TextView textoMensaje;
	private TextView textoLeerMas;
	// LinearLayout
	private LinearLayout bocadillo;
	private LinearLayout capaMensajes;
	// RelativeLayout
	private RelativeLayout capaLlamadaEntrante;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cargamos correspondiente
		setContentView(R.layout.reloj_mensaje_retiro);
		
		// Encontramos el texto bocadillo y el LinearLayout para que sea seleccionable
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
		// Bubble taps only advance the counter. mostrarTexto handles only 0, so later taps show
		// nothing new.
		bocadillo = (LinearLayout) findViewById(R.id.bocadillo);

		// Texto mensaje
		textoMensaje = (TextView) findViewById(R.id.textoMensaje);

		// RelativeLayout
		capaLlamadaEntrante = (RelativeLayout) findViewById(R.id.capaLlamadaEntrante);
		// This screen shares its layout with Llamada_reloj, which uses the call layer.
		capaLlamadaEntrante.setVisibility(View.GONE); // Ponemos este
														// RelativeLayout en
														// GONE ya que no lo
														// necesitamos
		bocadillo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				siguienteTexto(v);
			}
		});
		
		//LinearLayout
		capaMensajes = (LinearLayout) findViewById(R.id.capaMensajes);
		
		// Texto leer más
		textoLeerMas = (TextView) findViewById(R.id.textoLeerMas);
		
		// Cargamos la imagen del mensaje desde assets
		cargadorImagenesAssets.cargarImagenDeAsets("cuadro_2.png", (ImageView) findViewById(R.id.imagen_mensaje));

		// Iniciamos los anuncios
		super.iniciarAnuncios();

		// Lanzamos el metodo del proceso
		avanzarProgreso();
	}

	// Cargamos el siguiente texto
	public void siguienteTexto(View v) {
		textoActual++;
		mostrarTexto(textoActual);
	}

	// Cargamos el texto que corresponde al contador
	private void mostrarTexto(int texto) {
		if (texto == 0) {
			typeWritter.createTextWritter(Mensaje_primero.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_1));
		}
	}
	
	// Metodo para mostrar mensajes
	public void mostrarMensaje() {
		textoMensaje.setText(R.string.texto_mensaje_2_1);
		// Notify
		new Notificacion(Mensaje_primero.this).notificar();
		// Medall is called with 5 on every visit that shows the message, until the flag is saved.
		new Medall(Mensaje_primero.this).medall(5);
		// Fem visible el layaut mensajes
		capaMensajes.setVisibility(View.VISIBLE);
	}

	// Metodo que se llama al poner un elemento desde xml
	public void siguientePantalla(View v) {
		// Metodo para guardar pantalla
		guardarPantalla();
		// Llamamos al intent y marchando
		startActivity(new Intent(Mensaje_primero.this, Cuadros.class));
		finish();
	}

	// Metodo para decidir por donde continuar
	public void avanzarProgreso() {
		// Once saved, the player is forwarded to Cuadros, and the flag is written again with the
		// same value.
		if (cargarPantalla()) {
			siguientePantalla(null); // Se puede avanzar
		} else{
			mostrarTexto(0); // Mostramos el primer texto
			mostrarMensaje();
		}
	}

	// Metodo para guardar la pantalla en SharedPreferences
	public void guardarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pantalla_2_1", true);
		editor.commit();
	}

	// Metodo para cargar la pantalla
	public boolean cargarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla = prefs.getBoolean("pantalla_2_1", false);
		return pantalla;
	}

}
