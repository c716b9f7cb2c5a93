/*
 * Holds a menu row's id, title and icon in private fields, reached through setters and getters.
 */
package com.lanmetia.utilities;

import android.graphics.drawable.Drawable;

/**
 * One row of a ServerActionMenu.
 */
public class ServerActionItem {
	private int mItemId;
	private String mTitle;
	private Drawable mIcon;

	public void setItemId(int itemId) {
		mItemId = itemId;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public Drawable getIcon() {
		return mIcon;
	}
}
