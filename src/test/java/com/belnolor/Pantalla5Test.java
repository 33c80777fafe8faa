/*
 * Robolectric tests that play stage 5 as a player would. Each test starts a Dispositivo from saved
 * progress flags and feeds it scripted steps such as touch, click and wait. It then checks the
 * current activity's class, view visibility, the speech bubble's text, toasts and the boolean
 * flags in Dispositivo.juego(). girar and punto turn dial moves, given as angles, into pixel
 * touches. encenderLinterna runs the fixed menu path to the watch's torch.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnolor.pantalla_5.CircleTest;
import com.belnolor.pantalla_5.Mensaje_debod;
import com.belnolor.pantalla_5.Nota_debod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stage 5: the stone dial, then the watch's torch that finds the note. */
@RunWith(RobolectricTestRunner.class)
public class Pantalla5Test {

    /**
     * Flags that start the game at the dial, where CircleTest is expected. The first test shows
     * that reading the message sets pantalla_5_2 and solving the dial sets pantalla_5_1_1, so
     * HASTA_LA_GRIETA starts past both.
     */
    private static final String[] HASTA_LA_RUEDA = {"pantalla_4", "pantalla_5_1_pre"};
    private static final String[] HASTA_LA_GRIETA = {"pantalla_4", "pantalla_5_1_pre", "pantalla_5_2", "pantalla_5_1_1"};

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A flag that was never saved reads as false.
     */
    private static boolean bandera(String nombre) {
        return Dispositivo.juego().getBoolean(nombre, false);
    }

    /** One turn of the dial: grab at one angle, drag to another and let go (0 deg right, counterclockwise). */
    private static void girar(Dispositivo d, double desde, double hasta) {
        // The three steps hit points on a circle of radius 100 px around the dial's centre, so
        // only the angle tells the moves apart.
        d.paso("touch imagenGirar down " + punto(d, desde));
        d.paso("touch imagenGirar move " + punto(d, hasta));
        d.paso("touch imagenGirar up " + punto(d, hasta));
        // The lights show right or wrong for 2 s, when the dial takes no turns.
        d.esperar(2100);
    }

    /**
     * Screen y grows downward, so the sine is subtracted to make angles run counterclockwise. For
     * a 400×400 view at 130°, cos ≈ -0.643 and sin ≈ 0.766, which gives x = round(200 - 64.3) =
     * 136 and y = round(200 - 76.6) = 123.
     */
    private static String punto(Dispositivo d, double grados) {
        View rueda = d.vista("imagenGirar");
        double r = Math.toRadians(grados);
        return Math.round(rueda.getWidth() / 2.0 + 100 * Math.cos(r)) + " "
                + Math.round(rueda.getHeight() / 2.0 - 100 * Math.sin(r));
    }

    private static String bocadillo(Dispositivo d) {
        // Waits 12 s before reading the bubble, so the check sees the text the turn produced.
        d.esperar(12000);
        return ((TextView) d.vista("textoBocadillo")).getText().toString();
    }

    @Test
    public void elPrimerGiroTraeElMensajeYElOrdenAbreLaGrieta() {
        Dispositivo d = Dispositivo.conProgreso(true, HASTA_LA_RUEDA);
        assertEquals(CircleTest.class, d.actual().getClass());
        // Only down and move, with no up: this first grab of the dial is enough to switch to
        // Mensaje_debod.
        d.pasos("touch imagenGirar down " + punto(d, 130), "touch imagenGirar move " + punto(d, 120));
        assertEquals(Mensaje_debod.class, d.actual().getClass());
        // Reading on returns to the dial and saves pantalla_5_2, so a restart would not show the
        // message again.
        d.pasos("wait 4000", "click textoLeerMas");
        assertEquals(CircleTest.class, d.actual().getClass());
        assertTrue(bandera("pantalla_5_2"));

        // From the handle (up-left), onto nieve, cuadrado, punto, rombo and mar, each grab where
        // the last turn ended.
        girar(d, 130, 300);
        girar(d, 300, 60);
        girar(d, 60, 160);
        girar(d, 160, 110);
        girar(d, 110, 20);
        // Solving shows the crack and removes the stone game's layer.
        assertEquals(View.VISIBLE, d.actual().findViewById(R.id.grietaOculta).getVisibility());
        assertEquals(View.GONE, d.actual().findViewById(R.id.capaJuegoPiedra).getVisibility());
        assertTrue(bandera("pantalla_5_1_1"));
    }

    @Test
    public void unSimboloFueraDeOrdenVuelveAEmpezarYUnAgarreLejosNoCuenta() {
        // pantalla_5_2 is saved up front so that the message does not interrupt the first turn.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_4", "pantalla_5_1_pre", "pantalla_5_2");
        girar(d, 130, 300);
        // Grabbed far from where it was let go: the turn does nothing.
        girar(d, 200, 60);
        // The dial is still at 300°, where the first turn left it. Dragging to 160° lands on
        // punto, the third symbol, and skips cuadrado.
        girar(d, 300, 160);
        assertEquals(app().getString(R.string.texto_pantalla_5_error_piedra), bocadillo(d));
        // The count starts again: cuadrado, right as a second symbol, is now wrong.
        girar(d, 160, 60);
        // A second mistake shows a different error text from the first one.
        assertEquals(app().getString(R.string.texto_pantalla_5_error_piedra_2), bocadillo(d));
        assertFalse(bandera("pantalla_5_1_1"));
    }

    /**
     * Opens the objects layer, the watch, its menu and the torch, then switches the torch on. The
     * waits cover the screens' timed transitions.
     */
    private static void encenderLinterna(Dispositivo d) {
        d.pasos("wait 4000", "click abrirCapaObjetos", "click relojMenu", "wait 1000",
                "click botonMenu", "wait 1500", "click botonMenuLinterna", "click botonActivarLinterna", "wait 7000");
    }

    @Test
    public void laLinternaDelRelojIluminaLaGrietaYLaNotaSeQueda() {
        Dispositivo d = Dispositivo.conProgreso(true, HASTA_LA_GRIETA);
        encenderLinterna(d);
        // The bubble shows the found-note text right after the torch, with no extra wait.
        assertEquals(app().getString(R.string.texto_pantalla_5_11_2), ((TextView) d.vista("textoBocadillo")).getText().toString());
        assertTrue(bandera("pantalla_5_1_2"));
        d.paso("click botonAtras");
        assertEquals(Nota_debod.class, d.actual().getClass());
        // The note is still shown after a restart, so the saved pantalla_5_1_2 flag decides the
        // screen.
        d.paso("restart");
        assertEquals(Nota_debod.class, d.actual().getClass());
    }

    @Test
    public void sinFlashAvisaUnaVezYLaGrietaSeIluminaIgual() {
        // The torch's achievement already earned, so the error is the only toast.
        Dispositivo d = Dispositivo.conProgreso(false, "pantalla_4", "pantalla_5_1_pre", "pantalla_5_2", "pantalla_5_1_1", "logro_2");
        // Counts toasts relatively, because toasts from earlier in the run are still in the
        // shadow's count.
        int antes = ShadowToast.shownToastCount();
        encenderLinterna(d);
        // The first argument is false, which Partida uses for a device without a flash, so exactly
        // one toast, the no-flash error, appears.
        assertEquals(1, ShadowToast.shownToastCount() - antes);
        assertEquals(app().getString(R.string.error_no_flash), ShadowToast.getTextOfLatestToast());
        assertTrue(bandera("pantalla_5_1_2"));
        d.paso("click botonAtras");
        assertEquals(Nota_debod.class, d.actual().getClass());
    }

    @Test
    public void laLinternaAntesDeResolverLaRuedaNoGuardaNada() {
        // pantalla_5_1_1 is missing, so the dial is not solved yet.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_4", "pantalla_5_1_pre", "pantalla_5_2");
        encenderLinterna(d);
        assertFalse(bandera("pantalla_5_1_2"));
        d.paso("click botonAtras");
        // With nothing saved, going back returns to the dial instead of the note.
        assertEquals(CircleTest.class, d.actual().getClass());
    }
}
