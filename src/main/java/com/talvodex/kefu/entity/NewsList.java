/*
 * Wraps an int state and a list of NewsBean items; the list starts empty, so getData returns null
 * only after setData(null).
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsList implements Serializable{

	private int state;
	private List<NewsBean> data =new ArrayList<NewsBean>();

	public List<NewsBean> getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setData(List<NewsBean> data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
