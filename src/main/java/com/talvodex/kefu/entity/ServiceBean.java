/*
 * Read-only holder for a service entry. KefuFragment passes add_time to Long.parseLong and
 * multiplies by 1000, so it must be whole seconds written as digits.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class ServiceBean implements Serializable{

	private String title;
	private String add_time;
	private String url;
	private String source_id;

	public String getAdd_time() {
		return add_time;
	}

	public String getSource_id() {
		return source_id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
