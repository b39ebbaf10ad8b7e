/*
 * An immutable banner record: its three values are set in the constructor and only read
 * afterwards.
 */
package com.caltatra.hb.user;

/**
 * One home-screen banner picture; pages are sorted by image_order.
 */
public class ImageUrl {
	private String image_url;
	private String image_title;
	private int image_order;

	/**
	 * The arguments match the url, title and order parts of one entry in
	 * LoginUserEntity.urls_strs.
	 */
	public ImageUrl(String image_url, String image_title, int image_order) {
		this.image_url = image_url;
		this.image_title = image_title;
		this.image_order = image_order;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getImage_title() {
		return image_title;
	}

	public int getImage_order() {
		return image_order;
	}
}
