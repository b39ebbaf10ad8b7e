/*
 * Holds one registration record: a name, a registration time kept as a string, and an int id, as a
 * Serializable bean with no logic beyond its accessors.
 */
package com.caltatra.hb.entity.act;

import java.io.Serializable;

public class ActRegisters implements Serializable {

	private String personName;
	private String regTime;
	private int regId;
	
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public int getRegId() {
		return regId;
	}
	public void setRegId(int regId) {
		this.regId = regId;
	}
	
}
