/*
 * Runs a watch screen with a clock layer, a swipe-in menu, a message layer and sub-panels for a
 * stopwatch, a flashlight, a map and a step counter. Progress lives in the "game" shared
 * preferences. The first time the running stopwatch shows 01:13, a flag is saved, a message is
 * posted and the step test begins, and on later launches avanzarProgreso reads that flag and
 * starts at that stage. Steps come from accelerometer readings or taps on the count. At 25 steps
 * the screen is saved as done and the message's dismiss text is wired to avanzarConAnuncio. The
 * field menu records which main layer is showing, so each swipe only acts from its matching layer.
 */
package com.belnolor.pantalla_1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.belnolor.util.Notificacion;
import com.belnolor.util.OnSwipeTouchListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Reloj_2 extends GameBase {

    private int TIEMPO_STANDBY = 10;

    private TextView textoHora;
    private LinearLayout capaHora, capaMenu, capaMensajes, capaMapa, capaPasos,
            capaLinterna, botonAtras;
    private ImageView imagenReloj;
    private TextView textoPasos;

    private RelativeLayout capaCrono;

    private TextView textoMensaje, textoBocadillo, textoDescartar;
    private TextView botonsalirlinterna, tituloPasos;

    // Crono
    private Chronometer cronometro;
    /**
     * True while the stopwatch runs, so the same start button acts as a stop button on the next
     * tap.
     */
    private boolean cronoPulsado = false;
    private TextView btnStart;


    private SensorManager sensorManager = null;
    private SensorEventListener mLightSensorListener = null;

    //Para la deteccion de movimiento
    private SensorEventListener listener;
    /**
     * Previous and current accelerometer axes. A previous reading of all three zero means no
     * reading yet, and the next one only seeds these values.
     */
    private float xAnterior = 0, yAnterior = 0, zAnterior = 0, xActual = 0, yActual = 0,
            zActual = 0;
    /**
     * Sensor timestamp of the last reading that was compared, in the units of
     * SensorEvent.timestamp.
     */
    private long ultimotiempo = 0;

    /**
     * Set only in contarPasos. Any unregister or register through it needs that method to have run
     * first.
     */
    private SensorManager mgr = null;
    /**
     * Picks the step rule in the sensor listener: 1 tests the change in x, 2 tests tilt thresholds
     * on x and y.
     */
    private int mode = 1;

    /**
     * Count shown in textoPasos. The test ends once it reaches 25.
     */
    private int pasos = 0;

    /**
     * Length in milliseconds of the demora lockout.
     */
    private int time = 100;
    /**
     * Cleared when a reading is checked and set again when demora finishes, so at most one reading
     * is tested per 100 ms window.
     */
    private boolean activo = true;
    /**
     * Gate for movimiento: steps are only counted while this is true. onResume also reads it to
     * decide whether to register the sensor again.
     */
    private boolean cuentaPasos = false;
    /**
     * Makes the 25-step completion in detenerPrueba run only once.
     */
    private boolean pararPasos = false;

    /**
     * One of "hora", "principal" or "mensajes", set at the start of each layer change.
     */
    private String menu = "hora";

    /**
     * Torch state to request on the next tap. activarLuzFlash flips it after each successful call,
     * so taps alternate on and off.
     */
    private Boolean activarLuz = true;

    private CameraManager mCameraManager;
    private String mCameraId;


    /**
     * One-shot lockout timer of time ms. Its 1000 ms tick interval is longer than the whole run,
     * so only onFinish does anything. Example: a reading at 0 ms is tested, and readings up to
     * about 100 ms later only update the previous values.
     */
    CountDownTimer demora = new CountDownTimer(time, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            activo = true;
        }
    };

    /**
     * Views must be bound before avanzarProgreso runs, because it writes to textoBocadillo,
     * tituloPasos and the message layer. The back button is hidden, medall is called with 1, and
     * the base class's ad and hint setup runs before the stage is chosen.
     */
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

        botonAtras = (LinearLayout) findViewById(R.id.botonAtras);
        botonAtras.setVisibility(View.GONE);

        Medall bandaMedall = new Medall(this);
        bandaMedall.medall(1);

        super.iniciarAnuncios();
        super.mostrarPistas();
        avanzarProgreso();
    }

    private void activarReloj() {
        // Maps each swipe on the watch image to a direction word for manejarMenus.
        imagenReloj.setOnTouchListener(new OnSwipeTouchListener(Reloj_2.this) {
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
        // Ticks once a second on the main looper, first run after 10 ms. It reposts itself until
        // the screen is destroyed.
        final Handler horaPantalla = new Handler(getMainLooper());
        horaPantalla.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pattern HH:mm gives 24-hour time, and Locale.US keeps the digits ASCII on every
                // device locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                textoHora.setText(dateFormat.format(new Date()));
                if (!isDestroyed()) {
                    horaPantalla.postDelayed(this, 1000);
                }
            }
        }, 10);
    }


    public void descartarMensaje(View view) {
        mostrarCapaHora();
    }

    /**
     * Only four transitions exist: left from the clock, right from the menu, up from the clock and
     * down from messages. Every other direction and state pair does nothing, so swiping up while
     * the menu shows is ignored.
     */
    public void manejarMenus(String posicion) {
        if (posicion.equals("izquierda") && menu.equals("hora")) {
            mostrarMenuPrincipal();
        } else if (posicion.equals("derecha") && menu.equals("principal")) {
            mostrarCapaHora();
        } else if (posicion.equals("arriba") && menu.equals("hora")) {
            mostrarCapaMensajes();
        } else if (posicion.equals("abajo") && menu.equals("mensajes")) {
            mostrarCapaHora();
        }

    }

    public void mostrarMenu(View view) {
        mostrarMenuPrincipal();
    }

    private void mostrarMenuPrincipal() {
        // The state changes before the 500 ms animation, so a swipe made during the slide is
        // judged against the new layer.
        menu = "principal";
        // Slides the clock 600 px left. When it ends, the layers swap visibility and the clock
        // slides back to 0 while it is GONE, so it sits at rest for its next showing.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaHora, "translationX", -600);
        slideUp.setDuration(500);
        slideUp.start();

        // The listener is added right after start but still fires, because the animation only ends
        // 500 ms later.
        slideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // listener de desaparicion del control
                capaMenu.setVisibility(View.VISIBLE);
                capaHora.setVisibility(View.GONE);

                // recolocar los elementos
                ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaHora, "translationX", 0);
                slideUp.setDuration(500);
                slideUp.start();
            }
        });
    }

    private void mostrarCapaHora() {
        menu = "hora";
        // Animates whichever layer is visible back to the clock. If neither the menu nor messages
        // is visible, as with a sub-panel open, only the state word changes.
        if (capaMenu.getVisibility() == View.VISIBLE) {
            ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaMenu, "translationX", 600);
            slideUp.setDuration(500);
            slideUp.start();

            slideUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // listener de desaparicion del control
                    capaHora.setVisibility(View.VISIBLE);
                    capaMenu.setVisibility(View.GONE);

                    // recolocar los elementos
                    ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaMenu, "translationX", 0);
                    slideUp.setDuration(500);
                    slideUp.start();
                }
            });

        } else if (capaMensajes.getVisibility() == View.VISIBLE) {
            // Messages leave downward by 600 px, opposite to how they came in, and are reset to 0
            // after being hidden.
            ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaMensajes, "translationY", 600);
            slideUp.setDuration(500);
            slideUp.start();

            slideUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // listener de desaparicion del control
                    capaHora.setVisibility(View.VISIBLE);
                    capaMensajes.setVisibility(View.GONE);

                    // recolocar los elementos
                    ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaMensajes, "translationY", 0);
                    slideUp.setDuration(500);
                    slideUp.start();
                }
            });
        }
    }

    private void mostrarCapaMensajes() {
        menu = "mensajes";
        // The clock slides up 800 px to reveal messages, and is put back to 0 once hidden.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaHora, "translationY", -800);
        slideUp.setDuration(500);
        slideUp.start();

        slideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // listener de desaparicion del control
                capaMensajes.setVisibility(View.VISIBLE);
                capaHora.setVisibility(View.GONE);

                // recolocar los elementos
                ObjectAnimator slideUp = ObjectAnimator.ofFloat(capaHora, "translationY", 0);
                slideUp.setDuration(500);
                slideUp.start();

            }
        });
    }

    /**
     * Toggles the step panel against the menu. On close while counting, the sensor is only
     * released when the stopwatch flag is not saved. On open, counting starts only if that flag is
     * set, and otherwise a hint is typed instead.
     */
    public void mostrarPasos(View view) {
        if (capaPasos.getVisibility() == View.VISIBLE) {
            capaPasos.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
            if (cuentaPasos) {
                if (!cargarConometro()) {
                    noRegistraPasos();
                }
            }
        } else {
            capaPasos.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
            if (cargarConometro()) {

                Medall bandaMedall = new Medall(this);
                // Called with 3 on every opening of the panel once the flag is set.
                bandaMedall.medall(3);

                // Runs again on each opening. contarPasos drops the earlier listener, so readings
                // are not counted twice.
                contarPasos();
                typeWritter.createTextWritter(this.getApplication(), textoBocadillo, getResources().getString(R.string.texto_pantalla_1_12));
            } else {
                typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_6));
            }
        }

    }

    /**
     * Toggles the stopwatch panel against the menu, typing a hint when it opens. In both
     * directions the stopwatch is stopped.
     */
    public void mostrarCrono(View view) {
        if (capaCrono.getVisibility() == View.VISIBLE) {
            capaCrono.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
        } else {
            capaCrono.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_7));
        }
        cronometro.stop();
    }

    /**
     * Sets the text before mostrarCapaMensajes slides the clock away. The menu state becomes
     * "mensajes" from any state.
     */
    public void notificacionMensajeNuevo(String mensaje) {
        Notificacion notification = new Notificacion(this);
        notification.notificar();
        textoMensaje.setText(mensaje);
        mostrarCapaMensajes();
    }

    //cronometro

    public void startChronometer(View view) {
        typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_10));
        // The first tap starts from zero by setting the base to now. The next tap goes to
        // finalizarCrono.
        if (!cronoPulsado) {
            btnStart.setText(getResources().getText(R.string.detener_crono));
            btnStart.setBackgroundColor(getResources().getColor(R.color.grisClarito));
            cronoPulsado = true;
            this.cronometro.setBase(SystemClock.elapsedRealtime());
            this.cronometro.start();

            this.cronometro.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                public void onChronometerTick(Chronometer ch) {
                    // Chronometer's default text is MM:SS, so this matches 73 seconds after start.
                    // It only acts while the flag is unsaved, and mensajeCronometro saves it.
                    if (ch.getText().toString().equalsIgnoreCase("01:13")) {
                        if (!cargarConometro()) {
                            cronometro.stop();
                            mensajeCronometro();
                        }
                    }

                }
            });
        } else {
            finalizarCrono();
        }
    }

    /**
     * Step-test stage. It saves the flag, retitles the step panel, posts the third message and
     * shows 0 steps. avanzarProgreso also calls it on later launches, where saving true again
     * changes nothing.
     */
    public void mensajeCronometro() {
        cuentaPasos = true;
        guardarConometro();
        tituloPasos.setText(getResources().getString(R.string.titulo_pasos));

        notificacionMensajeNuevo(getResources().getString(R.string.texto_mensaje3));
        activarPruebaPasos();
        typeWritter.createTextWritter(this.getApplication(), textoBocadillo, getResources().getString(R.string.texto_pantalla_1_11));
    }

    /**
     * Restores the start label and colour. The base is kept, so the display still shows the
     * elapsed time.
     */
    public void finalizarCrono() {
        btnStart.setText(getResources().getText(R.string.iniciar_crono));
        btnStart.setBackgroundColor(getResources().getColor(R.color.colorHora));
        cronoPulsado = false;
        this.cronometro.stop();
    }


    /**
     * Unlike finalizarCrono, this also sets the base to now, so the display goes back to 00:00 and
     * the panel closes.
     */
    public void stopChronometer(View view) {
        finalizarCrono();
        cronometro.setBase(SystemClock.elapsedRealtime());
        capaCrono.setVisibility(View.GONE);
        capaMenu.setVisibility(View.VISIBLE);
    }


    public void mostrarLinterna(View view) {
        // The flashlight only opens from the menu.
        if (capaMenu.getVisibility() == View.VISIBLE) {
            capaLinterna.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_8));
        }
    }

    public void salirdelinterna(View view) {
        // Closes only while the exit button is visible.
        if (botonsalirlinterna.getVisibility() == View.VISIBLE) {
            capaLinterna.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
        }
    }


    public void mostrarMapa(View view) {
        if (capaMapa.getVisibility() == View.VISIBLE) {
            capaMapa.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);

        } else {
            capaMapa.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_9));
        }
    }


    //Método para activar la linterna en el móvil
    public void activarlinterna(View v) {

        // Called with 2 on every tap, whatever happens with the torch.
        Medall bandaMedall = new Medall(this);
        bandaMedall.medall(2);

        // Linterna

        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            // The service is fetched only when the device reports a camera flash. On any other
            // device mCameraManager stays null and activarLuzFlash shows the error.
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // Uses the first camera id listed. On an access error the id stays null.
                mCameraId = mCameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                errorFlash();
            }


            // Codigo que controla la camara y Flash
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        } else {
            errorFlash();
        }

        // Sends the current activarLuz value, which activarLuzFlash then flips on success.
        activarLuzFlash(activarLuz);
    }

    public void errorFlash() {
        Toast.makeText(this, getResources().getString(R.string.error_no_flash), Toast.LENGTH_SHORT).show();

    }

    /**
     * CameraManager.setTorchMode needs API 23. Older devices, and devices with no manager or
     * camera id, only get the error toast.
     */
    public void activarLuzFlash(boolean flash) {

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // sin flash o sin camara no hay linterna que encender
                if (mCameraManager == null || mCameraId == null) {
                    errorFlash();
                    return;
                }
                mCameraManager.setTorchMode(mCameraId, flash);

                // The flip only happens after setTorchMode succeeds. A failed call leaves the next
                // tap asking for the same state, so true turns the torch on and the next tap sends
                // false.
                if (activarLuz) {
                    activarLuz = false;
                } else {
                    activarLuz = true;
                }
            } else {

                errorFlash();
            }
        } catch (CameraAccessException e) {

            errorFlash();
        }
    }


    public void contarPasosPulsar() {

        // A tap on the count is treated like a detected step, and is still gated by cuentaPasos.
        textoPasos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movimiento();
            }
        });

    }


    //contador de pasos
    public void contarPasos() {

        contarPasosPulsar();
        SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensorAcelerometro = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // A missing accelerometer only shows a toast. Counting still starts, and taps still add
        // steps.
        if (sensorAcelerometro == null) {
            Toast.makeText(this, getResources().getString(R.string.no_acelerometro), Toast.LENGTH_SHORT).show();
        }

        //COMIENZA A CONTAR PASOS
        cuentaPasos = true;

        // The listener of an earlier opening of the panel is dropped, so each reading counts once.
        mSensorManager.unregisterListener(listener);
        listener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            // Locks on the listener object itself while the shared axis fields are read and
            // written.
            public void onSensorChanged(SensorEvent event) {
                synchronized (this) {
                    long tiempoactual = event.timestamp;
                    xActual = event.values[0]; // valores de x
                    yActual = event.values[1]; // valores de y
                    zActual = event.values[2]; // valores de z
                    // First reading: seeding the previous values and the time makes the next check
                    // see a zero time difference, so this reading is never counted.
                    if (xAnterior == 0 && yAnterior == 0 && zAnterior == 0) {
                        ultimotiempo = tiempoactual;
                        xAnterior = xActual;
                        yAnterior = yActual;
                        zAnterior = zActual;
                    }
                    // Only readings with a strictly later timestamp are compared or stored as
                    // previous values.
                    if (tiempoactual - ultimotiempo > 0) {
                        if (activo) {
                            activo = false;
                            demora.start();
                            if (mode == 1) {
                                // Counts only a rise in x of 0.5 to 2.9. Example: x going from 1.0
                                // to 2.5 is a rise of 1.5 and counts. A rise of 4.0 or any drop in
                                // x does not.
                                if (xActual - xAnterior >= 0.5 && xActual - xAnterior <= 2.9) {
                                    movimiento();
                                }
                            }
                            if (mode == 2) {
                                // Counts when x is beyond ±5.6 while y is above 8.
                                if ((xActual > 5.6 && yActual > 8) || (xActual < -5.6 && yActual > 8)) {
                                    movimiento();
                                }
                            }
                        }
                        // Updated for every later reading, including those in the lockout, so each
                        // test compares with the reading just before it, not with the last counted
                        // one.
                        xAnterior = xActual;
                        yAnterior = yActual;
                        zAnterior = zActual;
                        ultimotiempo = tiempoactual;
                    }

                }
            }
        };

        mgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        // SENSOR_DELAY_UI sets the rate at which readings arrive.
        mgr.registerListener(listener, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

    }

    private void noRegistraPasos() {
        // Releases only the accelerometer registration of this listener and stops counting,
        // including taps.
        mgr.unregisterListener(listener, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        cuentaPasos = false;
    }


    public void movimiento() {
        // Each counted step updates the display and then checks for completion.
        if (cuentaPasos) {
            pasos = pasos + 1;
            textoPasos.setText(Integer.toString(pasos));
            detenerPrueba();
        }
    }


    private void detenerPrueba() {

        // Runs at the 25th step and only once. It saves completion, posts the fourth message,
        // makes the dismiss text call avanzarConAnuncio and stops the sensor.
        if (pasos >= 25 && !pararPasos) {
            guardaPasos();
            pararPasos = true;
            notificacionMensajeNuevo(getResources().getString(R.string.texto_mensaje4));
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_13));
            textoDescartar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avanzarConAnuncio();
                }
            });
            noRegistraPasos();
        }

    }

    private void activarPruebaPasos() {
        // Enables counting and shows 0. The sensor is only registered when contarPasos runs as the
        // step panel opens.
        cuentaPasos = true;
        textoPasos.setText("0");
    }

    @Override
    public void siguientePantalla() {
        // Called with 4, then the completion flag is saved before the next screen starts. finish
        // removes this screen, so going back does not return here.
        Medall bandaMedall = new Medall(this);
        bandaMedall.medall(4);
        // marcar la pantalla como completada
        guardarPantalla();

        startActivity(new Intent(this, com.belnolor.pantalla_2.Intro.class));
        finish();
    }

    public void guardarPantalla() {
        // marcar la pantalla como completada
        SharedPreferences progreso = getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = progreso.edit();
        editor.putBoolean("pantalla_1", true);
        editor.commit();
    }

    public void avanzarProgreso() {
        // Both branches start the swipe handling and the clock loop. With the stopwatch flag
        // saved, mensajeCronometro resumes at the step stage and opens the message layer.
        // Otherwise the intro hint is typed.
        if (cargarConometro()) {
            mensajeCronometro();
            activarReloj();
            mostrarHora();
        } else {
            activarReloj();
            mostrarHora();
            typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_1_5));
        }
    }


    /**
     * Marks the stopwatch goal reached under "pantalla_1_1_crono".
     */
    public void guardarConometro() {
        SharedPreferences progreso = getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = progreso.edit();
        editor.putBoolean("pantalla_1_1_crono", true);
        editor.commit();
    }

    public boolean cargarConometro() {
        SharedPreferences progreso = getSharedPreferences("game", Context.MODE_PRIVATE);
        // Returns false on a first run, when the key has never been saved.
        return progreso.getBoolean("pantalla_1_1_crono", false);
    }


    /**
     * Saves completion when the step test ends, under the same key that guardarPantalla uses.
     */
    public void guardaPasos() {
        // marcar la pantalla como completada
        SharedPreferences progreso = getSharedPreferences("game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = progreso.edit();
        editor.putBoolean("pantalla_1", true);
        editor.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The step test still running gets its listener back.
        if (cuentaPasos && listener != null) {
            mgr.registerListener(listener, mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sensor is not read while the screen is away; onResume registers it again.
        if (listener != null) {
            mgr.unregisterListener(listener);
        }

    }
}
