/*
 * Lets the player turn a round image by dragging a finger around its centre, then moves on to
 * Bomba once the finger is lifted. getAngle and getQuadrant turn touch points into angles, and
 * rotateDialer turns a shared Matrix by each change in angle. The Matrix and both bitmaps are
 * static, so they outlive a single instance. onCreate resets the Matrix, and a layout listener
 * scales and centres the image the first time the view has a size. The "pantalla_6_al" preference
 * flag marks the step as done and makes a later launch skip straight to Bomba.
 */
package com.belnolor.pantalla_6;

import static java.lang.Math.PI;
import static java.lang.Math.asin;
import static java.lang.Math.hypot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

public class Alcantarilla extends GameBase {

	private LinearLayout notita, relojMenu, camara, movil;
	private TextView textoBocadillo;
	private ImageView dialer;
	/**
	 * dialerHeight and dialerWidth stay 0 until the first layout pass fills them in. getAngle and
	 * rotateDialer use them as the centre, so before that pass the centre is (0, 0).
	 */
	private int iteracion=0, dialerHeight, dialerWidth;
	private GestureDetector detector;
	private Vibrator vibra;
	/**
	 * Static, so a rotation left over from an earlier instance would carry over; onCreate resets
	 * it for that reason.
	 */
	private static Matrix matrix;
    private static Bitmap imageOriginal, imageScaled;
    private boolean funcionando=true, tocado=true, primerInicio=true, siguientePantalla=false;
    private double anguloFinal;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alcantarilla);
		mostrarPistas();
		notita=(LinearLayout)findViewById(R.id.notita);
		camara=(LinearLayout)findViewById(R.id.camara);
		relojMenu=(LinearLayout)findViewById(R.id.relojMenu);
		movil=(LinearLayout)findViewById(R.id.movil);
		relojMenu.setVisibility(View.VISIBLE);
		movil.setVisibility(View.VISIBLE);
		textoBocadillo=(TextView)findViewById(R.id.textoBocadillo);
		mostrarObjetosPistas();
        // Decoded only while the static field is still null, so later instances reuse the same
        // bitmap.
        if (imageOriginal == null) {
			imageOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.alcantarilla);
		}
        if (matrix == null) {
			matrix = new Matrix();
		} else {
			matrix.reset();
		} 
        dialer=(ImageView)findViewById(R.id.imagenGirar);
        
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The speed passed on is the sum of both axis velocities, so a fling at 800 and
                // 700 px/s gives 1500. FlingRunnable decays that value.
                dialer.post(new FlingRunnable(velocityX + velocityY));
                return true;
            }
        });
        
        vibra=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        dialer.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	startAngle = getAngle(event.getX(), event.getY());
                	Log.e("anguloEmpezar ", "INTENTA continua: "+startAngle+" final "+anguloFinal);
                	// A 20 ms vibration on each touch down.
                	vibra.vibrate(20); 
                	primerInicio=false;
                	Log.e("anguloEmpezar ", "empieza: "+startAngle);
                    break;
                case MotionEvent.ACTION_MOVE:
                	double newAngle = getAngle(event.getX(), event.getY());
                    // Rotating by the old angle minus the new one keeps the image under the
                    // finger. getAngle counts angles counter-clockwise, while a positive
                    // postRotate turns clockwise on screen. Crossing 0, from 359 to 1 for example,
                    // gives 358, which looks the same as turning back 2 degrees.
                    rotateDialer((float) (startAngle - newAngle));
                    // startAngle moves on after each step, so each move rotates only by its own
                    // change and not by the total since touch down.
                    startAngle = newAngle;                    
                    anguloFinal = newAngle;
                    anguloSuperado(startAngle);
                    break;
                case MotionEvent.ACTION_UP:
                	// Any finger lift, however far the dial has turned, saves the flag and leaves
                	// for Bomba.
                	siguientePantalla();
                    break;                    
                }
                return true;
            }
        });
        avanzarProgreso();
        dialer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*
                 * When the layout of the image view changes, create scaled copies and assign them to the image view.  This is
                 * rather complicated and involved, but helps ensure the dial will be in proportion to its container no matter 
                 * what size the device.  
                 */
                if(dialerHeight == 0 || dialerWidth == 0) {
                    dialerHeight = dialer.getHeight();
                    dialerWidth = dialer.getWidth();
                    Matrix resize = new Matrix();
                    // Both axes scale to the shorter side of the view. For a 400×600 view and an
                    // 800×800 image, the factor is 0.5 and the result is 400×400.
                    resize.postScale((float)Math.min(dialerWidth, dialerHeight) / (float)imageOriginal.getWidth(), 
                        (float)Math.min(dialerWidth, dialerHeight) / (float)imageOriginal.getHeight());
                    imageScaled = Bitmap.createBitmap(imageOriginal, 0, 0, imageOriginal.getWidth(), imageOriginal.getHeight(), resize, false);
                    
                    // Translate the dial so that it is centered within the layout
                    float translateX = dialerWidth / 2 - imageScaled.getWidth() / 2;
                    // In that example translateX is 200 - 200 = 0 and translateY is 300 - 200 =
                    // 100, which centres the image vertically.
                    float translateY = dialerHeight / 2 - imageScaled.getHeight() / 2;
                    matrix.postTranslate(translateX, translateY);
                    dialer.setImageBitmap(imageScaled);
                    dialer.setImageMatrix(matrix);
                }               
            }
        });
		iniciarAnuncios();
	}
	
	public void avanzarProgreso(){
		if (cargarPantalla()) {
			siguientePantalla();
		}else{
			typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_13_2));
		}
	}
	
	@Override
	public void siguientePantalla(){
		guardarPantalla();
		Intent i=new Intent(this, Bomba.class);
		startActivity(i);
		finish();		
	}
	
	/** Maps touch from the screen to an angle within our dial's coordinate system. */
    private double getAngle(double xTouch, double yTouch) 
    {
    	// x is measured to the right of the centre and y upward from it, with screen y flipped. In
    	// a 200×200 view, a touch at (100, 0) gives x = 0, y = 100, quadrant 1 and 90 degrees. A
    	// touch at (100, 200) gives y = -100, quadrant 4 and 360 - 90 = 270. A touch exactly on
    	// the centre makes hypot 0, so asin gets 0/0 and returns NaN.
    	double x=xTouch - (dialerWidth/2d);
        double y=dialerHeight-yTouch-(dialerHeight/2d);
        switch (getQuadrant(x, y)) 
        {
        case 1:
            return asin(y/hypot(x, y)) * 180/PI;  
        case 2:
            return 180 - (asin(y/hypot(x, y)) * 180/PI);
        case 3:
            return 180 + (asin(-y/hypot(x, y)) * 180/PI);
        case 4:
            return 360 + (asin(y/hypot(x, y)) * 180/PI);
        default:
            return 0;
        }
    }
    
    /**
     * Only logs, and only when the angle is between 25 and 50 degrees inclusive; it changes no
     * state.
     */
    private void anguloSuperado(double angulo){
    	if(angulo>=25 && angulo <=50){
    		Log.e("e", "eee");
    		
    	}
    }
    
    /**
     * Rotates the dial at a speed that shrinks on each run. Starting at 1500, the first run turns
     * 20 degrees, the speed drops to about 1406 and the next turn is about 18.8 degrees. It stops
     * after roughly 90 runs, once the speed is 5 or less, having turned about 320 degrees in all.
     */
    private class FlingRunnable implements Runnable 
    {
        private float velocity;
        
        public FlingRunnable(float velocity) 
        {
            this.velocity = velocity;
        }
        
        @Override
        public void run()
        {
            if (Math.abs(velocity) > 5) 
            {
                rotateDialer(velocity / 75);
                velocity /= 1.0666f;
                // post this instance of the Runnable for future execution
                dialer.post(this);
            }
        }
    }
    /** Simple helper function for getAngle.  Determines which quadrant the angle is in, where 1
     *  is top right, 2 is top left, 3 is bottom left, 4 is bottom right. */
    private static int getQuadrant(double x, double y)
    {
        if (x >= 0)
        {
            return y >= 0 ? 1:4;
        }
        else
        {
            return y >= 0 ? 2:3;
        }
    }
    
    /** Rotate the dialer a certain number of degrees */
    private void rotateDialer(float degrees) {
        // postRotate adds onto the existing translation and rotation, pivoting on the view's
        // centre, so turns build up in the shared matrix.
        matrix.postRotate(degrees, dialerWidth / 2, dialerHeight / 2);
        dialer.setImageMatrix(matrix);
    }

    /**
     * Writes the "pantalla_6_al" flag, which cargarPantalla here and Intro.cargarAlcantarilla both
     * read.
     */
    public void guardarPantalla(){
		SharedPreferences.Editor prefEditor = getSharedPreferences("game",
				MODE_PRIVATE).edit();
		prefEditor.putBoolean("pantalla_6_al",true);
		prefEditor.commit();
	}
	
	public boolean cargarPantalla(){
		SharedPreferences prefs=getSharedPreferences("game",MODE_PRIVATE);
		return prefs.getBoolean("pantalla_6_al", false);
	}
	
}
