/*
 * Runs a shake-the-can screen. The accelerometer listener counts sharp sideways shakes, and at set
 * counts the can image and the vibration change. On the thirtieth shake it plays the burst
 * pattern, shows the closing text and lets a tap on the text or the can move on to
 * Palacio_real_texto_3. The counter veces is shared by the sensor path and the manual tap path, so
 * both advance the same sequence. A saved "pantalla_6_4" flag in the "game" preferences makes
 * avanzarProgreso skip straight ahead; the listener registered in iniciarLata is removed in
 * onDestroy.
 */
package com.belnolor.pantalla_6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolor.R;
import com.belnolor.base.GameBase;

import java.util.List;

public class Lata_agitar extends GameBase {

	private int textoActual = 0;	
	private LinearLayout bocadillo;
	private TextView textoBocadillo;
	private ImageView imagen;
	
	private SensorManager sm;
	private SensorEventListener escuchaLata;
	/**
	 * ultimotiempo holds the timestamp of the last handled reading, in nanoseconds as SensorEvent
	 * gives it; all-zero previous axes mean no reading has arrived yet.
	 */
	private long ultimotiempo=0, ultimomovimiento=0;
	private float xAnterior=0,yAnterior=0,zAnterior=0;
	private float xActual=0, yActual=0, zActual=0;
	private Vibrator vibracion;
	/**
	 * Length of the wait between counted readings, in milliseconds; field initializers run in
	 * order, so it is already 100 when demora below reads it.
	 */
	private int time=100;
	/**
	 * While false, readings are not checked for a shake; demora sets it back to true when its
	 * window ends, so at most one shake counts per window.
	 */
	private boolean activo=true;
	
	/**
	 * veces is the number of shakes so far, read by animaLata to pick a stage; veces2 is a tap
	 * counter that explotarConVeces2 resets on every call.
	 */
	private int veces=0;
	private int veces2=0;
	/**
	 * Patterns alternate off and on durations in milliseconds: explota waits 0, buzzes 200, pauses
	 * 3, buzzes 300, pauses 2, buzzes 800; aviso is a single 100 ms buzz.
	 */
	long[] explota= {0,200,3,300,2,800};
	long[] aviso= {0,100};
	
/**
 * One-shot timer of time milliseconds; the 1000 ms tick interval is longer than the whole run, so
 * only onFinish matters.
 */
CountDownTimer demora = new CountDownTimer(time, 1000)
{
	public void onTick(long millisUntilFinished)
	{
		
	}
	
	public void onFinish(){
		activo=true;
	}
	
};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papelera_agitar);
				textoBocadillo = (TextView) findViewById(R.id.textoBocadillo);
				
				bocadillo = (LinearLayout) findViewById(R.id.bocadillo);
				bocadillo.setOnClickListener(new View.OnClickListener() {
					
		            @Override
		            public void onClick(View v) {
		            	siguienteTexto(v);
		            }
		        });
		        
		        vibracion = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		        imagen = (ImageView) findViewById(R.id.lata);
		        
		        // Runs after the views are found, because it may type into textoBocadillo straight
		        // away.
		        avanzarProgreso();
		        
		super.iniciarAnuncios();
    }
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The shake listener goes with the screen.
    	if (escuchaLata != null) {
    		// escuchaLata is only non-null after iniciarLata has also set sm, so this check guards
    		// both.
    		sm.unregisterListener(escuchaLata);
    	}
    }

    @Override
    public void siguientePantalla() {
    	// The flag is written before the next activity starts, so reopening this screen skips it.
    	guardarPantalla();
    	
		Intent myIntent = new Intent(this,Palacio_real_texto_3.class);
        startActivity(myIntent);
        finish();
        
	}
    
    public void siguienteTexto(View v){
    }
    
    /**
     * Counts one tap as one shake through explotarConVeces2, so the can can be finished without
     * the sensor.
     */
    public void contarAMano(View v){
    	explotarConVeces2();
     }
    
    /**
     * Callers reach this only at multiples of five: 5 gives ag_lat_2, 10 gives ag_lat_4, 15, 20
     * and 25 only buzz, and 30 gives ag_lat_5 with the burst pattern, closing text and exit
     * listeners.
     */
    public void animaLata(){
    	if(veces<=5){
    		imagen.setImageResource(R.drawable.ag_lat_2);
    		// A repeat index of -1 plays the pattern once.
    		vibracion.vibrate(aviso,-1);
    	}else if(veces>5 && veces<=8){
    		imagen.setImageResource(R.drawable.ag_lat_3);
    		vibracion.vibrate(aviso,-1);
    	}else if(veces>8 && veces<=12){
    		imagen.setImageResource(R.drawable.ag_lat_4);
    		vibracion.vibrate(aviso,-1);
    	}else if(veces>12 && veces<=18){
    		vibracion.vibrate(aviso,-1);
    	}else if(veces>18 && veces<=25){
    		vibracion.vibrate(aviso,-1);
    	}else if(veces>25 && veces<=30){
    		imagen.setImageResource(R.drawable.ag_lat_5);
    		vibracion.vibrate(explota,-1);
    		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_12));
    		
    		// Only at this final stage do the text and the can image get listeners that leave the
    		// screen.
    		textoBocadillo.setOnClickListener(new View.OnClickListener() {
    			
	            @Override
	            public void onClick(View v) {
					siguientePantalla();
	            }
	        });
        
	        imagen.setOnClickListener(new View.OnClickListener() {
	        	
	            @Override
	            public void onClick(View v) {
					siguientePantalla();
	            }
	        });
			
		}
    }
    
    /**
     * Adds one shake and calls animaLata only when the count hits 5, 10, 15, 20, 25 or 30; after
     * 30, veces keeps growing but no stage runs again.
     */
    public void explotarConVeces(){
    	veces=veces+1;
		
		if(veces==5){
			animaLata();
			
		}else if(veces==10){
			animaLata();
			
		}else if(veces==15){
			animaLata();
			
		}else if(veces==20){
			animaLata();
			
		}else if(veces==25){
			animaLata();
			
		}else if(veces==30){
			animaLata();
			
		}
    }
    /**
     * veces2 reaches 1 and is reset at once, so each call adds exactly one to veces, just as
     * explotarConVeces does.
     */
    public void explotarConVeces2(){
    	veces2++;
		
		if(veces2==1){
			veces2=0;
			veces=veces+1;
			
			if(veces==5){
				animaLata();
				
			}else if(veces==10){
				animaLata();
				
			}else if(veces==15){
				animaLata();
			
			}else if(veces==20){
				animaLata();
				
			}else if(veces==25){
				animaLata();
				
			}else if(veces==30){
				animaLata();
				
			}
			
		}
    }
    
    /**
     * Registers on the first accelerometer at game rate; with no accelerometer nothing is
     * registered and escuchaLata stays null.
     */
    public void iniciarLata(){
    	sm=(SensorManager) getSystemService(SENSOR_SERVICE);
    	List<Sensor> listSensors= sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
    
    	if(listSensors.size()>0){
    		sm.registerListener(escuchaLata = new SensorEventListener() {			
    			public void onSensorChanged(SensorEvent event) {
    				// Locks on the listener object itself, so readings are handled one at a time.
    				synchronized (this) {
    					
    					long tiempo_actual = event.timestamp;
    					xActual=event.values[0]; //movimiento izq-der
    					yActual=event.values[1]; //movimiento arriba abajo
    					zActual=event.values[2]; //movimiento profundidad
    					// The first reading copies itself as the previous values and the last
    					// time, so its elapsed time is 0 and it is never counted.
    					if (xAnterior == 0 && yAnterior==0 && zAnterior==0){
    						ultimotiempo=tiempo_actual;
    						ultimomovimiento=tiempo_actual;
    						xAnterior=xActual;
    						yAnterior=yActual;
    						zAnterior=zActual;
    					}
    					                

    					// Tiempo transcurrido desde la ultima lectura
    					long tiempoTranscurrido = tiempo_actual - ultimotiempo;
    					if (tiempoTranscurrido > 0){
    						// An accepted reading closes the gate and starts demora; readings in
    						// the next 100 ms only update the stored values below.
    						if (activo) {
    							
    							activo=false;

    							demora.start();

    							// Values are in m/s² including gravity: x=6.0 with y=8.5, or
    							// x=-6.0 with y=9, counts as a shake, while x=6.0 with y=7.9 does
    							// not.
    							if((xActual>5.6&&yActual>8)||(xActual<-5.6&&yActual>8)){
    								explotarConVeces();
    								
    							}
    							
    							ultimomovimiento = tiempo_actual;
    						}
    						xAnterior = xActual;
    						yAnterior = yActual;
    						zAnterior = zActual;
    						ultimotiempo = tiempo_actual;
    					}               
    				}
    					}
    					public void onAccuracyChanged(Sensor arg0, int arg1) {
    			}}, listSensors.get(0), SensorManager.SENSOR_DELAY_GAME);
    }
    }
    
    public void avanzarProgreso(){
    	// In both branches iniciarLata runs afterwards, and the listener it registers is removed
    	// in onDestroy.
    	if(cargarPantalla()){
    		siguientePantalla();
    	}
    	else{
    		typeWritter.createTextWritter(this, textoBocadillo, getResources().getString(R.string.texto_pantalla_6_11));
    	}
    	
    	iniciarLata();
    	
    }
    
    /**
     * Returns false until guardarPantalla has stored the flag.
     */
    public boolean cargarPantalla(){
		SharedPreferences pantalla=getSharedPreferences("game", Context.MODE_PRIVATE);
		return pantalla.getBoolean("pantalla_6_4", false);
	}
	public void guardarPantalla(){
		SharedPreferences pantalla=getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=pantalla.edit();
		editor.putBoolean("pantalla_6_4", true);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}
	
   
}
