/*
 * Chooses the first game screen from progress flags saved in preferences. onCreate builds an
 * AdmobAlert with a listener; on success, on failure or if construction throws, control ends in
 * cargarPantallaCorrespondiente, which starts the matching Intro activity and finishes this one.
 * Level flags live in the "game" file, while the no-ads flag and hint count live in "game_cr".
 */
package com.belnolor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.belnolor.pantalla_6.Bomba;
import com.belnolor.pantalla_6.Intro;
import com.belnolor.util.AdmobAlert;
import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private ConsentInformation consentInformation;

    // Method onCreate
    // ===========================================================================================

    protected void onCreate(final Bundle savedInstanceState) {
        // No layout is set, because this activity only routes to another screen.
        super.onCreate(savedInstanceState);

        // Both callbacks and the catch call cargarPantallaCorrespondiente, so startup moves on
        // even when ad setup goes wrong.
        try {
            new AdmobAlert(this, new AdmobAlert.AdmobInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    cargarPantallaCorrespondiente();
                }

                @Override
                public void onInitializationFailed() {
                    Log.e("AdmobAlert", "onInitializationFailed");
                    cargarPantallaCorrespondiente();
                }
            });
        } catch (Exception excepcion) {
            Log.e("AdmobAlert", "onInitializationFailed");
            cargarPantallaCorrespondiente();
        }
    }

    // Save sin anuncios
    // ===========================================================================================

    public void guardarSinAnuncios() {
        // commit writes synchronously, and this flag goes to "game_cr", not the "game" file that
        // holds level flags.
        getSharedPreferences("game_cr", 0).edit().putBoolean("sinAnuncios", true).commit();
    }

    public void cargarPantallaPrueba(){
        startActivity(new Intent(this, Bomba.class));
        finish();
    }

    // Abre la pantalla que corresponde al progreso guardado
    public void cargarPantallaCorrespondiente(){
        // Flags are checked from the highest level down, so the furthest level wins. For example,
        // pantalla_2 true with pantalla_3 to pantalla_5 false opens the pantalla_3 Intro.
        // pantalla_1 and beta both lead to pantalla_2, and with no flag set the pantalla_1 Intro
        // opens.
        Intent intent = (pantalla_5() ? new Intent(this, Intro.class) :
                (pantalla_4() ? new Intent(this, com.belnolor.pantalla_5.Intro.class) :
                        (pantalla_3() ? new Intent(this, com.belnolor.pantalla_4.Intro.class) :
                                (pantalla_2() ? new Intent(this, com.belnolor.pantalla_3.Intro.class) :
                                        (pantalla_1() ? new Intent(this, com.belnolor.pantalla_2.Intro.class) :
                                                (pantalla_beta() ? new Intent(this, com.belnolor.pantalla_2.Intro.class) :
                                                        new Intent(this, com.belnolor.pantalla_1.Intro.class)))))));
        startActivity(intent);
        // finish removes this router from the back stack, so Back does not return to it.
        finish();
    }

    public boolean pantalla_1(){
        return this.getSharedPreferences("game", 0).getBoolean("pantalla_1" , false);
    }

    public boolean pantalla_2(){
        return this.getSharedPreferences("game", 0).getBoolean("pantalla_2" , false);
    }

    public boolean pantalla_3(){
        return this.getSharedPreferences("game", 0).getBoolean("pantalla_3" , false);
    }

    public boolean pantalla_4(){
        return this.getSharedPreferences("game", 0).getBoolean("pantalla_4" , false);
    }

    public boolean pantalla_5(){
        return this.getSharedPreferences("game", 0).getBoolean("pantalla_5" , false);
    }

    /**
     * Reads the key "beta", which PreGameBeta writes, rather than a pantalla_ key.
     */
    public boolean pantalla_beta(){
        return this.getSharedPreferences("game", 0).getBoolean("beta" , false);
    }

    public void guardarPistas(int nPistas){
        SharedPreferences shared = this.getSharedPreferences("game_cr", 0);
        // A missing key counts as 0, so the first call stores nPistas itself, and a negative
        // nPistas lowers the total.
        int pistas = shared.getInt("pistas" , 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("pistas" , pistas + nPistas);
        editor.commit();
    }
}
