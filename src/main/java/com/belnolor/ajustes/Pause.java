package com.belnolor.ajustes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.R;
import com.belnolor.util.Medall;
import com.belnolor.util.adapters.logros.RecyclerViewLogros;

/**
 * Pause menu: lists every achievement, the earned ones in colour, and returns to the game.
 */
public class Pause extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pausa);
        RecyclerView listaLogros = (RecyclerView) findViewById(R.id.listaLogros);
        // The layout manager is set here: the XML attribute is not read in this build.
        listaLogros.setLayoutManager(new LinearLayoutManager(this));
        listaLogros.setAdapter(new RecyclerViewLogros(this, new Medall(this).cargarLogros()));
    }

    public void volverJuego(View view) {
        finish();
    }
}
