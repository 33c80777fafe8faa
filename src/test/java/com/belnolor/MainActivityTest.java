package com.belnolor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void unaInstalacionNuevaEmpiezaEnLaPrimeraPantalla() {
        Dispositivo d = Dispositivo.conProgreso(true);
        assertEquals(com.belnolor.pantalla_1.Intro.class, d.actual().getClass());
        assertEquals(1, d.pila.size());
    }

    @Test
    public void elProgresoGuardadoAbreLaPantallaMasAvanzada() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2");
        assertEquals(com.belnolor.pantalla_3.Intro.class, d.actual().getClass());
    }

    @Test
    public void laBetaLlevaALaSegundaPantalla() {
        assertEquals(com.belnolor.pantalla_2.Intro.class, Dispositivo.conProgreso(true, "beta").actual().getClass());
    }
}
