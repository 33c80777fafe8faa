/*
 * Runs the game under Robolectric through Dispositivo steps. Each test starts a saved game at
 * Reloj_1 with a chosen hint count. The tests check the pause screen's achievement list and that
 * repeated medal requests keep it at 29 entries. They also check the path from zero hints through
 * the shop's video to a shown hint, and that a day already at 10 videos refuses another.
 * Preferences are read through the Robolectric application, so values committed here are what the
 * game reads.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.ajustes.Compras;
import com.belnolor.ajustes.Pause;
import com.belnolor.pantalla_1.Reloj_1;
import com.belnolor.util.Medall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The pause menu with the achievements, and the hint shop. */
@RunWith(RobolectricTestRunner.class)
public class AjustesTest {

    private static SharedPreferences prefs(String fichero) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(fichero, Context.MODE_PRIVATE);
    }

    /** A game resumed at Reloj_1, once its hint layer has closed by itself. */
    private static Dispositivo enReloj1(int pistas) {
        // The flag is stored as-is in the saved game, and the assertion below checks that the
        // launch ends at Reloj_1.
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_1_video");
        // commit rather than apply, so the hint count is written before the following wait lets
        // the game read it.
        prefs("game_cr").edit().putInt("pistas", pistas).commit();
        d.esperar(4000);
        assertEquals(Reloj_1.class, d.actual().getClass());
        return d;
    }

    @Test
    public void laPausaMuestraLosLogrosYVuelveAlJuego() {
        Dispositivo d = enReloj1(1);
        d.pasos("click botonPausa");
        assertEquals(Pause.class, d.actual().getClass());
        RecyclerView lista = d.actual().findViewById(R.id.listaLogros);
        // 29 rows, the full achievement list, whatever has been earned.
        assertEquals(29, lista.getAdapter().getItemCount());
        // Reloj_1 grants the first achievement: it keeps its colour, the next one is greyed.
        int gris = d.actual().getColor(R.color.colorDesactivado);
        // getChildAt needs the RecyclerView to have laid out at least two rows.
        TextView ganado = lista.getChildAt(0).findViewById(R.id.tituloLogro);
        TextView pendiente = lista.getChildAt(1).findViewById(R.id.tituloLogro);
        assertNotEquals(gris, ganado.getCurrentTextColor());
        assertEquals(gris, pendiente.getCurrentTextColor());
        d.pasos("back");
        assertEquals(Reloj_1.class, d.actual().getClass());
    }

    @Test
    public void pedirLogrosNoAlargaLaLista() {
        Medall medallas = new Medall(enReloj1(1).actual());
        medallas.medall(5);
        medallas.medall(5);
        // The same index asked for twice must not add entries, so the size stays at 29.
        assertEquals(29, medallas.getListaLogros().size());
    }

    @Test
    public void sinPistasUnVideoDaUnaYLaPistaSeAbre() {
        Dispositivo d = enReloj1(0);
        d.pasos("click abrirCapaPistas", "click textoAbrirPista");
        // estado includes a shown dialog's texts, so this confirms the offer to get a hint.
        assertTrue(d.estado().contains(d.actual().getString(R.string.conseguirPista)));
        d.pasos("click " + d.actual().getString(R.string.si));
        assertEquals(Compras.class, d.actual().getClass());
        d.pasos("click " + d.actual().getString(R.string.compras_ver_video));
        // One video moves the count from 0 to exactly 1.
        assertEquals(1, prefs("game_cr").getInt("pistas", 0));
        d.pasos("back");
        assertEquals(Reloj_1.class, d.actual().getClass());
        assertEquals("(1)", ((TextView) d.actual().findViewById(R.id.quedanPistas)).getText().toString());
        d.pasos("click textoAbrirPista", "click abrirCapaPistas", "click textoAbrirPista");
        assertEquals(d.actual().getString(R.string.pista_Reloj_1),
                ((TextView) d.actual().findViewById(R.id.textoMostrarPista)).getText().toString());
    }

    @Test
    public void elUndecimoVideoDelDiaSeRechaza() {
        // The key is today's date in the default locale's dd-MMM-yyyy form, and 10 marks ten
        // videos already seen today.
        prefs("ads").edit().putInt(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), 10).commit();
        Dispositivo d = enReloj1(0);
        d.pasos("click abrirCapaPistas", "click textoAbrirPista", "click " + d.actual().getString(R.string.si),
                "click " + d.actual().getString(R.string.compras_ver_video));
        // The refused video leaves the count at 0 and shows the no-videos text.
        assertEquals(0, prefs("game_cr").getInt("pistas", 0));
        assertTrue(d.estado().contains(d.actual().getString(R.string.compras_sin_videos)));
    }
}
