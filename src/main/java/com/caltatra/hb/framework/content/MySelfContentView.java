/*
 * Shows the signed-in user's profile: name, department, phones, email, today's date, app version
 * and avatar, with taps to change the avatar or sign out. fillContentView must run first; it reads
 * the user from the hosting FrameActivity and binds every view. The avatar is requested from the
 * user's URL and, while a stored preference flag is true, replaced by a local image file whose
 * path is also stored. That local image is reapplied on each onResume, and onDestory turns the
 * flag off.
 */
package com.caltatra.hb.framework.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.hb.Global;
import com.caltatra.hb.IconUploadActivity;
import com.caltatra.hb.LoginActivity;
import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.user.LoginUserEntity;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.TimeFormat;
import com.caltatra.hb.util.UIUtil;
import com.caltatra.hb.widget.CircularImage;

public class MySelfContentView extends AbsContentView implements
        View.OnClickListener {
    private LinearLayout lin;
    private Context context;
    private LoginUserEntity loginUserEntity;
    /**
     * Set in initViewsData from a dimension resource, in pixels.
     */
    private int ICON_SIZE;
    /**
     * Assigned in initViewsData; onResume calls displayHeadIcon, which uses it, so onResume
     * depends on fillContentView having run.
     */
    private CircularImage user_icon;

    public MySelfContentView() {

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
        return ContentManager.TYPE_MYSELF;
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getResources().getString(
                R.string.myself) : null;
    }

    @Override
    public Drawable getBackgroud() {
        return null;
    }

    @Override
    public void onResume() {
        // 显示头像
        displayHeadIcon();
    }

    private void displayHeadIcon(){
        // Both values come from stored preferences under the name "imageName". When the flag is
        // false, the avatar is left untouched.
        boolean isSuccess=UIUtil.getBoolean("imageName", "imageKey");
        Log.i("TES",""+isSuccess);
        String path=UIUtil.getString("imageName", "imagePath");
        Log.i("TES","图片路径："+path);
        if(isSuccess) {
            // The cache is keyed by the file path. A miss decodes the file once and stores the
            // bitmap under the same path for later calls.
            Bitmap bmp=DownLoadImage.getInstance().getImageFromCache(path);
            if(bmp!=null){
                user_icon.setImageBitmap(bmp);
            }else{
                // decodeFile returns null for a missing or unreadable file, which leaves the
                // avatar as it is.
                Bitmap bmp1 = BitmapFactory.decodeFile(path);
                if (bmp1 != null) {
                    DownLoadImage.getInstance().addImageToCache(path, bmp1);
                    user_icon.setImageBitmap(bmp1);
                }
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void fillContentView(LinearLayout parent) {
        if (parent != null) {
            context = parent.getContext();
            parent.setBackgroundColor(Color.TRANSPARENT);
            lin = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.myself_layout, null);
            parent.addView(lin);
            // Requires the host context to be a FrameActivity, otherwise the cast throws.
            loginUserEntity = ((FrameActivity) context).getIntentData();
            initViewsData();
        }
    }

    private void initViewsData() {
        lin.findViewById(R.id.exit_account).setOnClickListener(
                MySelfContentView.this);// 退出当前账号

        TextView txt_personName = (TextView) lin
                .findViewById(R.id.txt_personName);
        TextView txt_current_time = (TextView) lin
                .findViewById(R.id.txt_current_time);
        TextView txt_person_department = (TextView) lin
                .findViewById(R.id.txt_person_department);
        TextView txt_person_mobile = (TextView) lin
                .findViewById(R.id.txt_phone_num);
        TextView txt_office_num = (TextView) lin
                .findViewById(R.id.txt_office_num);
        TextView txt_person_email = (TextView) lin
                .findViewById(R.id.txt_person_email);

        try {
            PackageManager packageManager = context.getPackageManager();
            // If the package is not found, the version and date views keep whatever text the
            // layout gives them.
            PackageInfo packageInfo = packageManager.getPackageInfo(Global.packageName,
                    0);
            TextView version = (TextView) lin.findViewById(R.id.tv_version);
            TextView versionDate = (TextView) lin.findViewById(R.id.tv_version_date);
            version.setText(packageInfo.versionName);
            versionDate.setText(Global.verDate);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 显示头像
        user_icon=(CircularImage)lin.findViewById(R.id.user_icon);
        user_icon.setOnClickListener(this);
        displayHeadIcon();

        String todayDate = TimeFormat.formatter();
        txt_personName.setText(loginUserEntity.getPersonName());
        txt_current_time.setText(todayDate);
        txt_person_department.setText(loginUserEntity.getOrganizeName());
        txt_person_mobile.setText(loginUserEntity.getMobile());
        txt_office_num.setText(loginUserEntity.getOfficePhone());
        txt_person_email.setText(loginUserEntity.getEmail());
        String user_icon_url = loginUserEntity.getUser_icon_url();
        // getDimension returns pixels as a float; the cast drops any fraction.
        ICON_SIZE = (int)context.getResources().getDimension(R.dimen.circleimage_icon_size);
        DownLoadImage.getInstance().displayImage(user_icon_url, user_icon, ICON_SIZE, ICON_SIZE);
        // Called again after the URL request, so in this method the locally stored avatar, when
        // flagged, is applied last.
        displayHeadIcon();

    }

    @Override
    public Drawable getHeadBackgroud(Context context) {
        Drawable drawable = null;
        if (context != null) {
            drawable = context.getResources().getDrawable(
                    R.drawable.myself_background);
        }
        return drawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon:
                Intent img_intent=new Intent();
                img_intent.setClass(context, IconUploadActivity.class);
                context.startActivity(img_intent);
            break;
            case R.id.exit_account:
                // Turns off auto-login before opening the login screen, so the next start asks for
                // credentials.
                UIUtil.saveBoolean("saveUserInfo","IsAutoLogin",false);
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
                ((FrameActivity) context).CloseApplication();
            break;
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
        // With the flag off, later displayHeadIcon calls skip the local image until the flag is
        // saved as true again.
        UIUtil.saveBoolean("imageName","imageKey",false);
    }
}
