/*
 * Holds one attendance record as plain fields read and written through paired accessors, with
 * location and time kept as unparsed strings; it implements Serializable and holds only String and
 * int fields.
 */
package com.caltatra.hb.entity.act;

import java.io.Serializable;

public class ActAttenders implements Serializable
{
	private int attId;
	private String attLocation;
	private String attTime;
	private String personName;
	/**
	 * Any int is accepted here, so values other than the two listed ones are stored unchanged.
	 */
	private int hasReged; //0--未登记 ；1--已登记	
	public int getAttId() {
		return attId;
	}
	public void setAttId(int attId) {
		this.attId = attId;
	}
	public String getAttLocation() {
		return attLocation;
	}
	public void setAttLocation(String attLocation) {
		this.attLocation = attLocation;
	}
	public String getAttTime() {
		return attTime;
	}
	public void setAttTime(String attTime) {
		this.attTime = attTime;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public int getHasReged() {
		return hasReged;
	}
	public void setHasReged(int hasReged) {
		this.hasReged = hasReged;
	}	
}
