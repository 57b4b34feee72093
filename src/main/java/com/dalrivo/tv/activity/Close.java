/*
 * Shows a one-button prompt when a student is logged in, and otherwise closes at once. Confirming
 * the prompt calls Memory.clearMemory and finishActivity, and so does the empty-id path in
 * onCreate, so the stored session is wiped whenever this screen ends through its own code.
 */
package com.dalrivo.tv.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.model.Memory;

public class Close extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
		// An empty student id means no one is logged in, so the screen finishes and clears memory
		// without ever showing the prompt.
		if(Memory.studentID.equals("")){
			finishActivity();
			Memory.clearMemory();
		}else{
			showDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	public void showDialog(){
		new AlertDialog.Builder(this)
		    .setTitle("提示")
		    .setMessage("请退出USB连接模式再使用，谢谢！")
		    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialog, int which) {
		    	 Memory.clearMemory();
		    	 finishActivity();
		     }
		   })
		      .create().show();
	}
	//设置返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog is shown and the key is consumed, so the screen stays until it is confirmed.
			showDialog();
			flag=true;
		} else {
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
