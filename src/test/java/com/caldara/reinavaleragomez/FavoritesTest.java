/*
 * Robolectric tests for favorites: naming a new favorite from selected verses, adding verses to an
 * existing one, listing, opening, renaming and deleting favorites from the main screen's third tab
 * and from ListaFavoritos, and switching, resizing, recolouring, copying and sharing inside
 * ReadFavoritos. The last test checks MyPreferences directly, where favorites are numbered from 1
 * and index 0 holds an empty entry. Most tests start from saveTwo, which leaves two favorites, Uno
 * and Dos, each holding verse 2 of the first chapter.
 */
package com.caldara.reinavaleragomez;

import static com.caldara.reinavaleragomez.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/**
	 * Block stored for verse 2 of chapter 1: heading line, verse line, trailing newline; each
	 * stored favorite starts with one more newline before it.
	 */
	private static final String VERSE2 = "Génesis, Capítulo: 1\n2. Génesis 1:2\n";

	private static Read saveTwo() throws Exception {
		Read read = readGenesis();
		// The verse stays selected on the reader, so both favorites receive the same verse.
		verse(read, 1).performClick();
		next(name(read, "Uno"), ReadFavoritos.class);
		next(name(read, "Dos"), ReadFavoritos.class);
		return read;
	}

	private static MyPreferences prefs() {
		return new MyPreferences(RuntimeEnvironment.getApplication());
	}

	private static String text(ReadFavoritos favorite) {
		return ((TextView) favorite.findViewById(R.id.list_content)).getText().toString();
	}

	private static ListView favoritesTab() {
		// Builds a new main activity on each call, so the list shows the preferences as they are
		// now.
		return tab(Robolectric.setupActivity(BibliaReinaValeraGomezActivity.class), 2);
	}

	@Test
	public void newFavoriteIsNamedSavedAndOpened() throws Exception {
		Read read = readGenesis();
		verse(read, 1).performClick();
		ReadFavoritos favorite = next(name(read, "Inicio"), ReadFavoritos.class);
		assertEquals("Inicio", title(favorite));
		assertEquals("\n" + VERSE2, text(favorite));
		// The first favorite gets index 1, because index 0 is the empty entry.
		assertEquals(1, favorite.getIntent().getIntExtra("indexFav", 0));
	}

	@Test
	public void newFavoriteRefusesNoSelectionEmptyAndUsedNames() throws Exception {
		Read read = readGenesis();
		menu(read, 3, FAVORITE);
		assertEquals("No ha seleccionado ningún versículo", ShadowToast.getTextOfLatestToast());
		verse(read, 1).performClick();
		next(name(read, "Inicio"), ReadFavoritos.class);
		// An empty name keeps the rename screen open; a name that matches an existing one after
		// trimming is also refused, so only one favorite is stored.
		assertFalse(name(read, "").isFinishing());
		assertEquals("Debe introducir un nombre", ShadowToast.getTextOfLatestToast());
		name(read, " Inicio ");
		assertEquals("Existe un favorito con este nombre", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getFavCount());
	}

	@Test
	public void addToExistingFavoriteAppendsAndOpensIt() throws Exception {
		Read read = saveTwo();
		verse(read, 2).performClick();
		menu(read, 3, FAVORITE);
		// Item 1 of the favorite dialog adds to an existing favorite through ListaFavoritos, while
		// item 0 creates a new one.
		dialogItem(1);
		ListaFavoritos list = next(read, ListaFavoritos.class);
		tap(list.getListView(), 1);
		ReadFavoritos favorite = next(list, ReadFavoritos.class);
		assertEquals("Uno", title(favorite));
		// Uno keeps its first block, then a blank line and a new block with verses 2 and 3, since
		// verse 2 was still selected; Dos is unchanged.
		assertEquals("\n" + VERSE2 + "\n\n" + VERSE2 + "3. Génesis 1:3\n", text(favorite));
		assertEquals("\n" + VERSE2, prefs().getFavoriteFromIndex(2));
	}

	@Test
	public void favoritesTabListsAndOpensSavedFavorites() throws Exception {
		saveTwo();
		ListView tab = favoritesTab();
		// The empty entry at index 0 is listed as a blank first row.
		assertEquals(Arrays.asList("", "Uno", "Dos"), Arrays.asList(tab.getAdapter().getItem(0), tab.getAdapter().getItem(1),
				tab.getAdapter().getItem(2)));
		tap(tab, 2);
		assertEquals("Dos", title(next((android.app.Activity) tab.getContext(), ReadFavoritos.class)));
	}

	/** Long press, Renombrar: Cancel leaves the name, OK renames. */
	private static void renames(ListView list) {
		// Position 1 is Uno; item 0 of the long-press dialog opens RenombrarFavorito filled with
		// the current name.
		longTap(list, 1);
		dialogItem(0);
		RenombrarFavorito cancel = next((android.app.Activity) list.getContext(), RenombrarFavorito.class);
		assertEquals("Uno", ((EditText) cancel.findViewById(R.id.etNombre)).getText().toString());
		cancel.findViewById(R.id.btCancel).performClick();
		assertTrue(cancel.isFinishing());
		assertEquals("Uno", prefs().getFavName(1));
		longTap(list, 1);
		dialogItem(0);
		RenombrarFavorito ok = next((android.app.Activity) list.getContext(), RenombrarFavorito.class);
		((EditText) ok.findViewById(R.id.etNombre)).setText("Primero");
		ok.findViewById(R.id.btOk).performClick();
		assertEquals("Primero", prefs().getFavName(1));
	}

	/** Long press, Eliminar: No keeps the favorite, Si removes it. */
	private static void deletes(ListView list) {
		longTap(list, 1);
		dialogItem(1);
		// The negative button keeps both favorites; after the positive one Uno is gone and Dos
		// moves down to index 1, in preferences and in the adapter.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, prefs().getFavCount());
		longTap(list, 1);
		dialogItem(1);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("", "Dos"), prefs().getFavoritesNames());
		assertEquals("Dos", list.getAdapter().getItem(1));
	}

	@Test
	public void favoritesTabRenamesAndDeletes() throws Exception {
		saveTwo();
		// Each helper gets a newly built tab.
		renames(favoritesTab());
		deletes(favoritesTab());
	}

	@Test
	public void favoritesListOpensRenamesAndDeletes() throws Exception {
		saveTwo();
		ListaFavoritos list = Robolectric.setupActivity(ListaFavoritos.class);
		tap(list.getListView(), 2);
		assertEquals("Dos", title(next(list, ReadFavoritos.class)));
		assertEquals("\n" + VERSE2, prefs().getFavoriteFromIndex(2));
		renames(list.getListView());
		deletes(list.getListView());
		// The empty entry plus Dos.
		assertEquals(2, list.getListView().getCount());
	}

	@Test
	public void readFavoriteSwitchesToAnotherFavorite() throws Exception {
		saveTwo();
		ReadFavoritos favorite = Robolectric.buildActivity(ReadFavoritos.class,
				new Intent().putExtra("indexFav", 2)).setup().get();
		// Bar button 0, item 1 switches to favorite 1 in place, replacing both the title and the
		// text.
		menu(favorite, 0, 1);
		assertEquals("Uno", title(favorite));
		assertEquals("\n" + VERSE2, text(favorite));
	}

	@Test
	public void readFavoriteMenuSetsSizeColourCopiesAndShares() throws Exception {
		saveTwo();
		ReadFavoritos favorite = Robolectric.buildActivity(ReadFavoritos.class,
				new Intent().putExtra("indexFav", 1)).setup().get();
		TextView body = (TextView) favorite.findViewById(R.id.list_content);
		menu(favorite, 1, 0);
		// Dialog item 5 is expected to show as 30 px text.
		dialogItem(5);
		assertEquals(30f, body.getTextSize(), 0.01);
		menu(favorite, 1, 1);
		assertEquals(Color.BLACK, body.getCurrentTextColor());
		// Name, two blank lines, the stored text, a blank line, then the app name and the URL from
		// resources.
		String shared = "Uno\n\n\n" + VERSE2 + "\n\nBiblia Reina Valera Gómez\n"
				+ favorite.getString(R.string.appURL);
		// Copy (item 3) and share (item 2) must produce the same text.
		menu(favorite, 1, 3);
		assertEquals(shared, clipboard(favorite));
		menu(favorite, 1, 2);
		Intent chooser = shadowOf(favorite).getNextStartedActivity();
		assertEquals(shared, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		Read read = readGenesis();
		// The size and colour chosen in the favorite screen are stored, since a reader opened
		// afterwards shows them too.
		assertEquals(30f, verse(read, 0).getTextSize(), 0.01);
		assertEquals(Color.BLACK, verse(read, 0).getCurrentTextColor());
	}

	@Test
	public void preferencesNumberFromOneAndPackSurvivorsDown() {
		MyPreferences prefs = prefs();
		prefs.addToFavorites("a", "1");
		prefs.addToFavorites("b", "2");
		prefs.addToFavorites("c", "3");
		assertEquals(Arrays.asList("", "a", "b", "c"), prefs.getFavoritesNames());
		// Removing index 2 moves c down to 2, and a new MyPreferences reads the same packed
		// values, so the change is saved rather than held in memory.
		prefs.removeFromFavorites(2);
		assertEquals(Arrays.asList("", "a", "c"), prefs.getFavoritesNames());
		assertEquals(Arrays.asList("", "1", "3"), new MyPreferences(RuntimeEnvironment.getApplication()).getFavorites());
		// compareNames trims its argument and returns the index of the matching name, or -1 if
		// there is none.
		assertEquals(2, prefs.compareNames("  c "));
		assertEquals(-1, prefs.compareNames("b"));
	}
}
