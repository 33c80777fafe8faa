/*
 * Robolectric tests of stage 2: the safe's code, the camera's button order, the photo editor's
 * three bars, and the call that leads on to stage 3. Tests start from progress keys that place
 * them on CajaFuerte, Camara or Llamada_reloj, then act through Dispositivo steps. They check the
 * activity class, visible layers, the led's drawable and the flags in Dispositivo.juego(). barra
 * turns a bar value into a touch at the matching x, and editorDelTemplo reaches the editor with
 * the camera's photos already unlocked.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage 2: the safe behind the painting, the camera's buttons and photo, the call that ends it. */
@RunWith(RobolectricTestRunner.class)
public class Pantalla2Test {

    private static boolean mostrada(Dispositivo d, int id) {
        return d.actual().findViewById(id).isShown();
    }

    /** The bars run 0..100 over x 16..288 of their 304 px (16 px padding each side). */
    private static String barra(String id, int valor) {
        // Maps 0..100 linearly onto the 272 px between the paddings. For example, 85 gives 16 +
        // 231.2 = 247.2, rounded to 247, and 30 gives 16 + 81.6 = 97.6, rounded to 98.
        int x = Math.round(16 + valor * 272 / 100f);
        // Down and up are joined by a bar, so the caller splits them into two steps at the same
        // point.
        return "touch " + id + " down " + x + " 10|touch " + id + " up " + x + " 10";
    }

    /** Unlocked camera: Fotos, three swipes to the temple, Opciones, Editar. */
    private static Dispositivo editorDelTemplo() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2_2_pre", "pantalla_2_4_botones");
        // Each 1200 ms wait lets a swipe settle before the next one starts.
        d.pasos("click Fotos", "swipe todaActivity1 left", "wait 1200", "swipe todaActivity1 left", "wait 1200",
                "swipe todaActivity1 left", "wait 1200", "click Opciones", "click Editar");
        return d;
    }

    @Test
    public void elCodigo9673AbreLaCajaFuerteYLlevaALaNota() {
        // The first message was read: the stage resumes at the paintings.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2_1");
        d.pasos("click imagen_cuadro2");
        assertEquals(com.belnolor.pantalla_2.CajaFuerte.class, d.actual().getClass());
        // The 1100 ms wait lets the pause after the fourth digit pass before Notita opens.
        d.pasos("click 9", "click 6", "click 7", "click 3", "wait 1100");
        assertEquals(com.belnolor.pantalla_2.Notita.class, d.actual().getClass());
        assertTrue(Dispositivo.juego().getBoolean("pantalla_2_2", false));
    }

    @Test
    public void unCodigoFalsoEnciendeElLedRojoYEmpiezaOtroIntento() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2_1");
        // The fourth digit ends the try at once, so the red led is already showing before any
        // wait.
        d.pasos("click imagen_cuadro2", "click 9", "click 6", "click 7", "click 4");
        ImageView led = (ImageView) d.actual().findViewById(R.id.imagenLed);
        assertEquals(R.drawable.led_rojo, shadowOf(led.getDrawable()).getCreatedFromResId());
        d.pasos("wait 1100");
        assertEquals(com.belnolor.pantalla_2.CajaFuerte.class, d.actual().getClass());
        assertFalse(Dispositivo.juego().getBoolean("pantalla_2_2", false));

        // the four wrong digits are forgotten: the next four are a new try
        d.pasos("click 9", "click 6", "click 7", "click 3", "wait 1100");
        assertEquals(com.belnolor.pantalla_2.Notita.class, d.actual().getClass());
    }

    @Test
    public void losBotonesEnOrdenDesbloqueanLasFotos() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2_2_pre");
        assertEquals(com.belnolor.pantalla_2.Camara.class, d.actual().getClass());
        // LUZ, FOCO, ZOOM, FLASH, LENTE, then DISPARAR is the order that unlocks. Afterwards
        // capa_fotos shows in place of the buttons layer.
        d.pasos("click Fotos", "click LUZ", "click FOCO", "click ZOOM", "click FLASH", "click LENTE", "click DISPARAR");
        assertTrue(Dispositivo.juego().getBoolean("pantalla_2_4_botones", false));
        assertTrue(mostrada(d, R.id.capa_fotos));
        assertFalse(mostrada(d, R.id.Capa_imagenes_dentro));
    }

    @Test
    public void unBotonFueraDeOrdenObligaAEmpezarPorLuz() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2_2_pre");
        // ZOOM second is wrong; the rest of the order without LUZ again does not open
        d.pasos("click Fotos", "click LUZ", "click ZOOM", "wait 1500",
                "click FOCO", "click ZOOM", "click FLASH", "click LENTE", "click DISPARAR");
        // After the wrong ZOOM and the 1.5 s wait, the five remaining presses still unlock
        // nothing, and the buttons layer stays up.
        assertFalse(Dispositivo.juego().getBoolean("pantalla_2_4_botones", false));
        assertTrue(mostrada(d, R.id.Capa_imagenes_dentro));
        assertFalse(mostrada(d, R.id.capa_fotos));
    }

    @Test
    public void laFotoDelTemploConLuz85Color45Contraste30LlevaALaLlamada() {
        Dispositivo d = editorDelTemplo();
        assertTrue(mostrada(d, R.id.capaEditarFoto));
        // Each bar is set by its own down and up. The third bar completes the photo and leaves for
        // Llamada_reloj.
        d.pasos(barra("barraIluminacion", 85).split("\\|"));
        d.pasos(barra("barraColor", 45).split("\\|"));
        d.pasos(barra("barraContraste", 30).split("\\|"));
        assertEquals(com.belnolor.pantalla_2.Llamada_reloj.class, d.actual().getClass());
        assertTrue(Dispositivo.juego().getBoolean("pantalla_2_4", false));
    }

    @Test
    public void cadaVentanaIncluyeSuLimiteInferiorYNoElSuperior() {
        Dispositivo d = editorDelTemplo();
        // Going by the test's name, 80 and 40 are lower edges and pass, and 35 is contrast's upper
        // edge. So staying on Camara comes from contrast alone. Moving contrast to 25 then
        // completes the photo with the other two unchanged.
        d.pasos(barra("barraIluminacion", 80).split("\\|"));
        d.pasos(barra("barraColor", 40).split("\\|"));
        d.pasos(barra("barraContraste", 35).split("\\|"));
        assertEquals(com.belnolor.pantalla_2.Camara.class, d.actual().getClass());
        assertFalse(Dispositivo.juego().getBoolean("pantalla_2_4", false));

        d.pasos(barra("barraContraste", 25).split("\\|"));
        assertEquals(com.belnolor.pantalla_2.Llamada_reloj.class, d.actual().getClass());
    }

    @Test
    public void trasLaLlamadaElMensajeLlevaALaTerceraPantalla() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2_4");
        assertEquals(com.belnolor.pantalla_2.Llamada_reloj.class, d.actual().getClass());
        // the bubble does nothing while the watch rings
        d.pasos("click bocadillo");
        assertEquals(com.belnolor.pantalla_2.Llamada_reloj.class, d.actual().getClass());

        // 1.6 s after answering, the message layer is up. Only then does the bubble move on to
        // stage 3 and save pantalla_2.
        d.pasos("click Responder", "wait 1600");
        assertTrue(mostrada(d, R.id.capaMensajes));
        d.pasos("click bocadillo");
        assertEquals(com.belnolor.pantalla_3.Intro.class, d.actual().getClass());
        assertTrue(Dispositivo.juego().getBoolean("pantalla_2", false));
    }
}
