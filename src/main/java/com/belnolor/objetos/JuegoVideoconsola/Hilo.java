/*
 * Runs the game's render loop on its own thread. While the volatile flag is set, it locks the
 * view's surface canvas, has the view draw one frame while holding the holder's lock, posts the
 * canvas, and then sleeps so each frame takes about 1000/frames ms. The flag must be set to true
 * before start(). Clearing it ends the loop once the current frame is done.
 */
package com.belnolor.objetos.JuegoVideoconsola;

import android.graphics.Canvas;

//Esta clase será la que hace que todo funcione.
public class Hilo extends Thread{

    long frames = 30;
    private Visor gameView;

    volatile boolean encendido;

    public Hilo(Visor view,int alto) {
        this.gameView = view;
    }

    public void setRunning(boolean run) {
        encendido = run;
    }

    public Boolean getRunning(){
        return encendido;
    }

    public void pararThread(){
        encendido = false;

        try {
            finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

        // Read once when the loop starts, so setFrames only matters if called before then. With
        // frames at 30 this gives 1000/30 = 33 ms per frame, by integer division.
        long ticksPS = 1000 / frames;

        long startTime = 0;
        long sleepTime;
        while (encendido) {
            // The frame's start, so the sleep below keeps to the target frame rate.
            startTime = System.currentTimeMillis();
            Canvas c = null;
            try {
                c = gameView.getHolder().lockCanvas();
                synchronized (gameView.getHolder()) {
                    if(encendido) {
                        if (gameView != null)
                            gameView.onDraw(c);
                    }
                }
            }
            finally {
                // lockCanvas returns null while the surface is not ready, so there is nothing to
                // post.
                if (c != null) {
                    gameView.getHolder().unlockCanvasAndPost(c);
                }
            }

            // If drawing took 13 ms, this sleeps 33 - 13 = 20 ms. If it took 40 ms the result is
            // negative, and the loop sleeps 10 ms instead.
            sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
                else
                    sleep(10);
            } catch (Exception e) {}
        }
    }

    public long getFrames() {
        return frames;
    }

    public void setFrames(long frames) {
        this.frames = frames;
    }
}
