/*
 * Carries the descriptive fields of one activity as a mutable bean with no logic beyond its
 * accessors and toString. Every date and time, including the cut date and end time, is kept as an
 * unparsed string, so no format is checked or enforced here. Unlike the attendance and
 * registration records beside it, this class does not implement Serializable.
 */
package com.caltatra.hb.entity.act;

public class ActBaseInfo 
{
	private int actId;
	private String actItem;
	private String actPlace;
	private String actRule;
	private String actTitle;
	private String actTime;
	private String cutDate;
	private String mainPic;
	private String memo;
	private String registerWay;
	private String twoPic;
	private String personName;
	/**
	 * Any int is accepted; values outside the two listed states are stored as given.
	 */
	private int status; //1---正在进行；2---已结束	
	/**
	 * Not included in toString, so logged output of an activity never shows this value.
	 */
	private String toTime;		
	
	
	public int getActId() {
		return actId;
	}
	public void setActId(int actId) {
		this.actId = actId;
	}
	public String getActItem() {
		return actItem;
	}
	public void setActItem(String actItem) {
		this.actItem = actItem;
	}
	public String getActPlace() {
		return actPlace;
	}
	public void setActPlace(String actPlace) {
		this.actPlace = actPlace;
	}
	public String getActTime() {
		return actTime;
	}
	public void setActTime(String actTime) {
		this.actTime = actTime;
	}
	public String getActTitle() {
		return actTitle;
	}
	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}
	public String getCutDate() {
		return cutDate;
	}
	public void setCutDate(String cutDate) {
		this.cutDate = cutDate;
	}
	public String getMainPic() {
		return mainPic;
	}
	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getRegisterWay() {
		return registerWay;
	}
	public void setRegisterWay(String registerWay) {
		this.registerWay = registerWay;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTwoPic() {
		return twoPic;
	}
	public void setTwoPic(String twoPic) {
		this.twoPic = twoPic;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getActRule() {
		return actRule;
	}
	public void setActRule(String actRule) {
		this.actRule = actRule;
	}
	public String getToTime() {
		return toTime;
	}
	public void setToTime(String toTime) {
		this.toTime = toTime;
	}
	
	/**
	 * Builds a one-line dump of the fields in a fixed order; null strings appear as the text null
	 * because string concatenation converts them that way, and toTime is left out.
	 */
	@Override
	public String toString() {
		return "ActBaseInfo [actId=" + actId + ", actItem=" + actItem
				+ ", actPlace=" + actPlace + ", actRule=" + actRule
				+ ", actTime=" + actTime + ", actTitle=" + actTitle
				+ ", cutDate=" + cutDate + ", mainPic=" + mainPic + ", memo="
				+ memo + ", registerWay=" + registerWay + ", status=" + status
				+ ", twoPic=" + twoPic + ", personName=" + personName + "]";
	}
	
}
