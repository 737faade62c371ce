/*
 * Holds one game record as plain fields with getters and setters; GameList.parse fills it through
 * Gson, which matches JSON keys to these exact field names, so renaming a field stops that value
 * from being read.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class Game implements Serializable{
	/**
	 * source_id and size are ints, so a non-numeric JSON value for either makes Gson fail the
	 * whole parse, and GameList.parse then returns an empty list instead of the games.
	 */
	private int source_id;
	private String source_name;
	private String source_detail;
	private String source_desc;
	private String icon;
	private String sort;
	private String package_url;
	private String apk_package;
	/**
	 * Stays 0 when the JSON has no size key, since Gson leaves the field at its initial value.
	 */
	private int size;

	public String getApk_package() {
		return apk_package;
	}

	public String getIcon() {
		return icon;
	}

	public String getPackage_url() {
		return package_url;
	}

	public int getSize() {
		return size;
	}

	public String getSort() {
		return sort;
	}

	public String getSource_desc() {
		return source_desc;
	}

	public String getSource_detail() {
		return source_detail;
	}

	public int getSource_id() {
		return source_id;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setApk_package(String apk_package) {
		this.apk_package = apk_package;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPackage_url(String package_url) {
		this.package_url = package_url;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setSource_desc(String source_desc) {
		this.source_desc = source_desc;
	}

	public void setSource_detail(String source_detail) {
		this.source_detail = source_detail;
	}

	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}
}
