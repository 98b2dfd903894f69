/*
 * Robolectric tests for PlaySpeech: reading a chapter, selected verses or a favorite aloud, play
 * acting as pause, closing, a failed engine, and shutdown when the screen is recreated during
 * reading. play answers the voice-data check, fires the engine's onInit with SUCCESS and then
 * polls the spoken list, since the text arrives asynchronously.
 */
package com.caldara.reinavaleragomez;

import static com.caldara.reinavaleragomez.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
	/** Starts PlaySpeech, passes the voice-data check, lets the engine report ready, waits for the entries. */
	private static PlaySpeech play(Activity from, int entries) throws InterruptedException {
		PlaySpeech player = next(from, PlaySpeech.class);
		// PlaySpeech first asks for ACTION_CHECK_TTS_DATA; answering with CHECK_VOICE_DATA_PASS
		// leads to the engine whose init listener is called next.
		Intent check = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(player).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Waits up to about 5 s for the given number of entries; the checks that follow fail if
		// they never arrive.
		for (int i = 0; i < 500 && spoken().size() < entries; i++)
			Thread.sleep(10);
		return player;
	}

	private static List<String> spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
	}

	@Test
	public void readerReadsWholeChapterAloud() throws Exception {
		Read read = readGenesis();
		menu(read, 3, SPEECH);
		play(read, 3);
		// Spoken text is lower case with digits removed, so each of the three verses becomes the
		// same string.
		assertEquals(Arrays.asList(". génesis :", ". génesis :", ". génesis :"), spoken());
		assertEquals("spa", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage());
	}

	@Test
	public void readerReadsOnlySelectedVerses() throws Exception {
		Read read = readGenesis();
		verse(read, 0).performClick();
		verse(read, 2).performClick();
		verse(read, 2).performLongClick();
		pick(3);
		// peek leaves the intent in place; the two selected verses travel in order as the text
		// string array.
		Intent intent = shadowOf(read).peekNextStartedActivity();
		assertArrayEquals(new String[] { "1. Génesis 1:1", "3. Génesis 1:3" }, intent.getStringArrayExtra("text"));
	}

	@Test
	public void favoriteIsReadAloudSplitAtDigits() throws Exception {
		Read read = readGenesis();
		verse(read, 1).performClick();
		ReadFavoritos favorite = next(name(read, "Uno"), ReadFavoritos.class);
		menu(favorite, 1, 4);
		play(favorite, 5);
		// The favorite's text is cut where the digits were, giving five lower-case pieces.
		assertEquals(Arrays.asList("\ngénesis, capítulo: ", "\n", ". génesis ", ":", "\n"), spoken());
	}

	@Test
	public void playPausesAndCloseStops() throws Exception {
		Read read = readGenesis();
		menu(read, 3, SPEECH);
		PlaySpeech player = play(read, 3);
		player.findViewById(R.id.btnPlay).performClick();
		// Play while reading stops the engine.
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
		player.findViewById(R.id.btnClose).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void failedSpeechEngineSaysUnavailable() throws Exception {
		Read read = readGenesis();
		menu(read, 3, SPEECH);
		PlaySpeech player = next(read, PlaySpeech.class);
		// onInit is called directly with ERROR, skipping the voice check; play and close must
		// still work afterwards.
		player.onInit(TextToSpeech.ERROR);
		assertEquals("Text-To-Speech no disponible para este dispositivo", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.btnPlay).performClick();
		player.findViewById(R.id.btnClose).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void leavingPausedPlayerEndsReadingAndShutsEngineDown() throws Exception {
		Read read = readGenesis();
		menu(read, 3, SPEECH);
		PlaySpeech player = next(read, PlaySpeech.class);
		Intent check = shadowOf(player).getNextStartedActivityForResult().intent;
		shadowOf(player).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		// Play is pressed before the engine reports ready; the private thread field is then read
		// so the test can watch that thread.
		player.findViewById(R.id.btnPlay).performClick();
		player.onInit(TextToSpeech.SUCCESS);
		java.lang.reflect.Field field = PlaySpeech.class.getDeclaredField("thread");
		field.setAccessible(true);
		Thread reading = (Thread) field.get(player);
		// Recreating destroys this instance; the reading thread must end within 2 s and the engine
		// must be shut down.
		player.recreate();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		reading.join(2000);
		assertFalse(reading.isAlive());
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
	}
}
