/*
 * Displays a note image and its text with a typed speech bubble, in one of two modes chosen by
 * whether the launching Intent carried any extras. With no extras it is the first visit:
 * avanzarProgreso hides capaAtras and types one line. With extras, as when Bomba opens it with
 * "consulta", it is a review: a different line is typed and the object and clue layers are hidden.
 * The extras field is kept so that onBackPressed can tell the two modes apart later.
 */
package com.belnolor.pantalla_5;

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

public class Nota_debod extends GameBase{

	private RelativeLayout notita, capaNotitaTotal;
	private LinearLayout capaAtras, bocadillo, capaObjetos, capaPistas;
	private int textoActual=0;
	private TextView textoBocadillo, textoNota;
	private ImageView imagenFondo;
	private Bundle extras;
	private boolean consulta=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notita);
		textoBocadillo=(TextView)findViewById(R.id.textoBocadillo);
		capaAtras=(LinearLayout)findViewById(R.id.capaAtras);
		bocadillo=(LinearLayout)findViewById(R.id.capaBocadillo);
		imagenFondo=(ImageView)findViewById(R.id.imagenFondo);
		textoNota=(TextView)findViewById(R.id.textoNota);
		notita=(RelativeLayout)findViewById(R.id.notita);
		notita.setClickable(false);
		capaObjetos=(LinearLayout)findViewById(R.id.capaObjetos);
		capaPistas=(LinearLayout)findViewById(R.id.capaPistas);
		LinearLayout relojMenu=(LinearLayout)findViewById(R.id.relojMenu);
		LinearLayout movil=(LinearLayout)findViewById(R.id.movil);
		relojMenu.setVisibility(View.VISIBLE);
		movil.setVisibility(View.VISIBLE);
		capaNotitaTotal=(RelativeLayout)findViewById(R.id.capaNotitaTotal);
		capaNotitaTotal.setBackgroundResource(R.drawable.fondo_piedra);
		imagenFondo.setImageDrawable(getResources().getDrawable(R.drawable.fondo_nota_debod));
		textoNota.setText(R.string.texto_nota_5);
		Medall medall=new Medall(this);
		medall.medall(21);
		// Only whether extras is null is tested, so any extra at all selects review mode, not just
		// "consulta".
		extras = getIntent().getExtras();
		if(extras==null){
			avanzarProgreso();
		}else{
			consulta=true;
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_5));
			capaObjetos.setVisibility(View.GONE);
			capaPistas.setVisibility(View.GONE);
		}
		iniciarAnuncios();
	}

	public void siguientePantalla(View v){
	}

	public void avanzarProgreso(){
		// On the first visit capaAtras is hidden, and onBackPressed also ignores the back key in
		// this mode.
		capaAtras.setVisibility(View.GONE);
		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_9));
	}

	/**
	 * Stores "pantalla_5_3" in the same "game" preferences that the other screens use for progress
	 * flags. cargarPantalla reads it back and defaults to false.
	 */
	public void guardarPantalla(){
		SharedPreferences.Editor prefEditor = getSharedPreferences("game",
				MODE_PRIVATE).edit();
		prefEditor.putBoolean("pantalla_5_3",true);
		prefEditor.commit();
	}
	
	public boolean cargarPantalla(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_5_3", false);
	}
	
	/**
	 * The back key only closes the screen in review mode. On a first visit (extras null), super is
	 * not called and the key is swallowed.
	 */
	@Override
	public void onBackPressed() {
		if(extras!=null){
			super.onBackPressed();
		}
	}
}
