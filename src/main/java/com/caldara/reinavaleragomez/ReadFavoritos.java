/*
 * Shows one saved favorite passage and lets the user switch favorites, change its size or colors,
 * share it, copy it or send it to speech. onCreate reads the favorite index from the intent, loads
 * its text through MyPreferences and builds two QuickAction popups opened from the action bar: one
 * lists every favorite by name, the other holds the text tools. Text size and the dark/light color
 * flag are saved to the preferences on each change, so every favorite shown and later visits reuse
 * them. indexFav tracks the favorite on screen and supplies its name for copied or shared text.
 */
package com.caldara.reinavaleragomez;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.admob.Ads;
import com.markupartist.android.widget.ActionBar;

public class ReadFavoritos extends Activity {
	private ActionBar actionBar;
	private MyPreferences pref;
	private LinearLayout llFavoritos;
	private TextView tvTexto;
	/**
	 * Position of the displayed favorite in MyPreferences; replaced when another one is picked
	 * from the favorites popup.
	 */
	private int indexFav = 0;
	private final static int ID_SIZE = 1;
	private final static int ID_COLOR = 2;
	private final static int ID_SHARED = 3;
	private final static int ID_COPY = 4;
	private final static int ID_TEXTTOSPEECH = 6;	
	/**
	 * Shared singleton holding the interstitial counter across activity instances.
	 */
	private Common common = Common.getInstance();
	private Ads ads;
	private QuickAction vsQuickAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritos);
		// Ad setup failures are only logged; if the Ads constructor throws, ads stays null and
		// onPause, onResume and showInterstitialAds skip it.
		try {
			ads = new Ads(ReadFavoritos.this);
			ads.getAds(R.id.adMob);
			ads.prepareInterstitialAds();
		} catch (Exception e) {
			Log.e("bibliaError", e.getMessage());
		}
		llFavoritos = (LinearLayout) findViewById(R.id.llFavorito);
		tvTexto = (TextView) findViewById(R.id.list_content);
		// Overridden a few lines below when setContenido applies the stored size.
		tvTexto.setTextSize(20);
		// Bundle.getInt gives 0 when the key is absent, so the first favorite is shown then.
		indexFav = getIntent().getExtras().getInt("indexFav");
		pref = new MyPreferences(this);
		setContenido(indexFav);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(pref.getFavName(indexFav));
		// Choices for the size dialog; setTextSize adds 10, so "10" displays at 20 and "20" at 30.
		final String[] items = { "10", "12", "14", "16", "18", "20" };
		// One builder serves every opening of the size dialog; its title and items are set again
		// before each create.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ActionItem sizeAction = new ActionItem(ID_SIZE,
				getResources().getString(R.string.tamano), this.getResources()
						.getDrawable(R.drawable.ic_text_size));

		ActionItem colorAction = new ActionItem(ID_COLOR, getResources()
				.getString(R.string.cambiar_color), this.getResources()
				.getDrawable(R.drawable.ic_chagen_color));

		ActionItem shareAction = new ActionItem(ID_SHARED, getResources()
				.getString(R.string.compartir), this.getResources().getDrawable(
				R.drawable.ic_share));

		ActionItem copyAction = new ActionItem(ID_COPY, getResources()
				.getString(R.string.copiar), this.getResources().getDrawable(
				R.drawable.ic_copy));
		
		ActionItem textToSpeech = new ActionItem(ID_TEXTTOSPEECH, getResources()
				.getString(R.string.leertexto), this.getResources().getDrawable(
				R.drawable.ic_text_to_speech));

		final QuickAction mQuickAction = new QuickAction(this, LinearLayout.VERTICAL);
		mQuickAction.addActionItem(sizeAction);
		mQuickAction.addActionItem(colorAction);
		mQuickAction.addActionItem(shareAction);
		mQuickAction.addActionItem(copyAction);
		mQuickAction.addActionItem(textToSpeech);
		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						switch (actionId) {
						case ID_SIZE:
							builder.setTitle(getResources().getString(
									R.string.tamano));
							builder.setItems(items,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int item) {
											setTextSize(Integer
													.parseInt(items[item]));
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
							break;
						case ID_COLOR:
							// Toggles the theme: the opposite of the stored flag is saved and
							// applied.
							setColorText(!pref.getColor());
							break;
						case ID_SHARED:
							share();
							break;
						case ID_COPY:
							copy();
							break;
						case ID_TEXTTOSPEECH:
							speech();
							break;
						}
					}
				});
		final QuickAction chQuickAction = new QuickAction(this, LinearLayout.VERTICAL);
		// Item ids are the index plus 10, apart from the tool ids; items are added in index order,
		// so a clicked position equals the favorite index.
		for (int i = 0; i <= pref.getFavCount(); i++) {
			ActionItem chAction = new ActionItem(i + 10, pref.getFavName(i));
			chQuickAction.addActionItem(chAction);
			// The same listener goes on every pass; it takes pos as the favorite index, reloads
			// the text, size and colors, and retitles the bar.
			chQuickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							indexFav = pos;
							setContenido(pos);
							actionBar.setTitle(pref.getFavName(pos));
						}
					});
		}
		actionBar.addAction(new ActionBar.Action() {
			public void performAction(View view) {
				chQuickAction.show(view);
			}

			public int getDrawable() {
				return R.drawable.ic_ch_navigation;
			}
		});
		actionBar.addAction(new ActionBar.Action() {
			public void performAction(View view) {
				mQuickAction.show(view);
			}

			public int getDrawable() {

				return R.drawable.ic_menu;
			}
		});
	}

	/**
	 * Reapplying the stored color and size also writes them back unchanged.
	 */
	private void setContenido(int indexFav) {
		tvTexto.setText(pref.getFavoriteFromIndex(indexFav));
		setColorText(pref.getColor());
		setTextSize(pref.getTextSize());
	}

	/**
	 * Saves the flag first, then reads it back: false gives black text on white, true gives white
	 * text on black.
	 */
	private void setColorText(boolean b) {
		pref.setColor(b);
		if (!pref.getColor()) {
			tvTexto.setTextColor(Color.BLACK);
			llFavoritos.setBackgroundColor(Color.WHITE);
		} else {
			tvTexto.setTextColor(Color.WHITE);
			llFavoritos.setBackgroundColor(Color.BLACK);
		}
	}

	/**
	 * Shown size is the stored value plus 10: choosing 14 shows 24 and stores 14, and reloading it
	 * shows 24 again.
	 */
	private void setTextSize(int size) {
		tvTexto.setTextSize(size + 10);
		pref.setTextSize(size);
	}

	@SuppressLint("NewApi")
	private void copy() {
		String textShared = tvTexto.getText().toString();
		// Result: favorite name, blank line, passage text, blank line, app name, then the app URL
		// on its own line.
		String textToShared = pref.getFavName(indexFav) + "\n" + "\n";
		textShared += "\n"
				+ "\n" + getResources().getString(R.string.app_name) + "\n"
				+ getResources().getString(R.string.appURL);
		textToShared += textShared;
		// Before Honeycomb only the older text ClipboardManager exists; later versions take a
		// plain-text ClipData.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this
					.getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(textToShared);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Copied Text", textToShared);
			clipboard.setPrimaryClip(clip);
		}
		Toast ts = Toast.makeText(getApplicationContext(), getResources()
				.getString(R.string.copiadoAlCliboar), Toast.LENGTH_LONG);
		ts.show();
	}

	private void share() {
		String textShared = tvTexto.getText().toString();
		// Same text layout as copy, sent through a chooser as text/plain.
		String textToShared = pref.getFavName(indexFav) + "\n" + "\n";
		textShared += "\n"
				+ "\n" + getResources().getString(R.string.app_name) + "\n"
				+ getResources().getString(R.string.appURL);
		textToShared += textShared;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShared);
		startActivity(Intent.createChooser(sharingIntent,
				getResources().getString(R.string.compartirUsando)));
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy while ads may still be usable.
		showInterstitialAds();
		super.onDestroy();
	}

	private void speech() {
		String value = tvTexto.getText().toString();
		// Split the text at every digit (the verse numbers)
		String[] num = value.split("\\d");
		// A number like 23 leaves an empty string between its digits, and a leading digit gives an
		// empty first entry: "1 A 23 B" becomes "", " A ", "", " B".
		Intent intent = new Intent(ReadFavoritos.this, PlaySpeech.class);
		intent.putExtra("text", num);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		if (ads != null)
			ads.pauseAd();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (ads != null)
			ads.resumeAd();
		super.onResume();
	}

	private void showInterstitialAds() {
		// Every fifth destroy shows an interstitial; the count restarts at 1, so later intervals
		// also need four increments.
		// Without ads (setup failed in onCreate) nothing is shown and the count goes on.
		if (ads != null && common.getInterstitialCount() >= 5) {
			ads.showInterstitialAd();
			common.setInterstitialCount(1);
			ads.prepareInterstitialAds();
		} else
			common.setInterstitialCount(common.getInterstitialCount() + 1);
	}
}
