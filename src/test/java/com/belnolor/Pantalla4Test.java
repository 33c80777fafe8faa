/*
 * Robolectric tests of stage 4's console game, reached from the pantalla_3 and pantalla_4_1_pre
 * keys. They read the game's Visor through Esquivar for the ship's and rocks' bounds, and count
 * frames through Superficie. They check that the keys keep the ship inside the view, that each
 * rock scores one point, and that the frame rate stays under 40. They also check that sound plays
 * after home, that a crash shows the lose layer, and that reaching 60 saves pantalla_4_1. mantener
 * holds a key until two reads of the ship's bounds match.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.belnolor.objetos.JuegoVideoconsola.Visor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

/** Stage 4's console game (pantalla_4.Consola): its thread, the ship, the rocks and the score. */
@RunWith(RobolectricTestRunner.class)
public class Pantalla4Test {

    /** The console, as stage 4's Intro opens it after Sol_Texto_1. */
    private static Dispositivo consola() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_3", "pantalla_4_1_pre");
        assertEquals(com.belnolor.pantalla_4.Consola.class, d.actual().getClass());
        return d;
    }

    private static boolean visible(Dispositivo d, int id) {
        return d.actual().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String puntos(Dispositivo d) {
        return ((TextView) d.actual().findViewById(R.id.puntos)).getText().toString();
    }

    /** Holds a key until the ship stops moving (at most 5 s) and gives where it stopped. */
    private static Rect mantener(Dispositivo d, Visor visor, String tecla) {
        d.paso("touch " + tecla + " down 5 5");
        Rect antes = null, ahora = Esquivar.nave(visor);
        // antes starts null, so the loop runs at least once. It then stops when two reads 300 ms
        // apart are equal, or after 5000 ms.
        for (int t = 0; t < 5000 && !ahora.equals(antes); t += 300) {
            antes = ahora;
            d.paso("wait 300");
            ahora = Esquivar.nave(visor);
        }
        d.paso("touch " + tecla + " up 5 5");
        return ahora;
    }

    @Test
    public void startEmpiezaLasTeclasMuevenLaNaveDentroYCadaRocaSumaUnPunto() {
        Dispositivo d = consola();
        d.paso("click botonStart");
        Visor visor = Esquivar.visor(d.actual());
        int ancho = visor.getWidth();
        Rect nave = Esquivar.nave(visor);
        assertTrue(nave.left > 0 && nave.right < ancho);

        // Held long enough, the ship stops exactly at the view's edges: left at 0 and right at the
        // width.
        assertEquals(0, mantener(d, visor, "teclaIzquierda").left);
        assertEquals(ancho, mantener(d, visor, "teclaDerecha").right);

        // The first rock comes 4 s after START, from the bottom, and rises
        for (int t = 0; t < 6000 && puntos(d).equals("0"); t += 100) {
            d.paso("wait 100");
        }
        // The loop ends as soon as the score leaves 0, so reading 1 means exactly one rock was
        // counted.
        assertEquals("1", puntos(d));
        List<Rect> rocas = Esquivar.rocas(visor);
        assertEquals(1, rocas.size());
        d.paso("wait 300");
        // 300 ms later the same rock's top is smaller, so it moves up the screen.
        assertTrue(Esquivar.rocas(visor).get(0).top < rocas.get(0).top);
        assertFalse(visible(d, R.id.capaFinalizar));
    }

    @Test
    public void elJuegoVaATreintaFotogramasPorSegundo() {
        Dispositivo d = consola();
        d.paso("click botonStart");
        Visor visor = Esquivar.visor(d.actual());
        int antes = Superficie.fotogramas(visor);
        long desde = System.nanoTime();
        d.esperar(1000);
        // Frames drawn over the real elapsed time in nanoseconds, scaled to one second. Only an
        // upper bound of 40 is asserted.
        double porSegundo = (Superficie.fotogramas(visor) - antes) * 1e9 / (System.nanoTime() - desde);
        assertTrue(porSegundo + " fps", porSegundo < 40);
    }

    @Test
    public void alVolverALaConsolaSuenaOtraVez() throws ReflectiveOperationException {
        Dispositivo d = consola();
        Field campo = com.belnolor.pantalla_4.Consola.class.getDeclaredField("mp");
        campo.setAccessible(true);
        MediaPlayer sonido = (MediaPlayer) campo.get(d.actual());
        // As on a device, a call in the wrong state fails
        shadowOf(sonido).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // EMULATE makes a call in the wrong state fail. So the player reporting that it plays
        // after home shows that it resumed in a valid state.
        d.paso("home");
        assertTrue(sonido.isPlaying());
    }

    @Test
    public void unChoqueMuestraLaCapaDePerderYStartReiniciaLaConsola() {
        Dispositivo d = consola();
        Activity primera = d.actual();
        // The first rock rises in the middle, where the ship waits
        d.pasos("click botonStart", "wait 7000");
        // Left unmoved for 7 s, the ship is hit. The lose layer shows and the stage flag stays
        // false.
        assertTrue(visible(d, R.id.capaFinalizar));
        assertFalse(Dispositivo.juego().getBoolean("pantalla_4_1", false));

        // START after losing gives a new Consola instance, with the cover layer back and the score
        // at 0.
        d.paso("click botonStart");
        assertEquals(com.belnolor.pantalla_4.Consola.class, d.actual().getClass());
        assertNotSame(primera, d.actual());
        assertTrue(visible(d, R.id.colorCapaEncima));
        assertEquals("0", puntos(d));
    }

    @Test
    public void alLlegarASesentaPuntosSeGuardaYStartAbreSol_Texto_2() {
        Dispositivo d = consola();
        d.paso("click botonStart");
        Visor visor = Esquivar.visor(d.actual());
        // The score path each rock takes, 59 times: not yet a win
        for (int i = 0; i < 59; i++) {
            // Calling comprobarPuntos directly scores without any rock. The 100 ms wait below lets
            // the score text catch up.
            visor.comprobarPuntos();
        }
        d.paso("wait 100");
        assertEquals("59", puntos(d));
        assertFalse(visible(d, R.id.capaGanar));
        assertFalse(Dispositivo.juego().getBoolean("pantalla_4_1", false));

        // The game's first rock makes 60
        for (int t = 0; t < 6000 && !visible(d, R.id.capaGanar); t += 100) {
            d.paso("wait 100");
        }
        // The first real rock takes the score from 59 to 60. That shows the win layer and saves
        // pantalla_4_1.
        assertEquals("60", puntos(d));
        assertTrue(visible(d, R.id.capaGanar));
        assertTrue(Dispositivo.juego().getBoolean("pantalla_4_1", false));

        // After a win, START opens Sol_Texto_2 instead of restarting the console.
        d.paso("click botonStart");
        assertEquals(com.belnolor.pantalla_4.Sol_Texto_2.class, d.actual().getClass());
    }
}
