/*
 * Holds one gift entry as plain fields with getters and setters; Gson-style mapping by field name
 * means each field must keep its JSON key as its name.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class GiftBean implements Serializable{

	private String title;
	private String icon;
	private String scd_id;
	private String limit_time;
	/**
	 * card_num and card_num_total are kept as text, so any count comparison or arithmetic on them
	 * must parse them first and handle non-numeric values.
	 */
	private String card_num;
	private String card_num_total;
	/**
	 * The only int field here; it is 0 when never set.
	 */
	private int state;

	public String getCard_num() {
		return card_num;
	}

	public String getCard_num_total() {
		return card_num_total;
	}

	public String getIcon() {
		return icon;
	}

	public String getLimit_time() {
		return limit_time;
	}

	public String getScd_id() {
		return scd_id;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public void setCard_num_total(String card_num_total) {
		this.card_num_total = card_num_total;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLimit_time(String limit_time) {
		this.limit_time = limit_time;
	}

	public void setScd_id(String scd_id) {
		this.scd_id = scd_id;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
