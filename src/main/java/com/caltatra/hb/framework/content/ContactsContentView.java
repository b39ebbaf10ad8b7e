/*
 * Shows a searchable contact list and dials a chosen contact's number. fillContentView inflates
 * the layout, and initViews binds an adapter over AllData, starting a ContactsUtils load only
 * while AllData is empty. toUI parses the returned bytes into AllData and swaps them into the
 * adapter. Typing in the search box refilters AllData into listData, and clearing the box restores
 * the full list. A tap on a row either dials at once or, when both numbers exist, stores them in
 * fields and opens a choice dialog whose listener dials the picked one.
 */
package com.caltatra.hb.framework.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.user.AddressBook;
import com.caltatra.hb.util.ContactsUtils;
import com.caltatra.hb.util.JsonAddressBook;
import com.caltatra.hb.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * ContactsContentView to show the contacts list.
 * The function include searching and dialing.
 * When a contact has both a mobile and an office number, a dialog lets the user choose which one to dial.
 */
public class ContactsContentView extends AbsContentView implements AdapterView.OnItemClickListener, LinkListener {

	private ListView contacts_listview;
	private RelativeLayout contacts_load;
	private TextView tvContactsLoad;
	private ProgressBar pbContactsLoad;
	private EditText etSearch;
	/**
	 * Root of the inflated contacts layout; initViews looks up every child view through it, so
	 * fillContentView must set it first.
	 */
	LinearLayout lin = null;

	private ContactsAdapter adapter;
	private Context context;
	private ContactsUtils mUtils;

	/**
	 * Full parsed list. toUI replaces this reference, so the adapter sees new data only through
	 * updateListView.
	 */
	private List<AddressBook> AllData = new ArrayList<AddressBook>();
	/**
	 * Reused buffer for search hits; fillData clears and refills it for every non-empty keyword.
	 */
	private List<AddressBook> listData = new ArrayList<AddressBook>(); 

	/**
	 * Numbers of the last tapped contact, kept as fields because the dialog listener reads them
	 * after onItemClick has returned.
	 */
	String mobileNumber = null;
	String officeNumber = null;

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
		return ContentManager.TYPE_CONTACTS;
	}

	@Override
	public String getTitle(Context context) {
		if (context != null) {
			return context.getString(R.string.contacts_list);
		}
		return null;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void fillContentView(LinearLayout parent) {
		if (parent != null) {
			Log.i("TES","\u901a\u8baf\u5f55\uff1afillContentView");
			// The parent's context is kept for inflating rows, building dialogs and toasts, and
			// starting the dialer.
			context = parent.getContext();
			lin = (LinearLayout) LayoutInflater.from(parent.getContext()).
					inflate(R.layout.contactslist_layout, null);
			parent.addView(lin);
			initViews();
		}
	}

	private void initViews() {

		contacts_listview = (ListView) lin.findViewById(R.id.contacts_list);
		contacts_load = (RelativeLayout) lin.findViewById(R.id.contacts_load);
		tvContactsLoad = (TextView) lin.findViewById(R.id.tv_contacts_list_load);
		pbContactsLoad = (ProgressBar) lin.findViewById(R.id.progressBar);
		etSearch = (EditText) lin.findViewById(R.id.et_search);
		
		// A non-empty AllData means an earlier load already filled this instance, so the loading
		// overlay is hidden and no new request is made.
		if (AllData != null && AllData.size() > 0) {
			contacts_load.setVisibility(View.INVISIBLE);
		}else{
			// This view is passed to ContactsUtils as the listener; toUI handles the resulting
			// bytes.
			mUtils = new ContactsUtils(this);
			mUtils.loadTask();
		}
		// The adapter starts on the same list object as AllData, which stays empty until toUI
		// delivers data.
		adapter = new ContactsAdapter(AllData);
		contacts_listview.setAdapter(adapter);
		contacts_listview.setOnItemClickListener(this);
		bindListener();
	}

	private void bindListener() {

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty box restores the full list; any other text is filtered from scratch on
				// each keystroke.
				if (TextUtils.isEmpty(s.toString())) {
					adapter.updateListView(AllData);  
				} else {
					fillData(s.toString());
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
	public void toUI(byte[] data) {
		// Null or empty data counts as a failed load: the progress bar is removed, a failure
		// message is shown and a network error dialog opens.
		if (data != null && data.length > 0){
			try {
				String content = new String(data,"UTF-8");	
				// The parsed result replaces AllData and the adapter is pointed at it, so both the
				// list and later searches use the new data.
				AllData = JsonAddressBook.getAddressBookDatas(content, context);
				adapter.updateListView(AllData); 
				contacts_load.setVisibility(View.INVISIBLE);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			tvContactsLoad.setVisibility(View.VISIBLE);
			tvContactsLoad.setText(context.getString(R.string.get_data_failed_title));
			tvContactsLoad.setTextColor(Color.WHITE);
			tvContactsLoad.setGravity(Gravity.CENTER);
			pbContactsLoad.setVisibility(View.GONE);
			showNetworkErrorDialog(context);
		}
	}

	private void fillData(String searchKeyWord) {
		if (listData != null && listData.size() > 0 ) {
			listData.clear();
		}
		
		// Matching is a case-sensitive substring test; for example the keyword "138" keeps a
		// contact whose mobile is "13800001111" even if the name and department don't match.
		for (AddressBook abook : AllData) {
			String name = abook.getContacts_name();
			String department = abook.getContacts_organizeName();
			String officeNumber = abook.getOfficePhone();
			String number = abook.getContacts_mobile();
			
			// The phone fields are tested only when at least one of them is non-empty; otherwise
			// only name and department are searched.
			if(TextUtils.isEmpty(number) && TextUtils.isEmpty(officeNumber)){
				if (name.indexOf(searchKeyWord) != -1 ||
						department.indexOf(searchKeyWord) != -1){
					listData.add(abook);
				}
			}else{
				if (name.indexOf(searchKeyWord) != -1 ||
						department.indexOf(searchKeyWord) != -1 ||
						number.contains(searchKeyWord) ||
						officeNumber.contains(searchKeyWord)){
					listData.add(abook);
				}
			} 
		}
		// The adapter is switched to listData, so the view shows only the hits, and nothing when
		// there are none.
		adapter.updateListView(listData);
	}

	/**
	 * Caches a row's four TextViews in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView contacts_name;
		TextView contacts_depatment;
		TextView contacts_mobile;
		TextView contacts_officePhone;
	}

	/**
	 * Serves rows from whichever list it was given last; getItem reads the same list, so a tap
	 * resolves to the row seen in a filtered view.
	 */
	class ContactsAdapter extends BaseAdapter {

		private List<AddressBook> mlist = null;

		public ContactsAdapter(List<AddressBook> list) {
			if (list != null) {
				mlist = list;
			} else {
				mlist = new ArrayList<AddressBook>();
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
		 * Takes the list by reference, not a copy, and redraws through the outer adapter field,
		 * which holds this same adapter.
		 */
		public void updateListView(List<AddressBook> list){
			mlist = list;
			ContactsContentView.this.adapter.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			AddressBook aBook = mlist.get(position);
			// A row is inflated only when the list view has no recycled row to offer; recycled
			// rows are just rebound.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts,null);
				viewHolder.contacts_name = (TextView) convertView.findViewById(R.id.contacts_name);
				viewHolder.contacts_depatment = (TextView) convertView.findViewById(R.id.contacts_department);
				viewHolder.contacts_mobile = (TextView) convertView.findViewById(R.id.contacts_phone);
				viewHolder.contacts_officePhone = (TextView) convertView.findViewById(R.id.contacts_officePhone);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.contacts_name.setText(aBook.getContacts_name());
			// The department is trimmed for display, while fillData searches the untrimmed value.
			viewHolder.contacts_depatment.setText(aBook.getContacts_organizeName().trim());	
			viewHolder.contacts_mobile.setText(aBook.getContacts_mobile());
			viewHolder.contacts_officePhone.setText(aBook.getOfficePhone());
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's current list is used, so positions match the filtered rows while a search
		// is active.
		AddressBook abook = (AddressBook) adapter.getItem(position);
		mobileNumber = abook.getContacts_mobile();
		officeNumber = abook.getOfficePhone();
		final CharSequence[] charSequences = { mobileNumber, officeNumber };
		// With both numbers, a single-choice dialog lists the mobile at index 0 and the office
		// number at index 1, with the mobile preselected. With one number it is dialed at once;
		// with none, a toast says the contact has no number.
		if (!TextUtils.isEmpty(mobileNumber) && !TextUtils.isEmpty(officeNumber)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("\u8bf7\u9009\u62e9\u8981\u62e8\u6253\u7684\u53f7\u7801\uff1a");
			builder.setSingleChoiceItems(charSequences, 0,onClickListener);
			AlertDialog alert = builder.create();
			alert.show();
		} else if (!TextUtils.isEmpty(mobileNumber)) { 
				dialNumber(mobileNumber);			  
		}else if(!TextUtils.isEmpty(officeNumber)){
			dialNumber(officeNumber);
		}else{
			Toast.makeText(context, context.getString(R.string.person_no_num), Toast.LENGTH_SHORT).show(); 
		} 
	}

	/**
	 * Dismisses the dialog, then dials by index: 0 is the mobile and 1 the office number stored by
	 * onItemClick.
	 */
	private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {// 交互选择的操作
			dialog.dismiss();// 取消
			if (which == 0) {
				dialNumber(mobileNumber);
			} else if (which == 1) {
				dialNumber(officeNumber);
			}
		}
	};
	
	/**
	 * ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than placing the
	 * call.
	 */
	private void dialNumber(String number) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri data = Uri.parse("tel:"+number);
		intent.setData(data);
		context.startActivity(intent);
		//记录下打电话之后返回通讯录的view，这里是1
		SharedPreferences sp = context.getSharedPreferences("pagerNum",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("pager",StringUtil.CONTACTS_LIST);
		// commit writes synchronously on this thread and reports whether the write succeeded.
		ed.commit();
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
	
	/**
	 * Both lists are emptied here; this instance is kept by ContentManager, so the next
	 * fillContentView loads again.
	 */
	@Override
	public void onDestory() {
		// Clearing in place also empties the list the adapter holds, since it only ever receives
		// AllData or listData.
		if(AllData != null){
			AllData.clear();
		}
		
		if(listData != null ){
			listData.clear();
		}
		
	}
}
