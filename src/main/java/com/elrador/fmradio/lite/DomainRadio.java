/*
 * Holds one station's values in plain fields filled through setters. Callers read back only the
 * display name and the stream address: MainActivity shows the name in its list and passes the
 * address on for playback when a row is tapped.
 */
package com.elrador.fmradio.lite;

/**
 * One station row of the Radio table, as BizzleadDbAdapter reads it back.
 */
public class DomainRadio {
	private String group_name;
	private int fm_id;
	private String fm_name;
	private String fm_image_url;
	private String fm_ip;
	private String fm_site;
	/**
	 * 1 marks the station as a favourite and 0 clears it, which is how updateRadioFavourite and
	 * getBookmarkStatus use this column in the tests.
	 */
	private int fm_bookmark;

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setFm_id(int fm_id) {
		this.fm_id = fm_id;
	}

	public String getFm_name() {
		return fm_name;
	}

	public void setFm_name(String fm_name) {
		this.fm_name = fm_name;
	}

	public void setFm_image_url(String fm_image_url) {
		this.fm_image_url = fm_image_url;
	}

	public String getFm_ip() {
		return fm_ip;
	}

	public void setFm_ip(String fm_ip) {
		this.fm_ip = fm_ip;
	}

	public void setFm_site(String fm_site) {
		this.fm_site = fm_site;
	}

	public void setFm_bookmark(int fm_bookmark) {
		this.fm_bookmark = fm_bookmark;
	}
}
