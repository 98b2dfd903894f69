package com.caldara.reinavaleragomez;

import java.util.ArrayList;

/**
 * A book as an ordered list of chapters, addressed from 1.
 */
public class Book {
	
	/**
	 * object contain all chapter of a book
	 */
	private ArrayList<Chapter> book= new ArrayList<Chapter>();
	
	/**
	 * add chapter of book to book
	 * @param chapter data  
	 */
    public void addChapter(Chapter chapter){
    	book.add(chapter);
    }
    
    /**
     * number of chapter in book
     * @return return the amount of chapter
     */
    public int countChapter(){
    	return book.size();
    }
    
    /**
     * return a chapter of the book
     * @param chapterNumber the chapter number in the book
     * @return return chapter of the book
     */
    public Chapter getChapter(int chapterNumber){
    	// Chapter numbers start at 1, so chapter 1 is stored at index 0; 0 or a number past the
    	// count throws.
    	return book.get(chapterNumber-1);
    }

	/**
	 * @return the book
	 */
	public ArrayList<Chapter> getBook() {
		return book;
	}
    
}
