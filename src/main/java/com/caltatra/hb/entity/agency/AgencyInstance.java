/*
 * Holds the full state of one approval flow instance as a flat mutable bean. The applicant,
 * department, charger, manager and vice manager each have their own names, attachments, opinions,
 * check flags and time strings, alongside a list of check records and a totals object. Nothing
 * here derives one field from another or checks that a flow moves between states in order. The
 * three underscore-prefixed fields are plain values set by callers.
 */
package com.caltatra.hb.entity.agency;

import java.util.List;

/**
 * 代办事项流程实例类
 * */
public class AgencyInstance {
	/**
	 * The getter returns this list itself, not a copy, so changes made through it alter this
	 * instance.
	 */
	private List<AgencyCheckInfors> agencyCheckInfo; // 主任、负责人审批信息
	private int applierId; // 申请人id
	private String applierName; // 申请人名称
	private String attach; // 申请附件
	/**
	 * Stores only an id; the matching name is kept separately in chargerName, and nothing keeps
	 * the two in step.
	 */
	private int charger; // 负责人id
	private String chargerName; // 负责人名称
	private String checkTimeStr; // 负责人更新时间
	private int departmentId; // 部门id
	private String departmentName; // 部门名称
	private String endTimeStr; // 申请结束时间
	private int flowId; // 流程id
	private String flowName; // 流程名称
	private String formalAttach; // 正式文件
	/**
	 * Defaults to false until set, as do the other boolean flags, so a freshly built instance
	 * reads as not handed out and not checked.
	 */
	private boolean handOut; // 是否送达
	private int instanceId; // 流程实例id
	private String instanceTitle; // 流程实例标题
	private String managerAttachment; // 主任附件
	private boolean managerChecked; // 主任是否签阅
	/**
	 * The manager has an id field but the vice manager fields below do not, so only the manager
	 * can be matched by id here.
	 */
	private int managerId; // 主任id
	private String managerName; // 主任名称
	private String managerWord; // 主任意见
	/**
	 * Times are kept as preformatted strings, so ordering or comparing them depends on their text,
	 * whose format this class does not fix.
	 */
	private String startTimeStr; // 流程开始时间
	private String updateTimeStr; // 流程更新时间

	/**
	 * Printed by toString through its own toString, while the vice manager fields and _CheckId are
	 * not printed.
	 */
	private AgencyTotal agencyTotal;
	private String viceCheckTimeStr;
	private boolean viceManagerChecked; // 副主任是否签阅
	private String viceManagerName; // 副主任名称
	private String viceManagerAttachment; // 副主任附件
	private String viceManagerWord; // 副主任意见

	/**
	 * These accessors keep the leading underscore, as in the activity bean, so bean property names
	 * derived from the accessor names carry it too.
	 */
	private boolean _CanDepCheck;
	private boolean _CanCheck;
	private int _CheckId;

	public List<AgencyCheckInfors> getAgencyCheckInfo() {
		return agencyCheckInfo;
	}

	public void setAgencyCheckInfo(List<AgencyCheckInfors> agencyCheckInfo) {
		this.agencyCheckInfo = agencyCheckInfo;
	}

	public int getApplierId() {
		return applierId;
	}

	public void setApplierId(int applierId) {
		this.applierId = applierId;
	}

	public String getApplierName() {
		return applierName;
	}

	public void setApplierName(String applierName) {
		this.applierName = applierName;
	}

	public String getAttach() {
		return attach;
	}

	/**
	 * The vice manager accessors sit here, between getAttach and setAttach, out of field order, so
	 * find accessors by name rather than by position.
	 */
	public boolean isViceManagerChecked() {
		return viceManagerChecked;
	}

	public void setViceManagerChecked(boolean viceManagerChecked) {
		this.viceManagerChecked = viceManagerChecked;
	}

	public String getViceManagerName() {
		return viceManagerName;
	}

	public void setViceManagerName(String viceManagerName) {
		this.viceManagerName = viceManagerName;
	}

	public String getViceManagerAttachment() {
		return viceManagerAttachment;
	}

	public void setViceManagerAttachment(String viceManagerAttachment) {
		this.viceManagerAttachment = viceManagerAttachment;
	}

	public String getViceManagerWord() {
		return viceManagerWord;
	}

	public void setViceManagerWord(String viceManagerWord) {
		this.viceManagerWord = viceManagerWord;
	}

	public String getViceCheckTimeStr() {
		return viceCheckTimeStr;
	}

	public void setViceCheckTimeStr(String viceCheckTimeStr) {
		this.viceCheckTimeStr = viceCheckTimeStr;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public int getCharger() {
		return charger;
	}

	public void setCharger(int charger) {
		this.charger = charger;
	}

	public String getChargerName() {
		return chargerName;
	}

	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}

	public String getCheckTimeStr() {
		return checkTimeStr;
	}

	public void setCheckTimeStr(String checkTimeStr) {
		this.checkTimeStr = checkTimeStr;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getFormalAttach() {
		return formalAttach;
	}

	public void setFormalAttach(String formalAttach) {
		this.formalAttach = formalAttach;
	}

	public boolean isHandOut() {
		return handOut;
	}

	public void setHandOut(boolean handOut) {
		this.handOut = handOut;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceTitle() {
		return instanceTitle;
	}

	public void setInstanceTitle(String instanceTitle) {
		this.instanceTitle = instanceTitle;
	}

	public String getManagerAttachment() {
		return managerAttachment;
	}

	public void setManagerAttachment(String managerAttachment) {
		this.managerAttachment = managerAttachment;
	}

	public boolean isManagerChecked() {
		return managerChecked;
	}

	public void setManagerChecked(boolean managerChecked) {
		this.managerChecked = managerChecked;
	}

	public int getManagerId() {
		return managerId;
	}

	public void setManagerId(int managerId) {
		this.managerId = managerId;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerWord() {
		return managerWord;
	}

	public void setManagerWord(String managerWord) {
		this.managerWord = managerWord;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getUpdateTimeStr() {
		return updateTimeStr;
	}

	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}

	public AgencyTotal getAgencyTotal() {
		return agencyTotal;
	}

	public void setAgencyTotal(AgencyTotal agencyTotal) {
		this.agencyTotal = agencyTotal;
	}

	public boolean is_CanDepCheck() {
		return _CanDepCheck;
	}

	public void set_CanDepCheck(boolean _CanDepCheck) {
		this._CanDepCheck = _CanDepCheck;
	}

	public boolean is_CanCheck() {
		return _CanCheck;
	}

	public void set_CanCheck(boolean _CanCheck) {
		this._CanCheck = _CanCheck;
	}

	/**
	 * Reads 0 when never set, which cannot be told apart from a real id of 0.
	 */
	public int get_CheckId() {
		return _CheckId;
	}

	public void set_CheckId(int _CheckId) {
		this._CheckId = _CheckId;
	}

	/**
	 * Joins fields in declaration order up to _CanCheck, printing the check list through each
	 * element's own toString. The five vice manager fields and _CheckId are left out, so this
	 * output cannot show vice manager review state or the check id.
	 */
	@Override
	public String toString() {
		return "AgencyInstance [agencyCheckInfo=" + agencyCheckInfo
				+ ", applierId=" + applierId + ", applierName=" + applierName
				+ ", attach=" + attach + ", charger=" + charger
				+ ", chargerName=" + chargerName + ", checkTimeStr="
				+ checkTimeStr + ", departmentId=" + departmentId
				+ ", departmentName=" + departmentName + ", endTimeStr="
				+ endTimeStr + ", flowId=" + flowId + ", flowName=" + flowName
				+ ", formalAttach=" + formalAttach + ", handOut=" + handOut
				+ ", instanceId=" + instanceId + ", instanceTitle="
				+ instanceTitle + ", managerAttachment=" + managerAttachment
				+ ", managerChecked=" + managerChecked + ", managerId="
				+ managerId + ", managerName=" + managerName + ", managerWord="
				+ managerWord + ", startTimeStr=" + startTimeStr
				+ ", updateTimeStr=" + updateTimeStr + ", agencyTotal="
				+ agencyTotal + ", _CanDepCheck=" + _CanDepCheck
				+ ", _CanCheck=" + _CanCheck + "]";
	}

}
