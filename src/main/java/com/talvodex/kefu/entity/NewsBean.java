/*
 * Read-only holder for a news entry's title, content, add_time and url; being Serializable, it can
 * be put into an Intent or Bundle.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class NewsBean implements Serializable{

	private String title;
	private String content;
	private String add_time;
	private String url;

	public String getAdd_time() {
		return add_time;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
