/*
 * Turns a server result string into feedback on the given Activity and tells the caller whether to
 * continue. check tests three cases in order. A no-network marker shows a plain alert and yields
 * false. An expired control code sends the user to login through UtilTools. Any other result that
 * ErrorMessage maps to non-empty text opens a one-button custom dialog with that text and yields
 * false.
 */
package com.dalrivo.tv.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrivo.tv.R;

/**
 * 用来检测返回码并提示用户的工具类
 * 
 */
public class CheckError {
	private static String TAG = "CheckError.java";
	static UtilTools tools = new UtilTools();

	/**
	 * 判断返回码并在错误时提示用户
	 * 
	 * @param result
	 * @param act
	 * @return 有错误时返回false
	 */
	public static boolean check(String result, Activity act) {
		boolean isOK = true;
		// contains() matches the marker anywhere in the result, not only as the whole string.
		if (result != null && result.contains("notLink")) {
			new AlertDialog.Builder(act)
					.setTitle("网络")
					.setMessage("尚未连接任何网络，请连接您的无线网络")
					.setPositiveButton("确认", null)
					.setNegativeButton(null,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface paramDialogInterface, int paramInt) {

								}
							}).show();
			isOK = false;
		} else if (result != null && result.contains("CtrlCode_Beoverdue")) {
			// This branch leaves isOK true.
			tools.gotoLogin(act, act.getResources().getString(R.string.nologin_tishi_info));
		} else if (result != null
				&& !"".equals(ErrorMessage.errorMessage(result))) {
			isOK = false;
			final AlertDialog dlg = new AlertDialog.Builder(act).create();
			// The custom layout is set on the dialog's window only after show().
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.shrew_exit_dialog);
			ImageButton ok = (ImageButton) window
					.findViewById(R.id.btn_ok);
			ImageButton cancle = (ImageButton) window
					.findViewById(R.id.btn_cancel);
			TextView infoTxt = (TextView) window
					.findViewById(R.id.shrew_exitedialog_dialoginfo);

			infoTxt.setText(ErrorMessage.errorMessage(result));
			// Hiding cancel leaves OK as the only button; requestFocus lets it be pressed at once
			// without moving focus.
			cancle.setVisibility(View.GONE);

			ok.requestFocus();
			ok.setBackgroundResource(R.drawable.bt_yes2);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});

		}
		return isOK;
	}

}
