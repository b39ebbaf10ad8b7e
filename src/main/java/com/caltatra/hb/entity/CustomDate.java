package com.caltatra.hb.entity;

/**
 * A calendar day; month is 1-based. toString gives "yyyy-MM-dd", the form of
 * ScheduleEntity.start_day.
 */
public class CustomDate {
	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public String toString() {
		// Month and day are padded to two digits (3 gives "03"); the year is not.
		return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}
}
