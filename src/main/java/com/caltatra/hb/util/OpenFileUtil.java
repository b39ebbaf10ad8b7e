package com.caltatra.hb.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * 使用Intent打开指定类型文件，包涵文件类型对照表。
 */
public class OpenFileUtil extends MIMETable {
	public static Intent intent = null;

	/** 打开指定类型的文件 */
	public static void openFile(String filesPath, Context context) {
		Uri uri = Uri.parse("file://" + filesPath);
		intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMIMEType(filesPath);
		intent.setDataAndType(uri, type);
		// A known type is tried first; if no activity accepts it, the untyped intent lets the user
		// pick an app.
		if (!type.equals("*/*")) {
			try {
				context.startActivity(intent); /* 调用startActivity，显示相应数据 */
			} catch (Exception e) {
				context.startActivity(showOpenTypeDialog(filesPath));
			}
		} else {
			context.startActivity(showOpenTypeDialog(filesPath));
		}
	}

	/** 构造以任意类型打开文件的Intent */
	private static Intent showOpenTypeDialog(String param) {
		Log.e("ViChildError", "showOpenTypeDialog");
		intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "*/*");
		return intent;
	}

	/** 根据文件后缀名取得匹配的文档类型 */
	private static String getMIMEType(String filePath) {
		String type = "*/*";
		int dotIndex = filePath.lastIndexOf(".");
		if (dotIndex < 0) {
			return type;
		}
		// 文档名与文档类型一一对应
		String end = filePath.substring(dotIndex, filePath.length()).toLowerCase(Locale.CHINA);
		if (end == "")
			return type;
		else {
			// Scans the whole table, so a suffix listed twice takes its last type.
			for (int i = 0; i < MIME_MapTable.length; i++) {
				if (end.equals(MIME_MapTable[i][0]))
					type = MIME_MapTable[i][1];
			}
		}
		return type;
	}
}
