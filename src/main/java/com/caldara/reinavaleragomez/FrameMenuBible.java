/*
 * One tab page of the main menu, chosen by its page index: 0 lists old testament books, 1 new
 * testament books, 2 the saved favorite names from MyPreferences. Tapping a book parses the
 * matching raw XML file on a background thread. A UI-thread Handler then stores the chapter count
 * in the shared Bible state and opens Read at chapter 1. Tapping a favorite opens ReadFavoritos,
 * and a long press offers rename through RenombrarFavorito or delete after a confirmation, after
 * which the list is rebuilt. The page index survives re-creation through the saved instance state.
 */
package com.caldara.reinavaleragomez;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FrameMenuBible extends Fragment {
	
    /**
     * Bundle key for the page index.
     */
    private static final String KEY_CONTENT = "pos";
    /**
     * Created in onCreate, before onCreateView reads favorites from it.
     */
    private MyPreferences myPreference;

    /**
     * Names shown in the list; the book click listeners look up the tapped name here by row index.
     */
    String[] book=null;
    /**
     * Page index, 0, 1 or 2, as set by newInstance.
     */
    int position=0;

    /**
     * Sets the field directly instead of using fragment arguments, so the value is kept across
     * re-creation only by onSaveInstanceState and the restore in onCreate.
     */
    public static FrameMenuBible newInstance(int pos){
    	FrameMenuBible frame = new FrameMenuBible();
    	frame.position=pos;
    	return frame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        myPreference= new MyPreferences(getActivity());
        // On re-creation the saved index replaces the default 0 that a freshly constructed
        // fragment starts with.
        if (savedInstanceState != null) {
        	if(savedInstanceState.containsKey(KEY_CONTENT)){
        		position=savedInstanceState.getInt(KEY_CONTENT);
        	}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first switch picks the list contents; the second, below, attaches the click handlers
        // for the same page.
        switch(position){
          case 0:
        	  book=this.getResources().getStringArray(R.array.oldtestament);//fill array of bible objects with bible's book
        	break;
        case 1:
      	  book=this.getResources().getStringArray(R.array.newtestament);//fill array of bible objects with bible's book
      	break;
        case 2:
      	  ArrayList<String> titulos = myPreference.getFavoritesNames();
      	  // With no favorites (only the blank slot 0) an empty array is used so the adapter never
      	  // gets null.
      	  if(myPreference.getFavCount()>0){
      		book=titulos.toArray(new String[titulos.size()]);
      	  }
      	  else book=new String[0];
      	break;
        }

		// The list is built in code and later wrapped in a LinearLayout instead of being inflated
		// from a layout file.
		ListView lvBooks = new ListView(getActivity());
		lvBooks.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.booklist, book));

		lvBooks.setTextFilterEnabled(true);
		lvBooks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        switch(position){
            case 0:
        	lvBooks.setOnItemClickListener( new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position,long id){	
    				try {
    					SAXParserFactory spf = SAXParserFactory.newInstance();
    					spf.setNamespaceAware(true);
    					SAXParser sp = spf.newSAXParser();
    					XMLReader xr = sp.getXMLReader();
    					// Final copy of the row so the parse thread can read it.
    					final int bk=position;
    					/**
    					 * 	create a SAXXMLHandler
    					 */
    					ReadXML myXMLHandler = new ReadXML(book[position]);
    					// Stored before parsing starts, so Read finds the book name already set.
    					Bible.setBookSelect(book[position]);
    					//	set the ContentHandler
    					xr.setContentHandler(myXMLHandler);							

    					//===================Progress bar=================
    					final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", 
    							"Cargando. Por favor espere...", true);
    					// Built on the UI thread, so handleMessage runs there; it only runs after
    					// the parse thread posts its message, which is why the chapter count is
    					// read here and not right after the thread starts.
    					Handler handler = new Handler() {
    						@Override
    						public void handleMessage(Message msg) {
    							dialog.dismiss();								 
    							Bible.setChapterCount(Bible.getBook().countChapter());
    							//**********************************
    							// starting the Read class bible reader
    							//**********************************
    							Intent intent = new Intent(getActivity(), Read.class);
    							Bundle extras = new Bundle();
    							extras.putInt("n", 1);//send the chapter of the book
    							intent.putExtras(extras);
    							//starting the reader
    							startActivity(intent);
    							}
    					};
    					Thread parseBook = new Thread() {
    						public void run() {
    							try {
    									// Same index ranges as BookList: 0–4, 5–12, 13–20, 21–30
    									// and above 30 each read a different raw file; for row 15
    									// the third file is parsed. Both copies must change
    									// together.
    									if(bk>=0 && bk<=4){
    										xr.parse(new InputSource(getResources().openRawResource(R.raw.one_basicold)));
    									}
    									else if(bk>4 && bk<=12){
    										xr.parse(new InputSource(getResources().openRawResource(R.raw.tow_basicold)));
    									}
    									else if(bk>12 && bk<=20){
    										xr.parse(new InputSource(getResources().openRawResource(R.raw.tree_basicold)));
    									}
    									else if(bk>20 && bk<=30){
    										xr.parse(new InputSource(getResources().openRawResource(R.raw.four_basicold)));
    									}
    									else xr.parse(new InputSource(getResources().openRawResource(R.raw.five_basicold)));
    							} 
    							catch (Resources.NotFoundException e) {e.printStackTrace();} 
    							catch (IOException e) {e.printStackTrace();} 
    							catch (SAXException e) {e.printStackTrace();}
    							// Sent after a caught parse error too, so the dialog still closes
    							// in those cases.
    							handler.sendEmptyMessage(0);
    						}};
    						// Parsing runs off the UI thread so the progress dialog keeps drawing.
    						parseBook.start();
    						// +++++++++++++++++++++ end progress bar ++++++++++++++++++++++++++
    				} catch (Exception e) {System.out.println("XML Pasing Excpetion = " + e);}
    			}
    		});
            	break;
            case 1:
            	   lvBooks.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            			@Override
            			public void onItemClick(AdapterView<?> parent, View view, int position,long id){	
            				try {
            					SAXParserFactory spf = SAXParserFactory.newInstance();
            					spf.setNamespaceAware(true);
            					SAXParser sp = spf.newSAXParser();
            					XMLReader xr = sp.getXMLReader();
            					final int bk=position;
            					/**
            					 * 	create a SAXXMLHandler
            					 */
            					ReadXML myXMLHandler = new ReadXML(book[position]);
            					Bible.setBookSelect(book[position]);
            					//	set the ContentHandler
            					xr.setContentHandler(myXMLHandler);							
            					//===================Progress bar=================
            					final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", 
            							"Cargando. Por favor espere...", true);
            					Handler handler = new Handler() {
            						@Override
            						public void handleMessage(Message msg) {
            							dialog.dismiss();								 
            							Bible.setChapterCount(Bible.getBook().countChapter());
            							//**********************************
            							// starting the Read class bible reader
            							//**********************************
            							Intent intent = new Intent(getActivity(), Read.class);
            							Bundle extras = new Bundle();
            							extras.putInt("n", 1);//send the chapter of the book
            							intent.putExtras(extras);
            							//starting the reader
            							startActivity(intent);
            							}
            					};
            					Thread parseBook = new Thread() {
            						public void run() {
            							try {
            									// New testament rows 0–12 read the first file and
            									// all later rows the second; row 13 is the first to
            									// use tow_basicnew.
            									if(bk>=0 && bk<=12){
            										xr.parse(new InputSource(getResources().openRawResource(R.raw.one_basicnew)));
            									}
            									else xr.parse(new InputSource(getResources().openRawResource(R.raw.tow_basicnew)));
            							} 
            							catch (Resources.NotFoundException e) {e.printStackTrace();} 
            							catch (IOException e) {e.printStackTrace();} 
            							catch (SAXException e) {e.printStackTrace();}
            							handler.sendEmptyMessage(0);
            						}};
            						parseBook.start();
            						// +++++++++++++++++++++ end progress bar ++++++++++++++++++++++++++
            				} catch (Exception e) {System.out.println("XML Pasing Excpetion = " + e);}
            			}
            		});
            	break;
            case 2:
            	 lvBooks.setOnItemClickListener( new AdapterView.OnItemClickListener() {
         			@Override
         			public void onItemClick(AdapterView<?> parent, View view, int position,long id){	
         				// The favorite is identified only by its row index, passed as "indexFav".
         				Intent intent = new Intent(getActivity(),ReadFavoritos.class);
         				intent.putExtra("indexFav", position);
         				startActivity(intent);
         			}
         		});

            	 // A long press on a favorite offers Renombrar (rename) or Eliminar (delete).
            	 lvBooks.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
         			@Override
         			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id){	
         				final CharSequence[] items = {"Renombrar", "Eliminar"};

         				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
         				builder.setTitle("Modificar o Eliminar?");
         				builder.setItems(items, new DialogInterface.OnClickListener() {
         				    public void onClick(DialogInterface dialog, int item) {
         				        switch(item){
         				          case 0:
         				        	  Intent intent = new Intent(getActivity(),RenombrarFavorito.class);
         				        	  // The rename screen receives the index under "favIndex", a
         				        	  // different key from the one used for reading.
         				        	  intent.putExtra("favIndex", position);
         				        	  startActivity(intent);
         				        	  break;
         				          case 1:
         				        	  // Delete asks for confirmation in a second, non-cancelable
         				        	  // dialog opened from inside the first dialog's callback.
         				        	  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
         				        		  builder.setMessage(getResources().getString(R.string.eliminarfav))
         				        	       .setCancelable(false)
         				        	       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
         				        	           public void onClick(DialogInterface dialog, int id) {
         				        	        	  // Removes by index from the stored favorites, then
         				        	        	  // shows the shifted list so positions match again.
         				        	        	  myPreference.removeFromFavorites(position);	
         				        	        	  // A new adapter is built from the updated names
         				        	        	  // because the current one was built from the names
         				        	        	  // as they were before the removal; with no favorites
         				        	        	  // left an empty list is shown.
         				        	        	  lvBooks.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.booklist,
         				        	        			  myPreference.getFavCount()>0 ? myPreference.getFavoritesNames() : new ArrayList<String>()));
         				        	           }
         				        	       })
         				        	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
         				        	           public void onClick(DialogInterface dialog, int id) {
         				        	                dialog.cancel();
         				        	           }
         				        	       });
         				        	  AlertDialog alert = builder.create();
         				        	  alert.show();	
         				        	  break;
         				        }
         			    }
         			});
         				AlertDialog alert = builder.create();
         				alert.show();		
         				// Returning true consumes the long press, so the normal item click does
         				// not also fire.
         				return true;
         			}
         		});
            	break;
        }

		// Wrapper that fills the page and centers the list.
		LinearLayout layout = new LinearLayout(getActivity());
		lvBooks.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    	layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.addView(lvBooks);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore which page this fragment shows.
        outState.putInt(KEY_CONTENT, position);
    }
}
