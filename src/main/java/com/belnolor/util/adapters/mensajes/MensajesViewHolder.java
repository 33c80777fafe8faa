/*
 * Keeps the text and image views of one inflated message card so the message adapter can fill them
 * on each bind without looking them up again.
 */
package com.belnolor.util.adapters.mensajes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.R;

public class MensajesViewHolder extends RecyclerView.ViewHolder{

    public TextView textoMensaje;
    public ImageView iamgenMensaje;

    public MensajesViewHolder(@NonNull View itemView, int type) {
        super(itemView);

        this.textoMensaje = itemView.findViewById(R.id.textoMensaje);
        this.iamgenMensaje = itemView.findViewById(R.id.imagenMensaje);


    }

}
