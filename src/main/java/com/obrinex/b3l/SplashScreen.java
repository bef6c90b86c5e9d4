package com.obrinex.b3l;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the splash layout and moves to MainActivity after a tap or after three seconds, whichever
 * comes first.
 */
public class SplashScreen extends Activity {
	private LinearLayout lrMainLayout;
	/**
	 * Guards goIntent so MainActivity starts once even when both the tap and the timer fire, and
	 * not at all once the splash has been left.
	 */
	private volatile boolean intented = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splashscreen);
        lrMainLayout = (LinearLayout)findViewById(R.id.ll_splash_main);
        lrMainLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goIntent();
			}
        });
        // The sleep runs off the UI thread so the splash stays responsive; if it is interrupted,
        // the activity switch happens at once.
        Thread thread = new Thread(){

			@Override
			public void run() {
				try{
					sleep(3000);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				goIntent();
			}
        	
        };
        thread.start();
 
    }
    
    /**
     * Can be called from the UI thread and the timer thread; the lock lets only one of them pass
     * the flag.
     */
    public synchronized void goIntent(){
        
        if(!intented){       
	        Intent intent = new Intent();
	        intent.setClass(this, MainActivity.class);
	        startActivity(intent);
	
	        intented=true;
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause removes the splash from the back stack, so Back from MainActivity
		// does not return here; the flag keeps the timer from starting it after Home.
		this.finish();
		intented = true;
	}
}
