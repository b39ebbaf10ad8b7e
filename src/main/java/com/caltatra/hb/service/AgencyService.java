/*
 * Polls the server for the pending-item list every three seconds on a Timer thread and reports how
 * many items it holds. Each tick fetches the list URL through execute. execute sends the stored
 * session cookie and keeps any new JSESSIONID. The body is decoded as UTF-8 and its parsed entries
 * are counted; only when the count differs from the last one does the tick hand it to
 * sendReceiver. sendReceiver stores the count in the static agencyCount, touches the badge on one
 * manufacturer, and broadcasts it. onDestroy cancels the timer so polling stops with the service.
 */
package com.caltatra.hb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.hb.Global;
import com.caltatra.hb.StrGroup;
import com.caltatra.hb.util.BadgeUtil;
import com.caltatra.hb.util.JsonAgency;
import com.caltatra.hb.util.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AgencyService extends Service {
    /**
     * Poll period in milliseconds, used as the Timer's fixed-delay interval.
     */
    private static final int TIME_DURATION = 3000;
    /**
     * Last count passed to sendReceiver, readable by other code without binding; -1 until the
     * first successful poll.
     */
    public static int agencyCount = -1;
    private Timer timer = new Timer();
    /**
     * Starts at -1, which no list size can equal, so the first successful poll is always
     * broadcast, even when it counts zero.
     */
    private int lastCount = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        obtainAgencyCount();
    }

    private void obtainAgencyCount() {
        // The first run is immediate and each later run follows the previous one by TIME_DURATION,
        // all on the Timer's own thread, so the blocking network call in execute stays off the
        // main thread.
        timer.schedule(task, 0, TIME_DURATION);
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            requstData();
        }
    };

    private void requstData() {
        // A null URL skips this tick without error; the next tick tries again.
        if (StrGroup.urls[StrGroup.URL_GET_AGENCY] != null) {
            String url = StrGroup.urls[StrGroup.URL_GET_AGENCY];
            byte[] result = execute(url);
            if (result != null) {
                try {
                    String strs = new String(result, "UTF-8");
                    if (!TextUtils.isEmpty(strs)) {
                        int count = JsonAgency.JsonData(strs, UIUtil.getCon()).size();
                        // Broadcasts only on change: polls yielding 3, 3, 4 send 3 and then 4.
                        if (lastCount != count) {
                            lastCount = count;
                            sendReceiver(count);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendReceiver(int count) {
        // Set before the broadcast so a receiver that reads the static field sees the same value
        // as the extra.
        agencyCount = count;
        if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
            Log.i("TES", "sendReceiver" + count);
            // With instanceId 0, setBadgeCount only clamps the count and fetches the
            // NotificationManager; none of its per-manufacturer branches runs.
            BadgeUtil.setBadgeCount(count, 0, 0);
        }
        // Receivers register for the action agencyAction and read the int extra agencyCount.
        Intent intent = new Intent();
        intent.setAction("agencyAction");
        intent.putExtra("agencyCount", count);
        UIUtil.getCon().sendBroadcast(intent);
    }

    private byte[] execute(String mUrl) {

        if (mUrl != null) {
            HttpURLConnection conn = null;

            try {
                URL url = new URL(mUrl);
                if (Global.proxy != null) {
                    conn = (HttpURLConnection) url.openConnection(Global.proxy);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                // Only the connect phase is limited to 3000 ms; no read timeout is set here.
                conn.setConnectTimeout(3000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");

                if (Global.session_value != null) {
                    // Reuses the session captured from an earlier Set-Cookie so the server sees
                    // the same login.
                    conn.addRequestProperty("Cookie", Global.session_value);
                }

                // getHeaderFields sends the request and waits for the response headers, so the
                // cookie must be added before this line.
                if (conn.getHeaderFields() != null) {
                    List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                    String session = null;

                    if (cookies != null) {
                        // Takes the first JSESSIONID cookie up to its first ';', or whole when it
                        // has no attributes.
                        for (String cookie : cookies) {
                            if (cookie.startsWith("JSESSIONID")) {
                                session = cookie.split(";")[0];
                                break;
                            }
                        }
                        // Replaces the stored session only with a new JSESSIONID.
                        if (session != null) {
                            Global.session_value = session;
                        }
                    }

                    // For an error status HttpURLConnection throws IOException here, which the
                    // catch below turns into a null result.
                    InputStream is = conn.getInputStream();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && is != null) {
                        DataInputStream dis = new DataInputStream(is);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int size = 0;
                        while ((size = dis.read(buffer)) > 0) {
                            bos.write(buffer, 0, size);
                        }
                        dis.close();
                        conn.disconnect();

                        byte[] bs = bos.toByteArray();
                        bos.flush();
                        bos.close();
                        return bs;
                    }

                    conn.disconnect();
                    return null;
                }

            } catch (MalformedURLException e) {
                if (conn != null) {
                    conn.disconnect();
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (conn != null) {
                    conn.disconnect();
                }
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // MyBinder declares no methods, so a bound client gets no handle into the service's state.
        return new MyBinder();
    }

    public class MyBinder extends Binder {

        public MyBinder() {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling the Timer discards scheduled runs; a run already in progress still
            // completes.
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

}
