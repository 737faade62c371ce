/*
 * Wraps an int state and one ServiceData object; data starts null, so getData returns null until
 * set.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class ServiceList implements Serializable{

	private int state;
	private ServiceData data;

	public ServiceData getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setData(ServiceData data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
