/*
 * Login screen: the user and password fields are pre-filled from values stored in Share, and the
 * submit button checks the network and the input before requesting a login. runTask stores each
 * reply in responseMap under its task id (0 connectivity, 1 login) and notifyTaskFinish reads it
 * back. A reply of "isLogin" opens HomeActivity and finishes this screen; any other reply is shown
 * as a toast through ErrorMessage.
 */
package com.dalrivo.tv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.util.app.BaseActivity;
import com.db.Share;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.UserLoginAction;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.StringUtil;
import com.dalrivo.tv.model.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements OnClickListener {
	EditText login_user;    // 登录用户标识编辑文本框
	EditText login_pwd;
	private UserLoginAction userLogin=null;
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private UtilTools tools = new UtilTools();
	private Button loginBtn;
	private Dialog proDialog = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		activities.add(this);
		
		proDialog=UtilTools.createLoadingDialog(this, getResources().getString(R.string.loadding));
		initDate();
		setOnlisten();	
	}

	private void initDate() {    // 获得登录用户标识和密码对应编辑文本框，以及登录按钮
		login_user = (EditText) findViewById(R.id.login_username);
		login_pwd = (EditText) findViewById(R.id.login_userpwd);
		
		loginBtn = (Button) findViewById(R.id.login_submit);
		
		String userPassword = Share.getUserPwd(this);
		String userloginMobile = Share.getUserLoginMobile(this);
		if(!StringUtil.isEmpty(userPassword)){
			login_pwd.setText(userPassword);   // 获得密码置于编辑文本框内
		}
		if(!StringUtil.isEmpty(userloginMobile)){
			login_user.setText(userloginMobile);   // 获得用户标识置于对应编辑文本框内
		}
		
	}
	private void setOnlisten() {
		loginBtn.setOnClickListener(this);
	}
	
	protected void onStart(){
		super.onStart();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			 // isLinkNet returns null without a connection; then no task is started.
			 if(tools.isLinkNet(this)==null){                    // 判断登录之前设备是否连接网络
				 tools.setToastShow(this, getResources().getString(R.string.checkNet));  // 网络未连接时会弹出提醒信息
				 return;
			 }
			 
			 // The action is created once, on the first click, and reused; task 1 needs it to
			 // exist before the tasks start.
			 if(userLogin==null){
				 userLogin=new UserLoginAction(this);
			 }
			 // When checkLogin rejects the input a toast is shown and nothing is sent.
			 if (userLogin.checkLogin()) {
					proDialog.show();
					prepareTask(0, 0);
					prepareTask(1);
			}else{
				tools.setToastShow(this, getResources().getString(R.string.login_user_checknull));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int runTask(int taskId) {
		// Task ids other than 0 and 1 store nothing, so their reply reads as null; on an exception
		// the error is logged and 2 is returned instead of the id.
		try{
			switch(taskId){
			case 0:
				responseMap.put(taskId, tools.isLinkNet(this));
				break;
			case 1:
				responseMap.put(taskId, userLogin.login());
				break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
			EUtil.WriteLogL("runTask()-------"+e.toString());
			return 2;
		}
		
		return taskId;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try{
			// Task 0 finishes first; the dialog stays until the login reply arrives.
			if(taskId!=0){
				proDialog.dismiss();
			}
			String response = responseMap.get(taskId);
			if(CheckError.check(response, this)){
				if(taskId==0){
					if("isLink".equals(response)){
						System.out.println("check is linkNet");
					}else{
						System.out.println("check is not linkNet");	
					}
				}
				if(taskId==1){
					// Finishing after starting HomeActivity removes the login screen from the back
					// stack; other replies are turned into a message by ErrorMessage.
					if(response!=null&&"isLogin".equals(response)){
						startActivity(new Intent(LoginActivity.this,HomeActivity.class));
						LoginActivity.this.finish();
					}else{
						tools.setToastShow(this, ErrorMessage.errorMessage(response));
					}
				}
			}
		}catch (Exception e) {		
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------"+e.toString());
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Dismissing here keeps the dialog from outliving the activity's window.
		proDialog.dismiss();
		setAllNull();
	}
	private void setAllNull() {
		login_user = null;
		login_pwd = null;
		userLogin = null;
		loginBtn = null;
		responseMap = null;
		tools = null;
	}
	
	
}
