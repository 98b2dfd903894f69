package com.caldara.reinavaleragomez;

import java.util.ArrayList;

/**
 * A chapter as an ordered list of verses.
 */
public class Chapter {

	/**
	 * list of verses of the chapter
	 */
	ArrayList<Verse> chapter =new ArrayList<Verse>();
	
	/**
	 * add verse of book to chapter
	 * @param verse data  
	 */
	public void addVerse(Verse verse){
		chapter.add(verse); 
	}
	
	/**
	 * this method will count the number of verse that the chapter contain
	 * will return the amount of verse that this chapter contain
	 */
	public int countVerses(){
		return chapter.size();
	}
	
	/**
	 * the return an speciic verse
	 * @param verse
	 * @return the an object with information of this line
	 * the verse are comes of the chapter
	 */
	public Verse getVerse(int verse){
		// Verse numbers start at 1 here, so verse 1 is index 0.
		return chapter.get(verse-1);
	}
	
	/**
	 * the return the text of an speciic verse
	 * @param verse
	 * @return the text of this line
	 * the verse are comes of the chapter
	 */
	public String getVerseStr(int verse){
		// Unlike getVerse, this takes a 0-based index: getVerseStr(0) returns verse 1.
		return chapter.get(verse).getVerse();
	}

	/**
	 * @return the chapter
	 */
	public ArrayList<Verse> getChapter() {
		return chapter;
	}
	
}
