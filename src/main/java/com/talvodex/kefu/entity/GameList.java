/*
 * Wraps an int state and a list of Game records, and turns JSON text into that shape with Gson.
 */
package com.talvodex.kefu.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameList implements Serializable{

	private int state;
	private List<Game> data = new ArrayList<Game>();

	public List<Game> getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setData(List<Game> data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	/**
	 * A malformed string is printed and replaced by a fresh GameList with state 0 and an empty
	 * list, so callers see no exception; a null input makes Gson return null instead.
	 */
	public static GameList parse(String d){
		Gson gson = new Gson();
		try {
			return gson.fromJson(d, GameList.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new GameList();
		}
	}
	
}
