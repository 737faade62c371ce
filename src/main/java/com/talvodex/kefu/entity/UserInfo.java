/*
 * Holds the account fields of the logged-in user. Only email and mobile have setters, so userid,
 * username and nickname cannot be changed through this class's methods.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private String userid;
	private String username;
	private String nickname;
	private String mobile;
	private String email;

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
