/*
 * Holds one announcement record as plain mutable fields. These cover the item and category ids,
 * the category name, start and end dates kept as strings, and the title, content, publisher
 * details, department and attachment name and path. It can be filled all at once through the
 * positional constructor, or left empty by the no-arg constructor and filled by setters. No value
 * is checked or converted, so nulls and any date text pass through unchanged.
 */
package com.caltatra.hb.entity.news;

public class AnnouncementEntity {
	/**
	 * A plain int carried on each record; it reads 0 when the no-arg constructor is used and no
	 * setter is called.
	 */
	private int totalPager;
	/**
	 * Both category ids are ints, so an unset id reads as 0 rather than null, and nothing here can
	 * tell a missing id from a real id of 0.
	 */
	private int category_parentid;
	private int categoryid;
	private int info_id;

	private String categoryName;
	/**
	 * Dates are stored as raw strings with no format enforced, so any comparison or sorting
	 * depends on the text the caller supplies.
	 */
	private String startDate;
	private String endDate;
	
	private String info_title;// 标题
	private String info_content;// 内容
	/**
	 * info_personId is an int while info_personNo is a String; they are set separately and neither
	 * is derived from the other.
	 */
	private int info_personId; //发布人Id
	private String info_personName;// 创建人
	private String info_personNo; //工号
	private String info_personMobile; //发布人移动电话
	private String info_personOfficeNum; //发布人办公室电话
	private String info_photoAttachment;// 图片存放路径
	private String info_department;// 发布部门
	private String info_attachment;// 附件名

	/**
	 * Set independently of info_attachment, so a record can hold an attachment name without a path
	 * or a path without a name.
	 */
	private String info_attachmentPath;// 附件存放路径

	/**
	 * Leaves every int at 0 and every String at null until the setters fill them.
	 */
	public AnnouncementEntity() {
	}

	/**
	 * The parameters follow the field order, with info_personId (int) between info_content and
	 * info_personName. Callers passing by position must match this order exactly, or Strings
	 * will land in the wrong fields without any error.
	 */
	public AnnouncementEntity(int totalPager, int category_parentid, int categoryid, int info_id, String categoryName,
			String startDate, String endDate, String info_title, String info_content, int info_personId,
			String info_personName, String info_personNo,String info_personMobile,String info_personOfficeNum,
			String info_photoAttachment, String info_department, String info_attachment, String info_attachmentPath) {

		// Plain field-by-field copy with no checks: null Strings are kept as null.
		this.totalPager = totalPager;
		this.category_parentid = category_parentid;
		this.categoryid = categoryid;
		this.info_id = info_id;
		
		this.categoryName = categoryName;
		this.startDate = startDate;
		this.endDate = endDate;
		
		this.info_title = info_title;
		this.info_content = info_content;
		this.info_personId = info_personId;
		this.info_personName = info_personName;
		this.info_personNo = info_personNo;
		this.info_personMobile = info_personMobile;
		this.info_personOfficeNum = info_personOfficeNum;
		this.info_photoAttachment = info_photoAttachment;
		this.info_department = info_department;
		this.info_attachment = info_attachment;
		this.info_attachmentPath = info_attachmentPath;

	}

	public int getTotalPager() {
		return totalPager;
	}

	public void setTotalPager(int totalPager) {
		this.totalPager = totalPager;
	}

	public String getInfo_personNo() {
		return info_personNo;
	}

	public void setInfo_personNo(String info_personNo) {
		this.info_personNo = info_personNo;
	}

	public String getInfo_personMobile() {
		return info_personMobile;
	}

	public void setInfo_personMobile(String info_personMobile) {
		this.info_personMobile = info_personMobile;
	}

	public String getInfo_personOfficeNum() {
		return info_personOfficeNum;
	}

	public void setInfo_personOfficeNum(String info_personOfficeNum) {
		this.info_personOfficeNum = info_personOfficeNum;
	}

	public int getInfo_personId() {
		return info_personId;
	}

	public void setInfo_personId(int info_personId) {
		this.info_personId = info_personId;
	}

	public int getCategory_parentid() {
		return category_parentid;
	}

	public void setCategory_parentid(int category_parentid) {
		this.category_parentid = category_parentid;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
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

	public String getInfo_title() {
		return info_title;
	}

	public void setInfo_title(String info_title) {
		this.info_title = info_title;
	}

	public String getInfo_content() {
		return info_content;
	}

	public void setInfo_content(String info_content) {
		this.info_content = info_content;
	}

	public String getInfo_personName() {
		return info_personName;
	}

	public void setInfo_personName(String info_personName) {
		this.info_personName = info_personName;
	}

	public String getInfo_department() {
		return info_department;
	}

	public void setInfo_department(String info_department) {
		this.info_department = info_department;
	}

	public String getInfo_attachment() {
		return info_attachment;
	}

	public void setInfo_attachment(String info_attachment) {
		this.info_attachment = info_attachment;
	}

	public String getInfo_attachmentPath() {
		return info_attachmentPath;
	}

	public void setInfo_attachmentPath(String info_attachmentPath) {
		this.info_attachmentPath = info_attachmentPath;
	}

	public int getInfo_id() {
		return info_id;
	}

	public void setInfo_id(int info_id) {
		this.info_id = info_id;
	}

	public String getInfo_photoAttachment() {
		return info_photoAttachment;
	}

	public void setInfo_photoAttachment(String info_photoAttachment) {
		this.info_photoAttachment = info_photoAttachment;
	}
}
