/*
 * Robolectric tests of the app-open ad, judged from the text Dispositivo.estado returns after each
 * home step. With ads on, the returns alternate: no ad, ad, no ad, ad. With the sinAnuncios
 * preference set in game_cr, no return shows it.
 */
package com.belnolor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-open ad shown on every second return to the app. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private static boolean anuncioTrasVolver(Dispositivo d) {
        d.paso("home");
        return d.estado().contains("anuncio de apertura mostrado");
    }

    @Test
    public void laSegundaVueltaMuestraElAnuncioYLaCuentaEmpiezaDeNuevo() {
        Dispositivo d = new Dispositivo(true);
        d.arrancar();
        // This estado call comes before any return is counted, so the first home step is checked
        // on its own.
        d.estado();
        assertFalse(anuncioTrasVolver(d));
        assertTrue(anuncioTrasVolver(d));
        assertFalse(anuncioTrasVolver(d));
        assertTrue(anuncioTrasVolver(d));
    }

    @Test
    public void sinAnunciosNingunaVueltaLoMuestra() {
        // The flag is written with commit before the Dispositivo is built and started, so it is
        // already stored when the app launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("game_cr", Context.MODE_PRIVATE)
                .edit().putBoolean("sinAnuncios", true).commit();
        Dispositivo d = new Dispositivo(true);
        d.arrancar();
        assertFalse(anuncioTrasVolver(d));
        assertFalse(anuncioTrasVolver(d));
    }
}
