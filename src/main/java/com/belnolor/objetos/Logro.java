package com.belnolor.objetos;

import com.belnolor.R;

/**
 * An achievement: its text, whether it is earned, and its medal (1 bronze, 2 silver, 3 gold).
 */
public class Logro {

    private boolean completo;
    private String descripcion;
    private int medalla;

    public Logro(boolean completo, String descripcion, int medalla) {
        this.completo = completo;
        this.descripcion = descripcion;
        this.medalla = medalla;
    }

    public boolean isCompleto() {
        return completo;
    }

    public void setCompleto(boolean completo) {
        this.completo = completo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * The medal drawable for the achievement's number; 3 and above is gold.
     */
    public int getImagen() {
        if (medalla == 1) {
            return R.drawable.medalla_bronce;
        } else if (medalla == 2) {
            return R.drawable.medalla_plata;
        }
        return R.drawable.medalla_oro;
    }
}
