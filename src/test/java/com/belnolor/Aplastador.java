package com.belnolor;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.belnolor.objetos.JuegoAplastar.Jugador;
import com.belnolor.objetos.JuegoAplastar.Visor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The player's eyes on stage 6's crush game (step `aplastar <ms>`): it looks where the sprites
 * are and touches the middle of a good one that no other sprite covers, then waits as a player
 * does before the next touch (the game ignores touches closer than 500 ms), until the lose layer
 * shows, the screen changes or the time is up. The game itself runs as always: its thread moves
 * the sprites, its touch handler crushes and scores.
 */
final class Aplastador {

    /** Half the box around a touch the game also tests (it looks up to 8 px around the finger). */
    private static final int MARGEN = 10;

    private Aplastador() {
    }

    static void jugar(Dispositivo d, long ms) {
        Activity pantalla = d.actual();
        for (long t = 0; t < ms && d.actual() == pantalla && !perdido(pantalla); t += 520) {
            tocar(d, false);
            d.esperar(520);
        }
    }

    /**
     * Touches a good sprite (malo false) or a bad one (malo true) that lies on top at its middle,
     * as a finger on the `surface` layer; false when none is free to touch now. The sprites stay
     * still meanwhile: the game's thread moves them holding the same lock.
     */
    static boolean tocar(Dispositivo d, boolean malo) {
        Activity pantalla = d.actual();
        Visor visor = visor(pantalla);
        synchronized (visor.getHolder()) {
            Point p = punto(visor, malo);
            if (p == null) {
                return false;
            }
            d.paso("touch surface down " + p.x + " " + p.y);
            // The 25th crush leaves the screen at once.
            if (d.actual() == pantalla) {
                d.paso("touch surface up " + p.x + " " + p.y);
            }
            return true;
        }
    }

    static Visor visor(Activity aplastar) {
        return (Visor) ((ViewGroup) aplastar.findViewById(R.id.surface)).getChildAt(0);
    }

    /** The game's own sprite list (a copy, in its order: later ones are drawn on top). */
    @SuppressWarnings("unchecked")
    static List<Jugador> sprites(Visor visor) {
        try {
            Field f = Visor.class.getDeclaredField("sprites");
            f.setAccessible(true);
            return new ArrayList<>((List<Jugador>) f.get(visor));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The middle of a sprite of the wanted kind that no later sprite reaches near. */
    private static Point punto(Visor visor, boolean malo) {
        List<Jugador> sprites = sprites(visor);
        for (int i = sprites.size() - 1; i >= 0; i--) {
            Jugador s = sprites.get(i);
            if (s.getEsMalo() != malo) {
                continue;
            }
            int x = s.getX() + campo(s, "ancho") / 2, y = s.getY() + campo(s, "alto") / 2;
            boolean libre = s.isCollision(x, y);
            for (int j = i + 1; j < sprites.size() && libre; j++) {
                Jugador encima = sprites.get(j);
                libre = !(encima.isCollision(x - MARGEN, y - MARGEN) || encima.isCollision(x + MARGEN, y - MARGEN)
                        || encima.isCollision(x - MARGEN, y + MARGEN) || encima.isCollision(x + MARGEN, y + MARGEN));
            }
            if (libre) {
                return new Point(x, y);
            }
        }
        return null;
    }

    private static int campo(Jugador s, String nombre) {
        try {
            Field f = Jugador.class.getDeclaredField(nombre);
            f.setAccessible(true);
            return f.getInt(s);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean perdido(Activity aplastar) {
        return aplastar.findViewById(R.id.capaFinalizar).getVisibility() == View.VISIBLE;
    }
}
