package com.belnolor.objetos.JuegoAplastar;

import android.graphics.Canvas;

//El bucle del juego: dibuja los fotogramas del Visor sobre su holder, como Hilo en la consola.
public class ThreadPrincipal extends Thread {

    /**
     * Target frame rate; 1000 / 30 gives a 33 ms period.
     */
    static final long FPS = 30;

    /**
     * Longest wait in pararThread for the loop to finish its last frame.
     */
    private static final long ESPERA_MAXIMA = 500;

    private Visor view;

    private volatile boolean running = false;

    public ThreadPrincipal(Visor view) {
        this.view = view;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    public boolean getRunning() {
        return running;
    }

    /**
     * Ends the loop and waits for it. It does not wait when called from the loop itself, or by a
     * thread holding the holder's lock (Visor.onTouchEvent), since the loop needs that lock to
     * finish its frame; in that case the loop ends on its next check.
     */
    public void pararThread() {
        running = false;

        if (Thread.currentThread() == this || Thread.holdsLock(view.getHolder())) {
            return;
        }
        try {
            // A thread never started is not alive, so this returns at once.
            join(ESPERA_MAXIMA);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {

        long ticksPS = 1000 / FPS;

        long startTime;
        long sleepTime;
        while (running) {
            Canvas c = null;
            startTime = System.currentTimeMillis();
            // The canvas is posted even if onDraw throws. A null canvas (no surface) is passed on:
            // Visor.onDraw and the sprites tolerate it.
            try {
                c = view.getHolder().lockCanvas();
                synchronized (view.getHolder()) {
                    if (running) {
                        view.onDraw(c);
                    }
                }
            } finally {
                if (c != null) {
                    view.getHolder().unlockCanvasAndPost(c);
                }
            }

            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                // At least 10 ms, so the loop still yields when a frame overran its period.
                if (sleepTime > 0)
                    sleep(sleepTime);
                else
                    sleep(10);
            } catch (InterruptedException e) {}
        }
    }
}
