/*
 * A mutable user record filled through setters. It travels between screens through Java
 * serialization, so any new field type must be Serializable too. Until set, its ints are 0 and its
 * strings are null.
 */
package com.caltatra.hb.user;

import java.io.Serializable;

/**
 * The logged-in user, built from the login response by JsonLoginUser and passed to FrameActivity
 * as the "loginUser" extra. urls_strs packs the home banners as "url&title&order|...".
 */
public class LoginUserEntity implements Serializable {
	/**
	 * Declared explicitly so the id is not the computed default, which changes whenever the
	 * class's members change and would then break reading an earlier stream.
	 */
	private static final long serialVersionUID = 1L;
	private int _MEETING_COUNT;
	private String loginName;
	private String loginPwd;
	private String email;
	private String personName;
	private int gender;
	private String mobile;
	private String user_icon_url;
	private String officeAddress;
	private String officePhone;
	private String organizeName;
	/**
	 * Two banners would read "u1&t1&1|u2&t2&2": entries are split on "|", and each entry holds
	 * url, title and order split on "&".
	 */
	private String urls_strs;

	public int get_MEETING_COUNT() {
		return _MEETING_COUNT;
	}

	public void set_MEETING_COUNT(int _MEETING_COUNT) {
		this._MEETING_COUNT = _MEETING_COUNT;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUser_icon_url() {
		return user_icon_url;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}

	public String getOfficeAddress() {
		return officeAddress;
	}

	public void setOfficeAddress(String officeAddress) {
		this.officeAddress = officeAddress;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getOrganizeName() {
		return organizeName;
	}

	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}

	public String getUrls_strs() {
		return urls_strs;
	}

	public void setUrls_strs(String urls_strs) {
		this.urls_strs = urls_strs;
	}
}
