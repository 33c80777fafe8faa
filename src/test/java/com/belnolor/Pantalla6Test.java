/*
 * Robolectric tests for stage 6, which runs from the crush mini-game through the can, the palace
 * rooms and the sewer to the bomb and its two endings. Flags are written straight into the game
 * preferences with guardar. arrancar always saves pantalla_5 first and then starts the device at
 * the point the given flags lead to. The checks cover which activity is shown, view visibility,
 * texts, saved flags, and whether sensor listeners, countdowns or bomb activity are still running
 * after a screen ends.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnolor.objetos.JuegoAplastar.Jugador;
import com.belnolor.objetos.JuegoAplastar.Visor;
import com.belnolor.pantalla_6.Alcantarilla;
import com.belnolor.pantalla_6.Aplastar;
import com.belnolor.pantalla_6.Bomba;
import com.belnolor.pantalla_6.Palacio_real_texto_2;
import com.belnolor.pantalla_6.Palacio_real_texto_3;
import com.belnolor.pantalla_6.Pantalla_fin;
import com.belnolor.pantalla_6.Salas_Palacio;
import com.belnolor.pantalla_6.Salas_Palacio_tres;
import com.belnolor.pantalla_6.Salas_Palacio_una;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Stage 6: the crush game, the can, the palace rooms, the sewer and the bomb's two endings. */
@RunWith(RobolectricTestRunner.class)
public class Pantalla6Test {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * commit() writes synchronously, so the flags are stored before the device reads them at
     * start.
     */
    private static void guardar(String... banderas) {
        for (String b : banderas) {
            Dispositivo.juego().edit().putBoolean(b, true).commit();
        }
    }

    private static boolean bandera(String nombre) {
        return Dispositivo.juego().getBoolean(nombre, false);
    }

    /**
     * pantalla_5 is saved before the others because every test here starts past stage 5.
     */
    private static Dispositivo arrancar(String... banderas) {
        guardar("pantalla_5");
        return Dispositivo.conProgreso(true, banderas);
    }

    private static String texto(Dispositivo d, String id) {
        return ((TextView) d.vista(id)).getText().toString();
    }

    /**
     * Takes an R.id, unlike texto, which takes the id's name.
     */
    private static int visibilidad(Dispositivo d, int id) {
        return d.actual().findViewById(id).getVisibility();
    }

    // Aplastar
    // ===========================================================================================

    @Test
    public void aplastarEmpiezaCuentaPierdeYVuelveAEmpezar() {
        Dispositivo d = arrancar("pantalla_6_1_pre", "pantalla_6_2");
        assertEquals(Aplastar.class, d.actual().getClass());
        // Tapping the start layer begins the round with 35 s on the clock.
        d.paso("click capaInicio");
        assertEquals("35s", texto(d, "segundosQuedan"));
        // The first sprite's position is sampled to show that the bugs move on their own while
        // time passes.
        Jugador uno = Aplastador.sprites(Aplastador.visor(d.actual())).get(0);
        int x = uno.getX(), y = uno.getY();
        d.esperar(500);
        assertTrue("the bugs move", uno.getX() != x || uno.getY() != y);

        // Aplastador.tocar is retried every 100 ms until it reports a hit. With false, the hit
        // scores one point; with true, it ends the round on the final layer.
        while (!Aplastador.tocar(d, false)) {
            d.esperar(100);
        }
        assertEquals("1", texto(d, "puntos"));
        d.esperar(520);
        while (!Aplastador.tocar(d, true)) {
            d.esperar(100);
        }
        assertEquals(View.VISIBLE, visibilidad(d, R.id.capaFinalizar));

        // The lost activity is kept so the next check can prove that retrying starts a new
        // instance, not the same one.
        Activity perdida = d.actual();
        d.paso("click capaFinalizar");
        assertNotSame(perdida, d.actual());
        assertEquals(Aplastar.class, d.actual().getClass());
        assertEquals(View.VISIBLE, visibilidad(d, R.id.capaInicio));

        // Out of time (the countdown runs on the main thread's clock) also loses.
        d.paso("click capaInicio");
        // Advances the main looper 37 s, past the 35 s countdown, because the countdown runs on
        // that looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(37));
        d.estabilizar();
        // d.estado() is the failure message, so a failure prints what the screen shows.
        assertEquals(d.estado(), View.VISIBLE, visibilidad(d, R.id.capaFinalizar));
        // Neither kind of loss saves pantalla_6_3.
        assertFalse(bandera("pantalla_6_3"));
        d.esperar(2000);
        assertFalse("the countdown has ended", Dispositivo.queda(Visor.class));
    }

    @Test
    public void veinticincoBichosBuenosPasanAlJardinero() {
        Dispositivo d = arrancar("pantalla_6_1_pre", "pantalla_6_2");
        d.paso("click capaInicio");
        // The device plays the round by itself for 34 s, under the 35 s limit, and wins it.
        d.paso("aplastar 34000");
        assertEquals(Palacio_real_texto_2.class, d.actual().getClass());
        assertTrue(bandera("pantalla_6_3"));
    }

    // Lata_agitar
    // ===========================================================================================

    @Test
    public void treintaSacudidasOToquesRevientanLaLata() {
        Dispositivo d = arrancar("pantalla_6_1_pre", "pantalla_6_2", "pantalla_6_3", "pantalla_6_2_pre");
        // The first reading only sets the start; a tilt without the phone upright counts nothing.
        d.pasos("sensor 0 9.8 0", "sensor 7 2 9", "wait 150");
        // Twenty-nine upright readings, with y at 9.5 and x alternating between 7 and -7. Each one
        // counts as a shake, so one more is needed.
        for (int i = 0; i < 29; i++) {
            d.pasos("sensor " + (i % 2 == 0 ? 7 : -7) + " 9.5 1", "wait 150");
        }
        d.paso("wait 6000");
        // After 29 shakes the bubble must not yet show the burst text.
        assertNotEquals(app().getString(R.string.texto_pantalla_6_12), texto(d, "textoBocadillo"));
        // The 30th, by hand.
        d.pasos("click lata", "wait 6000");
        assertEquals(app().getString(R.string.texto_pantalla_6_12), texto(d, "textoBocadillo"));
        d.paso("click lata");
        assertEquals(Palacio_real_texto_3.class, d.actual().getClass());
        assertTrue(bandera("pantalla_6_4"));
        // Once the can has burst, no sensor listener is left registered.
        assertTrue("the can no longer listens", shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
    }

    // Salas_Palacio and its rooms
    // ===========================================================================================

    @Test
    public void elSalonLlevaALasSalasYVuelve() {
        Dispositivo d = arrancar("pantalla_6_4_pre");
        assertEquals(Salas_Palacio.class, d.actual().getClass());
        Activity salon = d.actual();
        // The room is targeted by its button's label string, not by a view id.
        d.paso("click " + app().getString(R.string.salas_palacio_sala_una));
        assertEquals(Salas_Palacio_una.class, d.actual().getClass());
        d.paso("click botoncito");
        // Clicking the button starts its AnimationDrawable background.
        assertTrue(((AnimationDrawable) d.vista("botoncito").getBackground()).isRunning());
        d.paso("click salas_palacio_una_boton_atras");
        // Going back returns the same salon instance, not a new one.
        assertEquals(salon, d.actual());
        d.paso("click " + app().getString(R.string.salas_palacio_sala_tres));
        assertEquals(Salas_Palacio_tres.class, d.actual().getClass());
        d.paso("click salas_palacio_tres_boton_atras");
        assertEquals(salon, d.actual());
    }

    /** Drags a piece by two moves of (dx, dy) each: a move shifts it by the touch point less 80 px. */
    private static void arrastrar(Dispositivo d, String pieza, int dx, int dy) {
        // Each move lands at (80+dx, 80+dy) and shifts the piece by (dx, dy), so two moves shift
        // it by (2dx, 2dy). For example, (0, -76) lifts a piece by 152 px.
        d.pasos("touch " + pieza + " down 28 28", "touch " + pieza + " move " + (80 + dx) + " " + (80 + dy),
                "touch " + pieza + " move " + (80 + dx) + " " + (80 + dy));
    }

    @Test
    public void lasCuatroCadenasYLasPalancasAbrenLaAlcantarilla() {
        Dispositivo d = arrancar("pantalla_6_4_pre");
        d.pasos("click " + app().getString(R.string.salas_palacio_sala_tres), "wait 1000");
        // A piece let go away from its slot goes back.
        View estrella = d.vista("puzle_estrella1");
        float x = estrella.getX(), y = estrella.getY();
        // The release is sent away from any slot, so the piece returns to within 0.01 px of where
        // it started.
        d.pasos("touch puzle_estrella1 down 28 28", "touch puzle_estrella1 move 80 40", "touch puzle_estrella1 up 28 28");
        assertEquals(x, estrella.getX(), 0.01);
        assertEquals(y, estrella.getY(), 0.01);
        // Lever 2 does nothing while the chains are not done.
        d.paso("click opcion2");
        assertEquals(View.GONE, visibilidad(d, R.id.click));

        // The first four pieces each go straight up 152 px.
        for (String primera : new String[] {"puzle_estrella1", "puzle_molino1", "puzle_flor1", "puzle_huella1"}) {
            arrastrar(d, primera, 0, -76);
        }
        // The next four go 160 px sideways and 78 px up, two to each side.
        arrastrar(d, "puzle_luna1", 80, -39);
        arrastrar(d, "puzle_rayo1", 80, -39);
        arrastrar(d, "puzle_corazon1", -80, -39);
        arrastrar(d, "puzle_pelota1", -80, -39);
        // Lever 1 then lever 2, with the chains done, reveals the hidden click view.
        d.paso("click opcion1");
        d.paso("click opcion2");
        assertEquals(View.VISIBLE, visibilidad(d, R.id.click));
        d.pasos("click opcion1", "click click");
        assertEquals(Alcantarilla.class, d.actual().getClass());
        // Reaching the sewer saves pantalla_6_7, so the restart below reopens the Alcantarilla
        // screen.
        assertTrue(bandera("pantalla_6_7"));

        d.paso("restart");
        assertEquals(Alcantarilla.class, d.actual().getClass());
        // A short drag on the sewer's wheel is enough to move on to the bomb.
        d.pasos("touch imagenGirar down 200 100", "touch imagenGirar move 150 60", "touch imagenGirar up 150 60");
        assertEquals(Bomba.class, d.actual().getClass());
    }

    // Bomba and Pantalla_fin
    // ===========================================================================================

    private static void verFin(Dispositivo d, int titulo, int texto) {
        // Checks the screen, the title and the body text, each against its string resource.
        assertEquals(Pantalla_fin.class, d.actual().getClass());
        assertEquals(app().getString(titulo), texto(d, "tituloFin"));
        assertEquals(app().getString(texto), texto(d, "textoFin"));
    }

    @Test
    public void cadaCableLlevaASuFinalYElFinalSeQueda() {
        // These two flags start the game straight at the bomb.
        Dispositivo d = arrancar("pantalla_6_7", "pantalla_6_al");
        assertEquals(Bomba.class, d.actual().getClass());
        d.paso("click bomba_boton_azul");
        verFin(d, R.string.fin_titulo_ganas, R.string.fin_texto_ganas);
        d.esperar(1000);
        // One second after the end screen appears, nothing from Bomba is still running.
        assertFalse("the bomb's light went with it", Dispositivo.queda(Bomba.class));
        d.paso("restart");
        verFin(d, R.string.fin_titulo_ganas, R.string.fin_texto_ganas);

        // A fresh game that reaches the bomb again and cuts the red wire.
        app().getSharedPreferences("game", Context.MODE_PRIVATE).edit().clear().commit();
        // The clear above also removed pantalla_5, so it is saved again along with the bomb flags
        // before restarting.
        guardar("pantalla_5", "pantalla_6_7", "pantalla_6_al");
        d.paso("restart");
        assertEquals(Bomba.class, d.actual().getClass());
        d.paso("click bomba_boton_rojo");
        verFin(d, R.string.fin_titulo_pierdes, R.string.fin_texto_pierdes);
        d.paso("restart");
        verFin(d, R.string.fin_titulo_pierdes, R.string.fin_texto_pierdes);
    }
}
