/*
 * Stand-in for the ActionBar widget library that Read and ReadFavoritos use; it is not served by a
 * package registry. A horizontal bar with a title and one image button for each action.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
	private final TextView title;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		title = new TextView(context);
		title.setPadding(8, 0, 8, 0);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	/**
	 * Adds a button showing the action's drawable; a tap calls the action with that button.
	 */
	public void addAction(final Action action) {
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(action.getDrawable());
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		addView(button);
	}

	public interface Action {
		int getDrawable();

		void performAction(View view);
	}
}
