/*
 * Shows one palace room screen: onCreate loads its layout, gives the button a frame animation as
 * background and replays that animation on each tap, then hands the bubble text to typeWritter and
 * calls the GameBase steps that show clue objects, ads and clues. atras closes the screen.
 */
package com.belnolor.pantalla_6;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

public class Salas_Palacio_una extends GameBase {
    private LinearLayout bocadillo;
    private TextView textoBocadillo;
    private RelativeLayout capa_sala_1;
    private Button botoncito;
    private AnimationDrawable fondoAnimacion;
    private ImageView animacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salas_palacio_una);
        bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        capa_sala_1 = (RelativeLayout)findViewById(R.id.capa_sala_1);

        botoncito = (Button)findViewById(R.id.botoncito);
        botoncito.setBackgroundResource(R.drawable.animacion_sala_colores);

        fondoAnimacion = (AnimationDrawable) botoncito.getBackground();

        botoncito.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            /* Utilizamos el método "setVisible()" de la clase AnimationDrawable
             * para indicarle si queremos que la imagen este visible o no.
             * El segundo parametro "restart" se utiliza para indicar si
             * queremos reiniciar la animación cuando cambiamos la visibilidad.*/
                fondoAnimacion.setVisible(false, true);
                // Together with the setVisible call, start plays the sequence again from its first
                // frame on every tap, even if a previous run was still going.
                fondoAnimacion.start();
            }
        });

        typeWritter.createTextWritterDesaparece(Salas_Palacio_una.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_13_4), bocadillo,12000);
        super.mostrarObjetosPistas();


        super.iniciarAnuncios();
        super.mostrarPistas();

    }

    @Override
    public void atras(View view) {
        finish();
    }



}
