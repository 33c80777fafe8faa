package com.belnolor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.belnolor.objetos.JuegoVideoconsola.ObjetosJuego.Jugador;
import com.belnolor.objetos.JuegoVideoconsola.ObjetosJuego.Obstaculo;
import com.belnolor.objetos.JuegoVideoconsola.Visor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The player's eyes on stage 4's console (step `esquivar <ms>`): every 20 ms it looks where the
 * ship and the rising rocks are and holds the arrow key that takes the ship out of the way of the
 * nearest rock still to come, as a player does, until the win or lose layer shows or the time is
 * up. The game itself runs as always: its thread, its rocks, its collisions and its score.
 */
final class Esquivar {

    private Esquivar() {
    }

    static void jugar(Dispositivo d, long ms) {
        Activity consola = d.actual();
        Visor visor = visor(consola);
        String pulsada = null;
        for (long t = 0; t < ms && d.actual() == consola && !terminado(consola); t += 20) {
            String tecla = tecla(nave(visor), rocas(visor), visor.getWidth());
            if (pulsada != null && !pulsada.equals(tecla)) {
                d.paso("touch " + pulsada + " up 5 5");
                pulsada = null;
            }
            if (tecla != null && pulsada == null) {
                d.paso("touch " + tecla + " down 5 5");
                pulsada = tecla;
            }
            d.esperar(20);
        }
        if (pulsada != null && d.actual() == consola) {
            d.paso("touch " + pulsada + " up 5 5");
        }
    }

    /** Where the ship is drawn. */
    static Rect nave(Visor visor) {
        return Esquivar.<Jugador>lista(visor, "jugador").get(0).GetBounds();
    }

    /** Where the rocks on screen are drawn. */
    static List<Rect> rocas(Visor visor) {
        List<Rect> rocas = new ArrayList<>();
        for (Obstaculo o : Esquivar.<Obstaculo>lista(visor, "spikes")) {
            if (o != null) {
                rocas.add(o.GetBounds());
            }
        }
        return rocas;
    }

    static Visor visor(Activity consola) {
        return (Visor) ((ViewGroup) consola.findViewById(R.id.pantalla)).getChildAt(0);
    }

    private static boolean terminado(Activity consola) {
        return consola.findViewById(R.id.capaGanar).getVisibility() == View.VISIBLE
                || consola.findViewById(R.id.capaFinalizar).getVisibility() == View.VISIBLE;
    }

    /** The key that moves the ship off the nearest rock's path, or null when it is clear. */
    private static String tecla(Rect nave, List<Rect> rocas, int ancho) {
        Rect cerca = null;
        for (Rect r : rocas) {
            if (r.bottom > nave.top && (cerca == null || r.top < cerca.top)) {
                cerca = r;
            }
        }
        int margen = 6;
        if (cerca == null || cerca.left >= nave.right + margen || nave.left >= cerca.right + margen) {
            return null;
        }
        int izquierda = cerca.left - nave.width() - margen;
        int derecha = cerca.right + margen;
        boolean caben = derecha + nave.width() <= ancho;
        boolean izq = izquierda >= 0 && (!caben || nave.left - izquierda <= derecha - nave.left);
        return izq ? "teclaIzquierda" : "teclaDerecha";
    }

    /** A copy of one of the game's lists, which its thread changes while we look. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> lista(Visor visor, String nombre) {
        try {
            Field f = Visor.class.getDeclaredField(nombre);
            f.setAccessible(true);
            while (true) {
                try {
                    return new ArrayList<>((List<T>) f.get(visor));
                } catch (RuntimeException cambiando) {
                    // changed while copying: look again
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
