/*
 * Shows a list of Logro objects as achievement cards. onCreateViewHolder inflates one card per
 * view type, and onBindViewHolder writes each item's description and image into it. Items not yet
 * complete are greyed out.
 */
package com.belnolor.util.adapters.logros;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolor.R;
import com.belnolor.objetos.Logro;

import java.util.List;

public class RecyclerViewLogros extends RecyclerView.Adapter<LogrosViewHolder> {

    private Context cnt;
    /**
     * The constructor keeps the caller's list reference, so the item count and bound data follow
     * that list's current contents.
     */
    private final List<Logro> logrosTotales;


    public RecyclerViewLogros(Context cnt, List<Logro> logrosTotales) {
        this.cnt = cnt;
        this.logrosTotales = logrosTotales;

    }

    @NonNull
    @Override
    public LogrosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_logros, parent, false);
        return new LogrosViewHolder(listItem, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull LogrosViewHolder holder, int position) {

        Logro logro = logrosTotales.get(position);

        holder.tituloLogro.setText(logro.getDescripcion());
        Log.e("logro","posactu " +position +" Completo " + logro.isCompleto());
        holder.imagenLogro.setImageResource(logro.getImagen());

        // The grey styling is applied here and never reset. It stays with this position because
        // getItemViewType gives each position its own holder type.
        if(!logro.isCompleto()){
            setLocked(holder.imagenLogro);
            holder.tituloLogro.setTextColor(cnt.getResources().getColor(R.color.colorDesactivado));
        }


    }

    public void setLocked(ImageView iv){
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 makes the image greyscale, and alpha 128 of 255 draws it at about half
        // opacity.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        iv.setColorFilter(filter);
        iv.setImageAlpha(128);
    }

    @Override
    public int getItemCount() {
        return logrosTotales.size();
    }

    @Override
    public int getItemViewType(int position) {
       // Returning the position makes every row a distinct view type, so a holder made for
       // position 3 is only rebound at position 3.
       return position;
   }




}
