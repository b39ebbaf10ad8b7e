/*
 * Turns a JSON response text describing one approval workflow item into an AgencyInstance. It
 * reads the top-level permission flags and check id, then the nested instance's applicant and
 * leader fields, then the checker history grouped by layer, and finally one AgencyTotal of
 * form-specific fields. A single static method does the work, and its int argument picks which
 * form-specific keys are read by matching it against string resource ids. Most JSON keys come from
 * the supplied Context's string resources, and a few are string literals. No state is shared
 * between calls: each call builds fresh objects and returns null for empty input or for a
 * JSONException.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.agency.AgencyCheckInfors;
import com.caltatra.hb.entity.agency.AgencyCheckPerson;
import com.caltatra.hb.entity.agency.AgencyInstance;
import com.caltatra.hb.entity.agency.AgencyTotal;
import com.caltatra.hb.entity.agency.OrderDemands;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and only a static method, so callers never need an instance.
 */
public class JsonAgencyFlow {

	/**
	 * Builds the result in a fixed order: top-level flags, then the nested instance object, then
	 * its layer and checker arrays, then the custom-data array. Each read key is copied into a
	 * setter of the matching entity. Type must be one of the R.string ids in the switch below to
	 * get any form fields. An unlisted id still yields an AgencyTotal, just with nothing set. The
	 * Context is used only to resolve key names through getResources().getString.
	 */
	public static AgencyInstance JsonData(String str,int Type, Context ct) {
		// Starting at null means an empty or null input string skips parsing entirely and returns
		// null.
		AgencyInstance agencyInstance = null;
        Log.i("JsonAgencyFlow", "Type:" +Type);
		// TextUtils.isEmpty is true for both null and a zero-length string, so both return null.
		if (!TextUtils.isEmpty(str)) {
			try {
				// Created before parsing, but the catch block resets the reference, so a
				// half-filled object is never handed back after a JSONException.
				agencyInstance = new AgencyInstance();

				// Throws JSONException when the text is not a JSON object, for example "abc" or
				// "[1,2]", which ends in the catch block and a null result.
				JSONObject jsonObject = new JSONObject(str);


				// This flag and the next two values are read from the top-level object, not from
				// the nested instance. optBoolean yields false when the key is missing.
				boolean _CanDepCheck = jsonObject.optBoolean(ct.getResources().getString(R.string.json_underline_CanDepCheck));
				agencyInstance.set_CanDepCheck(_CanDepCheck);

				boolean _CanCheck = jsonObject.optBoolean(ct.getResources().getString(R.string.json_underline_CanCheck));
				agencyInstance.set_CanCheck(_CanCheck);

				// optInt yields 0 when the key is missing or not numeric, so a check id of 0
				// cannot be told apart from an absent one.
				int _CheckId = jsonObject.optInt(ct.getResources().getString(R.string.json_underline_CheckId));
				agencyInstance.set_CheckId(_CheckId);

				// Every field up to and including the layer array is read from this nested object.
				// It is used without a null check, so a payload lacking it raises a
				// NullPointerException, which the JSONException handler below does not catch.
				JSONObject jsonInstance = jsonObject.optJSONObject(ct.getResources().getString(R.string.json_underline_Instance));
				// 附件路径
				String attach = jsonInstance.optString(ct.getResources().getString(R.string.json_attach));
				// optString yields an empty string for a missing key, so setters in this method
				// receive "" rather than null in that case.
				agencyInstance.setAttach(attach);
				String applierName = jsonInstance.optString(ct.getResources().getString(R.string.json_applierName));
				agencyInstance.setApplierName(applierName);
				String chargerName = jsonInstance.optString(ct.getResources().getString(R.string.json_chargerName));
				agencyInstance.setChargerName(chargerName);
				// Unlike its neighbours, this key is a literal instead of a string resource, so
				// renaming the resource entry does not affect it.
				String startStime = jsonInstance.optString("startTimeStr");
				agencyInstance.setStartTimeStr(startStime);
				// 标题
				String instanceTitle = jsonInstance.optString(ct.getResources().getString(R.string.json_instanceTitle));
				agencyInstance.setInstanceTitle(instanceTitle);
				// 局领导姓名
				String managerName = jsonInstance.optString(ct.getResources().getString(R.string.json_managerName));
				agencyInstance.setManagerName(managerName);
				// 局领导附件
				String managerAttachment = jsonInstance.optString(ct.getResources().getString(R.string.json_managerAttachment));
				agencyInstance.setManagerAttachment(managerAttachment);
				// This is the one strict read in the instance block. getBoolean throws
				// JSONException when the key is missing or not a boolean, and the whole method
				// then returns null. For example, a payload complete in every other field but
				// lacking this key produces no AgencyInstance at all.
				boolean managerChecked = jsonInstance.getBoolean(ct.getResources().getString(R.string.json_managerChecked));
				agencyInstance.setManagerChecked(managerChecked);
				// 批注
				String managerWord = jsonInstance.optString(ct.getResources().getString(R.string.json_managerWord));
				agencyInstance.setManagerWord(managerWord);
				// 局领导审核时间
				String checkTimeStr = jsonInstance.optString(ct.getResources().getString(R.string.json_checkTimeStr));
				agencyInstance.setCheckTimeStr(checkTimeStr);
				// 副局领导姓名
				String viceManagerName = jsonInstance.optString(ct.getResources().getString(R.string.json_viceManagerName));
				agencyInstance.setViceManagerName(viceManagerName);
				// 副局领导意见
				String viceManagerWord = jsonInstance.optString(ct.getResources().getString(R.string.json_viceManagerWord));
				agencyInstance.setViceManagerWord(viceManagerWord);
				// 副局领导审核时间
				String viceCheckTimeStr = jsonInstance.optString(ct.getResources().getString(R.string.json_viceCheckTimeStr));
				agencyInstance.setViceCheckTimeStr(viceCheckTimeStr);
				// 副局领导附件
				String viceManagerAttachment = jsonInstance.optString(ct.getResources().getString(R.string.json_viceManagerAttachment));
				agencyInstance.setViceManagerAttachment(viceManagerAttachment);
				// 副局领导审核
				boolean viceManagerChecked = jsonInstance.optBoolean(ct.getResources().getString(R.string.json_viceManagerChecked));
				agencyInstance.setViceManagerChecked(viceManagerChecked);
				// 审核者详情
				List<AgencyCheckInfors> agencyCheckInfos = null;
				JSONArray MLayers = jsonInstance.optJSONArray(ct.getResources().getString(
						R.string.json_MLayers));
				// The length check keeps an empty array on the same null path as a missing one.
				if (MLayers != null && MLayers.length() > 0) {
					agencyCheckInfos = new ArrayList<AgencyCheckInfors>();
					Log.i("TES","1111"+MLayers.length());
					for (int i = 0; i < MLayers.length(); i++) {
						// optJSONObject returns null for an element that is not an object, and the
						// reads below use the result directly.
						JSONObject every = MLayers.optJSONObject(i);
						//每组实例化信息
						AgencyCheckInfors checkInfors = new AgencyCheckInfors();
						//审核人分组阶段路径上的编号
						int layer = every.optInt(ct.getResources().getString(
								R.string.json_layer));
						checkInfors.setLayer(layer);
						//审核人分组名称
						String layerName = every.optString(ct.getResources().getString(
								R.string.json_layerName));
						checkInfors.setLayerName(layerName);
						//结束时间
						String endTimeStr = every.optString(ct.getResources().getString(
								R.string.json_endTimeStr));
						checkInfors.setEndTimeStr(endTimeStr);
						//开始时间
						String startTimeStr = every.optString(ct.getResources().getString(
								R.string.json_startTimeStr));
						checkInfors.setStartTimeStr(startTimeStr);
						//每组审核人员
						List<AgencyCheckPerson> checkPerson = null;
						JSONArray MCheckInfors = every.optJSONArray(ct.getResources().getString(R.string.json_MCheckInfors));
						if (MCheckInfors != null && MCheckInfors.length() > 0) {
							checkPerson = new ArrayList<>();

							// Checkers are appended in array order, so index j in the JSON matches
							// index j in the list.
							for (int j = 0; j < MCheckInfors.length(); j++) {
								//每个审核人
								AgencyCheckPerson everyPerson = new AgencyCheckPerson();
								// Same lenient lookup as for layers: a non-object element comes
								// back as null and is used directly.
								JSONObject jsonPerson = MCheckInfors.optJSONObject(j);
								//审核人名称
								String checkerName = jsonPerson.optString(ct.getResources().getString(
										R.string.json_checkerName));
								everyPerson.setCheckerName(checkerName);
								//每个审核人审核评语
								String checkComment = jsonPerson.optString(ct.getResources().getString(
										R.string.json_checkComment));
								everyPerson.setCheckComment(checkComment);
								//每个审核人审核时间
								String endDateStr = jsonPerson.optString(ct.getResources().getString(
										R.string.json_endDateStr));
								everyPerson.setEndDateStr(endDateStr);
								//附件信息
								String attatchment = jsonPerson.optString("attatchment");
								everyPerson.setAttatchment(attatchment);

								checkPerson.add(everyPerson);
							}
						}
						checkInfors.setCheckPerson(checkPerson);
						// Layers keep the order of the JSON array, not the order of their layer
						// number.
						agencyCheckInfos.add(checkInfors);
					}
				}
				agencyInstance.setAgencyCheckInfo(agencyCheckInfos);



				// The custom-data array sits on the top-level object, beside the flags, not inside
				// the nested instance.
				JSONArray  _CustomData = jsonObject.optJSONArray(ct.getResources().getString(R.string.json_underline_CustomDatas));
				// Declared outside the loop so the last element's object is still available after
				// it ends.
				AgencyTotal agencyTotal = null;
				if (_CustomData != null && _CustomData.length() > 0) {


					for (int i = 0; i < _CustomData.length(); i++) {
						// A fresh object for each array element, so fields never carry over from
						// one element to the next.
						agencyTotal 	   = new AgencyTotal();
						JSONObject jsObject = _CustomData.optJSONObject(i);
						// The cases are string resource ids, so Type must be passed as an R.string
						// constant, not as the text of that string. A value matching no case still
						// leaves a non-null, empty AgencyTotal.
						switch (Type){
							// Business trip form: project, transport, destination, engineer and
							// company, plus the leave and return dates.
							case R.string.businessTripApplication:


								String projectCode =  jsObject.optString(ct.getResources().getString(R.string.json_projectCode));
								agencyTotal.setProjectCode(projectCode);
								String transBy =  jsObject.optString(ct.getResources().getString(R.string.json_transBy));
								agencyTotal.setTransBy(transBy);
								String toPlace =  jsObject.optString(ct.getResources().getString(R.string.json_toPlace));
								agencyTotal.setToPlace(toPlace);
								String engineer =  jsObject.optString(ct.getResources().getString(R.string.json_engineer));
								agencyTotal.setEngineer(engineer);
								String toCompany =  jsObject.optString(ct.getResources().getString(R.string.json_toCompany));
								agencyTotal.setToCompany(toCompany);

								String returnDate =  jsObject.optString(ct.getResources().getString(R.string.json_returnDate));
								agencyTotal.setReturnDate(returnDate);
								String leaveDate =  jsObject.optString(ct.getResources().getString(R.string.json_leaveDate));
								agencyTotal.setLeaveDate(leaveDate);

								break;
							// Incoming-document form. It reads the same keys into the same sw_
							// setters as the mass variant that follows, so both kinds fill
							// identical fields.
							case R.string.dispatch_incoming_admin:

								String sw_unitName =  jsObject.optString(ct.getResources().getString(R.string.json_unitName));
								agencyTotal.setSw_unitName(sw_unitName);
								String sw_selUnitName =  jsObject.optString(ct.getResources().getString(R.string.json_selUnitName));
								agencyTotal.setSw_selUnitName(sw_selUnitName);
								String sw_documentNo =  jsObject.optString(ct.getResources().getString(R.string.json_documentNo));
								agencyTotal.setSw_documentNo(sw_documentNo);
								String sw_fileDate =  jsObject.optString(ct.getResources().getString(R.string.json_fileDate));
								agencyTotal.setSw_fileDate(sw_fileDate);
								String sw_urgencyName =  jsObject.optString(ct.getResources().getString(R.string.json_urgencyName));
								agencyTotal.setSw_urgencyName(sw_urgencyName);
								String sw_secretName =  jsObject.optString(ct.getResources().getString(R.string.json_secretName));
								agencyTotal.setSw_secretName(sw_secretName);
								String sw_receiveDate =  jsObject.optString(ct.getResources().getString(R.string.json_receiveDate));
								agencyTotal.setSw_receiveDate(sw_receiveDate);
								String sw_receiverId =  jsObject.optString(ct.getResources().getString(R.string.json_receiverId));
								agencyTotal.setSw_receiverId(sw_receiverId);
								String sw_fileNum =  jsObject.optString(ct.getResources().getString(R.string.json_fileNum));
								agencyTotal.setSw_fileNum(sw_fileNum);
								String sw_reportNo =  jsObject.optString(ct.getResources().getString(R.string.json_reportNo));
								agencyTotal.setSw_reportNo(sw_reportNo);

								break;
							// Mass variant of the incoming-document form. Apart from the log line,
							// it performs the same reads as the admin case above.
							case R.string.dispatch_incoming_mass:
								Log.i("dispatch_incoming_mass","dispatch_incoming_mass");

								String sw_mass_unitName =  jsObject.optString(ct.getResources().getString(R.string.json_unitName));
								agencyTotal.setSw_unitName(sw_mass_unitName);
								String sw_mass_selUnitName =  jsObject.optString(ct.getResources().getString(R.string.json_selUnitName));
								agencyTotal.setSw_selUnitName(sw_mass_selUnitName);
								String sw_mass_documentNo =  jsObject.optString(ct.getResources().getString(R.string.json_documentNo));
								agencyTotal.setSw_documentNo(sw_mass_documentNo);

								String sw_mass_fileDate =  jsObject.optString(ct.getResources().getString(R.string.json_fileDate));
								agencyTotal.setSw_fileDate(sw_mass_fileDate);

								String sw_mass_urgencyName =  jsObject.optString(ct.getResources().getString(R.string.json_urgencyName));
								agencyTotal.setSw_urgencyName(sw_mass_urgencyName);

								String sw_mass_secretName =  jsObject.optString(ct.getResources().getString(R.string.json_secretName));
								agencyTotal.setSw_secretName(sw_mass_secretName);
								String sw_mass_receiveDate =  jsObject.optString(ct.getResources().getString(R.string.json_receiveDate));
								agencyTotal.setSw_receiveDate(sw_mass_receiveDate);

								String sw_mass_receiverId =  jsObject.optString(ct.getResources().getString(R.string.json_receiverId));
								agencyTotal.setSw_receiverId(sw_mass_receiverId);

								String sw_mass_fileNum =  jsObject.optString(ct.getResources().getString(R.string.json_fileNum));
								agencyTotal.setSw_fileNum(sw_mass_fileNum);
								String sw_mass_reportNo =  jsObject.optString(ct.getResources().getString(R.string.json_reportNo));
								agencyTotal.setSw_reportNo(sw_mass_reportNo);
								break;
							// Outgoing-document form. It fills the fw_ fields, exactly as the mass
							// variant below does with the same keys.
							case R.string.dispatch_manage_admin:


								String fw_keywords =  jsObject.optString(ct.getResources().getString(R.string.json_keywords));
										agencyTotal.setFw_keywords(fw_keywords);
								String fw_sendPersons =  jsObject.optString(ct.getResources().getString(R.string.json_sendPersons));
									agencyTotal.setFw_sendPersons(fw_sendPersons);
								String fw_reportYear =  jsObject.optString(ct.getResources().getString(R.string.json_reportYear));
									agencyTotal.setFw_reportYear(fw_reportYear);
								String fw_urgencyName =  jsObject.optString(ct.getResources().getString(R.string.json_urgencyName));
									agencyTotal.setFw_urgencyName(fw_urgencyName);
								String fw_reviewerId =  jsObject.optString(ct.getResources().getString(R.string.json_reviewerId));
									agencyTotal.setFw_reviewerId(fw_reviewerId);
								String fw_writerId =  jsObject.optString(ct.getResources().getString(R.string.json_writerId));
									agencyTotal.setFw_writerId(fw_writerId);
								String fw_organizeId =  jsObject.optString(ct.getResources().getString(R.string.json_organizeId));
									agencyTotal.setFw_organizeId(fw_organizeId);

								String fw_copyPersons =  jsObject.optString(ct.getResources().getString(R.string.json_copyPersons));
									agencyTotal.setFw_copyPersons(fw_copyPersons);
								String fw_documentNo =  jsObject.optString(ct.getResources().getString(R.string.json_documentNo));
									agencyTotal.setFw_documentNo(fw_documentNo);
								String fw_sendDate =  jsObject.optString(ct.getResources().getString(R.string.json_sendDate));
									agencyTotal.setFw_sendDate(fw_sendDate);
								String fw_serialNo =  jsObject.optString(ct.getResources().getString(R.string.json_serialNo));
									agencyTotal.setFw_serialNo(fw_serialNo);
										break;
							// Same reads and setters as the admin outgoing case.
							case R.string.dispatch_manage_mass:
								//发文管理

								String fw_mass_keywords =  jsObject.optString(ct.getResources().getString(R.string.json_keywords));
								agencyTotal.setFw_keywords(fw_mass_keywords);
								String fw_mass_sendPersons =  jsObject.optString(ct.getResources().getString(R.string.json_sendPersons));
								agencyTotal.setFw_sendPersons(fw_mass_sendPersons);
								String fw_mass_reportYear =  jsObject.optString(ct.getResources().getString(R.string.json_reportYear));
								agencyTotal.setFw_reportYear(fw_mass_reportYear);
								String fw_mass_urgencyName =  jsObject.optString(ct.getResources().getString(R.string.json_urgencyName));
								agencyTotal.setFw_urgencyName(fw_mass_urgencyName);
								String fw_mass_reviewerId =  jsObject.optString(ct.getResources().getString(R.string.json_reviewerId));
								agencyTotal.setFw_reviewerId(fw_mass_reviewerId);
								String fw_mass_writerId =  jsObject.optString(ct.getResources().getString(R.string.json_writerId));
								agencyTotal.setFw_writerId(fw_mass_writerId);
								String fw_mass_organizeId =  jsObject.optString(ct.getResources().getString(R.string.json_organizeId));
								agencyTotal.setFw_organizeId(fw_mass_organizeId);

								String fw_mass_copyPersons =  jsObject.optString(ct.getResources().getString(R.string.json_copyPersons));
								agencyTotal.setFw_copyPersons(fw_mass_copyPersons);
								String fw_mass_documentNo =  jsObject.optString(ct.getResources().getString(R.string.json_documentNo));
								agencyTotal.setFw_documentNo(fw_mass_documentNo);
								String fw_mass_sendDate =  jsObject.optString(ct.getResources().getString(R.string.json_sendDate));
								agencyTotal.setFw_sendDate(fw_mass_sendDate);
								String fw_mass_serialNo =  jsObject.optString(ct.getResources().getString(R.string.json_serialNo));
								agencyTotal.setFw_serialNo(fw_mass_serialNo);
											break;
							// Meeting summary form: topic, date, document number, name and place.
							case R.string.meetingSummary:

								String meetTopic =  jsObject.optString(ct.getResources().getString(R.string.json_meetTopic));
								agencyTotal.setMeetTopic(meetTopic);
								String meetDate =  jsObject.optString(ct.getResources().getString(R.string.json_meetDate));
								agencyTotal.setMeetDate(meetDate);
								String docNo =  jsObject.optString(ct.getResources().getString(R.string.json_docNo));
								agencyTotal.setDocNo(docNo);
								String meetName =  jsObject.optString(ct.getResources().getString(R.string.json_meetName));
								agencyTotal.setMeetName(meetName);
								String meetPlace =  jsObject.optString(ct.getResources().getString(R.string.json_meetPlace));
								agencyTotal.setMeetPlace(meetPlace);


								break;
							// Reads only the file date and memo, storing them in the bg_ fields
							// that the in_report case also uses. A reader of this form's
							// AgencyTotal should therefore look at the bg_ getters.
							case R.string.enquiryRecorders:

								String enquiryRecorders_fileDate =  jsObject.optString(ct.getResources().getString(R.string.json_fileDate));
								agencyTotal.setBg_fileDate(enquiryRecorders_fileDate);
								String enquiryRecorders_memo =  jsObject.optString(ct.getResources().getString(R.string.json_memo));
								agencyTotal.setBg_memo(enquiryRecorders_memo);
								break;
							// Internal report form. It fills six bg_ fields, including the two
							// that enquiryRecorders shares.
							case R.string.in_report:

								String bg_category =  jsObject.optString(ct.getResources().getString(R.string.json_category));
								agencyTotal.setBg_category(bg_category);
								String bg_fileDate =  jsObject.optString(ct.getResources().getString(R.string.json_fileDate));
								agencyTotal.setBg_fileDate(bg_fileDate);
								String bg_memo =  jsObject.optString(ct.getResources().getString(R.string.json_memo));
								agencyTotal.setBg_memo(bg_memo);
								String bg_urgencyName =  jsObject.optString(ct.getResources().getString(R.string.json_urgencyName));
								agencyTotal.setBg_urgencyName(bg_urgencyName);
								String bg_fileNo =  jsObject.optString(ct.getResources().getString(R.string.json_fileNo));
								agencyTotal.setBg_fileNo(bg_fileNo);
								String bg_fromDepartment =  jsObject.optString(ct.getResources().getString(R.string.json_fromDepartment));
								agencyTotal.setBg_fromDepartment(bg_fromDepartment);
								break;
							// Sale contract form, using literal keys throughout. The id is read
							// with optInt, so an absent id becomes 0. The memo goes to the ht_
							// memo field shared with order_out.
							case R.string.saleContract:

								String contractNo =  jsObject.optString("contractNo");
								agencyTotal.setHt_contractNo(contractNo);

								String contractPrice =  jsObject.optString("contractPrice");
								agencyTotal.setHt_contractPrice(contractPrice);

								String oppositeUnit =  jsObject.optString("oppositeUnit");
								agencyTotal.setHt_oppositeUnit(oppositeUnit);
								String htmemo =  jsObject.optString("memo");
								agencyTotal.setHt_memo(htmemo);

								String instanceId =  jsObject.optString("instanceId");
								agencyTotal.setInstanceId(instanceId);

								int id =  jsObject.optInt("id");
								agencyTotal.setHt_id(id);

								break;

							// Purchase requisition form. Its eleven fields all go to
							// purchaseRequisition_ setters, and the price and count stay strings
							// as sent.
							case R.string.purchaseRequisition:

								String purchaseRequisition_categoryName =  jsObject.optString(ct.getResources().getString(R.string.json_categoryName));
								agencyTotal.setPurchaseRequisition_categoryName(purchaseRequisition_categoryName);

								String allPrice =  jsObject.optString(ct.getResources().getString(R.string.json_allPrice));
								agencyTotal.setPurchaseRequisition_allPrice(allPrice);

								String purchaseRequisition_useRange =  jsObject.optString(ct.getResources().getString(R.string.json_useRange));
								agencyTotal.setPurchaseRequisition_useRange(purchaseRequisition_useRange);

								String applierId =  jsObject.optString(ct.getResources().getString(R.string.json_applierId));
								agencyTotal.setPurchaseRequisition_applierId(applierId);

								String needDate =  jsObject.optString(ct.getResources().getString(R.string.json_needDate));
								agencyTotal.setPurchaseRequisition_needDate(needDate);

								String reason =  jsObject.optString(ct.getResources().getString(R.string.json_reason));
								agencyTotal.setPurchaseRequisition_reason(reason);

								String organizeId =  jsObject.optString(ct.getResources().getString(R.string.json_organizeId));
								agencyTotal.setPurchaseRequisition_organizeId(organizeId);

								String goodsCount =  jsObject.optString(ct.getResources().getString(R.string.json_goodsCount));
								agencyTotal.setPurchaseRequisition_goodsCount(goodsCount);

								String goodsName =  jsObject.optString(ct.getResources().getString(R.string.json_goodsName));
								agencyTotal.setPurchaseRequisition_goodsName(goodsName);

								String version =  jsObject.optString(ct.getResources().getString(R.string.json_version));
								agencyTotal.setPurchaseRequisition_version(version);

								String applyDate =  jsObject.optString(ct.getResources().getString(R.string.json_applyDate));
								agencyTotal.setPurchaseRequisition_applyDate(applyDate);

								break;
							// Internal order form. All eight values go to the zdps_ setters, with
							// category, urgency, departments, attner and memo keys shared with
							// other forms.
							case R.string.order_in:



								String zdps_leibie =  jsObject.optString(ct.getResources().getString(R.string.json_leibie));
								agencyTotal.setZdps_leibie(zdps_leibie);
								String zdps_category =  jsObject.optString(ct.getResources().getString(R.string.json_category));
								agencyTotal.setZdps_category(zdps_category);
								String zdps_orderNo =  jsObject.optString(ct.getResources().getString(R.string.json_orderNo));
								agencyTotal.setZdps_orderNo(zdps_orderNo);
									String zdps_orderDate =  jsObject.optString(ct.getResources().getString(R.string.json_orderDate));
								agencyTotal.setZdps_orderDate(zdps_orderDate);
									String zdps_urgencyName =  jsObject.optString(ct.getResources().getString(R.string.json_urgencyName));
								agencyTotal.setZdps_urgencyName(zdps_urgencyName);
									String zdps_involvedDeps =  jsObject.optString(ct.getResources().getString(R.string.json_involvedDeps));
								agencyTotal.setZdps_involvedDeps(zdps_involvedDeps);
									String zdps_attner =  jsObject.optString(ct.getResources().getString(R.string.json_attner));
								agencyTotal.setZdps_attner(zdps_attner);
									String zdps_memo =  jsObject.optString(ct.getResources().getString(R.string.json_memo));
								agencyTotal.setZdps_memo(zdps_memo);
									break;
							// Contract registration form. It writes the same ht_ fields as
							// saleContract, but with keys taken from resources instead of
							// literals.
							case R.string.order_out:
								//合同登记

								String ht_oppositeUnit =  jsObject.optString(ct.getResources().getString(R.string.json_oppositeUnit));
								agencyTotal.setHt_oppositeUnit(ht_oppositeUnit);

								String ht_involvedDeps =  jsObject.optString(ct.getResources().getString(R.string.json_involvedDeps));
								agencyTotal.setHt_involvedDeps(ht_involvedDeps);

								String ht_foreignName =  jsObject.optString(ct.getResources().getString(R.string.json_foreignName));
								agencyTotal.setHt_foreignName(ht_foreignName);

								String ht_attner =  jsObject.optString(ct.getResources().getString(R.string.json_attner));
								agencyTotal.setHt_attner(ht_attner);

								String ht_contractPeriod =  jsObject.optString(ct.getResources().getString(R.string.json_contractPeriod));
								agencyTotal.setHt_contractPeriod(ht_contractPeriod);

								String ht_contractPrice =  jsObject.optString(ct.getResources().getString(R.string.json_contractPrice));
								agencyTotal.setHt_contractPrice(ht_contractPrice);

								String ht_category =  jsObject.optString(ct.getResources().getString(R.string.json_category));
								agencyTotal.setHt_category(ht_category);
								String ht_indexNo =  jsObject.optString(ct.getResources().getString(R.string.json_indexNo));
								agencyTotal.setHt_indexNo(ht_indexNo);
								String ht_memo =  jsObject.optString(ct.getResources().getString(R.string.json_memo));
								agencyTotal.setHt_memo(ht_memo);
								String ht_contractType =  jsObject.optString(ct.getResources().getString(R.string.json_contractType));
								agencyTotal.setHt_contractType(ht_contractType);

								break;
							// Payment application form. Twelve values go to dedicated setters, and
							// the memo is read twice so it also lands in a bg_ field.
							case R.string.paymentApplication:



								String payAmount =  jsObject.optString(ct.getResources().getString(R.string.json_payAmount));
								agencyTotal.setPayAmount(payAmount);
								String memo =  jsObject.optString(ct.getResources().getString(R.string.json_memo));
								agencyTotal.setMemo(memo);
								String receiver =  jsObject.optString(ct.getResources().getString(R.string.json_receiver));
								agencyTotal.setReceiver(receiver);
								String piCode =  jsObject.optString(ct.getResources().getString(R.string.json_piCode));
								agencyTotal.setPiCode(piCode);
								String receiveBy =  jsObject.optString(ct.getResources().getString(R.string.json_receiveBy));
								agencyTotal.setReceiveBy(receiveBy);
								String bankCode =  jsObject.optString(ct.getResources().getString(R.string.json_bankCode));
								agencyTotal.setBankCode(bankCode);
								String process =  jsObject.optString(ct.getResources().getString(R.string.json_process));
								agencyTotal.setProcess(process);
								String signDate =  jsObject.optString(ct.getResources().getString(R.string.json_signDate));
								agencyTotal.setSignDate(signDate);
								String payWay =  jsObject.optString(ct.getResources().getString(R.string.json_payWay));
								agencyTotal.setPayWay(payWay);
								String payDate =  jsObject.optString(ct.getResources().getString(R.string.json_payDate));
								agencyTotal.setPayDate(payDate);
								String poCode =  jsObject.optString(ct.getResources().getString(R.string.json_poCode));
								agencyTotal.setPoCode(poCode);
								String payPlan =  jsObject.optString(ct.getResources().getString(R.string.json_payPlan));
								agencyTotal.setPayPlan(payPlan);

								// Reads the memo key a second time and stores it in bg_memo, so
								// getMemo and getBg_memo return the same text for this form.
								String paymentApplication_memo =  jsObject.optString(ct.getResources().getString(R.string.json_memo));
								agencyTotal.setBg_memo(paymentApplication_memo);

								break;
							// Purchase application form. Two header fields, then up to ten
							// numbered order rows flattened into keys on the same JSON object.
							case R.string.purchaseApplication:



								//合同单号
								String purchaseApplication_contractNo =  jsObject.optString(ct.getResources().getString(R.string.json_contractNo));
								agencyTotal.setContract_number(purchaseApplication_contractNo);
								//申请日期
								String purchaseApplication_applyDate =  jsObject.optString(ct.getResources().getString(R.string.json_applyDate));
								agencyTotal.setApply_date(purchaseApplication_applyDate);




								// Always a non-null list for this form, possibly empty, unlike the
								// check lists above, which can be null.
								List<OrderDemands> orderDemandses = new ArrayList<>();
								//添加订货需求列表
								for (int k = 1; k <= 10; k++ ){
									OrderDemands orderDemands = new OrderDemands();
									//订货需求
									String purchaseApplication_orderNo =  jsObject.optString(ct.getResources().getString(R.string.json_orderNo)+k);
									orderDemands.setNumber(purchaseApplication_orderNo);
									//合同货号
									String purchaseApplication_typeCode =  jsObject.optString(ct.getResources().getString(R.string.json_typeCode)+k);
									orderDemands.setNumber_in_contract(purchaseApplication_typeCode);
									//订货数量
									String purchaseApplication_orderCount =  jsObject.optString(ct.getResources().getString(R.string.json_orderCount)+k);
									orderDemands.setOrder_number(purchaseApplication_orderCount);
									//品牌要求
									String purchaseApplication_brand =  jsObject.optString(ct.getResources().getString(R.string.json_brand)+k);
									orderDemands.setBrand_demand(purchaseApplication_brand);
									//交货日期
									String purchaseApplication_handOverDate =  jsObject.optString(ct.getResources().getString(R.string.json_handOverDate)+k);
									orderDemands.setDeliver_date(purchaseApplication_handOverDate);
									//技术要求/备注
									String purchaseApplication_techMemo =  jsObject.optString(ct.getResources().getString(R.string.json_techMemo)+k);

									// optString returns "" for a missing key, so an empty order
									// number marks an unused slot. For example, if slots 1 and 3
									// are filled and 2 and 4 to 10 are empty, the list holds two
									// rows in the order slot 1 then slot 3, with no placeholder
									// for the gap.
									if(orderDemands.getNumber() != null && !orderDemands.getNumber().isEmpty()){
										orderDemands.setDemand_and_memo(purchaseApplication_techMemo);
										orderDemandses.add(orderDemands);
									}


								}
								// The list is stored even when no slot qualified.
								agencyTotal.setOrderDemandsList(orderDemandses);
								break;
							// Both training kinds share one branch and read the same literal keys,
							// so they produce identically shaped AgencyTotal objects.
							case R.string.technologyTrain:
							case R.string.unTechnologyTrain:
								//培训申请单
								//申请人
								String applier = jsObject.optString("applierName");
								agencyTotal.setApplierName(applier);


								//申请时间
								String date = jsObject.optString("applyDate");
								agencyTotal.setApplierDate(date);

								//所属部门
								String organizeName = jsObject.optString("organizeName");
								agencyTotal.setOrganizeName(organizeName);


								//所属职位
								String structureName = jsObject.optString("structureName");
								agencyTotal.setStructureName(structureName);

								//培训名称
								String className = jsObject.optString("className");
								agencyTotal.setClassName(className);

								//培训地点
								String trainPlace = jsObject.optString("trainPlace");
								agencyTotal.setTrainPlace(trainPlace);

								//培训资费
								String trainMoney = jsObject.optString("trainMoney");
								agencyTotal.setTrainMoney(trainMoney);

								//培训机构
								String trainUnit = jsObject.optString("trainUnit");
								agencyTotal.setTrainUnit(trainUnit);

								//培训开始日期
								String trainStart = jsObject.optString("trainStart");
								agencyTotal.setTrainStart(trainStart);

								//培训结束日期
								String trainEnd = jsObject.optString("trainEnd");
								agencyTotal.setTrainEnd(trainEnd);

								//证书类型
								String certType = jsObject.optString("certType");
								agencyTotal.setCertType(certType);


								//费用类别
								String moneyType = jsObject.optString("moneyType");
								agencyTotal.setMoneyType(moneyType);

								//申请原因
								String trainreason = jsObject.optString("reason");
								// The literal key "reason" is also a resource-based key in the
								// purchase requisition case, but here it is stored through
								// setReason.
								agencyTotal.setReason(trainreason);

								//差旅费
								String outMoney = jsObject.optString("outMoney");
								agencyTotal.setOutMoney(outMoney);
								//社保
								String allMoney = jsObject.optString("allMoney");
								agencyTotal.setAllMoney(allMoney);
								//教材费
								String innMoney = jsObject.optString("innMoney");
								agencyTotal.setInMoney(innMoney);
								//交通费
								String trafficMoney = jsObject.optString("trafficMoney");
								agencyTotal.setTrafficMoney(trafficMoney);



								break;
							// An unknown Type sets nothing, and the empty AgencyTotal built above
							// is still kept.
							default:
								break;
						}
					}
				}
				// Only the AgencyTotal built for the last element of the custom-data array reaches
				// the instance, because each pass of the loop above replaces it. The result is
				// null when the array is missing or empty.
				agencyInstance.setAgencyTotal(agencyTotal);


			} catch (JSONException e) {
				// Drops any partly filled result, so callers see only null or an object that
				// finished parsing. The top-level text and the manager-checked flag are the only
				// sources of this exception here.
				agencyInstance = null;
				e.printStackTrace();
			}
		}
		// Null in exactly two cases: empty input, or a JSONException during parsing. Other runtime
		// exceptions are not caught here and reach the caller.
		return agencyInstance;
	}

}
