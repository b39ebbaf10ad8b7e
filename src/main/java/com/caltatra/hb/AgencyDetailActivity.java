/*
 * Shows the detail of one workflow item, picked by the instance id and type passed in the
 * launching Intent, and lets the user send a review opinion on it. onCreate reads the extras, maps
 * the type to a title string resource kept in the field type, and starts a load through
 * AgencyDetailUtil, passing itself as the receiver. The reply comes back through the LinkListener
 * callback toUI. If the reply holds _RtnTag with value 1, the screen restarts; otherwise
 * JsonAgencyFlow parses it into an AgencyInstance, and displayContent fills a form panel chosen by
 * type and a review-history panel. onClick moves between up to three stacked panels, and
 * submitOpinions sends the typed text with a tag taken from the check flags that
 * judgeIsDisplayThirdContent caches.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.hb.entity.agency.AgencyCheckInfors;
import com.caltatra.hb.entity.agency.AgencyCheckPerson;
import com.caltatra.hb.entity.agency.AgencyInstance;
import com.caltatra.hb.entity.agency.AgencyTotal;
import com.caltatra.hb.entity.agency.OrderDemands;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AgencyDetailUtil;
import com.caltatra.hb.util.DownloadUtils;
import com.caltatra.hb.util.DpUtil;
import com.caltatra.hb.util.JsonAgencyFlow;
import com.caltatra.hb.util.SubmitOpinionsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgencyDetailActivity extends Activity implements LinkListener, OnClickListener {

	/**
	 * Left padding in dp for the layer-name label in the review panel. It is converted with
	 * DpUtil.dpChangePx before use.
	 */
	private static final int LEFT_PADDING = 10;
	/**
	 * Left and right margin of the divider drawn between reviewers. It is applied as raw pixels
	 * and is not converted from dp.
	 */
	private static final int DIVIDER_MARGIN = 25;
	private static final int MARGIN_10 = 10;
	/**
	 * Left padding in dp of each layer's content box in the review panel.
	 */
	private static final int LIN_CONTENT_LEFT_PADDING = 30;
	/**二级内容左边文字大小*/
	private static final int TXT_SIZE = 13;
	/**
	 * Width in dp of the layer-name label column in the review panel.
	 */
	private static final int VIEW_WIDTH = 40;
	/**二级内容每组的顶部间距*/
	private static final int LINE_TOP_MARGIN = 5;
	/**二级内容内部右边文字左边距*/
	private static final int TXT_CONTENT_LEFT_PADDING = 20;
	/**
	 * Bottom padding in raw pixels under each reviewer's name line and comment line.
	 */
	private static final int TXT_CONTENT_BOTTOM_PADDING = 10;
	/**
	 * Values sent as the submit tag. The tag is 1 when the instance allows ordinary checking and 2
	 * when it allows only department checking; divide_tag stays 0 when neither flag is set.
	 */
	private static final int IS_CANCHECK_TAG = 1;
	private static final int IS_CANDEPCHECK_TAG = 2;
	/**
	 * Left margin in dp of each attachment row inside a reviewer block. It is converted through
	 * dp2px.
	 */
	private static final int IMAGE_CONTENT_LEFT_PADDING = 25;
	/**
	 * Paddings in raw pixels around the department-check lines and attachment lines in the form
	 * panel.
	 */
	private static final int ATTACH_TXT_TOP_PADDING = 5;
	private static final int ATTACH_TXT_LEFT_PADDING = 10;
	
	/**
	 * Tag handed to SubmitOpinionsUtil. submitOpinions sets it just before each submit and resets
	 * it to 0 right after.
	 */
	private int divide_tag = 0;
	
	/**
	 * Title bar text, plus the loading label that toUI turns into a failure message when the reply
	 * is null.
	 */
	private TextView txt_agency_title, tvLoading;
	/**
	 * Containers that receive generated content: the first takes the inflated form for the type,
	 * the second takes one row per review layer.
	 */
	private LinearLayout first_content_parent, second_content_parent;
	private Button btn_second_open, btn_second_close, btn_third_open,
			btn_third_close, btn_agency_submit;
	private EditText et_agency_input;
	
	private ImageButton agency_btn_back;
	/**
	 * The three stacked panels whose visibility onClick switches so that one of them is shown at a
	 * time.
	 */
	private FrameLayout first_content, second_content, third_content;

	/**
	 * Instance id from the launching Intent, or 0 when the extra is missing. It goes to both the
	 * loader and the submitter and is carried over when the screen restarts.
	 */
	private int instanceId = 0;
	/**
	 * Parsed detail, which stays null until toUI parses a detail reply. The display code, panel
	 * toggling and submit all read from it.
	 */
	private AgencyInstance _agencyInstance = null;
	private AgencyDetailUtil agencyDetailUtil;
	/**
	 * agency_detail_load is the loading overlay and rel_test is the content area.
	 * displaySecondContent swaps them once the detail has been drawn.
	 */
	private RelativeLayout agency_detail_load, rel_test;
	private ProgressBar pbLoading;
	
	/**
	 * Submitter for the typed opinion. A new one is built on every submit.
	 */
	private SubmitOpinionsUtil mUtil;

	/**
	 * Raw type extra from the Intent, 0 when missing. judgeType maps it to the string resource id
	 * kept in type.
	 */
	private int mType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because Android rejects window feature requests
		// once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		instanceId = this.getIntent().getIntExtra("instanceId", 0);
		mType = this.getIntent().getIntExtra("type", 0);
		setContentView(R.layout.agency_detail_layout);
		
		// judgeType looks up the title view, so it needs the layout inflated above. It also has to
		// set type before any reply reaches toUI, because parsing and form selection both read
		// that field.
		judgeType();

		// initViews starts the network load, so it runs after the type is known.
		initViews();
		
		initAnimation();
	}

	private AlphaAnimation animation;
	private void initAnimation() {
		// Fade from 30% to full opacity over 300 ms. With setFillAfter(false), the view goes back
		// to its own alpha when the fade ends.
		animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setFillAfter(false);
		animation.setDuration(300);
	}

	/**
	 * Maps the ContentManager type constant to a string resource id, which becomes the title. The
	 * same id is stored in type, where it is the switch key in displayFirstContent and is passed
	 * to JsonAgencyFlow. If mType matches no case, type stays 0, the title keeps its layout text,
	 * and displayFirstContent later draws no form.
	 */
	private void judgeType() {

		txt_agency_title = (TextView) findViewById(R.id.txt_agency_title);

		if (mType == ContentManager.TYPE_INCOMING_MANAGE_ADMIN) {
			type = R.string.dispatch_incoming_admin;
			txt_agency_title.setText(R.string.dispatch_incoming_admin);
		} else if (mType == ContentManager.TYPE_INCOMING_MANAGE_MASS) {
			type = R.string.dispatch_incoming_mass;
			txt_agency_title.setText(R.string.dispatch_incoming_mass);
		} else if (mType == ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN) {
			type = R.string.dispatch_manage_admin;
			txt_agency_title.setText(R.string.dispatch_manage_admin);
		} else if (mType == ContentManager.TYPE_DISPATCH_MESSAGE_MASS) {
			type = R.string.dispatch_manage_mass;
			txt_agency_title.setText(R.string.dispatch_manage_mass);
		} else if (mType == ContentManager.TYPE_CONTRACT_EXAMINE) {
			type = R.string.order_out;
			txt_agency_title.setText(R.string.order_out);
		} else if (mType == ContentManager.TYPE_INSTITUTION_REVIEW) {
			type = R.string.order_in;
			txt_agency_title.setText(R.string.order_in);
		} else if (mType == ContentManager.TYPE_INTERNAL_REPORT) {
			type = R.string.in_report;
			txt_agency_title.setText(R.string.in_report);
		} else if (mType == ContentManager.TYPE_PURCHASE_APPLICATION) {
			type = R.string.purchaseApplication;
			txt_agency_title.setText(R.string.purchaseApplication);
		} else if (mType == ContentManager.TYPE_ENQUIRY_RECORDERS) {
			type = R.string.enquiryRecorders;
			txt_agency_title.setText(R.string.enquiryRecorders);
		} else if (mType == ContentManager.TYPE_PURCHASE_REQUISITION) {
			type = R.string.purchaseRequisition;
			txt_agency_title.setText(R.string.purchaseRequisition);
		} else if (mType == ContentManager.TYPE_BUSINESS_TRIPAPPLICATION) {
			type = R.string.businessTripApplication;
			txt_agency_title.setText(R.string.businessTripApplication);
		} else if (mType == ContentManager.TYPE_PAYMENT_APPLICATION) {
			type = R.string.paymentApplication;
			txt_agency_title.setText(R.string.paymentApplication);
		} else if (mType == ContentManager.TYPE_MEETING_SUMMARY) {
			type = R.string.meetingSummary;
			txt_agency_title.setText(R.string.meetingSummary);
		} else if (mType == ContentManager.TYPE_SALE_CONTRACT) {
			type = R.string.saleContract;
			txt_agency_title.setText(R.string.saleContract);
		} else if (mType == ContentManager.TYPE_TECHNOLOGY_TRAIN) {
			type = R.string.technologyTrain;
			txt_agency_title.setText(R.string.technologyTrain);
		} else if (mType == ContentManager.TYPE_UNTECHNOLOGY_TRAIN) {
			type = R.string.unTechnologyTrain;
			txt_agency_title.setText(R.string.unTechnologyTrain);
		}
	}

	/**
	 * String resource id chosen by judgeType, or 0 when mType matched no case.
	 */
	private int type = 0;

	/**
	 * Looks up the fixed views, routes every button click to onClick, and then starts the load.
	 * The loader is given this activity, so the reply arrives through toUI.
	 */
	private void initViews() {
		btn_second_open = (Button) findViewById(R.id.btn_second_open);
		btn_second_close = (Button) findViewById(R.id.btn_second_close);
		btn_third_open = (Button) findViewById(R.id.btn_third_open_yes);
		btn_third_close = (Button) findViewById(R.id.btn_third_close);
		agency_btn_back = (ImageButton) findViewById(R.id.agency_btn_back);

		first_content = (FrameLayout) findViewById(R.id.first_content);
		second_content = (FrameLayout) findViewById(R.id.second_content);
		third_content = (FrameLayout) findViewById(R.id.third_content);
		et_agency_input = (EditText) findViewById(R.id.et_agency_input);
		btn_agency_submit = (Button) findViewById(R.id.btn_agency_submit);

		first_content_parent = (LinearLayout) findViewById(R.id.first_content_parent);
		second_content_parent = (LinearLayout) findViewById(R.id.second_content_parent);

		agency_detail_load = (RelativeLayout) findViewById(R.id.agency_detail_loading);
		tvLoading = (TextView) findViewById(R.id.agency_loading_tv);
		pbLoading = (ProgressBar) findViewById(R.id.agency_progressbar);
		rel_test = (RelativeLayout) findViewById(R.id.rel_test);

		btn_second_open.setOnClickListener(this);
		btn_second_close.setOnClickListener(this);
		btn_third_open.setOnClickListener(this);
		btn_third_close.setOnClickListener(this);
		agency_btn_back.setOnClickListener(this);
		btn_agency_submit.setOnClickListener(this);

		// The load starts only after every view field has been assigned, because toUI and the
		// display methods reach into those views.
		agencyDetailUtil = new AgencyDetailUtil(this, instanceId);
		agencyDetailUtil.loadTask();
		
		bindListener();
	}

	/**
	 * Keeps the submit button's clickable state in step with whether the opinion field holds any
	 * text.
	 */
	private void bindListener() {
		et_agency_input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing "abc" makes the button clickable, and clearing back to "" turns it off
				// again. Only onTextChanged acts; the other two callbacks are intentionally empty.
				if(TextUtils.isEmpty(s.toString())) {
					btn_agency_submit.setClickable(false);
				}else {
					btn_agency_submit.setClickable(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * LinkListener callback carrying the raw reply bytes, where null means the request failed. The
	 * bytes are decoded as UTF-8 and read as one of two shapes. If the text contains _RtnTag it is
	 * a status object, and a tag of 1 restarts the screen. Anything else is parsed as the item
	 * detail and drawn.
	 */
	@Override
	public void toUI(byte[] data) {
		if (data != null) {
			try {
				String strs = new String(data, "UTF-8");
				Log.i("TES" , "待办详情----"+strs);
				// The shape is detected with a plain substring test on the whole text. getInt
				// throws JSONException if _RtnTag is missing at the top level or is not a number,
				// and that exception is caught below.
				if(strs.contains("_RtnTag")) {
					JSONObject jObject = new JSONObject(strs);
					int  tag = jObject.getInt("_RtnTag");
					// Only a tag of 1 triggers the reload. Any other value leaves the current
					// screen unchanged.
					if(tag == 1){
						invalidate();
					}
				}else {
					// The resource id in type is passed to the parser, so judgeType must already
					// have run. displayContent then does nothing if the parser returns null.
					_agencyInstance = JsonAgencyFlow.JsonData(strs, type,
							AgencyDetailActivity.this);
					displayContent();
				}
			} catch (UnsupportedEncodingException | JSONException e) {
				e.printStackTrace();
			}
		} else {
			// On a null reply, the loading text switches to the failure message and the spinner is
			// hidden. The overlay itself stays visible and the content area is not shown.
			tvLoading.setVisibility(View.VISIBLE);
			tvLoading.setText(getString(R.string.get_data_failed_title));
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setGravity(Gravity.CENTER);
			pbLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads by starting a fresh copy of this activity with the same instanceId and type, then
	 * finishing this one. The new copy fetches the detail again from its own onCreate.
	 */
	private void invalidate() {
		Intent intent = new Intent();
		intent.setClass(this, AgencyDetailActivity.class);
		intent.putExtra("instanceId", instanceId);
		intent.putExtra("type", mType);
		startActivity(intent);
		finish();
	}

	/**
	 * Does nothing while _agencyInstance is null. IsDisplayThird runs first so the two check flags
	 * are cached before any panel is built or any button can submit.
	 */
	private void displayContent() {
		if (_agencyInstance != null) {

			IsDisplayThird();

			displayFirstContent();

		}
	}

	/**
	 * When neither check flag is set, both third-panel toggles are removed from the layout (GONE)
	 * and the second-panel open button's bottom margin is set to 0. The cast requires
	 * btn_second_open to sit directly inside a RelativeLayout.
	 */
	private void IsDisplayThird() {
		boolean flag = judgeIsDisplayThirdContent();
		if (!flag) {
			btn_third_open.setVisibility(View.GONE);
			btn_third_close.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_second_open
					.getLayoutParams();
			params.bottomMargin = 0;
			btn_second_open.setLayoutParams(params);
		}
	}

	/**
	 * 显示第一块的内容，即查看单据详情
	 */
	private void displayFirstContent() {

		// type holds a string resource id, so the cases compare against those ids. Each branch
		// inflates a new form and appends it to first_content_parent, so one call per loaded
		// instance is expected. A second call would stack a second form below the first.
		switch (type) {
		case R.string.dispatch_incoming_admin:
			displayIncomingAdmin();
			break;
		case R.string.dispatch_incoming_mass:
			displayIncomingMass();
			break;
		case R.string.dispatch_manage_admin:
			displayDispatchAdmin();
			break;
		case R.string.dispatch_manage_mass:
			displayDispatchMass();
			break;
		case R.string.order_out:
			displayContract();
			break;
		case R.string.order_in:
			displayRuleReview();
			break;
		case R.string.in_report:
			displayInReport();
			break;
		case R.string.purchaseApplication:
			displayPurchaseApplication();
			break;
		case R.string.enquiryRecorders:
			displayEnquiryRecorders();
			break;
		case R.string.purchaseRequisition:
			displayPurchaseRequisition();
			break;
		case R.string.businessTripApplication:
			displayBusinessTripApplication();
			break;
		case R.string.paymentApplication:
			displayPaymentApplication();
			break;
		case R.string.meetingSummary:
			displayMeetingSummary();
			break;
		case R.string.saleContract:
			displaySaleContract();
			break;
		case R.string.technologyTrain:
			displayTechnologyTrain();
			break;
		// Both training types are drawn with the same training form.
		case R.string.unTechnologyTrain:
			displayTechnologyTrain();
			break;
		default:
			break;
		}

		// The review panel is built after the form in every case, including default. Building it
		// is also what hides the loading overlay.
		displaySecondContent();

	}

	private void displayUnTechnologyTrain() {
		
		
	}

	/**
	 * Fills the training form from AgencyTotal and the instance. The period line joins the start
	 * and end values around a fixed separator. The certificate line puts a fixed prefix before
	 * getCertType. Department checks and attachments go into containers inside this form.
	 */
	private void displayTechnologyTrain() {
		LinearLayout linearLayout =  (LinearLayout) getLayoutInflater().inflate(
				R.layout.left_flow_train, null);
		first_content_parent.addView(linearLayout);
		
		TextView bg_instanceTitle =  (TextView) linearLayout.findViewById(R.id.instanceTitle);
		TextView txtClassName = (TextView) linearLayout.findViewById(R.id.txt_train_class_name);
		TextView txtdepart = (TextView) linearLayout.findViewById(R.id.txt_train_applyDepart);
		TextView txtApplier = (TextView) linearLayout.findViewById(R.id.txt_train_applier);
		TextView txtApplyDate = (TextView) linearLayout.findViewById(R.id.txt_train_apply_date);
		TextView txtPosition = (TextView) linearLayout.findViewById(R.id.txt_train_position);
		TextView txtPlace = (TextView) linearLayout.findViewById(R.id.txt_train_place);
		TextView txtClassMoney = (TextView) linearLayout.findViewById(R.id.txt_train_class_money);
		TextView txtTrainDw = (TextView) linearLayout.findViewById(R.id.txt_train_dw);
		TextView txtTrainTime = (TextView) linearLayout.findViewById(R.id.txt_train_time);
		TextView txtTrainZg = (TextView) linearLayout.findViewById(R.id.txt_train_zg);
		TextView txtMoneyType = (TextView) linearLayout.findViewById(R.id.txt_money_type);
		TextView txtTrainReason = (TextView) linearLayout.findViewById(R.id.txt_train_reason);
		TextView txtSubmitTime = (TextView) linearLayout.findViewById(R.id.txt_train_submit_time);
		TextView txtAllMoney = (TextView) linearLayout.findViewById(R.id.txt_train_all_money);
		LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.ll_train_departCheck);
		LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.ll_train_attach);
		
		// AgencyTotal holds the type-specific fields. The instance itself holds the title, start
		// time, charger and the check data.
		bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
		
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		
		txtClassName.setText(agencyTotal.getClassName());
		txtdepart.setText(agencyTotal.getOrganizeName());
		txtApplier.setText(agencyTotal.getApplierName());
		txtApplyDate.setText(agencyTotal.getApplierDate());
		txtPosition.setText(agencyTotal.getStructureName());
		txtPlace.setText(agencyTotal.getTrainPlace());
		txtClassMoney.setText(agencyTotal.getTrainMoney());
		txtTrainDw.setText(agencyTotal.getTrainUnit());
		txtTrainTime.setText(agencyTotal.getTrainStart() + " 至 " + agencyTotal.getTrainEnd());
		txtTrainZg.setText("培训结束后取得 " + agencyTotal.getCertType());
		txtMoneyType.setText(agencyTotal.getMoneyType());
		txtTrainReason.setText(agencyTotal.getReason());
		String startTime = _agencyInstance.getStartTimeStr();
		// A missing start time is blanked. This includes the literal text "null", which a JSON
		// null can turn into when it is read as a string.
		if(startTime == null || "".equals(startTime) || startTime.length() == 0 || "null".equals(startTime)) {
			startTime = "";
		}
		txtSubmitTime.setText(startTime);
		// The amounts are only concatenated with their labels; none are summed here. For traffic
		// 100, lodging 200 and allowance 50, the line names each of the three and then shows
		// getAllMoney as given, whatever that value is.
		txtAllMoney.setText("交通费"+ agencyTotal.getTrafficMoney()+"元,住宿费" + agencyTotal.getInMoney() + "元,出差津贴" + agencyTotal.getOutMoney() + "元,共合计" + agencyTotal.getAllMoney()+"元");
		
		// Department checks and attachments are appended into containers in the inflated form, so
		// they appear inside this panel and not in the review panel.
		displayDepartCheck(bg_departCheck);
		displayAttach(bg_attach);
	}

	/**
	 * Fills the sales contract form: number, price, opposite unit, memo and start time. The start
	 * time is blanked only when it is null or empty, so the literal text "null" is shown as it is.
	 */
	private void displaySaleContract() {
LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.left_flow_sale_contract, null);
		
		first_content_parent.addView(linearLayout);
		
		TextView bg_instanceTitle = (TextView) linearLayout.findViewById(R.id.instanceTitle);
		TextView txtContractNo = (TextView)linearLayout.findViewById(R.id.txt_contract_no);
		TextView txtContractPrice = (TextView)linearLayout.findViewById(R.id.txt_contract_price);
		TextView txtLastUser = (TextView)linearLayout.findViewById(R.id.txt_last_user);
		TextView txtContractNeed = (TextView)linearLayout.findViewById(R.id.txt_contract_need);
		TextView txtContractTime = (TextView)linearLayout.findViewById(R.id.txt_contract_time);
		LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.ll_contract_departCheck);
		LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.ll_contract_attach);
		
bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
		
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		txtContractNo.setText(agencyTotal.getHt_contractNo());
		txtContractPrice.setText(agencyTotal.getHt_contractPrice());
		txtLastUser.setText(agencyTotal.getHt_oppositeUnit());
		txtContractNeed.setText(agencyTotal.getHt_memo());
		String startTime = _agencyInstance.getStartTimeStr();
		if(startTime == null || "".equals(startTime) || startTime.length() == 0) {
			startTime = "";
		}
		txtContractTime.setText(startTime);
		
		displayDepartCheck(bg_departCheck);
		displayAttach(bg_attach);
	}

	/**
	 * 显示第二块的内容,即审查信息
	 */
	private void displaySecondContent() {

		// For each review layer, builds one horizontal row. The row has a fixed-width name label
		// on the left and, on the right, a vertical box that lists every reviewer of that layer.
		// When all rows are added, the content area is revealed.
		List<AgencyCheckInfors> list = _agencyInstance.getAgencyCheckInfo();

		// A null or empty list adds no rows but still reaches the visibility switch at the end.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each row's top margin separates it from the previous layer. Both sizes are
				// MATCH_PARENT, and the children decide how much space the row actually takes.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// 设置顶部间距，即和上一组展示的情况间隔
				params.topMargin = DpUtil.dpChangePx(AgencyDetailActivity.this,
						LINE_TOP_MARGIN);

				LinearLayout lin_parent = new LinearLayout(
						AgencyDetailActivity.this);
				lin_parent.setOrientation(LinearLayout.HORIZONTAL);
				lin_parent.setLayoutParams(params);

				// 第二块左边的文字
				TextView txtName = new TextView(AgencyDetailActivity.this);
				LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams(
						DpUtil.dpChangePx(AgencyDetailActivity.this,
								VIEW_WIDTH), LinearLayout.LayoutParams.WRAP_CONTENT);
				name_params.gravity = Gravity.CENTER;
				txtName.setLayoutParams(name_params);
				txtName.setText(list.get(i).getLayerName());
				txtName.setTextSize(TXT_SIZE);
				txtName.setTextColor(Color.WHITE);
				txtName.setPadding(
						DpUtil.dpChangePx(AgencyDetailActivity.this, LEFT_PADDING),
						0, 0, 0);
				txtName.setGravity(Gravity.CENTER);

				lin_parent.addView(txtName);

				// 第二块右边的内容
				LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Leaves 5 dp between the name label and the content box.
				content_params.leftMargin = DpUtil.dpChangePx(
						AgencyDetailActivity.this, 5);
				LinearLayout lin_content = new LinearLayout(
						AgencyDetailActivity.this);
				lin_content.setLayoutParams(content_params);
				lin_content.setPadding(DpUtil.dpChangePx(
						AgencyDetailActivity.this, LIN_CONTENT_LEFT_PADDING),
						DpUtil.dpChangePx(AgencyDetailActivity.this, 0), DpUtil
								.dpChangePx(AgencyDetailActivity.this, 0),
						DpUtil.dpChangePx(AgencyDetailActivity.this, 0));
				lin_content.setOrientation(LinearLayout.VERTICAL);
				lin_content.setBackgroundResource(R.drawable.icon_third_bg);

				List<AgencyCheckPerson> checkPersons = list.get(i).getCheckPerson();

				if (checkPersons != null) {
					for (int j = 0; j < checkPersons.size(); j++) {
						TextView txt_content_title = new TextView(
								AgencyDetailActivity.this);
						TextView txt_content = new TextView(
								AgencyDetailActivity.this);
						// Paddings on the reviewer lines are raw pixels, unlike the dp-converted
						// paddings on the row and label above.
						txt_content.setPadding(TXT_CONTENT_LEFT_PADDING, 20,
								0, TXT_CONTENT_BOTTOM_PADDING);
						// A reviewer without a comment shows only the name plus a red pending
						// label. A reviewer with a comment shows the name with the end date in
						// brackets, followed by the trimmed comment in white. For example, name A,
						// date D and comment " ok " give the lines "A  (D)" and "ok".
						if (TextUtils.isEmpty(checkPersons.get(j).getCheckComment())) {
							txt_content.setText(checkPersons.get(j).getCheckerName());
							txt_content_title.setText("暂未审核");
							txt_content_title.setTextColor(Color.RED);
						} else {
							txt_content.setText(checkPersons.get(j).getCheckerName()
									+ "  (" + checkPersons.get(j).getEndDateStr() + ")");
							txt_content_title.setText(checkPersons.get(j)
									.getCheckComment().trim());
							txt_content_title.setTextColor(Color.WHITE);
						}
						txt_content.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
						txt_content.setTextSize(13);
						txt_content_title.setPadding(TXT_CONTENT_LEFT_PADDING,
								0, 0, TXT_CONTENT_BOTTOM_PADDING);
						ImageView imageView = new ImageView(
								AgencyDetailActivity.this);
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2);
						params2.leftMargin = DIVIDER_MARGIN;
						params2.rightMargin = DIVIDER_MARGIN;
						imageView
								.setBackgroundResource(R.drawable.icon_gredient);
						imageView.setLayoutParams(params2);

						// The attachment string for this reviewer may hold several paths separated
						// by '|'. It is null when the reviewer has none.
						String attchs = checkPersons.get(j).getAttatchment();

						// 添加名称和内容
						lin_content.addView(txt_content);
						lin_content.addView(txt_content_title);

						// 当附件不为空的情况下
						if (attchs != null) {
							showAttachs(attchs, lin_content);
						}

						// Dividers go only between reviewers. With three reviewers, j=0 and j=1
						// each get one and j=2 gets none. A single reviewer gets none.
						if (checkPersons.size() != 1) {
							if (j == checkPersons.size() - 1) {

							} else {// 分割线
								lin_content.addView(imageView);
							}
						}

					}
				}

				lin_parent.addView(lin_content);

				second_content_parent.addView(lin_parent);

			}
		}
		// This runs even when there were no layers, so the overlay always clears once a detail has
		// been parsed and drawn.
		rel_test.setVisibility(View.VISIBLE);
		agency_detail_load.setVisibility(View.INVISIBLE);
	}

	/**
	 * Adds attachment rows under a reviewer. A '|'-separated string gives one row per piece;
	 * anything else gives one row. Each row first shows the part after the last File.separator.
	 * downAttach then replaces that text with the part after the last '/' and makes it clickable.
	 */
	private void showAttachs(String attchs, LinearLayout lin_content) {
		// Null and empty strings add nothing.
		if (attchs != null && !"".equals(attchs) && attchs.length() > 0) {
			// 如果包含|则说明有多个附件
			if (attchs.contains("|")) {
				// "a/x.doc|b/y.pdf" gives the rows "x.doc" and "y.pdf". split drops trailing empty
				// pieces, but an inner empty piece, as in "a||b", still produces a row with empty
				// text.
				String[] attachsList = attchs.split("\\|");
				for (int i = 0; i < attachsList.length; i++) {
					String attach = attachsList[i];
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout linearLayout = new LinearLayout(
							AgencyDetailActivity.this);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					lp.leftMargin = dp2px(IMAGE_CONTENT_LEFT_PADDING);
					linearLayout.setLayoutParams(lp);
					// The zero-width, zero-weight view takes up no space. The row's indent comes
					// from lp.leftMargin.
					View view = new View(AgencyDetailActivity.this);
					LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.MATCH_PARENT);
					viewLp.weight = 0.0f;
					view.setLayoutParams(viewLp);
					TextView txt = new TextView(AgencyDetailActivity.this);
					txt.setTextSize(TXT_SIZE);
					txt.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
					txt.setText(attach.substring(attach.lastIndexOf(File.separator) + 1));
					linearLayout.addView(view);
					linearLayout.addView(txt);
					downAttach(attach, txt);
					lin_content.addView(linearLayout);
				}
			}

			// 否则说明只有一个
			else {
				LinearLayout linearLayout = new LinearLayout(
						AgencyDetailActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The single-attachment row is vertically centred and indented by the same dp
				// margin as the multi-row case.
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.leftMargin = dp2px(IMAGE_CONTENT_LEFT_PADDING);
				TextView txt = new TextView(AgencyDetailActivity.this);
				txt.setTextSize(TXT_SIZE);
				txt.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
				txt.setText(attchs.substring(attchs.lastIndexOf(File.separator) + 1));
				linearLayout.addView(txt, lp);
				lin_content.addView(linearLayout);
				downAttach(attchs, txt);
			}
		}
	}

	/**
	 * Converts dp to pixels using the screen density, rounding to the nearest pixel. For example,
	 * 25 dp at density 1.5 gives 25*1.5+0.5 = 38.0, so 38 px.
	 */
	public int dp2px(int dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5);
	}

	/**
	 * Uses the same layout file as the purchase application form and fills its title, file date,
	 * charger name and memo. It then appends the department checks and attachments.
	 */
	private void displayInReport() {
		LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.left_flow_purchase_application, null);

		first_content_parent.addView(linearLayout);

		TextView instanceTitle = (TextView) linearLayout
				.findViewById(R.id.instanceTitle);
		TextView bg_fileDate = (TextView) linearLayout
				.findViewById(R.id.bg_fileDate);
		TextView bg_memo = (TextView) linearLayout
				.findViewById(R.id.bg_memo);
		TextView bg_chargerName = (TextView) linearLayout
				.findViewById(R.id.bg_chargerName);
		LinearLayout bg_departCheck = (LinearLayout) linearLayout
				.findViewById(R.id.bg_departCheck);
		LinearLayout bg_attach = (LinearLayout) linearLayout
				.findViewById(R.id.bg_attach);

		instanceTitle.setText(_agencyInstance.getInstanceTitle());

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		bg_fileDate.setText(agencyTotal.getBg_fileDate());
		bg_chargerName.setText(_agencyInstance.getChargerName());
		bg_memo.setText(agencyTotal.getBg_memo());

		displayDepartCheck(bg_departCheck);
		displayAttach(bg_attach);
	}

	/**
	 * Fills the rule review form, with every field except the title taken from AgencyTotal, and
	 * then appends the department checks and attachments.
	 */
	private void displayRuleReview() {

		LinearLayout line_rule = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.rule_review_layout, null);

		first_content_parent.addView(line_rule);

		TextView zdps_instanceTitle = (TextView) line_rule
				.findViewById(R.id.zdps_instancetitle);
		TextView zdps_leibie = (TextView) line_rule
				.findViewById(R.id.zdps_leibie);
		TextView zdps_category = (TextView) line_rule
				.findViewById(R.id.zdps_category);
		TextView zdps_orderNo = (TextView) line_rule
				.findViewById(R.id.zdps_orderNo);
		TextView zdps_orderDate = (TextView) line_rule
				.findViewById(R.id.zdps_orderDate);
		TextView zdps_urgencyName = (TextView) line_rule
				.findViewById(R.id.zdps_urgencyName);
		TextView zdps_involvedDeps = (TextView) line_rule
				.findViewById(R.id.zdps_involvedDeps);
		TextView zdps_attner = (TextView) line_rule
				.findViewById(R.id.zdps_attner);
		TextView zdps_memo = (TextView) line_rule.findViewById(R.id.zdps_memo);

		LinearLayout zdps_departCheck = (LinearLayout) line_rule
				.findViewById(R.id.zdps_departCheck);
		LinearLayout zdps_attach = (LinearLayout) line_rule
				.findViewById(R.id.zdps_attach);

		// All the zdps values come from AgencyTotal. The title is the only one read from the
		// instance itself.
		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		zdps_instanceTitle.setText(_agencyInstance.getInstanceTitle());
		zdps_leibie.setText(agencyTotal.getZdps_leibie());
		zdps_category.setText(agencyTotal.getZdps_category());
		zdps_orderNo.setText(agencyTotal.getZdps_orderNo());
		zdps_orderDate.setText(agencyTotal.getZdps_orderDate());
		zdps_urgencyName.setText(agencyTotal.getZdps_urgencyName());
		zdps_involvedDeps.setText(agencyTotal.getZdps_involvedDeps());
		zdps_attner.setText(agencyTotal.getZdps_attner());
		zdps_memo.setText(agencyTotal.getZdps_memo());

		displayDepartCheck(zdps_departCheck);
		displayAttach(zdps_attach);

	}

	/**
	 * 显示收文管理界面
	 */
	private void displayIncomingAdmin() {

		// The receiver field shows the value of getSw_receiverId.
		LinearLayout line_income = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.income_manage_layout, null);

		first_content_parent.addView(line_income);

		TextView sw_instancetitle = (TextView) line_income
				.findViewById(R.id.sw_instancetitle);
		TextView sw_receiveDate = (TextView) line_income
				.findViewById(R.id.sw_receiveDate);
		TextView sw_documentNo = (TextView) line_income
				.findViewById(R.id.sw_documentNo);
		TextView sw_receiver = (TextView) line_income
				.findViewById(R.id.sw_receiver);
		TextView sw_reportNo = (TextView) line_income
				.findViewById(R.id.sw_reportNo);
		TextView sw_fileDate = (TextView) line_income
				.findViewById(R.id.sw_fileDate);
		TextView sw_fileNum = (TextView) line_income
				.findViewById(R.id.sw_fileNum);
		TextView sw_secretName = (TextView) line_income
				.findViewById(R.id.sw_secretName);
		TextView sw_urgencyName = (TextView) line_income
				.findViewById(R.id.sw_urgencyName);
		TextView sw_unitName = (TextView) line_income
				.findViewById(R.id.sw_unitName);

		LinearLayout sw_departCheck = (LinearLayout) line_income
				.findViewById(R.id.sw_departCheck);
		LinearLayout sw_attach = (LinearLayout) line_income
				.findViewById(R.id.sw_attach);

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		sw_instancetitle.setText(_agencyInstance.getInstanceTitle());
		sw_receiveDate.setText(agencyTotal.getSw_receiveDate());
		sw_documentNo.setText(agencyTotal.getSw_documentNo());
		sw_receiver.setText(agencyTotal.getSw_receiverId());
		sw_reportNo.setText(agencyTotal.getSw_reportNo());
		sw_fileDate.setText(agencyTotal.getSw_fileDate());
		sw_fileNum.setText(agencyTotal.getSw_fileNum());
		sw_secretName.setText(agencyTotal.getSw_secretName());
		sw_urgencyName.setText(agencyTotal.getSw_urgencyName());
		// The unit line joins the unit name and the selected unit name with three spaces. A null
		// value on either side is printed as "null" by string concatenation.
		sw_unitName.setText(agencyTotal.getSw_unitName() + "   "
				+ agencyTotal.getSw_selUnitName());

		displayDepartCheck(sw_departCheck);
		displayAttach(sw_attach);

	}

	/**
	 * 显示大部收文管理界面
	 */
	private void displayIncomingMass() {

		// Uses the same layout and the same fields as displayIncomingAdmin, so a change to one
		// incoming form usually has to be made to both.
		LinearLayout line_income = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.income_manage_layout, null);

		first_content_parent.addView(line_income);

		TextView sw_instancetitle = (TextView) line_income
				.findViewById(R.id.sw_instancetitle);
		TextView sw_receiveDate = (TextView) line_income
				.findViewById(R.id.sw_receiveDate);
		TextView sw_documentNo = (TextView) line_income
				.findViewById(R.id.sw_documentNo);
		TextView sw_receiver = (TextView) line_income
				.findViewById(R.id.sw_receiver);
		TextView sw_reportNo = (TextView) line_income
				.findViewById(R.id.sw_reportNo);
		TextView sw_fileDate = (TextView) line_income
				.findViewById(R.id.sw_fileDate);
		TextView sw_fileNum = (TextView) line_income
				.findViewById(R.id.sw_fileNum);
		TextView sw_secretName = (TextView) line_income
				.findViewById(R.id.sw_secretName);
		TextView sw_urgencyName = (TextView) line_income
				.findViewById(R.id.sw_urgencyName);
		TextView sw_unitName = (TextView) line_income
				.findViewById(R.id.sw_unitName);

		LinearLayout sw_departCheck = (LinearLayout) line_income
				.findViewById(R.id.sw_departCheck);
		LinearLayout sw_attach = (LinearLayout) line_income
				.findViewById(R.id.sw_attach);

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		sw_instancetitle.setText(_agencyInstance.getInstanceTitle());
		sw_receiveDate.setText(agencyTotal.getSw_receiveDate());
		sw_documentNo.setText(agencyTotal.getSw_documentNo());
		sw_receiver.setText(agencyTotal.getSw_receiverId());
		sw_reportNo.setText(agencyTotal.getSw_reportNo());
		sw_fileDate.setText(agencyTotal.getSw_fileDate());
		sw_fileNum.setText(agencyTotal.getSw_fileNum());
		sw_secretName.setText(agencyTotal.getSw_secretName());
		sw_urgencyName.setText(agencyTotal.getSw_urgencyName());
		sw_unitName.setText(agencyTotal.getSw_unitName() + "   "
				+ agencyTotal.getSw_selUnitName());

		displayDepartCheck(sw_departCheck);
		displayAttach(sw_attach);

	}

	/**
	 * 显示发文管理界面
	 */
	private void displayDispatchAdmin() {

		// In both dispatch forms, attachments are appended before the department checks, which is
		// the reverse of the other forms. The two containers are separate, so only their own
		// contents depend on the order.
		LinearLayout line_dis = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.dispatch_manage_layout, null);

		first_content_parent.addView(line_dis);

		TextView fw_instancetitle = (TextView) line_dis
				.findViewById(R.id.fw_instancetitle);
		TextView fw_sendDate = (TextView) line_dis
				.findViewById(R.id.fw_sendDate);
		TextView fw_documentNo = (TextView) line_dis
				.findViewById(R.id.fw_documentNo);
		TextView fw_organizeId = (TextView) line_dis
				.findViewById(R.id.fw_organizeId);
		TextView fw_writerId = (TextView) line_dis
				.findViewById(R.id.fw_writerId);
		TextView fw_urgencyName = (TextView) line_dis
				.findViewById(R.id.fw_urgencyName);
		TextView fw_reviewerId = (TextView) line_dis
				.findViewById(R.id.fw_reviewerId);
		TextView fw_keywords = (TextView) line_dis
				.findViewById(R.id.fw_keywords);
		TextView fw_sendPersons = (TextView) line_dis
				.findViewById(R.id.fw_sendPersons);
		TextView fw_copyPersons = (TextView) line_dis
				.findViewById(R.id.fw_copyPersons);
		LinearLayout fw_attach = (LinearLayout) line_dis
				.findViewById(R.id.fw_attach);
		LinearLayout fw_departCheck = (LinearLayout) line_dis
				.findViewById(R.id.fw_departCheck);

		fw_instancetitle.setText(_agencyInstance.getInstanceTitle());

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		fw_sendDate.setText(agencyTotal.getFw_sendDate());
		fw_documentNo.setText(agencyTotal.getFw_documentNo());
		fw_organizeId.setText(agencyTotal.getFw_organizeId());
		fw_writerId.setText(agencyTotal.getFw_writerId());
		fw_urgencyName.setText(agencyTotal.getFw_urgencyName());
		fw_reviewerId.setText(agencyTotal.getFw_reviewerId());
		fw_keywords.setText(agencyTotal.getFw_keywords());
		fw_sendPersons.setText(agencyTotal.getFw_sendPersons());
		fw_copyPersons.setText(agencyTotal.getFw_copyPersons());

		displayAttach(fw_attach);
		displayDepartCheck(fw_departCheck);
	}

	/**
	 * 显示大部发文管理界面
	 */
	private void displayDispatchMass() {

		// Uses the same layout and fields as displayDispatchAdmin, so a change to one dispatch
		// form usually has to be made to both.
		LinearLayout line_dis = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.dispatch_manage_layout, null);

		first_content_parent.addView(line_dis);

		TextView fw_instancetitle = (TextView) line_dis
				.findViewById(R.id.fw_instancetitle);
		TextView fw_sendDate = (TextView) line_dis
				.findViewById(R.id.fw_sendDate);
		TextView fw_documentNo = (TextView) line_dis
				.findViewById(R.id.fw_documentNo);
		TextView fw_organizeId = (TextView) line_dis
				.findViewById(R.id.fw_organizeId);
		TextView fw_writerId = (TextView) line_dis
				.findViewById(R.id.fw_writerId);
		TextView fw_urgencyName = (TextView) line_dis
				.findViewById(R.id.fw_urgencyName);
		TextView fw_reviewerId = (TextView) line_dis
				.findViewById(R.id.fw_reviewerId);
		TextView fw_keywords = (TextView) line_dis
				.findViewById(R.id.fw_keywords);
		TextView fw_sendPersons = (TextView) line_dis
				.findViewById(R.id.fw_sendPersons);
		TextView fw_copyPersons = (TextView) line_dis
				.findViewById(R.id.fw_copyPersons);
		LinearLayout fw_attach = (LinearLayout) line_dis
				.findViewById(R.id.fw_attach);
		LinearLayout fw_departCheck = (LinearLayout) line_dis
				.findViewById(R.id.fw_departCheck);

		fw_instancetitle.setText(_agencyInstance.getInstanceTitle());

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		fw_sendDate.setText(agencyTotal.getFw_sendDate());
		fw_documentNo.setText(agencyTotal.getFw_documentNo());
		fw_organizeId.setText(agencyTotal.getFw_organizeId());
		fw_writerId.setText(agencyTotal.getFw_writerId());
		fw_urgencyName.setText(agencyTotal.getFw_urgencyName());
		fw_reviewerId.setText(agencyTotal.getFw_reviewerId());
		fw_keywords.setText(agencyTotal.getFw_keywords());
		fw_sendPersons.setText(agencyTotal.getFw_sendPersons());
		fw_copyPersons.setText(agencyTotal.getFw_copyPersons());

		displayAttach(fw_attach);
		displayDepartCheck(fw_departCheck);
	}

	/**
	 * 显示合同管理界面
	 */
	private void displayContract() {

		// The instance title is shown in the contract_name field, and the charger name comes from
		// the instance rather than from AgencyTotal.
		LinearLayout line_contract = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.contract_layout, null);

		first_content_parent.addView(line_contract);

		TextView contract_name = (TextView) line_contract
				.findViewById(R.id.contract_name);
		TextView ht_category = (TextView) line_contract
				.findViewById(R.id.ht_category);
		TextView ht_indexNo = (TextView) line_contract
				.findViewById(R.id.ht_indexNo);
		TextView contract_type = (TextView) line_contract
				.findViewById(R.id.contract_type);
		TextView ht_foreignName = (TextView) line_contract
				.findViewById(R.id.ht_foreignName);
		TextView ht_oppositeUnit = (TextView) line_contract
				.findViewById(R.id.ht_oppositeUnit);
		TextView ht_contractPrice = (TextView) line_contract
				.findViewById(R.id.ht_contractPrice);
		TextView ht_contractPeriod = (TextView) line_contract
				.findViewById(R.id.ht_contractPeriod);
		TextView ht_involvedDeps = (TextView) line_contract
				.findViewById(R.id.ht_involvedDeps);
		TextView ht_attner = (TextView) line_contract
				.findViewById(R.id.ht_attner);
		TextView ht_memo = (TextView) line_contract.findViewById(R.id.ht_memo);
		TextView ht_chargerName = (TextView) line_contract
				.findViewById(R.id.ht_chargerName);

		LinearLayout ht_depart_check = (LinearLayout) line_contract
				.findViewById(R.id.ht_depart_check);
		LinearLayout ht_attachment = (LinearLayout) line_contract
				.findViewById(R.id.ht_attachment);

		AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();

		contract_name.setText(_agencyInstance.getInstanceTitle());
		ht_category.setText(agencyTotal.getHt_category());
		ht_indexNo.setText(agencyTotal.getHt_indexNo());
		contract_type.setText(agencyTotal.getHt_contractType());
		ht_foreignName.setText(agencyTotal.getHt_foreignName());
		ht_oppositeUnit.setText(agencyTotal.getHt_oppositeUnit());
		ht_contractPrice.setText(agencyTotal.getHt_contractPrice());
		ht_contractPeriod.setText(agencyTotal.getHt_contractPeriod());
		ht_involvedDeps.setText(agencyTotal.getHt_involvedDeps());
		ht_attner.setText(agencyTotal.getHt_attner());
		ht_memo.setText(agencyTotal.getHt_memo());
		ht_chargerName.setText(_agencyInstance.getChargerName());

		displayAttach(ht_attachment);
		displayDepartCheck(ht_depart_check);

	}
	
	
	/**
     * 显示采购申请单详情
     */
    private void displayPurchaseApplication() {
        // Fills the purchase application form. Its order-demand lines are listed through
        // DemandsListAdapter instead of being added as child views.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.left_flow_purchase_application, null);

        first_content_parent.addView(linearLayout);

        TextView instanceTitle = (TextView) linearLayout.findViewById(R.id.instanceTitle);
        TextView tv_contract_number = (TextView) linearLayout.findViewById(R.id.tv_contract_number);
        TextView tv_apply_date  = (TextView) linearLayout.findViewById(R.id.tv_apply_date);
        ListView lv_order_demand = (ListView)linearLayout.findViewById(R.id.lv_order_demand);

        TextView bg_chargerName = (TextView) linearLayout.findViewById(R.id.bg_chargerName);
        LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.bg_departCheck);
        LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.bg_attach);

        instanceTitle.setText(_agencyInstance.getInstanceTitle());

        AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
        tv_contract_number.setText(agencyTotal.getContract_number());
        tv_apply_date.setText(agencyTotal.getApply_date());
        List<OrderDemands> orderDemandsList = agencyTotal.getOrderDemandsList();

        //订购要求列表界面
        lv_order_demand.setAdapter(new DemandsListAdapter(orderDemandsList));

        bg_chargerName.setText(_agencyInstance.getChargerName());

        displayDepartCheck(bg_departCheck);
        displayAttach(bg_attach);

    }

    /**
     * Holds the six text views of one list row, so that a recycled row can skip the findViewById
     * lookups.
     */
    class ViewHolder{
        TextView tv_number;
        TextView tv_number_in_contract;
        TextView tv_order_number;
        TextView tv_brand_demand;
        TextView tv_deliver_date;
        TextView tv_demand_and_memo;
    }
    /**
     * Adapts the order-demand list to the ListView. Positions map straight to list indices, and
     * each item id equals its position.
     */
    private class DemandsListAdapter extends BaseAdapter {
        private   List<OrderDemands> mList;

        public DemandsListAdapter(List<OrderDemands> mList) {
            this.mList = mList;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderDemands orderDemands = mList.get(position);
            ViewHolder viewHolder;
            // A new row inflates the item layout and stores its holder as the view tag. A recycled
            // row reads the holder back from the tag.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(AgencyDetailActivity.this).inflate(R.layout.left_flow_purchase_application_list_item, null);
                viewHolder.tv_number = (TextView)convertView.findViewById(R.id.tv_number);
                viewHolder.tv_number_in_contract = (TextView) convertView.findViewById(R.id.tv_number_in_contract);
                viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
                viewHolder.tv_brand_demand = (TextView) convertView.findViewById(R.id.tv_brand_demand);
                viewHolder.tv_deliver_date = (TextView) convertView.findViewById(R.id.tv_deliver_date);
                viewHolder.tv_demand_and_memo = (TextView) convertView.findViewById(R.id.tv_demand_and_memo);

                convertView.setTag(viewHolder);

            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }


            // All six fields are rewritten on every call, so a recycled row never keeps text from
            // the item it showed before.
            viewHolder.tv_number.setText(orderDemands.getNumber());
            viewHolder.tv_number_in_contract.setText(orderDemands.getNumber_in_contract());
            viewHolder.tv_order_number.setText(orderDemands.getOrder_number());
            viewHolder.tv_brand_demand.setText(orderDemands.getBrand_demand());
            viewHolder.tv_deliver_date.setText(orderDemands.getDeliver_date());
            viewHolder.tv_demand_and_memo.setText(orderDemands.getDemand_and_memo());

            return convertView;

        }
    }

	
	
	
	/**
     * 显示查新申请单详情
     */
    private void displayEnquiryRecorders() {
         // Fills the enquiry form with the title, file date, charger name and memo, then appends
         // the department checks and attachments.
         LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.left_flow_enquiry_recorders, null);
		        
		        first_content_parent.addView(linearLayout);
		        
		        TextView bg_instanceTitle =  (TextView) linearLayout.findViewById(R.id.instanceTitle);
		        TextView bg_fileDate = (TextView)linearLayout.findViewById(R.id.bg_fileDate);
		        TextView bg_memo = (TextView)linearLayout.findViewById(R.id.bg_memo);
		        TextView bg_chargerName = (TextView)linearLayout.findViewById(R.id.bg_chargerName);
		        LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.bg_departCheck);
		        LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.bg_attach);
		        
		        bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
		        
		        AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
		        
		        bg_fileDate.setText(agencyTotal.getBg_fileDate());
		        bg_chargerName.setText(_agencyInstance.getChargerName());
		        bg_memo.setText(agencyTotal.getBg_memo());
		        
		        displayDepartCheck(bg_departCheck);
		        displayAttach(bg_attach);
		        
    }
    
    /**
     * 显示采购请购单详情
      */
    private void displayPurchaseRequisition(){
    	 // Fills the purchase requisition form from the purchaseRequisition fields in AgencyTotal.
    	 // The department and applier fields show the values of the organize and applier getters.
    	 LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
                 R.layout.left_flow_purchase_requisition, null);
         
         first_content_parent.addView(linearLayout);
         
         TextView bg_instanceTitle =  (TextView) linearLayout.findViewById(R.id.instanceTitle);
         TextView tv_applyDate = (TextView)linearLayout.findViewById(R.id.tv_applyDate);
         TextView tv_applyDepartment = (TextView)linearLayout.findViewById(R.id.tv_applyDepartment);
         TextView tv_applier = (TextView)linearLayout.findViewById(R.id.tv_applier);
         TextView tv_usage = (TextView)linearLayout.findViewById(R.id.tv_usage);
         TextView tv_itemCategory = (TextView)linearLayout.findViewById(R.id.tv_itemCategory);
         TextView tv_itemName = (TextView)linearLayout.findViewById(R.id.tv_itemName);
         TextView tv_deliverDate = (TextView)linearLayout.findViewById(R.id.tv_deliverDate);
         TextView tv_itemNumber = (TextView)linearLayout.findViewById(R.id.tv_itemNumber);
         TextView tv_itemCost = (TextView)linearLayout.findViewById(R.id.tv_itemCost);
         TextView tv_itemModel = (TextView)linearLayout.findViewById(R.id.tv_itemModel);
         TextView tv_applicationReason = (TextView)linearLayout.findViewById(R.id.tv_applicationReason);
         TextView bg_chargerName = (TextView)linearLayout.findViewById(R.id.bg_chargerName);
         LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.bg_departCheck);
         LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.bg_attach);
         
         bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
         
         AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
         
         tv_applyDate.setText(agencyTotal.getPurchaseRequisition_applyDate());
         tv_applyDepartment.setText(agencyTotal.getPurchaseRequisition_organizeId());
         tv_applier.setText(agencyTotal.getPurchaseRequisition_applierId());
         tv_usage.setText(agencyTotal.getPurchaseRequisition_useRange());
         tv_itemCategory.setText(agencyTotal.getPurchaseRequisition_categoryName());
         tv_itemName.setText(agencyTotal.getPurchaseRequisition_goodsName());
         tv_deliverDate.setText(agencyTotal.getPurchaseRequisition_needDate());
         tv_itemNumber.setText(agencyTotal.getPurchaseRequisition_goodsCount());
         tv_itemCost.setText(agencyTotal.getPurchaseRequisition_allPrice());
         tv_itemModel.setText(agencyTotal.getPurchaseRequisition_version());
         tv_applicationReason.setText(agencyTotal.getPurchaseRequisition_reason());
         bg_chargerName.setText(_agencyInstance.getChargerName());
         
         displayDepartCheck(bg_departCheck);
         displayAttach(bg_attach);
    }
    
    /**
     * 显示出差申请界面
     */
    private void displayBusinessTripApplication(){
    	// Fills the business trip form with destination, transport, company, engineer, project
    	// code and the two dates, then appends the department checks and attachments.
    	LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.left_flow_business_trip_application, null);
        
        first_content_parent.addView(linearLayout);
        
        TextView bg_instanceTitle =  (TextView) linearLayout.findViewById(R.id.instanceTitle);
        TextView tv_tripDestination = (TextView)linearLayout.findViewById(R.id.tv_tripDestination);
        TextView tv_vehicle = (TextView)linearLayout.findViewById(R.id.tv_vehicle);
        TextView tv_tripCompany = (TextView)linearLayout.findViewById(R.id.tv_tripCompany);
        TextView tv_engineer = (TextView)linearLayout.findViewById(R.id.tv_engineer);
        TextView tv_projectCode = (TextView)linearLayout.findViewById(R.id.tv_projectCode);
        TextView tv_leaveDate = (TextView)linearLayout.findViewById(R.id.tv_leaveDate);
        TextView tv_returnDate = (TextView)linearLayout.findViewById(R.id.tv_returnDate);
        TextView bg_chargerName = (TextView)linearLayout.findViewById(R.id.bg_chargerName);
        LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.bg_departCheck);
        LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.bg_attach);
        
        bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
        
        AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
        
        tv_tripDestination.setText(agencyTotal.getToPlace());
        tv_vehicle.setText(agencyTotal.getTransBy());
        tv_tripCompany.setText(agencyTotal.getToCompany());
        tv_engineer.setText(agencyTotal.getEngineer());
        tv_projectCode.setText(agencyTotal.getProjectCode());
        tv_leaveDate.setText(agencyTotal.getLeaveDate());
        tv_returnDate.setText(agencyTotal.getReturnDate());
        bg_chargerName.setText(_agencyInstance.getChargerName());
        
        displayDepartCheck(bg_departCheck);
        displayAttach(bg_attach);
    }
    
    
    /**
     * 显示付款申请单界面
     */
    private void displayPaymentApplication(){
    	 // Fills the payment application form. The memo comes from the same bg_memo getter that
    	 // the enquiry and report forms use.
    	 LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
                 R.layout.left_flow_payment_application, null);
         
         first_content_parent.addView(linearLayout);
         
         TextView bg_instanceTitle =  (TextView) linearLayout.findViewById(R.id.instanceTitle);
         TextView tv_PICode = (TextView)linearLayout.findViewById(R.id.tv_PICode);
         TextView tv_POCode = (TextView)linearLayout.findViewById(R.id.tv_POCode);
         TextView tv_bankAccount = (TextView)linearLayout.findViewById(R.id.tv_bankAccount);
         TextView tv_beneficiaryName = (TextView)linearLayout.findViewById(R.id.tv_beneficiaryName);
         TextView tv_signDate = (TextView)linearLayout.findViewById(R.id.tv_signDate);
         TextView tv_payMethod = (TextView)linearLayout.findViewById(R.id.tv_payMethod);
         TextView tv_payAmount = (TextView)linearLayout.findViewById(R.id.tv_payAmount);
         TextView tv_payDate = (TextView)linearLayout.findViewById(R.id.tv_payDate);
         TextView tv_progress = (TextView)linearLayout.findViewById(R.id.tv_progress);
         TextView tv_acceptanceBasis = (TextView)linearLayout.findViewById(R.id.tv_acceptanceBasis);
         TextView tv_payPlan = (TextView)linearLayout.findViewById(R.id.tv_payPlan);
         TextView bg_memo = (TextView)linearLayout.findViewById(R.id.bg_memo);
         TextView bg_chargerName = (TextView)linearLayout.findViewById(R.id.bg_chargerName);
         LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.bg_departCheck);
         LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.bg_attach);
         
         bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
         
         AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
         
         tv_PICode.setText(agencyTotal.getPiCode());
         tv_POCode.setText(agencyTotal.getPoCode());
         tv_bankAccount.setText(agencyTotal.getBankCode());
         tv_beneficiaryName.setText(agencyTotal.getReceiver());
         tv_signDate.setText(agencyTotal.getSignDate());
         tv_payMethod.setText(agencyTotal.getPayWay());
         tv_payAmount.setText(agencyTotal.getPayAmount());
         tv_payDate.setText(agencyTotal.getPayDate());
         tv_progress.setText(agencyTotal.getProcess());
         tv_acceptanceBasis.setText(agencyTotal.getReceiveBy());
         tv_payPlan.setText(agencyTotal.getPayPlan());
         bg_chargerName.setText(_agencyInstance.getChargerName());
         bg_memo.setText(agencyTotal.getBg_memo());
         
         displayDepartCheck(bg_departCheck);
         displayAttach(bg_attach);
    }
    
    /**
     * 显示会议纪要界面
     */
    private void displayMeetingSummary(){
    	// Fills the meeting summary form with the number, name, date, place and topic, then
    	// appends the department checks and attachments.
    	LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.left_flow_meeting_summary, null);
        
        first_content_parent.addView(linearLayout);
        
        TextView bg_instanceTitle =  (TextView) linearLayout.findViewById(R.id.instanceTitle);
        TextView tv_code = (TextView)linearLayout.findViewById(R.id.tv_code);
        TextView tv_meetingName = (TextView)linearLayout.findViewById(R.id.tv_meetingName);
        TextView tv_meetingDate = (TextView)linearLayout.findViewById(R.id.tv_meetingDate);
        TextView tv_meetingPlace = (TextView)linearLayout.findViewById(R.id.tv_meetingPlace);
        TextView tv_meetingTopic = (TextView)linearLayout.findViewById(R.id.tv_meetingTopic);
        TextView bg_chargerName = (TextView)linearLayout.findViewById(R.id.bg_chargerName);
        LinearLayout bg_departCheck = (LinearLayout) linearLayout.findViewById(R.id.bg_departCheck);
        LinearLayout bg_attach = (LinearLayout) linearLayout.findViewById(R.id.bg_attach);
        
        bg_instanceTitle.setText(_agencyInstance.getInstanceTitle());
        
        AgencyTotal agencyTotal = _agencyInstance.getAgencyTotal();
        
        tv_code.setText(agencyTotal.getDocNo());
        tv_meetingName.setText(agencyTotal.getMeetName());
        tv_meetingDate.setText(agencyTotal.getMeetDate());
        tv_meetingPlace.setText(agencyTotal.getMeetPlace());
        tv_meetingTopic.setText(agencyTotal.getMeetTopic());
        bg_chargerName.setText(_agencyInstance.getChargerName());
        
        displayDepartCheck(bg_departCheck);
        displayAttach(bg_attach);
    	
    }

	/**
	 * Appends the manager and vice-manager decisions as lines of the form "name:word (time)". For
	 * example, name A, word ok and time t1 give "A:ok (t1)". When both names are non-empty, both
	 * lines are added with the manager first. Otherwise the manager line is chosen whenever its
	 * name is non-null, and the vice line only when the manager name is null. When both names are
	 * null, nothing is added.
	 */
	private void displayDepartCheck(LinearLayout parent) {
		// 显示部门审批的公共部分
		String manageName = _agencyInstance.getManagerName();
		String manageWord = _agencyInstance.getManagerWord();
		String manageTime = _agencyInstance.getCheckTimeStr();
		String viceManageTime = _agencyInstance.getViceCheckTimeStr();
		String viceManagerName = _agencyInstance.getViceManagerName();
		String viceManagerWord = _agencyInstance.getViceManagerWord();

		// The three arrays are parallel: index 0 holds the manager's values and index 1 the
		// vice-manager's values.
		String[] strs = new String[] { manageName, viceManagerName };
		String[] words = new String[] { manageWord, viceManagerWord };
		String[] times = new String[] { manageTime, viceManageTime };

		if (!TextUtils.isEmpty(manageName)
				&& !TextUtils.isEmpty(viceManagerName)) {
			// 处长和副处长都存在的情况
			for (int i = 0; i < strs.length; i++) {

				TextView txtCheck = new TextView(AgencyDetailActivity.this);
				txtCheck.setTextColor(Color.WHITE);
				txtCheck.setTextSize(TXT_SIZE);
				txtCheck.setText(strs[i] + ":" + words[i] + " (" + times[i]
						+ ")");
				txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING,
						ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				parent.addView(txtCheck);
			}
		} else {
			if (manageName != null) {
				TextView txtCheck = new TextView(AgencyDetailActivity.this);
				txtCheck.setTextColor(Color.WHITE);
				txtCheck.setTextSize(TXT_SIZE);
				txtCheck.setText(manageName + ":" + manageWord + " ("
						+ manageTime + ")");
				txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING,
						ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				parent.addView(txtCheck);
			} else if (viceManagerName != null) {
				TextView txtCheck = new TextView(AgencyDetailActivity.this);
				txtCheck.setTextColor(Color.WHITE);
				txtCheck.setTextSize(TXT_SIZE);
				txtCheck.setText(viceManagerName + ":" + viceManagerWord + " ("
						+ viceManageTime + ")");
				txtCheck.setPadding(ATTACH_TXT_LEFT_PADDING,
						ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
				parent.addView(txtCheck);
			}
		}
	}

	/**
	 * Splits the instance's attachment string on '|' and adds one clickable line per piece through
	 * downAttach. A null or empty string adds nothing.
	 */
	private void displayAttach(LinearLayout AttachParent) {
		String info_attachment = _agencyInstance.getAttach();
		if (!TextUtils.isEmpty(info_attachment)) {
			String[] attachs = info_attachment.split("\\|");
			if (attachs != null && attachs.length > 0) {
				for (int i = 0; i < attachs.length; i++) {

					TextView txtAttachment = new TextView(
							AgencyDetailActivity.this);
					txtAttachment.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
					txtAttachment.setTextSize(TXT_SIZE);
					// downAttach sets the visible text, so the line shows only the last path
					// segment of the piece.
					downAttach(attachs[i], txtAttachment);
					txtAttachment.setPadding(ATTACH_TXT_LEFT_PADDING,
							ATTACH_TXT_TOP_PADDING, 0, ATTACH_TXT_TOP_PADDING);
					AttachParent.addView(txtAttachment);
				}
			}
		}
	}

	/**
	 * 管理附件并下载附件
	 * 
	 * @param info
	 *            - 附件的相关信息
	 * @param txt
	 *            - 对应显示附件信息的文本框
	 */
	private void downAttach(String info, final TextView txt) {
		// Builds the download URL by taking StrGroup.rootUrl and appending info split on '/' and
		// rejoined with '/'. For example, "files/2/a.pdf" becomes rootUrl followed by
		// "files/2/a.pdf", and the label becomes "a.pdf". Both callers pass non-null text, and
		// split would throw on null.
		final String[] infos = info.split("/");
		final int index = infos.length - 1;
		String info_name = infos[index];
		final StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(StrGroup.rootUrl);

		for (int i = 0; i < infos.length - 1; i++) {
			sBuilder.append(infos[i]);
			sBuilder.append("/");
		}

		// The last piece is appended without a trailing slash, so a trailing slash in info is
		// dropped from the URL.
		sBuilder.append(info_name);
		final String downloadUrl = sBuilder.toString();// 下载地址
		if (infos != null && infos.length > 0) {
			// 显示附件名称
			txt.setText(info_name);
			txt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The URL captured when the label was built is handed to the DownloadUtils
					// singleton together with this activity.
					DownloadUtils.getInstance().getAttachment(downloadUrl, AgencyDetailActivity.this);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Switches between the three panels. In every case one panel is visible and the toggle
		// buttons match it. Both second-panel cases call judgeIsDisplayThirdContent, which reads
		// _agencyInstance, so they expect the detail to be loaded.
		switch (v.getId()) {

		case R.id.agency_btn_back:
			this.finish();
			break;
		// Goes back to the first panel. When the third panel exists, it also hides that panel and
		// restores the third-panel open button; otherwise it only swaps the first and second
		// panels.
		case R.id.btn_second_close:// 打开第一块

			boolean flag_btn_second_close = judgeIsDisplayThirdContent();

			if (flag_btn_second_close) {

				btn_second_close.setVisibility(View.INVISIBLE);
				second_content.setVisibility(View.INVISIBLE);

				first_content.setVisibility(View.VISIBLE);
				third_content.setVisibility(View.INVISIBLE);
				btn_second_open.setVisibility(View.VISIBLE);

				btn_third_close.setVisibility(View.INVISIBLE);
				btn_third_open.setVisibility(View.VISIBLE);

			} else {
				first_content.setVisibility(View.VISIBLE);
				btn_second_open.setVisibility(View.VISIBLE);
				btn_second_close.setVisibility(View.INVISIBLE);
				second_content.setVisibility(View.INVISIBLE);
			}

			break;
		// Goes from the third panel back to the second. The second-panel buttons already show
		// their close state, as set when the third panel was opened.
		case R.id.btn_third_close:
			btn_third_open.setVisibility(View.VISIBLE);
			btn_third_close.setVisibility(View.INVISIBLE);
			third_content.setVisibility(View.INVISIBLE);
			first_content.setVisibility(View.INVISIBLE);
			second_content.setVisibility(View.VISIBLE);
			break;
		// Shows the third panel alone. Both close buttons become visible, so either one leads
		// back.
		case R.id.btn_third_open_yes:
			first_content.setVisibility(View.INVISIBLE);
			second_content.setVisibility(View.INVISIBLE);

			btn_second_close.setVisibility(View.VISIBLE);
			btn_second_open.setVisibility(View.INVISIBLE);

			btn_third_close.setVisibility(View.VISIBLE);
			btn_third_open.setVisibility(View.INVISIBLE);

			third_content.setVisibility(View.VISIBLE);
			break;
		// Shows the second panel. When the third panel exists it is hidden as well, but its
		// buttons are left unchanged.
		case R.id.btn_second_open:

			boolean flag_btn_second_open = judgeIsDisplayThirdContent();

			if (flag_btn_second_open) {

				second_content.setVisibility(View.VISIBLE);
				btn_second_open.setVisibility(View.INVISIBLE);
				btn_second_close.setVisibility(View.VISIBLE);
				first_content.setVisibility(View.INVISIBLE);

				third_content.setVisibility(View.INVISIBLE);

			} else {
				second_content.setVisibility(View.VISIBLE);
				btn_second_open.setVisibility(View.INVISIBLE);
				btn_second_close.setVisibility(View.VISIBLE);
				first_content.setVisibility(View.INVISIBLE);
			}

			break;
		case R.id.btn_agency_submit:
			submitOpinions();
			break;
		}
	}

	/**
	 * Sends the typed opinion, the instance id, the instance's check id and a tag through a new
	 * SubmitOpinionsUtil. When both check flags are set, tag 1 wins over tag 2. The flags are the
	 * values cached by the last call to judgeIsDisplayThirdContent, the first of which happens in
	 * displayContent.
	 */
	private void submitOpinions() {
		String content = et_agency_input.getText().toString();
		 if(is_CanCheck) {
			divide_tag = IS_CANCHECK_TAG; 
		}else if (is_CanDepCheck) {
			divide_tag = IS_CANDEPCHECK_TAG;
		}
		Log.i("TES", _agencyInstance.toString());
		mUtil = new SubmitOpinionsUtil(AgencyDetailActivity.this, instanceId,
				_agencyInstance.get_CheckId(), URLEncoder.encode(content), divide_tag);
		mUtil.loadTask();
		// Resetting to 0 right after the task starts means each submit chooses its tag afresh from
		// the flags.
		divide_tag = 0;

	}

	/**
	 * Cached check flags. Only judgeIsDisplayThirdContent writes them, and submitOpinions reads
	 * them.
	 */
	private boolean is_CanCheck;
	private boolean is_CanDepCheck;

	/**
	 * Copies both flags from the loaded instance into the fields and returns true if either one is
	 * set. For example, canCheck false and canDepCheck true give true, so the third panel's
	 * buttons stay available.
	 */
	private boolean judgeIsDisplayThirdContent() {
		is_CanCheck = _agencyInstance.is_CanCheck();
		is_CanDepCheck = _agencyInstance.is_CanDepCheck();
		if (is_CanCheck || is_CanDepCheck) {
			return true;
		}
		return false;
	}
}
