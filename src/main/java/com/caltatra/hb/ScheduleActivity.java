/*
 * Shows a month calendar above a list of the events on the chosen day, for either schedules or
 * meetings as picked by the intent's type extra. initViews starts an AgencyUtils load and shows a
 * loading view. toUI then parses the reply with JsonMeeting or JsonSchedule into the static
 * all_event, reveals the content and selects today. Each date selection runs initData, which
 * copies that day's events into today_event, sorts them by start hour and refreshes
 * ScheduleAdapter. Tapping a row opens ScheduleDetailActivity with the event's fields as extras.
 */
package com.caltatra.hb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.hb.entity.CustomDate;
import com.caltatra.hb.entity.ScheduleEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AgencyUtils;
import com.caltatra.hb.util.CalendarViewBuilder;
import com.caltatra.hb.util.DateUtil;
import com.caltatra.hb.util.JsonMeeting;
import com.caltatra.hb.util.JsonSchedule;
import com.caltatra.hb.widget.CalendarView;
import com.caltatra.hb.widget.CalendarViewPagerLisenter;
import com.caltatra.hb.widget.CustomViewPagerAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleActivity extends Activity implements CalendarView.CallBack, View.OnClickListener,
		AdapterView.OnItemClickListener, LinkListener {

	/**
	 * Filled once in onResume with five calendar views from CalendarViewBuilder.
	 */
	private CalendarView views[];
	private ViewPager viewPager;
	private TextView txtTitle;
	private ListView listview_event;
	private TextView showMonthView;
	private TextView showYearView;
	private ImageButton back_imaButton;

	/**
	 * 用于存放日程
	 */
	public static List<ScheduleEntity> all_event = new ArrayList<ScheduleEntity>();
	/**
	 * Holds the events whose start_day equals the selected date, in start-hour order. initData
	 * replaces this list on each call, and the adapter reads the field every time.
	 */
	private List<ScheduleEntity> today_event = new ArrayList<ScheduleEntity>();

	/**
	 * The adapter keeps no data of its own; it reads today_event directly.
	 */
	ScheduleAdapter adapter = new ScheduleAdapter();

	private CalendarViewBuilder builder;

	// 请求网络数据的工具类，使用的是AgencyUtils工具类
	private AgencyUtils meetingUtils;

	// 是否是第一次启动,为了解决从会议详情界面返回当前界面不用刷新列表
	private boolean flag = true;

	private RelativeLayout schedule_load;
	private LinearLayout schedule_content;

	// 当前系统时间
	private String todayDate;

	// Type 用于区分是日程还是会议（26 日程，27 会议）
	private int type = -1;

	public static final String MAIN_ACTIVITY_CLICK = "main_click_calendar";
	public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra defaults to schedules, and initViews treats any value other than
		// TYPE_SCHEDULE as meetings.
		type = getIntent().getIntExtra("type", ContentManager.TYPE_SCHEDULE);
		setContentView(R.layout.schedule_activity);
		initViews();
	}

	private void initViews() {
		builder = new CalendarViewBuilder();
		txtTitle = (TextView) findViewById(R.id.txt_title);
		listview_event = (ListView) findViewById(R.id.listView_schedule);
		schedule_content = (LinearLayout) findViewById(R.id.schedule_content);
		schedule_load = (RelativeLayout) findViewById(R.id.schedule_load);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		showMonthView = (TextView) findViewById(R.id.show_month_view);
		showYearView = (TextView) findViewById(R.id.show_year_view);

		// 返回按键
		back_imaButton = (ImageButton) findViewById(R.id.ib_return);
		back_imaButton.setOnClickListener(this);

		int year = DateUtil.getYear();
		int month = DateUtil.getMonth();
		int day = DateUtil.getCurrentMonthDay();

		// Builds today's key as year-MM-dd with zero padding, so month 3 and day 7 become -03-07,
		// and initData can match it against start_day by exact equality.
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append(year);
		sbuilder.append("-");

		if (month < 10) {
			sbuilder.append(0);
		}
		sbuilder.append(month);

		sbuilder.append("-");

		if (day < 10) {
			sbuilder.append(0);
		}
		sbuilder.append(day);

		todayDate = sbuilder.toString();

		// Both branches hide the content and show the loading view until toUI delivers data; they
		// differ only in the title and the type given to AgencyUtils.
		if (type == ContentManager.TYPE_SCHEDULE) {
			txtTitle.setText(R.string.schedule);
			meetingUtils = new AgencyUtils(this, ContentManager.TYPE_SCHEDULE);
			meetingUtils.loadTask();
			schedule_content.setVisibility(View.INVISIBLE);
			schedule_load.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setText(R.string.meeting);
			meetingUtils = new AgencyUtils(this, ContentManager.TYPE_MEETING);
			meetingUtils.loadTask();
			schedule_content.setVisibility(View.INVISIBLE);
			schedule_load.setVisibility(View.VISIBLE);
		}
	}

	// 初始化显示对应当天日期的会议列表
	private void initData(String date) {
		// The old list is cleared and dropped and a fresh one is built, so the adapter sees only
		// the selected date's events.
		if (today_event != null) {
			today_event.clear();
			today_event = null;
		}

		today_event = new ArrayList<ScheduleEntity>();

		// A null or empty all_event leaves today_event empty; matching is exact string equality on
		// start_day.
		if (all_event != null && all_event.size() > 0) {
			for (ScheduleEntity s : all_event) {
				Log.i("s.getStart_day()", "s.getStart_day():" + s.getStart_day());
				Log.i("date.toString()", "date.toString():" + date.toString());
				if (!s.getStart_day().equals(date.toString())) {
					continue;
				} else {
					today_event.add(s);
				}
			}
		}

		// 数据重新加载之前成排序
		Comparator<ScheduleEntity> comparator = new Comparator<ScheduleEntity>() {
			@Override
			public int compare(ScheduleEntity lhs, ScheduleEntity rhs) {
				// Sorting by the integer before ':' puts 9:30 ahead of 10:00, which plain string
				// order would reverse. A start_hour whose leading part is not an integer makes
				// parseInt throw.
				int byHour = Integer.compare(Integer.parseInt(lhs.getStart_hour().split(":")[0]),
						Integer.parseInt(rhs.getStart_hour().split(":")[0]));
				// Within one hour the minutes decide.
				return byHour != 0 ? byHour : lhs.getStart_hour().compareTo(rhs.getStart_hour());
			}
		};

		// Collections.sort is stable, so events with the same start_hour keep their all_event
		// order.
		Collections.sort(today_event, comparator);

		adapter.notifyDataSetChanged();
	}

	private void invalidate() {
		// Today's date, as a CustomDate, goes through the same clickDate path as a calendar tap.
		CustomDate tDate = new CustomDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay());

		// 显示当天的日程
		clickDate(tDate);
	}

	/**
	 * 注册ViewPager,并且为ListView设置adapter,为它填充数据
	 */
	private void setViewPager() {
		CustomViewPagerAdapter<CalendarView> viewPagerAdapter = new CustomViewPagerAdapter<CalendarView>(views);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(498);
		viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));
		// The list is attached here, after onResume has already run initData for todayDate.
		listview_event.setAdapter(adapter);
		listview_event.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the list is filtered for todayDate, possibly before any data has
		// arrived, and then the calendar pages and list adapter are wired up.
		if (flag) {
			initData(todayDate);
			views = builder.createMassCalendarViews(this, 5, this);
			setViewPager();
			flag = false;
		}
	}

	@Override
	public void clickDate(CustomDate date) {
		initData(date.toString());
	}

	@Override
	public void onMesureCellHeight(int cellSpace) {

	}

	@Override
	public void changeDate(CustomDate date) {
		// Writes the given date's year and month into the header.
		setShowDateViewText(date.year, date.month);
	}

	/**
	 * The year shows as plain digits and the month is followed by 月, so 3 shows as 3月.
	 */
	public void setShowDateViewText(int year, int month) {
		showYearView.setText("" + year);
		showMonthView.setText(month + "月");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_return:
			// overridePendingTransition right after finish sets the animation for this close.
			finish();
			//关闭窗体动画显示
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
	}

	/**
	 * Caches a row's views in the view's tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private RelativeLayout rlayout;
		private TextView startTime;
		private TextView endTime;
		private TextView eventTitle;
		private View line;
	}

	class ScheduleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return today_event.size();
		}

		@Override
		public Object getItem(int position) {
			return today_event.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View view = convertView;
			RelativeLayout.LayoutParams params;
			// New rows are inflated without a parent and tagged with a new holder; recycled rows
			// reuse the stored holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(ScheduleActivity.this).inflate(R.layout.item_schedule, null);
				viewHolder.rlayout = (RelativeLayout) view.findViewById(R.id.rl_title);
				viewHolder.line = view.findViewById(R.id.v_line);
				viewHolder.startTime = (TextView) view.findViewById(R.id.schedule_startTime);
				viewHolder.eventTitle = (TextView) view.findViewById(R.id.schedule_title);
				viewHolder.endTime = (TextView) view.findViewById(R.id.schedule_endTime);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			String startTime = today_event.get(position).getStart_hour();
			Log.i("ScheduleActivity", "startTime:" + startTime);
			params = (RelativeLayout.LayoutParams) viewHolder.line.getLayoutParams();
			// Every branch shows the title row and aligns v_line to its top and bottom, whether or
			// not start_time matches the previous row.
			if (position == 0) {
				viewHolder.rlayout.setVisibility(View.VISIBLE);
				params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);

			} else {
				if (today_event.get(position).getStart_time().equals(today_event.get(position - 1).getStart_time())) {
					viewHolder.rlayout.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
					params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);

				} else {
					viewHolder.rlayout.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
					params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);
				}
			}
			// Only meetings show a start time, cut at the first '-', so 09:00-10:30 shows 09:00.
			// Schedules and null times hide the view.
			if (startTime != null && type == ContentManager.TYPE_MEETING) {
				viewHolder.startTime.setVisibility(View.VISIBLE);
				viewHolder.startTime.setText(startTime.split("-")[0]);
			} else {
				viewHolder.startTime.setVisibility(View.GONE);
			}
			// The endTime view carries the event location, not an end time.
			viewHolder.endTime.setText(today_event.get(position).getEvent_location());
			viewHolder.eventTitle.setText(today_event.get(position).getEvent_title());
			viewHolder.line.setLayoutParams(params);
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取列表单个详情
		ScheduleEntity item_schedule = (ScheduleEntity) adapter.getItem(position);

		// Each shown field of the tapped event, plus type, goes to ScheduleDetailActivity as an
		// extra; start_time is sent under the key startDate.
		Intent intent = new Intent();
		intent.setClass(ScheduleActivity.this, ScheduleDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", item_schedule.getEvent_title());
		intent.putExtra("content", item_schedule.getEvent_content());
		intent.putExtra("hoster", item_schedule.getEvent_hoster());
		intent.putExtra("department", item_schedule.getOrganizeName());
		intent.putExtra("place", item_schedule.getEvent_location());
		intent.putExtra("attendees", item_schedule.getEvent_attendees());
		intent.putExtra("demand", item_schedule.getEvent_demand());
		intent.putExtra("attachment", item_schedule.getAttachment());
		intent.putExtra("start_day", item_schedule.getStart_day());
		intent.putExtra("start_hour", item_schedule.getStart_hour());
		intent.putExtra("description", item_schedule.getEvent_description());
		intent.putExtra("endDate", item_schedule.getEndDate());
		intent.putExtra("startDate", item_schedule.getStart_time());
		startActivity(intent);
		// The slide animation applies to this forward transition because it follows startActivity.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * @注释：请求网络完成后的回调，用于填充List
	 */
	@Override
	public void toUI(byte[] data) {
		try {
			// A null reply is ignored, which leaves the loading view showing.
			if (null != data) {
				String strs = new String(data, "UTF-8");
				Log.i("ScheduleActivity", "jsonStr:" + strs);

				if (type == ContentManager.TYPE_MEETING) {
					// The parsed list replaces the static all_event, which any other instance also
					// sees.
					all_event = JsonMeeting.JsonData(strs, this);
				} else if (type == ContentManager.TYPE_SCHEDULE) {
					all_event = JsonSchedule.JsonData(strs, this);
				}
				adapter.notifyDataSetChanged();
				schedule_content.setVisibility(View.VISIBLE);
				schedule_load.setVisibility(View.INVISIBLE);
				// After parsing, invalidate selects today, so the list shows today's events.
				invalidate();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private List<ScheduleEntity> JudegDayEvents() {
		if (all_event != null && all_event.size() > 0) {
			return all_event;
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// The close animation is set after super.onBackPressed finishes the activity.
		super.onBackPressed();

		//关闭窗体动画显示
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// all_event is static, so clearing it and setting it to null here also empties it for any
		// other instance; toUI assigns a new list on the next load.
		if (all_event != null) {
			all_event.clear();
			all_event = null;
		}
		if (today_event != null) {
			today_event.clear();
			today_event = null;
		}
	}

}
