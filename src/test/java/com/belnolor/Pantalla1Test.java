/*
 * Robolectric tests of stage 1. They drive each screen through Dispositivo text steps, then check
 * the shown activity, visible layers, TextView texts and the flags in Dispositivo.juego(). Each
 * test starts from progress keys that land it on the screen under test: the password on Reloj_1,
 * or the stopwatch and step counter on Reloj_2. Steps are counted both from taps and from
 * accelerometer readings. Reopening the step counter must leave one sensor listener, and leaving
 * must remove it.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stage 1: the watch's password (Reloj_1), its stopwatch and its step test (Reloj_2). */
@RunWith(RobolectricTestRunner.class)
public class Pantalla1Test {

    private static String texto(Dispositivo d, int id) {
        return ((TextView) d.actual().findViewById(id)).getText().toString();
    }

    private static boolean mostrada(Dispositivo d, int id) {
        return d.actual().findViewById(id).isShown();
    }

    @Test
    public void volverALaContrasenaConservaElNombreGuardado() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_video", "pantalla_1_1_mensaje");
        // restart rebuilds the activity after Siguiente. The password layer showing again, and the
        // stored name, prove that the registration survives it.
        d.pasos("click Registrarse", "type nombredeusario Lucía", "click Siguiente", "restart");
        assertTrue(mostrada(d, R.id.capaContrasena));
        assertEquals("Lucía", Dispositivo.juego().getString("nombre", null));
    }

    @Test
    public void laContrasena0943EnciendeElReloj() {
        // The name is registered: Reloj_1 comes back at the password.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_video", "pantalla_1_1_nombre");
        assertEquals(com.belnolor.pantalla_1.Reloj_1.class, d.actual().getClass());
        // Typing 0943 and clicking Entrar both moves to Reloj_2 and saves pantalla_1_1, the key
        // that later tests start from.
        d.pasos("type textoContranumerica 0943", "click Entrar");
        assertEquals(com.belnolor.pantalla_1.Reloj_2.class, d.actual().getClass());
        assertTrue(Dispositivo.juego().getBoolean("pantalla_1_1", false));
    }

    @Test
    public void otraContrasenaMuestraElErrorYNoAvanza() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_video", "pantalla_1_1_nombre");
        // 9043 has the same digits as 0943 in another order, so the check depends on order, not
        // just on which digits are typed.
        d.pasos("type textoContranumerica 9043", "click Entrar");
        assertEquals(com.belnolor.pantalla_1.Reloj_1.class, d.actual().getClass());
        assertTrue(mostrada(d, R.id.errorcontra));
        assertFalse(Dispositivo.juego().getBoolean("pantalla_1_1", false));
    }

    @Test
    public void elCronometroEn0113DesbloqueaLosPasos() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_1");
        // The 500 ms and 1500 ms waits let the menu open before each click. At 65 s the stopwatch
        // reads 01:0x and the crono flag is still unset.
        d.pasos("wait 500", "click Menú", "wait 1500", "click Cronómetro", "click btnStart", "wait 65000");
        assertTrue(texto(d, R.id.chronometer1).startsWith("01:0"));
        assertFalse(Dispositivo.juego().getBoolean("pantalla_1_1_crono", false));

        // 12 s more runs well past 01:13, so reading exactly 01:13 shows that it stopped there
        // instead of running on.
        d.pasos("wait 12000");
        // It stops by itself at 01:13 and the watch gets the message that opens the step test.
        assertEquals("01:13", texto(d, R.id.chronometer1));
        assertTrue(Dispositivo.juego().getBoolean("pantalla_1_1_crono", false));
        assertTrue(mostrada(d, R.id.capaMensajes));
        assertEquals(d.actual().getString(R.string.texto_mensaje3), texto(d, R.id.textoMensaje));
    }

    @Test
    public void antesDelCronometroElPodometroNoCuenta() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_1");
        // Without pantalla_1_1_crono, neither a tap on textoPasos nor a rise of 1.2 in x is
        // counted.
        d.pasos("wait 500", "click Menú", "wait 1500", "click Podómetro", "click textoPasos",
                "sensor 1.0 0 9.8", "wait 300", "sensor 2.2 0 9.8");
        assertEquals("0", texto(d, R.id.textoPasos));
    }

    @Test
    public void veinticincoPasosTerminanLaPantallaYLeerMasLlevaAlMuseo() {
        // The stopwatch is done: Reloj_2 comes back at its message.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_1", "pantalla_1_1_crono");
        d.pasos("click textoLeerMas", "wait 1500", "click Menú", "wait 1500", "click Podómetro");
        // 24 taps leave the count one short, so pantalla_1 is still unset. The 25th tap below is
        // the one that saves it.
        for (int i = 0; i < 24; i++) {
            d.paso("click textoPasos");
        }
        assertFalse(Dispositivo.juego().getBoolean("pantalla_1", false));

        // The 1 s wait lets the end-of-stage message show before it is read.
        d.pasos("click textoPasos", "wait 1000");
        assertEquals("25", texto(d, R.id.textoPasos));
        assertTrue(Dispositivo.juego().getBoolean("pantalla_1", false));
        assertEquals(d.actual().getString(R.string.texto_mensaje4), texto(d, R.id.textoMensaje));

        d.pasos("click textoLeerMas");
        assertEquals(com.belnolor.pantalla_2.Intro.class, d.actual().getClass());
    }

    @Test
    public void reabrirElPodometroDejaUnSoloListenerYAlSalirNadaSigue() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_1", "pantalla_1_1_crono");
        // Closing and reopening Podómetro is the path that could register a second listener, so
        // the shadow's list must hold exactly one.
        d.pasos("click textoLeerMas", "wait 1500", "click Menú", "wait 1500", "click Podómetro",
                "click botonCerrarPasos", "click Podómetro");
        SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        assertEquals(1, shadowOf(sensores).getListeners().size());

        // After back and 1 s, no sensor listener and no pending Reloj_2 work remain.
        d.pasos("back", "wait 1000");
        assertTrue(shadowOf(sensores).getListeners().isEmpty());
        assertFalse("the clock stopped", Dispositivo.queda(com.belnolor.pantalla_1.Reloj_2.class));
    }

    @Test
    public void elAcelerometroCuentaUnPasoConUnaSubidaModerada() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_1", "pantalla_1_1_crono");
        d.pasos("click textoLeerMas", "wait 1500", "click Menú", "wait 1500", "click Podómetro",
                // the first reading is the reference; x rises 1.2: one step
                "sensor 1.0 0 9.8", "wait 300", "sensor 2.2 0 9.8", "wait 300");
        assertEquals("1", texto(d, R.id.textoPasos));

        // a jolt (x rises 3.5) and a drop are no steps
        d.pasos("sensor 5.7 0 9.8", "wait 300", "sensor 4.0 0 9.8", "wait 300");
        // 1.0 to 2.2, a rise of 1.2, counts. 2.2 to 5.7, a rise of 3.5, does not count, and
        // neither does the drop to 4.0. So an accepted rise lies above 0 and below 3.5.
        assertEquals("1", texto(d, R.id.textoPasos));
    }
}
