/*
 * Builds a popup menu as a PopupWindow whose content is a ScrollView holding one LinearLayout
 * track laid out in the given orientation. addActionItem appends one TextView per ActionItem,
 * showing its icon to the left of its title, and show drops the popup below an anchor view. Each
 * item's click handler dismisses the popup first and then reports the item's position in the track
 * and its action id, but only if a listener is set. The handlers read the listener field at tap
 * time, so it may be set before or after items are added.
 */
package com.caldara.reinavaleragomez;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Popup menu shown at an anchor view, listing its items (icon and title) in the given orientation.
 * A tap on an item dismisses the popup and reports the item's position and id to the listener.
 */
public class QuickAction extends PopupWindow {
	private final Context context;
	private final LinearLayout track;
	private OnActionItemClickListener listener;

	public QuickAction(Context context, int orientation) {
		super(context);
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation);
		ScrollView scroller = new ScrollView(context);
		scroller.addView(track);
		setContentView(scroller);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		// Captured before addView, so the first item reports position 0 and the second reports 1.
		final int pos = track.getChildCount();
		TextView item = new TextView(context);
		item.setText(action.title);
		item.setTextColor(Color.WHITE);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(16, 12, 16, 12);
		item.setCompoundDrawablePadding(8);
		item.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onItemClick(QuickAction.this, pos, action.actionId);
			}
		});
		track.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}
}
