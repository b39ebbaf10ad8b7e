/*
 * A mutable holder filled through setters. Unset strings stay null, the counts stay 0 and
 * _HasPraised stays false.
 */
package com.caltatra.hb.entity.news;

/**
 * Detail of one information item with its comment and praise counts, built by
 * JsonAnnouncementItem.
 */
public class AnnouncementDetailEntity {
	private int commentCount;
	private int praisedCount;
	/**
	 * AnnouncementDetailActivity sends praise tag 0 when this is true and 1 when it is false, and
	 * it marks the like button selected when this is true.
	 */
	private boolean _HasPraised;
	/**
	 * Paths separated by "|", which AnnouncementDetailActivity.displayAttach splits into one line
	 * each.
	 */
	private String attachment;
	/**
	 * A null title, content, start date or attachment makes AnnouncementDetailActivity keep the
	 * value it got from its extras.
	 */
	private String inforTitle;
	private String inforContent;
	private String startDate;
	private String endDate;

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getPraisedCount() {
		return praisedCount;
	}

	public void setPraisedCount(int praisedCount) {
		this.praisedCount = praisedCount;
	}

	public boolean is_HasPraised() {
		return _HasPraised;
	}

	public void set_HasPraised(boolean _HasPraised) {
		this._HasPraised = _HasPraised;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getInforTitle() {
		return inforTitle;
	}

	public void setInforTitle(String inforTitle) {
		this.inforTitle = inforTitle;
	}

	public String getInforContent() {
		return inforContent;
	}

	public void setInforContent(String inforContent) {
		this.inforContent = inforContent;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
