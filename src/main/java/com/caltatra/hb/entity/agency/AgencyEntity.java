/*
 * Describes one entry in a pending-item or application list and is filled only through its two
 * constructors and its setters. The first constructor supplies the applicant id and flow name with
 * a start date. The second supplies an update time and applicant name instead, so the fields of
 * the other shape stay null or zero. Because no no-argument constructor is declared, code that
 * instantiates through a no-argument constructor cannot create this class.
 */
package com.caltatra.hb.entity.agency;

/**
 * 代办事项实体类
 * 
 * @param personIconUrl
 *            申请人头像
 * @param flowName
 *            流程名称
 * @param startData
 *            申请时间
 * @param total
 *            代办事项流程数量
 * @param personId
 *            申请人id
 * @param instanceId
 *            流程Id
 * @param personName
 *            申请人名字
 * @param instanceTitle
 *            代办事项标题
 * */
public class AgencyEntity {
	/**
	 * Neither constructor sets personName; only its setter fills it.
	 */
	private String personName;
	private int total;
	private int instanceId;
	private int personId;
	private String personIconUrl;
	private String flowName;
	private String startData; // 申请时间
	private String instanceTitle; // 标题
	private String updateTime; // 我的申请更新时间
	private String applicant; // 申请人名称

	/**
	 * Leaves personName, updateTime and applicant null.
	 */
	public AgencyEntity(int total, int instanceId, int personId,
			String personIconUrl, String flowName, String startData,
			String instanceTitle) {
		super();
		this.total = total;
		this.instanceId = instanceId;
		this.personId = personId;
		this.personIconUrl = personIconUrl;
		this.flowName = flowName;
		this.startData = startData;
		this.instanceTitle = instanceTitle;
	}

	/**
	 * Leaves personId at zero and personName, flowName and startData null.
	 */
	public AgencyEntity(int total, int instanceId, String personIconUrl,
			String updateTime, String instanceTitle, String applicant) {
		super();
		this.total = total;
		this.instanceId = instanceId;
		this.personIconUrl = personIconUrl;
		this.updateTime = updateTime;
		this.instanceTitle = instanceTitle;
		this.applicant = applicant;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	public int getPersonId() {
		return personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonIconUrl() {
		return personIconUrl;
	}

	public void setPersonIconUrl(String personIconUrl) {
		this.personIconUrl = personIconUrl;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getStartData() {
		return startData;
	}

	public void setStartData(String startData) {
		this.startData = startData;
	}

	public String getInstanceTitle() {
		return instanceTitle;
	}

	public void setInstanceTitle(String instanceTitle) {
		this.instanceTitle = instanceTitle;
	}

	/**
	 * Prints only the first constructor's descriptive fields and omits total, personName,
	 * updateTime and applicant, so an entry built by the second constructor logs null flowName and
	 * startData and a zero personId.
	 */
	@Override
	public String toString() {
		return "AgencyEntity [instanceId=" + instanceId + ", personId="
				+ personId + ", personIconUrl=" + personIconUrl + ", flowName="
				+ flowName + ", startData=" + startData + ", instanceTitle="
				+ instanceTitle + "]";
	}

}
