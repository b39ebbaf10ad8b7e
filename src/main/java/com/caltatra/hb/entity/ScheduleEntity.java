/*
 * Mutable data holder for one schedule record: ids, author, creation time, title, zone, location,
 * start and end split into day, hour and time fields, a recurrence rule, attendees, description,
 * content, attachment, demand, summary, organizer name and host. It declares no constructor, so a
 * new instance has null strings and zero ids until setters run, and nothing validates the fields
 * or keeps them consistent with each other. Field declarations are scattered among the accessors
 * rather than grouped at the top.
 */
package com.caltatra.hb.entity;

public class ScheduleEntity {

    /**
     * record_id, event_id and author_id, like book_id further down, are ints, so an id that was
     * never set reads as 0.
     */
    private int record_id;
    private int event_id;
    private int author_id;
    private String author_name;
    private String create_time;
    private String event_title;
    private String event_zone;
    private String event_location;
    /**
     * duration, endDate, rrule and the day and hour fields are stored side by side; none is
     * derived from another, so setting one leaves the rest unchanged.
     */
    private String duration;
    private String endDate;
    private String rrule;
    private String end_hour;
    private String start_hour;
    private String start_day;

	public String getEnd_day() {
		return end_day;
	}

	public void setEnd_day(String end_day) {
		this.end_day = end_day;
	}

	/**
	 * Declared after its own accessors, which Java allows because a field is visible throughout
	 * its class.
	 */
	private String end_day;
    private String event_attendees;
    private String event_description;
	private int book_id;
    private String event_demand;

	public String getEnd_hour() {
		return end_hour;
	}

	public void setEnd_hour(String end_hour) {
		this.end_hour = end_hour;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getEvent_id() {
		return event_id;
	}

	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getEvent_content() {
		return event_content;
	}

	public void setEvent_content(String event_content) {
		this.event_content = event_content;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * end_time is kept apart from end_hour, end_day and endDate, with no link among them.
	 */
	private String attachment;
    private String event_content;
    private String end_time;

    public String getEvent_title() {
		return event_title;
	}

	public void setEvent_title(String event_title) {
		this.event_title = event_title;
	}

	/**
	 * event_summary, event_description and event_content are three separate fields, each with its
	 * own accessor pair.
	 */
	private String event_summary;

    public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getAuthor_name() {
		return author_name;
	}

    private String organizeName;
    private String event_hoster;
    
	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public int getAuthor_id() {
		return author_id;
	}

	public void setAuthor_id(int author_id) {
		this.author_id = author_id;
	}

	public int getRecord_id() {
		return record_id;
	}

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getRrule() {
		return rrule;
	}

	public void setRrule(String rrule) {
		this.rrule = rrule;
	}

	public String getEvent_zone() {
		return event_zone;
	}

	public void setEvent_zone(String event_zone) {
		this.event_zone = event_zone;
	}

	public String getEvent_location() {
		return event_location;
	}

	public void setEvent_location(String event_location) {
		this.event_location = event_location;
	}

	public String getEvent_attendees() {
		return event_attendees;
	}

	public void setEvent_attendees(String event_attendees) {
		this.event_attendees = event_attendees;
	}

	public String getEvent_description() {
		return event_description;
	}

	public void setEvent_description(String event_description) {
		this.event_description = event_description;
	}

	/**
	 * getHoster/setHoster and getEvent_hoster/setEvent_hoster read and write the same event_hoster
	 * field, so a value set through either pair is seen by both.
	 */
	public String getHoster() {
		return event_hoster;
	}

	public void setHoster(String hoster) {
		this.event_hoster = hoster;
	}

	public String getEvent_hoster() {
		return event_hoster;
	}

	public void setEvent_hoster(String event_hoster) {
		this.event_hoster = event_hoster;
	}

	public int getBook_id() {
		return book_id;
	}

	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}

	public String getEvent_demand() {
		return event_demand;
	}

	public void setEvent_demand(String event_demand) {
		this.event_demand = event_demand;
	}

	public String getEvent_summary() {
		return event_summary;
	}

	public void setEvent_summary(String event_summary) {
		this.event_summary = event_summary;
	}

	public String getOrganizeName() {
		return organizeName;
	}

	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}

	public String getStart_day() {
		return start_day;
	}

	public void setStart_day(String start_day) {
		this.start_day = start_day;
	}

	public String getStart_hour() {
		return start_hour;
	}

	public void setStart_hour(String start_hour) {
		this.start_hour = start_hour;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}


	/**
	 * start_time is independent of start_day and start_hour, just as end_time is of its end
	 * fields.
	 */
	private String start_time;


    
	
}
