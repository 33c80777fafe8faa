/*
 * Robolectric tests of stage 3's phone activity, Movil, in three uses. These are linking and
 * unlocking with the code the watch shows, being opened from stage 5 only to look, and setting the
 * alarm that ends stage 5. Most tests drive Movil through Dispositivo steps from chosen progress
 * keys. One builds Movil directly with Robolectric and calls siguientePantalla before its
 * interstitial has loaded. The checks cover the activity class, layer visibility, the flags in
 * Dispositivo.juego(), and, when only looking, that no stored value changes.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belnolor.pantalla_3.Movil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Stage 3's phone (pantalla_3.Movil): the temple, the look from another screen, stage 5's alarm. */
@RunWith(RobolectricTestRunner.class)
public class Pantalla3Test {

    private static boolean visible(Dispositivo d, int id) {
        return d.actual().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void elMovilSeLiberaConElCodigoDelRelojYAbreLaCuartaPantalla() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2");
        d.pasos("wait 9000", "click bocadillo", "click bocadillo", "click bocadillo", "click bocadillo");
        assertEquals(com.belnolor.pantalla_3.Movil.class, d.actual().getClass());

        d.pasos("click botonVincular", "wait 500");
        assertEquals(com.belnolor.pantalla_3.Mensaje_desbloquear.class, d.actual().getClass());
        // The code is read from the message text rather than assumed, and the same 1873 is typed
        // below.
        assertTrue(((TextView) d.actual().findViewById(R.id.textoMensaje)).getText().toString().contains("1873"));
        d.pasos("click textoLeerMas");
        assertTrue(Dispositivo.juego().getBoolean("pantalla_3_vinculado", false));

        // A wrong code frees nothing
        d.pasos("type textoCodigo 1234", "click botonDesbloquear");
        assertEquals(com.belnolor.pantalla_3.Movil.class, d.actual().getClass());
        assertFalse(Dispositivo.juego().getBoolean("pantalla_3_sin_virus1", false));
        // With a wrong code, capaTerminar stays hidden, so the finish button cannot be reached.
        assertFalse(visible(d, R.id.capaTerminar));

        d.pasos("type textoCodigo 1873", "click botonDesbloquear");
        assertTrue(Dispositivo.juego().getBoolean("pantalla_3_sin_virus1", false));
        d.pasos("click botonTerminar", "wait 500");
        assertEquals(com.belnolor.pantalla_4.Intro.class, d.actual().getClass());
        assertTrue(Dispositivo.juego().getBoolean("pantalla_3", false));
        assertTrue(Dispositivo.juego().getBoolean("pantalla_3_1", false));

        // After restart the game opens at stage 4's Intro, so the flags saved here decide the
        // launch.
        d.paso("restart");
        assertEquals(com.belnolor.pantalla_4.Intro.class, d.actual().getClass());
    }

    @Test
    public void continuarAntesDeQueCargueElAnuncioPasaIgual() {
        // The flags are written directly, so Movil is built with linking and unlocking already
        // done.
        Dispositivo.juego().edit().putBoolean("pantalla_1", true).putBoolean("pantalla_2", true)
                .putBoolean("pantalla_3_vinculado", true).putBoolean("pantalla_3_sin_virus1", true).commit();
        // Just opened: the interstitial is still loading.
        Movil movil = Robolectric.buildActivity(Movil.class).create().start().resume().get();
        // The button's handler is called straight after resume. getNextStartedActivity reads the
        // intent it sent, which must name stage 4's Intro even with no ad ready.
        movil.siguientePantalla(movil.findViewById(R.id.botonTerminar));
        assertEquals(com.belnolor.pantalla_4.Intro.class.getName(),
                shadowOf(movil.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void abiertoDesdeOtraPantallaSoloSeMiraYAtrasVuelve() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_4", "pantalla_3_1_pre", "pantalla_5_1_pre", "pantalla_5_2");
        assertEquals(com.belnolor.pantalla_5.CircleTest.class, d.actual().getClass());
        // A copy of every stored value, compared after back to prove that looking changed nothing.
        HashMap<String, Object> antes = new HashMap<>(Dispositivo.juego().getAll());

        d.paso("click movil");
        assertEquals(com.belnolor.pantalla_3.Movil.class, d.actual().getClass());
        assertTrue(visible(d, R.id.capaAtras));
        // Only the back layer shows. The link, code and alarm layers stay hidden in this mode.
        assertFalse(visible(d, R.id.capaVincular) || visible(d, R.id.capaCodigo) || visible(d, R.id.capaAlarma));

        d.paso("back");
        assertEquals(com.belnolor.pantalla_5.CircleTest.class, d.actual().getClass());
        assertEquals(antes, new HashMap<>(Dispositivo.juego().getAll()));
    }

    @Test
    public void laAlarmaDeLaNotaTerminaLaQuintaPantalla() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_4", "pantalla_3_1_pre", "pantalla_5_1_pre", "pantalla_5_2",
                "pantalla_5_1_1", "pantalla_5_1_2", "pantalla_5_1_3");
        assertEquals(com.belnolor.pantalla_5.Nota_debod.class, d.actual().getClass());
        d.paso("click movil");

        // A wrong time sets nothing
        d.pasos("type textoAlarma 07:00", "click botonAlarma", "wait 5000");
        // Even 5 s after 07:00, Movil stays on top and no flag is set.
        assertEquals(com.belnolor.pantalla_3.Movil.class, d.actual().getClass());
        assertFalse(Dispositivo.juego().getBoolean("pantalla_5_1_4", false));

        d.pasos("type textoAlarma 06:45", "click botonAlarma");
        assertTrue(Dispositivo.juego().getBoolean("pantalla_5_1_4", false));
        // 3.5 s after 06:45 is accepted, stage 6's Intro opens and pantalla_5 is saved.
        d.paso("wait 3500");
        assertEquals(com.belnolor.pantalla_6.Intro.class, d.actual().getClass());
        assertTrue(Dispositivo.juego().getBoolean("pantalla_5", false));
    }
}
