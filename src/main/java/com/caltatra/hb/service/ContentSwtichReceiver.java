/*
 * A BroadcastReceiver whose onReceive takes no action on any delivered intent.
 */
package com.caltatra.hb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ContentSwtichReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
