/*
 * Menu fragment: a subclass supplies a layout and fills a map from view ids to content types, and
 * this class turns clicks on those views into content switches on the hosting FrameActivity. On
 * resume it reads the activity's current content type and marks the matching entries, by selected
 * state on mapped views and by a background on the ll_btn_ rows paired in lins_arr and left_arr.
 */
package com.caltatra.hb.framework.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.framework.FrameActivity;

/**
 * The fragment is itself the click listener, so every configured view shares onClick and is told
 * apart by its id.
 */
public abstract class AbsMenu extends Fragment implements View.OnClickListener , JudgeIsFocus{
		
	/**
	 * Root of the inflated layout; every lookup by id goes through it, so it must be set before
	 * initViews or resetFocus run.
	 */
	private View mView;
	private FrameActivity mActivity;
	/**
	 * View id to content type; a fresh map is built in each onCreateView, so a recreated view does
	 * not keep old entries.
	 */
	private SparseIntArray mConfig;
	
	LinearLayout
		ruleBG, contBG,inReBG,
		dispMBG,
		dispIBG;
	
	LinearLayout lins [] = new LinearLayout[5];
	
	/**选中按钮的id*/
	int[] 
	lins_arr={
		/*合同会签*/R.id.ll_btn_cont,
		/*质量管理*/R.id.ll_btn_dispM_admin,R.id.ll_btn_dispM_mass,
		/*内部办公*/R.id.ll_btn_dispI_admin,R.id.ll_btn_dispI_mass,
		/*总经办批阅*/R.id.ll_btn_inRe,
		/*规章制度*/R.id.ll_btn_rule,

		/*采购申请*/R.id.ll_btn_purchaseApplication,
		/*询价登记*/R.id.ll_btn_enquiryRecorders,
		/*购销合同*/R.id.ll_btn_purchaseRequisition,
		/*公务出差*/R.id.ll_btn_businessTripApplication,
		/*货款预支*/R.id.ll_btn_paymentApplication,
		/*会议纪要*/R.id.ll_btn_meetingSummary,
		/*销售合同*/R.id.ll_btn_saleContract,
		/*员工教育*/R.id.ll_btn_technologyTrain,R.id.ll_btn_untechnologyTrain
	};
	
	/**与lins_arr一一对应的内容类型*/
	int[] left_arr = {
		ContentManager.TYPE_CONTRACT_EXAMINE,
		ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN, ContentManager.TYPE_DISPATCH_MESSAGE_MASS,
		ContentManager.TYPE_INCOMING_MANAGE_ADMIN, ContentManager.TYPE_INCOMING_MANAGE_MASS,
		ContentManager.TYPE_INTERNAL_REPORT,
		ContentManager.TYPE_INSTITUTION_REVIEW,
		ContentManager.TYPE_PURCHASE_APPLICATION,
		ContentManager.TYPE_ENQUIRY_RECORDERS,
		ContentManager.TYPE_PURCHASE_REQUISITION,
		ContentManager.TYPE_BUSINESS_TRIPAPPLICATION,
		ContentManager.TYPE_PAYMENT_APPLICATION,
		ContentManager.TYPE_MEETING_SUMMARY,
		ContentManager.TYPE_SALE_CONTRACT,
		ContentManager.TYPE_TECHNOLOGY_TRAIN, ContentManager.TYPE_UNTECHNOLOGY_TRAIN
	};
	
	// 配置初始化
	protected abstract void config(SparseIntArray config);
	// 获取布局文件
	protected abstract int getLayout();
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(getLayout(), container, false);
		// The cast throws ClassCastException if any other activity type hosts this fragment.
		mActivity = (FrameActivity) getActivity();
		
		mConfig = new SparseIntArray();
		// The map must be filled before initViews reads it.
		config(mConfig);
		initViews();
		
		return mView;
	}
	
	private void initViews(){		
		if(mConfig != null){
			int size = mConfig.size();
			
			// Only ids in the map get a listener; an id the inflated layout lacks gives null from
			// findViewById and is skipped.
			for(int i=0; i<size; i++){
				int key = mConfig.keyAt(i);
				
				View view = mView.findViewById(key);
				
				if(view != null){
					view.setOnClickListener(this);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {		
		if(mConfig != null && v != null){
			int id = v.getId();
			
			// SparseIntArray.get returns 0 for an id not in the map, so the test below ignores
			// unconfigured views and configured types must be positive.
			int type = mConfig.get(id);
			
			if(type > 0){
				if(mActivity != null){
					mActivity.switchContent(type);
					mActivity.closeMenu();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-marking here keeps the highlight matching whatever content the activity shows at
		// resume time.
		resetFocus();
	}
	
	
	public final void resetFocus(){
		
		if(mActivity != null && mConfig != null){
			int type = mActivity.getContentType();
			
			// A current type of 0 or less leaves every view as it was.
			if(type > 0){
				int size = mConfig == null ? 0 : mConfig.size();
				 
				JudgeIsFocus(type);

				
				for(int i=0; i<size; i++){
					int key = mConfig.keyAt(i);
					
					View view = mView.findViewById(key);
					
					if(view != null){
						// Exactly the views whose mapped type equals the current type end up
						// selected. For example, TYPE_SALE_CONTRACT selects only btn_saleContract
						// in the left menu.
						if(mConfig.get(key) == type){
							view.setSelected(true);
						}else{	
							view.setSelected(false);
						}
					}
				}
			}
		}
	}
	
	/**判断是主菜单还是子菜单是否获得焦点*/
	public void 
	JudgeIsFocus(int type) {
			// lins_arr and left_arr pair by index, 16 entries each: the view lins_arr[j] gets
			// left_back when type equals left_arr[j], and its background is cleared otherwise.
			for (int j = 0; j < left_arr.length; j++) {
	            // Any exception, such as a NullPointerException when this layout has no view with
	            // lins_arr[j], is dropped and the loop goes on.
	            try {
					if (type == left_arr[j]){
						mView.findViewById(lins_arr[j]).setBackgroundDrawable(getResources().getDrawable(R.drawable.left_back));
	                }else{
	                	mView.findViewById(lins_arr[j]).setBackgroundDrawable(null);
	                }
				} catch (Exception e) {
				}
	        }
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v("sunzhenxing", "onHiddenChanged");
	}
}
