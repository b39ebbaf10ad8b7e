/*
 * Parses an activity-detail JSON object into an ActItemBean. It reads five boolean flags, then
 * maps three arrays into attender, club-info and register lists. Each item's person name is taken
 * from its nested attender, manager or reger object. Absent keys fall back to the optX defaults:
 * false, 0 or "".
 */
package com.caltatra.hb.util;

import android.content.Context;

import com.caltatra.hb.entity.act.ActAttenders;
import com.caltatra.hb.entity.act.ActBaseInfo;
import com.caltatra.hb.entity.act.ActItemBean;
import com.caltatra.hb.entity.act.ActRegisters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：把从网上获得的json数据转换层活动详情项目
 */
public class JsonActDetail {
	//json对象获取活动详细资料
	public static ActItemBean jsonActDetail(Context context, String data){
		ActItemBean aib = null;
		// Returns null when context is null; otherwise returns a bean even if parsing stops part
		// way. A missing list, attender, reger or person leaves that part empty.
		if(context != null){
			try{
				aib = new ActItemBean();
				JSONObject jso = new JSONObject(data);
				//判断是否是社团负责人
				boolean _IsManager = jso.optBoolean("_IsManager",false);
				aib.set_IsManager(_IsManager);
				//判断是否注册
				boolean _Reged = jso.optBoolean("_Reged", false);
				aib.set_Reged(_Reged);
				//判断是否可签到
				boolean _CanSign = jso.optBoolean("_CanSign",false);
				aib.set_CanSign(_CanSign);
				//判断是否可注册
				boolean _CanReg = jso.optBoolean("_CanReg",false);
				aib.set_CanReg(_CanReg);
				//是否已经签到
				boolean _Signed = jso.optBoolean("_Signed", false);
				aib.set_Signed(_Signed);
				
				// optJSONArray returns null when the key is absent, which reads as an empty list.
				JSONArray _attArray = jso.optJSONArray("_Attenders");
				ArrayList<ActAttenders> _Attenders = new ArrayList<ActAttenders>();
				// The null check in the loop condition lets an absent array give an empty list
				// without a separate branch.
				for (int i = 0; _attArray != null && i < _attArray.length(); i++) {
					// 获取attender项
					JSONObject attItem = _attArray.optJSONObject(i);
					ActAttenders actAtt = new ActAttenders();

					// 签到处
					String attLocation = attItem.optString("attLocation");
					actAtt.setAttLocation(attLocation);
					// 获取参与项ID
					int attId = attItem.optInt("attId");
					actAtt.setAttId(attId);
					// 获取签到时间
					String attTime = attItem.optString("attTime");
					actAtt.setAttTime(attTime);
					
					// 是否已经注册
					int hasReged = attItem.optInt("hasReged");
					actAtt.setHasReged(hasReged);
					
					// 获取参与者信息
					JSONObject jsonAtt = attItem.optJSONObject("attender");

					// 获取参与者个人信息
					JSONObject jsonPer = jsonAtt == null ? null : jsonAtt.optJSONObject("person");
					// 获取姓名
					if (jsonPer != null) {
						String personName = jsonPer.optString("personName");
						actAtt.setPersonName(personName);
					}

					// Entries keep the order of the JSON array.
					_Attenders.add(actAtt);
				}
				
				aib.set_Attenders(_Attenders);
				// Each club element becomes one ActBaseInfo; status defaults to 0 when absent.
				JSONArray _clubArray = jso.optJSONArray("_ClubInfor");
				List<ActBaseInfo> _ClubInfor = new ArrayList<ActBaseInfo>();
				for (int i = 0; _clubArray != null && i < _clubArray.length(); i++) {
					ActBaseInfo abi = new ActBaseInfo();

					JSONObject jsonClub = _clubArray.optJSONObject(i);
					
					int actId = jsonClub.optInt("actId");
					abi.setActId(actId);

					String actItem = jsonClub.optString("actItem");
					abi.setActItem(actItem);

					String toTime = jsonClub.optString("toTime");
					abi.setToTime(toTime);

					String actPlace = jsonClub.optString("actPlace");
					abi.setActPlace(actPlace);
					
					String actRule = jsonClub.optString("actRule");
					abi.setActRule(actRule);

					String actTime = jsonClub.optString("actTime");
					abi.setActTime(actTime);

					String actTitle = jsonClub.optString("actTitle");
					abi.setActTitle(actTitle);

					String cutDate = jsonClub.optString("cutDate");
					abi.setCutDate(cutDate);

					String mainPic = jsonClub.optString("mainPic");
					abi.setMainPic(mainPic);

					String memo = jsonClub.optString("memo");
					abi.setMemo(memo);

					String registerWay = jsonClub.optString("registerWay");
					abi.setRegisterWay(registerWay);

					int status = jsonClub.optInt("status");
					abi.setStatus(status);
					
					String twoPic = jsonClub.optString("twoPic");
					abi.setTwoPic(twoPic);

					// The manager's person name is set only when both nested objects exist;
					// otherwise personName stays unset.
					JSONObject jsonManager = jsonClub.optJSONObject("manager");
					if(jsonManager != null)
					{
						// 获取姓名
						JSONObject jsonPerson = jsonManager.optJSONObject("person");
						if(jsonPerson != null){
							String personName = jsonPerson.optString("personName");
							abi.setPersonName(personName);
						}
					}					
					
					_ClubInfor.add(abi);
				}
				
				// Set after the loop, so a JSONException raised inside it leaves the bean without
				// club info or registers.
				aib.set_ClubInfor(_ClubInfor);
				
				JSONArray _regArray = jso.optJSONArray("_Registers");
				ArrayList<ActRegisters> _Registers = new ArrayList<ActRegisters>();
				for (int i = 0; _regArray != null && i < _regArray.length(); i++) {
					// 获取register项
					ActRegisters art = new ActRegisters();
					JSONObject jsonReg = _regArray.optJSONObject(i);
					
					String regTime = jsonReg.optString("regTime");
					art.setRegTime(regTime);
					
					// As with attenders, a missing reger or person leaves personName unset.
					JSONObject jsoReger = jsonReg.optJSONObject("reger");
					JSONObject jsonPerson = jsoReger == null ? null : jsoReger.optJSONObject("person");
					
					if (jsonPerson != null) {
						String personName = jsonPerson.optString("personName");
						art.setPersonName(personName);
					}
					
					// regId is read after the name; the order of these reads does not matter.
					int regId = jsonReg.optInt("regId");
					art.setRegId(regId);
					
					_Registers.add(art);
				}
				aib.set_Registers(_Registers);
			}catch(JSONException e){
				// The exception is only printed, and the bean is returned with what was set before
				// it.
				e.printStackTrace();
			}
		}
		
		return aib;
	}
}
