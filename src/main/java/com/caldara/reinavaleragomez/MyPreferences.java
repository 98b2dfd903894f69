/*
 * Stores favorites and two display settings in one private SharedPreferences file. Each favorite
 * is a pair of string keys: "fav"+i for its text and "favName"+i for its title, with i running
 * from 0 to the stored "favCount". Every writer commits at once. The constructor caches the count,
 * text size and color flag, and the count changes only through addFavCount, so field and stored
 * value move together within one instance. Readers loop over slots 0 through favCount inclusive.
 */
package com.caldara.reinavaleragomez;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class MyPreferences {
	public static final String PREFS_NAME = "MyPrefsFile";
	private SharedPreferences setting;
	private boolean colorBack = true;
	private Integer textSize = 10; 
	/**
	 * Read only in the constructor, so an instance does not see counts committed by another
	 * instance afterwards.
	 */
	private int favCount = 0;
	
	
	public MyPreferences(Context context) {
		  this.setting = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		  this.colorBack = setting.getBoolean("colorBack", true);
		  this.textSize = setting.getInt("textSize", 10);
		  this.favCount = setting.getInt("favCount", 0);
	}
	
		
	public void setTextSize(Integer val)
	{
		SharedPreferences.Editor edit = setting.edit();
		edit.putInt("textSize",val);
	    edit.commit();
	    this.textSize = val;
		
	}
	
	public void setColor(boolean val)
	{
		SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean("colorBack",val);
	    edit.commit();
	    colorBack = val;
		
	}
	
	/**
	 * The count is raised first and the new pair is stored at the raised value, so the first
	 * favorite lands in slot 1 and slot 0 is never written here; with favCount 2 the next one goes
	 * to slot 3.
	 */
	public void addToFavorites(String name, String value)
	{
		this.addFavCount(true);
		SharedPreferences.Editor edit = setting.edit();
		edit.putString("fav" + String.valueOf(favCount), value);
		edit.putString("favName" + String.valueOf(favCount), name);
	    edit.commit();
		
			    
	}	
	
    public void addToExistingFav(int index, String value)
    {
        String fav = setting.getString("fav" + String.valueOf(index), "");
        // Appended entries are separated by a blank line; a slot with no stored text yields a
        // value starting with two newlines.
        fav = fav + "\n" +  "\n" + value;
               
        SharedPreferences.Editor edit = setting.edit();
        edit.putString("fav" + String.valueOf(index), fav);
        edit.commit();      
                    
    }   
	
    public void renameFav(int index, String name)
    {
        SharedPreferences.Editor edit = setting.edit();
        edit.putString("favName" + String.valueOf(index), name);
        edit.commit();
        
    }
	public String getFavName(int index)
	{
		return setting.getString("favName" + String.valueOf(index), "");
	}

	/**
	 * With favCount 3, removing index 2 keeps slots 0, 1 and 3, rewrites them to 0, 1 and 2, and
	 * lowers the count to 2. The old pair at slot 3 stays stored but lies past the count, so the
	 * loops here skip it.
	 */
	public void removeFromFavorites(int favIndex)
	{
		ArrayList<String> strList =  new ArrayList<String>();
		ArrayList<String> strListName =  new ArrayList<String>();

		int i;
		SharedPreferences.Editor edit = setting.edit();
		for(i=0; i <= this.favCount; i++)
		{
			if(i!=favIndex)
			{
				strList.add(setting.getString("fav" + String.valueOf(i), "")) ;
				strListName.add(setting.getString("favName" + String.valueOf(i), "")) ;
			}
		}
		for(i=0; i < strList.size(); i++)
		{
			edit.putString("fav" + String.valueOf(i), strList.get(i));
			edit.putString("favName" + String.valueOf(i), strListName.get(i));
			edit.commit();
		}

		this.addFavCount(false);

	}


    public ArrayList<String> getFavorites()
	{
		int i;
		ArrayList<String> strList =  new ArrayList<String>();
	
		for(i=0; i <= this.favCount; i++)
		{
			strList.add(setting.getString("fav" + String.valueOf(i), "")) ;
		}
		return strList;
	}

    public ArrayList<String> getFavoritesNames()
	{
		int i;
		ArrayList<String> strList =  new ArrayList<String>();
	
		for(i=0; i <= this.favCount; i++)
		{
			strList.add(setting.getString("favName" + String.valueOf(i), "")) ;
		}
		return strList;
	}

    public String getFavoriteFromIndex(int index)
    {

		// The leading newline is added to every result, so a missing slot gives just "\n".
		String txt = "\n" + setting.getString("fav" + String.valueOf(index), "");

		return txt;
	}    


	/**
	 * Changes the cached count by one and commits it, so later loops and newly built instances
	 * read the same value.
	 */
	private void addFavCount(Boolean suma)
	{
		SharedPreferences.Editor edit = setting.edit();
		if(suma)
			favCount++;
		else
			favCount--;
		
		edit.putInt("favCount",favCount);
		edit.commit();
	}

	public int getFavCount()
	{
		return this.favCount;
	}
	
	/**
	 * Compares trimmed titles across slots 0 through favCount and keeps overwriting val, so the
	 * highest matching slot wins; -1 means no title matched.
	 */
	public int compareNames(String name)
	{
		int i, val;
		val = -1;
		for(i=0; i <= this.favCount; i++)
		{
			if( setting.getString("favName" + String.valueOf(i), "").trim().equals(name.trim()))
			{val =  i;}
		}
		return val;
	}

	public Integer getTextSize()
	{
		return textSize;
	}
	
	public boolean getColor()
	{
		return colorBack;
	}
}
