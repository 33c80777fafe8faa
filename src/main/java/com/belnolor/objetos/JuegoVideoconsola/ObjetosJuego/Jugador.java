package com.belnolor.objetos.JuegoVideoconsola.ObjetosJuego;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.belnolor.objetos.JuegoVideoconsola.Visor;

/**
 * The ship. esquivar_nave is a strip of four frames side by side; one frame is drawn at a time.
 * The ship sits near the top of the view, where the obstacles rise to, and only moves sideways.
 */
public class Jugador {

	/**
	 * Frames in the esquivar_nave strip. Visor's x offset of width / 8 is half of one frame.
	 */
	private static final int FOTOGRAMAS = 4;
	/**
	 * Draws each frame lasts while a key is held.
	 */
	private static final int DIBUJOS_POR_FOTOGRAMA = 3;

	private Bitmap bmp;
	private int x, y;
	private Visor gameview;

	/**
	 * Size the Visor was given. Used only while the view itself still measures 0.
	 */
	private int ancho, alto;

	private int anchoFotograma, altoFotograma;
	private int fotogramaActual = 0;
	private int contadorFotograma = 0;

	/**
	 * Set from the UI thread (the keys), read from the drawing thread.
	 */
	private volatile boolean tocando = false;

	/**
	 * True when the constructor sizes could not place the ship, so the first draw with a measured
	 * view places it instead.
	 */
	private boolean colocarAlDibujar;

	public Jugador(Visor gameview, Bitmap bmp, int x, int y, int ancho, int alto) {
		this.gameview = gameview;
		this.bmp = bmp;
		this.ancho = ancho;
		this.alto = alto;
		this.anchoFotograma = Math.max(1, bmp.getWidth() / FOTOGRAMAS);
		this.altoFotograma = bmp.getHeight();

		// x already centres one frame. y arrives as the full height: the ship goes up at a sixth
		// of it, so the rising obstacles have room to come.
		this.x = x;
		this.y = y / 6;

		colocarAlDibujar = ancho <= 0 || alto <= 0;
		mantenerDentro();
	}

	/**
	 * A key went down: the ship animates its frames while it moves.
	 */
	public void startTouch() {
		tocando = true;
	}

	/**
	 * The key went up: the ship stops and goes back to the first frame.
	 */
	public void stopTouch() {
		tocando = false;
	}

	/**
	 * Called every frame while a key is held. 1 moves left, any other value (0) moves right.
	 */
	public void ontouch(int orientacion) {
		// About a sixtieth of the width per frame, never less than 1 px.
		int velocidad = Math.max(1, anchoVista() / 60);

		if (orientacion == 1) {
			x -= velocidad;
		} else {
			x += velocidad;
		}
		mantenerDentro();
	}

	public Rect GetBounds() {
		return new Rect(x, y, x + anchoFotograma, y + altoFotograma);
	}

	public int returnX() {
		return x;
	}

	public int returnY() {
		return y;
	}

	public int getWidth() {
		return anchoFotograma;
	}

	public int getHeight() {
		return altoFotograma;
	}

	/**
	 * Draws the current frame of the strip where GetBounds says the ship is.
	 */
	public void onDraw(Canvas canvas) {
		if (colocarAlDibujar && gameview.getWidth() > 0 && gameview.getHeight() > 0) {
			// The Visor had no usable size: centre now on the measured view.
			x = gameview.getWidth() / 2 - anchoFotograma / 2;
			y = gameview.getHeight() / 6;
			colocarAlDibujar = false;
		}
		mantenerDentro();
		avanzaFotograma();

		if (canvas == null) {
			return;
		}
		int origen = fotogramaActual * anchoFotograma;
		Rect src = new Rect(origen, 0, origen + anchoFotograma, altoFotograma);
		canvas.drawBitmap(bmp, src, GetBounds(), null);
	}

	/**
	 * Frames only advance while a key is held; at rest the first frame is shown.
	 */
	private void avanzaFotograma() {
		if (!tocando) {
			fotogramaActual = 0;
			contadorFotograma = 0;
			return;
		}
		contadorFotograma++;
		if (contadorFotograma >= DIBUJOS_POR_FOTOGRAMA) {
			contadorFotograma = 0;
			fotogramaActual = (fotogramaActual + 1) % FOTOGRAMAS;
		}
	}

	/**
	 * Keeps the whole frame inside the view. When the view is narrower than a frame, it sits at 0.
	 */
	private void mantenerDentro() {
		int maxX = anchoVista() - anchoFotograma;
		int maxY = altoVista() - altoFotograma;

		if (x > maxX) x = maxX;
		if (x < 0) x = 0;
		if (y > maxY) y = maxY;
		if (y < 0) y = 0;
	}

	/**
	 * The measured width of the view, or the one the Visor was given while it measures 0.
	 */
	private int anchoVista() {
		return gameview.getWidth() > 0 ? gameview.getWidth() : ancho;
	}

	private int altoVista() {
		return gameview.getHeight() > 0 ? gameview.getHeight() : alto;
	}
}
