package com.belnolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

/**
 * The device's surface for the mini-games' SurfaceViews. Robolectric's holder gives no canvas:
 * this one, put in its place when the surface is created, draws into a bitmap of the view's size,
 * and tells the game's callbacks that the surface was created or destroyed, as a device does.
 */
public class Superficie extends ShadowSurfaceView.FakeSurfaceHolder {

    private final SurfaceView vista;
    private Bitmap lienzo;
    private volatile int fotogramas;

    private Superficie(SurfaceView vista) {
        this.vista = vista;
    }

    static boolean creada(SurfaceView vista) {
        return vista.getHolder() instanceof Superficie;
    }

    static void crear(SurfaceView vista) {
        ShadowSurfaceView sombra = Shadow.extract(vista);
        Superficie nueva = new Superficie(vista);
        for (SurfaceHolder.Callback c : sombra.getFakeSurfaceHolder().getCallbacks()) {
            nueva.addCallback(c);
        }
        poner(sombra, nueva);
        for (SurfaceHolder.Callback c : nueva.getCallbacks()) {
            c.surfaceCreated(nueva);
            c.surfaceChanged(nueva, 0, vista.getWidth(), vista.getHeight());
        }
    }

    /** How many frames the game has drawn on the view's surface. */
    static int fotogramas(SurfaceView vista) {
        return creada(vista) ? ((Superficie) vista.getHolder()).fotogramas : 0;
    }

    static void destruir(SurfaceView vista) {
        if (creada(vista)) {
            Superficie s = (Superficie) vista.getHolder();
            for (SurfaceHolder.Callback c : s.getCallbacks()) {
                c.surfaceDestroyed(s);
            }
            poner(Shadow.extract(vista), new ShadowSurfaceView.FakeSurfaceHolder());
        }
    }

    private static void poner(ShadowSurfaceView sombra, ShadowSurfaceView.FakeSurfaceHolder soporte) {
        try {
            Field campo = ShadowSurfaceView.class.getDeclaredField("fakeSurfaceHolder");
            campo.setAccessible(true);
            campo.set(sombra, soporte);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public synchronized Canvas lockCanvas() {
        fotogramas++;
        int ancho = Math.max(1, vista.getWidth()), alto = Math.max(1, vista.getHeight());
        if (lienzo == null || lienzo.getWidth() != ancho || lienzo.getHeight() != alto) {
            lienzo = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        }
        return new Canvas(lienzo);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, vista.getWidth(), vista.getHeight());
    }
}
