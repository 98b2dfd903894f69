/*
 * Robolectric tests for the Read screen's actions, reached through bar button 3 and through the
 * popup on a long-pressed verse. They cover copy and share of selected verses, the prompt shown
 * when nothing is selected, and the text size and colour settings that later readers pick up from
 * preferences.
 */
package com.caldara.reinavaleragomez;

import static com.caldara.reinavaleragomez.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderActionsTest {
	/**
	 * Selected verse 2 under its chapter heading, then a blank line, the app name and a link; copy
	 * and share must produce exactly this.
	 */
	private static final String SHARED = "Génesis, Capítulo: 1\n2. Génesis 1:2\n\nBiblia Reina Valera Gómez\n"
			+ "https://play.google.com/store/apps/details?id=com.caldara.reinavaleragomez";

	@Test
	public void copyPutsSelectedVersesOnClipboard() throws Exception {
		Read read = readGenesis();
		verse(read, 1).performClick();
		menu(read, 3, COPY);
		assertEquals(SHARED, clipboard(read));
		assertEquals("Texto copiado al portapapeles", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsSelectedVersesThroughChooser() throws Exception {
		Read read = readGenesis();
		verse(read, 1).performClick();
		menu(read, 3, SHARE);
		Intent chooser = shadowOf(read).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(SHARED, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyAndShareWithNothingSelectedAskForSelection() throws Exception {
		Read read = readGenesis();
		String ask = "No ha seleccionado ningún versículo\nPresione un versículo para seleccionarlo";
		menu(read, 3, COPY);
		assertEquals(ask, ShadowToast.getTextOfLatestToast());
		// Nothing reached the clipboard.
		assertNull(clipboard(read));
		// Reset so the next check cannot pass on the toast left by the copy attempt.
		ShadowToast.reset();
		menu(read, 3, SHARE);
		assertEquals(ask, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(read).getNextStartedActivity());
	}

	@Test
	public void longPressOnVerseShowsVerseMenu() throws Exception {
		Read read = readGenesis();
		verse(read, 1).performClick();
		verse(read, 1).performLongClick();
		// Item 1 of the verse popup copies, like COPY in the bar menu.
		pick(1);
		assertEquals(SHARED, clipboard(read));
	}

	@Test
	public void textSizeIsStoredAndKeptForNextReaders() throws Exception {
		Read read = readGenesis();
		menu(read, 3, SIZE);
		// Dialog item 3 is the choice 16; it shows as 26 px here, and 16 is what preferences
		// store.
		assertEquals("16", dialog().getListView().getAdapter().getItem(3));
		dialogItem(3);
		assertEquals(26f, verse(read, 0).getTextSize(), 0.01);
		Read next = Robolectric.buildActivity(Read.class, read.getIntent()).setup().get();
		// A new reader built from the same intent applies the stored size.
		assertEquals(26f, verse(next, 2).getTextSize(), 0.01);
		assertEquals(16, (int) new MyPreferences(read).getTextSize());
	}

	@Test
	public void colourTogglesAndIsKeptForNextReaders() throws Exception {
		Read read = readGenesis();
		assertEquals(Color.WHITE, verse(read, 0).getCurrentTextColor());
		menu(read, 3, COLOR);
		assertEquals(Color.BLACK, verse(read, 0).getCurrentTextColor());
		// One toggle gives black text on a white background, and the stored colour flag becomes
		// false.
		assertEquals(Color.WHITE, ((ColorDrawable) verse(read, 0).getBackground()).getColor());
		Read next = Robolectric.buildActivity(Read.class, read.getIntent()).setup().get();
		assertEquals(Color.BLACK, verse(next, 1).getCurrentTextColor());
		assertFalse(new MyPreferences(next).getColor());
	}
}
