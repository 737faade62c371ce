/*
 * Holds the payload of a service response: two lists and three single ServiceBean entries, plus an
 * add_time string, all exposed through getters and setters.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceData implements Serializable{
	/**
	 * Starts null, unlike service below, so getSystem_keywork_list returns null until set, while
	 * getService returns an empty list.
	 */
	private List<ServiceBean> system_keywork_list;
	
	/**
	 * Each single entry is null until set, so readers must check before using it.
	 */
	private ServiceBean article_micro;
	private ServiceBean card;
	private ServiceBean news_micro;
	
	private String add_time;
	/**
	 * Starts as an empty list, so getService returns null only after setService(null).
	 */
	private List<ServiceBean> service = new ArrayList<ServiceBean>();

	public String getAdd_time() {
		return add_time;
	}

	public ServiceBean getArticle_micro() {
		return article_micro;
	}

	public ServiceBean getCard() {
		return card;
	}

	public ServiceBean getNews_micro() {
		return news_micro;
	}

	public List<ServiceBean> getService() {
		return service;
	}

	public List<ServiceBean> getSystem_keywork_list() {
		return system_keywork_list;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setArticle_micro(ServiceBean article_micro) {
		this.article_micro = article_micro;
	}

	public void setCard(ServiceBean card) {
		this.card = card;
	}

	public void setNews_micro(ServiceBean news_micro) {
		this.news_micro = news_micro;
	}

	public void setService(List<ServiceBean> service) {
		this.service = service;
	}

	public void setSystem_keywork_list(List<ServiceBean> system_keywork_list) {
		this.system_keywork_list = system_keywork_list;
	}
}
