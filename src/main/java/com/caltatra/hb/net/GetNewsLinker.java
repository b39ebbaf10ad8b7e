/*
 * Builds a paged list query of seven name/value pairs whose method, second pair and sort field
 * depend on the content type id given at construction. By default it asks for the announcement
 * method with categoryId set to id, sorted by creation time. The types handled in the switch
 * instead ask for the left-content method with a flow id from StrGroup.left_flowId and the
 * left-content sort field. Every case keeps 20 rows, search off and descending order, and addPage
 * and resetPage rebuild the URL with the new page.
 */
package com.caltatra.hb.net;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.framework.ContentManager;

public class GetNewsLinker extends AbsLinker{
	
	private int mPage = 0;
	/**
	 * Content type from ContentManager; it picks the request shape in buildArgs and, in the
	 * default case, is sent as the category id.
	 */
	private int id;
	
	public GetNewsLinker(String url, LinkListener listener, int id) {
		super(url, listener);
		this.id = id;
		
		// id must be assigned before this call, because buildArgs reads it.
		buildArgs();
	}
	
	private final void buildArgs(){
		String[] args = {StrGroup.paramArgs[StrGroup.PARAMS_ARGS_METHOD],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_CATEGORYID],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SEARCHABLE],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_ROWS],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_PAGE],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SIDX],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SORD]
			};
		String[] values = {StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_GET_ANNOUNCEMENT],
						String.valueOf(id),
						StrGroup.paramValues[StrGroup.PARAMS_VALUES_SEARCH_FALSE],
						StrGroup.paramValues[StrGroup.PARAMS_VALUES_ROWS_20],
						String.valueOf(mPage),
						StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_CREATE_TIME],
						StrGroup.paramValues[StrGroup.PARAMS_VALUES_SORD_DESC]};				
		
		// Only indices 0, 1 and 5 change per case; args and values stay aligned by index, so
		// setParams pairs them correctly.
		switch (id) {
		// Example: TYPE_DISPATCH_MESSAGE_ADMIN sends the left-content method, renames the second
		// parameter to the flow id name with left_flowId[FLOWID_ADMIN_DISPATH_MANAGE] as its
		// value, and sorts by the left-content field. Search off, 20 rows, the current page and
		// descending order stay as they were.
		case ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_ADMIN_DISPATH_MANAGE]);	//管理办公
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_DISPATCH_MESSAGE_MASS:			
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_MASS_DISPATH_MANAGE]);	//质量管理
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		// These are the same three replacements as above, and only the left_flowId index differs;
		// the same holds for each later case except 44.
		case ContentManager.TYPE_PURCHASE_APPLICATION:		//采购申请
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_PURCHASE_APPLICATION]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_ENQUIRY_RECORDERS:			//询价登记
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_ENQUIRY_RECORDERS]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_PURCHASE_REQUISITION:		//购销合同
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_PURCHASE_REQUISITION]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_BUSINESS_TRIPAPPLICATION:	//公务出差
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_BUSINESS_TRIPAPPLICATION]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_PAYMENT_APPLICATION:		//货款预支
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_PAYMENT_APPLICATION]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_MEETING_SUMMARY:			//会议纪要	
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_MEETING_SUMMARY]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		// Keeps the announcement method and creation-time sort but nulls the second pair, which
		// setParams then skips, so neither a category nor a flow id is sent.
		case 44:
			args[1] = null;
			values[1] = null;
			break;
		
		case ContentManager.TYPE_INCOMING_MANAGE_ADMIN:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_ADMIN_INCOMING_MANAGE]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			
			break;
		case ContentManager.TYPE_INCOMING_MANAGE_MASS:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_MASS_INCOMING_MANAGE]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_CONTRACT_EXAMINE:						//合同会签
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_CONRACT_APPROVE]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		
		case ContentManager.TYPE_INSTITUTION_REVIEW:				//规章制度
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_RULE_REVIEW]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_INTERNAL_REPORT:
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_IN_REPORT]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_SALE_CONTRACT:				//销售合同
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_SALE_CONTRACT]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_TECHNOLOGY_TRAIN:				//生产技术
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_TECHNOLOGY_TRAIN]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;
		case ContentManager.TYPE_UNTECHNOLOGY_TRAIN:				//员工教育
			values[0] = StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT];
			args[1] 	= StrGroup.paramArgs[StrGroup.PARAMS_ARGS_FLOWID];
			values[1] 	= String.valueOf(StrGroup.left_flowId[StrGroup.FLOWID_UNTECHNOLOGY_TRAIN]);
			values[5]	= StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_LEFTCONTENT];
			break;

		// Any id without a case keeps the announcement request with categoryId equal to id.
		default:
			break;
		}
		
		
		
		// Runs from the constructor and after each page change, so mUrl reflects the current id
		// and mPage.
		setParams(args, values);
	}
	
	public void addPage(){
		// The page goes up from its current value, so two calls after construction request page 2.
		mPage += 1;
		
		buildArgs();
	}
	
	public void resetPage(){
		// Resets to 1, not to the initial 0, then rebuilds the URL.
		mPage = 1;
		buildArgs();
	}
	
	
	@Override
	public void release() {
		// The URL cleared by super.release is rebuilt at page 1, while the listener stays null, so
		// a later run delivers nothing.
		super.release();
		
		resetPage();
	}
}
