package com.tms.tmsAndroid.ui.common.support.model;

public class SettingItem {

	private String title;

	/**
	 * SettingAdapter also uses this to pick the row's background band.
	 */
	private int sortOrder;

	/**
	 * @return the sortOrder
	 */
	public int getSortOrder() {
		return sortOrder;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
}
