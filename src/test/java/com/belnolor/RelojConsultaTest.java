/*
 * Robolectric test of the watch opened from a stage's objects menu. It drives the watch's step
 * counter with accelerometer readings and then checks that leaving the screen releases the sensor
 * and stops the timed work.
 */
package com.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.belnolor.dispositivos.Reloj_consulta;
import com.belnolor.util.TypeWritter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch looked at from a stage's objects (dispositivos.Reloj_consulta). */
@RunWith(RobolectricTestRunner.class)
public class RelojConsultaTest {

    private static String pasos(Dispositivo d) {
        return ((TextView) d.vista("textoPasos")).getText().toString();
    }

    @Test
    public void elPodometroEmpiezaDeCeroCadaVezYAlSalirNadaSigue() {
        Dispositivo d = Dispositivo.conProgreso(true, "pantalla_4", "pantalla_5_1_pre");
        d.pasos("wait 4000", "click abrirCapaObjetos", "click relojMenu", "wait 1000", "click botonMenu", "wait 1500");
        assertEquals(Reloj_consulta.class, d.actual().getClass());
        // One step is two accelerometer readings 300 ms apart, split on "|" into separate steps.
        String paso = "sensor 1.0 0 9.8|wait 300|sensor 2.2 0 9.8";
        d.pasos("click botonMenuPasos");
        d.pasos(paso.split("\\|"));
        assertEquals("1", pasos(d));
        // Closing and reopening the steps layer resets the count, so one more step shows 1 again,
        // not 2.
        d.pasos("click botonCerrarPasos", "click botonMenuPasos");
        d.pasos(paso.split("\\|"));
        assertEquals("1", pasos(d));

        // Away and back, the open layer counts again.
        d.paso("home");
        d.pasos(paso.split("\\|"));
        assertEquals("2", pasos(d));

        d.pasos("back", "wait 10000");
        assertFalse(d.actual() instanceof Reloj_consulta);
        SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // After leaving the screen, no accelerometer listener, clock or typed text remains.
        assertTrue("nothing listens to the accelerometer", shadowOf(sensores).getListeners().isEmpty());
        assertFalse("the clock stopped", Dispositivo.queda(Reloj_consulta.class));
        assertFalse("typed texts stopped", Dispositivo.queda(TypeWritter.class));
    }
}
