package com.caldara.reinavaleragomez;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction: the id reported on a tap, its title and an optional icon.
 */
public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	/**
	 * Item with no icon; the popup then shows only the title.
	 */
	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}
}
