/*
 * Holds one gift already owned by the user as string fields with getters and setters.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class MyGiftBean implements Serializable{

	private String add_time;
	private String card;
	private String icon;
	private String scd_id;
	/**
	 * Unlike Game, where source_id is an int, it is a string here, so matching the two needs a
	 * conversion; scd_id is a string in both this class and GiftBean.
	 */
	private String source_id;
	private String source_name;

	public String getAdd_time() {
		return add_time;
	}

	public String getCard() {
		return card;
	}

	public String getIcon() {
		return icon;
	}

	public String getScd_id() {
		return scd_id;
	}

	public String getSource_id() {
		return source_id;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setScd_id(String scd_id) {
		this.scd_id = scd_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}
	
}
