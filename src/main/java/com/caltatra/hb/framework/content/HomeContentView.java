/*
 * Builds the home screen inside a frame-supplied LinearLayout: four menu tiles (agency,
 * announcement, schedule, meeting) above an image pager with title text and indicator dots.
 * fillContentView drives setup in order: getIntentData parses the login entity's image string into
 * urls_list and image_titles, then the layout is inflated, findViews wires clicks, highlight and
 * the pager through bindListener, and initData adds dots and registers the count receiver. The
 * tile highlight is kept in UIUtil under "saveBtnStates"/"isSelected"; onClick writes it,
 * disPlayColor reads it on fill and onResume, and onStop resets it to 0. urls_list, image_titles,
 * indicator_imgs and the pager pages share one index.
 */
package com.caltatra.hb.framework.content;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.hb.R;
import com.caltatra.hb.ScheduleActivity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.user.ImageUrl;
import com.caltatra.hb.user.LoginUserEntity;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主界面中的内容
 */

public class HomeContentView extends AbsContentView implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	
	// 代表不同的界面
	private final int AGENCY_SELECTED = 1;

	/**
	 * Selection values 1 to 4 equal i + 1 for tile index i in disPlayColor's arrays; 0 means no
	 * tile is highlighted.
	 */
	private final int ANNOUNCEMENT_SELECTED = 2;

	private final int SCHEDULE_SELECTED = 3;

	private final int MEETING_SELECTED = 4;

	private Context context = null;
	private View item;

	private ImageView agency_icon; // 待办事宜的图标

	private ImageView schedule_icon; // 安排的图标

	private TextView tvContent;
	private ImageView announcement_icon; // 会议公告的图标

	private ImageView meeting_icon; // 会议通知的图标

	private TextView txt_agency_count, txt_agency; // 待办文宜个数和文字描述

	/**
	 * Static, so every instance shares the last measured size; the adapter passes them to the
	 * image loader.
	 */
	private static int WIDTH, HEIGHT;

	private TextView txt_schedule; // 安排

	private TextView txt_meeting; // 会议通知

	private TextView txt_announcement; // 会议公告

	private View view_agency; // 待办事宜下面的view

	private View view_announcement; // 会议公告下面的view

	private View view_schedule; // 安排下面的view

	private View view_meeting; // 会议通知下面的view
	private ImageView image;
	private LinearLayout li_agency, li_announcement, li_Schedule, li_meeting; // 待办事宜和会议公告和会议通知、安排

	private LinearLayout lin;// 主界面布局

	private ViewPager viewPager;
	private LinearLayout llCon;
	
	/**
	 * Filled after sorting, so entry i is the title of pager page i.
	 */
	List<String> image_titles = new ArrayList<String>(); // 各图片的标题
	private MyAdapter adapter = null;

	private List<ImageUrl> urls_list = new ArrayList<ImageUrl>(); // 图片地址集合
	/**
	 * Sized from urls_list in fillContentView once getIntentData has run; filled in initData.
	 */
	private ImageView[] indicator_imgs = null;
	private LayoutInflater inflater;
	/**
	 * Static and public; written by getIntentData from storage and by AgencyReceiver from
	 * broadcasts.
	 */
	public static int agencyCount; // 待办文件的个数，默认为零

	private AgencyReceiver receiver; // 广播接收者

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	@Override
	public boolean shouldLeftButton() {
		return true;
	}

	@Override
	public boolean shouldRightButton() {
		return true;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_HOME;
	}

	@Override
	public String getTitle(Context c) {
		if (c != null) {
			return c.getString(R.string.homepager);
		}
		return null;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	@Override
	public Drawable getHeadBackgroud(Context context) {
		return null;
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}

	@Override
	public boolean shouldBottomButtonGone() {
		return false;
	}

	@Override
	public void onRelease() {
	}

	/**
	 * Re-applies the stored highlight, which a tile click may have changed; it relies on
	 * fillContentView having already found the tile views.
	 */
	@Override
	public void onResume() {
		disPlayColor();
	}

	@Override
	public void onStop() {
		// 回到主界面，恢复为未选中的初始状态
		UIUtil.saveInt("saveBtnStates", "isSelected", 0);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void fillContentView(LinearLayout parent) {

		// A null parent leaves the view unbuilt. The parent's context must be a FrameActivity,
		// because it is cast for the window size and later for switchContent.
		if (parent != null) {
			context = parent.getContext();
			// Cleared so a second fill does not append the same images again.
			urls_list.clear();
			image_titles.clear();
			WIDTH = ((FrameActivity) context).getWindow().getWindowManager()
					.getDefaultDisplay().getWidth();
			// Pages are 90% as tall as they are wide, e.g. a 720 px wide display gives HEIGHT 648.
			HEIGHT = (int) (WIDTH * 0.90);

			// 从登录界面带过来的值
			getIntentData();
			
			// Must follow getIntentData, since the dot count is the parsed image count; no images
			// gives an empty array.
			indicator_imgs = new ImageView[urls_list.size()];
			parent.setBackgroundResource(R.color.app_default_color);
			lin = (LinearLayout) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.homepager_layout, null);
			parent.addView(lin);
			// findViews needs lin already inflated, and initData needs the llPoint container it
			// finds.
			findViews();
			initData();
		}
	}

	/**
	 * 获取待办文件个数及图片信息
	 */
	private void getIntentData() {

		// The stored count is read before findViews so the tile shows it at once.
		agencyCount = UIUtil.getInt("agencyAction", "agencyCount");

		LoginUserEntity loginUserEntity = ((FrameActivity) context)
				.getIntentData();
		
		// 先获得所有图片url字符串，然后按“|” 及“&”分开
		
		String strs = loginUserEntity.getUrls_strs();
		
		// With no string the lists stay empty, so the pager has no pages and no dots are drawn.
		if (strs != null) {
			// Entries are separated by "|", each holding three "&" fields whose third is an
			// integer order, e.g. "a&b&2|c&d&1" gives two ImageUrl objects, later sorted so the
			// order-1 entry comes first. An entry with fewer than three fields throws
			// ArrayIndexOutOfBoundsException; a non-integer third field throws
			// NumberFormatException.
			String[] urls = strs.split("\\|");
			for (int i = 0; i < urls.length; i++) {
				String[] every_image_url = urls[i].split("&");
				Log.i("getIntentData", "every_image_url[0]:"
						+ every_image_url[0]);
				Log.i("getIntentData", "every_image_url[1]:"
						+ every_image_url[1]);
				Log.i("getIntentData", "every_image_url[2]:"
						+ every_image_url[2]);
				ImageUrl imageUrl = new ImageUrl(every_image_url[0],
						every_image_url[1], Integer.parseInt(every_image_url[2]));
				urls_list.add(imageUrl);
			}
			
			//按照图片顺序，对图片进行排序
			
			Comparator comparator = new Comparator() { 
				public int compare(Object lhs, Object rhs) { 
					ImageUrl imageUrl1 = (ImageUrl) lhs; 
					ImageUrl imageUrl2 = (ImageUrl) rhs;  
					// Ascending by image order; equal orders return 0, and Collections.sort is
					// stable, so ties keep their parsed order.
					return imageUrl1.getImage_order() < imageUrl2.getImage_order() ? -1 : 
						imageUrl1.getImage_order() > imageUrl2.getImage_order() ? 1 : 0;
				} }; 
			Collections.sort(urls_list, comparator);
			
			for (int i = 0; i < urls_list.size(); i++) {
				image_titles.add(urls_list.get(i).getImage_title());
			}
		}
	}

	/**
	 * 找到控件
	 */
	private void findViews() {
		li_announcement = (LinearLayout) lin
				.findViewById(R.id.li_announcement);
		li_agency = (LinearLayout) lin.findViewById(R.id.li_agency);
		li_Schedule = (LinearLayout) lin.findViewById(R.id.li_Schedule);
		li_meeting = (LinearLayout) lin.findViewById(R.id.li_meeting);

		txt_announcement = (TextView) lin
				.findViewById(R.id.txt_announcement);
		txt_agency = (TextView) lin.findViewById(R.id.txt_agency);
		txt_schedule = (TextView) lin.findViewById(R.id.txt_schedule);
		txt_meeting = (TextView) lin.findViewById(R.id.txt_meeting);

		txt_agency_count = (TextView) lin
				.findViewById(R.id.txt_agency_count);
		// Shows the stored count until a broadcast updates it.
		txt_agency_count.setText("" + agencyCount);

		announcement_icon = (ImageView) lin
				.findViewById(R.id.announcement_icon);
		agency_icon = (ImageView) lin.findViewById(R.id.agency_icon);
		schedule_icon = (ImageView) lin.findViewById(R.id.schedule_icon);
		meeting_icon = (ImageView) lin.findViewById(R.id.meeting_icon);

		view_announcement = lin.findViewById(R.id.view_announcement);
		view_agency = lin.findViewById(R.id.view_agency);
		view_schedule = lin.findViewById(R.id.view_schedule);
		view_meeting = lin.findViewById(R.id.view_meeting);

		li_announcement.setOnClickListener(this);
		viewPager = (ViewPager) lin.findViewById(R.id.viewPager);
		tvContent = (TextView) lin.findViewById(R.id.tvContent);
		llCon = (LinearLayout) lin.findViewById(R.id.llPoint);
		li_agency.setOnClickListener(this);
		li_Schedule.setOnClickListener(this);
		li_meeting.setOnClickListener(this);
		// Runs after all four tiles and their text, icon and underline views are found, since it
		// indexes all of them.
		disPlayColor();
		bindListener();
	}

	/**
	 * 满足条件，显示颜色效果
	 */
	private void disPlayColor() {
		// 获取被选中的状态
		int isSelected = UIUtil.getInt("saveBtnStates", "isSelected");
		// The four arrays list tiles in the same order, so index i across them is one tile whose
		// selection value is i + 1.
		LinearLayout[] linearLayouts = { li_agency, li_announcement,
				li_Schedule, li_meeting };
		TextView[] txts = { txt_agency, txt_announcement, txt_schedule,
				txt_meeting };
		ImageView[] images = { agency_icon, announcement_icon, schedule_icon,
				meeting_icon };
		View[] views = { view_agency, view_announcement, view_schedule,
				view_meeting };
		for (int i = 0; i < linearLayouts.length; i++) {
			// E.g. stored value 3 matches i = 2, so the schedule tile gets the selected
			// background, text, icon and visible underline, and the other three are reset.
			if (isSelected == (i + 1)) {
				linearLayouts[i]
						.setBackgroundResource(R.color.homepager_linearlayout);
				txts[i].setSelected(true);
				// The count text follows the agency tile. The else branch clears it only when
				// agency is not the selection, so later passes of the loop do not undo it.
				if (isSelected == AGENCY_SELECTED) {
					txt_agency_count.setSelected(true);
				}
				images[i].setSelected(true);
				views[i].setVisibility(View.VISIBLE);
			} else {
				linearLayouts[i]
						.setBackgroundResource(R.color.left_background_no_pressed);
				txts[i].setSelected(false);
				images[i].setSelected(false);
				if (isSelected != AGENCY_SELECTED) {
					txt_agency_count.setSelected(false);
				}
				views[i].setVisibility(View.INVISIBLE);
			}
		}

	}

	private void bindListener() {
		List<View> list = new ArrayList<View>();
		inflater = LayoutInflater.from(context);
		// One inflated item_image page per image URL; the pictures are loaded later in
		// instantiateItem.
		for (int i = 0; i < urls_list.size(); i++) {
			item = inflater.inflate(R.layout.item_image, null);
			list.add(item);
		}
		adapter = new MyAdapter(list);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// onPageSelected is not called for the first page, so its title is set here.
		if (image_titles.size() > 0)
			tvContent.setText(image_titles.get(0));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 动态创建ImageView小圆点
		for (int i = 0; i < urls_list.size(); i++) {
			ImageView imgView = new ImageView(context);

			// Dots are 10 by 10 px with 7 px side margins. point_normal marks the current page,
			// matching what onPageSelected does.
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {// 默认选中选中第一张图片
				indicator_imgs[i].setBackgroundResource(R.drawable.point_normal);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.point);
			}
			// 添加小圆点
			llCon.addView(indicator_imgs[i]);

		}
		
		// 获取待办文件个数
		obtainAgencyCount();
	}

	/**
	 * 注册获取代办文件个数的广播接收者
	 */
	private void obtainAgencyCount() {
		// A persisted flag guards registration, so a second fill does not register a second
		// receiver. onDestory clears the flag after unregistering. A flag left set by a process
		// that ended without onDestory comes with no receiver in this one.
		boolean IsRegiister = UIUtil.getBoolean("receiverName",
				"receiverStatus");
		if (!IsRegiister || receiver == null) {
			IntentFilter filter = new IntentFilter();// 广播意向者
			// The same action string is checked in AgencyReceiver.onReceive and used as the
			// storage key for the count.
			filter.addAction("agencyAction");
			receiver = new AgencyReceiver();
			context.registerReceiver(receiver, filter);
			UIUtil.saveBoolean("receiverName", "receiverStatus", true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position indexes both indicator_imgs and image_titles. Both have one entry per url, so they
		// stay in step with the pager pages.
		for (int i = 0; i < indicator_imgs.length; i++) {
			indicator_imgs[i].setBackgroundResource(R.drawable.point);

		}
		// All dots are reset first, so only the page just shown keeps the point_normal drawable.
		indicator_imgs[position].setBackgroundResource(R.drawable.point_normal);
		tvContent.setText(image_titles.get(position));
	}

	@Override
	public void onClick(View v) {
		int mtype = 0;
		// Agency and announcement switch content inside the frame (TYPE_AGENCY and
		// TYPE_ANNOUNCEMENT). Schedule and meeting open ScheduleActivity with the type as an extra
		// (TYPE_SCHEDULE and TYPE_MEETING). Each case stores
		// its selection first so the highlight survives the return.
		switch (v.getId()) {

		// 启用待办事宜
		case R.id.li_agency:
			UIUtil.saveInt("saveBtnStates", "isSelected", AGENCY_SELECTED);
			mtype = ContentManager.TYPE_AGENCY;
			((FrameActivity) context).switchContent(mtype);
			break;
		// 启用会议公告
		case R.id.li_announcement:
			UIUtil.saveInt("saveBtnStates", "isSelected",
					ANNOUNCEMENT_SELECTED);
			mtype = ContentManager.TYPE_ANNOUNCEMENT;
			((FrameActivity) context).switchContent(mtype);
			break;
		// 启用安排
		case R.id.li_Schedule:
			UIUtil.saveInt("saveBtnStates", "isSelected", SCHEDULE_SELECTED);
			mtype = ContentManager.TYPE_SCHEDULE;
			// overridePendingTransition runs after startActivity so the slide animation applies to
			// the new activity.
			switchUI(mtype);
			((FrameActivity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		// 启用会议通知
		case R.id.li_meeting:
			UIUtil.saveInt("saveBtnStates", "isSelected", MEETING_SELECTED);
			mtype = ContentManager.TYPE_MEETING;
			switchUI(mtype);
			((FrameActivity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
	}

	// 切换界面
	private void switchUI(int type) {
		Intent schedule_intent = new Intent();
		// ScheduleActivity receives the content type under the extra key "type".
		schedule_intent.putExtra("type", type);
		schedule_intent.setClass(context, ScheduleActivity.class);
		context.startActivity(schedule_intent);
	}

	/**
	 * Holds the prebuilt page views, one per image URL, adding a page view to the container when
	 * it is created and removing it when it is destroyed.
	 */
	class MyAdapter extends PagerAdapter {
		private List<View> mList;

		public MyAdapter(List<View> mList) {
			super();
			this.mList = mList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(mList.get(position));
			View view = mList.get(position);
			// The image field is shared by all pages and ends up holding the ImageView of the most
			// recently created page.
			image = (ImageView) view.findViewById(R.id.image);
			// position is valid for urls_list because mList was built with one view per URL; the
			// picture is loaded into the view at WIDTH by HEIGHT.
			DownLoadImage.getInstance().JudgeImageExist(
					urls_list.get(position).getImage_url(), image, WIDTH,
					HEIGHT);
			// After the remove and re-add, the page view is in the container once, as its last
			// child.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	/**
	 * 请求图片回调接口
	 */
	public interface ImageCallback {
		/**
		 * Carries a loaded drawable together with the URL it came from.
		 */
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * 代办事宜广播接收者
	 */
	class AgencyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("agencyAction".equals(action)) {
				// A broadcast without the extra sets the count to 0. The new value goes to the
				// static field, the tile text and storage, so the next getIntentData sees it.
				agencyCount = intent.getIntExtra("agencyCount", 0);
				txt_agency_count.setText("" + agencyCount);
				UIUtil.saveInt("agencyAction", "agencyCount", agencyCount);
			}

		}
	}

	@Override
	public void onDestory() {
		// 取消注册待办文件广播
		if (UIUtil.getBoolean("receiverName", "receiverStatus") && receiver != null) {
			// Unregisters only when both the flag and this instance's receiver are set, then
			// clears both so a later fill registers again.
			context.unregisterReceiver(receiver);
			UIUtil.saveBoolean("receiverName", "receiverStatus", false);
			receiver = null;
		}
	}

}
