/*
 * Robolectric tests of where a game starts and of its opening video. Each test builds a
 * Dispositivo from a set of progress keys, then checks which activity is on top and how many
 * entries its pila holds. The launch tests compare the first activity's class with the stage each
 * key set should reach. The video tests use hastaElVideo to walk a fresh game forward in 100 ms
 * waits until Video_intro is up, then press back or home.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.belnolor.base.IntroBase;
import com.belnolor.pantalla_1.Reloj_1;
import com.belnolor.pantalla_1.Video_intro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Keys for stages 1 and 2 are both set, and the launch lands on stage 3's Intro, past
        // either one, so the most advanced key decides.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1", "pantalla_2");
        assertEquals(com.belnolor.pantalla_3.Intro.class, d.actual().getClass());
    }

    @Test
    public void laBetaLlevaALaSegundaPantalla() {
        assertEquals(com.belnolor.pantalla_2.Intro.class, Dispositivo.conProgreso(true, "beta").actual().getClass());
    }

    /** A fresh game until the intro's text has typed and the video opens its raw resource. */
    private static Dispositivo hastaElVideo() {
        Dispositivo d = Dispositivo.conProgreso(true);
        // The loop allows at most 400 waits of 100 ms, so 40 s of device time, and the assertion
        // below fails instead of looping on.
        for (int i = 0; i < 400 && d.actual().getClass() != Video_intro.class; i++) {
            d.esperar(100);
        }
        assertEquals(Video_intro.class, d.actual().getClass());
        Video_intro video = (Video_intro) d.actual();
        // The video's path ends in a resource id. Parsing that last segment and asking its entry
        // name checks which raw resource opened, not just that some video did.
        int idVideo = Integer.parseInt(Uri.parse(video.path).getLastPathSegment());
        assertEquals("video_intro", video.getResources().getResourceEntryName(idVideo));
        return d;
    }

    @Test
    public void sinRedLaIntroSigueSinAnuncioYAtrasSaltaElVideoUnaVez() {
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the intro must go on without its ad.
        shadowOf(red).setActiveNetworkInfo(null);
        Dispositivo d = hastaElVideo();
        assertFalse("the intro's ticks have ended", Dispositivo.queda(IntroBase.class));
        d.paso("back");
        assertEquals(Reloj_1.class, d.actual().getClass());
        // The extra 1.5 s gives a second skip time to push another activity. Pila still holding
        // one entry shows that back skipped the video only once.
        d.esperar(1500);
        assertEquals(1, d.pila.size());
    }

    @Test
    public void elVideoEsperaMientrasElJuegoEstaFueraYSigueAlVolver() {
        Dispositivo d = hastaElVideo();
        // Going by the test's name, home takes the game out and back. The video is still on top
        // afterwards, and only 1.1 s later does Reloj_1 replace it, as the single entry in pila.
        d.paso("home");
        assertEquals(Video_intro.class, d.actual().getClass());
        d.esperar(1100);
        assertEquals(Reloj_1.class, d.actual().getClass());
        assertEquals(1, d.pila.size());
    }
}
