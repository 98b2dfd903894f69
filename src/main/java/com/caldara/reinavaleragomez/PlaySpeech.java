package com.caldara.reinavaleragomez;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Locale;

/**
 * Reads the "text" string array aloud, one entry at a time, on a background thread that polls the
 * speech engine.
 */
public class PlaySpeech extends Activity  implements Runnable, TextToSpeech.OnInitListener {
	
	  private TextToSpeech myTTS;
	  private int MY_DATA_CHECK_CODE = 0;
	  private volatile boolean run = true;
	  private volatile boolean last = false;
	  private String[] textList;
	  private int indexWord = 0;
	  private Thread thread = new Thread(this);
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.player);
		Bundle extras = getIntent().getExtras();
		textList = extras.getStringArray("text");
			
	    try{
	        //test for TTS data
	        Intent checkTTSIntent = new Intent();
	        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	        // The engine is created only after the voice-data check returns in onActivityResult;
	        // until then myTTS is null.
	        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
	    }catch(Exception e){
	    	Toast.makeText(this, "Text-To-Speech no disponible para este dispositivo", Toast.LENGTH_LONG).show(); 	        
	    }
	}
	
	public void run(){
	    // This is a busy loop that polls with no sleep. It only ends once last is set, either
	    // after the final entry, on close or when the screen is destroyed, or when speaking fails.
	    while(!last){
	        if(run) {
	        	try{
	        		if(!myTTS.isSpeaking()){
	         			String habla = textList[indexWord];
	        			// Strips all digits, such as verse numbers, before speaking.
	        			habla = habla.replaceAll("\\d","");
	        			if(indexWord<textList.length-1){
	        				speakWords(habla);
	            			indexWord += 1;
	        			}else if(indexWord == (textList.length-1)){
		            		speakWords(habla);
		            		last = true;
	            		}
	        		}	        		
	        	}catch(Exception e){last = true;}

	        }
	    }
	}	
	
	//speak the captured words
	private void speakWords(String speech){
		// QUEUE_FLUSH drops anything still queued, so each entry replaces the one before it.
		myTTS.speak(speech.toLowerCase(), TextToSpeech.QUEUE_FLUSH, null);
	}
	
	@Override
	public void onInit(int initStatus) {
		
		Locale loc = new Locale("spa", "ESP");
		if (initStatus == TextToSpeech.SUCCESS) {
		     //Configuración del lenguaje en español del text to speech
		     try{
		    	myTTS.setLanguage(loc);
		    	// The reading thread starts only after the engine reports success, since run()
		    	// calls myTTS directly.
		    	thread.start();
		     }catch(Exception e){
		    	 Toast.makeText(this, "Text-To-Speech en espa\u221a\u00b1ol no disponible en este dispositivo", Toast.LENGTH_LONG).show(); 
		     }        
		   } else if (initStatus == TextToSpeech.ERROR){
			   Toast.makeText(this, getResources().getString(R.string.textToSpeechNoDisponible), Toast.LENGTH_LONG).show();
		   }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    try {
	        //check for TTS data
	        if (requestCode == MY_DATA_CHECK_CODE) {
	            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
	                //Inicializo el text a speech
	            	myTTS=new TextToSpeech(this, this);
	            } else {
	                //data not installed, prompt device to install
	                Intent installTTSIntent = new Intent();
	                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
	                startActivity(installTTSIntent); 
	            }
	        }

	    } catch(Exception e) {}
	 
	}

	public void onClick(View v) {
		switch (v.getId())
		{

		case R.id.btnClose: 
			if(myTTS != null) myTTS.stop();
			last = true;
			finish();
			break;
			
		case R.id.btnPlay:
			// This toggles pause. On pause the index steps back one so the interrupted entry is
			// spoken again.
			run = !run;
			if(!run && myTTS != null){
				myTTS.stop();
				// Pausing before the first entry has advanced leaves indexWord at 0.
				if(indexWord > 0) indexWord -= 1;
			}
			break;

		}	
	}	

	@Override
	protected void onDestroy() {
		// Leaving by back or rotation ends the reading thread and releases the engine.
		last = true;
		if(myTTS != null) myTTS.shutdown();
		super.onDestroy();
	}
	
}
