/*
 * Shows a pull-to-refresh list of to-do flow items with a search box. fillContentView inflates the
 * layout, wires the list and search box, and starts a load through AgencyUtils. toUI, the
 * LinkListener callback, receives the response bytes. It decodes them as UTF-8 JSON into the
 * static AllData list and hands that list to the adapter, or shows a warning panel when the result
 * is empty or missing. Typing filters AllData into listData, and clearing the box restores
 * AllData. Clicking an item opens its detail screen and sets HIT_TAG, so the next onResume
 * reloads.
 */
package com.caltatra.hb.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.hb.AgencyDetailActivity;
import com.caltatra.hb.Global;
import com.caltatra.hb.R;
import com.caltatra.hb.entity.agency.AgencyEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AgencyUtils;
import com.caltatra.hb.util.DateUtil;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.JsonAgency;
import com.caltatra.hb.util.TypeChange;
import com.caltatra.hb.util.UIUtil;
import com.caltatra.hb.widget.CircularImage;
import com.caltatra.hb.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办事宜
 * 
 */
public class AgencyContentView extends AbsContentView implements LinkListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private Context context;
	private LinearLayout linearlayout, refresh_part;
	private XListView listview;
	/**
	 * Public and static, so every instance shares it. Each non-empty response replaces it with a
	 * new parsed list, and the search filter and the adapter read from whatever list it currently
	 * holds.
	 */
	public static List<AgencyEntity> AllData = new ArrayList<AgencyEntity>();
	private AgencyAdapter adapter;
	private RelativeLayout agency_load;
	private TextView txt_warn;
	private ProgressBar progressBar;
	private EditText search;
	private AgencyUtils mUtils;
	/**
	 * Used as both the width and the height passed to displayImage for each row's icon.
	 */
	private final int ICON_SIZE = 45;

	private boolean REFRESH_TAG = false;
	/**
	 * Set just before a detail screen opens. onResume reloads once when it sees this set, then
	 * clears it.
	 */
	private boolean HIT_TAG = false;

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
		return ContentManager.TYPE_AGENCY;
	}

	@Override
	public String getTitle(Context context) {
		if (context != null) {
			return context.getString(R.string.agency);
		}
		// With no context there is no title. Instead it stores NOTIFICATION_TYPE_RESET under
		// "openByNotificationType" in "Flags" and returns null.
		UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_RESET);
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
		if (HIT_TAG) {
			loadView();
			HIT_TAG = false;
			// The refresh section is shown while the reload runs. toUI hides it again whatever the
			// result.
			refresh_part.setVisibility(View.VISIBLE);
		}
	}

	private void loadView() {
		// A new AgencyUtils is built for each load; TYPE_AGENCY matches getType.
		mUtils = new AgencyUtils(this, ContentManager.TYPE_AGENCY);
		mUtils.loadTask();
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRelease() {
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

	@Override
	public void fillContentView(LinearLayout parent) {
		// initViews and toUI rely on the fields set below, so this must succeed before any load
		// callback or click arrives.
		if (parent == null) {
			return;
		}
		context = parent.getContext();
		parent.setBackgroundResource(R.drawable.list_background_shape);
		linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.agency_activity, null);
		parent.addView(linearlayout);
		initViews();
		loadView();
	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		listview = (XListView) linearlayout.findViewById(R.id.listview_agency);
		// There is no paging. Only pull-down refresh is enabled, and onLoadMore does nothing.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);

		agency_load = (RelativeLayout) linearlayout.findViewById(R.id.agency_load);
		// The warning panel stays hidden until toUI finds no data or a failed load.
		agency_load.setVisibility(View.INVISIBLE);
		txt_warn = (TextView) linearlayout.findViewById(R.id.txt_warn);

		refresh_part = (LinearLayout) linearlayout.findViewById(R.id.refresh_part);

		progressBar = (ProgressBar) linearlayout.findViewById(R.id.progressBar);

		search = (EditText) linearlayout.findViewById(R.id.et_agency_search);
		// The adapter starts with its own empty list. updateListView later swaps in AllData or
		// listData.
		adapter = new AgencyAdapter();
		listview.setAdapter(adapter);

		bindListener();
	}

	/**
	 * 适配器
	 */
	class AgencyAdapter extends BaseAdapter {
		/**
		 * Holds a reference to the list passed in, not a copy. Clearing AllData or listData
		 * therefore changes what the adapter shows.
		 */
		private List<AgencyEntity> mList = null;

		public AgencyAdapter() {
			mList = new ArrayList<AgencyEntity>();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 刷新数据
		 */
		public void updateListView(List<AgencyEntity> list) {
			mList = list;
			// Notifies through the outer adapter field, which refers to this same instance once
			// initViews has run.
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AgencyEntity agencyEntity = mList.get(position);

			ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in the tag, so only new rows are inflated and
			// searched with findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_agency, null);

				viewHolder.txt_item_title = (TextView) convertView.findViewById(R.id.txt_item_title);

				viewHolder.txt_startData = (TextView) convertView.findViewById(R.id.text_receive_time);

				viewHolder.txt_info_type = (TextView) convertView.findViewById(R.id.txt_info_type);

				viewHolder.item_icon = (CircularImage) convertView.findViewById(R.id.item_icon);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String icon_url = agencyEntity.getPersonIconUrl();
			DownLoadImage.getInstance().displayImage(icon_url, viewHolder.item_icon, ICON_SIZE, ICON_SIZE);
			// For example, flow "Leave" with title "Trip" shows "Leave-Trip" here and "[Leave]" in
			// the type line.
			viewHolder.txt_item_title.setText(agencyEntity.getFlowName() + "-"
					+ agencyEntity.getInstanceTitle());
			viewHolder.txt_startData.setText(agencyEntity.getStartData());
			viewHolder.txt_info_type.setText("[" + agencyEntity.getFlowName() + "]");
			return convertView;
		}
	}

	class ViewHolder {
		TextView txt_item_title;// 标题
		CircularImage item_icon;// 图标
		TextView txt_startData;// 时间
		TextView txt_info_type;// 类型
	}

	@Override
	public void toUI(byte[] data) {
		// Hidden first so the reload spinner and the pull-down header go away on every outcome,
		// including a null result.
		refresh_part.setVisibility(View.GONE);
		refreshFinish();
		if (data != null) {
			try {
				String json = new String(data, "UTF-8");
				Log.i("toUI", "" + json);
				// An empty body leaves the current list and the panel unchanged.
				if (!TextUtils.isEmpty(json)) {
					if (AllData != null) {
						// Empties the old list, which the adapter may still be showing, before a
						// new parsed list replaces it.
						AllData.clear();
					}
					AllData = JsonAgency.JsonData(json, context);
					// An empty parse shows the no-data warning over the emptied list.
					adapter.updateListView(AllData);
					if (AllData != null && AllData.size() > 0 && adapter != null) {
						agency_load.setVisibility(View.INVISIBLE);
					} else {
						agency_load.setVisibility(View.VISIBLE);
						txt_warn.setVisibility(View.VISIBLE);
						txt_warn.setText(context.getString(R.string.agency_no_data));
						txt_warn.setTextColor(Color.WHITE);
						txt_warn.setGravity(Gravity.CENTER);
						progressBar.setVisibility(View.GONE);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// A null result means the load failed. The panel shows the failure title, the spinner
			// is hidden, and an alert dialog also appears.
			agency_load.setVisibility(View.VISIBLE);
			txt_warn.setVisibility(View.VISIBLE);
			txt_warn.setText(context.getString(R.string.get_data_failed_title));
			txt_warn.setTextColor(Color.WHITE);
			txt_warn.setGravity(Gravity.CENTER);
			progressBar.setVisibility(View.GONE);

			this.showNetworkErrorDialog(context);
		}
	}

	// 结束列表刷新，更新刷新时间
	private void refreshFinish() {
		// Ends both header and footer states and stamps the current time as the last refresh time.
		listview.stopLoadMore();
		listview.stopRefresh();
		listview.setRefreshTime(DateUtil.getCurrentTime());
	}

	/**
	 * 监听事件
	 */
	private void bindListener() {
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty box shows all of AllData again. Any other text re-filters from AllData
				// on each change.
				if (TextUtils.isEmpty(s.toString())) {
					adapter.updateListView(AllData);
				} else {
					fillData(s.toString());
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
	 * A reused buffer for filter results, cleared on each keystroke. While a filter is active, the
	 * adapter holds this same list.
	 */
	private List<AgencyEntity> listData = new ArrayList<AgencyEntity>();

	private void fillData(String content) {
		listData.clear();
		// Filters only the data from the last load, not anything newly fetched.
		for (AgencyEntity agency : AllData) {
			String instanceTitle = agency.getInstanceTitle();
			String docType = agency.getFlowName();
			// A plain substring match on title or flow name; it is case sensitive, and a null
			// title would throw here. An item without a flow definition has no flow name.
			if (instanceTitle.indexOf(content) != -1 || (docType != null && docType.indexOf(content) != -1)) {
				listData.add(agency);
			}
		}
		adapter.updateListView(listData);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts 1 because the pull-to-refresh header takes list position 0; the header and
		// the footer open nothing.
		if (position == 0 || position > adapter.getCount()) {
			return;
		}
		// With 3 items, positions 1 to 3 map to indexes 0 to 2, and position 4 is rejected above.
		AgencyEntity agencyEntity = (AgencyEntity) adapter.getItem(position - 1);

		Intent intent = new Intent();
		intent.setClass(context, AgencyDetailActivity.class);
		intent.putExtra("instanceId", agencyEntity.getInstanceId());
		// TypeChange maps the flow name to an int, which goes to the detail screen as "type"
		// alongside "instanceId".
		int type = TypeChange.getType(context, agencyEntity.getFlowName());
		Log.i("AgencyContentView", "FlowName:" + agencyEntity.getFlowName());
		Log.i("AgencyContentView", "type:" + type);
		intent.putExtra("type", type);
		// Set before startActivity so the list reloads in onResume when the user comes back.
		HIT_TAG = true;
		context.startActivity(intent);
	}

	@Override
	public void onRefresh() {
		REFRESH_TAG = true;
		// A pull-down builds a new AgencyUtils and loads the full list again. toUI then ends the
		// header state.
		loadView();
	}

	@Override
	public void onLoadMore() {
	}
}
