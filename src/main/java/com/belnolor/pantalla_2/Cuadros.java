package com.belnolor.pantalla_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;

/**
 * Gallery of paintings: thumbnails come from assets, and tapping one shows it large in a WebView
 * overlay. Reaching the safe leads on to Notita.
 */
public class Cuadros extends GameBase {

	// Variables
	private int textoActual = 0;

	// WebView
	private WebView webViewImagenCuadroGrande;
	// RelativeLayout
	private RelativeLayout capaCuadroGrande;
	// TextView
	private TextView textoBocadillo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.museo_prado_cuadros);

		// Texto bocadillo
		textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);

		// RelativeLayout
		capaCuadroGrande = (RelativeLayout) findViewById(R.id.capaCuadroGrande);

		// WebView
		webViewImagenCuadroGrande = (WebView) findViewById(R.id.webViewImagenCuadroGrande);
		// Built-in zoom lets the player enlarge the full-size painting.
		webViewImagenCuadroGrande.getSettings().setBuiltInZoomControls(true);

		//Cargamos los diferentes cuadros pequeños para que esten visibles al cargar la pantalla
		cargadorImagenesAssets.cargarImagenDeAsets("cuadro_1.png",
				(ImageView) findViewById(R.id.imagen_cuadro1));
		cargadorImagenesAssets.cargarImagenDeAsets("cuadro_2.png",
				(ImageView) findViewById(R.id.imagen_cuadro2));
		cargadorImagenesAssets.cargarImagenDeAsets("cuadro_3.png",
				(ImageView) findViewById(R.id.imagen_cuadro3));
		cargadorImagenesAssets.cargarImagenDeAsets("cuadro_4.png",
				(ImageView) findViewById(R.id.imagen_cuadro4));
		cargadorImagenesAssets.cargarImagenDeAsets("cuadro_5.png",
				(ImageView) findViewById(R.id.imagen_cuadro5));

		// Iniciamos los anuncios
		super.iniciarAnuncios();

		// Pistas
		super.mostrarPistas();

		// Lanzamos el metodo del proceso
		avanzarProgreso();
	}

	// Cargamos el siguiente texto
	public void siguienteTexto(View v) {
		textoActual++;
	}
	
	/**
	 * Does not record progress itself. The "pantalla_2_2" flag read by cargarPantalla is written
	 * when the safe code is entered.
	 */
	public void siguientePantalla(View v) {
		// Llamamos al intent y marchando
		startActivity(new Intent(Cuadros.this, Notita.class));
		finish();
	}

	// Mostramos el cuadro 1 en grande
	public void abrirCuadro1(View v) {
		// Cargamos la imagen que recibe el metodo en el URL
		cargarImagenWebview("cuadro_1.png");
		// Hacemos visible es RelativeLayout 
		capaCuadroGrande.setVisibility(View.VISIBLE);
		// This text is written into the bubble while the large painting is open.
		typeWritter.createTextWritter(Cuadros.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_4));
	}
	
	//Abrimos el layout de la caja fuerte
	public void abrirCajaFuerte(View v) {
		//Llamamos al intent y marchando
		startActivity(new Intent(Cuadros.this, CajaFuerte.class));
		// This activity is not finished, so leaving the safe screen returns here.
		typeWritter.createTextWritter(Cuadros.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_2));
	}

	// Metodos para cada caso
	public void abrirCuadro3(View v) {
		// Cargamos la imagen que recibe el metodo en el URL
		cargarImagenWebview("cuadro_3.png");
		// Hacemos visible es RelativeLayout 
		capaCuadroGrande.setVisibility(View.VISIBLE);
	}

	/**
	 * Medall is called with 6 every time this painting is opened, not only the first time.
	 */
	public void abrirCuadro4(View v) {
		//Medall
		new Medall(Cuadros.this).medall(6);
		// Cargamos la imagen que recibe el metodo en el URL
		cargarImagenWebview("cuadro_4.png");
		// Hacemos visible es RelativeLayout 
		capaCuadroGrande.setVisibility(View.VISIBLE);
	}

	public void abrirCuadro5(View v) {
		// Cargamos la imagen que recibe el metodo en el URL
		cargarImagenWebview("cuadro_5.png");
		// Hacemos visible es RelativeLayout 
		capaCuadroGrande.setVisibility(View.VISIBLE);
	}
	
	//Creamos el metodo para cerrar al WebView
	public void cerrarWebview(View v){
		// Hides the overlay, then reloads the page that is still loaded. The next painting
		// replaces it through cargarImagenWebview.
		capaCuadroGrande.setVisibility(View.GONE);
		webViewImagenCuadroGrande.reload();
	}

	// Cargamos el cuadro de assets en el WebView
	public void cargarImagenWebview(String cuadro) {
		String url = "file:///android_asset/" + cuadro;

		// The black page background surrounds the image instead of the default white page.
		String datosHtml = "<html style='background:#000000'>" + "<head></head>"
				+ "<body> <img src=\"" + url + "\"> " + "</body></html>";

		// The image uses an absolute asset URL, so the empty base URL does not affect loading it.
		webViewImagenCuadroGrande.loadDataWithBaseURL("", datosHtml,
				"text/html", "utf-8", "");
	}
	
	// Metodo para decidir por donde continuar
	public void avanzarProgreso() {
		// Once the safe is opened, this screen forwards to Notita straight away.
		if (cargarPantalla()) {
			siguientePantalla(null); // Se puede avanzar
		} else {
			typeWritter.createTextWritter(Cuadros.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_3));
		}
	}

	// Metodo para guardar la pantalla en SharedPreferences
	public void guardarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pantalla_2_2", true);
		editor.commit();
	}

	// Metodo para cargar la pantalla
	public boolean cargarPantalla() {
		SharedPreferences prefs = getSharedPreferences("game", 0);
		boolean pantalla = prefs.getBoolean("pantalla_2_2", false);
		return pantalla;
	}
}
