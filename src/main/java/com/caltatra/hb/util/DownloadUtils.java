/*
 * Downloads a URL into Global.sdDir on an AsyncTask while a horizontal progress dialog shows the
 * percent done, then opens the file with OpenFileUtil or shows a failure toast. A static lock
 * allows one download at a time, and a request made while it is set only gets a please-wait toast.
 * The singleton's fields carry the context, file name, progress and dialog from getAttachment to
 * the task callbacks.
 */
package com.caltatra.hb.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caltatra.hb.Global;
import com.caltatra.hb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 描述：使用DownloadTask（AsyncTask）下载附件
 */
public class DownloadUtils {
	/**
	 * Set in getAttachment and cleared in onPostExecute on both the success and failure paths.
	 */
	private static boolean downloadLock = false;
	/**
	 * Built eagerly when the class loads.
	 */
	private static DownloadUtils instance = new DownloadUtils();
	private Context context;
	/**
	 * Written in doInBackground and read in onPostExecute to rebuild the path to open.
	 */
	private String fileName = null;
	private String absPath = null;
	/**
	 * Last percent received; onProgressUpdate moves the dialog only when a new value is higher.
	 */
	private int previousProgress = 0;
	private ProgressDialog progressDialog = null;

	public static DownloadUtils getInstance() {
		return instance;
	}

	public void getAttachment(String url, Context context) {
		if (!downloadLock) {
			downloadLock = true;
			this.context = context;

			// The task starts before the dialog exists; when this runs on the main thread, the
			// task's main-thread callbacks only run after this method returns, so by then the
			// dialog is set.
			DownloadTask dt = new DownloadTask();
			dt.execute(url);
			progressDialog = new ProgressDialog(context);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle(context
					.getString(R.string.download_start));
			progressDialog.show();
		} else {
			Toast.makeText(context,
					context.getString(R.string.please_wait),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 描述：进行文件的下载任务
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... sUrl) {

			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				// The local name comes from the raw URL, before encoding, so the file keeps the
				// plain name, such as "a b.pdf".
				fileName = sUrl[0].substring(sUrl[0].lastIndexOf("/") + 1);
				absPath = Global.sdDir + fileName;
				File file = new File(absPath);
				// An existing file means no request is made; the null result is treated as success
				// and the existing file is opened.
				if (file.exists()) {
					return null;
				}

				// The encoded URL is used only for the request, not for the local name.
				sUrl[0] =  encodeGB(sUrl[0]);
				URL url = new URL(sUrl[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// Any response code other than 200 ends in the failure toast; the message text
				// returned here is not shown.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Server returned HTTP "
							+ connection.getResponseCode() + " "
							+ connection.getResponseMessage();
				}

				// This is -1 when the server sends no length, and then no progress is published.
				int fileLength = connection.getContentLength();
				input = connection.getInputStream();
				output = new FileOutputStream(absPath);

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// total is a long, so total * 100 cannot overflow int; 2000000 of 4000000
					// bytes gives 50.
					if (fileLength > 0)
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				// A file cut off part way is removed, so the next request downloads it again.
				if (output != null)
					new File(absPath).delete();
				// Any non-null string, such as this exception text, makes onPostExecute report
				// failure.
				return e.toString();
			} finally {
				try {
					// Close errors are only printed and don't change the result.
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
					ignored.printStackTrace();
				}
				if (connection != null)
					connection.disconnect();
			}
			return null;

		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// Repeated values are skipped: a sequence 10, 10, 11 sets the dialog to 10 and then
			// 11.
			if (progress[0] > previousProgress) {
				progressDialog.setProgress(progress[0]);
			}
			previousProgress = progress[0];
		}

		//判断获取结果
		@Override
		protected void onPostExecute(String result) {
			// A non-null result is an error message and is told as a failed load; null means the
			// file is ready.
			if (result != null) {
				downloadLock = false;
				progressDialog.dismiss();
				Toast.makeText(context, context.getString(R.string.get_data_failed_message), Toast.LENGTH_SHORT).show();
			} else {
				downloadLock = false;
				progressDialog.dismiss();
				// Global.sdDir + fileName is the same path as absPath, whether the file was just
				// downloaded or already existed.
				OpenFileUtil.openFile(Global.sdDir + fileName, context);
			}
		}
	}
	
	//把url中第三段之后的路径进行编码
		private static String encodeGB(String string){
			// Same encoding as DownLoadImage.encodeGB but with no null check, so a null input
			// throws.
			String[] split = string.split("/");
			for (int i = 1; i < split.length; i++) {
				if (i > 2) {
					try {
						split[i] = URLEncoder.encode(split[i],"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				split[0] = split[0] + "/" + split[i];
			}
			split[0] = split[0].replaceAll("\\+","%20");
			return split[0];
		}
}
