package com.caldara.reinavaleragomez;

/**
 * Holds the state shared between the book list and the reader in static fields, so only one book
 * is loaded at a time.
 */
public class Bible {

	/**
	 * the loaded book with its chapters
	 */
	private static Book book = new Book();
	
	/**
	 * book select by user
	 */
	private static String bookSelect = "";
	
	/**
	 * the book total of chapters
	 */
	private static int chapterCount = 0;

	/**
	 * @return the book
	 */
	public static Book getBook() {
		return book;
	}

	/**
	 * @param b the book to set
	 */
	public static void setBook(Book b) {
		// Replaces the current book; the reader reads whatever was set last.
		Bible.book = b;
	}
	
	public static void setBookSelect(String book){
		Bible.bookSelect=book;
	}

	public static void setChapterCount(int count){
		Bible.chapterCount=count;
	}

	/**
	 * @return the bookSelect
	 */
	public static String getBookSelect() {
		return bookSelect;
	}

	/**
	 * @return the chapterCount
	 */
	public static int getChapterCount() {
		return chapterCount;
	}
	
	
}
