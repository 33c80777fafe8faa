package com.belnolor.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//listener que se llama cuando se desliza el dedo por la pantalla.
public class OnSwipeTouchListener implements View.OnTouchListener {

    //detecta el gesto realizado en el listener
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    //si se detecta un gesto.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //devuelve si el gesto se ha tratado
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance is in pixels and velocity in pixels per second.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        /**
         * Returning false here would make GestureDetector ignore the rest of the gesture, so
         * onFling would never be called.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            //lo pone en true para que detecte el gesto.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                //si el movimiento es hacia los lados
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    //si la diferencia de coordenadas es mayor a 100 y velocidad 100
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        //si la diferencia en X es mayor a 0 va hacia la derecha sino hacia la izquierda
                        if (diffX > 0) {
                            //al derecha
                            onSwipeRight();
                        } else {
                            //la izquierda
                            onSwipeLeft();
                        }
                        result = true;
                    }
                    //si el movimiento se realiza en vertical
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    //si la diferencia en Y es mayor a 0 va hacia abajo sino hacia arriba
                    if (diffY > 0) {
                        //abajo
                        onSwipeBottom();
                    } else {
                        // arriba
                        onSwipeTop();
                    }
                    result = true;
                }

            } catch (Exception exception) {
                // A failing event is only logged; result stays false, so the touch counts as not
                // handled.
                exception.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Empty hooks, meant to be overridden; only the directions a subclass needs must be filled in.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
