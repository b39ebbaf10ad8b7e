/*
 * An immutable value for one comment: every field is set once in the constructor and read only
 * through getters.
 */
package com.caltatra.hb.entity;

/**
 * One comment on an information item, built by JsonDiscuss.
 */
public class DiscussEntity {
	private int inforId;
	private int commentId;
	private String content;
	private String operaterName;
	private String operateTime;
	private int operaterId;
	private String operaterIcon;

	/**
	 * The arguments follow the field order. inforId, commentId and operaterId are all int, so
	 * swapping them still compiles and only shows as wrong data.
	 */
	public DiscussEntity(int inforId, int commentId, String content,
			String operaterName, String operateTime, int operaterId,
			String operaterIcon) {
		this.inforId = inforId;
		this.commentId = commentId;
		this.content = content;
		this.operaterName = operaterName;
		this.operateTime = operateTime;
		this.operaterId = operaterId;
		this.operaterIcon = operaterIcon;
	}

	public int getInforId() {
		return inforId;
	}

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public String getOperaterName() {
		return operaterName;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public int getOperaterId() {
		return operaterId;
	}

	public String getOperaterIcon() {
		return operaterIcon;
	}
}
