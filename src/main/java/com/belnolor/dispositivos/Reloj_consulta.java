/*
 * Runs the game's watch screen: a clock redrawn every second, swipe navigation between the hour,
 * menu and message layers, and button-driven layers for an accelerometer step counter, a
 * chronometer, a map and a camera torch. The field menu records the current layer, and
 * manejarMenus acts on a swipe only from the layers it expects. contarPasos must run before
 * noRegistraPasos or onResume use mgr and listener, because it creates both. The torch handler
 * reads the "game" SharedPreferences flags pantalla_5_1_1 and pantalla_5_1_2 and writes the second
 * one.
 */
package com.belnolor.dispositivos;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;
import com.belnolor.util.OnSwipeTouchListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Reloj_consulta extends GameBase {

    private int TIEMPO_STANDBY = 10;

    private TextView textoHora, tituloPasos, textoMensaje, textoPasos, textoBocadillo,textoDescartar, btnStart,botonsalirlinterna;
    private LinearLayout capaHora, capaMenu, capaMensajes, capaMapa, capaLinterna, capaPistasLayout,bocadillo;
    private LinearLayout capaPasos;
    private RelativeLayout capaCrono;
    private Chronometer cronometro;
    private SensorEventListener listener;
    private CameraManager mCameraManager;
    private String mCameraId;

    private ImageView imagenReloj;
    private boolean cronoPulsado = false;

    // CONTADOR DE PASOS
    private SensorManager sensorManager = null;
    private SensorEventListener mLightSensorListener = null;
    /**
     * Previous and current accelerometer readings; a previous reading of all zeros means no sample
     * has been seen yet.
     */
    private float xAnterior = 0, yAnterior = 0, zAnterior = 0, xActual = 0, yActual = 0, zActual = 0;
    private long ultimotiempo = 0;

    // PODÓMETRO
    private SensorManager mgr = null;
    /**
     * Picks the step rule in onSensorChanged: 1 tests the rise in x between samples, 2 tests
     * absolute x and y thresholds.
     */
    private int mode = 1;

    /**
     * Steps shown in textoPasos; mostrarPasos resets it to 0 each time the step layer opens.
     */
    private int pasos = 0;

    /**
     * Length of the demora timer in ms. The timer reads it when the fields are initialised, so
     * changing it later has no effect.
     */
    private int time = 100;
    /**
     * Gate for the step detector: it goes false when an event is handled and demora sets it back
     * after about 100 ms, so at most one step is counted per window.
     */
    private boolean activo = true;
    /**
     * movimiento counts only while this is true; noRegistraPasos clears it and contarPasos sets it
     * again.
     */
    private boolean cuentaPasos = true;
    private boolean pararPasos = false;

    /**
     * Current layer: "hora", "principal" or "mensajes"; manejarMenus compares against these exact
     * strings.
     */
    private String menu = "hora";

    /**
     * Torch state to request on the next press; activarLuzFlash flips it after each successful
     * setTorchMode.
     */
    private Boolean activarLuz = true;


    /**
     * Reopens the step gate once the 100 ms countdown ends; onTick does nothing.
     */
    CountDownTimer demora = new CountDownTimer(time, 1000) {
        public void onFinish() {
            activo = true;
        }

        public void onTick(long millisUntilFinished) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reloj_encendido);

        textoHora = (TextView) findViewById(R.id.textoHora);
        capaHora = (LinearLayout) findViewById(R.id.capaHora);
        capaMenu = (LinearLayout) findViewById(R.id.capaMenu);
        capaMensajes = (LinearLayout) findViewById(R.id.capaMensajes);
        imagenReloj = (ImageView) findViewById(R.id.imagenReloj);
        capaMapa = (LinearLayout) findViewById(R.id.capaMapa);
        capaLinterna = (LinearLayout) findViewById(R.id.capaLinterna);
        capaPasos = (LinearLayout) findViewById(R.id.capaPasos);
        textoPasos = (TextView) findViewById(R.id.textoPasos);
        capaCrono = (RelativeLayout) findViewById(R.id.capaCrono);
        cronometro = (Chronometer) findViewById(R.id.chronometer1);
        btnStart = (TextView) findViewById(R.id.btnStart);
        textoMensaje = (TextView) findViewById(R.id.textoMensaje);
        textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
        textoDescartar = (TextView) findViewById(R.id.textoLeerMas);
        botonsalirlinterna = (TextView) findViewById(R.id.botonsalirlinterna);
        tituloPasos = (TextView) findViewById(R.id.tituloPasos);
        bocadillo=(LinearLayout) findViewById(R.id.bocadillo);

        // The clue layout starts hidden whatever the layout file declares.
        capaPistasLayout = (LinearLayout) findViewById(R.id.capaPistasLayout);
        capaPistasLayout.setVisibility(View.GONE);

        tituloPasos.setText(getResources().getString(R.string.titulo_pasos));
        typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_11));

        // The "mensaje" extra is optional; without extras or without that key, textoMensaje keeps
        // its layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mensaje = bundle.getString("mensaje");
            if (mensaje != null) {
                textoMensaje.setText(mensaje);
            }
        }

        activarReloj();
        mostrarHora();

    }

    // DETECTAR DIRECCIÓN DESLIZADA
    private void activarReloj() {
        // Swipes on the watch image are turned into direction words that manejarMenus matches
        // literally.
        imagenReloj.setOnTouchListener(new OnSwipeTouchListener(Reloj_consulta.this) {
            public void onSwipeTop() {
                manejarMenus("arriba");
            }

            public void onSwipeRight() {
                manejarMenus("derecha");
            }

            public void onSwipeLeft() {
                manejarMenus("izquierda");
            }

            public void onSwipeBottom() {
                manejarMenus("abajo");
            }

        });

    }

    private void mostrarHora() {
        final Handler someHandler = new Handler(getMainLooper());
        // The runnable reposts itself every 1000 ms after a first run at 10 ms, so the HH:mm text
        // stays current to within a second, until the screen is destroyed.
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Locale.US keeps the digits ASCII and HH gives 24-hour time, e.g. 14:05.
                textoHora.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
                if (!isDestroyed()) {
                    someHandler.postDelayed(this, 1000);
                }
            }
        }, 10);
    }

    /**
     * MENSAJES
     */

    // DESCARTAR MENSAJE DE BOCADILLO
    public void descartarMensaje(View view) {
        mostrarCapaHora();
    }


    // DETECTAR EN QUÉ DIRECCIÓN SE INVOCA LA FUNCIÓN Y ACTUAR EN CONSECUENCIA
    public void manejarMenus(String direccion) {
        // Allowed moves: left from hora opens principal, right from principal returns to hora, up
        // from hora opens mensajes, down from mensajes returns to hora. Any other pair is ignored,
        // e.g. swiping up while in principal does nothing.
        if (direccion.equals("izquierda")) {
            if (menu.equals("hora")) {
                mostrarMenuPrincipal();
            }
        } else if (direccion.equals("derecha")) {
            if (menu.equals("principal")) {
                mostrarCapaHora();
            }
        } else if (direccion.equals("arriba")) {
            if (menu.equals("hora")) {
                mostrarCapaMensajes();
            }
        } else if (direccion.equals("abajo")) {
            if (menu.equals("mensajes")) {
                mostrarCapaHora();
            }
        }
    }


    // MOSTRAR MENÚ AL PULSAR SOBRE EL RELOJ
    public void mostrarMenu(View view) {
        // Unlike a left swipe, this tap handler opens the main menu without checking menu first.
        mostrarMenuPrincipal();
    }


    // MOSTRAR MENÚ PRINCIPAL
    private void mostrarMenuPrincipal() {
        // menu changes before the slide ends, so a swipe during the 500 ms animation already sees
        // "principal".
        menu = "principal";
        ObjectAnimator moveCapaHora = ObjectAnimator.ofFloat(capaHora, "translationX", -600f);
        moveCapaHora.setDuration(500);
        moveCapaHora.start();

        // The listener is added after start(); it still fires because the animation ends on a
        // later frame.
        moveCapaHora.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                capaMenu.setVisibility(View.VISIBLE);
                capaHora.setVisibility(View.GONE);
                // The hidden layer is slid back to 0 so it is in place the next time it is shown.
                ObjectAnimator moveCapa = ObjectAnimator.ofFloat(capaHora, "translationX", 0f);
                moveCapa.setDuration(500);
                moveCapa.start();
            }
        });

    }

    // MOSTRAR CAPA DE LA HORA
    private void mostrarCapaHora() {
        menu = "hora";

        // Only the layer currently visible is animated out; if neither the menu nor the messages
        // are visible, just menu changes.
        if (capaMenu.getVisibility() == View.VISIBLE) {
            ObjectAnimator moveCapa = ObjectAnimator.ofFloat(capaMenu, "translationX", 600f);
            moveCapa.setDuration(500);
            moveCapa.start();

            moveCapa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    capaHora.setVisibility(View.VISIBLE);
                    capaMenu.setVisibility(View.GONE);
                    ObjectAnimator moveCapa = ObjectAnimator.ofFloat(capaMenu, "translationX", 0f);
                    moveCapa.setDuration(500);
                    moveCapa.start();
                }
            });

        } else if (capaMensajes.getVisibility() == View.VISIBLE) {
            // Messages leave downwards by 600 px, the reverse of how mostrarCapaMensajes brought
            // them up.
            ObjectAnimator moveCapa = ObjectAnimator.ofFloat(capaMensajes, "translationY", 600f);
            moveCapa.setDuration(500);
            moveCapa.start();

            moveCapa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    capaHora.setVisibility(View.VISIBLE);
                    capaMensajes.setVisibility(View.GONE);
                    ObjectAnimator moveCapa = ObjectAnimator.ofFloat(capaMensajes, "translationY", 0f);
                    moveCapa.setDuration(500);
                    moveCapa.start();
                }
            });
        }

    }

    // MOSTRAR CAPA DE LOS MENSAJES
    private void mostrarCapaMensajes() {
        menu = "mensajes";
        // The hour layer slides up 800 px before the messages are swapped in, then goes back to 0
        // while hidden.
        ObjectAnimator moveCapaHora = ObjectAnimator.ofFloat(capaHora, "translationY", -800f);
        moveCapaHora.setDuration(500);
        moveCapaHora.start();

        moveCapaHora.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                capaMensajes.setVisibility(View.VISIBLE);
                capaHora.setVisibility(View.GONE);
                ObjectAnimator moveCapa = ObjectAnimator.ofFloat(capaHora, "translationY", 0f);
                moveCapa.setDuration(500);
                moveCapa.start();
            }
        });

    }

    /**
     * PODÓMETRO
     */

    public void mostrarPasos(View view) {

        // Tapping toggles the step layer: closing it stops the sensor, opening it resets the count
        // and registers a new listener.
        if (capaPasos.getVisibility() == View.VISIBLE) {
            capaPasos.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
            noRegistraPasos();

        } else {
            capaPasos.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);

            // REFRESCAR PASOS
            pasos = 0;
            textoPasos.setText("0");

            // EMPIEZA A CONTAR LOS PASOS
            contarPasos();
        }

    }

    // CONTAR UN PASO AL PULSAR SOBRE EL TEXTO DE PASOS
    public void contarPasosPulsar() {
        // Only installs the tap handler, so tapping counts steps only after this method has been
        // called, and then only while cuentaPasos is true.
        textoPasos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                movimiento();
            }
        });
    }


    /**
     * CONTADOR DE PASOS CON ACELERÓMETRO
     */
    public void contarPasos() {

        // Get an instance of the SensorManager
        SensorManager sensorManager =
                (SensorManager) this.getSystemService(SENSOR_SERVICE);

        // Get the default accelerometer
        Sensor sensorAcelerometro =
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // The local sensorManager here only checks that an accelerometer exists; registration uses
        // the field mgr below.
        if (sensorAcelerometro == null) {
            // Tell the user there is no sensor.
            Toast.makeText(this, getResources().getString(R.string.no_acelerometro), Toast.LENGTH_SHORT).show();
        }

        // Re-enables counting that noRegistraPasos turned off.
        cuentaPasos = true;

        // Define a listener that responds to the sensor's readings
        listener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Locks on the anonymous listener itself, not on the activity.
                synchronized (this) {
                    final long actualTime = event.timestamp;
                    xActual = event.values[0];
                    yActual = event.values[1];
                    zActual = event.values[2];
                    // The first reading seeds the previous values and time, so tiempoDiff is 0 and
                    // that event is not judged as a step.
                    if (xAnterior == 0 && yAnterior == 0 && zAnterior == 0) {
                        ultimotiempo = actualTime;
                        xAnterior = xActual;
                        yAnterior = yActual;
                        zAnterior = zActual;
                    }
                    long tiempoDiff = actualTime - ultimotiempo;
                    // Event timestamps are in nanoseconds; only readings newer than the last one
                    // are handled.
                    if (tiempoDiff > 0) {
                        // Gestionamos el evento
                        if (activo) {
                            activo = false;
                            demora.start();
                            // Mode 1 counts a step when x rose by 0.5 to 2.9 m/s² since the
                            // previous sample: from 1.0 to 2.2 (rise 1.2) counts, from 1.0 to 4.5
                            // (rise 3.5) does not.
                            if (mode == 1 && (xActual - xAnterior >= .5 && xActual - xAnterior <= 2.9)) {
                                // esto es un paso
                                movimiento();
                            }
                            // Mode 2 counts when the device is tilted strongly sideways, either
                            // way, with y above 8.
                            if (mode == 2 &&
                                    ((xActual > 5.6 && yActual > 8) || (xActual < -5.6 && yActual > 8))) {
                                movimiento();			//esto es un paso
                            }

                        }
                        // Previous values move on for every newer event, even those skipped by the
                        // gate, so each rise is measured against the sample just before it, not
                        // against the last step.
                        xAnterior = xActual;
                        yAnterior = yActual;
                        zAnterior = zActual;
                        ultimotiempo = actualTime;
                    }
                }

            }
        };

        // Kept in a field so that noRegistraPasos, onResume and onPause can reach the same manager
        // and listener.
        mgr = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        Sensor accelerometer = mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mgr.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);

    }

    // DETENER LOS PASOS SI SE CIERRA LA CAPA
    private void noRegistraPasos() {
        // Needs mgr and listener from an earlier contarPasos call.
        mgr.unregisterListener(listener, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        cuentaPasos = false;
    }

    // CUANDO SE DA UN PASO
    public void movimiento() {
        if (cuentaPasos) {
            // Pre-increment shows the new total, so the first step turns 0 into "1".
            textoPasos.setText(Integer.toString(++pasos));
        }
    }


    /**
     * CRONÓMETRO
     */

    // MOSTRAR Y OCULTAR CAPA DEL CRONÓMETRO
    public void mostrarCrono(View view) {
        // Opening or closing always ends with finalizarCrono, so a running chronometer stops; its
        // base is not reset, so the last time stays shown.
        if (capaCrono.getVisibility() == View.VISIBLE) {
            capaCrono.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
        } else {
            capaCrono.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        }
        finalizarCrono();
    }


    // LLAMAR AL INICIAR O PAUSAR
    public void startChronometer(View view) {

        // Each start resets the base to now, so timing starts from zero again rather than resuming
        // after a pause.
        if (!cronoPulsado) {
            btnStart.setText(getResources().getText(R.string.detener_crono));
            btnStart.setBackgroundColor(getResources().getColor(R.color.grisClarito));
            cronoPulsado = true;

            cronometro.setBase(SystemClock.elapsedRealtime());
            cronometro.start();
        } else {

            finalizarCrono();
        }

    }

    /**
     * Restores the start label and colour and stops the display ticking; the shown time stays
     * until the base changes.
     */
    public void finalizarCrono() {
        btnStart.setText(getResources().getText(R.string.iniciar_crono));
        btnStart.setBackgroundColor(getResources().getColor(R.color.colorHora));
        cronoPulsado = false;

        cronometro.stop();
    }


    // LLAMAR AL DETENER
    public void stopChronometer(View view) {
        // Unlike finalizarCrono, this also sets the base to now so the chronometer reads zero, and
        // returns to the menu.
        finalizarCrono();

        // REINICIAR CRONO
        cronometro.setBase(SystemClock.elapsedRealtime());
        capaCrono.setVisibility(View.GONE);
        capaMenu.setVisibility(View.VISIBLE);

    }

    /**
     * LINTERNA
     */
    // MOSTRAR CAPA LINTERNA
    public void mostrarLinterna(View view) {
        // The flashlight layer opens only from the menu.
        if (capaMenu.getVisibility() == View.VISIBLE) {
            capaLinterna.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        }
    }
    // QUITAR CAPA LINTERNA
    public void salirdelinterna(View view) {
        // The layer closes only while its exit button is visible.
        if (botonsalirlinterna.getVisibility() == View.VISIBLE) {
            capaLinterna.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MAPA
     */

    // MOSTRAR O OCULTAR MAPA
    public void mostrarMapa(View view) {
        // Same toggle as the chronometer: the map and the menu take turns being shown.
        if (capaMapa.getVisibility() == View.VISIBLE) {
            capaMapa.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
        } else {
            capaMapa.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        }
    }


    // LLAMAR A LA LINTERNA FLASH
    public void activarlinterna(View view) {

        Medall medall = new Medall(Reloj_consulta.this);
        medall.medall(2);

        // Checks for a flash first; without one, the error toast is shown and mCameraId is not
        // filled in.
        boolean isFlashAvailable = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (isFlashAvailable) {
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // The first camera id is used as the torch camera; if the list cannot be read, the
                // error toast shows and mCameraId stays as before.
                mCameraId = mCameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                errorFlash();
            }
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        } else {
            errorFlash();
        }

        // Always called, so the story hint below can still appear when no flash was found.
        activarLuzFlash(activarLuz);
    }

    // MENSAJE DE ERROR PARA EL FLASH
    public void errorFlash() {
        Toast.makeText(this, getResources().getString(R.string.error_no_flash), Toast.LENGTH_SHORT).show();
    }

    // ACTIVAR O DESACTIVAR EL FLASH
    public void activarLuzFlash(boolean lightOn) {

        // The value passed in sets the torch, but activarLuz is flipped after every success, so
        // presses alternate: the first sends true and leaves activarLuz false, the next sends
        // false.
        try {

            // CameraManager.setTorchMode needs API 23. Older devices get the error toast instead;
            // without a flash or camera activarlinterna has shown it already.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mCameraManager != null && mCameraId != null) {
                mCameraManager.setTorchMode(mCameraId, lightOn);
                if (activarLuz) {
                    activarLuz = false;
                } else {
                    activarLuz = true;
                }

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                errorFlash();
            }

        } catch (CameraAccessException e) {
            errorFlash();
        }

        // The bocadillo hint shows only after pantalla_5_1_1 is set and while pantalla_5_1_2 is
        // still unset; the torch switched on then lights the crack, with or without a flash.
        if (cargarPantallaPiedra() && !cargarLinternaActivada()) {
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_5_11_2));
            // commit writes synchronously, so the flag is set on return and this hint text is
            // shown only once.
            getSharedPreferences("game", Context.MODE_PRIVATE).edit().putBoolean("pantalla_5_1_2", true).commit();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The step layer counts again when the screen comes back.
        if (capaPasos.getVisibility() == View.VISIBLE) {
            // Registers again the same listener that contarPasos built, undoing the unregistration
            // done in onPause.
            mgr.registerListener(listener, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mgr is set only once contarPasos has run, so it can still be null here.
        if (mgr != null) {
            mgr.unregisterListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // APAGAR EL FLASH SOLO SI SE LLEGÓ A OBTENER LA CÁMARA
        if (mCameraManager != null) {
            // This call passes false to turn the torch off and also goes through the pantalla flag
            // check in activarLuzFlash.
            activarLuzFlash(false);
        }
    }

    // COMPROBRAR QUE SE HA RESUELTO EL JUEGO ANTERIOR
    public boolean cargarPantallaPiedra() {
        // Only read in this class; it is the first condition for the torch hint.
        SharedPreferences data = getSharedPreferences("game", Context.MODE_PRIVATE);
        return data.getBoolean("pantalla_5_1_1", false);
    }

    // COMPROBRAR QUE SE ACTIVADO LA LINTERNA DESDE EL RELOJ
    public boolean cargarLinternaActivada() {
        // Set to true by activarLuzFlash after the hint shows, which keeps the hint from
        // repeating.
        SharedPreferences data = getSharedPreferences("game", Context.MODE_PRIVATE);
        return data.getBoolean("pantalla_5_1_2", false);
    }

}
