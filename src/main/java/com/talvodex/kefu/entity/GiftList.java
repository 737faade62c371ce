/*
 * Wraps an int state and a list of GiftBean entries; the list starts empty, so getData returns
 * null only after setData(null).
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftList implements Serializable{

	private int state;
	private List<GiftBean> data = new ArrayList<GiftBean>();

	public List<GiftBean> getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setData(List<GiftBean> data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
