/*
 * Search screen: typing text and pressing Enter sends a query through SearchUtil, and the response
 * bytes come back through toUI. The "type" extra, held in divide_tag, decides whether the reply is
 * parsed into agency entries or announcement entries. SearchAdapter, the row builder and
 * onItemClick all read whichever list matches divide_tag, so that tag and the two lists are the
 * state every part shares. A loading overlay covers the list while a search runs. Clearing the
 * text empties both lists and shows the list again under a translucent background.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.hb.entity.agency.AgencyEntity;
import com.caltatra.hb.entity.news.AnnouncementEntity;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.JsonAnnouncement;
import com.caltatra.hb.util.JsonFlow;
import com.caltatra.hb.util.SearchUtil;
import com.caltatra.hb.widget.CircularImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own search callback (toUI), button listener and row-click listener.
 */
public class SearchActivity extends Activity implements LinkListener,OnClickListener,OnItemClickListener{

	private ImageButton btn_search_delete;
	private EditText et_search_content;
	private Button btn_search_cancle;
	private RelativeLayout search_load;
	
	private ProgressBar search_progressbar;
	private TextView search_warn;
	private ListView list_search;
	
	/**
	 * Values compared with divide_tag: 1 selects agency results and 2 selects announcement
	 * results; any other value gives a zero row count and parses nothing in toUI.
	 */
	private static final int LEFT_TAG = 1;
	private static final int RIGHT_TAG = 2;
	/**
	 * Passed to the image loader as both width and height of each row icon.
	 */
	private static final int ICON_SIZE = 45;
	
	private SearchUtil mUtil;
	private SearchAdapter adapter;
	
	/**
	 * Comes from the "type" extra and defaults to 0; mtype is forwarded to the detail screens as
	 * their "type", and search_id is passed to SearchUtil.
	 */
	private int divide_tag;
	private int mtype;
	private int search_id;
	
	/**
	 * Both lists start empty; toUI may replace either one with the parser's result, and onDestroy
	 * sets both to null, which is why every reader checks for null.
	 */
	private List<AgencyEntity> agency_data = new ArrayList<AgencyEntity>();
	private List<AnnouncementEntity> annouunce_data = new ArrayList<AnnouncementEntity>();
	
	boolean IS_LUCENCY = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		search_id = getIntent().getIntExtra("search_id", 0);
		divide_tag = getIntent().getIntExtra("type", 0);
		mtype = getIntent().getIntExtra("mtype", 0);
		setContentView(R.layout.search_activity);
		initData();
		
	}
	
	/**
	 * 
	* @Description: 初始化控件
	 */
	private void initData() {
		et_search_content = (EditText) findViewById(R.id.et_search_content);
		btn_search_cancle = (Button) findViewById(R.id.btn_search_cancle);
		btn_search_delete = (ImageButton) findViewById(R.id.btn_search_delete);
		search_load = (RelativeLayout) findViewById(R.id.search_load);
		list_search = (ListView) findViewById(R.id.list_search);
		search_warn = (TextView) findViewById(R.id.search_warn);
		search_progressbar = (ProgressBar) findViewById(R.id.search_progressbar);
		
		adapter = new SearchAdapter();
		list_search.setAdapter(adapter);
		list_search.setOnItemClickListener(this);	
		btn_search_cancle.setOnClickListener(this);
		btn_search_delete.setOnClickListener(this);
		bindListener();
	}

	/**
	 * 
	* @Description: 绑定事务监听
	 */
	private void bindListener() {
		
		et_search_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Emptying the text does the same reset as clearContent and also makes the list
				// visible again.
				if(!TextUtils.isEmpty(s.toString())){
					btn_search_delete.setVisibility(View.VISIBLE);
				}else{
					btn_search_delete.setVisibility(View.INVISIBLE);
					
					if(agency_data != null){
						agency_data.clear();
					}
					if(annouunce_data != null){
						annouunce_data.clear();
					}
					adapter.notifyDataSetChanged();
					list_search.setVisibility(View.VISIBLE);
					// Translucent black, so the screen behind shows through the empty list.
					list_search.setBackgroundColor(Color.parseColor("#88000000"));
					search_load.setVisibility(View.INVISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_delete:
			clearContent();
			break;
		case R.id.btn_search_cancle:
			finish();
			break;

		default:
			break;
		}
		
	}

	/**
	 * 
	* @Description: 清除查询内容
	 */
	private void clearContent() {
		// Setting the text to null also fires onTextChanged with empty text, which runs the same
		// clearing as the lines below.
		et_search_content.setText(null);
		if(agency_data != null){
			agency_data.clear();
		}
		if(annouunce_data != null){
			annouunce_data.clear();
		}
		adapter.notifyDataSetChanged();
		search_load.setVisibility(View.INVISIBLE);
		list_search.setBackgroundColor(Color.parseColor("#88000000"));
	}
	
	/**
	 * 
	* @Description: 开始查询
	 */
	private void startSerach(){
		// Trimmed, so input made only of spaces starts no search.
		String content = et_search_content.getText().toString().trim();
		
		if(!TextUtils.isEmpty(content)){
			search_load.setVisibility(View.VISIBLE);
			search_progressbar.setVisibility(View.VISIBLE);
			search_warn.setText(getString(R.string.loading));
			// The list stays hidden until dispalyContent finds results.
			list_search.setVisibility(View.INVISIBLE);
			
			// The query is URL-encoded before it is sent; for example, "a b" becomes "a+b".
			mUtil = new SearchUtil(this, URLEncoder.encode(content), divide_tag, search_id);
			mUtil.loadTask();
		}
	}
	

	@Override
	public void toUI(byte[] buf) {
		
		try {
			// A null reply changes nothing, so the loading overlay keeps showing.
			if(buf != null){
				String strs = new String(buf, "UTF-8");
				
				// Both lists are cleared first so that results of an earlier search never mix with
				// the new ones.
				if(agency_data != null){
					agency_data.clear();
				}
				if(annouunce_data != null){
					annouunce_data.clear();
				}
				
				Log.i("SearchActivity", strs);
				
				if(divide_tag == LEFT_TAG){
					// The list field is replaced by the parser's list, which is null when nothing
					// matched; the next search replaces it again.
					this.agency_data  = JsonFlow.JsonData(strs, this);
				}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
					this.annouunce_data = JsonAnnouncement.JsonAnnouncement(strs, this);
				}
				
				dispalyContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 
	* @Description: 显示查到内容
	 */
	private void dispalyContent(){
		
		// On an agency search with results, the announcement check below still reaches its else
		// branch, but search_load has already been hidden here, so its no-data text is not seen.
		if(agency_data != null && agency_data.size() >0){
			
			list_search.setBackgroundColor(getResources().getColor(R.color.app_default_bg_color));
			list_search.setVisibility(View.VISIBLE);
			search_load.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
		}
		
		if(annouunce_data != null && annouunce_data.size() >0){
			    
			list_search.setBackgroundColor(getResources().getColor(R.color.app_default_bg_color));
			list_search.setVisibility(View.VISIBLE);
			search_load.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
		}else{
			// With no results the overlay stays visible and shows the no-data text with the
			// spinner hidden, while the list stays invisible.
			search_warn.setText(getString(R.string.search_no_data));
			search_progressbar.setVisibility(View.INVISIBLE);
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The lists are dropped after super.onDestroy; the adapter's null checks then return zero
		// rows.
		if(agency_data != null){
			agency_data.clear();
			agency_data = null;
		}
		if(annouunce_data != null){
			annouunce_data.clear();
			annouunce_data = null;
		}
		System.gc();
	}
	
	
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		CircularImage item_search_icon;
		TextView item_search_title,item_search_startData,item_search_depart;
	}
	
	
	class SearchAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count follows the list chosen by divide_tag and is 0 when that list is null
			// or the tag matches neither value.
			if(divide_tag == LEFT_TAG && agency_data != null){
				return agency_data.size();
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
				return annouunce_data != null ? annouunce_data.size() : 0;
			}
			
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(divide_tag == LEFT_TAG && agency_data != null ){
				return agency_data.get(position);
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			    return annouunce_data.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; onItemClick fetches the entry through getItem with that
			// same position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, null);
				viewHolder = new ViewHolder();
				viewHolder.item_search_icon = (CircularImage) convertView.findViewById(R.id.item_search_icon);
				viewHolder.item_search_title = (TextView) convertView.findViewById(R.id.item_search_title);
				viewHolder.item_search_startData = (TextView) convertView.findViewById(R.id.item_search_startData);
				viewHolder.item_search_depart = (TextView) convertView.findViewById(R.id.item_search_depart);
				convertView.setTag(viewHolder);
			}else{
				// A recycled row already carries its holder from the branch above.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			convertView.setBackgroundResource(R.drawable.list_selector);
			
			String title = null;
			// Each row field is taken from the same list by the same divide_tag tests, and each
			// label is a string resource prefix, for example create_time followed by the update
			// time.
			if(divide_tag == LEFT_TAG && agency_data != null ){
				title =agency_data.get(position).getInstanceTitle();
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			    title = annouunce_data.get(position).getInfo_title();
			}
			
			if(divide_tag == LEFT_TAG && agency_data != null ){
				String startData = agency_data.get(position).getUpdateTime();
                viewHolder.item_search_startData.setText(getString(R.string.create_time)+startData);
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			   String startData = annouunce_data.get(position).getStartDate();
			   viewHolder.item_search_startData.setText(getString(R.string.submit_time)+startData);
			}
			
			if(divide_tag == LEFT_TAG && agency_data != null ){
				String department = agency_data.get(position).getApplicant();
				viewHolder.item_search_depart.setText(getString(R.string.applicate_person)+department);
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			 String department = annouunce_data.get(position).getInfo_department();
			 
			 viewHolder.item_search_depart.setText(getString(R.string.submit_department)+department);
			}
			
			String icon_url = null;
			
			if(divide_tag == LEFT_TAG && agency_data != null ){
				icon_url = agency_data.get(position).getPersonIconUrl();
			}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			    icon_url = annouunce_data.get(position).getInfo_photoAttachment();
			}
			// The URL stays null when the tag matches neither list; the icon is drawn at ICON_SIZE
			// by ICON_SIZE.
			DownLoadImage.getInstance().JudgeImageExist(icon_url, viewHolder.item_search_icon,ICON_SIZE,ICON_SIZE);
			viewHolder.item_search_title.setText(title);
			return convertView;
		}
		
	}
	
	

	/**
	 * 
	* @Description: 键盘搜索监听
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKeyEvent = false;
		// Enter is consumed here: the soft keyboard is hidden, the search starts, and true is
		// returned so the event goes no further; every other key goes to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
			InputMethodManager imManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imManager.isActive()){
				imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			startSerach();
			dispatchKeyEvent = true;
		}else {
			
			dispatchKeyEvent =  super.dispatchKeyEvent(event);
		}
		return dispatchKeyEvent;
	}

	/**
	 * 
	* @Description: 查询列表条目监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent();
		// The detail screen depends on divide_tag, and both detail screens receive mtype as their
		// "type" extra along with the ids they need.
		if(divide_tag == LEFT_TAG && agency_data != null){
			AgencyEntity agency = (AgencyEntity) adapter.getItem(position);
			intent.setClass(SearchActivity.this, AgencyDetailActivity.class);
			intent.putExtra("left", true);
			intent.putExtra("instanceId", agency.getInstanceId());
			intent.putExtra("type", mtype);
		}else if(divide_tag == RIGHT_TAG && annouunce_data != null){
			AnnouncementEntity am = (AnnouncementEntity) adapter.getItem(position);
			
			 intent.setClass(SearchActivity.this, AnnouncementDetailActivity.class);
			 intent.putExtra("type", mtype);
			 intent.putExtra("info_id", am.getInfo_id());
			 intent.putExtra("info_personName", am.getInfo_personName());
			 intent.putExtra("info_department", am.getInfo_department());

		}
		startActivity(intent);
		
	}

}
