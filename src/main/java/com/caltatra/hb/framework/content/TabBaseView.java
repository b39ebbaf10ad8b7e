/*
 * Fills the event fields inherited from BaseView with the given texts, then hands the picture URL,
 * the target view and the size to DownLoadImage.JudgeImageExist.
 */
package com.caltatra.hb.framework.content;

import android.content.Context;

import com.caltatra.hb.util.DownLoadImage;

public class TabBaseView extends BaseView {

    public TabBaseView(Context context) {
        super(context);
    }

    @Override
    public void setData(String sTvEventName, String sTvEnrollTime,
                        String sTvEventsTime, String sTvEventsEndTime,
                        String stvLocation, String sTvEnrolledNumber,
                        String sTvStatus,String url,int width ,int height) {
        tvEventName.setText(sTvEventName);
        tvEnrollTime.setText(sTvEnrollTime);
        tvEventsTime.setText(sTvEventsTime);
        tvEventsEndTime.setText(sTvEventsEndTime);
        tvLocation.setText(stvLocation);
        tvEnrolledNumber.setText(sTvEnrolledNumber);
        tvStatus.setText(sTvStatus);
        // width and height are passed through unchanged for the event picture.
        DownLoadImage.getInstance().JudgeImageExist(url,ivEvents,width,height);
    }


}
