/*
 * Represents one review step on a pending item: who checked it, the comment, an attachment
 * reference, start and end dates as strings, and an int status. It can be built empty and filled
 * by setters, or filled at once by the eight-argument constructor. It does not override toString
 * or equals, so two instances are equal only when they are the same object.
 */
package com.caltatra.hb.entity.agency;

public class AgencyCheckPerson {
	private String checkerName;
	private String checkComment;
	private int checkId;
	private int checkerId;
	private String attatchment;
	private String endDateStr;
	private String startDateStr;
	/**
	 * No values for status are defined in this class; whatever int the caller passes is kept.
	 */
	private int status;

	public String getCheckerName() {
		return checkerName;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}

	public String getCheckComment() {
		return checkComment;
	}

	public void setCheckComment(String checkComment) {
		this.checkComment = checkComment;
	}

	public int getCheckId() {
		return checkId;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}

	public int getCheckerId() {
		return checkerId;
	}

	public void setCheckerId(int checkerId) {
		this.checkerId = checkerId;
	}

	public String getAttatchment() {
		return attatchment;
	}

	public void setAttatchment(String attatchment) {
		this.attatchment = attatchment;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}

	public String getStartDateStr() {
		return startDateStr;
	}

	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Argument order matters: checkId comes before checkerId and endDateStr before startDateStr,
	 * and because each pair shares a type, swapping them still compiles.
	 */
	public AgencyCheckPerson(String checkerName, String checkComment,
			int checkId, int checkerId, String attatchment, String endDateStr,
			String startDateStr, int status) {
		super();
		this.checkerName = checkerName;
		this.checkComment = checkComment;
		this.checkId = checkId;
		this.checkerId = checkerId;
		this.attatchment = attatchment;
		this.endDateStr = endDateStr;
		this.startDateStr = startDateStr;
		this.status = status;
	}

	public AgencyCheckPerson() {
		super();
	}
}
