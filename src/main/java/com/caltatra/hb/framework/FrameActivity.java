/*
 * Hosts every screen of the app in one activity: a content area, a header with title and drawer
 * buttons, two side drawers and a four-button bottom bar. switchContent takes a view from
 * ContentManager, releases the views shown before, fills the content area, then updates the
 * header, backgrounds and bottom buttons to match the new view. On create it registers the login
 * name as a push alias, starts AgencyService and listens for a broadcast that switches to the
 * agency view. On resume, a notification flag in stored preferences can trigger the same switch. A
 * stored flag marks whether the app is running: it is set on resume and cleared on pause, destroy
 * and exit.
 */
package com.caltatra.hb.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.caltatra.hb.Global;
import com.caltatra.hb.R;
import com.caltatra.hb.framework.content.AbsContentView;
import com.caltatra.hb.framework.menu.AbsMenu;
import com.caltatra.hb.service.AgencyService;
import com.caltatra.hb.user.LoginUserEntity;
import com.caltatra.hb.util.BadgeUtil;
import com.caltatra.hb.util.ScaleView;
import com.caltatra.hb.util.UIUtil;
import com.caltatra.hb.widget.HzButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameActivity extends FragmentActivity implements View.OnClickListener
{
	/**
	 * Intent extra naming the first content type to show; onCreate falls back to TYPE_HOME when it
	 * is absent.
	 */
	public static final String KEY_TYPE = "TYPE";
	private SwitchContentReceiver switchContentReceiver;

	private LinearLayout mParent, mMain, mHeader,ll_btns,mContent_exit_bottom_btn;
	private HzButton mHomeBtn, mContactsBtn, mActivityBtn, mMyselfBtn;
	private DrawerLayout mDrawer;
	private ImageButton mLeftBtn, mRightBtn;// drawer触发按钮
	private TextView mTitleView;
	private AbsMenu mLeftMenu, mRightMenu;
	private List<AbsContentView> mViews;
	private AbsContentView mContentView;

	private Drawable mDefaultBack;
	
	private Drawable mContentBack;

	/**
	 * Time of the previous back press on the exit path; starting at 0 makes the first press always
	 * show the toast, since the current time minus 0 is far above 3000 ms.
	 */
	private long first_press = 0;
	
	/**
	 * Ensures stopService runs once even when both CloseApplication and onDestroy reach
	 * JudgeServiceIsClose.
	 */
	private boolean IsClose = false;
	/**
	 * Order matters here: initViewAndParams must run before switchContent, because switchContent
	 * uses mParent, mViews and the header views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frame);
		setAlias();

		startService();
		startReceiver();
		initViewAndParams();
		bindListener();
		getIntentData();

		Intent i = getIntent();
		// A type of 0 or below is ignored by switchContent, leaving the content area empty.
		int type = i.getIntExtra(KEY_TYPE, ContentManager.TYPE_HOME);

		switchContent(type);
	}

	private void setAlias() {
		// Reads the stored login name and registers it as the JPush alias; the callback's result
		// is not acted on.
		String loginName = UIUtil.getString("saveUserInfo", "loginName");
		JPushInterface.setAliasAndTags(UIUtil.getCon(), loginName, null, new TagAliasCallback(){
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {

			}
		});
	}

			// 校验Tag Alias 只能是数字,英文字母和中文
		public boolean isValidTagAndAlias(String s) {
		// Accepts digits, Latin letters, underscore, hyphen and the CJK range given; the {0,}
		// quantifier means an empty string also returns true.
		Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	private void startService() {
		Intent intent = new Intent(this, AgencyService.class);
		startService(intent);
	}

	/**
	 * Registered here and unregistered in onDestroy; any broadcast with this action switches the
	 * content to the agency view.
	 */
	private void startReceiver(){
		switchContentReceiver = new SwitchContentReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.caltatra.hb.switchToAgency");
		registerReceiver(switchContentReceiver,filter);
	}

	public LoginUserEntity getIntentData()
	{
		LoginUserEntity loginUser = (LoginUserEntity) getIntent().getSerializableExtra(
				"loginUser");
		return loginUser;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, which sets the same flag back to true.
		UIUtil.saveBoolean("Flags", "appIsRunningFlag", false);
	}
	public final void switchContent(int type)
	{
		// Guards against TYPE_ERROR and negative types, which would otherwise show the error view
		// or make getView throw.
		if(type > 0){
			AbsContentView view = ContentManager.getInstance().getView(type);
			if (view != null)
			{
				// Old content is removed before release so the released views are no longer
				// attached when the new one fills mParent.
				mParent.removeAllViews();
				// 将之前的页面的事件处理回收
				release();
				mContentView = view;
				// Each view shown goes into mViews once, so release and clearData call their hooks
				// once per distinct view.
				if (!mViews.contains(mContentView))
					mViews.add(mContentView);
				// Runs before fillContentView so the header, backgrounds and title already match
				// when the new content is laid out.
				updateViews();// update右上角的按钮。。
				mContentView.fillContentView(mParent);
				updateHzButtons(type);// 更新底部四个按钮栏
			}
		}

	}

	/**
	 * Calls onRelease on every view shown so far, not only the current one; the view about to be
	 * shown is released too if it was shown before.
	 */
	private void release()
	{
		if (mViews != null && mViews.size() > 0)
		{
			for (int i = 0; i < mViews.size(); i++)
			{
				final AbsContentView v = mViews.get(i);
				v.onRelease();
			}
		}
	}

	public final int getContentType()
	{
		// Returns TYPE_ERROR until the first successful switchContent.
		return mContentView != null ? mContentView.getType() : ContentManager.TYPE_ERROR;
	}

	/**
	 * Each control is reset to VISIBLE before the view's flag is checked, so a hidden state from
	 * the previous view never carries over.
	 */
	private final void updateViews()
	{
		if (mContentView != null)
		{
			mHeader.setVisibility(View.VISIBLE);
			if (!mContentView.shouldShowHeader())
				mHeader.setVisibility(View.INVISIBLE);

			mLeftBtn.setVisibility(View.VISIBLE);
			if (!mContentView.shouldLeftButton())
				mLeftBtn.setVisibility(View.INVISIBLE);
			
			mRightBtn.setVisibility(View.VISIBLE);
			if (!mContentView.shouldRightButton())
				mRightBtn.setVisibility(View.INVISIBLE);
			
			// Checked after shouldShowHeader so GONE overrides INVISIBLE; GONE also frees the
			// header's layout space.
			if(mContentView.shouldHeadGone()) {
				mHeader.setVisibility(View.GONE);
			}

			ll_btns.setVisibility(View.VISIBLE);  //底部四个按钮是否显示。
			if (mContentView.shouldBottomButtonGone())
				ll_btns.setVisibility(View.GONE);

			// A view returning null gets the app default colour for the main area and a fully
			// transparent drawable for the exit-button bar.
			Drawable back = mContentView.getBackgroud();
			back = back != null ? back : mDefaultBack;
			Drawable headBack = mContentView.getHeadBackgroud(this);
			headBack = headBack != null ? headBack :mContentBack;
			mContent_exit_bottom_btn.setBackgroundDrawable(headBack);
			mMain.setBackgroundDrawable(back);

			String title = mContentView.getTitle(this);
			if (TextUtils.isEmpty(title))
				title = "";
			mTitleView.setText(title);
		}
	}

	/**
	 * Drawers are closed first so a menu left open does not cover the resumed content; the
	 * notification jump runs after the current view resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		closeMenu();
		if (mContentView != null)
			mContentView.onResume();
		jumpToAgency();
		UIUtil.saveBoolean("Flags", "appIsRunningFlag", true);
	}
	
	private void jumpToAgency() {
		// The flag is read from stored preferences, so it can be set while the app is in the
		// background and acted on here.
		int notificationType = UIUtil.getInt("Flags", "openByNotificationType");
		// NOTIFICATION_TYPE_AGENCY marks "opened from a notification". It is reset to
		// NOTIFICATION_TYPE_RESET straight after, so the jump happens only once per notification.
		if(notificationType == Global.NOTIFICATION_TYPE_AGENCY)  {
			switchContent(ContentManager.TYPE_AGENCY); //打开消息直接跳转到待办事宜模块
			UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_RESET);//清除缓存值
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	public void closeMenu()
	{
		mDrawer.closeDrawer(Gravity.LEFT);
		mDrawer.closeDrawer(Gravity.RIGHT);
	}

	/**
	 * The two drawer menus are fragments declared in the layout and found through the support
	 * fragment manager.
	 */
	private void initViewAndParams()
	{
		mMain = (LinearLayout) findViewById(R.id.ll_main);
		mParent = (LinearLayout) findViewById(R.id.ll_parent);
		mHeader = (LinearLayout) findViewById(R.id.ll_header);
		ll_btns = (LinearLayout) findViewById(R.id.ll_btns);
		mContent_exit_bottom_btn = (LinearLayout) findViewById(R.id.ll_exit_bottom_btn);
		mLeftBtn = (ImageButton) findViewById(R.id.btn_left);
		mRightBtn = (ImageButton) findViewById(R.id.btn_right);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer);
		mHomeBtn = (HzButton) findViewById(R.id.btn_home);
		mContactsBtn = (HzButton) findViewById(R.id.btn_contacts);
		mActivityBtn = (HzButton) findViewById(R.id.btn_acivity);
		mMyselfBtn = (HzButton) findViewById(R.id.btn_myself);

		mTitleView = (TextView) findViewById(R.id.txt_title);

		mLeftMenu = (AbsMenu) getSupportFragmentManager().findFragmentById(R.id.left_menu);
		mRightMenu = (AbsMenu) getSupportFragmentManager().findFragmentById(R.id.right_menu);

		// Created here, before any switchContent, because switchContent adds to this list without
		// a null check.
		mViews = new ArrayList<AbsContentView>();

		
		final Resources res = getResources();
		// If resources are null, both background drawables stay null, and updateViews then passes
		// null to setBackgroundDrawable.
		if(res != null) {
			mDefaultBack = new ColorDrawable(res.getColor(R.color.app_default_bg_color));
			mContentBack = new ColorDrawable(Color.parseColor("#00000000"));
		}
	}

	/**
	 * Toggles the right drawer: closes it when open, otherwise opens it.
	 */
	private void OpenOrCloseRightMenu()
	{
		if (mDrawer != null)
		{
			if (mDrawer.isDrawerOpen(Gravity.RIGHT))
				mDrawer.closeDrawer(Gravity.RIGHT);
			else
				mDrawer.openDrawer(Gravity.RIGHT);
		}
	}

	private void OpenOrCloseLeftMenu()
	{
		if (mDrawer != null)
		{
			if (mDrawer.isDrawerOpen(Gravity.LEFT))
				mDrawer.closeDrawer(Gravity.LEFT);
			else
				mDrawer.openDrawer(Gravity.LEFT);
		}
	}

	private void bindListener()
	{
		if (mDrawer != null)
		{
			// The listener resets focus in both menus on every state change, scales the content
			// (child 0 of the drawer) while a drawer slides, locks views once a drawer opens, and
			// unlocks the drawer once it closes.
			mDrawer.setDrawerListener(new DrawerLayout.DrawerListener()
			{

				@Override
				public void onDrawerStateChanged(int newState)
				{
					if (mLeftMenu != null)
						mLeftMenu.resetFocus();
					if (mRightMenu != null)
						mRightMenu.resetFocus();
				}

				@Override
				public void onDrawerSlide(View drawerView, float slideOffset)
				{
					View mContent = mDrawer.getChildAt(0);
					ScaleView.scale(slideOffset, drawerView, mContent);
				}

				@Override
				public void onDrawerOpened(View drawerView)
				{
					ScaleView.lockView(drawerView, findViewById(R.id.left_menu),
							findViewById(R.id.right_menu), mDrawer);
				}

				@Override
				public void onDrawerClosed(View drawerView)
				{
					mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
			});
		}
		if (mLeftBtn != null)
			mLeftBtn.setOnClickListener(this);
		if (mRightBtn != null)
			mRightBtn.setOnClickListener(this);
		if (mHomeBtn != null)
			mHomeBtn.setOnClickListener(this);
		if (mContactsBtn != null)
			mContactsBtn.setOnClickListener(this);
		if (mActivityBtn != null)
			mActivityBtn.setOnClickListener(this);
		if (mMyselfBtn != null)
			mMyselfBtn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIUtil.saveBoolean("Flags", "appIsRunningFlag", false);
		UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_RESET);//清除缓存值
		unregisterReceiver(switchContentReceiver);
		clearData();
		JudgeServiceIsClose();
		UIUtil.saveInt("saveBtnStates","isSelected",0);
	}
	
	private void JudgeServiceIsClose() {
			if (!IsClose){
				Intent intent = new Intent(this, AgencyService.class);
				stopService(intent);
				IsClose = true;
			}
	}

	@Override
	public void onClick(View v)
	{
		// Any HzButton other than the contacts, activity and myself buttons, including mHomeBtn,
		// maps to TYPE_HOME.
		if (v != null)
		{
			if (v == mLeftBtn)
				OpenOrCloseLeftMenu();
			else if (v == mRightBtn)
				OpenOrCloseRightMenu();
			else if (v instanceof HzButton)
			{
				int type = ContentManager.TYPE_HOME;
				if (v == mContactsBtn)
					type = ContentManager.TYPE_CONTACTS;
				else if (v == mActivityBtn)
					type = ContentManager.TYPE_ACTIVITY;
				else if (v == mMyselfBtn)
					type = ContentManager.TYPE_MYSELF;
				// 底部四个按钮的事件
				switchContent(type);
			}
		}
	}

	/**
	 * Drops focus from all four buttons, then highlights the one that matches; for any other type,
	 * such as TYPE_AGENCY, all four stay unfocused.
	 */
	private final void updateHzButtons(int type)
	{
		if (mHomeBtn != null)
			mHomeBtn.dropFocus();
		if (mContactsBtn != null)
			mContactsBtn.dropFocus();
		if (mActivityBtn != null)
			mActivityBtn.dropFocus();
		if (mMyselfBtn != null)
			mMyselfBtn.dropFocus();
		
		if (type == ContentManager.TYPE_HOME)
			mHomeBtn.performButtonClick();
		else if (type == ContentManager.TYPE_CONTACTS)
			mContactsBtn.performButtonClick();
		else if (type == ContentManager.TYPE_ACTIVITY)
			mActivityBtn.performButtonClick();
		else if (type == ContentManager.TYPE_MYSELF)
			mMyselfBtn.performButtonClick();
	}
	/*
	 * 关闭应用程序及保存数据
	 */
	public final void CloseApplication() {
		// Destroys the views, resets the badge and the stored agency count, then stops the service
		// and finishes the activity.
		clearData();
		BadgeUtil.resetBadgeCount();
		closeService();
		UIUtil.saveInt("agencyAction","agencyCount",0);
	}
	private void clearData(){  
		// Calls onDestory on every view shown so far, so each cached view is told once per call,
		// not only the current one.
		if (mViews != null && mViews.size() > 0)
		{
			for (int i = 0; i < mViews.size(); i++)
			{
				final AbsContentView v = mViews.get(i);
				v.onDestory();
			}
		}
	}

	/*
	 * 停止后台服务并关闭页面
	 */
	private void closeService(){
		// The service is stopped before finish so IsClose is already true when onDestroy calls
		// JudgeServiceIsClose again.
		JudgeServiceIsClose();
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean hasClickBack = true;
		// The double-press exit applies only when AbsContentView.contentViewTag is -1. Example:
		// with first_press at 0, a press at 10000 ms shows the toast and stores 10000; a second
		// press at 11500 ms is 1500 ms later, under 3000, so the app exits.
		if (keyCode == KeyEvent.KEYCODE_BACK && AbsContentView.contentViewTag == -1) { 
			if ((System.currentTimeMillis() - first_press) >= 3000) {
				 Toast.makeText(this,getString(R.string.press_another_exit), Toast.LENGTH_SHORT).show();  
                 first_press = System.currentTimeMillis();  
			} else {
				clearData();
				UIUtil.saveInt("agencyAction","agencyCount",0);
				UIUtil.saveBoolean("Flags", "appIsRunningFlag", false);
				UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_RESET);//清除缓存值
				closeService();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			switchContent(ContentManager.TYPE_HOME);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return hasClickBack;
	}

	/**
	 * Runs on the main thread for the action registered in startReceiver, so it can call
	 * switchContent directly.
	 */
	class SwitchContentReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("SwitchContentReceiver","received");
			switchContent(ContentManager.TYPE_AGENCY);
		}
	}

}
