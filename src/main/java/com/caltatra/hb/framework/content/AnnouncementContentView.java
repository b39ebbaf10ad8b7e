/*
 * Shows a paged, pull-to-refresh list for one of four modes chosen by the constructor's type:
 * brief report, work management, daily situation or announcement. getTitle maps the type to a
 * title and to the categoryId that the search button sends to SearchActivity. Each response
 * reaches toUI, is parsed into listData, appended to listAllData and shown. The total page count
 * from its first item is kept in totalPager for the next onLoadMore call to AnnouncementUtil. A
 * pull-down sets REFRESH_TAG so the next response replaces the list instead of extending it.
 */
package com.caltatra.hb.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.hb.AnnouncementDetailActivity;
import com.caltatra.hb.R;
import com.caltatra.hb.SearchActivity;
import com.caltatra.hb.StrGroup;
import com.caltatra.hb.entity.news.AnnouncementEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AnnouncementUtil;
import com.caltatra.hb.util.DateUtil;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.JsonAnnouncement;
import com.caltatra.hb.widget.CircularImage;
import com.caltatra.hb.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 汇报、工作安排、公告
 * 
 */
public class AnnouncementContentView extends AbsContentView implements XListView.IXListViewListener, LinkListener,
		AdapterView.OnItemClickListener {
	/**
	 * Fixed at construction. It selects the title, the category, the row text and the extras sent
	 * on click.
	 */
	private int type;
	private Context context;
	private LinearLayout linearlayout;
	private XListView listView;
	/**
	 * Stays -1 until a non-empty page arrives. onLoadMore passes it to loadNextPage as it stands.
	 */
	private int totalPager = -1;
	private BriefReportAdapter adapter;
	private List<AnnouncementEntity> listData;// 保存每次获取的数据
	/**
	 * The adapter is built around this same list object, so addAll and clear on it change what the
	 * list shows.
	 */
	private List<AnnouncementEntity> listAllData;// 保存获取的全部数据
	private boolean REFRESH_TAG = false;
	private AnnouncementUtil mUtils;
	private static final int RIGHT_TAG = 2;
	private static final int CATEGORYID_ANNOUNCEMENT = 2;// 公告模块

	/**
	 * Stays 0 until getTitle runs with a context. An unrecognised type leaves it as it was, and
	 * the search button sends whatever value it holds.
	 */
	private int categoryId;
	private Button btn_announcemnet_search_link;

	public AnnouncementContentView(int mtype) {
		this.type = mtype;
	}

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
		return this.type;
	}

	@Override
	public String getTitle(Context context) {
		if (context != null) {
			Log.i("getTitle", "type" + type);
			if (type == ContentManager.TYPE_BRIEF_REPORT) {
				// The three report-style modes take indexes 0 to 2 of StrGroup.right_categoryId.
				// The announcement mode uses the fixed CATEGORYID_ANNOUNCEMENT instead.
				categoryId = StrGroup.right_categoryId[0];
				return context.getString(R.string.brief_report);
			} else if (type == ContentManager.TYPE_WORK_MANAGE) {
				categoryId = StrGroup.right_categoryId[1];
				return context.getString(R.string.manage_work);
			} else if (type == ContentManager.TYPE_DAILY_SITUATION) {
				categoryId = StrGroup.right_categoryId[2];
				Log.i("categoryId", "categoryId:" + categoryId);
				return context.getString(R.string.dailySituation);
			} else if (type == ContentManager.TYPE_ANNOUNCEMENT) {
				categoryId = CATEGORYID_ANNOUNCEMENT;
				return context.getString(R.string.announcement);
			} else {
				return context.getString(R.string.error_page);
			}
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
	public void onResume() {

		// The search button is hidden when clicked and shown again here on return. It is null
		// until fillContentView has run.
		if (btn_announcemnet_search_link != null) {
			btn_announcemnet_search_link.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRelease() {
	}

	private final int ICON_SIZE = 45;

	@Override
	public void fillContentView(LinearLayout parent) {
		if (parent == null) {
			return;
		}
		// Each fill resets paging to -1 and starts with new, empty lists.
		this.totalPager = -1;
		listData = new ArrayList<AnnouncementEntity>();
		listAllData = new ArrayList<AnnouncementEntity>();
		context = parent.getContext();
		parent.setBackgroundResource(R.drawable.list_background_shape);
		linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.briefreport_activity, null);
		parent.addView(linearlayout);

		initViews();

		listAllData.clear();
		listData.clear();
	}

	private void initViews() {
		listView = (XListView) linearlayout.findViewById(R.id.xlistview_announcement);

		btn_announcemnet_search_link = (Button) linearlayout.findViewById(R.id.btn_announcemnet_search_link);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		// The adapter receives listAllData itself, not a copy.
		adapter = new BriefReportAdapter(listAllData);
		listView.setAdapter(adapter);

		// mUtils must exist before any onLoadMore, which does nothing while it is null.
		mUtils = new AnnouncementUtil(this, this.type);
		listView.startLoadMore();

		bindListener();
	}

	private void bindListener() {
		btn_announcemnet_search_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SearchActivity.class);
				intent.putExtra("search_id", categoryId);
				// Sends RIGHT_TAG as the search type for all four modes; the real mode goes in
				// mtype.
				intent.putExtra("type", RIGHT_TAG);
				intent.putExtra("mtype", type);
				context.startActivity(intent);
				// Hidden once the search screen is launched. onResume makes it visible again.
				btn_announcemnet_search_link.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void toUI(byte[] data) {
		if (data != null) {
			try {
				String json = new String(data, "UTF-8");
				// An empty body only ends the header and footer states and leaves the list as it
				// is.
				if (TextUtils.isEmpty(json)) {
					onLoad();
				} else {
					listData = JsonAnnouncement.JsonAnnouncement(json, context);

					// On a refresh, the accumulated rows are dropped before the new page is
					// appended. If the refreshed page is empty, the list stays empty.
					if (REFRESH_TAG) {// 刷新要清空list数据
						listAllData.clear();
						adapter.notifyDataSetChanged();
						REFRESH_TAG = false;
					}
					// An empty or failed parse appends nothing, and totalPager keeps its previous
					// value.
					if (listData != null && listData.size() > 0 && adapter != null) {
						if (listAllData != null) {
							listAllData.addAll(listData);
							adapter.updateListView(listAllData);
						}
						onLoad();
					}
					displayPager();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// A failed load keeps the rows already shown, ends the loading states and shows the
			// alert.
			onLoad();
			this.showNetworkErrorDialog(context);
		}
	}

	/**
	 * 获取总页码
	 */
	private void displayPager() {
		if (listData != null && listData.size() > 0) {
			// Takes the total from the first entity of the latest page. For example, a page
			// reporting 5 sets totalPager to 5 for the next loadNextPage call.
			totalPager = listData.get(0).getTotalPager();
		}
		onLoad();
	}

	/**
	 * 结束刷新
	 */
	protected void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getCurrentTime());
	}

	/**
	 * 适配器
	 */
	class BriefReportAdapter extends BaseAdapter {
		private List<AnnouncementEntity> mlist = null;

		/**
		 * A null argument gets a fresh empty list. Otherwise the adapter shares the caller's list.
		 */
		public BriefReportAdapter(List<AnnouncementEntity> list) {
			if (list != null) {
				mlist = list;
			} else {
				mlist = new ArrayList<AnnouncementEntity>();
			}
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Swaps in the given list and notifies the outer adapter field, which is this instance.
		 */
		public void updateListView(List<AnnouncementEntity> list) {
			mlist = list;
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			AnnouncementEntity aEntity = mlist.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_marketinfo, null);
				viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				viewHolder.txt_startDate = (TextView) convertView.findViewById(R.id.txt_startData);
				viewHolder.txt_department = (TextView) convertView.findViewById(R.id.txt_department);
				viewHolder.item_icon = (CircularImage) convertView.findViewById(R.id.item_announcement_icon);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.txt_title.setText(aEntity.getInfo_title());
			viewHolder.txt_startDate.setText(aEntity.getStartDate());
			// 公告信息有图标
			String icon_url = aEntity.getInfo_photoAttachment();
			DownLoadImage.getInstance().displayImage(icon_url, viewHolder.item_icon, ICON_SIZE, ICON_SIZE);
			// The second line differs by mode: TYPE_BRIEF_REPORT and TYPE_WORK_MANAGE show the
			// submitter, TYPE_ANNOUNCEMENT puts the department in brackets in the date field, and
			// other types show time and department.
			if (type == ContentManager.TYPE_WORK_MANAGE || type == ContentManager.TYPE_BRIEF_REPORT) {
				viewHolder.txt_startDate.setText(context.getString(R.string.submit_time) + aEntity.getStartDate());
				viewHolder.txt_department
						.setText(context.getResources().getString(R.string.submit_person)
								+ aEntity.getInfo_personName());
			} else {
				if (type == ContentManager.TYPE_ANNOUNCEMENT) {
					viewHolder.txt_startDate.setText("[ " + aEntity.getInfo_department() + " ]");
					viewHolder.txt_department.setText(context.getResources().getString(R.string.submit_time)
							+ aEntity.getStartDate());
				} else {
					viewHolder.txt_startDate.setText(context.getResources().getString(R.string.submit_time)
							+ aEntity.getStartDate());

					viewHolder.txt_department.setText(context.getResources().getString(R.string.submit_department)
							+ aEntity.getInfo_department());
				}

			}
			return convertView;
		}
	}

	class ViewHolder {
		TextView txt_title;// 标题
		TextView txt_startDate;// 时间
		TextView txt_department;// 部门
		CircularImage item_icon;// 图标
	}

	/**
	 * 监听事件
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is the pull header and positions past the count are the footer. With 10 rows,
		// position 10 opens index 9 and position 11 opens nothing.
		if (position > 0 && position <= adapter.getCount()) {
			AnnouncementEntity announcementEntity = (AnnouncementEntity) adapter.getItem(position - 1);

			Intent intent = new Intent();
			intent.setClass(context, AnnouncementDetailActivity.class);
			// The row's display fields travel as extras, so the detail screen gets title, content,
			// date, person, department and attachment directly.
			intent.putExtra("type", type);
			intent.putExtra("info_title", announcementEntity.getInfo_title());
			intent.putExtra("info_id", announcementEntity.getInfo_id());
			intent.putExtra("info_content", announcementEntity.getInfo_content());
			intent.putExtra("startData", announcementEntity.getStartDate());
			intent.putExtra("info_personName", announcementEntity.getInfo_personName());
			intent.putExtra("info_department", announcementEntity.getInfo_department());
			intent.putExtra("info_attachment", announcementEntity.getInfo_attachment());
			context.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		REFRESH_TAG = true;
		// A fresh AnnouncementUtil replaces the old one. Because REFRESH_TAG is set, the next
		// response clears listAllData before adding its page.
		mUtils = new AnnouncementUtil(this, this.type);
		listView.startLoadMore();
	}

	@Override
	public void onLoadMore() {
		if (mUtils != null) {
			// Before any page has arrived, this passes -1.
			mUtils.loadNextPage(context, totalPager);
		}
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
	public void onDestory() {

	}

}
