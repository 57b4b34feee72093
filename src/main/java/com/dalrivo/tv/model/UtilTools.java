/*
 * Assorted helpers shared by the pages: a network check, toasts, the jump to login after a lost
 * session, a loading dialog, the device id, page counting, fixed grade and subject option lists,
 * saving a welcome image to external storage, and cutting HTML down to plain text. Only the
 * dialog, image and HTML helpers are static; the rest need an instance, though none keeps state.
 */
package com.dalrivo.tv.model;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.db.Share;
import com.dalrivo.tv.R;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.entity.Grade;
import com.dalrivo.tv.entity.Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公用工具类
 */
public class UtilTools {

	/**
	 * 有可用网络时返回"isLink"，否则返回null
	 */
	public String isLinkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Requires isConnected, which is stricter than the isAvailable test in Player's NetState;
		// any non-null return means online.
		if (info != null && info.isConnected()) {
			return "isLink";
		}
		return null;
	}

	public void setToastShow(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 登录失效：清空用户数据，提示后进入登录页面
	 */
	public void gotoLogin(Activity act, String info) {
		// Session data is cleared before the login page opens. The calling activity is not
		// finished, so it stays on the back stack.
		Memory.clearMemory();
		setToastShow(act, info);
		act.startActivity(new Intent(act, LoginActivity.class));
	}

	/**
	 * 加载数据时显示的对话框
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// Returned without being shown; the caller decides when to show and dismiss it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}

	public String getAndroid_Id(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 总页数
	 */
	public int getPageCount(int total, int pageSize) {
		// Ceiling division: 25 items at 10 per page gives 34 / 10 = 3 pages, and 0 items gives 0
		// pages. A pageSize of 0 throws ArithmeticException.
		return (total + pageSize - 1) / pageSize;
	}

	/**
	 * 年级选项
	 */
	public List<HashMap<String, String>> getGrade(Context context) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// The order of these calls is the order the options appear in; each map holds the display
		// name under grade and the value under id.
		addItem(list, "grade", context.getString(R.string.mobile_public_grade_c1), Grade.Middle_One);
		addItem(list, "grade", context.getString(R.string.mobile_public_grade_c2), Grade.Middle_Two);
		addItem(list, "grade", context.getString(R.string.mobile_public_grade_c3), Grade.Middle_Three);
		addItem(list, "grade", context.getString(R.string.mobile_public_grade_g1), Grade.High_One);
		addItem(list, "grade", context.getString(R.string.mobile_public_grade_g2), Grade.High_Two);
		addItem(list, "grade", context.getString(R.string.mobile_public_grade_g3), Grade.High_Three);
		return list;
	}

	/**
	 * 科目选项
	 */
	public List<HashMap<String, String>> getSubject(Context context) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_chinese), Subject.Chinese);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_mathematics), Subject.Mathematics);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_english), Subject.English);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_physics), Subject.Physics);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_chemistry), Subject.Chemistry);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_biology), Subject.Biology);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_politics), Subject.Politics);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_history), Subject.History);
		addItem(list, "subject", context.getString(R.string.mobile_public_subject_geography), Subject.Geography);
		return list;
	}

	/**
	 * Each map has exactly two entries: the label under key and the value under id.
	 */
	private void addItem(List<HashMap<String, String>> list, String key, String name, String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, name);
		map.put("id", id);
		list.add(map);
	}

	/**
	 * 保存欢迎图片到SD卡，并记录其地址
	 */
	public static void saveWelcomePicToSD(Context context, String folder, String name, String url, Bitmap bitmap)
			throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		// If the folder cannot be made, the FileOutputStream constructor throws, so the address
		// below is never saved.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			// PNG is lossless, so the quality of 100 has no effect; the finally block closes the
			// stream even when compressing throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		// Stores the source url, not the path of the saved file.
		Share.saveWelcomePic(context, url);
	}

	/**
	 * 去掉HTML标签，并截取前length个字符
	 */
	public static String getNoHTMLString(String content, int length) {
		// Removes every run from < to the next >; for example, ("<p>Hello</p>", 3) gives Hel. A
		// null content throws NullPointerException.
		String text = content.replaceAll("<[^>]*>", "");
		return text.length() > length ? text.substring(0, length) : text;
	}
}
