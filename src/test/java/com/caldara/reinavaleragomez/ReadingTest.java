/*
 * Robolectric tests for reading: opening books from both main tabs and from BookList for each
 * testament, finding sample books across the raw files, parsing a verse that holds an entity,
 * moving between chapters with the bar buttons, jumping through the chapter menu, and selecting
 * verses by tapping. Verse views read as number, book and chapter:verse, so a wrong book or
 * chapter shows up in the text.
 */
package com.caldara.reinavaleragomez;

import static com.caldara.reinavaleragomez.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
	private static BookList bookList(String testament) {
		// The testament extra picks which book list is shown.
		return Robolectric.buildActivity(BookList.class, new Intent().putExtra("testament", testament)).setup().get();
	}

	@Test
	public void oldTestamentTabOpensBookInReader() throws Exception {
		Read read = readGenesis();
		assertEquals("Génesis, Capítulo: 1", title(read));
		assertEquals("1. Génesis 1:1", verse(read, 0).getText().toString());
		assertEquals("3. Génesis 1:3", verse(read, 2).getText().toString());
	}

	@Test
	public void newTestamentTabOpensBookInReader() throws Exception {
		BibliaReinaValeraGomezActivity main = Robolectric.setupActivity(BibliaReinaValeraGomezActivity.class);
		Read read = openBook(main, tab(main, 1), 26);
		assertEquals("Apocalipsis, Capítulo: 1", title(read));
		assertEquals("2. Apocalipsis 1:2", verse(read, 1).getText().toString());
	}

	@Test
	public void bookListOpensBookOfItsTestament() throws Exception {
		BookList old = bookList("Old");
		// Old lists 39 books and its position 7 opens Rut; Nuevo here and New below both give the
		// 27-book list.
		assertEquals(39, old.getListView().getCount());
		assertEquals("1. Rut 1:1", verse(openBook(old, old.getListView(), 7), 0).getText().toString());
		BookList other = bookList("Nuevo");
		assertEquals(27, other.getListView().getCount());
		assertEquals("1. Juan 1:1", verse(openBook(other, other.getListView(), 3), 0).getText().toString());
	}

	@Test
	public void eachBookIsFoundInItsRawFile() throws Exception {
		// Each case gives the testament, the list position and the book name expected in verse 2
		// of chapter 1.
		String[][] cases = { { "Old", "4", "Deuteronomio" }, { "Old", "5", "Josué" }, { "Old", "12", "1 Crónicas" },
				{ "Old", "13", "2 Crónicas" }, { "Old", "20", "Eclesiastés" }, { "Old", "21", "Cantares" },
				{ "Old", "30", "Abdías" }, { "Old", "31", "Jonás" }, { "Old", "38", "Malaquías" },
				{ "New", "12", "1 Tesalonicenses" }, { "New", "13", "2 Tesalonicenses" }, { "New", "26", "Apocalipsis" } };
		for (String[] c : cases) {
			BookList list = bookList(c[0]);
			Read read = openBook(list, list.getListView(), Integer.parseInt(c[1]));
			assertEquals("2. " + c[2] + " 1:2", verse(read, 1).getText().toString());
		}
	}

	@Test
	public void verseSplitAcrossParserCallbacksIsKeptWhole() throws Exception {
		javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
		// Parses a small inline document straight into ReadXML; SAX may deliver the text around
		// the &amp; entity in separate character callbacks, and the verse must still come out
		// whole.
		reader.setContentHandler(new ReadXML("Rut"));
		reader.parse(new org.xml.sax.InputSource(new java.io.StringReader(
				"<bible><book name=\"Rut\"><chapter><verse>Noemí &amp; Rut</verse></chapter></book></bible>")));
		// ReadXML leaves its result in the static Bible book; chapters are looked up from 1 and
		// verses from 0.
		assertEquals("Noemí & Rut", Bible.getBook().getChapter(1).getVerseStr(0));
	}

	@Test
	public void backStopsAtFirstChapterAndForwardAtLast() throws Exception {
		Read read = readGenesis();
		// Back on chapter 1 stays there; the second forward tap leaves chapter 2 in place, the
		// last chapter.
		bar(read, 1).performClick();
		assertEquals("Génesis, Capítulo: 1", title(read));
		bar(read, 2).performClick();
		bar(read, 2).performClick();
		assertEquals("Génesis, Capítulo: 2", title(read));
		assertEquals("1. Génesis 2:1", verse(read, 0).getText().toString());
		bar(read, 1).performClick();
		assertEquals("1. Génesis 1:1", verse(read, 0).getText().toString());
	}

	@Test
	public void chapterMenuJumpsToChapter() throws Exception {
		Read read = readGenesis();
		// Bar button 0 opens the chapter popup; item 1 is chapter 2.
		menu(read, 0, 1);
		assertEquals("Génesis, Capítulo: 2", title(read));
		assertEquals("3. Génesis 2:3", verse(read, 2).getText().toString());
	}

	@Test
	public void tapSelectsVerseAndSecondTapClearsIt() throws Exception {
		Read read = readGenesis();
		verse(read, 1).performClick();
		// Selection is kept as a Boolean tag and shown in bold; a second tap reverses both.
		assertTrue((Boolean) verse(read, 1).getTag());
		assertEquals(Typeface.DEFAULT_BOLD, verse(read, 1).getTypeface());
		verse(read, 1).performClick();
		assertFalse((Boolean) verse(read, 1).getTag());
		assertEquals(Typeface.DEFAULT, verse(read, 1).getTypeface());
	}
}
