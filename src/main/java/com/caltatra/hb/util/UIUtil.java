/*
 * Thin helpers over private SharedPreferences files named by spName, plus two dialog helpers. Each
 * call fetches the application context from BaseApplication. Writes use commit, which stores on
 * the calling thread and whose success result is dropped. Other classes share flags through these
 * files, such as the "Flags" file that NewBadgeUtil reads and writes.
 */
package com.caltatra.hb.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.caltatra.hb.R;
import com.caltatra.hb.app.BaseApplication;

public class UIUtil {
	/**
	 * Delegates to BaseApplication, so every helper here works only once the application object
	 * holds its context.
	 */
	public static Context getCon() {
		return BaseApplication.getContext();
	}
	public static void saveString(String spName, String key, String value) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static void clearString(String spName, String key) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Stores an empty string instead of removing the key, so getString afterwards returns ""
		// rather than null.
		edit.putString(key, "");
		edit.commit();
	}
	
	public static void clearSP(String spName){
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Removes every key in that one file; other files are untouched.
		edit.clear();
		edit.commit();
	}

	/**
	 * Same lookup as getBoolean; a missing key reads as false.
	 */
	public static boolean getServiceStatus(String spName, String key) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		boolean isServiceRunning = sp.getBoolean(key, false);
		return isServiceRunning;
	}
	
	public static String getString(String spName, String key) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		// Defaults differ by type: null for strings, 0 for ints and false for booleans, so a
		// stored 0 or false cannot be told apart from an absent key.
		return sp.getString(key, null);
	}

	public static void saveInt(String spName, String key, int value) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static int getInt(String spName, String key) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void saveBoolean(String spName, String key, boolean value) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static boolean getBoolean(String spName, String key) {
		SharedPreferences sp = UIUtil.getCon().getSharedPreferences(spName,
				UIUtil.getCon().MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
 
   public static void dismissProgressDialog(ProgressDialog progressDialog) {
    // Dismisses only a dialog that is showing, so a null dialog or a second call does nothing.
    if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
    }
}
   public static void showLoginFailedAlertDialog(Context mCxt) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mCxt);
    // Shows at once; the OK button has no listener and only closes the dialog.
    builder.setTitle(R.string.login_fail).setMessage(R.string.wrong_account)
            .setPositiveButton(R.string.dialog_ok, null).show();
}
}
