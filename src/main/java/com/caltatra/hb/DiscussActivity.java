/*
 * Shows the discussion entries for one item, whose id, title, time, entry count and content type
 * arrive as intent extras. onCreate reads the extras, and initViewsAndData fills the header,
 * starts an AnnouncementItemUtil load for that id and shows a progress dialog. The response
 * reaches toUI as raw bytes. It is decoded, parsed into list_Data, reversed and bound through a
 * new DiscussAdapter, which reads list_Data directly rather than holding its own copy. The return
 * button and the back key both close the screen with the same slide animation.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.entity.DiscussEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.AnnouncementItemUtil;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.JsonDiscuss;
import com.caltatra.hb.widget.CircularImage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscussActivity extends Activity implements LinkListener {
	
	private DiscussAdapter adapter;
	
	private TextView discuss_count;
	private TextView discuss_title;
	private ProgressDialog progressDialog;
	
	private int type;
	private TextView txtTitle;
	
	/**
	 * Passed to AnnouncementItemUtil together with inforId to select the discussion-detail
	 * request.
	 */
	private final int DISCUSS_DETAIL = 11;
	private AnnouncementItemUtil mUtil;
	
	/**
	 * Used as both width and height, so each row icon is requested at 45 by 45.
	 */
	private final int ICON_SIZE = 45;
	private int inforId = 0;
	
	private int disCount = 0;
	private ImageButton discuss_return;
	private TextView info_time;
	private String inforTitle;
	private String startTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// A missing "type" extra falls back to the announcement title, and missing counts or ids
		// fall back to 0.
		type = getIntent().getIntExtra("type", ContentManager.TYPE_ANNOUNCEMENT);
		disCount = getIntent().getIntExtra("disCount", 0);
		inforId = getIntent().getIntExtra("inforId", 0);
		inforTitle = getIntent().getStringExtra("inforTitle");
		startTime = getIntent().getStringExtra("startTime");
		
		setContentView(R.layout.discuss_layout);
		
		initViewsAndData();
	}
	
	private ListView discuss_listview;
	/**
	 * Replaced wholesale in toUI; getCount and getView read this field, so a new list shows up
	 * only after an adapter is set again.
	 */
	private List<DiscussEntity> list_Data = new ArrayList<DiscussEntity>();
	
	private void initViewsAndData() {
		txtTitle = (TextView) findViewById(R.id.discuss_pager_title);
		info_time = (TextView) findViewById(R.id.info_time);
		discuss_count = (TextView) findViewById(R.id.discuss_count);
		discuss_title = (TextView) findViewById(R.id.discuss_title);
		discuss_return = (ImageButton) findViewById(R.id.discuss_return);
		
		discuss_title.setText(inforTitle);
		// The count is shown as a number followed by the comment label, e.g. 5 becomes "5评论".
		discuss_count.setText(disCount+"评论");
		info_time.setText(startTime);
		
		discuss_listview = (ListView) findViewById(R.id.discuss_listview);
		
		mUtil = new AnnouncementItemUtil(this, inforId, DISCUSS_DETAIL);
		mUtil.loadTask();
		
		progressDialog = ProgressDialog.show(DiscussActivity.this, "", getString(R.string.loading));
		// An unlisted type leaves whatever title the layout already holds.
		switch (type) {
			case ContentManager.TYPE_BRIEF_REPORT:
				txtTitle.setText(R.string.brief_report);
				break;
			case ContentManager.TYPE_WORK_MANAGE:
				txtTitle.setText(R.string.manage_work);
				break;
			case ContentManager.TYPE_MARKET_INFO:
				txtTitle.setText(R.string.market_info);
				break;
			case ContentManager.TYPE_PARTY_INFO:
				txtTitle.setText(R.string.party_place);
				break;
			case ContentManager.TYPE_ANNOUNCEMENT:
				txtTitle.setText(R.string.announcement);
				break;
			default:
				break;
		}
		
		discuss_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// The transition must be set right after finish() to replace the default exit
				// animation.
				DiscussActivity.this.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
	}
	
	@Override
	public void toUI(byte[] data) {
		// The dialog is closed whether or not any data came back.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		if (data != null) {
			try {
				// UTF-8 is a charset every Java platform must support, so the catch below is not
				// reached in practice.
				String strs = new String(data, "UTF-8");
				list_Data = JsonDiscuss.JsonData(strs, this);
				if (null != list_Data && list_Data.size()>0) {
					// Flips the parsed order, e.g. entries [a, b, c] are displayed as c, b, a.
					Collections.reverse(list_Data);
				}
				// Runs even when parsing returned null, because getCount then reports 0 rows.
				displayContent();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void displayContent() {
		// A fresh adapter is built on each response instead of updating an existing one.
		adapter = new DiscussAdapter();
		discuss_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	class DiscussAdapter extends BaseAdapter {
		
		public void updateListView(List<DiscussEntity> list) {
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Null data yields an empty list rather than an exception.
			return list_Data != null ? list_Data.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return list_Data != null ? list_Data.get(position) : 0;
		}
		
		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change whenever the list order changes.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getView is only asked for positions below getCount, which is non-zero only when
			// list_Data is non-null.
			DiscussEntity dse = list_Data.get(position);
			ViewHolder viewHolder = null;
			// Rows are recycled: a new view is inflated and its children looked up once, and later
			// reuses fetch them from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(DiscussActivity.this).inflate(R.layout.item_discuss,
												null); 
				viewHolder.discussPersonName = (TextView) convertView.findViewById(R.id.discuss_person_name);
				viewHolder.discussTime = (TextView) convertView.findViewById(R.id.discuss_time);
				viewHolder.discussContent = (TextView) convertView.findViewById(R.id.discuss_content);
				viewHolder.discuss_person_icon = (CircularImage) convertView.findViewById(R.id.discuss_person_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Hands the entry's icon reference, the target view and the 45 by 45 size to
			// DownLoadImage before the text fields are set.
			DownLoadImage.getInstance().JudgeImageExist(dse.getOperaterIcon(), viewHolder.discuss_person_icon, ICON_SIZE, ICON_SIZE);
			viewHolder.discussPersonName.setText(dse.getOperaterName());
			viewHolder.discussTime.setText(dse.getOperateTime());
			viewHolder.discussContent.setText(dse.getContent());
			
			return convertView;
		}
	}
	
	/**
	 * Caches the four child views of one row so findViewById runs only when that row is first
	 * inflated.
	 */
	class ViewHolder {
		CircularImage discuss_person_icon;
		TextView discussPersonName;
		TextView discussTime;
		TextView discussContent;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same slide-out pair as the return button so both exits look alike.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
