package com.belnolor.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

//clase que carga imagenes desde la carpeta assets
public class CargadorImagenesAssets {
    private Activity activity;

    public CargadorImagenesAssets(Activity activity) {
        this.activity = activity;
    }

    /**
     * ruta is relative to the assets folder. If it cannot be opened, the view keeps whatever image
     * it already had.
     */
    public void cargarImagenDeAsets(String ruta, ImageView view){
        try{
            InputStream stream = activity.getAssets().open(ruta);
            Drawable drawable = Drawable.createFromStream(stream, null);
            view.setImageDrawable(drawable);
            stream.close();
        }catch(IOException e){
            // si no se puede leer la imagen no se muestra nada
        }
    }
}
