/*
 * Shows a list of Mensaje objects as message cards. onCreateViewHolder inflates the card layout
 * and wraps it in a holder, and onBindViewHolder copies each message's description and image
 * resource into that holder's views.
 */
package com.belnolor.util.adapters.mensajes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.R;
import com.belnolor.objetos.Mensaje;

import java.util.List;

public class RecyclerViewMensajes extends RecyclerView.Adapter<MensajesViewHolder> {

    private Context cnt;
    private List<Mensaje> mensajes;


    public RecyclerViewMensajes(Context cnt, List<Mensaje> mensajes) {
        this.cnt = cnt;
        this.mensajes = mensajes;

    }

    @NonNull
    @Override
    public MensajesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_mensaje, parent, false);
        return new MensajesViewHolder(listItem, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MensajesViewHolder holder, int position) {

        Mensaje mensaje = mensajes.get(position);

        holder.textoMensaje.setText(mensaje.getDescripcion());

        // The value from getImagen is used as a drawable resource id, because setImageResource
        // takes one.
        holder.iamgenMensaje.setImageResource(mensaje.getImagen());



    }

    @Override
    public int getItemCount() {
        return mensajes.size();
    }

    @Override
    public int getItemViewType(int position) {
       // Every position is its own view type, so rows never share holders, and the viewType passed
       // to onCreateViewHolder equals the position.
       return position;
   }




}
