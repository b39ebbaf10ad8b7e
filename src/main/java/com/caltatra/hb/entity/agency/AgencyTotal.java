/*
 * Holds one flat, mutable record that carries the values of many kinds of form in a single object.
 * The groups cover training and travel costs, meetings, purchase requests and contracts, plus the
 * sw_, ht_, bg_, zdps_ and fw_ groups. Nothing is computed here: each field is written only by its
 * own setter and read back unchanged by its matching getter. Callers fill the fields a given form
 * needs and leave the rest at the Java defaults, which are null for text and the list and zero for
 * int. Amounts, counts and dates are all text, so any parsing, summing or checking happens
 * wherever values are produced or read.
 */
package com.caltatra.hb.entity.agency;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one and a new object starts
 * fully empty. No field is final or volatile and no method synchronizes, so sharing one instance
 * between threads needs locking outside this class.
 */
public class AgencyTotal {
	/**
	 * The money fields are plain text, not numbers, and are kept exactly as given. For example,
	 * trafficMoney "300" and trainMoney "900" stay two separate strings. allMoney is not computed
	 * as "1200" here; it holds whatever the caller last set, or null.
	 */
	private String trafficMoney; //差旅费
	private String allMoney; //合计
	private String outMoney; //外聘
	private String inMoney; //内聘
	private String className; //班级名称
	private String organizeName; //部门名称
	private String structureName; //姓名部门分组时名字
	private String trainPlace; //培训地点
	private String applierName; //申请人名称
	/**
	 * applierDate, apply_date and purchaseRequisition_applyDate are three independent fields.
	 * Setting one leaves the other two unchanged, so a reader must use the one its writer filled.
	 */
	private String applierDate; //申请日期
	private String trainMoney; //培训费用
	private String trainUnit; //培训单位
	private String trainStart; //培训开始日期
	private String trainEnd; //培训结束日期
	private String certType; //证件
	private String moneyType; //费用性质
	private String reason; //申请理由
	/**
	 * The underscore names carry into the accessors getContract_number and getApply_date. Under
	 * JavaBeans naming, the property names seen by introspection are therefore "contract_number"
	 * and "apply_date", with the underscore kept.
	 */
	private String contract_number; //合同编号
	private String apply_date; //申请日期
	/**
	 * The only collection field. It stays null until setOrderDemandsList is called, so a caller
	 * that iterates it must handle null.
	 */
	private List<OrderDemands> orderDemandsList; //材料配送清单
	private String meetTopic; //会议主题
	private String meetDate; //会议召开日期
	private String docNo; //申请单号
	private String meetName; //会议名称
	private String meetPlace; //会议地点	
	private String payAmount; //付款金额
	private String memo; //采购说明
	/**
	 * receiver and receiveBy are stored separately. Filling one does not fill the other.
	 */
	private String receiver; //收货人
	/**
	 * instanceId and process are two independent text fields. The sw_, ht_, bg_, zdps_ and fw_
	 * groups keep their own instance ids as int.
	 */
	private String instanceId; //流程实例id
	private String piCode; //价格询比价号
	private String receiveBy; //收货人
	/**
	 * Kept as text, so any leading zeros in a code survive unchanged. They would be lost if the
	 * value were held as a number.
	 */
	private String bankCode ; //银行代码
	private String process; //流程实例id
	private String signDate; //合同签订时间
	private String payWay; //付款方式
	private String payDate; //付款日期合同表
	private String poCode; //采购合同号
	private String payPlan; //支付计划
	private String projectCode; //项目编码
	private String transBy ; //介绍人
	private String toPlace; //出差地点
	private String engineer; //工程师
	private String toCompany; //出差单位
	private String returnDate; //返回时间
	private String leaveDate; //出发时间
	/**
	 * Fields with the purchaseRequisition_ prefix form one group of text values. Even ids and
	 * quantities are strings here; a count such as "3" is stored and returned as "3", with no
	 * numeric check.
	 */
	private String purchaseRequisition_categoryName; //合同名称
	private String purchaseRequisition_allPrice; //总价
	private String purchaseRequisition_useRange; //使用范围
	private String purchaseRequisition_applierId; //申请人
	private String purchaseRequisition_needDate; //需求日期
	private String purchaseRequisition_reason; //申请理由
	private String purchaseRequisition_organizeId; //申请部门
	/**
	 * goodsCount and allPrice are both text. Nothing here derives allPrice from the count, so a
	 * count "2" beside a price "500" is not turned into "1000" by this class.
	 */
	private String purchaseRequisition_goodsCount; //数量
	private String purchaseRequisition_goodsName; //设备名称
	private String purchaseRequisition_version; //规格
	private String purchaseRequisition_applyDate; //申请日期
	
	/**
	 * Each getter returns the field as it is stored at that moment. Before any setter call it
	 * returns null for text, and later calls see the value from the most recent setter.
	 */
	public String getTrafficMoney() {
		return trafficMoney;
	}
	/**
	 * Each setter simply overwrites the field with no trimming, checks or conversion. An empty
	 * string or null is stored as given, and a second call replaces the first value.
	 */
	public void setTrafficMoney(String trafficMoney) {
		this.trafficMoney = trafficMoney;
	}
	public String getAllMoney() {
		return allMoney;
	}
	public void setAllMoney(String allMoney) {
		this.allMoney = allMoney;
	}
	public String getOutMoney() {
		return outMoney;
	}
	public void setOutMoney(String outMoney) {
		this.outMoney = outMoney;
	}
	public String getInMoney() {
		return inMoney;
	}
	public void setInMoney(String inMoney) {
		this.inMoney = inMoney;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getOrganizeName() {
		return organizeName;
	}
	public void setOrganizeName(String organizeName) {
		this.organizeName = organizeName;
	}
	public String getStructureName() {
		return structureName;
	}
	public void setStructureName(String structureName) {
		this.structureName = structureName;
	}
	public String getTrainPlace() {
		return trainPlace;
	}
	public void setTrainPlace(String trainPlace) {
		this.trainPlace = trainPlace;
	}
	public String getApplierName() {
		return applierName;
	}
	public void setApplierName(String applierName) {
		this.applierName = applierName;
	}
	public String getApplierDate() {
		return applierDate;
	}
	public void setApplierDate(String applierDate) {
		this.applierDate = applierDate;
	}
	public String getTrainMoney() {
		return trainMoney;
	}
	public void setTrainMoney(String trainMoney) {
		this.trainMoney = trainMoney;
	}
	public String getTrainUnit() {
		return trainUnit;
	}
	public void setTrainUnit(String trainUnit) {
		this.trainUnit = trainUnit;
	}
	public String getTrainStart() {
		return trainStart;
	}
	public void setTrainStart(String trainStart) {
		this.trainStart = trainStart;
	}
	public String getTrainEnd() {
		return trainEnd;
	}
	public void setTrainEnd(String trainEnd) {
		this.trainEnd = trainEnd;
	}
	public String getCertType() {
		return certType;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getMoneyType() {
		return moneyType;
	}
	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getContract_number() {
		return contract_number;
	}
	public void setContract_number(String contract_number) {
		this.contract_number = contract_number;
	}
	public String getApply_date() {
		return apply_date;
	}
	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}
	/**
	 * Returns the very list object that was stored, not a copy. Adding or removing elements
	 * through the returned list changes what this object holds.
	 */
	public List<OrderDemands> getOrderDemandsList() {
		return orderDemandsList;
	}
	/**
	 * Keeps the caller's list reference rather than copying it. Later changes the caller makes to
	 * that list show through getOrderDemandsList, and passing null clears the field.
	 */
	public void setOrderDemandsList(List<OrderDemands> orderDemandsList) {
		this.orderDemandsList = orderDemandsList;
	}
	public String getMeetTopic() {
		return meetTopic;
	}
	public void setMeetTopic(String meetTopic) {
		this.meetTopic = meetTopic;
	}
	public String getMeetDate() {
		return meetDate;
	}
	public void setMeetDate(String meetDate) {
		this.meetDate = meetDate;
	}
	public String getDocNo() {
		return docNo;
	}
	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}
	public String getMeetName() {
		return meetName;
	}
	public void setMeetName(String meetName) {
		this.meetName = meetName;
	}
	public String getMeetPlace() {
		return meetPlace;
	}
	public void setMeetPlace(String meetPlace) {
		this.meetPlace = meetPlace;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getPiCode() {
		return piCode;
	}
	public void setPiCode(String piCode) {
		this.piCode = piCode;
	}
	public String getReceiveBy() {
		return receiveBy;
	}
	public void setReceiveBy(String receiveBy) {
		this.receiveBy = receiveBy;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public String getSignDate() {
		return signDate;
	}
	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	public String getPoCode() {
		return poCode;
	}
	public void setPoCode(String poCode) {
		this.poCode = poCode;
	}
	public String getPayPlan() {
		return payPlan;
	}
	public void setPayPlan(String payPlan) {
		this.payPlan = payPlan;
	}
	public String getProjectCode() {
		return projectCode;
	}
	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
	public String getTransBy() {
		return transBy;
	}
	public void setTransBy(String transBy) {
		this.transBy = transBy;
	}
	public String getToPlace() {
		return toPlace;
	}
	public void setToPlace(String toPlace) {
		this.toPlace = toPlace;
	}
	public String getEngineer() {
		return engineer;
	}
	public void setEngineer(String engineer) {
		this.engineer = engineer;
	}
	public String getToCompany() {
		return toCompany;
	}
	public void setToCompany(String toCompany) {
		this.toCompany = toCompany;
	}
	public String getReturnDate() {
		return returnDate;
	}
	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}
	public String getLeaveDate() {
		return leaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
	public String getPurchaseRequisition_categoryName() {
		return purchaseRequisition_categoryName;
	}
	/**
	 * The setter signature wraps onto a second line only because the name is long. It behaves
	 * exactly like the other setters.
	 */
	public void setPurchaseRequisition_categoryName(
			String purchaseRequisition_categoryName) {
		this.purchaseRequisition_categoryName = purchaseRequisition_categoryName;
	}
	public String getPurchaseRequisition_allPrice() {
		return purchaseRequisition_allPrice;
	}
	public void setPurchaseRequisition_allPrice(String purchaseRequisition_allPrice) {
		this.purchaseRequisition_allPrice = purchaseRequisition_allPrice;
	}
	public String getPurchaseRequisition_useRange() {
		return purchaseRequisition_useRange;
	}
	public void setPurchaseRequisition_useRange(String purchaseRequisition_useRange) {
		this.purchaseRequisition_useRange = purchaseRequisition_useRange;
	}
	public String getPurchaseRequisition_applierId() {
		return purchaseRequisition_applierId;
	}
	public void setPurchaseRequisition_applierId(
			String purchaseRequisition_applierId) {
		this.purchaseRequisition_applierId = purchaseRequisition_applierId;
	}
	public String getPurchaseRequisition_needDate() {
		return purchaseRequisition_needDate;
	}
	public void setPurchaseRequisition_needDate(String purchaseRequisition_needDate) {
		this.purchaseRequisition_needDate = purchaseRequisition_needDate;
	}
	public String getPurchaseRequisition_reason() {
		return purchaseRequisition_reason;
	}
	public void setPurchaseRequisition_reason(String purchaseRequisition_reason) {
		this.purchaseRequisition_reason = purchaseRequisition_reason;
	}
	public String getPurchaseRequisition_organizeId() {
		return purchaseRequisition_organizeId;
	}
	public void setPurchaseRequisition_organizeId(
			String purchaseRequisition_organizeId) {
		this.purchaseRequisition_organizeId = purchaseRequisition_organizeId;
	}
	public String getPurchaseRequisition_goodsCount() {
		return purchaseRequisition_goodsCount;
	}
	public void setPurchaseRequisition_goodsCount(
			String purchaseRequisition_goodsCount) {
		this.purchaseRequisition_goodsCount = purchaseRequisition_goodsCount;
	}
	public String getPurchaseRequisition_goodsName() {
		return purchaseRequisition_goodsName;
	}
	public void setPurchaseRequisition_goodsName(
			String purchaseRequisition_goodsName) {
		this.purchaseRequisition_goodsName = purchaseRequisition_goodsName;
	}
	public String getPurchaseRequisition_version() {
		return purchaseRequisition_version;
	}
	public void setPurchaseRequisition_version(String purchaseRequisition_version) {
		this.purchaseRequisition_version = purchaseRequisition_version;
	}
	public String getPurchaseRequisition_applyDate() {
		return purchaseRequisition_applyDate;
	}
	public void setPurchaseRequisition_applyDate(
			String purchaseRequisition_applyDate) {
		this.purchaseRequisition_applyDate = purchaseRequisition_applyDate;
	}
	/**
	 * The sw_ fields are declared after the earlier accessors. Where a field appears in the class
	 * has no effect on its default or on how its accessors behave.
	 */
	private String sw_selUnitName; // 执行单位名称
	private String sw_receiveDate; // 收文日期
	private String sw_reportYear; // 报告年度
	private String sw_urgencyName; // 缓急程度
	private String sw_documentNo; // 文档编号
	private String sw_secretName; // 秘密等级
	private String sw_serialNo; // 序列号
	private String sw_fileDate; // 档案日期
	private String sw_unitName; // 单位名称
	private String sw_reportNo; // 报告编号
	private String sw_fileNum; // 存档页数
	private String sw_receiverId; // 收文人
	/**
	 * sw_id and sw_instanceId are int, so they read 0 until set. A caller cannot tell "never set"
	 * from a value that was set to 0.
	 */
	private int sw_id; // 收文ID
	private int sw_instanceId; // 流程实例ID
	/**
	 * Like every getter in this class, returns the stored reference unchanged. It is null if
	 * setSw_selUnitName was never called.
	 */
	public String getSw_selUnitName() {
		return sw_selUnitName;
	}
	public void setSw_selUnitName(String sw_selUnitName) {
		this.sw_selUnitName = sw_selUnitName;
	}
	public String getSw_receiveDate() {
		return sw_receiveDate;
	}
	public void setSw_receiveDate(String sw_receiveDate) {
		this.sw_receiveDate = sw_receiveDate;
	}
	public String getSw_reportYear() {
		return sw_reportYear;
	}
	public void setSw_reportYear(String sw_reportYear) {
		this.sw_reportYear = sw_reportYear;
	}
	public String getSw_urgencyName() {
		return sw_urgencyName;
	}
	public void setSw_urgencyName(String sw_urgencyName) {
		this.sw_urgencyName = sw_urgencyName;
	}
	public String getSw_documentNo() {
		return sw_documentNo;
	}
	public void setSw_documentNo(String sw_documentNo) {
		this.sw_documentNo = sw_documentNo;
	}
	public String getSw_secretName() {
		return sw_secretName;
	}
	public void setSw_secretName(String sw_secretName) {
		this.sw_secretName = sw_secretName;
	}
	public String getSw_serialNo() {
		return sw_serialNo;
	}
	public void setSw_serialNo(String sw_serialNo) {
		this.sw_serialNo = sw_serialNo;
	}
	public String getSw_fileDate() {
		return sw_fileDate;
	}
	public void setSw_fileDate(String sw_fileDate) {
		this.sw_fileDate = sw_fileDate;
	}
	public String getSw_unitName() {
		return sw_unitName;
	}
	public void setSw_unitName(String sw_unitName) {
		this.sw_unitName = sw_unitName;
	}
	public String getSw_reportNo() {
		return sw_reportNo;
	}
	public void setSw_reportNo(String sw_reportNo) {
		this.sw_reportNo = sw_reportNo;
	}
	public String getSw_fileNum() {
		return sw_fileNum;
	}
	public void setSw_fileNum(String sw_fileNum) {
		this.sw_fileNum = sw_fileNum;
	}
	public String getSw_receiverId() {
		return sw_receiverId;
	}
	public void setSw_receiverId(String sw_receiverId) {
		this.sw_receiverId = sw_receiverId;
	}
	public int getSw_id() {
		return sw_id;
	}
	/**
	 * Accepts any int, including 0 and negative values. No range or uniqueness check takes place
	 * here.
	 */
	public void setSw_id(int sw_id) {
		this.sw_id = sw_id;
	}
	public int getSw_instanceId() {
		return sw_instanceId;
	}
	/**
	 * Stored as int, while the top-level instanceId is text. Moving a value between the two needs
	 * an explicit conversion by the caller, which fails for text that is not a number.
	 */
	public void setSw_instanceId(int sw_instanceId) {
		this.sw_instanceId = sw_instanceId;
	}
	/**
	 * The ht_ group again mixes text fields with two int fields, ht_id and ht_instanceId. Those
	 * two read 0 until set.
	 */
	private String ht_oppositeUnit; // 对方单位
	private String ht_attner; // 附件
	private String ht_memo; // 备忘
	private String ht_reportYear; // 报告年度
	private String ht_contractPeriod; // 合同期限
	/**
	 * The price is text, so something like "10000.00" or "10,000" is kept as written. Any
	 * arithmetic needs parsing by the caller.
	 */
	private String ht_contractPrice; // 合同价格
	private int ht_id; // 合同ID
	private int ht_instanceId; // 流程实例ID
	private String ht_serialNo; // 序列号
	private String ht_category; // 所属分类
	private String ht_indexNo; // 索引编号
	private String ht_contractType; // 合同类型
	private String ht_contractNo; // 合同编号
	private String ht_foreignName; // 外文名
	private String ht_involvedDeps; // 相关部门
	public String getHt_oppositeUnit() {
		return ht_oppositeUnit;
	}
	public void setHt_oppositeUnit(String ht_oppositeUnit) {
		this.ht_oppositeUnit = ht_oppositeUnit;
	}
	/**
	 * The getter and setter for ht_attner are separated by the ht_memo accessors. Method order
	 * within the class does not affect behaviour.
	 */
	public String getHt_attner() {
		return ht_attner;
	}
	public String getHt_memo() {
		return ht_memo;
	}
	public void setHt_memo(String ht_memo) {
		this.ht_memo = ht_memo;
	}
	public void setHt_attner(String ht_attner) {
		this.ht_attner = ht_attner;
	}
	public String getHt_reportYear() {
		return ht_reportYear;
	}
	public void setHt_reportYear(String ht_reportYear) {
		this.ht_reportYear = ht_reportYear;
	}
	public String getHt_contractPeriod() {
		return ht_contractPeriod;
	}
	public void setHt_contractPeriod(String ht_contractPeriod) {
		this.ht_contractPeriod = ht_contractPeriod;
	}
	public String getHt_contractPrice() {
		return ht_contractPrice;
	}
	public void setHt_contractPrice(String ht_contractPrice) {
		this.ht_contractPrice = ht_contractPrice;
	}
	public int getHt_id() {
		return ht_id;
	}
	/**
	 * Plain int assignment with no validation. A later call overwrites the earlier id.
	 */
	public void setHt_id(int ht_id) {
		this.ht_id = ht_id;
	}
	public int getHt_instanceId() {
		return ht_instanceId;
	}
	public void setHt_instanceId(int ht_instanceId) {
		this.ht_instanceId = ht_instanceId;
	}
	public String getHt_serialNo() {
		return ht_serialNo;
	}
	public void setHt_serialNo(String ht_serialNo) {
		this.ht_serialNo = ht_serialNo;
	}
	public String getHt_category() {
		return ht_category;
	}
	public void setHt_category(String ht_category) {
		this.ht_category = ht_category;
	}
	public String getHt_indexNo() {
		return ht_indexNo;
	}
	public void setHt_indexNo(String ht_indexNo) {
		this.ht_indexNo = ht_indexNo;
	}
	public String getHt_contractType() {
		return ht_contractType;
	}
	public void setHt_contractType(String ht_contractType) {
		this.ht_contractType = ht_contractType;
	}
	public String getHt_contractNo() {
		return ht_contractNo;
	}
	public void setHt_contractNo(String ht_contractNo) {
		this.ht_contractNo = ht_contractNo;
	}
	public String getHt_foreignName() {
		return ht_foreignName;
	}
	public void setHt_foreignName(String ht_foreignName) {
		this.ht_foreignName = ht_foreignName;
	}
	public String getHt_involvedDeps() {
		return ht_involvedDeps;
	}
	public void setHt_involvedDeps(String ht_involvedDeps) {
		this.ht_involvedDeps = ht_involvedDeps;
	}
	/**
	 * The bg_ fields follow the same pattern: text for every value except the two int ids, bg_id
	 * and bg_instanceId, which start at 0.
	 */
	private String bg_serialNo; // 序列号
	private String bg_category; // 所属分类
	private String bg_memo; // 备忘
	private String bg_fileDate; // 文档日期
	private String bg_reportYear; // 报告年度
	private String bg_urgencyName; // 缓急程度
	private String bg_fileNo; // 文号
	private String bg_fromDepartment; // 拟文部门
	private int bg_id; // 报告ID
	private int bg_instanceId; // 流程实例ID
	public String getBg_serialNo() {
		return bg_serialNo;
	}
	public void setBg_serialNo(String bg_serialNo) {
		this.bg_serialNo = bg_serialNo;
	}
	/**
	 * The getter and setter for bg_category are split around the bg_memo accessors. The pairing is
	 * by name, not by position.
	 */
	public String getBg_category() {
		return bg_category;
	}
	public String getBg_memo() {
		return bg_memo;
	}
	public void setBg_memo(String bg_memo) {
		this.bg_memo = bg_memo;
	}
	public void setBg_category(String bg_category) {
		this.bg_category = bg_category;
	}
	public String getBg_fileDate() {
		return bg_fileDate;
	}
	public void setBg_fileDate(String bg_fileDate) {
		this.bg_fileDate = bg_fileDate;
	}
	public String getBg_reportYear() {
		return bg_reportYear;
	}
	public void setBg_reportYear(String bg_reportYear) {
		this.bg_reportYear = bg_reportYear;
	}
	public String getBg_urgencyName() {
		return bg_urgencyName;
	}
	public void setBg_urgencyName(String bg_urgencyName) {
		this.bg_urgencyName = bg_urgencyName;
	}
	public String getBg_fileNo() {
		return bg_fileNo;
	}
	public void setBg_fileNo(String bg_fileNo) {
		this.bg_fileNo = bg_fileNo;
	}
	public String getBg_fromDepartment() {
		return bg_fromDepartment;
	}
	public void setBg_fromDepartment(String bg_fromDepartment) {
		this.bg_fromDepartment = bg_fromDepartment;
	}
	/**
	 * Returns 0 when setBg_id was never called. That is the same result as an explicit
	 * setBg_id(0).
	 */
	public int getBg_id() {
		return bg_id;
	}
	public void setBg_id(int bg_id) {
		this.bg_id = bg_id;
	}
	public int getBg_instanceId() {
		return bg_instanceId;
	}
	public void setBg_instanceId(int bg_instanceId) {
		this.bg_instanceId = bg_instanceId;
	}
	/**
	 * The zdps_ group opens with its int id. Like the other int ids, it starts at 0 and accepts
	 * any int.
	 */
	private int zdps_id; // 指定批示ID
	private String zdps_serialNo; // 序列号
	private String zdps_memo; // 备忘
	private String zdps_involvedDeps; // 相关部门
	private String zdps_category; // 所属分类
	private String zdps_orderNo; // 批字号
	private String zdps_attner; // 附件
	private String zdps_reportYear; // 报告年度
	private String zdps_urgencyName; // 缓急程度
	private String zdps_orderDate; // 批示日期
	private String zdps_leibie; // 类别
	private int zdps_instanceId; // 流程实例ID
	public int getZdps_id() {
		return zdps_id;
	}
	public void setZdps_id(int zdps_id) {
		this.zdps_id = zdps_id;
	}
	/**
	 * The zdps_serialNo getter and setter are separated by the zdps_memo accessors. Each still
	 * reads and writes only its own field.
	 */
	public String getZdps_serialNo() {
		return zdps_serialNo;
	}
	public String getZdps_memo() {
		return zdps_memo;
	}
	public void setZdps_memo(String zdps_memo) {
		this.zdps_memo = zdps_memo;
	}
	public void setZdps_serialNo(String zdps_serialNo) {
		this.zdps_serialNo = zdps_serialNo;
	}
	public String getZdps_involvedDeps() {
		return zdps_involvedDeps;
	}
	public void setZdps_involvedDeps(String zdps_involvedDeps) {
		this.zdps_involvedDeps = zdps_involvedDeps;
	}
	public String getZdps_category() {
		return zdps_category;
	}
	public void setZdps_category(String zdps_category) {
		this.zdps_category = zdps_category;
	}
	public String getZdps_orderNo() {
		return zdps_orderNo;
	}
	public void setZdps_orderNo(String zdps_orderNo) {
		this.zdps_orderNo = zdps_orderNo;
	}
	/**
	 * Returns the stored text as given. No file is opened or looked up by this class.
	 */
	public String getZdps_attner() {
		return zdps_attner;
	}
	public void setZdps_attner(String zdps_attner) {
		this.zdps_attner = zdps_attner;
	}
	public String getZdps_reportYear() {
		return zdps_reportYear;
	}
	public void setZdps_reportYear(String zdps_reportYear) {
		this.zdps_reportYear = zdps_reportYear;
	}
	public String getZdps_urgencyName() {
		return zdps_urgencyName;
	}
	public void setZdps_urgencyName(String zdps_urgencyName) {
		this.zdps_urgencyName = zdps_urgencyName;
	}
	public String getZdps_orderDate() {
		return zdps_orderDate;
	}
	public void setZdps_orderDate(String zdps_orderDate) {
		this.zdps_orderDate = zdps_orderDate;
	}
	public String getZdps_leibie() {
		return zdps_leibie;
	}
	public void setZdps_leibie(String zdps_leibie) {
		this.zdps_leibie = zdps_leibie;
	}
	/**
	 * An int instance id. It reads 0 until setZdps_instanceId is called.
	 */
	public int getZdps_instanceId() {
		return zdps_instanceId;
	}
	public void setZdps_instanceId(int zdps_instanceId) {
		this.zdps_instanceId = zdps_instanceId;
	}
	
	/**
	 * The fw_ group mixes text ids, such as the reviewer and writer, with the int ids fw_id and
	 * fw_instanceId.
	 */
	private String fw_reviewerId; // 审核人
	private int fw_id; // 发文ID
	private String fw_writerId; // 拟文人
	private int fw_instanceId; // 流程实例ID
	/**
	 * These fw_ fields have no inline description. Each holds whatever text its setter last
	 * received and is null until then.
	 */
	private String fw_organizeId;
	private String fw_keywords;
	/**
	 * fw_sendPersons and fw_copyPersons are each a single String. No splitting or joining is done
	 * here, so whatever format the writer uses reaches the reader unchanged.
	 */
	private String fw_sendPersons;
	private String fw_urgencyName;
	private String fw_reportYear;
	private String fw_copyPersons;
	private String fw_documentNo;
	/**
	 * The send date is text, like every other date in this class. No format is enforced when it is
	 * set or read.
	 */
	private String fw_sendDate;
	private String fw_serialNo;
	public String getFw_reviewerId() {
		return fw_reviewerId;
	}
	public void setFw_reviewerId(String fw_reviewerId) {
		this.fw_reviewerId = fw_reviewerId;
	}
	/**
	 * Returns 0 until setFw_id is called, so an unfilled send record cannot be told apart from one
	 * whose id is 0.
	 */
	public int getFw_id() {
		return fw_id;
	}
	public void setFw_id(int fw_id) {
		this.fw_id = fw_id;
	}
	public String getFw_writerId() {
		return fw_writerId;
	}
	public void setFw_writerId(String fw_writerId) {
		this.fw_writerId = fw_writerId;
	}
	public int getFw_instanceId() {
		return fw_instanceId;
	}
	/**
	 * Overwrites the int instance id without checks. Like setSw_instanceId and the others, it has
	 * no link to the text field instanceId.
	 */
	public void setFw_instanceId(int fw_instanceId) {
		this.fw_instanceId = fw_instanceId;
	}
	public String getFw_organizeId() {
		return fw_organizeId;
	}
	public void setFw_organizeId(String fw_organizeId) {
		this.fw_organizeId = fw_organizeId;
	}
	public String getFw_keywords() {
		return fw_keywords;
	}
	public void setFw_keywords(String fw_keywords) {
		this.fw_keywords = fw_keywords;
	}
	public String getFw_sendPersons() {
		return fw_sendPersons;
	}
	public void setFw_sendPersons(String fw_sendPersons) {
		this.fw_sendPersons = fw_sendPersons;
	}
	public String getFw_urgencyName() {
		return fw_urgencyName;
	}
	public void setFw_urgencyName(String fw_urgencyName) {
		this.fw_urgencyName = fw_urgencyName;
	}
	public String getFw_reportYear() {
		return fw_reportYear;
	}
	public void setFw_reportYear(String fw_reportYear) {
		this.fw_reportYear = fw_reportYear;
	}
	public String getFw_copyPersons() {
		return fw_copyPersons;
	}
	public void setFw_copyPersons(String fw_copyPersons) {
		this.fw_copyPersons = fw_copyPersons;
	}
	public String getFw_documentNo() {
		return fw_documentNo;
	}
	public void setFw_documentNo(String fw_documentNo) {
		this.fw_documentNo = fw_documentNo;
	}
	public String getFw_sendDate() {
		return fw_sendDate;
	}
	public void setFw_sendDate(String fw_sendDate) {
		this.fw_sendDate = fw_sendDate;
	}
	/**
	 * The last accessor pair. Like all the rest, it only stores and returns the field with no side
	 * effects on any other field.
	 */
	public String getFw_serialNo() {
		return fw_serialNo;
	}
	public void setFw_serialNo(String fw_serialNo) {
		this.fw_serialNo = fw_serialNo;
	}
	

}
