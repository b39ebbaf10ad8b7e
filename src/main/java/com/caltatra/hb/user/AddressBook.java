/*
 * Plain data holder for one contact's details, set and read through getters and setters with no
 * validation and no defaults beyond null and 0.
 */
package com.caltatra.hb.user;

public class AddressBook {
	/**
	 * Stored as a bare int; no mapping of its values is defined in this class.
	 */
	private int gender;
	private String contactsIcon_url;
	private String contacts_name;
	private String contacts_mobile;
	private String contacts_organizeName;
	private String contacts_email;
	private String officePhone;
	
	public String getContacts_name() {
		return contacts_name;
	}

	public void setContacts_name(String contacts_name) {
		this.contacts_name = contacts_name;
	}

	public String getContacts_mobile() {
		return contacts_mobile;
	}

	public void setContacts_mobile(String contacts_mobile) {
		this.contacts_mobile = contacts_mobile;
	}

	public String getContacts_organizeName() {
		return contacts_organizeName;
	}

	public void setContacts_organizeName(String contacts_organizeName) {
		this.contacts_organizeName = contacts_organizeName;
	}

	public String getContacts_email() {
		return contacts_email;
	}

	public void setContacts_email(String contacts_email) {
		this.contacts_email = contacts_email;
	}

	public int getGender() {
		return gender;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getContactsIcon_url() {
		return contactsIcon_url;
	}

	public void setContactsIcon_url(String contactsIcon_url) {
		this.contactsIcon_url = contactsIcon_url;
	}

	/**
	 * Fills only name, mobile and organization; email, office phone and icon URL stay null and
	 * gender stays 0.
	 */
	public AddressBook(String contacts_name,String contacts_mobile,String contacts_organizeName){
		this.contacts_name=contacts_name;
		this.contacts_mobile=contacts_mobile;
		this.contacts_organizeName=contacts_organizeName;
	}

	public AddressBook(){
	}
	
	@Override
	public String toString() {
		return "AddressBook [contacts_name=" + contacts_name
				+ ", contacts_mobile=" + contacts_mobile
				+ ", contacts_organizeName=" + contacts_organizeName
				+ ", contacts_email=" + contacts_email + ", gender=" + gender
				+ "]";
	}
	
	
	
}
