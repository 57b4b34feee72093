/*
 * Handles the app update flow. checkVersion asks the server for the newest version, and tipUpload
 * compares its versionId with the local one and shows a dialog whose confirm button starts
 * downAPK. downAPK streams the package to external storage on a background thread while a
 * horizontal progress dialog tracks the bytes. down then checks that the file has this app's
 * package name and the same signature set before update launches the system installer. apkName and
 * progressDialog are instance state shared by these steps, so each instance tracks one download at
 * a time.
 */
package com.dalrivo.tv.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionForServer {
	/**
	 * Last path segment of the download URL; downAPK sets it, and down and update reuse it to find
	 * the saved file.
	 */
	private String apkName = "";
	/**
	 * Created in downAPK and dismissed in down or on failure; the worker thread sets its max and
	 * progress.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 向服务器查询最新版本
	 */
	public String checkVersion() {
		ArrayList<BasicNameValuePair> paras = new ArrayList<BasicNameValuePair>();
		// Both query fields are sent as empty strings.
		paras.add(new BasicNameValuePair("updateType", ""));
		paras.add(new BasicNameValuePair("ctrlCode", ""));
		// Returns the raw response text, which tipUpload reads as JSON with versionId, updateType
		// and url.
		return NetTool.absRequestWs(serverResoure.GetNewVersion, paras, 
				serverResoure.getServerUrl(7), "urn:IgetNewVersion");
	}

	/**
	 * 上报登录日志及版本信息
	 * 
	 * @param studnetId
	 * @param jhVersion
	 * @param adVersion
	 * @param systeminfo
	 * @param isWify
	 * @param is3G
	 */
	public String setPadLogVersion(String studnetId, String jhVersion,
			String adVersion, String systeminfo, String isWify, String is3G) {
		ArrayList<BasicNameValuePair> paras = new ArrayList<BasicNameValuePair>();
		paras.add(new BasicNameValuePair("studnetId", studnetId));
		paras.add(new BasicNameValuePair("jhVersion", jhVersion));
		paras.add(new BasicNameValuePair("adVersion", adVersion));
		paras.add(new BasicNameValuePair("systeminfo", systeminfo));
		// The isWify argument goes out under the key isWifi, while studnetId keeps its spelling as
		// the key.
		paras.add(new BasicNameValuePair("isWifi", isWify));
		paras.add(new BasicNameValuePair("is3G", is3G));
		return NetTool.absRequestWs(serverResoure.IPadVersionAction_IgetPadLoginLog, paras, 
				serverResoure.getServerUrl(7), "urn:IgetPadLoginLog");
	}

	/**
	 * 下载安装包并显示进度
	 * 
	 * @param url
	 */
	public void downAPK(String url, Activity act) {
		progressDialog = new ProgressDialog(act);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(act.getResources().getString(R.string.checkversion_downapk_downloading));
		progressDialog.setMessage(act.getResources().getString(R.string.checkversion_downapk_waiting));
		progressDialog.setIndeterminate(false);
		progressDialog.show();
		// A URL ending in /files/tv.apk gives tv.apk; a URL with no slash gives the whole string,
		// since lastIndexOf returns -1 and the substring starts at 0.
		apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
		Log.i("msg", "apkName:" + apkName);
		// Network and file work run off the calling thread, and this thread reads url and act from
		// the enclosing method.
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The progress maximum is the byte count reported by the response; it is -1
					// when the server sends no length.
					long length = entity.getContentLength();
					progressDialog.setMax((int) length);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// The file goes into the external storage root under apkName, and
						// FileOutputStream replaces any file of that name.
						File file = new File(
								Environment.getExternalStorageDirectory(),
								apkName);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int process = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							// process counts the bytes written so far, growing by up to 1024 per
							// read, so progress reaches the maximum once the whole body is read.
							process += ch;
							progressDialog.setProgress(process);

						}
						is.close();
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// down runs on this worker thread, so the dismissal, the signature check and
					// the installer launch all happen here too.
					down(act);
				} catch (Exception e) {
					e.printStackTrace();
					// 下载失败：关闭进度框并提示用户
					progressDialog.dismiss();
					// The toast is posted to the UI thread because this catch runs on the worker
					// thread.
					act.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(act, R.string.checkversion_downapk_error, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 下载完成，取消下载对话框并安装
	 */
	private void down(Activity act) {
		progressDialog.dismiss();
		File apk = new File(Environment.getExternalStorageDirectory(), apkName);
		// A package that fails the check is deleted and never offered for install.
		if (!isSameSigner(act, apk)) {
			Log.i("msg", "apk rejected:" + apkName);
			apk.delete();
			return;
		}
		update(act); // 安装程序
	}

	/**
	 * 安装包须与当前应用包名及签名一致
	 */
	private boolean isSameSigner(Activity act, File apk) {
		try {
			PackageManager pm = act.getPackageManager();
			// Reads the downloaded archive's package name and signatures without installing it;
			// null means the file could not be parsed as a package.
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !act.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(act.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Signatures are compared as sets, so their order does not matter but every
			// certificate must appear on both sides.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * 描述：安装类
	 * 
	 * @return void
	 */
	private void update(Activity act) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Points the installer at the same external path that downAPK wrote and down verified.
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), apkName)),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(intent);
	}

	/**
	 * 
	 * 描述：提示用户升级
	 * 
	 * @param response
	 * @param lVersion
	 */
	public void tipUpload(final Activity act, String response,
			final String lVersion) {
		try {
			// The response must be JSON with versionId and updateType; a missing key throws, and
			// the catch below then skips the prompt entirely.
			final JSONObject object = new JSONObject(response);
			String rVersion = object.getString("versionId");
			final String updateType = object.getString("updateType");
			Log.i("tag", "rVersion" + rVersion + "lVersion" + lVersion);
			// Any difference counts as an update, whether the server version is newer or older;
			// equal strings show no dialog.
			if (!lVersion.equals(rVersion)) {
				// updateType "1" shows a dialog with only a confirm button; any other value adds a
				// cancel button that does nothing.
				if ("1".equals(updateType)) {
					new AlertDialog.Builder(act).setTitle(act.getResources().getString(R.string.checkversion_update))
							.setMessage(act.getResources().getString(R.string.checkversion_update_info_1))
							.setPositiveButton(act.getResources().getString(R.string.checkversion_update_ok),	new DialogInterface.OnClickListener() {
								// 确认更新 ,启动更新程序
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// url is read from the response only when the user
										// confirms.
										downAPK(object.getString("url"),act);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}).create().show();

				} else {
					new AlertDialog.Builder(act)
							.setTitle(act.getResources().getString(R.string.checkversion_update))
							.setMessage(act.getResources().getString(R.string.checkversion_update_info_2))
							.setPositiveButton(act.getResources().getString(R.string.checkversion_update_ok),
									new DialogInterface.OnClickListener() {
										// 确认更新 ,启动更新程序
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												downAPK(object.getString("url"),act);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}).setNegativeButton(act.getResources().getString(R.string.checkversion_update_cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
										}

									}).create().show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
