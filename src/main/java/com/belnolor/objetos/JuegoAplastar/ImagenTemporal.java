package com.belnolor.objetos.JuegoAplastar;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

/**
 * The crushed mark left where a sprite was hit. It is drawn for a fixed number of frames and then
 * takes itself out of the Visor's list.
 */
public class ImagenTemporal {

    /**
     * Frames the mark stays on screen, about a second at 30 frames per second.
     */
    private static final int FOTOGRAMAS_VISIBLE = 30;

    private float x, y;
    private Bitmap bmp;
    private int vida = FOTOGRAMAS_VISIBLE;
    private List<ImagenTemporal> temps;
    private Visor gameView;

    /**
     * x and y are the touch point; the bitmap is centred on it.
     */
    public ImagenTemporal(List<ImagenTemporal> temps, Visor gameView, float x, float y, Bitmap bmp) {
        this.temps = temps;
        this.gameView = gameView;
        this.bmp = bmp;
        this.x = x - bmp.getWidth() / 2f;
        this.y = y - bmp.getHeight() / 2f;
    }

    /**
     * Counts a frame even without a canvas, so marks never pile up. Visor walks temps from the end
     * by index, so removing this element, the current one, does not skip any other.
     */
    public void onDraw(Canvas canvas) {
        if (vida <= 0) {
            temps.remove(this);
            return;
        }
        vida--;
        if (canvas != null) {
            canvas.drawBitmap(bmp, x, y, null);
        }
    }
}
