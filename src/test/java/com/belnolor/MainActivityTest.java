package com.belnolor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void guardar(String bandera) {
        RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE)
                .edit().putBoolean(bandera, true).commit();
    }

    private static Dispositivo arrancar() {
        Dispositivo d = new Dispositivo(true);
        d.arrancar();
        return d;
    }

    @Test
    public void unaInstalacionNuevaEmpiezaEnLaPrimeraPantalla() {
        Dispositivo d = arrancar();
        assertEquals(com.belnolor.pantalla_1.Intro.class, d.actual().getClass());
        assertEquals(1, d.pila.size());
    }

    @Test
    public void elProgresoGuardadoAbreLaPantallaMasAvanzada() {
        guardar("pantalla_1");
        guardar("pantalla_2");
        assertEquals(com.belnolor.pantalla_3.Intro.class, arrancar().actual().getClass());
    }

    @Test
    public void laBetaLlevaALaSegundaPantalla() {
        guardar("beta");
        assertEquals(com.belnolor.pantalla_2.Intro.class, arrancar().actual().getClass());
    }
}
