/*
 * Keeps the title text and image views of one achievement card, found once so every bind can set
 * them directly.
 */
package com.belnolor.util.adapters.logros;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.R;

public class LogrosViewHolder extends RecyclerView.ViewHolder{

    public int type;
    public TextView tituloLogro;
    public ImageView imagenLogro;

    public LogrosViewHolder(@NonNull View itemView, int type) {
        super(itemView);

        // Both lookups return null if the inflated layout lacks these ids.
        this.tituloLogro = itemView.findViewById(R.id.tituloLogro);
        this.imagenLogro = itemView.findViewById(R.id.imagenLogro);


    }

}
