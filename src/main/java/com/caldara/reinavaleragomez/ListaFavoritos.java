/*
 * Shows the saved favorite names from MyPreferences as a list and lets the user open, append to,
 * rename or delete one. setFavoriteList rebuilds the adapter from storage each time it runs: in
 * onResume and after each delete. A row's position is passed straight on as the storage index.
 * This works because the name list starts at slot 0, just as the stored keys do. A tap opens
 * ReadFavoritos, first appending any "favValue" text the launching intent carried, and a long
 * press offers rename or delete.
 */
package com.caldara.reinavaleragomez;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListaFavoritos extends ListActivity {
	
	/**
	 * Created in onCreate before the first setFavoriteList, which depends on the favorite count
	 * this object caches.
	 */
	private MyPreferences myPreference;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPreference = new MyPreferences(this);
        // The list is loaded here and again in onResume, so the first display runs setFavoriteList
        // twice and shows its toast twice.
        setFavoriteList();
        final ListView lvFavoritos = getListView();
        lvFavoritos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			  
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {

            	// Dialog item 0 is rename and item 1 is delete, matching the cases of the switch
            	// below.
            	final CharSequence[] items = {"Renombrar", "Eliminar"};
            	AlertDialog.Builder builder = new AlertDialog.Builder(ListaFavoritos.this);
            	builder.setTitle("Modificar o Eliminar?");
            	builder.setItems(items, new DialogInterface.OnClickListener() {
            	    public void onClick(DialogInterface dialog, int item) {
            	        switch (item) {
            			case 0:
            				
            			
            	        	Intent intent = new Intent(ListaFavoritos.this, RenombrarFavorito.class);
            	        	intent.putExtra("favIndex", position);
            	        	ListaFavoritos.this.startActivity(intent);
            	        	
            	        	// startActivity returns at once, so this reload runs before any new
            	        	// name is saved; the new name appears through the reload in onResume
            	        	// once this screen is shown again.
            	        	setFavoriteList();
            	        	
            				break;
            			case 1:							
            							

            				AlertDialog.Builder builder = new AlertDialog.Builder(ListaFavoritos.this);
            				// setCancelable(false) keeps the back key from closing this prompt, so
            				// the user must pick "Si" or "No".
            				builder.setMessage(getResources().getString(R.string.eliminarfav))	
            				       .setCancelable(false)
            				       .setPositiveButton("Si",new DialogInterface.OnClickListener() {
            				           public void onClick(DialogInterface dialog, int id) 
            				           {
            				        	   // position is the long-pressed row and is used as the
            				        	   // storage index; removal shifts later favorites down
            				        	   // one slot, and the reload renumbers the rows to match.
            				        	   myPreference.removeFromFavorites(position);
            				        	   setFavoriteList();
            				           }
            				       })
            				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
            				           public void onClick(DialogInterface dialog, int id) 
            				           {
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

            	
            	// Returning true consumes the long press, so onListItemClick does not also fire
            	// for it.
            	return true;
            }

          });
    }

    private void setFavoriteList()
    {
    	// getFavoritesNames returns favCount + 1 entries, slots 0 through favCount, so with two
    	// favorites the list has three rows and row 2 shows key favName2.
    	ArrayList<String> titulos = myPreference.getFavoritesNames();
    	

	    // Slot 0 is always in the names, blank; with no favorites saved the list is emptied.
	    if(myPreference.getFavCount()==0){
	    	// A null adapter clears any rows left from before the last deletion.
	    	setListAdapter(null);
	    	Toast toast = Toast.makeText(this, getResources().getString(R.string.noExisteFavorito), Toast.LENGTH_LONG);
	    	toast.show();
	    } else {
	      setListAdapter(new ArrayAdapter<String>(this, R.layout.text_favt, R.id.list_content, titulos));
	      Toast.makeText(this, getResources().getString(R.string.presioneElimiReno), Toast.LENGTH_LONG).show();

	    }

    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
      // The extra comes from the intent that opened this screen; when present, the tap appends it
      // to the favorite at this position before that favorite is opened.
      String favValue = getIntent().getStringExtra("favValue");
      if (favValue != null)
        myPreference.addToExistingFav(position, favValue);
      Intent intent = new Intent(this, ReadFavoritos.class);
      // ReadFavoritos gets the row position under "indexFav", the same index used by the stored
      // keys.
      intent.putExtra("indexFav", position);
      startActivity(intent);
    } 
    
    @Override
    protected void onResume() {
       // Reloading before super.onResume picks up renames, deletions and appends made while
       // another screen was on top.
       setFavoriteList();
       super.onResume();
    }
}
