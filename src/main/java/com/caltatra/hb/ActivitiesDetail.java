package com.caltatra.hb;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.hb.entity.act.ActAttenders;
import com.caltatra.hb.entity.act.ActBaseInfo;
import com.caltatra.hb.entity.act.ActItemBean;
import com.caltatra.hb.entity.act.ActRegisters;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.ActivityStatusUtil;
import com.caltatra.hb.util.ActivityUtil;
import com.caltatra.hb.util.JsonActDetail;
import com.caltatra.hb.widget.HzDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Detail of one activity (event): its fields, register and sign in for the user, a status menu for
 * the activity's manager, and the list of registrants and attendees. Every successful action loads
 * the detail again, so the screen shows the server's state.
 */
public class ActivitiesDetail extends Activity implements LinkListener, OnClickListener, HzDialog.DialogListener {

	/**
	 * Request kinds handed to ActivityUtil: 1 loads the detail, 2 registers the user for this
	 * activity.
	 */
	private static final int ACT_DETAIL = 1;
	private static final int ACT_REGISTER = 2;
	/** Activity status codes, as in the events list: 0 paused .. 5 finished. */
	private static final int STATUS_REGISTER = 2;
	private static final int STATUS_GOING_ON = 4;
	private static final int STATUS_END = 5;
	/**
	 * Both tables are indexed by status and must list the codes 0 to 5 in order; displayContent
	 * falls back to a fixed text for codes outside them.
	 */
	private static final int[] STATUS_TEXT = {R.string.event_isPaused, R.string.event_noRegistration,
			R.string.event_startRegistration, R.string.event_endRegistration, R.string.event_isGoingOn,
			R.string.event_isLasted};
	/** What the sign button says when the user can neither register nor sign in, by status. */
	private static final int[] NO_ACTION_TEXT = {R.string.act_pause, R.string.not_start_reg, R.string.reg_stop,
			R.string.register_end, R.string.forbid_sign, R.string.act_already_end};

	private int actId;
	/**
	 * Null until the first detail reply; after that a failed reload keeps the previous detail.
	 */
	private ActItemBean aib;
	private int status;

	private Button btn_down_menu, attend_detail, btn_sign;
	private View detail_content, detail_load;
	private TextView txt_act_item, txt_act_method, txt_act_cut_time, txt_act_start_time, txt_act_end_time,
			txt_act_location, txt_act_rule;
	private HzDialog hzDialog;
	private Dialog partDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// EventsContentView puts the id as a Serializable Integer, which getIntExtra reads as well.
		actId = getIntent().getIntExtra("actId", 0);
		setContentView(R.layout.activities_detail_layout);
		initViews();
		loadDetail();
	}

	private void initViews() {
		btn_down_menu = (Button) findViewById(R.id.btn_down_menu);
		attend_detail = (Button) findViewById(R.id.attend_detail);
		btn_sign = (Button) findViewById(R.id.btn_sign);
		detail_content = findViewById(R.id.detail_content);
		detail_load = findViewById(R.id.detail_load);
		// Inflated before the txt_act_* lookups, so views added from act_content can be found
		// through the activity.
		LayoutInflater.from(this).inflate(R.layout.act_content, (ViewGroup) findViewById(R.id.act_content_container));
		txt_act_item = (TextView) findViewById(R.id.txt_act_item);
		txt_act_method = (TextView) findViewById(R.id.txt_act_method);
		txt_act_cut_time = (TextView) findViewById(R.id.txt_act_cut_time);
		txt_act_start_time = (TextView) findViewById(R.id.txt_act_start_time);
		txt_act_end_time = (TextView) findViewById(R.id.txt_act_end_time);
		txt_act_location = (TextView) findViewById(R.id.txt_act_location);
		txt_act_rule = (TextView) findViewById(R.id.txt_act_rule);

		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		btn_down_menu.setOnClickListener(this);
		attend_detail.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
	}

	private void loadDetail() {
		new ActivityUtil(this, actId, ACT_DETAIL, null).loadTask();
	}

	@Override
	public void toUI(byte[] data) {
		ActItemBean bean = null;
		try {
			bean = JsonActDetail.jsonActDetail(this, new String(data, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a bad reply aib is left as it was and only the progress bar is hidden.
		if (bean == null || bean.get_ClubInfor() == null || bean.get_ClubInfor().isEmpty()) {
			findViewById(R.id.pb_progress).setVisibility(View.GONE);
			Toast.makeText(this, R.string.get_data_failed_title, Toast.LENGTH_SHORT).show();
			return;
		}
		aib = bean;
		// Only the first entry of _ClubInfor is shown.
		displayContent(aib.get_ClubInfor().get(0));
	}

	private void displayContent(ActBaseInfo abi) {
		status = abi.getStatus();
		// The item, when present, goes on a second line under the title.
		txt_act_item.setText(TextUtils.isEmpty(abi.getActItem()) ? abi.getActTitle() : abi.getActTitle() + "\n" + abi.getActItem());
		txt_act_method.setText(abi.getRegisterWay());
		txt_act_cut_time.setText(abi.getCutDate());
		txt_act_start_time.setText(abi.getActTime());
		txt_act_end_time.setText(abi.getToTime());
		// As in the events list, the server writes line breaks as "<br/>".
		txt_act_location.setText(abi.getActPlace().replace("<br/>", "\n"));
		txt_act_rule.setText(abi.getActRule());

		// The status is shown to everyone; only the manager can open the status menu from it.
		btn_down_menu.setText(status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : R.string.event_isGoingOn);
		btn_down_menu.setEnabled(aib.is_IsManager());
		attend_detail.setText(getString(R.string.me_reged) + " " + aib.get_Registers().size() + "   "
				+ getString(R.string.me_signed) + " " + signedCount());

		// The first true flag wins: signed, can sign, registered, can register; otherwise the text
		// says why, by status.
		int signText;
		if (aib.is_Signed()) {
			signText = R.string.me_signed;
		} else if (aib.is_CanSign()) {
			signText = R.string.me_can_sign;
		} else if (aib.is_Reged()) {
			signText = R.string.me_reged;
		} else if (aib.is_CanReg()) {
			signText = R.string.me_can_reg;
		} else {
			signText = status >= 0 && status < NO_ACTION_TEXT.length ? NO_ACTION_TEXT[status] : R.string.forbid_sign;
		}
		btn_sign.setText(signText);
		// Enabled only for what onClick sends: a sign-in when allowed, else a registration not yet
		// made.
		btn_sign.setEnabled(!aib.is_Signed() && (aib.is_CanSign() || (aib.is_CanReg() && !aib.is_Reged())));

		detail_content.setVisibility(View.VISIBLE);
		detail_load.setVisibility(View.GONE);
	}

	/** Attendees count as signed in once they have a sign-in time. */
	private int signedCount() {
		int n = 0;
		for (ActAttenders att : aib.get_Attenders()) {
			if (!TextUtils.isEmpty(att.getAttTime())) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Handles the screen's buttons, the participants' back button and, as HzDialog.DialogListener,
	 * the buttons of the manager's menu.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_activity:
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.btn_sign:
				// Disabled against a second tap; the reload after the reply sets it again.
				btn_sign.setEnabled(false);
				// Sign-in comes before registration, in the same order as the button text.
				if (aib.is_CanSign()) {
					// No util covers urls[URL_GET_ACTIVITY_SIGN], so the request is built here as the utils build theirs.
					new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_SIGN] + actId,
							new ActionListener(R.string.sign_success, R.string.forbid_sign)).startLink();
				} else {
					new ActivityUtil(new ActionListener(R.string.reg_success, R.string.reg_stop), actId, ACT_REGISTER, null).loadTask();
				}
				break;
			case R.id.btn_down_menu:
				// A new dialog on each tap; its buttons come back to onClick through the
				// DialogListener.
				hzDialog = new HzDialog(this, R.style.HzDialog, getString(stateAction()), this);
				hzDialog.show();
				break;
			case R.id.btn_signIn:
				changeStatus(STATUS_GOING_ON);
				break;
			case R.id.btn_act_state:
				// Status below 2 opens registration, 2 to 4 end the activity (3 becomes 5); at 5
				// nothing is sent.
				if (status != STATUS_END) {
					changeStatus(status < STATUS_REGISTER ? STATUS_REGISTER : STATUS_END);
				}
				break;
			case R.id.dialog_cancle:
				hzDialog.dismiss();
				break;
			case R.id.attend_detail:
				showParticipants();
				break;
			case R.id.btn_act_part_back:
				partDialog.dismiss();
				break;
			default:
				break;
		}
	}

	/** The status step offered to the manager: open registration, then end; btn_signIn starts sign-in. */
	private int stateAction() {
		if (status == STATUS_END) {
			return R.string.act_already_end;
		}
		return status < STATUS_REGISTER ? R.string.start_register : R.string.act_end;
	}

	private void changeStatus(int newStatus) {
		hzDialog.dismiss();
		// Success text 0 means no toast on success; the reloaded status shows the change.
		new ActivityStatusUtil(new ActionListener(0, R.string.get_data_failed_title), actId, newStatus).loadTask();
	}

	/**
	 * Registrants and attendees on one list: one row per person with the registration time and the
	 * sign-in time.
	 */
	private void showParticipants() {
		if (aib == null) {
			return;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (ActRegisters reg : aib.get_Registers()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", reg.getPersonName());
			row.put("reg", reg.getRegTime());
			rows.add(row);
		}
		for (ActAttenders att : aib.get_Attenders()) {
			// Rows are matched by person name; a null name never matches, and an attendee without
			// a registration gets a row without "reg".
			Map<String, String> row = null;
			for (Map<String, String> r : rows) {
				if (att.getPersonName() != null && att.getPersonName().equals(r.get("name"))) {
					row = r;
				}
			}
			if (row == null) {
				row = new HashMap<String, String>();
				row.put("name", att.getPersonName());
				rows.add(row);
			}
			// An empty time still fills the column but is not counted by signedCount.
			row.put("sign", att.getAttTime());
		}
		partDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		partDialog.setContentView(R.layout.act_part_info);
		((TextView) partDialog.findViewById(R.id.tv_registed_number)).setText(String.valueOf(aib.get_Registers().size()));
		((TextView) partDialog.findViewById(R.id.tv_signed_number)).setText(String.valueOf(signedCount()));
		((ListView) partDialog.findViewById(R.id.act_list)).setAdapter(new SimpleAdapter(this, rows, R.layout.item_act_part,
				new String[] {"name", "reg", "sign"}, new int[] {R.id.act_name, R.id.act_reg, R.id.act_sign}));
		partDialog.findViewById(R.id.btn_act_part_back).setOnClickListener(this);
		partDialog.show();
	}

	/**
	 * Reply of a register, sign-in or status call: {"_RtnTag":1} on success. The detail is then
	 * loaded again, so the flags, counts and status follow.
	 */
	class ActionListener implements LinkListener {
		private int successText, failText;

		ActionListener(int successText, int failText) {
			this.successText = successText;
			this.failText = failText;
		}

		@Override
		public void toUI(byte[] data) {
			boolean ok = false;
			try {
				// A missing or non-numeric _RtnTag reads as 0, and a reply that is not JSON
				// throws; both count as failure.
				ok = new JSONObject(new String(data, "UTF-8")).optInt("_RtnTag") == 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Failures always toast; a success only when it has a text.
			if (!ok || successText != 0) {
				Toast.makeText(ActivitiesDetail.this, ok ? successText : failText, Toast.LENGTH_SHORT).show();
			}
			// Reloaded on failure too, so the sign button's state is set again.
			loadDetail();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
