/*
 * Shows one calendar entry either from intent extras or, when opened from a pushed meeting notice,
 * by loading the meeting list and picking the entry whose id matches a stored one. onCreate picks
 * the layout, then calls that layout's view-lookup method and, on the extras path, the matching
 * fill method; the lookups must come after setContentView and before any fill. On the push path
 * the loaded bytes arrive in toUI, the LinkListener callback, which parses them and fills the
 * views through showMeeting or showSchedule.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltatra.hb.entity.ScheduleEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AgencyUtils;
import com.caltatra.hb.util.DownloadUtils;
import com.caltatra.hb.util.JsonMeeting;
import com.caltatra.hb.util.JsonSchedule;
import com.caltatra.hb.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Detail screen for one calendar entry, shown with the meeting layout when type is TYPE_MEETING
 * and the schedule layout otherwise.
 */
public class ScheduleDetailActivity extends Activity implements OnClickListener,LinkListener{

	/**
	 * Shared by both layouts; holds whichever return button the current layout's lookup method
	 * found, and onClick tells them apart by view id.
	 */
	private ImageButton ib_back;
	
	//显示带日程从日历传递过来的数据
	private String title, content, hoster, department, place, 
					attendees, demand, attachment, start_day, 
					start_hour, description, endDate, startDate, attachmentName;
	
	
	/**
	 * Entries parsed in toUI; searched for the one whose event id equals meetId.
	 */
	private List<ScheduleEntity> all_event;
	
	//27:会议；其他：日程
	private int type;
	
	private TextView schedule_detail_time,schedule_start_day,schedule_start_hour;
	/**
	 * Looked up only by initScheduleViews, so they stay null while the meeting layout is shown and
	 * only the schedule fill and show methods may use them.
	 */
	private TextView schedule_name,schedule_attendees,schedule_place;
	private TextView schedule_attachment,meeting_detail_time;
	
	/**
	 * Looked up only by initViews after the meeting layout is set; null on the schedule layout.
	 */
	private TextView meeting_start_day,meeting_start_hour,meeting_name;
	private TextView meeting_attendees,meeting_place,meeting_department;
	private TextView meeting_content,meeting_demand,meeting_hoster,meeting_attachment;
	
	//日程布局页面添加的参数
	private TextView schedule_end_date,schedule_notes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// NOTIFICATION_TYPE_MEETING means the screen was opened from a pushed meeting notice; the
		// flag is reset at once so a later normal open reads the intent instead.
		int notificationType = UIUtil.getInt("Flags", "openByNotificationType");
		if(notificationType == Global.NOTIFICATION_TYPE_MEETING){
			UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_RESET);
			//点击推送信息进入会议详情页面
			setContentView(R.layout.meeting_detail_layout);
			// findViewById searches the layout just set, so this must follow setContentView;
			// fillData is not called because no extras are read on this path, and the views get
			// their text only when toUI finds a match.
			initViews();
			type = ContentManager.TYPE_MEETING;
			Log.i("123", "123");
			// Compared in toUI with each parsed entry's event id; the value comes from stored
			// preferences, not from the intent.
			meetId = UIUtil.getInt("agencyPushed", "meetId");
			// Passing this as the listener routes the loaded meeting list back into toUI.
			AgencyUtils meetingUtils = new AgencyUtils(this, ContentManager.TYPE_MEETING);
			meetingUtils.loadTask();
			
		}else{
			// Without a "type" extra the screen falls back to TYPE_SCHEDULE and shows the schedule layout.
			type = this.getIntent().getIntExtra("type", ContentManager.TYPE_SCHEDULE);
			Log.i("type", "type:"+type);
			// Runs before the layout is chosen because both fill methods read the fields it sets.
			getIntentData();
			
			if(type == ContentManager.TYPE_MEETING){
				setContentView(R.layout.meeting_detail_layout);
				initViews();
				// Shows the raw attachment path, while the schedule layout shows only the name
				// derived in getIntentData.
				fillData();
			}else{
				setContentView(R.layout.schedule_detail_layout);
				initScheduleViews();
				fillScheduleData();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	};
	
	/**
	 * 
	 * @Description: 初始化日程信息页面
	 */
	private void initScheduleViews() {
		schedule_detail_time = (TextView)findViewById(R.id.schedule_detail_time);
		schedule_name = (TextView)findViewById(R.id.item_schedule_theme);
		schedule_start_day = (TextView)findViewById(R.id.item_schedule_date);
		schedule_end_date = (TextView) findViewById(R.id.item_schedule_end_time);
		schedule_notes = (TextView) findViewById(R.id.item_schedule_notes);
		schedule_attendees = (TextView)findViewById(R.id.item_schedule_attendees);
		schedule_place = (TextView)findViewById(R.id.item_schedule_place);
		schedule_attachment = (TextView)findViewById(R.id.textView);
		schedule_attachment.setOnClickListener(this);
		ib_back = (ImageButton) findViewById(R.id.ib_schedule_return);
		ib_back.setOnClickListener(this);
	}
	
	/**
	 * 
	 * @Description: 填充日程安排信息
	 */
	private void fillScheduleData() {
		schedule_detail_time.setText(start_day);
		schedule_name.setText(title);
		schedule_start_day.setText(startDate);
		schedule_end_date.setText(endDate);
		schedule_notes.setText(content);
		if(place != null){
			schedule_place.setText(place);
		}
		if(attendees != null){
			schedule_attendees.setText(attendees);
		}
		schedule_attachment.setText(attachmentName);
		// The colour marks the attachment text as tappable; onClick downloads it on a tap.
		schedule_attachment.setTextColor(this.getResources().getColor(R.color.app_attachment_txt_color));
		
	}

	private void getIntentData() {
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		hoster = getIntent().getStringExtra("hoster");
		department = getIntent().getStringExtra("department");
		place = getIntent().getStringExtra("place");
		attendees = getIntent().getStringExtra("attendees");
		demand = getIntent().getStringExtra("demand");
		attachment = getIntent().getStringExtra("attachment");
		start_day = getIntent().getStringExtra("start_day");
		start_hour = getIntent().getStringExtra("start_hour");
		description = getIntent().getStringExtra("description");
		endDate = getIntent().getStringExtra("endDate");
		startDate = this.getIntent().getStringExtra("startDate");
		if(attachment != null){
			String[] attachmentNames = attachment.split("/");
			Log.i("attachmentNames.length", "attachmentNames.length:"+attachmentNames.length);
			// The name is the fourth segment of the path split on "/": "a/b/c/report.pdf" gives
			// "report.pdf", "/x/y/z" gives "z" because the leading slash yields an empty first
			// segment, "a/b/c/d/e" gives "d", and three or fewer segments leave attachmentName
			// null.
			if(attachmentNames.length > 3){
				this.attachmentName = attachmentNames[3];
			}
		}
	}

	
	private void initViews() {
		meeting_detail_time = (TextView)findViewById(R.id.meeting_detail_time);
		meeting_start_day = (TextView)findViewById(R.id.meeting_start_day);
		meeting_start_hour = (TextView)findViewById(R.id.meeting_start_hour);
		meeting_name = (TextView)findViewById(R.id.meeting_name);
		meeting_attendees = (TextView)findViewById(R.id.meeting_attendees);
		meeting_place = (TextView)findViewById(R.id.meeting_place);
		meeting_department = (TextView)findViewById(R.id.meeting_department);
		meeting_content = (TextView)findViewById(R.id.meeting_content);
		meeting_demand = (TextView)findViewById(R.id.meeting_demand);
		meeting_hoster = (TextView)findViewById(R.id.meeting_hoster);
		meeting_attachment = (TextView)findViewById(R.id.meeting_attachment);
		
		ib_back = (ImageButton) findViewById(R.id.ib_back_previous);
		ib_back.setOnClickListener(this);
		
	}
	
	
	
	private void fillData(){
		meeting_detail_time.setText(start_day);
		meeting_start_day.setText(start_day);
		meeting_start_hour.setText(start_hour);
		meeting_name.setText(title);
		meeting_attendees.setText(attendees);
		meeting_place.setText(place);
		meeting_department.setText(department);
		meeting_content.setText(content);
		meeting_demand.setText(demand);
		meeting_hoster.setText(hoster);
		meeting_attachment.setText(attachment);
	}

	@Override
	public void onClick(View v) {
		// Both return buttons finish with the same slide animation; the id textView exists only in
		// the schedule layout, where it is the attachment text.
		switch(v.getId()){
			case R.id.ib_back_previous:
				finish();
				/**
				 * 设置退出动画
				 */
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				break;
			case R.id.ib_schedule_return:
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				break;
			case R.id.textView:
				Log.i("OnClick", "url:"+StrGroup.rootUrl+attachment);
				// The request URL is StrGroup.rootUrl followed by the stored relative attachment
				// path; with no attachment nothing is requested, though the log line still runs.
				if (attachment != null)
					DownloadUtils.getInstance().getAttachment(StrGroup.rootUrl + attachment, this);
				break;
		}
	}
	
	@Override  
    public void onBackPressed(){  
        // super.onBackPressed finishes the activity, and overriding the transition right after
        // applies the slide to that exit.
        super.onBackPressed();  
        /** 
        * 设置退出动画 
        */  
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);  
    }  
	
	/**
	 * Set only on the push path in onCreate; otherwise it keeps its default of 0.
	 */
	private int meetId;
	@Override
	public void toUI(byte[] buf) {
        try {
			// UTF-8 is a charset every Java platform must support, so the catch exists only
			// because this String constructor declares the exception.
			String strs = new String(buf, "UTF-8");
			Log.i("toUI", strs);
			if(type == ContentManager.TYPE_MEETING){
				all_event = JsonMeeting.JsonData(strs, this);
				// Every entry with a matching id is shown in turn, so with duplicate ids the last
				// one's values stay on screen; with no match the views keep their layout defaults.
				for (ScheduleEntity scheduleEntity : all_event) {
					if (scheduleEntity.getEvent_id() == meetId) {
						showMeeting(scheduleEntity);
					}
				}
			}else{
				// This branch runs only when type is not TYPE_MEETING, which the push path in onCreate never
				// sets.
				all_event = JsonSchedule.JsonData(strs, this);
				for (ScheduleEntity scheduleEntity : all_event) {
					if (scheduleEntity.getEvent_id() == meetId) {
						showSchedule(scheduleEntity);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		
		
	}
	private void showMeeting(ScheduleEntity scheduleEntity) {
		
        // Fills the same views as fillData, but from the parsed entity, with the department taken
        // from the entity's organize name.
        meeting_detail_time.setText(scheduleEntity.getStart_day());
        meeting_start_day.setText(scheduleEntity.getStart_day());
        meeting_start_hour.setText(scheduleEntity.getStart_hour());
        meeting_name.setText(scheduleEntity.getEvent_title());
        meeting_attendees.setText(scheduleEntity.getEvent_attendees());
        meeting_place.setText(scheduleEntity.getEvent_location());
        meeting_department.setText(scheduleEntity.getOrganizeName());
        meeting_content.setText(scheduleEntity.getEvent_content());
        meeting_demand.setText(scheduleEntity.getEvent_demand());
        meeting_hoster.setText(scheduleEntity.getHoster());
        meeting_attachment.setText(scheduleEntity.getAttachment());
		
	}

	private void showSchedule(ScheduleEntity scheduleEntity) {
		// Unlike fillScheduleData, the attachment text here gets the entity's full attachment
		// value rather than a derived file name.
		schedule_detail_time.setText(scheduleEntity.getStart_day());
		schedule_start_day.setText(scheduleEntity.getStart_day());
        schedule_start_hour.setText(scheduleEntity.getStart_hour());
        schedule_name.setText(scheduleEntity.getEvent_title());
        schedule_attendees.setText(scheduleEntity.getEvent_attendees());
        schedule_notes.setText(scheduleEntity.getEvent_content());
        schedule_attachment.setText(scheduleEntity.getAttachment());		
	}

	
}
