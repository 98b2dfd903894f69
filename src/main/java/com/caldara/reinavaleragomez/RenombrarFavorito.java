/*
 * Names a favorite: with a non-negative favIndex it renames that favorite, with -1 it stores the
 * passed favValue text under a new name. onClick handles OK and Cancel; an empty name only shows a
 * toast. A new favorite is added only when compareNames returns -1, then ReadFavoritos opens with
 * getFavCount() as its index and this screen closes.
 */
package com.caldara.reinavaleragomez;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class RenombrarFavorito extends Activity {
	private MyPreferences pref;
	private EditText edRename;
	private String value="";
	private int favIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renombra_favorito);
		pref=new MyPreferences(this);
		edRename=(EditText) findViewById(R.id.etNombre);
		Bundle getExtra=getIntent().getExtras();
		favIndex=getExtra.getInt("favIndex");
		// A negative index means a new favorite, so the name field starts empty.
		if(favIndex>=0)
			edRename.setText(pref.getFavName(favIndex));
		else
			value=getExtra.getString("favValue");
	}
	public void onClick(View v){
		String myName=edRename.getText().toString();
		switch(v.getId()){
		case R.id.btOk:
			if(myName.length()>0) {
				if(favIndex>=0){
					pref.renameFav(favIndex, myName);
					finish();
				}
				else if(favIndex==-1){
					if(pref.compareNames(myName)==-1){
						pref.addToFavorites(myName, value);
						callFavtText(pref.getFavCount());
					}					
					else
						Toast.makeText(this, "Existe un favorito con este nombre", Toast.LENGTH_LONG).show();
				}
			}
			else
				Toast.makeText(this, getResources().getString(R.string.debeIntroNombre), Toast.LENGTH_LONG).show();
			break;
		case R.id.btCancel:
			finish();
			break;
		}
	}
	private void callFavtText(int index) {
		Intent intent = new Intent(this, ReadFavoritos.class);
		intent.putExtra("indexFav", index);
		startActivity(intent);
		finish();
	}
}
