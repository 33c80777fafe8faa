/*
 * Draws the current activity's decor view into an ARGB_8888 bitmap of the view's size and writes
 * it as a PNG to the given path. Outside native graphics mode it prints why and writes nothing. A
 * write failure becomes an AssertionError and fails the test.
 */
package com.belnolor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.io.IOException;

/** The `shot` step: the current screen as a PNG, drawn by Robolectric's native graphics. */
final class Captura {

    private Captura() {
    }

    static void guardar(Activity actividad, String fichero) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("  shot: sin imagen: Robolectric solo dibuja de verdad en modo gráfico nativo,"
                    + " cuya biblioteca solo existe para linux x86_64 (esta máquina: " + System.getProperty("os.arch") + ")");
            return;
        }
        View raiz = actividad.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the window must already be laid
        // out.
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        try (FileOutputStream salida = new FileOutputStream(fichero)) {
            // PNG is lossless, so the quality 100 has no effect.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("  shot: " + fichero);
    }
}
