/*
 * Builds a Book from a SAX parse, keeping only the book element whose name attribute equals the
 * constructor argument. A chapter starts at its opening tag and joins the book when it closes;
 * each verse's text is gathered by characters and wrapped in a Verse at its closing tag. When that
 * book closes it goes to Bible.setBook and stays in the static book field, shared by all
 * instances.
 */
package com.caldara.reinavaleragomez;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReadXML extends DefaultHandler {

	Boolean currentElement;
	Boolean correctBook = false;
	String currentValue = null;

	private Chapter chapter = null;
	private Verse verse = null;
	public static Book book = null;

	private String bookSelected;

	public static Book getBook() {
		return book;
	}

	public ReadXML(String book) {
		bookSelected = book;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("book")) {
			if (attributes.getValue("name").equals(bookSelected))
				correctBook = true;
		}
		if (correctBook) {
			// Marks that the character chunks up to the next tag are the element's text; they are
			// joined from an empty start.
			currentElement = true;
			currentValue = "";
			if (localName.equals("book"))
				book = new Book();
			else if (localName.equals("chapter"))
				chapter = new Chapter();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (correctBook) {
			currentElement = false;
			if (localName.equalsIgnoreCase("verse")) {
				// Uses the text captured by characters, all its chunks joined.
				verse = new Verse(currentValue);
				chapter.addVerse(verse);
			} else if (localName.equalsIgnoreCase("chapter"))
				book.addChapter(chapter);
			else if (localName.equalsIgnoreCase("book")) {
				// Clearing the flag stops collecting, so any later books are ignored.
				correctBook = false;
				Bible.setBook(book);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (correctBook) {
			if (currentElement) {
				currentValue += new String(ch, start, length);
			}
		}
	}
}
