/*
 * Shows one chapter of the book held by Bible as a column of tappable verse views, and lets the
 * reader move between chapters, restyle the text and act on chosen verses. onCreate reads the
 * chapter number from the launching intent, builds three popup menus and the action bar buttons,
 * then calls setContenido, which rebuilds llShow from the Chapter with every verse's Boolean tag
 * set to false. Tapping a verse toggles that tag and bold type; copy, share, addToFavorite and
 * speech walk llShow's children and gather the tagged verses. Text size and color live in
 * MyPreferences and are read again on each rebuild, while the interstitial counter is shared
 * through Common.
 */
package com.caldara.reinavaleragomez;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.admob.Ads;
import com.markupartist.android.widget.ActionBar;

public class Read extends Activity{
	
	/**
	 * Action ids for the menu items; the switches below dispatch on these, and chapter items start
	 * at 11 to stay apart from them.
	 */
	private static final int
	ID_SIZE = 1,
	ID_COLOR = 2,
	ID_SHARED = 3,
	ID_COPY = 4,
	ID_FAVORITO = 5,
	ID_TEXTTOSPEECH = 6;
	
	/**
	 * Chapter currently shown, kept between 1 and Bible.getChapterCount() by the back and forward
	 * buttons and the chapter picker; it also goes into titles and into copied, shared and
	 * favorite text.
	 */
	private int chNo;
	private Book book;
	private ActionBar actionBar;
	
	/**
	 * Container of verse views, assigned only in setContenido, so copy, share, speech and
	 * favorites depend on setContenido having run at least once.
	 */
	private LinearLayout llShow;
	private MyPreferences myPreference;
	/**
	 * Long-press menu for a single verse, kept as a field because the verse listeners created in
	 * setContenido reach it.
	 */
	QuickAction vsQuickAction;
	private Ads ads;
	private Common common = Common.getInstance();
	@Override
    protected void onCreate(Bundle savedInstanceState) {       
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.read);
        
        try {
        	ads = new Ads(this);
            ads.getAds(R.id.adMob);
            ads.prepareInterstitialAds();
		} catch (Exception e) {
		}
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.presione), Toast.LENGTH_LONG).show();
        
        myPreference = new MyPreferences(this);
        
        // Writes the stored size back through setTextSize, which parses the string again; the
        // round trip leaves the value unchanged.
        setTextSize(myPreference.getTextSize().toString());
	    setColorText(myPreference.getColor());
	    
	    Bundle bun = getIntent().getExtras();	
	    // Precondition: the starting intent carries extras with an int "n" naming the chapter to
	    // open; if there are no extras at all, getExtras returns null and this line throws.
	    chNo = bun.getInt("n");
	    
	    book = Bible.getBook();

		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo);
		// Choices for the size dialog; the chosen string is stored as the size and setContenido
		// adds 10, so picking "14" shows verses at 24.
		final String[] items={"10","12","14","16","18","20"};
		 // One builder is reused each time the size dialog opens, with title and items set again
		 // before each create.
		 final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		ActionItem sizeAction = new ActionItem(ID_SIZE, getResources().getString(R.string.tamano),getResources().getDrawable(R.drawable.ic_text_size));
		ActionItem colorAction = new ActionItem(ID_COLOR, getResources().getString(R.string.cambiar_color),getResources().getDrawable(R.drawable.ic_chagen_color));
		ActionItem sharedAction = new ActionItem(ID_SHARED, getResources().getString(R.string.compartir),getResources().getDrawable(R.drawable.ic_share));
		ActionItem copyAction = new ActionItem(ID_COPY, getResources().getString(R.string.copiar),getResources().getDrawable(R.drawable.ic_copy));
		ActionItem textToSpeechAction = new ActionItem(ID_TEXTTOSPEECH, getResources().getString(R.string.textToSpeech),getResources().getDrawable(R.drawable.ic_text_to_speech));
		
		final QuickAction chQuickAction = new QuickAction(this, LinearLayout.VERTICAL);
		
		// chapter items use ids offset by 10 so they don't clash with the menu action ids
		for(int i = 1; i <= Bible.getChapterCount(); i++){
			// Chapter 3, for example, gets id 13, and the listener turns it back into 3 by
			// subtracting 10.
			final ActionItem chAction = new ActionItem(i + 10,String.valueOf(i));
			chQuickAction.addActionItem(chAction);
			chQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					chNo = actionId - 10;
				   setContenido(chNo);
				   actionBar.setTitle(Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo);
				   
				}
				
			});
		}

		// First action bar button opens the chapter picker under the tapped view.
		actionBar.addAction(new ActionBar.Action() {
			
			@Override
			public void performAction(View view) {
				chQuickAction.show(view);	
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_ch_navigation;
			}
		});
		
		// The long-press verse menu offers favorite, copy, share and speech but not size or color,
		// which apply to the whole chapter.
		vsQuickAction = new QuickAction(this, LinearLayout.VERTICAL);
		ActionItem favoritoAction = new ActionItem(ID_FAVORITO, getResources().getString(R.string.favorito),getResources().getDrawable(R.drawable.ic_favorite));
		vsQuickAction.addActionItem(favoritoAction);
		vsQuickAction.addActionItem(copyAction);
		vsQuickAction.addActionItem(sharedAction);
		vsQuickAction.addActionItem(textToSpeechAction);
		
		vsQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
			     switch(actionId){
			     case ID_SHARED:
			    	 share();
			    	 break;
			     case ID_COPY:
			    	 copy();
			    	 break;
			     case ID_FAVORITO:
			    	 addToFavorite();
			    	 break;
			     
			     case ID_TEXTTOSPEECH: speech(); break;
			     
			     }
			   
			}
			
		});
		
        // Action bar menu with all six items; the same ActionItem objects are added to both this
        // menu and the verse menu.
        final QuickAction mQuickAction = new QuickAction(this, LinearLayout.VERTICAL);
        mQuickAction.addActionItem(sizeAction);
        mQuickAction.addActionItem(colorAction);
        mQuickAction.addActionItem(sharedAction);
        mQuickAction.addActionItem(copyAction);
        mQuickAction.addActionItem(favoritoAction);
        mQuickAction.addActionItem(textToSpeechAction);

       mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
           @Override
           public void onItemClick(QuickAction quickAction, int pos, int actionId) {
               switch(actionId){
               
               case ID_COLOR:
               	// Flips the stored color flag and rebuilds the chapter, because colors are read
               	// only while verse views are made; the rebuild also clears any selection.
               	setColorText(!myPreference.getColor());
                   setContenido(chNo);
               	break;
              
               case ID_SHARED:
              	 share();
              	 break;
               case ID_COPY:
            	   copy();
            	   break;
               case ID_FAVORITO:
            	   addToFavorite();
            	   break;
               case ID_SIZE:
               	builder.setTitle(getResources().getString(R.string.tamano));
   				builder.setItems(items, new DialogInterface.OnClickListener() {

   				    @Override
   				    public void onClick(DialogInterface dialog, int item) {
   				    	
   				    	// The dialog index maps into items, so index 2 stores 14; the rebuild
   				    	// applies the new size and, as with a color change, drops the selection.
   				    	setTextSize(items[item]);
   				        setContenido(chNo);
   				    }
   				});
   				AlertDialog alert = builder.create();
   				alert.show();
               	break;
               case ID_TEXTTOSPEECH:
            	   speech();
               }
               
           }
       });
       
       // First fill of llShow, made after vsQuickAction is assigned and before any menu that reads
       // llShow can be opened.
       setContenido(chNo);

       actionBar.addAction(new ActionBar.Action() {
			
			@Override
			public void performAction(View view) {
				// Back stops at chapter 1; only a real move updates the title, reloads the verses
				// and counts toward an interstitial.
				if(chNo != 1){
					chNo--;
					actionBar.setTitle(Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo);
					setContenido(chNo);
					showInterstitialAds();
				}
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_navigation_back;
			}
		});

       actionBar.addAction(new ActionBar.Action() {
			
			@Override
			public void performAction(View view) {
				// Forward stops at the last chapter that Bible reports.
				if(chNo != Bible.getChapterCount()){
					chNo++;
					actionBar.setTitle(Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo);
					setContenido(chNo);
					showInterstitialAds();
				}
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_navigation_forward;
			}
		});

       actionBar.addAction(new ActionBar.Action() {
			
			@Override
			public void performAction(View view) {
				mQuickAction.show(view);
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_menu;
			}
		});
	}
    
	/**
	 * Builds a favorite text from the title line plus each selected verse on its own line, then
	 * asks whether to make a new favorite or add to an existing one; with nothing selected it only
	 * shows a toast.
	 */
	private void addToFavorite() {
		
		if(isTextSelected()){
			String text = Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo + "\n";
 		   for(int i = 0; i <= llShow.getChildCount() - 1; i++){
					if((Boolean)llShow.getChildAt(i).getTag()){
					text += ((TextView)llShow.getChildAt(i)).getText().toString() + "\n";
	    			}
				}
		   // Copied into a final local so the dialog listener can read it.
		   final String text2 = text;
			CharSequence[] items={	getResources().getString(R.string.nuevoFavorito),
								   	getResources().getString(R.string.agregarAExistente)
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(Read.this);
			builder.setTitle(getResources().getString(R.string.nuevoOExistente));
			builder.setItems(items, new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog, int item) {
			        switch(item){
			        case 0:
			        	// Item 0 is the nuevoFavorito entry; it passes favIndex -1 together with
			        	// the text to RenombrarFavorito.
			        	Intent intent = new Intent(Read.this,RenombrarFavorito.class);
						intent.putExtra("favIndex", -1);
						intent.putExtra("favValue", text2);
						
						startActivity(intent);
						
			        	break;
			        case 1:
			        // Item 1 passes only the text to ListaFavoritos, with no index.
			        Intent intent2= new Intent(Read.this,ListaFavoritos.class);
			        intent2.putExtra("favValue",text2);
					startActivity(intent2);
			        break;
			        }
			    }
			});
			AlertDialog alert = builder.create();
			alert.show();	
			
		}else{
			Toast.makeText(this, getResources().getString(R.string.noHaSeleccionado), Toast.LENGTH_LONG).show();
		}
		
	}

	@SuppressLint("NewApi")
	private void copy(){
    	String text = "";
    	String content ="\n\n"+getResources().getString(R.string.app_name)+"\n"+
    			getResources().getString(R.string.appURL);
    	for(int i = 0; i <= llShow.getChildCount() - 1; i++){
			if((Boolean)llShow.getChildAt(i).getTag()){
			text += ((TextView)llShow.getChildAt(i)).getText().toString();
    		}
		}
		
		if(text != ""){
			text = Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo + "\n" + text + content;
			// Before Honeycomb only the android.text ClipboardManager exists, so the SDK check
			// picks the API; the newer branch stores a plain-text ClipData labelled "Copied Text".
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			      android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			      clipboard.setText(text);
			} else {
			      @SuppressWarnings("deprecation")
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			      android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text); 
			      clipboard.setPrimaryClip(clip);
			}
			 Toast ts = Toast.makeText(getApplicationContext(),
					 getResources().getString(R.string.copiadoAlCliboar),Toast.LENGTH_LONG);
             ts.show();
		}else{
			// With nothing selected, the toast repeats the presione hint shown in onCreate.
			Toast ts = Toast.makeText(getApplicationContext(),
					 getResources().getString(R.string.noHaSeleccionado)+"\n"+
					 getResources().getString(R.string.presione),Toast.LENGTH_LONG);
			ts.show();
		}

    }
	
	
	/**
	 * Builds the same text as copy and hands it to a chooser of apps that accept a plain-text
	 * ACTION_SEND.
	 */
	private void share() {	
    	Intent sharingIntent;
    	String text = "";
    	String content ="\n\n"+getResources().getString(R.string.app_name)+"\n"+
    			getResources().getString(R.string.appURL);
    	for(int i = 0; i <= llShow.getChildCount() - 1; i++){
			if((Boolean)llShow.getChildAt(i).getTag()){
			text += ((TextView)llShow.getChildAt(i)).getText().toString();
    		}
		}
		
		if(text != ""){
			text = Bible.getBookSelect() + ", " + getResources().getString(R.string.capitulo) + ": " + chNo + "\n" + text + content;
			sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.compartirUsando)));
		}else{
			Toast ts = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.noHaSeleccionado)+"\n"+
					getResources().getString(R.string.presione),Toast.LENGTH_LONG);
			ts.show();
		}

    }	
	
	@Override
	protected void onDestroy() {
		// Leaving the screen counts as one navigation toward the next interstitial and may show
		// one.
		showInterstitialAds();
		super.onDestroy();
	}
	
	/**
	 * Replaces llShow's children with one TextView per verse of the given chapter, numbered from
	 * 1, so the first verse reads "1. " followed by its text. Styling comes from the current
	 * preferences, every view starts unselected, a tap toggles selection and a long press opens
	 * vsQuickAction.
	 */
	private void setContenido(int chapter){
		
        Chapter textoCh = book.getChapter(chapter);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0);
        llShow = (LinearLayout) findViewById(R.id.llShow);
        llShow.removeAllViews();
		for(int i = 0; i < textoCh.countVerses(); i++){
			
			final TextView tvVerses ;
			
	    	String texto = ((i + 1)+ ". " + textoCh.getVerseStr(i));
			
			tvVerses = new TextView(this);
	    	tvVerses.setId(2131231070+i);
	    	tvVerses.setFocusable(true);
	    	tvVerses.setText(texto);
	    	tvVerses.setLayoutParams(containerParams);
	    	tvVerses.setTextColor(Color.BLACK);
	    	tvVerses.setMovementMethod(new ScrollingMovementMethod());
	    	// the tag marks whether the verse is selected
	    	tvVerses.setTag(false);
			// Stored size plus 10, in the TextView default unit of sp.
			tvVerses.setTextSize(myPreference.getTextSize()+10);

	    
	    	if(myPreference.getColor()){
	    		tvVerses.setBackgroundColor(Color.BLACK);
	    		tvVerses.setTextColor(Color.WHITE);
	    	}else{
	    		tvVerses.setBackgroundColor(Color.WHITE);
	    		tvVerses.setTextColor(Color.BLACK);
	    	}
	    	
	    	tvVerses.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Selection is held only in the tag, and bold type is its visible sign.
					if((Boolean)tvVerses.getTag()){
						tvVerses.setTypeface(Typeface.DEFAULT);
					   tvVerses.setTag(false);
					}else{
						tvVerses.setTypeface(Typeface.DEFAULT_BOLD);
						tvVerses.setTag(true);
			    	}
					
				}
			});
	    	
	    	tvVerses.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					vsQuickAction.show(v);
					// Returning true consumes the long press, so it is not also handled as a tap
					// that would toggle the selection.
					return true;
				}
			});

	    	llShow.addView(tvVerses);
	    	
            final ScrollView scrollView =(ScrollView)findViewById(R.id.scrollMain);  
            // Scrolls back to the top so a newly loaded chapter starts at its first verse.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
    	}
		
	}
	
	
	/**
	 * Precondition: size is a decimal integer string, because parseInt throws on anything else.
	 */
	private void setTextSize(String size){
		myPreference.setTextSize(Integer.parseInt(size));
	}
	
	private void setColorText(boolean bool){

	   myPreference.setColor(bool);
	}

	
	/**
	 * Stops at the first verse whose tag is true.
	 */
	private boolean isTextSelected(){
		boolean test = false;
		for(int i = 0; i <= llShow.getChildCount() - 1; i++){
		if((Boolean)llShow.getChildAt(i).getTag()){
			test = true;
			break;
		 }
		}
		return test;
	}
	
	/**
	 * Sends the selected verses, or the whole chapter if none is selected, to PlaySpeech as a
	 * String array. Verses are joined with "|" and split back, and split drops the trailing empty
	 * piece, so two verses give an array of two.
	 */
	private void speech(){
		String text = "";
		
		if(isTextSelected()){
			for(int i = 0; i <= llShow.getChildCount() - 1; i++){
				if((Boolean)llShow.getChildAt(i).getTag()){
					text += ((TextView)llShow.getChildAt(i)).getText().toString() + "|";
		    		}
				}	
			}else{
				for(int i = 0; i <= llShow.getChildCount() - 1; i++){
					text += ((TextView)llShow.getChildAt(i)).getText().toString() + "|";
				}
			}
			
		String[] value = text.split("\\|");	
		Intent intent = new Intent(this,PlaySpeech.class);
		intent.putExtra("text", value);
		startActivity(intent);		
	}		
		
	@Override
	protected void onPause() {	
        if(ads != null){
			ads.pauseAd();
        }
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
        if(ads != null){
			ads.resumeAd();
        }
		super.onResume();
	}
	private void showInterstitialAds(){
	    	
    	// Interstitials appear at most once per five counted navigations. After showing, the
    	// counter restarts at 1 and a new ad is prepared, so the next one needs four more
    	// increments before it can show. The counter is held in the shared Common instance, so it
    	// carries across Read screens.
    	// ads is only assigned inside a try that swallows errors; if construction failed, no ad is
    	// shown and the counter keeps counting, as onPause and onResume skip it too.
    	if(ads != null && common.getInterstitialCount() >= 5){
    		ads.showInterstitialAd();
    		common.setInterstitialCount(1);
    		ads.prepareInterstitialAds();
    	}else{
    		common.setInterstitialCount(common.getInterstitialCount() + 1);
    	}
	}
}
