/*
 * Helpers that drive the app's screens through their views in Robolectric: pick a main tab's list,
 * tap list rows, follow the next started activity, press bar buttons and popup items, and answer
 * alert dialogs. Many of them idle the main looper after a click, so posted work and new dialogs
 * are in place before the caller asserts. They rely on fixed layouts: the bar's child 0 is the
 * title and the buttons follow from child 1, and a tab's list is the first grandchild of its
 * fragment's view.
 */
package com.caldara.reinavaleragomez;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens as a user would. */
class Screens {
	/**
	 * Item positions in the reader's action popup, used as menu(read, 3, ...).
	 */
	static final int SIZE = 0, COLOR = 1, SHARE = 2, COPY = 3, FAVORITE = 4, SPEECH = 5;

	static ListView tab(FragmentActivity main, int position) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Finds the page by the tag FragmentPagerAdapter gives its fragments; it exists only after
		// idling lets the pager create it.
		View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
		return (ListView) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(0);
	}

	static void tap(ListView list, int position) {
		// Builds a fresh row view and passes the position as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static boolean longTap(ListView list, int position) {
		// Calls the listener directly with a null view; throws if no long-click listener is set.
		return list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	/** Taps a book and waits for the background parse and its message on the main looper. */
	static Read openBook(Activity from, ListView list, int position) throws InterruptedException {
		tap(list, position);
		// Polls for at most 500 rounds of 10 ms, about 5 s, because the book is parsed off the
		// main thread; if time runs out, next fails on a null intent.
		for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return next(from, Read.class);
	}

	static Read readGenesis() throws InterruptedException {
		BibliaReinaValeraGomezActivity main = Robolectric.setupActivity(BibliaReinaValeraGomezActivity.class);
		return openBook(main, tab(main, 0), 0);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the next started intent, checks its target class, and builds that activity from
		// it so its extras reach the new screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** From a reader with a verse selected: favorite, new, a name, OK. */
	static RenombrarFavorito name(Read read, String name) {
		menu(read, 3, FAVORITE);
		dialogItem(0);
		RenombrarFavorito rename = next(read, RenombrarFavorito.class);
		((android.widget.EditText) rename.findViewById(R.id.etNombre)).setText(name);
		rename.findViewById(R.id.btOk).performClick();
		return rename;
	}

	static String clipboard(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Null when nothing has been copied.
		return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
	}

	static View bar(Activity activity, int button) {
		// Child 0 is the title, so button n is child n + 1.
		return ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(button + 1);
	}

	static String title(Activity activity) {
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(0)).getText().toString();
	}

	/** Taps an item of the popup menu that is showing. */
	static void pick(int item) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		org.junit.Assert.assertTrue(popup.isShowing());
		((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void menu(Activity activity, int button, int item) {
		bar(activity, button).performClick();
		pick(item);
	}

	static TextView verse(Activity read, int index) {
		return (TextView) ((ViewGroup) read.findViewById(R.id.llShow)).getChildAt(index);
	}

	static void dialogItem(int item) {
		// Taps the item on the latest alert, then idles so the work its handler posted runs.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
