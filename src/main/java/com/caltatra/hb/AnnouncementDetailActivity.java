/*
 * Shows one information item from the intent extras at once, then requests it by id and redraws it
 * from the reply. fillData writes every view and runs twice in order: from onCreate with extras
 * only, while ade is still null, and after each parsed detail reply. Likes and comments are sent
 * with an ActionListener, whose reply always starts another detail load. That reload replaces ade
 * and re-enables the like button, so the button's state and counts always come from the latest
 * reply.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.hb.entity.news.AnnouncementDetailEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AnnouncementItemUtil;
import com.caltatra.hb.util.DiscussUtils;
import com.caltatra.hb.util.DiscussZanUtils;
import com.caltatra.hb.util.DownloadUtils;
import com.caltatra.hb.util.JsonAnnouncementItem;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Detail of one information item (announcement, brief report, ...): text, attachments, likes and
 * comments. The list sends every field as an extra, the search only the id, person and department,
 * so the item is always loaded again by id and its reply fills in what the extras lack.
 */
public class AnnouncementDetailActivity extends Activity implements LinkListener, OnClickListener {

	/**
	 * Request kind handed to AnnouncementItemUtil together with infoId in loadDetail.
	 */
	private static final int ANNOUNCEMENT_DETAIL = 10;

	/**
	 * type picks the header text in initViews and is passed on to DiscussActivity. infoId is 0
	 * when the extra is missing, and loadDetail then asks for item 0.
	 */
	private int type, infoId;
	/**
	 * Start as the extras, so any of them may be null. toUI overwrites title, content, startData
	 * and attachment only with non-null reply values; personName and department keep their extra
	 * values for the activity's lifetime.
	 */
	private String title, content, startData, personName, department, attachment;
	/**
	 * Null until the first reply parses, so fillData keeps the like button disabled and the
	 * comment count falls back to 0. A failed parse leaves the previous value in place.
	 */
	private AnnouncementDetailEntity ade;

	private TextView txt_brief_detail, txt_infoTitle, txt_department, txt_person, txt_startdata, txt_info_Content;
	private LinearLayout linearlayout_attachment;
	private Button btn_hit_zan, btn_discuss;
	/**
	 * Created on the first showDiscussDialog and then reused, so typed text survives closing the
	 * dialog until a successful comment clears it.
	 */
	private Dialog discussDialog;
	private EditText discuss_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A missing extra falls back to the announcement type, which the switch in initViews
		// leaves as the layout's title.
		type = getIntent().getIntExtra("type", ContentManager.TYPE_ANNOUNCEMENT);
		infoId = getIntent().getIntExtra("info_id", 0);
		title = getIntent().getStringExtra("info_title");
		content = getIntent().getStringExtra("info_content");
		startData = getIntent().getStringExtra("startData");
		personName = getIntent().getStringExtra("info_personName");
		department = getIntent().getStringExtra("info_department");
		attachment = getIntent().getStringExtra("info_attachment");

		// setContentView must come before initViews, whose findViewById calls need the layout.
		// fillData then shows the extras at once, and loadDetail fetches the rest.
		setContentView(R.layout.briefreport_detail_activity);
		initViews();
		fillData();
		loadDetail();
	}

	private void initViews() {
		txt_brief_detail = (TextView) findViewById(R.id.txt_brief_detail);
		txt_infoTitle = (TextView) findViewById(R.id.txt_briefreport_infoTitle);
		txt_department = (TextView) findViewById(R.id.txt_briefreport_department);
		txt_person = (TextView) findViewById(R.id.txt_briefreport_person);
		txt_startdata = (TextView) findViewById(R.id.txt_briefreport_startdata);
		txt_info_Content = (TextView) findViewById(R.id.txt_info_Content);
		linearlayout_attachment = (LinearLayout) findViewById(R.id.linearlayout_attachment);
		btn_hit_zan = (Button) findViewById(R.id.btn_hit_zan);
		btn_discuss = (Button) findViewById(R.id.btn_discuss);

		btn_hit_zan.setOnClickListener(this);
		btn_discuss.setOnClickListener(this);
		findViewById(R.id.btn_discuss_edit).setOnClickListener(this);
		findViewById(R.id.btn_briefdetail_back).setOnClickListener(this);

		// Types without a case keep the layout's title (announcement).
		switch (type) {
			case ContentManager.TYPE_DAILY_SITUATION:
				txt_brief_detail.setText(R.string.dailySituation);
				break;
			case ContentManager.TYPE_BRIEF_REPORT:
				txt_brief_detail.setText(R.string.brief_report);
				break;
			case ContentManager.TYPE_WORK_MANAGE:
				txt_brief_detail.setText(R.string.manage_work);
				break;
			case ContentManager.TYPE_MARKET_INFO:
				txt_brief_detail.setText(R.string.market_info);
				break;
			case ContentManager.TYPE_PARTY_INFO:
				txt_brief_detail.setText(R.string.party_place);
				break;
			default:
				break;
		}
	}

	private void loadDetail() {
		new AnnouncementItemUtil(this, infoId, ANNOUNCEMENT_DETAIL).loadTask();
	}

	/**
	 * Detail reply: what it carries replaces the extras; counts and the like state come only from
	 * it. The like button stays disabled until this reply, so a like is never sent twice.
	 */
	@Override
	public void toUI(byte[] data) {
		// On no data the screen keeps whatever it already shows, including a disabled like button.
		if (data == null) {
			Toast.makeText(this, R.string.get_data_failed_title, Toast.LENGTH_SHORT).show();
			return;
		}
		// ade is assigned only if parsing returns, so an exception leaves the old value and skips
		// the redraw.
		try {
			ade = JsonAnnouncementItem.JsonAnnouncement(new String(data, "UTF-8"), this);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Each field is taken only when the reply has it. For example, a search start with no
		// title extra gets its title here, while a list start whose reply lacks a field keeps the
		// extra.
		if (ade.getInforTitle() != null) {
			title = ade.getInforTitle();
		}
		if (ade.getInforContent() != null) {
			content = ade.getInforContent();
		}
		if (ade.getStartDate() != null) {
			startData = ade.getStartDate();
		}
		if (ade.getAttachment() != null) {
			attachment = ade.getAttachment();
		}
		fillData();
	}

	private void fillData() {
		txt_infoTitle.setText(title);
		// A null value shows the label alone instead of the text "null".
		txt_department.setText(getString(R.string.submit_department) + (department == null ? "" : department));
		txt_person.setText(getString(R.string.submit_person) + (personName == null ? "" : personName));
		txt_startdata.setText(getString(R.string.submit_time) + (startData == null ? "" : startData));
		txt_info_Content.setText(content);
		displayAttach();
		// Enabled only after a parsed reply. After a like tap it stays disabled until the reload's
		// reply calls fillData again, and that blocks a second tap.
		btn_hit_zan.setEnabled(ade != null);
		if (ade != null) {
			btn_hit_zan.setSelected(ade.is_HasPraised());
			// Gives, for example, "Liked 12" after the user's like or "Like 12" before it.
			btn_hit_zan.setText((ade.is_HasPraised() ? "Liked " : "Like ") + ade.getPraisedCount());
			btn_discuss.setText("Comments " + ade.getCommentCount());
		}
	}

	/**
	 * One tappable line per path of the "|"-separated attachment field, named by its last segment
	 * and downloaded from rootUrl + path, as AgencyDetailActivity does.
	 */
	private void displayAttach() {
		// displayAttach runs on every fillData, so the old lines are removed first; without this
		// each reload would repeat every attachment.
		linearlayout_attachment.removeAllViews();
		if (TextUtils.isEmpty(attachment)) {
			return;
		}
		// "|" is escaped because split takes a regex. "a/b.doc|c/d.pdf" gives the lines "b.doc"
		// and "d.pdf". A path without "/" keeps its full text, because lastIndexOf gives -1 and
		// substring starts at 0.
		for (final String path : attachment.split("\\|")) {
			TextView txt = new TextView(this);
			txt.setTextColor(getResources().getColor(R.color.app_attachment_txt_color));
			txt.setPadding(0, 5, 0, 5);
			txt.setText(getString(R.string.attachment) + ": " + path.substring(path.lastIndexOf('/') + 1));
			txt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DownloadUtils.getInstance().getAttachment(StrGroup.rootUrl + path, AnnouncementDetailActivity.this);
				}
			});
			linearlayout_attachment.addView(txt);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_briefdetail_back:
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.btn_hit_zan:
				// praiseTag 1 likes, 0 takes the like back.
				btn_hit_zan.setEnabled(false);
				// ade is set here because the button is enabled only after a parsed reply.
				new DiscussZanUtils(new ActionListener(0), infoId, ade.is_HasPraised() ? 0 : 1).loadTask();
				break;
			case R.id.btn_discuss_edit:
				showDiscussDialog();
				break;
			case R.id.discuss_publish:
				// Blank or whitespace-only input sends nothing and leaves the dialog open.
				String text = discuss_input.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					// The one-argument URLEncoder.encode uses the platform's default charset.
					new DiscussUtils(new ActionListener(R.string.discuss_success), infoId, URLEncoder.encode(text)).loadTask();
				}
				break;
			case R.id.btn_discuss:
				Intent intent = new Intent();
				intent.setClass(this, DiscussActivity.class);
				intent.putExtra("type", type);
				// Sends 0 while no detail reply has arrived yet.
				intent.putExtra("disCount", ade == null ? 0 : ade.getCommentCount());
				intent.putExtra("inforId", infoId);
				intent.putExtra("inforTitle", title);
				intent.putExtra("startTime", startData);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			default:
				break;
		}
	}

	private void showDiscussDialog() {
		// The publish button is wired to this activity, so its tap is handled by the
		// discuss_publish case of onClick.
		if (discussDialog == null) {
			discussDialog = new Dialog(this);
			discussDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			discussDialog.setContentView(R.layout.dialog_layout);
			discuss_input = (EditText) discussDialog.findViewById(R.id.discuss_input);
			discussDialog.findViewById(R.id.discuss_publish).setOnClickListener(this);
		}
		discussDialog.show();
	}

	/**
	 * Reply of a like or a comment: {"_RtnTag":1} on success. Either way the detail is loaded
	 * again, so the counts and the like state follow the server.
	 */
	class ActionListener implements LinkListener {
		private int successText;

		ActionListener(int successText) {
			this.successText = successText;
		}

		@Override
		public void toUI(byte[] data) {
			boolean ok = false;
			try {
				// optInt yields 0 for a missing key, so a missing tag counts as failure, as does
				// an exception such as unreadable JSON.
				ok = new JSONObject(new String(data, "UTF-8")).optInt("_RtnTag") == 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A like uses successText 0, so it shows no toast on success and leaves the comment
			// dialog alone. A comment uses a real text, and discuss_input and discussDialog exist
			// then, because only the opened dialog can send a comment.
			if (!ok) {
				Toast.makeText(AnnouncementDetailActivity.this, R.string.get_data_failed_title, Toast.LENGTH_SHORT).show();
			} else if (successText != 0) {
				Toast.makeText(AnnouncementDetailActivity.this, successText, Toast.LENGTH_SHORT).show();
				discuss_input.setText("");
				discussDialog.dismiss();
			}
			// Runs on success and failure alike; this is how the like button gets re-enabled.
			loadDetail();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
