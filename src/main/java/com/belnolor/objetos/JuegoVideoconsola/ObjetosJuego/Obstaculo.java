/*
 * Models a bitmap obstacle that starts at the view's bottom edge and moves up by the view's
 * current speed each time it is drawn. Its horizontal place is a fraction of the view width, set
 * once in the constructor. Callers use GetBounds with checkCollision to test overlap with the
 * player.
 */
package com.belnolor.objetos.JuegoVideoconsola.ObjetosJuego;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.belnolor.objetos.JuegoVideoconsola.Visor;

public class Obstaculo {

	private Bitmap bmp;
	private Rect playerr, spikesr;
	private int y, x;
	private Visor gameview;

	public boolean checkCollision(Rect playerr, Rect spikesr) {
		this.playerr = playerr;
		this.spikesr = spikesr;
		return Rect.intersects(playerr, spikesr);
	}

	public Rect GetBounds() {
		return new Rect(x, y, x + bmp.getWidth(), y + bmp.getHeight());
	}

	public void update() {
		// Subtracting moves the obstacle upward; the cast drops any fraction of the speed on each
		// frame.
		y = (int) (y - gameview.velocidadActual);
	}

	public int returnX() {
		return x;
	}

	public int returnY() {
		return y;
	}

	public int getWidth() {
		return bmp.getWidth();
	}

	public int getHeight() {
		return bmp.getHeight();
	}

	public void onDraw(Canvas canvas) {
		// Moving before drawing gives exactly one step per frame.
		update();
		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		Rect dst = new Rect(x, y, x + bmp.getWidth(), y + bmp.getHeight());
		canvas.drawBitmap(bmp, src, dst, null);
	}

	public Obstaculo(Visor gameview, Bitmap bmp, int divisor, int posicion) {
		this.gameview = gameview;
		this.bmp = bmp;
		// The right edge lands on the chosen fraction: width 1000, posicion 1, divisor 4, bitmap
		// 50 gives x = 200.
		this.x = (gameview.getWidth() * posicion) / divisor
				- this.bmp.getWidth();
		this.y = gameview.getHeight();
	}
}
