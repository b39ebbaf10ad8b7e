/*
 * Plain data holder for one event: id, name, sign-up and event times, location, enrolled count,
 * status, image URL and an amount, with a getter and setter for each field and no checks. Times
 * and the enrolled count are kept as strings, so any parsing or formatting is left to callers.
 */
package com.caltatra.hb.entity;

public class EventsEntity {

	private int eventsId;
	private String eventsName;
	private String enrollTime;
	/**
	 * Not taken by the full constructor and not printed by toString, so it is set only through its
	 * setter.
	 */
	private String toTimeStr;

	private String eventsTime;
	private String eventsEndTime;
	private String location;
	/**
	 * Held as a string, while eventsAmounts is an int.
	 */
	private String enrolledNumber;
	private String status;
	private String eventsImageUrl;
	private int eventsAmounts;

	/**
	 * Leaves every string null and both ints 0 until setters run.
	 */
	public EventsEntity() {

	}

	/**
	 * Assigns every field except toTimeStr, which stays null.
	 */
	public EventsEntity(int eventsId, String eventsName, String enrollTime,
			String eventsTime, String eventsEndTime, String location,
			String enrolledNumber, String status, String eventsImageUrl,
			int eventsAmounts) {
		super();
		this.eventsId = eventsId;
		this.eventsName = eventsName;
		this.enrollTime = enrollTime;
		this.eventsTime = eventsTime;
		this.eventsEndTime = eventsEndTime;
		this.location = location;
		this.enrolledNumber = enrolledNumber;
		this.status = status;
		this.eventsImageUrl = eventsImageUrl;
		this.eventsAmounts = eventsAmounts;
	}

	public String getEventsEndTime() {
		return eventsEndTime;
	}

	public void setEventsEndTime(String eventsEndTime) {
		this.eventsEndTime = eventsEndTime;
	}

	public int getEventsAmounts() {
		return eventsAmounts;
	}

	public void setEventsAmounts(int eventsAmounts) {
		this.eventsAmounts = eventsAmounts;
	}

	public int getEventsId() {
		return eventsId;
	}

	public void setEventsId(int eventsId) {
		this.eventsId = eventsId;
	}

	public String getEventsImageUrl() {
		return eventsImageUrl;
	}

	public void setEventsImageUrl(String eventsImageUrl) {
		this.eventsImageUrl = eventsImageUrl;
	}

	public String getEventsName() {
		return eventsName;
	}

	public String getToTimeStr() {
		return toTimeStr;
	}

	public void setToTimeStr(String toTimeStr) {
		this.toTimeStr = toTimeStr;
	}

	public void setEventsName(String eventsName) {
		this.eventsName = eventsName;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getEventsTime() {
		return eventsTime;
	}

	public void setEventsTime(String eventsTime) {
		this.eventsTime = eventsTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEnrolledNumber() {
		return enrolledNumber;
	}

	public void setEnrolledNumber(String enrolledNumber) {
		this.enrolledNumber = enrolledNumber;
	}

	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Prints every field except eventsEndTime and toTimeStr, so two events that differ only in
	 * those fields print the same text.
	 */
	@Override
	public String toString() {
		return "EventsEntity [eventsId=" + eventsId + ", eventsName="
				+ eventsName + ", enrollTime=" + enrollTime + ", eventsTime="
				+ eventsTime + ", location=" + location + ", enrolledNumber="
				+ enrolledNumber + ", status=" + status + ", eventsImageUrl="
				+ eventsImageUrl + ", eventsAmounts=" + eventsAmounts + "]";
	}

}
