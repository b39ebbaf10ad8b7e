/*
 * Lets the user pick a gallery image or take a photo, sends it to the system crop activity for a
 * 300 by 300 square, saves the cropped bitmap and uploads it. Control passes from onClick through
 * onActivityResult (pick or take, then cutting), then to saveImageAndUpload, which starts
 * uploadImageRunnable on a worker thread. The runnable posts the file as multipart form data and
 * hands the reply to getResponse, which sends message 1 or 2 to handler. The steps share
 * cuttedAvatarPath, the static timeSuffix and progressDialog, and the public static personId that
 * the upload URL carries.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.caltatra.hb.util.IconUploadFileUtil;
import com.caltatra.hb.util.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：上传图片界面，主要实现拍照、从图库中选择照片上传
 * 
 * */
public class IconUploadActivity extends Activity implements View.OnClickListener {
	/**
	 * 加载头像图片的IMAGE_FILE_NAME
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage";
	
	/**
	 * Whatever value is set here before the upload runs is sent as the personId query parameter;
	 * -1 is sent if nothing set it.
	 */
	public static int personId = -1;

	/* 请求码 */
	private static final int REQUESTCODE_PICK = 0;
	private static final int REQUESTCODE_TAKE = 1;
	private static final int REQUESTCODE_CUTTING = 2;
	/**
	 * Set by saveImageAndUpload before the upload thread starts. The runnable reads it for the
	 * file and its name, and the success message stores it.
	 */
	private String cuttedAvatarPath;

	/**
	 * 头像文件上传地址
	 */
	private static final String UPLOAD_URL = StrGroup.urls[StrGroup.URL_GET_ICON_UPLOAD];
	
	private Context mContext;
	/**
	 * Shown when the upload starts and dismissed by getResponse or by either failure path in the
	 * runnable.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * imageView高度从像素密度转换过来后的大小
	 */
	private int mWH = 90;

	/**
	 * Formatted from the current time as fourteen digits, giving names like avatarImage plus those
	 * digits plus ".png".
	 */
	private static String timeSuffix=null;

	private Button imageFromGallery;
	private Button imageFromCamera;
	private Button cancel;

	/**
	 * The activity itself handles all three button clicks.
	 */
	private View.OnClickListener listener = this;

	/**
	 * Created during construction on the main thread, so messages sent from the upload thread are
	 * handled there: 1 means success and 2 means failure.
	 */
	Handler handler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(mContext, mContext.getString(R.string.upload_success), Toast.LENGTH_SHORT)
							.show();
					/* 保存头像上传状态和路径 */
					UIUtil.saveBoolean("imageName", "imageKey",true);
					// The upload flag and local path are saved before the screen closes.
					UIUtil.saveString("imageName", "imagePath", cuttedAvatarPath);
					finish();
					break;
				case 2:
					Toast.makeText(mContext, mContext.getString(R.string.upload_failed), Toast.LENGTH_SHORT)
							.show();
					finish();
					break;
				default:
					break;
			}
		}
	};

	Runnable uploadImageRunnable = new Runnable() {
		@Override
        public void run() {
			// Takes the text after the last slash, e.g. "/x/y/avatarImage.png" gives
			// "avatarImage.png"; a path without a slash is used whole.
			int index = cuttedAvatarPath.lastIndexOf("/");
			String imageName = cuttedAvatarPath.substring(index + 1);
			
			// The extra parameters are joined to UPLOAD_URL with "&" exactly as it stands.
			String uploadUrl = UPLOAD_URL + "&personId=" + personId + "&imageName=" + imageName;
			String LINE_END = "\r\n";
			String PREFIX = "--";
			// A random boundary per request keeps the separator from matching bytes inside the
			// image.
			String boundary = UUID.randomUUID().toString();
			String CHARSET = "UTF-8";
			if (TextUtils.isEmpty(uploadUrl)) {
				Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				URL url = new URL(uploadUrl);
				File file = new File(cuttedAvatarPath);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Connecting is limited to 5000 ms.
				conn.setConnectTimeout(5 * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setRequestProperty("Charset", CHARSET);
				conn.setRequestProperty("connection", "keep-alive");
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				if (Global.session_value != null) {
					// Sends the stored session so the server can tie the upload to the logged-in
					// user.
					conn.addRequestProperty("Cookie", Global.session_value);
				}
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				// The body is one part: a boundary line, a disposition naming field "image" and
				// the file name, a blank line, the raw file bytes, a CRLF, then the closing
				// boundary ending in "--".
				dos.writeBytes(PREFIX + boundary + LINE_END);
				dos.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" + imageName + "\"" + LINE_END);
				dos.writeBytes(LINE_END);
				FileInputStream fis = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int length = 0;
				// Copies the file in chunks of up to 1024 bytes until read returns -1.
				while ((length = fis.read(buffer)) != -1) {
					dos.write(buffer, 0, length);
				}
				dos.writeBytes(LINE_END);
				dos.writeBytes(PREFIX + boundary + PREFIX + LINE_END);
				fis.close();
				// Flushing before reading the headers makes sure the whole body has been written.
				dos.flush();
				String session_value = null;
				// A JSESSIONID from Set-Cookie replaces the global session; other cookies leave it.
				if (conn.getHeaderFields() != null) {// 更新会话cookie
					List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
					if (cookies != null) {
						for (String cookie : cookies) {
							if (cookie.startsWith("JSESSIONID")) {
								session_value = cookie.split(";")[0];
								break;
							}
						}
						if (session_value != null) {
							Global.session_value = session_value;
						}
					}
				} else
					conn.disconnect();
				// The response body is read only on HTTP 200; another status or any exception
				// closes the progress dialog and reports the failure.
				InputStream is = conn.getInputStream();
				// For status 400 or above, HttpURLConnection throws from getInputStream, so those
				// cases reach the catch. This branch sees only codes below 400.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && is != null) {
					DataInputStream dis = new DataInputStream(is);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					byte[] buff = new byte[1024];
					int size = 0;
					// Collects the whole reply into memory before it is parsed.
					while ((size = dis.read(buff)) > 0) {
						bos.write(buff, 0, size);
					}
					dis.close();
					conn.disconnect();
					// getResponse runs on this worker thread; it reaches the UI only through
					// handler messages.
					getResponse(bos.toByteArray());
					bos.flush();
					bos.close();
				} else {
					conn.disconnect();
					progressDialog.dismiss();
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				progressDialog.dismiss();
				handler.sendEmptyMessage(2);
			}
		}
	};

	/**
	 * 功能描述：设置点击事件
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		// The cancel button falls through to default and closes the screen.
		switch (v.getId()) {
		case R.id.btn_pick_photo:
			// Opens an image picker over the shared external images collection.
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
			break;
		case R.id.btn_take_photo:
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The suffix is static so the REQUESTCODE_TAKE result can rebuild the same file name.
			timeSuffix=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());// 当前时间为后缀防止覆盖
			// The camera writes the full photo to this file instead of returning it in the result
			// intent.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Global.imageDir, IMAGE_FILE_NAME + timeSuffix + ".png")));
			startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_upload_activity);
		mContext = this;

		/* 确定图片大小 */
		mWH = (int) (mWH * getResources().getDisplayMetrics().density);
		initView();
		bindListeners();
	}

	/**
	 * 功能描述：初始化控件
	 */
	private void initView() {
		imageFromGallery = (Button) findViewById(R.id.btn_pick_photo);
		imageFromCamera = (Button) findViewById(R.id.btn_take_photo);
		cancel = (Button) findViewById(R.id.btn_cancel);
	}

	/**
	 * 功能描述：绑定控件点击事件监听者
	 */
	private void bindListeners() {
		imageFromGallery.setOnClickListener(listener);
		imageFromCamera.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}

	/**
	 * 功能描述：接收选图、拍照和裁剪的返回结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE_PICK:// 直接从相册获取
			try {
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();// 防止用户点击取消按钮，找不到图片而报错
			}
			break;
		case REQUESTCODE_TAKE:// 调用相机拍照
			// Depends on timeSuffix from the camera click; a cancelled capture wrote no file.
			if (resultCode != RESULT_OK)
				break;
			// Rebuilds the exact file name that the camera click passed as EXTRA_OUTPUT.
			File temp = new File(Global.imageDir, IMAGE_FILE_NAME + timeSuffix + ".png");
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case REQUESTCODE_CUTTING:// 取得裁剪后的图片
			// A cancelled crop returns no intent, so nothing is saved or uploaded.
			if (data != null) {
				saveImageAndUpload(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 300 by 300. With return-data true, the bitmap comes back
		// in the result extras under "data", which saveImageAndUpload reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 功能描述：将裁剪后的图片保存到本地并上传
	 * 
	 * @param picdata
	 */
	private void saveImageAndUpload(Intent picdata) {
		Bundle extras = picdata.getExtras();
		// Without extras there is no bitmap, so no upload starts and the screen stays open.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");// 保存裁剪后的图片
			cuttedAvatarPath = new IconUploadFileUtil().saveFile(mContext, IMAGE_FILE_NAME, photo);
			progressDialog = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");
			// The network work runs off the main thread; results come back through getResponse and
			// handler.
			new Thread(uploadImageRunnable).start();
		}
	}


	/**
	 * Decodes the reply as UTF-8 and parses it only if it contains "_RtnTag". optInt yields 0 when
	 * the tag is absent or not a number, so only a value of exactly 1 counts as success. A reply
	 * without the marker, or one that fails to parse, only closes the dialog and sends no message.
	 */
	public void getResponse(byte[] data) {
		if (data != null) {
			progressDialog.dismiss();
			try {
				String jsonData = new String(data, "UTF-8");
				if (jsonData.contains("_RtnTag")) {
					JSONObject json_data = new JSONObject(jsonData);
					int isSuccess = json_data.optInt("_RtnTag");
					if (isSuccess == 1) {
						handler.sendEmptyMessage(1);// 成功对应的消息
					} else {
						handler.sendEmptyMessage(2);// 失败对应的消息
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
