/*
 * Signs a user in, either from the typed name and password or, when an earlier success saved them,
 * automatically three seconds after start. Both paths go through Login, which passes the
 * credentials to LoginUtils with this activity as the LinkListener, and toUI handles the reply
 * bytes. A reply that parses to both a name and a password saves them, opens FrameActivity with
 * the user and closes this screen. Other replies show an error. An empty reply may first be
 * retried once when Global.isIn is set.
 */
package com.caltatra.hb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.user.LoginUserEntity;
import com.caltatra.hb.util.JsonLoginUser;
import com.caltatra.hb.util.LoginUtils;
import com.caltatra.hb.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity implements View.OnClickListener, LinkListener {

	/**
	 * Created only in onClick, so after a timer-driven login it may still be null when toUI hands
	 * it to UIUtil.dismissProgressDialog.
	 */
	private ProgressDialog progressDialog = null;

	private EditText InputUsername;
	private EditText InputUserpwd;

	/**
	 * Set only by onClick. toUI's retry falls back to these when auto-login is off, and they are
	 * null if the button was never pressed.
	 */
	private String loginName;
	private String loginPwd;
	private Button btn_login;
	private Context mContext;
	private LinearLayout widget_view;
	private LinearLayout line_input;
	private LinearLayout linearlayout_login;
	private View line_view;
	private ImageView imageView_logo;
	/**
	 * Saved credentials read back from the saveUserInfo store; both the timer-driven login and the
	 * retry use them.
	 */
	private String login_uame;
	private String login_upwd;

	/**
	 * Runs task once, 3000 ms after start, when auto-login is on. cancelTask cancels the timer and
	 * sets it to null, which is why onDestroy checks for null.
	 */
	private Timer timer = new Timer();

	/**
	 * Marks that one retry after an empty reply is already under way, so a second empty reply
	 * shows the failure dialog instead of retrying again.
	 */
	private boolean loginFailed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		mContext = this;
		// initViews must run before judgeIsAutoLogin, which touches widget_view and InputUsername.
		initViews();
		Global.initGlobal(this, true);
		judgeIsAutoLogin();
	}

	/**
	 * 判断网络是否可用
	 *
	 * @return
	 */
	private boolean checkNetworkConnection() {
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(mContext.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as unavailable.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	private void initViews() {
		btn_login = (Button) findViewById(R.id.btn_haitong_login);
		btn_login.setOnClickListener(this);
		imageView_logo = (ImageView) findViewById(R.id.haitong_logo);

		InputUsername = (EditText) findViewById(R.id.InputUsername);
		InputUserpwd = (EditText) findViewById(R.id.InputUserpwd);
		line_view = findViewById(R.id.line_view);
		linearlayout_login = (LinearLayout) findViewById(R.id.li_login);
		widget_view = (LinearLayout) findViewById(R.id.widget_view);
		line_input = (LinearLayout) findViewById(R.id.line_input);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void toUI(byte[] data) {
		// The network is checked first, so a reply that arrives while offline is dropped and the
		// input area is shown again.
		if (checkNetworkConnection() == false) {
			UIUtil.dismissProgressDialog(progressDialog);
			UIUtil.showLoginFailedAlertDialog(mContext);
			widget_view.setVisibility(View.VISIBLE);
			return;
		}
		if (data != null && data.length > 0) {
			try {
				// The reply bytes are read as UTF-8 before JsonLoginUser parses them.
				String str = new String(data, "UTF-8");
				LoginUserEntity loginUser = JsonLoginUser.getDatas(str, mContext);
				// Success means the parsed entity carries both a name and a password; anything
				// else is treated as a rejected login.
				if (!TextUtils.isEmpty(loginUser.getLoginName()) && !TextUtils.isEmpty(loginUser.getLoginPwd())) {
					// Saving turns auto-login on for later starts, and cancelTask stops any
					// pending timer before finish closes this screen.
					saveUserInfo(loginUser.getLoginName(), loginUser.getLoginPwd());
					jumpMainMenu(loginUser);
					UIUtil.dismissProgressDialog(progressDialog);
					cancelTask();
					finish();
				} else if (checkNetworkConnection()) {
					UIUtil.dismissProgressDialog(progressDialog);
					widget_view.setVisibility(View.VISIBLE);
					Toast.makeText(mContext, getString(R.string.wrong_account), Toast.LENGTH_SHORT).show();
				} else {
					UIUtil.dismissProgressDialog(progressDialog);
					widget_view.setVisibility(View.VISIBLE);
					Toast.makeText(mContext, getString(R.string.not_error), Toast.LENGTH_SHORT).show();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// For null or empty data with Global.isIn set, the first such reply reinitialises
			// Global with false, logs in again and sets loginFailed. A second such reply shows the
			// failure dialog and clears the flag. Without Global.isIn, the dialog shows at once.
			if (Global.isIn) {
				if (loginFailed) {
					UIUtil.dismissProgressDialog(progressDialog);
					UIUtil.showLoginFailedAlertDialog(mContext);
					loginFailed = false;
				} else {
					Global.initGlobal(this, false);
					// The retry uses the saved credentials when auto-login is on, otherwise the
					// ones typed last.
					boolean IsAutoLogin = UIUtil.getBoolean("saveUserInfo", "IsAutoLogin");
					login_uame = UIUtil.getString("saveUserInfo", "loginName");
					login_upwd = UIUtil.getString("saveUserInfo", "loginPwd");
					if (IsAutoLogin) {
						Login(login_uame, login_upwd);
					} else {
						Login(loginName, loginPwd);
					}
					loginFailed = true;
				}
			} else {
				UIUtil.dismissProgressDialog(progressDialog);
				UIUtil.showLoginFailedAlertDialog(mContext);
				loginFailed = false;
			}
		}
	}

	/**
	 * TimerTask.cancel on a task that was never scheduled just returns false, so this also works
	 * after a button login.
	 */
	private void cancelTask() {
		task.cancel();
		timer.cancel();
		task = null;
		timer = null;
	}

	/**
	 * The user entity travels as an intent extra, so LoginUserEntity must be Serializable or
	 * Parcelable. receiverStatus is reset to false before FrameActivity starts.
	 */
	private void jumpMainMenu(LoginUserEntity loginUser) {
		Intent intent = new Intent();
		intent.putExtra("loginUser", loginUser);

		UIUtil.saveBoolean("receiverName", "receiverStatus", false);

		intent.setClass(mContext, FrameActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Reads the saved flag and credentials. With auto-login on, it hides the input area and
	 * schedules the timed login; otherwise it only prefills the name. The returned flag mirrors
	 * IsAutoLogin.
	 */
	private boolean judgeIsAutoLogin() {
		boolean flag = false;
		boolean IsAutoLogin = UIUtil.getBoolean("saveUserInfo", "IsAutoLogin");
		login_uame = UIUtil.getString("saveUserInfo", "loginName");
		login_upwd = UIUtil.getString("saveUserInfo", "loginPwd");
		if (IsAutoLogin) {
			flag = true;
			widget_view.setVisibility(View.INVISIBLE);
			timer.schedule(task, 3000);

		} else {
			if (!TextUtils.isEmpty(login_uame)) {
				InputUsername.setText(login_uame);
			}
		}
		return flag;
	}

	/**
	 * Timer runs tasks on its own background thread, so the task only posts message 1 and the
	 * login itself starts on mHandler's thread.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Login(login_uame, login_upwd);
				break;
			}
		}
	};

	/**
	 * Writes the keys that judgeIsAutoLogin reads, so the next launch logs in automatically with
	 * these values.
	 */
	private void saveUserInfo(String uname, String upwd) {
		UIUtil.saveString("saveUserInfo", "loginName", uname);
		UIUtil.saveString("saveUserInfo", "loginPwd", upwd);
		UIUtil.saveBoolean("saveUserInfo", "IsAutoLogin", true);
		UIUtil.saveBoolean("saveUserInfo", "IsClose", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_haitong_login:
			// Both fields are trimmed. If either ends up empty, a toast asks for input and no
			// request is sent.
			loginName = InputUsername.getText().toString().trim();
			loginPwd = InputUserpwd.getText().toString().trim();
			if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
				Toast.makeText(mContext, R.string.not_null, Toast.LENGTH_SHORT).show();
				return;
			}
			Login(loginName, loginPwd);
			// The dialog opens after the request has started, and toUI dismisses it.
			progressDialog = ProgressDialog.show(mContext, "", getString(R.string.logining), true);
			break;

		default:
			break;
		}
	}

	private void Login(String uname, String upwd) {
		LoginUtils.logIn(uname, upwd, LoginActivity.this);
	}

	/**
	 * Does nothing with a new intent, so the screen keeps its current state.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving without a log-in stops the timer, and with it a saved log-in still to come.
		if (timer != null) {
			timer.cancel();
		}
	}

}
