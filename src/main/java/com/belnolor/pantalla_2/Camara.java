/*
 * Runs a camera screen with two puzzles that the player works through by showing and hiding
 * stacked layout layers. The first puzzle is a row of buttons that must be pressed in one fixed
 * order. Solving it opens a photo gallery that is browsed by swiping. In that gallery, one photo
 * can be edited with three seek bars that feed a ColorMatrix filter, and setting all three bars
 * inside their target ranges moves the game to the next activity. Most decisions depend on which
 * layer is currently VISIBLE, so back navigation and swipes rely on that visibility state.
 * Progress is kept under two boolean keys in the "game" SharedPreferences, and onCreate reads them
 * to skip puzzles that are already solved.
 */
package com.belnolor.pantalla_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;
import com.belnolor.util.Medall;
import com.belnolor.util.OnSwipeTouchListener;

public class Camara extends GameBase {

    private RelativeLayout todaActivity1;
    public LinearLayout camara;
    public LinearLayout notita;
    public LinearLayout movil;
    private LinearLayout capaMenu, capa_fotos, capa_foto1, capa_foto_2_Buena, capa_foto_3, capa_foto_4, capa_Ajustes_dentro, capa_Videos_dentro;
    private Button boton1,boton2,boton3,boton4,boton5,boton6,boton7,boton8,boton9,boton10;
    private TextView Texto_Menu;
    private LinearLayout Capa_imagenes_dentro;
    private LinearLayout capaAtras;
    /**
     * Duration in milliseconds for every button animation in animacion and reset. The photo slides
     * use their own fixed 500 ms instead.
     */
    private long animationDuration= 1000;
    private ObjectAnimator animatorY,animatorX,animatorRotation,animatorAlpha;
    /**
     * One flag per puzzle button, set by animacion when that button's animation runs and cleared
     * by reset. presionarboton opens the gallery only when animacion1, 2, 3, 4 and 6 are all true.
     */
    private boolean animacion1 = false,animacion2 = false,animacion3 = false,animacion4 = false,animacion6 = false,botonn1=false,botonn3=false,botonn5=false,botonn6=false,botonn10=false;
    /**
     * Number of puzzle presses since the last reset. animacion increments it before each click
     * handler checks it, so a handler sees a count that already includes the current press.
     */
    private int contadorbotones=0;
    public LinearLayout relojMenu;
    /**
     * Set to true once the gallery has been opened from the button puzzle.
     */
    private boolean pararbotones = false;
    public LinearLayout bocadillo;
    private SeekBar barraColor,barraContraste,barraBrillo,barraColor1,barraColor2,barraColor3,barraContraste1,barraContraste2,barraContraste3,barraBrillo1,barraBrillo2,barraBrillo3;
    private RelativeLayout capaEditarFoto,capaEditarFoto1,capaEditarFoto2,capaEditarFoto3;
    private ImageView imagenCambiarColores,imagenCambiarColores1,imagenCambiarColores2,imagenCambiarColores3;
    private LinearLayout capaInicio,capa_imagenes,capa_editar_foto1, capa_editar_foto2, capa_editar_foto3, capa_editar_foto4, capaOtrasopciones, capa_Videos, capa_ajustes;
    /**
     * Drawable resource id of the photo being edited. The seek bar listeners decode it again on
     * every change, and atrasCamara reads it to decide which photo layer to show again.
     */
    private int imagenPoner;
    private TextView textoBocadillo;
    private int textoActual = 0;
    /**
     * These flags make each hint in comprobarProgress appear once, until the matching bar's
     * listener clears its flag.
     */
    private boolean mostradoColor,mostradoContraste,mostradoBrillo;
    private AnimatorSet animatorSet;
    /**
     * Hold the most recently started AnimatorSet. Each new animation replaces the reference
     * without cancelling the one that was already running.
     */
    private AnimatorSet set,set1;

    /**
     * Looks up the views, shows the note and clock layers, and then uses the saved progress to
     * decide what to say or whether to leave at once. If avanzarProgreso calls siguientePantalla,
     * finish() does not end onCreate, so the listener setup and the GameBase calls that follow
     * still run on the finishing activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camara_pantalla_2);
        bocadillo = findViewById(R.id.bocadillo);
        textoBocadillo = findViewById(R.id.textoBocadillo);
        barraColor = findViewById(R.id.barraColor);
        barraContraste = findViewById(R.id.barraContraste);
        barraBrillo = findViewById(R.id.barraIluminacion);
        imagenCambiarColores = findViewById(R.id.imagenCambiarColores);
        capaEditarFoto = findViewById(R.id.capaEditarFoto);
        capaInicio = findViewById(R.id.capaInicio);
        relojMenu = findViewById(R.id.relojMenu);
        notita = findViewById(R.id.notita);
        camara = findViewById(R.id.camara);
        movil = findViewById(R.id.movil);
        capa_Ajustes_dentro = findViewById(R.id.capa_Ajustes_dentro);
        capaAtras = findViewById(R.id.capaAtras);
        Capa_imagenes_dentro = findViewById(R.id.Capa_imagenes_dentro);
        capaMenu = findViewById(R.id.capaMenu);
        boton1 = findViewById(R.id.boton1);
        boton2 = findViewById(R.id.boton2);
        boton3 = findViewById(R.id.boton3);
        boton4 = findViewById(R.id.boton4);
        boton5 = findViewById(R.id.boton5);
        boton6 = findViewById(R.id.boton6);
        boton8 = findViewById(R.id.boton8);
        boton10 = findViewById(R.id.boton10);
        boton7 = findViewById(R.id.boton7);
        boton9 = findViewById(R.id.boton9);
        Texto_Menu = findViewById(R.id.Texto_Menu);
        capa_fotos = findViewById(R.id.capa_fotos);
        capa_foto1 = findViewById(R.id.capa_foto1);
        capa_foto_2_Buena = findViewById(R.id.capa_foto_2_Buena);
        capa_foto_3 = findViewById(R.id.capa_foto_3);
        capa_foto_4 = findViewById(R.id.capa_foto_4);
        todaActivity1 = findViewById(R.id.todaActivity1);
        capa_Videos_dentro = findViewById(R.id.capa_Videos_dentro);
        capa_editar_foto1 = findViewById(R.id.capa_editar_foto1);
        capa_editar_foto2 = findViewById(R.id.capa_editar_foto2);
        capa_editar_foto3 = findViewById(R.id.capa_editar_foto3);
        capa_editar_foto4 = findViewById(R.id.capa_editar_foto4);
        notita.setVisibility(View.VISIBLE);
        relojMenu.setVisibility(View.VISIBLE);
        Medall medal = new Medall(this);
        medal.medall(8);
        // This must run after textoBocadillo is assigned, because every branch writes into the
        // speech bubble.
        avanzarProgreso();
        arrancarBotones();
        super.iniciarAnuncios();
        super.mostrarObjetosPistas();
        super.mostrarPistas();
    }

    /**
     * Gives click feedback by playing the click sound and vibrating for 20 ms. Each call creates a
     * new MediaPlayer, and that player releases itself when playback completes, so quick repeated
     * taps can overlap.
     */
    public void sonar(Context context) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.click_sound); // Crear el MediaPlayer con el archivo de sonido
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release(); // Liberar el MediaPlayer después de completar la reproducción
            }
        });
        mediaPlayer.start(); // Iniciar la reproducción del sonido
        // Obtener el servicio Vibrator del sistema
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Hacer que el dispositivo vibre durante 20 milisegundos
        vibrator.vibrate(20);
    }
    /**
     * Wires the five puzzle buttons. Each button animates first and then checks the press count,
     * so the only accepted order is boton1, boton6, boton5, boton10, boton3. Any other order calls
     * reset(true), which plays the error sound and sets the count back to 0. boton2, 4, 8 and 9
     * get no listener here; animacion and reset only move, fade or tint them.
     */
    public void arrancarBotones(){
        boton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // animacion increments contadorbotones, so this press is already counted when the
                // check below runs.
                animacion("boton1");
                // A count of 1 means boton1 has to be the first press after a reset.
                if (contadorbotones == 1) {
                    sonar(getApplicationContext());
                } else {
                    reset(true);
                }
            }
        });

        boton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacion("boton3");
                // A count of 5 makes boton3 the fifth and last press of the sequence.
                if (contadorbotones == 5) {
                    sonar(getApplicationContext());
                } else {
                    reset(true);
                }
            }
        });

        boton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacion("boton5");
                // boton5 is accepted only as the third press.
                if (contadorbotones == 3) {
                    sonar(getApplicationContext());
                } else {
                    reset(true);
                }
            }
        });

        boton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacion("boton6");
                // boton6 is accepted only as the second press.
                if (contadorbotones == 2) {
                    sonar(getApplicationContext());
                } else {
                    reset(true);
                }
            }
        });

        boton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacion("boton10");
                // boton10 is accepted only as the fourth press.
                if (contadorbotones == 4) {
                    sonar(getApplicationContext());
                } else {
                    reset(true);
                }
            }
        });
    }

    /**
     * Has the signature of a layout onClick handler. It hides the fourth photo and opens the
     * editor on it. This is the only entry point that passes correcta = true, so only this photo
     * can complete the screen.
     */
    public void mostrarCapaPruebaBarras(View view){
        capa_foto_4.setVisibility(View.GONE);
        imagenPoner = R.drawable.debod_temple;
        iniciarPruebaBarras(R.drawable.debod_temple,true);
    }
    /**
     * Opens the editor on the first photo with correcta = false, so the bars only preview the
     * filter and never call comprobarProgress. The next two methods do the same for the second and
     * third photos.
     */
    public void mostrarCapaPruebaBarras1(View view){
        capa_foto1.setVisibility(View.GONE);
        imagenPoner = R.drawable.jarron;
        iniciarPruebaBarras(R.drawable.jarron,false);
    }
    public void mostrarCapaPruebaBarras2(View view){
        capa_foto_2_Buena.setVisibility(View.GONE);
        imagenPoner = R.drawable.atocha_camara;
        iniciarPruebaBarras(R.drawable.atocha_camara,false);
    }
    public void mostrarCapaPruebaBarras3(View view){
        capa_foto_3.setVisibility(View.GONE);
        imagenPoner = R.drawable.fuente;
        iniciarPruebaBarras(R.drawable.fuente,false);
    }

    /**
     * Switches from the gallery to the edit layer, resets the three bars to 0 and shows the photo
     * with a fixed dimmed filter. It then installs new listeners on all three bars. Each call
     * replaces the previous listeners, so the correcta value captured by the most recent call
     * decides how the bars behave. With correcta true, the bars work as a guided puzzle that gates
     * redraws and uses vibration as a hint. With false, every change simply redraws.
     */
    public void iniciarPruebaBarras(int idFoto, boolean correcta){
        capaEditarFoto.setVisibility(View.VISIBLE);
        capa_fotos.setVisibility(View.GONE);
        capaMenu.setVisibility(View.GONE);

        typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_7));
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Called before the new listener is set, so this reset goes to whatever listener a
        // previous call left on the bar.
        barraColor.setProgress(0);
        imagenPoner = idFoto;
        Bitmap imagenVista = BitmapFactory.decodeResource(getResources(),imagenPoner);

        // Initial look: brightness 0.3 and an alpha weight of 0.3. An opaque red value of 100
        // becomes 0.3*100 + 0.3*255 + 1 = 107.5.
        Bitmap bitmap_con_cambios = changeBitmapContrastBrightness(imagenVista,0.3f,0.3f,0.0f);
        imagenCambiarColores.setImageBitmap(bitmap_con_cambios);

        // Color bar: its value becomes modifyColors, which mixes source red into blue and source
        // green into alpha.
        barraColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(correcta) {
                    // Dragging the color bar clears its hint flag, so the color hint can be shown
                    // again later.
                    mostradoColor = false;
                    // In the puzzle, the color bar only redraws and vibrates once brightness is
                    // already between 80 and 89, so the player has to set brightness first.
                    if (barraBrillo.getProgress() >= 80 && barraBrillo.getProgress()<90) {
                        // Cargar la imagen original
                        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imagenPoner);
                        // Cargar la imagen modificada
                        Bitmap modifiedBitmap = changeBitmapContrastBrightness(originalBitmap,barraBrillo.getProgress()/100f,barraContraste.getProgress()/100f,progress/100f);

                        // Establecer la imagen modificada en el ImageView
                        imagenCambiarColores.setImageBitmap(modifiedBitmap);

                        //VIBRACIONES
                        if (progress >= 40 && progress < 50) {
                            // Vibration guides the player toward the target of 40 to 49, which
                            // gets a long 800 ms pulse. Values from 21 to 39 vibrate for progress
                            // + 10 ms, for example 30 gives 40 ms. Values from 50 to 59 vibrate
                            // for progress - 10 ms.
                            vibrator.vibrate(800);
                        } else if (progress > 20 && progress < 40) {
                            vibrator.vibrate(progress + 10);
                        } else if (progress < 60 && progress > 40) {
                            vibrator.vibrate(progress - 10);
                        }
                    }
                } else {
                    // Photos other than the target get a live preview from all three bars, with no
                    // gating, vibration or completion check.
                    Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imagenPoner);
                    // Cargar la imagen modificada
                    Bitmap modifiedBitmap = changeBitmapContrastBrightness(originalBitmap,barraBrillo.getProgress()/100f,barraContraste.getProgress()/100f,progress/100f);

                    // Establecer la imagen modificada en el ImageView
                    imagenCambiarColores.setImageBitmap(modifiedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A short 10 ms tick when a drag starts and when it ends.
                vibrator.vibrate(10);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vibrator.vibrate(10);
                // The completion check only runs after a drag ends and brightness is already in
                // range. Moving the bar without touch-stop events does not trigger it.
                if(correcta) {
                    if (barraBrillo.getProgress() >= 80 && barraBrillo.getProgress()<90) {
                        comprobarProgress();
                    }
                }
            }
        });

        // Contrast bar: in the filter its value is the weight of the source alpha that is added to
        // red, green and blue.
        barraContraste.setProgress(0);
        barraContraste.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(correcta) {
                    // In the puzzle, contrast only redraws once both color (40 to 49) and
                    // brightness (80 to 89) are already in range, which sets the order brightness,
                    // color, contrast.
                    if (barraColor.getProgress() >= 40 && barraColor.getProgress() < 50 && barraBrillo.getProgress() >= 80 && barraBrillo.getProgress() < 90) {
                        // Cargar la imagen original
                        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imagenPoner);
                        // Cargar la imagen modificada
                        Bitmap modifiedBitmap = changeBitmapContrastBrightness(originalBitmap, barraBrillo.getProgress() / 100f, progress / 100f, barraColor.getProgress() / 100f);

                        // Establecer la imagen modificada en el ImageView
                        imagenCambiarColores.setImageBitmap(modifiedBitmap);


                        //VIBRACIONES
                        if (progress >= 25 && progress < 35) {
                            // The target is 25 to 34, which gives an 800 ms pulse. Values from 16
                            // to 24 vibrate for progress + 10 ms, for example 20 gives 30 ms.
                            vibrator.vibrate(800);
                        } else if (progress > 15 && progress < 25) {
                            vibrator.vibrate(progress + 10);
                        } else if (progress < 35 && progress > 25) {
                            vibrator.vibrate(progress - 10);
                        }
                    }
                } else {
                    Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imagenPoner);
                    Bitmap modifiedBitmap = changeBitmapContrastBrightness(originalBitmap, barraBrillo.getProgress() / 100f, progress / 100f, barraColor.getProgress() / 100f);

                    // Establecer la imagen modificada en el ImageView
                    imagenCambiarColores.setImageBitmap(modifiedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                vibrator.vibrate(10);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vibrator.vibrate(10);
                if(correcta) {
                    if (barraColor.getProgress() >= 40 && barraColor.getProgress() < 50 && barraBrillo.getProgress() >= 80 && barraBrillo.getProgress() < 90) {
                        // The same gate as above, so comprobarProgress runs from this bar only
                        // while the other two bars are already on target.
                        comprobarProgress();
                    }
                }
            }
        });

        // Brightness bar: the diagonal scale for red, green and blue in the filter. It is the one
        // bar that redraws in the puzzle without any gate.
        barraBrillo.setProgress(0);
        barraBrillo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(correcta){
                    // Moving brightness clears its hint flag, so that hint can be shown again.
                    mostradoBrillo = false;
                    Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imagenPoner);
                    // Cargar la imagen modificada
                    Bitmap modifiedBitmap = changeBitmapContrastBrightness(originalBitmap, progress / 100f, barraContraste.getProgress() / 100f, barraColor.getProgress() / 100f);
                    imagenCambiarColores.setImageBitmap(modifiedBitmap);

                    // The target is 80 to 89, which gives 800 ms. Values from 61 to 79 vibrate for
                    // progress + 10 ms, for example 70 gives 80 ms. Values from 90 to 99 vibrate
                    // for progress - 10 ms, for example 95 gives 85 ms.
                    if (progress >= 80 && progress < 90) {
                        vibrator.vibrate(800);
                    } else if (progress > 60 && progress < 80) {
                        vibrator.vibrate(progress + 10);
                    } else if (progress < 100 && progress > 80) {
                        vibrator.vibrate(progress - 10);
                    }
                } else {
                    Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imagenPoner);
                    // Cargar la imagen modificada
                    Bitmap modifiedBitmap = changeBitmapContrastBrightness(originalBitmap, progress / 100f, barraContraste.getProgress() / 100f, barraColor.getProgress() / 100f);
                    imagenCambiarColores.setImageBitmap(modifiedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                vibrator.vibrate(10);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vibrator.vibrate(10);
                if(correcta){
                    // Unlike the other two bars, brightness checks completion on every release
                    // without a range gate, so this is the first place a hint can appear.
                    comprobarProgress();
                }
            }
        });


    }

    /**
     * Tests the three bars against their half-open target ranges: color [40,50), brightness
     * [80,90) and contrast [25,35). When all three match, it moves to the next screen. Otherwise
     * it shows at most one hint, in the priority contrast, then brightness, then color, and only
     * if that hint's flag is still false. Nothing in this class clears mostradoContraste, so the
     * contrast hint appears at most once per activity instance.
     */
    public void comprobarProgress(){
        boolean colorListo = (barraColor.getProgress()>=40 && barraColor.getProgress() < 50);
        boolean iluminacionListo = (barraBrillo.getProgress()>=80 && barraBrillo.getProgress() < 90);
        boolean contrasteListo = (barraContraste.getProgress()>= 25 && barraContraste.getProgress()<35);
        if(colorListo && iluminacionListo && contrasteListo){
            siguientePantalla();
        }else if(contrasteListo && !mostradoContraste){
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_8));
            mostradoContraste = true;
        } else if(iluminacionListo && !mostradoBrillo) {
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_9));
            mostradoBrillo = true;
        } else if(colorListo && !mostradoColor) {
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_10));
            mostradoColor = true;
        }
    }
    /**
     * Returns a new bitmap of the same size and config, drawn from bmp through a ColorMatrix
     * filter. The source bitmap is left unchanged.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float brightness,
                                                        float contrast, float modifyColors) {
        // Each row computes one output channel as R,G,B,A weights plus an offset on a 0-255 scale.
        // Red out = b*R + c*A + 1, green out = b*G + c*A + 1, blue out = m*R + b*B + c*A + 1, and
        // alpha out = m*G + A. The results are clamped to 0-255. Example: with b=0.85, c=0.30,
        // m=0.45 and an opaque pixel R=100, G=50, B=200, the output is R 162.5, G 120, B 332.5
        // (clamped to 255), and alpha stays 255.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        brightness, 0, 0, contrast, 1,
                        0, brightness, 0, contrast, 1,
                        modifyColors, 0, brightness, contrast, 1,
                        0, modifyColors, 0, 1, 0
                });
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The color filter is applied while bmp is drawn onto the blank copy, and that drawing is
        // how the filtered pixels are produced.
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /**
     * Advances textoActual and asks mostrarTexto for the line at the new index.
     */
    public void siguienteTexto(View view) {
        mostrarTexto(++textoActual);
    }

    /**
     * Only index 0 has a line, so any other index leaves the bubble unchanged.
     */
    private void mostrarTexto(int texto) {
        if (texto == 0) {
            typeWritter.createTextWritter(Camara.this, textoBocadillo, getResources().getString(R.string.texto_pantalla_2_1));
        }
    }

    /**
     * Back-button handler. The first chain closes at most one open layer. The menu-level layers go
     * back to capaMenu, and the editor goes back to the gallery. The second chain then
     * independently undoes an open photo-options layer by showing its photo and the gallery again
     * and hiding the menu. The header text is always reset to the camera menu text at the end.
     */
    public void atrasCamara(View view){
        // Leaving the button puzzle is only handled here while it is unsolved. reset(false) puts
        // the buttons back silently so the next visit starts from press 0.
        if (Capa_imagenes_dentro.getVisibility() == View.VISIBLE && !cargarFuerabotones()) {
            Capa_imagenes_dentro.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
            reset(false);
        } else if (capa_Ajustes_dentro.getVisibility() == View.VISIBLE){
            capa_Ajustes_dentro.setVisibility(View.GONE);
            Capa_imagenes_dentro.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
            reset(false);
        } else if (capa_fotos.getVisibility() == View.VISIBLE){
            capa_fotos.setVisibility(View.GONE);
            capa_foto1.setVisibility(View.GONE);
            capa_foto_2_Buena.setVisibility(View.GONE);
            capa_foto_3.setVisibility(View.GONE);
            capa_foto_4.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
        } else if (capaEditarFoto.getVisibility() == View.VISIBLE) {
            capaEditarFoto.setVisibility(View.GONE);
            capa_fotos.setVisibility(View.VISIBLE);
            if(imagenPoner == R.drawable.debod_temple){
                capa_foto_4.setVisibility(View.VISIBLE);
            } else if (imagenPoner == R.drawable.circle_test) {
                capa_foto1.setVisibility(View.VISIBLE);
            } else if (imagenPoner == R.drawable.esquivar_rock_1) {
                capa_foto_2_Buena.setVisibility(View.VISIBLE);
            } else if (imagenPoner == R.drawable.caja_fuerte) {
                capa_foto_3.setVisibility(View.VISIBLE);
            }
            // Clears the edited bitmap so the next editor session starts with an empty view until
            // iniciarPruebaBarras sets a new one.
            imagenCambiarColores.setImageDrawable(null);
        } else if(capa_Videos_dentro.getVisibility() == View.VISIBLE){
            capa_Videos_dentro.setVisibility(View.GONE);
            capaMenu.setVisibility(View.VISIBLE);
            reset(false);
        }
        // This chain is separate from the one above, so it runs even if a branch there already
        // matched.
        if(capa_editar_foto1.getVisibility() == View.VISIBLE){
            capa_foto1.setVisibility(View.VISIBLE);
            capa_editar_foto1.setVisibility(View.GONE);
            capa_fotos.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        } else if (capa_editar_foto2.getVisibility() == View.VISIBLE) {
            capa_foto_2_Buena.setVisibility(View.VISIBLE);
            capa_editar_foto2.setVisibility(View.GONE);
            capa_fotos.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        } else if (capa_editar_foto3.getVisibility() == View.VISIBLE) {
            capa_foto_3.setVisibility(View.VISIBLE);
            capa_editar_foto3.setVisibility(View.GONE);
            capa_fotos.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        } else if (capa_editar_foto4.getVisibility() == View.VISIBLE) {
            capa_foto_4.setVisibility(View.VISIBLE);
            capa_editar_foto4.setVisibility(View.GONE);
            capa_fotos.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
        }
        Texto_Menu.setText(getResources().getString(R.string.texto_menu_camara));
    }


    /**
     * Opens the videos layer, but only from the main menu. In any other state it does nothing.
     */
    public void mostrarVideos(View view){
        if (capaMenu.getVisibility() == View.VISIBLE) {
            capa_Videos_dentro.setVisibility(View.VISIBLE);
            Texto_Menu.setText (getResources().getString(R.string.texto_camara_Videos_dentro1));
            capaMenu.setVisibility(View.GONE);
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_6_3));
        }
    }

    /**
     * Opens the settings layer, but only from the main menu.
     */
    public void mostrarajustes(View view){
        if (capaMenu.getVisibility() == View.VISIBLE) {
            capa_Ajustes_dentro.setVisibility(View.VISIBLE);
            Texto_Menu.setText (getResources().getString(R.string.texto_camara_3));
            capaMenu.setVisibility(View.GONE);
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_6_2));
        }
    }

    /**
     * Entry point to the button puzzle. If the puzzle is still unsolved, it shows the puzzle's
     * instruction and opens the button layer when the menu is visible. Once the saved flag is set,
     * it skips the puzzle, opens the gallery on the first photo and turns on swipe navigation.
     */
    public void mostrarbotones(View view){
        if(!cargarFuerabotones()){
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_6_1));
            if (capaMenu.getVisibility() == View.VISIBLE) {
                Capa_imagenes_dentro.setVisibility(View.VISIBLE);
                Texto_Menu.setText(getResources().getString(R.string.texto_nada));
                capaMenu.setVisibility(View.GONE);

            } else if (pararbotones == true) {
                if (capaMenu.getVisibility() == View.VISIBLE) {
                    Capa_imagenes_dentro.setVisibility(View.GONE);
                    capa_foto1.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // The puzzle was solved earlier, so the gallery opens directly without a layer for the
            // buttons.
            capa_fotos.setVisibility(View.VISIBLE);
            capa_foto1.setVisibility(View.VISIBLE);
            capaMenu.setVisibility(View.GONE);
            Texto_Menu.setText(getResources().getString(R.string.texto_nada));
            Capa_imagenes_dentro.setVisibility(View.GONE);
            activarGestos();
            pararbotones = true;
        }
    }

    /**
     * Same menu-to-button-layer switch as mostrarbotones, but without writing the instruction
     * text.
     */
    public void mostrarbotonesfuera(){
        if (capaMenu.getVisibility() == View.VISIBLE) {
            Capa_imagenes_dentro.setVisibility(View.VISIBLE);
            Texto_Menu.setText(getResources().getString(R.string.texto_nada));
            capaMenu.setVisibility(View.GONE);
        } else if (pararbotones == true) {
            if (capaMenu.getVisibility() == View.VISIBLE) {
                Capa_imagenes_dentro.setVisibility(View.GONE);
                capa_foto1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Plays the animation for one puzzle button, sets that button's flag and tints some buttons
     * green. Every call ends by incrementing contadorbotones, whatever name is passed, including
     * names with no case.
     */
    private void animacion(String nameBoton){
        switch (nameBoton) {
            // boton1 drops boton2 to Y = 500 while spinning it and boton6 once.
            case "boton1":
                animatorY = ObjectAnimator.ofFloat(boton2, "Y", 500);
                animatorY.setDuration(animationDuration);
                ObjectAnimator rotacionBoton2 = ObjectAnimator.ofFloat(boton2, "rotation", 0, 360);
                rotacionBoton2.setDuration(animationDuration);
                animatorRotation = ObjectAnimator.ofFloat(boton6, "rotation", 0, 360);
                animatorRotation.setDuration(animationDuration);
                set = new AnimatorSet();
                set.playTogether(animatorY,rotacionBoton2,animatorRotation);
                set.start();

                animacion1 = true;
                boton6.getBackground().setColorFilter(getResources().getColor(R.color.verde), PorterDuff.Mode.SRC_ATOP);
                break;

            // boton3 drops and spins boton4 and slides boton5 toward the right edge of the button
            // container.
            case "boton3":
                animatorY = ObjectAnimator.ofFloat(boton4, "Y", 500);
                animatorY.setDuration(animationDuration);

                animatorRotation = ObjectAnimator.ofFloat(boton4, "rotation", 0, 360);
                animatorRotation.setDuration(animationDuration);

                // The target X is the container width minus boton1's width, read at click time. It
                // is only meaningful once the layer has been laid out and is visible.
                animatorX = ObjectAnimator.ofFloat(boton5, "X", Capa_imagenes_dentro.getWidth()-boton1.getWidth());
                animatorX.setDuration(animationDuration);

                set = new AnimatorSet();
                set.playTogether(animatorY, animatorRotation, animatorX);
                set.start();

                animacion2 = true;
                boton5.getBackground().setColorFilter(getResources().getColor(R.color.verde), PorterDuff.Mode.SRC_ATOP);
                break;

            // boton5 slides boton1 to the same right-edge position, spins boton1 and boton3, and
            // fades boton10 in.
            case "boton5":
                Log.e("tam", "Tam capa: " + Capa_imagenes_dentro.getWidth());

                animatorX = ObjectAnimator.ofFloat(boton1, "X", Capa_imagenes_dentro.getWidth()-boton1.getWidth()); // Desplazamiento en X
                animatorX.setDuration(animationDuration); // Duración de la animación en milisegundos

                ObjectAnimator rotacionBoton1 = ObjectAnimator.ofFloat(boton1, "rotation", 0, 360);
                rotacionBoton1.setDuration(animationDuration);

                // No duration is set here, so this fade uses the ObjectAnimator default of 300 ms
                // rather than animationDuration.
                animatorAlpha = ObjectAnimator.ofFloat(boton10, View.ALPHA, 0f, 1f);

                animatorRotation = ObjectAnimator.ofFloat(boton3, "rotation", 0, 360);
                animatorRotation.setDuration(animationDuration);

                set = new AnimatorSet();
                set.playTogether(animatorX,rotacionBoton1,animatorRotation,animatorAlpha);
                set.start();
                boton1.getBackground().setColorFilter(getResources().getColor(R.color.verde), PorterDuff.Mode.SRC_ATOP);
                boton10.getBackground().setColorFilter(getResources().getColor(R.color.verde), PorterDuff.Mode.SRC_ATOP);
                boton3.getBackground().setColorFilter(getResources().getColor(R.color.verde), PorterDuff.Mode.SRC_ATOP);
                animacion3 = true;
                break;

            // boton6 fades boton10 back out and tints boton9 green.
            case "boton6":
                animatorAlpha = ObjectAnimator.ofFloat(boton10, View.ALPHA, 1f, 0f);

                set = new AnimatorSet();
                set.playTogether(animatorAlpha);
                set.start();
                boton9.getBackground().setColorFilter(getResources().getColor(R.color.verde), PorterDuff.Mode.SRC_ATOP);
                animacion4 = true;
                break;
            // boton10 fades boton8 out. It changes no tint.
            case "boton10":
                animatorAlpha = ObjectAnimator.ofFloat(boton8, View.ALPHA, 1f, 0f);

                set = new AnimatorSet();
                set.playTogether(animatorAlpha);
                set.start();
                animacion6 = true;
                break;
        }
                // Counted after the animation so the click handler's check in arrancarBotones
                // includes this press.
                contadorbotones = contadorbotones + 1;
    }

    /**
     * Handler that submits the puzzle. If all five flags are set, it saves the solved state, opens
     * the gallery on the first photo, turns on swipes and shows the completion text. Any other
     * state counts as a wrong attempt and resets with the error sound.
     */
    public void presionarboton(View view){
        Log.e("estado", "bton1 : "+ animacion1+" bton2 : "+ animacion2 +" bton3 : "+animacion3+ " bton4 : " + animacion4+ " bton6 : "+animacion6);
        // animacion5 does not exist, so the five flags checked here match the five buttons boton1,
        // 3, 5, 6 and 10.
        if (animacion1==true && animacion2==true && animacion3 ==true && animacion4 ==true && animacion6 ==true){
            capa_fotos.setVisibility(View.VISIBLE);
            capa_foto1.setVisibility(View.VISIBLE);
            Capa_imagenes_dentro.setVisibility(View.GONE);
            activarGestos();
            pararbotones = true;
            // The flag is saved before avanzarProgresobotones so later visits to mostrarbotones
            // and atrasCamara already see the puzzle as solved.
            guardarbotones();
            avanzarProgresobotones();
        }else{
            reset(true);
        }
    }


    /**
     * Puts every puzzle button back to its start position, opacity and tint, clears the flags and
     * sets the press count to 0. The sonido argument is unboxed, so it must not be null. true
     * plays the error sound for a wrong press or submit, and false resets silently when leaving
     * the layer.
     */
    public void reset(Boolean sonido){
        if(sonido) {
            // This player releases itself when playback completes, just as the one in sonar does.
            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.camara_botones_error);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release(); // Liberar el MediaPlayer después de completar la reproducción
                }
            });
            mp.start();
        }

        animatorY = ObjectAnimator.ofFloat(boton2, "Y", 0);
        animatorY.setDuration(animationDuration);
        set = new AnimatorSet();
        set.playTogether(animatorY);
        set.start();

        animacion1 = false;

        animatorY = ObjectAnimator.ofFloat(boton4, "Y", 0);
        animatorY.setDuration(animationDuration);
        // boton5 goes back to X equal to boton1's width, not to 0.
        animatorX = ObjectAnimator.ofFloat(boton5, "X", 0+boton1.getWidth());
        animatorX.setDuration(animationDuration);
        animacion2 = true;
        set1 = new AnimatorSet();
        set1.playTogether(animatorY,animatorX);
        set1.start();


        animacion2 = false;

        animatorX = ObjectAnimator.ofFloat(boton1, "X",0);
        animatorX.setDuration(animationDuration);
        animatorAlpha = ObjectAnimator.ofFloat(boton10, View.ALPHA, 1f, 0f);

        set = new AnimatorSet();
        set.playTogether(animatorX,animatorAlpha);
        set.start();

        animacion3 = false;

        // This fade-in of boton10 starts right after the fade-out set above, so both animators
        // target boton10's alpha during the same frames.
        animatorAlpha = ObjectAnimator.ofFloat(boton10, View.ALPHA, 0f, 1f);

        set = new AnimatorSet();
        set.playTogether(animatorAlpha);
        set.start();

        animacion4 = false;

        animatorAlpha = ObjectAnimator.ofFloat(boton8, View.ALPHA, 0f, 1f);

        set = new AnimatorSet();
        set.playTogether(animatorAlpha);
        set.start();
        animacion6 = false;

        // Restores the untouched tint on the buttons that animacion can turn green. boton9 gets
        // its own letrasCamara color.
        boton1.getBackground().setColorFilter(getResources().getColor(R.color.blancoTransparente90), PorterDuff.Mode.SRC_ATOP);
        boton3.getBackground().setColorFilter(getResources().getColor(R.color.blancoTransparente90), PorterDuff.Mode.SRC_ATOP);
        boton5.getBackground().setColorFilter(getResources().getColor(R.color.blancoTransparente90), PorterDuff.Mode.SRC_ATOP);
        boton6.getBackground().setColorFilter(getResources().getColor(R.color.blancoTransparente90), PorterDuff.Mode.SRC_ATOP);
        boton8.getBackground().setColorFilter(getResources().getColor(R.color.blancoTransparente90), PorterDuff.Mode.SRC_ATOP);
        boton10.getBackground().setColorFilter(getResources().getColor(R.color.blancoTransparente90), PorterDuff.Mode.SRC_ATOP);
        boton9.getBackground().setColorFilter(getResources().getColor(R.color.letrasCamara), PorterDuff.Mode.SRC_ATOP);

        // With the count at 0, the next accepted press has to be boton1 again.
        contadorbotones = 0;
    }

    /**
     * Shows the options layer for the first photo in place of the photo, but only while that photo
     * is visible. atrasCamara undoes the swap. The next three methods do the same for photos 2, 3
     * and 4.
     */
    public void mostraropciones1(View view){
        // Verificar la visibilidad actual de las capas
        if (capa_foto1.getVisibility() == View.VISIBLE) {
            capa_editar_foto1.setVisibility(View.VISIBLE);
            capa_foto1.setVisibility(View.GONE);

        }
    }
    public void mostraropciones2(View view){
        // Verificar la visibilidad actual de las capas
        if (capa_foto_2_Buena.getVisibility() == View.VISIBLE) {
            capa_editar_foto2.setVisibility(View.VISIBLE);
            capa_foto_2_Buena.setVisibility(View.GONE);
        }
    }
    public void mostraropciones3(View view){
        // Verificar la visibilidad actual de las capas
        if (capa_foto_3.getVisibility() == View.VISIBLE) {
            capa_editar_foto3.setVisibility(View.VISIBLE);
            capa_foto_3.setVisibility(View.GONE);
        }
    }
    public void mostraropciones4(View view){
        // Verificar la visibilidad actual de las capas
        if (capa_foto_4.getVisibility() == View.VISIBLE) {
            capa_editar_foto4.setVisibility(View.VISIBLE);
            capa_foto_4.setVisibility(View.GONE);
        }
    }
    //usar swipes para cambiar imagenes
    private void activarGestos(){
        // Installs a swipe listener on the root layout. It replaces any earlier touch listener, so
        // calling this again has no extra effect. Up and down swipes reach manejarFotos but match
        // no branch there.
        todaActivity1.setOnTouchListener(new OnSwipeTouchListener(Camara.this) {
            public void onSwipeTop() {
                manejarFotos("arriba");
            }

            public void onSwipeRight() {
                manejarFotos("derecha");
            }

            public void onSwipeLeft() {
                manejarFotos("izquierda");

            }

            public void onSwipeBottom() {
                manejarFotos("abajo");
            }
        });
    }

    /**
     * Turns a swipe into a move to a neighbouring photo. Left moves forward from 1 to 2, 3 and 4,
     * and right moves back. Only the first matching branch runs, so a left swipe on photo 4 or a
     * right swipe on photo 1 does nothing.
     */
    public void manejarFotos(String swipe){
        if(swipe.equals("izquierda") && capa_foto1.getVisibility() == View.VISIBLE){
            mostrarFoto_1_2();
        } else if (swipe.equals("derecha") && capa_foto_2_Buena.getVisibility() == View.VISIBLE) {
            mostrarfoto_2_1();
        } else if (swipe.equals("izquierda") && capa_foto_2_Buena.getVisibility() == View.VISIBLE) {
            mostrarfoto_2_3();
        } else if (swipe.equals("derecha") && capa_foto_3.getVisibility() == View.VISIBLE) {
            mostrarfoto_3_2();
        } else if (swipe.equals("izquierda") && capa_foto_3.getVisibility() == View.VISIBLE) {
            mostrarFoto_3_4();
        } else if (swipe.equals("derecha") && capa_foto_4.getVisibility() == View.VISIBLE) {
            mostrarfoto_4_3();
        }
    }

    /**
     * Slides photo 1 off to the left by 800 px over 500 ms, then swaps which layer is visible and
     * moves photo 1 back to translation 0 so it sits in place if it is shown again. The photo
     * stays VISIBLE during the slide, so another swipe in that window can match it again. The
     * other slide methods below follow the same pattern.
     */
    private void mostrarFoto_1_2() {

        // Crear una animación ObjectAnimator para animar el movimiento de la capa original hacia la izquierda fuera de la pantalla
        ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto1, "translationX", -800);
        animacion.setDuration(500); // Duración de la animación en milisegundos
        // The listener is added after start(), and it still receives the end because the animation
        // finishes on a later frame.
        animacion.start();

        // Configurar el listener para cuando la animación original se haya completado
        animacion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Después de que la animación haya terminado, mostrar la foto siguiente
                capa_foto1.setVisibility(View.GONE);
                // The next photo appears without animation, at whatever translation it was last
                // left at, which is 0 after its own slide.
                capa_foto_2_Buena.setVisibility(View.VISIBLE);

                // Animar la vuelta de la imagen original a su posición normal
                ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto1, "translationX", 0);
                animacion.setDuration(500); // Duración de la animación en milisegundos
                animacion.start();

            }
        });
    }

    /**
     * Slides photo 2 off to the right to go back to photo 1. The visibility check repeats the test
     * that manejarFotos already made.
     */
    private void mostrarfoto_2_1(){
        if (capa_foto_2_Buena.getVisibility() == View.VISIBLE) {


            // Crear una animación ObjectAnimator para animar el movimiento de la capa original hacia la derecha fuera de la pantalla
            ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_2_Buena, "translationX", 800);
            animacion.setDuration(500); // Duración de la animación en milisegundos
            animacion.start();

            // Configurar el listener para cuando la animación original se haya completado
            animacion.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Después de que la animación haya terminado, mostrar la foto anterior
                    capa_foto_2_Buena.setVisibility(View.GONE);
                    capa_foto1.setVisibility(View.VISIBLE);

                    // Animar la vuelta de la imagen original a su posición normal
                    ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_2_Buena, "translationX", 0);
                    animacion.setDuration(500); // Duración de la animación en milisegundos
                    animacion.start();

                }
            });
        }
    }
    /**
     * Slides photo 2 off to the left and reveals photo 3.
     */
    private void mostrarfoto_2_3() {

        // Crear una animación ObjectAnimator para animar el movimiento de la capa original hacia la izquierda fuera de la pantalla
        ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_2_Buena, "translationX", -800);
        animacion.setDuration(500); // Duración de la animación en milisegundos
        animacion.start();

        // Configurar el listener para cuando la animación original se haya completado
        animacion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Después de que la animación haya terminado, mostrar la foto siguiente
                capa_foto_2_Buena.setVisibility(View.GONE);
                capa_foto_3.setVisibility(View.VISIBLE);

                // Animar la vuelta de la imagen original a su posición normal
                ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_2_Buena, "translationX", 0);
                animacion.setDuration(500); // Duración de la animación en milisegundos
                animacion.start();

            }
        });
    }

    /**
     * Slides photo 3 off to the right and reveals photo 2.
     */
    private void mostrarfoto_3_2(){
        if (capa_foto_3.getVisibility() == View.VISIBLE) {


            // Crear una animación ObjectAnimator para animar el movimiento de la capa original hacia la derecha fuera de la pantalla
            ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_3, "translationX", 800);
            animacion.setDuration(500); // Duración de la animación en milisegundos
            animacion.start();

            // Configurar el listener para cuando la animación original se haya completado
            animacion.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Después de que la animación haya terminado, mostrar la foto anterior
                    capa_foto_3.setVisibility(View.GONE);
                    capa_foto_2_Buena.setVisibility(View.VISIBLE);

                    // Animar la vuelta de la imagen original a su posición normal
                    ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_3, "translationX", 0);
                    animacion.setDuration(500); // Duración de la animación en milisegundos
                    animacion.start();

                }
            });
        }
    }
    /**
     * Slides photo 3 off to the left and reveals photo 4.
     */
    private void mostrarFoto_3_4() {
        // Crear una animación ObjectAnimator para animar el movimiento de la capa original hacia la izquierda fuera de la pantalla
        ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_3, "translationX", -800);
        animacion.setDuration(500); // Duración de la animación en milisegundos
        animacion.start();

        // Configurar el listener para cuando la animación original se haya completado
        animacion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Después de que la animación haya terminado, mostrar la foto siguiente
                capa_foto_3.setVisibility(View.GONE);
                capa_foto_4.setVisibility(View.VISIBLE);

                // Animar la vuelta de la imagen original a su posición normal
                ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_3, "translationX", 0);
                animacion.setDuration(500); // Duración de la animación en milisegundos
                animacion.start();

            }
        });
    }
    /**
     * Slides photo 4 off to the right and reveals photo 3.
     */
    private void mostrarfoto_4_3(){
        if (capa_foto_4.getVisibility() == View.VISIBLE) {


            // Crear una animación ObjectAnimator para animar el movimiento de la capa original hacia la derecha fuera de la pantalla
            ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_4, "translationX", 800);
            animacion.setDuration(500); // Duración de la animación en milisegundos
            animacion.start();

            // Configurar el listener para cuando la animación original se haya completado
            animacion.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Después de que la animación haya terminado, mostrar la foto anterior
                    capa_foto_4.setVisibility(View.GONE);
                    capa_foto_3.setVisibility(View.VISIBLE);

                    // Animar la vuelta de la imagen original a su posición normal
                    ObjectAnimator animacion = ObjectAnimator.ofFloat(capa_foto_4, "translationX", 0);
                    animacion.setDuration(500); // Duración de la animación en milisegundos
                    animacion.start();

                }
            });
        }
    }


    /**
     * Saves the solved button puzzle under "pantalla_2_4_botones" in the private "game"
     * preferences. cargarFuerabotones reads this flag.
     */
    public void guardarbotones(){
        SharedPreferences prefs = getSharedPreferences("game", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pantalla_2_4_botones", true);
        // commit() writes synchronously, so the flag is stored before control returns to the
        // caller.
        editor.commit();
    }

    /**
     * Marks this screen as done, opens Llamada_reloj and finishes this activity so it is removed
     * from the back stack.
     */
    @Override
    public void siguientePantalla(){
        guardarPantalla();
        Intent intent = new Intent(Camara.this, Llamada_reloj.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after the button puzzle is solved in presionarboton. It switches layers if the menu is
     * still showing, passes 26 to Medall.medall and shows the completion text.
     */
    public void avanzarProgresobotones(){
        mostrarbotonesfuera();
        Medall medal = new Medall(this);
        medal.medall(26);
        botonesTerminados();
    }
    /**
     * Returns whether the button puzzle was solved in any earlier session, defaulting to false
     * when the key was never written.
     */
    public boolean cargarFuerabotones(){
        SharedPreferences prefs = getSharedPreferences("game", MODE_PRIVATE);
        boolean pantalla = prefs.getBoolean("pantalla_2_4_botones", false);
        return pantalla;
    }
    public void botonesTerminados(){
        typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_7_1));
    }
    /**
     * Chooses the start state from saved progress. A finished screen leaves immediately, a solved
     * button puzzle shows its completion text, and otherwise the intro line is written.
     */
    public void avanzarProgreso(){
        if(cargarPantalla()){
            siguientePantalla();
        } else if (cargarFuerabotones()){
            botonesTerminados();
        } else {
            typeWritter.createTextWritter(Camara.this,textoBocadillo,getResources().getString(R.string.texto_pantalla_2_6));
        }
    }
    /**
     * Saves the finished-screen flag "pantalla_2_4" that cargarPantalla reads on the next
     * onCreate.
     */
    public void guardarPantalla(){
        SharedPreferences prefs = getSharedPreferences("game", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pantalla_2_4", true);
        editor.commit();
    }
    /**
     * Reads "pantalla_2_4", returning false when the key has never been saved.
     */
    public boolean cargarPantalla(){
        SharedPreferences prefs = getSharedPreferences("game", MODE_PRIVATE);
        boolean pantalla = prefs.getBoolean("pantalla_2_4", false);
        return pantalla;
    }

}
