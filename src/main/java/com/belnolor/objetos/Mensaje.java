package com.belnolor.objetos;

/**
 * One message of the phone: its text and the drawable shown beside it (RecyclerViewMensajes,
 * card_mensaje).
 */
public class Mensaje {

    private String descripcion;
    // Drawable resource id, R.drawable.*
    private int imagen;

    public Mensaje(String descripcion, int imagen) {
        this.descripcion = descripcion;
        this.imagen = imagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }
}
