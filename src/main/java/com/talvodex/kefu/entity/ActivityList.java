/*
 * Holds a response made of an int state and a list of ActivityBean items; the list starts empty,
 * so getData returns null only after setData(null).
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityList implements Serializable{

	private int state;
	private List<ActivityBean> data = new ArrayList<ActivityBean>();

	public List<ActivityBean> getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setData(List<ActivityBean> data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
