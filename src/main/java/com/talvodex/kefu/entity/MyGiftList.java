/*
 * Wraps an int state and a list of MyGiftBean entries; the list starts empty, so getData returns
 * null only after setData(null).
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGiftList implements Serializable{

	private int state;
	private List<MyGiftBean> data = new ArrayList<MyGiftBean>();

	public List<MyGiftBean> getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setData(List<MyGiftBean> data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
