package com.belnolor.objetos.JuegoAplastar;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * One sprite of the crushing game. It wanders about the view at a random speed and direction and
 * bounces off the edges. The whole bitmap is drawn; the crushed bitmap is kept for the mark it
 * leaves behind.
 */
public class Jugador {

    /**
     * Speed range, in dp per frame, for each axis.
     */
    private static final int VELOCIDAD_MIN = 2;
    private static final int VELOCIDAD_MAX = 6;

    private Visor gameView;
    private Bitmap bmp;
    private Bitmap bmpAplastado;
    private Boolean esMalo;

    private int x = 0;
    private int y = 0;
    private int xSpeed;
    private int ySpeed;
    private int ancho;
    private int alto;

    /**
     * False until the view has a size to pick a random place in.
     */
    private boolean colocado = false;

    private Random rnd = new Random();

    public Jugador(Visor gameView, Bitmap bmp, Bitmap bmpAplastado, Boolean esMalo) {
        this.gameView = gameView;
        this.bmp = bmp;
        this.bmpAplastado = bmpAplastado;
        this.esMalo = esMalo;
        this.ancho = bmp.getWidth();
        this.alto = bmp.getHeight();

        float densidad = gameView.getResources().getDisplayMetrics().density;
        xSpeed = velocidadAleatoria(densidad);
        ySpeed = velocidadAleatoria(densidad);

        colocar();
    }

    /**
     * A non-zero speed with a random sign, so every sprite moves on both axes.
     */
    private int velocidadAleatoria(float densidad) {
        int velocidad = Math.max(1, Math.round((rnd.nextInt(VELOCIDAD_MAX - VELOCIDAD_MIN + 1) + VELOCIDAD_MIN) * densidad));
        return rnd.nextBoolean() ? velocidad : -velocidad;
    }

    /**
     * Random place fully inside the view. Does nothing while the view still measures 0.
     */
    private void colocar() {
        int anchoVista = gameView.getWidth();
        int altoVista = gameView.getHeight();
        if (anchoVista <= 0 || altoVista <= 0) {
            return;
        }
        x = rnd.nextInt(Math.max(1, anchoVista - ancho));
        y = rnd.nextInt(Math.max(1, altoVista - alto));
        colocado = true;
    }

    /**
     * One movement step. Reversing the speed before the step keeps the sprite inside the edges.
     */
    private void update() {
        int anchoVista = gameView.getWidth();
        int altoVista = gameView.getHeight();
        if (anchoVista <= 0 || altoVista <= 0) {
            return;
        }
        if (!colocado) {
            colocar();
        }

        if (x + xSpeed > anchoVista - ancho || x + xSpeed < 0) {
            xSpeed = -xSpeed;
        }
        x = limitar(x + xSpeed, anchoVista - ancho);

        if (y + ySpeed > altoVista - alto || y + ySpeed < 0) {
            ySpeed = -ySpeed;
        }
        y = limitar(y + ySpeed, altoVista - alto);
    }

    /**
     * Keeps a coordinate between 0 and max; a sprite bigger than the view stays at 0.
     */
    private int limitar(int valor, int max) {
        if (valor > max) valor = max;
        if (valor < 0) valor = 0;
        return valor;
    }

    /**
     * Moves, then draws the whole bitmap at its new place.
     */
    public void onDraw(Canvas canvas) {
        update();
        if (canvas != null) {
            canvas.drawBitmap(bmp, x, y, null);
        }
    }

    /**
     * True when the point lies inside the drawn bitmap.
     */
    public boolean isCollision(float x2, float y2) {
        return x2 > x && x2 < x + ancho && y2 > y && y2 < y + alto;
    }

    public boolean getEsMalo() {
        return esMalo != null && esMalo;
    }

    public Bitmap getImagenAplastado() {
        return bmpAplastado;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
