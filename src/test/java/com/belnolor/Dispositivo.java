package com.belnolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device and the player's hands for the game under Robolectric: it launches MainActivity,
 * keeps the activity stack as Android does (every started activity is created, every finished
 * one destroyed), and supplies what a device would: media playback, the mini-games' surfaces, an
 * accelerometer and a camera with or without a flash. Steps are the lines of a steps file.
 */
public class Dispositivo {

    public final List<ActivityController<? extends Activity>> pila = new ArrayList<>();
    private final Set<VideoView> videosPreparados = new HashSet<>();
    // A mini-game's surface is up on the screen in front: its thread runs in real time.
    private boolean juegoEnMarcha = false;
    // While the game is in the background its window has no surfaces.
    private boolean fuera = false;
    private int toastsVistos = 0;
    private int logsVistos = 0;
    private final StringBuilder eventos = new StringBuilder();

    public Dispositivo(boolean conFlash) {
        Application app = RuntimeEnvironment.getApplication();
        // Every sound and video the game opens plays for 200 ms, as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(200, 0));
        SensorManager sensores = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensores).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, conFlash);
        if (conFlash) {
            CameraManager camaras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
            shadowOf(camaras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        }
        procesoNuevo(app);
        // No manifest provider runs by itself here: androidx.startup starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    /**
     * ProcessLifecycleOwner and androidx.startup's AppInitializer are static singletons, and
     * outlive Robolectric's application of each test: a device's new process starts them afresh,
     * with only this application observing. Left started by an earlier test, the old owner has
     * already told this application it came to the foreground once: that return is undone.
     */
    private static void procesoNuevo(Application app) {
        ProcessLifecycleOwner proceso = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        if (proceso.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            SharedPreferences ads = app.getSharedPreferences("ads", Context.MODE_PRIVATE);
            ads.edit().putInt("ads_abrir", ads.getInt("ads_abrir", 1) - 1).commit();
        }
        try {
            Field iniciador = AppInitializer.class.getDeclaredField("sInstance");
            iniciador.setAccessible(true);
            iniciador.set(null, null);
            for (String campo : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent", "registry"}) {
                Field f = ProcessLifecycleOwner.class.getDeclaredField(campo);
                f.setAccessible(true);
                f.set(proceso, campo.endsWith("Counter") ? (Object) 0
                        : campo.endsWith("Sent") ? (Object) true : new LifecycleRegistry(proceso));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        proceso.getLifecycle().addObserver((LifecycleObserver) app);
    }

    /** The saved game: the progress flags the game keeps in its "game" preferences. */
    public static SharedPreferences juego() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);
    }

    /** A device whose saved game holds these progress flags, with the app launched on it. */
    public static Dispositivo conProgreso(boolean conFlash, String... banderas) {
        SharedPreferences.Editor e = juego().edit();
        for (String b : banderas) {
            e.putBoolean(b, true);
        }
        e.commit();
        Dispositivo d = new Dispositivo(conFlash);
        d.arrancar();
        return d;
    }

    public void arrancar() {
        lanzar(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        estabilizar();
    }

    public Activity actual() {
        return pila.isEmpty() ? null : pila.get(pila.size() - 1).get();
    }

    public void pasos(String... lineas) {
        for (String linea : lineas) {
            paso(linea);
        }
    }

    /** Plays one step: click, type, back, home, wait, esquivar, aplastar, swipe, touch, sensor, restart, shot. */
    public void paso(String linea) {
        String[] p = linea.trim().split("\\s+", 3);
        switch (p[0]) {
            case "click":
                pulsar(linea.trim().substring(6).trim());
                break;
            case "type":
                EditText campo = (EditText) vista(p[1]);
                campo.setText(p.length > 2 ? p[2] : "");
                break;
            case "back":
                Dialog dialogo = dialogoVisible();
                if (dialogo != null) {
                    dialogo.cancel();
                } else {
                    actual().onBackPressed();
                }
                break;
            case "home":
                ActivityController<? extends Activity> arriba = pila.get(pila.size() - 1);
                arriba.pause().stop();
                ventana(arriba, false);
                // The hidden window's surfaces go: games and videos get new ones on return.
                destruirSuperficies(arriba.get());
                fuera = true;
                esperar(1000);
                fuera = false;
                videosPreparados.clear();
                if (pila.contains(arriba)) {
                    arriba.restart().resume();
                    ventana(arriba, true);
                }
                break;
            case "wait":
                esperar(Long.parseLong(p[1]));
                break;
            case "esquivar":
                Esquivar.jugar(this, Long.parseLong(p[1]));
                break;
            case "aplastar":
                Aplastador.jugar(this, Long.parseLong(p[1]));
                break;
            case "swipe":
                deslizar(vista(p[1]), p[2]);
                break;
            case "touch": {
                String[] t = linea.trim().split("\\s+");
                int accion = t[2].equals("down") ? MotionEvent.ACTION_DOWN
                        : t[2].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                tocar(vista(t[1]), accion, Float.parseFloat(t[3]), Float.parseFloat(t[4]));
                break;
            }
            case "sensor": {
                String[] s = linea.trim().split("\\s+");
                sensor(Float.parseFloat(s[1]), Float.parseFloat(s[2]), Float.parseFloat(s[3]));
                break;
            }
            case "restart":
                cerrarTodo();
                arrancar();
                break;
            case "shot":
                Captura.guardar(actual(), p[1]);
                break;
            default:
                throw new IllegalArgumentException("paso desconocido: " + linea);
        }
        estabilizar();
    }

    // Steps
    // ===========================================================================================

    private void pulsar(String objetivo) {
        View v = null;
        Dialog dialogo = dialogoVisible();
        if (dialogo != null) {
            v = buscar(dialogo.getWindow().getDecorView(), objetivo);
        }
        if (v == null) {
            v = buscar(actual().getWindow().getDecorView(), objetivo);
        }
        if (v == null) {
            throw new AssertionError("nada visible que pulsar: " + objetivo + " en " + nombre(actual()));
        }
        // A word inside a clickable layer clicks the layer, as a finger does.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public View vista(String id) {
        View v = buscar(actual().getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no hay vista visible " + id + " en " + nombre(actual()));
        }
        return v;
    }

    /** A shown view by id name, else a shown text view whose text is the target. */
    private View buscar(View raiz, String objetivo) {
        Context c = RuntimeEnvironment.getApplication();
        int id = c.getResources().getIdentifier(objetivo, "id", c.getPackageName());
        if (id == 0) {
            id = c.getResources().getIdentifier(objetivo, "id", "android");
        }
        List<View> todas = new ArrayList<>();
        recorrer(raiz, todas);
        for (View v : todas) {
            if (id != 0 && v.getId() == id && v.isShown()) {
                return v;
            }
        }
        for (View v : todas) {
            if (v instanceof TextView && v.isShown()
                    && ((TextView) v).getText().toString().trim().equalsIgnoreCase(objetivo)) {
                return v;
            }
        }
        return null;
    }

    private static void recorrer(View v, List<View> todas) {
        todas.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                recorrer(g.getChildAt(i), todas);
            }
        }
    }

    private void deslizar(View v, String direccion) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dx = 0, dy = 0;
        switch (direccion) {
            case "left": dx = -200; break;
            case "right": dx = 200; break;
            case "up": dy = -200; break;
            default: dy = 200; break;
        }
        long inicio = SystemClock.uptimeMillis();
        enviar(v, MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x, y, 0));
        enviar(v, MotionEvent.obtain(inicio, inicio + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        enviar(v, MotionEvent.obtain(inicio, inicio + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private long toqueInicio;

    private void tocar(View v, int accion, float x, float y) {
        long ahora = SystemClock.uptimeMillis();
        if (accion == MotionEvent.ACTION_DOWN) {
            toqueInicio = ahora;
        }
        enviar(v, MotionEvent.obtain(toqueInicio, ahora, accion, x, y, 0));
    }

    private static void enviar(View v, MotionEvent e) {
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private long tiempoSensor = 0;

    private void sensor(float x, float y, float z) {
        SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        tiempoSensor += 100_000_000L;
        shadowOf(sensores).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensores.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z})
                .setTimestamp(tiempoSensor)
                .build());
    }

    /** Lets time pass: the main thread's clock and, while a game runs, its own thread in real time. */
    public void esperar(long ms) {
        for (long t = 0; t < ms; t += 20) {
            if (juegoEnMarcha) {
                dormir(Math.min(20, ms - t));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - t)));
            estabilizar();
        }
    }

    /** Whether a runnable of the class (one of its inner classes) is still queued on the main thread. */
    public static boolean queda(Class<?> clase) {
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(clase.getName() + "$")) {
                return true;
            }
        }
        return false;
    }

    private static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // The activity stack
    // ===========================================================================================

    /** Runs what is due and follows every start and finish until nothing changes. */
    public void estabilizar() {
        boolean cambio = true;
        while (cambio) {
            shadowOf(Looper.getMainLooper()).idle();
            cambio = false;
            Intent siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (siguiente != null) {
                lanzar(siguiente);
                cambio = true;
                continue;
            }
            for (int i = pila.size() - 1; i >= 0; i--) {
                Activity a = pila.get(i).get();
                if (a.isFinishing()) {
                    cerrar(i);
                    cambio = true;
                    break;
                }
            }
            cambio |= dispositivoAtiende();
        }
    }

    private void lanzar(Intent intent) {
        if (intent.getComponent() == null) {
            eventos.append("  (fuera del juego: ").append(intent.getDataString()).append(")\n");
            return;
        }
        Class<? extends Activity> clase;
        try {
            clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // A new task replaces the old one: the new screen starts, then the old ones finish.
        List<ActivityController<? extends Activity>> viejas = new ArrayList<>();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            viejas.addAll(pila);
        }
        if (!pila.isEmpty()) {
            pila.get(pila.size() - 1).pause();
        }
        ActivityController<? extends Activity> nueva = Robolectric.buildActivity(clase, intent);
        pila.add(nueva);
        nueva.setup();
        ventana(nueva, true);
        if (pila.size() > 1) {
            ActivityController<? extends Activity> debajo = pila.get(pila.size() - 2);
            if (!debajo.get().isFinishing()) {
                debajo.stop();
                ventana(debajo, false);
            }
        }
        for (ActivityController<? extends Activity> vieja : viejas) {
            vieja.get().finish();
        }
    }

    /** A device shows the window of the activity in front (Robolectric leaves it hidden) and hides a stopped one. */
    private static void ventana(ActivityController<? extends Activity> c, boolean visible) {
        android.view.ViewRootImpl raiz = c.get().getWindow().getDecorView().getViewRootImpl();
        if (raiz != null) {
            raiz.dispatchAppVisibility(visible);
        }
    }

    /** As on a device, the screen below comes back before the finished one stops. */
    private void cerrar(int i) {
        ActivityController<? extends Activity> c = pila.get(i);
        boolean arriba = i == pila.size() - 1;
        destruirSuperficies(c.get());
        pila.remove(i);
        if (arriba) {
            c.pause();
            if (!pila.isEmpty()) {
                ActivityController<? extends Activity> vuelve = pila.get(pila.size() - 1);
                if (!vuelve.get().isFinishing()) {
                    vuelve.restart().resume();
                    ventana(vuelve, true);
                }
            }
        }
        c.stop().destroy();
    }

    private void cerrarTodo() {
        while (!pila.isEmpty()) {
            ActivityController<? extends Activity> c = pila.remove(pila.size() - 1);
            destruirSuperficies(c.get());
            c.get().finish();
            c.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts prepared videos and creates the surfaces of shown SurfaceViews, as a device does. */
    private boolean dispositivoAtiende() {
        Activity a = actual();
        juegoEnMarcha = false;
        if (a == null || fuera) {
            return false;
        }
        boolean cambio = false;
        List<View> todas = new ArrayList<>();
        recorrer(a.getWindow().getDecorView(), todas);
        for (View v : todas) {
            // Robolectric's Interpolator never ends a scroll bar's fade: a shown window's scroll
            // bar would ask for frames forever and a wait would never end.
            v.setVerticalScrollBarEnabled(false);
            v.setHorizontalScrollBarEnabled(false);
            if (v instanceof VideoView && !videosPreparados.contains(v)
                    && shadowOf((VideoView) v).getOnPreparedListener() != null) {
                videosPreparados.add((VideoView) v);
                // The intro clip lasts one second.
                shadowOf((VideoView) v).setDuration(1000);
                shadowOf((VideoView) v).getOnPreparedListener().onPrepared(null);
                cambio = true;
            }
            if (v instanceof SurfaceView && !(v instanceof VideoView) && v.isShown() && v.getWidth() > 0
                    && !Superficie.creada((SurfaceView) v)) {
                Superficie.crear((SurfaceView) v);
                cambio = true;
            }
            juegoEnMarcha |= v instanceof SurfaceView && Superficie.creada((SurfaceView) v);
        }
        return cambio;
    }

    private static void destruirSuperficies(Activity a) {
        List<View> todas = new ArrayList<>();
        recorrer(a.getWindow().getDecorView(), todas);
        for (View v : todas) {
            if (v instanceof SurfaceView) {
                Superficie.destruir((SurfaceView) v);
            }
        }
    }

    // What the player sees
    // ===========================================================================================

    public Dialog dialogoVisible() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A device takes a dialog down with the activity that showed it.
        Context duena = d == null ? null : d.getContext();
        while (duena instanceof android.content.ContextWrapper && !(duena instanceof Activity)) {
            duena = ((android.content.ContextWrapper) duena).getBaseContext();
        }
        return d != null && d.isShowing()
                && !(duena instanceof Activity && ((Activity) duena).isDestroyed()) ? d : null;
    }

    /** The foreground activity, its shown texts, a shown dialog, new toasts and ads shown. */
    public String estado() {
        StringBuilder s = new StringBuilder(eventos);
        eventos.setLength(0);
        Activity a = actual();
        s.append("[").append(nombre(a)).append("]\n");
        if (a != null) {
            s.append(textos(a.getWindow().getDecorView(), true));
        }
        Dialog d = dialogoVisible();
        if (d != null) {
            s.append("  dialogo:\n").append(textos(d.getWindow().getDecorView(), true));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsVistos < toasts.size(); toastsVistos++) {
            Toast t = toasts.get(toastsVistos);
            s.append("  toast: ").append(t.getView() != null ? textos(t.getView(), false).trim()
                    : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append("\n");
        }
        List<ShadowLog.LogItem> anuncios = ShadowLog.getLogsForTag("Anuncios");
        for (; logsVistos < anuncios.size(); logsVistos++) {
            s.append("  anuncio: ").append(anuncios.get(logsVistos).msg).append("\n");
        }
        return s.toString();
    }

    /** The texts under raiz; enPantalla: only shown ones (a toast's view is never attached here). */
    private static String textos(View raiz, boolean enPantalla) {
        StringBuilder s = new StringBuilder();
        List<View> todas = new ArrayList<>();
        recorrer(raiz, todas);
        for (View v : todas) {
            if (v instanceof TextView && (!enPantalla || v.isShown()) && ((TextView) v).getText().length() > 0) {
                String id = v.getId() > 0 ? nombreId(v) : "";
                s.append("  ").append(id.isEmpty() ? "" : id + ": ")
                        .append(((TextView) v).getText().toString().replace('\n', ' ')).append("\n");
            }
        }
        return s.toString();
    }

    private static String nombreId(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String nombre(Activity a) {
        return a == null ? "sin actividad" : a.getClass().getName().replace("com.belnolor.", "");
    }
}
