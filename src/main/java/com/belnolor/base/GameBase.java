/*
 * Base screen for game scenes. It sets up the typewriter helpers, the asset image loader and the
 * hint selector, and asks for a rating on creation. Its button handlers open the pause, purchase,
 * phone, note and clock screens. Banner and interstitial ads load unless the "sinAnuncios"
 * preference is set. avanzarConAnuncio either shows the loaded interstitial, whose close or
 * failure then calls siguientePantalla, or calls siguientePantalla at once. The objects and hints
 * panels each open for 3500 ms on a timer, and the hint text is looked up by the running class's
 * simple name. siguientePantalla does nothing here, so moving on depends on the class that runs
 * it.
 */
package com.belnolor.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belnolor.R;
import com.belnolor.ajustes.Compras;
import com.belnolor.ajustes.Pause;
import com.belnolor.dispositivos.Reloj_consulta;
import com.belnolor.pantalla_2.Notita;
import com.belnolor.pantalla_3.Movil;
import com.belnolor.util.CargadorImagenesAssets;
import com.belnolor.util.Puntuar.Puntuar;
import com.belnolor.util.SeleccionarPista;
import com.belnolor.util.TypeWritter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GameBase extends AppCompatActivity {

    /**
     * Holds the interstitial from onAdLoaded until it is shown. It is set back to null after
     * dismissal or failure, so avanzarConAnuncio moves on without an ad until another load
     * completes.
     */
    private InterstitialAd mInterstitialAd;
    public TypeWritter typeWritter;
    public TypeWritter typeWritter_otro;
    /**
     * True while a hint text is on screen; abrirPista uses it to switch between showing and hiding
     * the hint.
     */
    private boolean pistaAbierta = false;
    /**
     * Starts true, so abrirPista ignores taps while the hints panel opens on its own. It turns
     * false when the player taps the opener or when the 3500 ms timer of contadorCapaPistas fires.
     */
    private boolean cargandoCapaPistas = true;
    private  SeleccionarPista seleccionarPista;
    /**
     * Set by contadorCapaPistas. abrirPista only reaches it after cargandoCapaPistas has gone
     * false, and that happens only once abrirCapaPistas has run contadorCapaPistas, so it is not
     * null there.
     */
    private Handler contadorPistas;
    public CargadorImagenesAssets cargadorImagenesAssets;
    /**
     * Message for the clock screen; while it is empty, no extra is attached.
     */
    public String relojMensaje = "";
    /**
     * Starts true and is set true again on each loaded interstitial. It turns false once an ad
     * shows, fails to show, fails to load or throws while loading. avanzarConAnuncio only tries to
     * show an ad while it is true.
     */
    private boolean anuncioVideoCargado = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeWritter = new TypeWritter();
        typeWritter_otro = new TypeWritter();
        cargadorImagenesAssets = new CargadorImagenesAssets(this);
        seleccionarPista = new SeleccionarPista(this);
        // Runs on every creation of a screen built on this class, including recreations after a
        // configuration change.
        Puntuar puntuar = new Puntuar(this, "https://play.google.com/store/apps/details?id=com.belnolor");
        puntuar.puntuarAplicacion(getString(R.string.titulo_puntuar),getString(R.string.descripcion_puntuar),getString(R.string.puntuar_si),getString(R.string.puntuar_mas_tarde),getString(R.string.puntuar_no));
    }

    /**
     * Must run after the subclass has set its layout, because it looks up the banner view. The
     * interstitial is only requested when that banner view exists. With ads turned off, the banner
     * is hidden instead.
     */
    public void iniciarAnuncios(){
        AdView mAdView = null;

        mAdView = findViewById(R.id.adView);
        if(!sinAnuncios()) {
            // The listener is empty, so nothing waits for initialization and the banner load below
            // is issued straight away.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            if(mAdView!=null){
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                cargarAnuncioVideo();


            }

        }
        else if(mAdView!=null){
            mAdView.setVisibility(View.GONE);
        }


    }

    public void cargarAnuncioVideo(){
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous. onAdLoaded stores the ad and attaches the callbacks that
            // later drive siguientePantalla. onAdFailedToLoad only clears the state, so a later
            // avanzarConAnuncio moves on without an ad.
            InterstitialAd.load(this, getResources().getString(R.string.idAnuncioVideo), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    anuncioVideoCargado = true;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d("TAG", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d("TAG", "Ad dismissed fullscreen content.");
                            mInterstitialAd = null;
                            // The scene changes here, after the player closes the ad, not when
                            // avanzarConAnuncio calls show.
                            siguientePantalla();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e("TAG", "Ad failed to show fullscreen content.");
                            mInterstitialAd = null;
                            anuncioVideoCargado = false;
                            siguientePantalla();
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d("TAG", "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("TAG", "Ad showed fullscreen content.");
                            // Cleared on show, so a later avanzarConAnuncio call made before a new
                            // load skips straight to siguientePantalla.
                            anuncioVideoCargado = false;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    Log.d("anuncio", loadAdError.toString());
                    mInterstitialAd = null;
                    anuncioVideoCargado = false;

                }
            });

        }catch(Exception e){
            // If building or starting the load throws, the screen moves on without an ad.
            Log.e("anuncio","falla1");
            anuncioVideoCargado = false;
            siguientePantalla();
        }
    }






    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including returns from the pause, purchase and device screens, so
        // pintarPistas runs again every time.
        pintarPistas();
    }

    public void mostrarPausa(View view){
        Intent i = new Intent(this,Pause.class);
        startActivity(i);
    }

    public void pintarPistas(){
        this.seleccionarPista.pintarPistas();
    }

    public void mostrarObjetosPistas(){
        // Passing null keeps cargandoCapaPistas true, so hint taps are ignored until the timer of
        // contadorCapaPistas fires 3500 ms later.
        abrirCapaObjetos(null);
        abrirCapaPistas(null);
    }


    public void mostrarPistas(){
        abrirCapaPistas(null);
    }

    public void abrirCapaObjetos(View view){
        LinearLayout abrirCapaObjetos = (LinearLayout) findViewById(R.id.abrirCapaObjetos);

        // Layouts without the objects opener skip both the panel and its timer.
        if(abrirCapaObjetos != null){
            abrirCapaObjetos.setVisibility(View.GONE);
            LinearLayout layoutAMostrar = (LinearLayout) findViewById(R.id.capaObjetosTotal);
            layoutAMostrar.setVisibility(View.VISIBLE);
            contadorCapaObjetos();
        }


    }

    /**
     * After 3500 ms the objects panel closes and its opener shows again; this timer is never
     * cancelled.
     */
    public void contadorCapaObjetos(){
        final LinearLayout capaObjetosTotal = (LinearLayout) findViewById(R.id.capaObjetosTotal);
        final LinearLayout abrirCapaObjetos = (LinearLayout) findViewById(R.id.abrirCapaObjetos);
        Handler handler = new Handler(getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                capaObjetosTotal.setVisibility(View.GONE);
                abrirCapaObjetos.setVisibility(View.VISIBLE);
            }
        }, 3500);
    }

    public void abrirCapaPistas(View view){
        // A tap (non-null view) unlocks hint taps at once; calls from code leave them locked until
        // the timer fires.
        if(view!=null){//Si se pulsa
            cargandoCapaPistas = false;
        }
        LinearLayout abrirCapaPistas = (LinearLayout) findViewById(R.id.abrirCapaPistas);
        abrirCapaPistas.setVisibility(View.GONE);
        LinearLayout layoutAMostrar = (LinearLayout) findViewById(R.id.capaPistasTotal);
        layoutAMostrar.setVisibility(View.VISIBLE);

        contadorCapaPistas();


    }

    public void contadorCapaPistas(){

        final LinearLayout capaPistasTotal = (LinearLayout) findViewById(R.id.capaPistasTotal);

        contadorPistas = new Handler(getMainLooper());
        contadorPistas.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer switches the panel. If it is still open, it is closed. If it is
                // closed, it is opened again, which schedules another 3500 ms round through
                // abrirCapaPistas.
                if (capaPistasTotal.getVisibility() == View.VISIBLE) {
                    cerrarCapaPistas();
                } else {
                    abrirCapaPistas(null);
                }
                cargandoCapaPistas = false;
            }
        }, 3500);
    }



    public void cerrarCapaPistas(){
        LinearLayout abrirCapaPistas = (LinearLayout) findViewById(R.id.abrirCapaPistas);
        abrirCapaPistas.setVisibility(View.VISIBLE);
        LinearLayout capaPistasTotal = (LinearLayout) findViewById(R.id.capaPistasTotal);
        capaPistasTotal.setVisibility(View.GONE);

    }

    /**
     * Taps count only once hint taps are unlocked. Each counted tap cancels the pending panel
     * timer, so the panel stays as the player leaves it. The first tap asks SeleccionarPista for
     * this screen's hint, and the next tap hides it.
     */
    public void abrirPista(View view){
        if(!cargandoCapaPistas){
            contadorPistas.removeCallbacksAndMessages(null);
           if(!pistaAbierta) {
               // The key is the simple name of the running subclass, not of GameBase.
               String pantallaId = this.getClass().getSimpleName();

               String pista = seleccionarPista.devolverPista(pantallaId);

               this.pistaAbierta = true;
               // A null hint means none is available, and the dialog offers the purchase screen
               // instead.
               if (pista != null) {
                   TextView textoMostrarPista = (TextView) findViewById(R.id.textoMostrarPista);
                   textoMostrarPista.setVisibility(View.VISIBLE);
                   textoMostrarPista.setText(pista);
                   setLocked((ImageView) findViewById(R.id.imagenPista));
                   TextView textViewUsarPista = (TextView) findViewById(R.id.textoAbrirPista);
                   textViewUsarPista.setText(getResources().getString(R.string.cerrarPista));
               } else {
                   AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                   dialogBuilder.setTitle(getResources().getString(R.string.noPistas));
                   dialogBuilder.setMessage(getResources().getString(R.string.conseguirPista));
                   dialogBuilder.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           Intent i = new Intent(getApplicationContext(), Compras.class);
                           startActivity(i);
                           dialog.dismiss();
                       }
                   });
                   dialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                       }
                   });
                   dialogBuilder.create().show();
               }
           }
           else{
               // ocultarPista also closes the hints panel.
               ocultarPista(null);
           }
        }
    }

    /**
     * Clears the hint text and its flag, restores the icon and the button label, then closes the
     * panel. The view argument is unused, so code can pass null.
     */
    public void ocultarPista(View view){

            TextView textoMostrarPista = (TextView) findViewById(R.id.textoMostrarPista);
            textoMostrarPista.setVisibility(View.GONE);
            textoMostrarPista.setText("");
            this.pistaAbierta = false;
            setUnLocked((ImageView) findViewById(R.id.imagenPista));
            TextView textViewUsarPista = (TextView) findViewById(R.id.textoAbrirPista);
            textViewUsarPista.setText(getResources().getString(R.string.usar_pista));
            cerrarCapaPistas();
    }

    public void abrirBocadillo(View view){
        // A fresh TypeWritter is used here, not either of the fields.
        TypeWritter typeWritter = new TypeWritter();
        typeWritter.volverAMostrarBocadilloDesaparece(this);
    }

    public void atras(View view){
        finish();
    }

    public  void abrirMovilGuardado(View view){
        Intent i = new Intent(this, Movil.class);
        i.putExtra("extra","");
        startActivity(i);
    }

    public  void abrirNotitaGuardada(View view){
        Intent i = new Intent(this, Notita.class);
        i.putExtra("extra","");
        startActivity(i);
    }

    public  void abrirCamaraGuardada(View view){
    }

    public  void abrirRelojGuardado(View view){
        Intent i = new Intent(this, Reloj_consulta.class);
        // When no message is set, the extra is left out, so the clock screen finds no "mensaje"
        // key at all.
        if(!relojMensaje.isEmpty()){
            i.putExtra("mensaje",relojMensaje);
        }
        startActivity(i);
    }
    /**
     * Greys out the hint icon while a hint is shown; setUnLocked undoes both the filter and the
     * transparency.
     */
    public void setLocked(ImageView imagen){
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);  //0 means grayscale

        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        imagen.setColorFilter(cf);
        imagen.setImageAlpha(128);   // 128 = 0.5
    }

    public void setUnLocked(ImageView imagen){
        imagen.clearColorFilter();

        // 255 is full opacity, the state before setLocked.
        imagen.setImageAlpha(255);
    }




    /**
     * The ad callbacks and avanzarConAnuncio call this as the point where the scene changes; here
     * it does nothing.
     */
    public void siguientePantalla(){
        //implementar
    }

    public void avanzarConAnuncio(){
        // anuncioVideoCargado es true por defecto y pasa a false cuando el anuncio se muestra o falla
        if(anuncioVideoCargado) {
            // With ads on and an ad loaded, show runs, and siguientePantalla then waits for the
            // dismiss or show-failure callback. In every other case, including an ad still loading
            // or show throwing, siguientePantalla runs at once.
            if (!sinAnuncios()) {
                try {
                    Log.i("TAG", "onAdLoaded");
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        siguientePantalla();
                    }

                } catch (Exception e) {
                    Log.e("siguiente", "falla3");
                    siguientePantalla();
                }
            } else {
                Log.e("siguiente", "Sin anuncios");
                siguientePantalla();
            }
        }
        else{
            Log.e("siguiente", "No cargado");
            siguientePantalla();
        }
    }


    public boolean sinAnuncios(){
        // Reads the "sinAnuncios" flag from the private "game_cr" preferences. A missing key
        // counts as false, so ads run by default.
        SharedPreferences preferences = getSharedPreferences("game_cr", Context.MODE_PRIVATE);
        boolean sinAnuncios = preferences.getBoolean("sinAnuncios",false);
        return sinAnuncios;
    }

    public void uRL(String url){
        // Opens the given address in any app that handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }



}
