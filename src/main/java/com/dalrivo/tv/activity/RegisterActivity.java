/*
 * Runs the phone-number registration screen: it checks input, requests an SMS verification code,
 * submits the registration, then parses the returned JSON and opens LoginActivity. Clicks validate
 * locally through UserRegAction and queue numbered background tasks with prepareTask. runTask
 * stores each task's string result in responseMap under the id it returns. notifyTaskFinish reads
 * that entry, dismisses the loading dialog and acts on the result. The submitted values are copied
 * into the *_edit fields in onClick before task 2 reads them.
 */
package com.dalrivo.tv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.UserLoginAction;
import com.dalrivo.tv.action.UserRegAction;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.UtilTools;

import java.util.HashMap;
import java.util.Map;

/***
 *注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private EditText reg_mobile,reg_pwd,reg_checkpwd,reg_checkcode;
	private Button checkBtn,submit;
	private UserRegAction userRegAction = null;
	private UserLoginAction userLoginAction = null;
	/**
	 * Keyed by task id (0 network check, 1 SMS code request, 2 registration), holding the raw
	 * string each task produced for notifyTaskFinish to read.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private UtilTools tools = new UtilTools();
	private Dialog proDialog = null;
	
	//用户编辑信息
	private String mobile_edit = null;
	/**
	 * Filled only when submit is pressed, so task 2 sends exactly the values that passed
	 * checkLogin rather than whatever the fields hold later.
	 */
	private String checkCode_edit = null;
	private String passWord_edit = null;
	private String checkPassWord_edit = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		activities.add(this);
		//加载数据时显示的对话框
		proDialog = UtilTools.createLoadingDialog(this,getResources().getString(R.string.loadding));
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		reg_mobile=(EditText)findViewById(R.id.register_mobile);
		reg_checkcode=(EditText)findViewById(R.id.register_checkcode);
		reg_pwd=(EditText)findViewById(R.id.register_password);
		reg_checkpwd=(EditText)findViewById(R.id.register_checkpassword);
		checkBtn=(Button)findViewById(R.id.getcheckcode);
		submit=(Button)findViewById(R.id.register_submit);
		// onClick recreates this action if it is null, so a click after setAllNull still has an
		// action to call.
		userRegAction = new UserRegAction(this);
		checkBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//获取手机验证码
		case R.id.getcheckcode:
			if(tools.isLinkNet(RegisterActivity.this)==null){
				tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.checkNet));
			}else{
				//手机验证码
				if(userRegAction==null){
					userRegAction = new UserRegAction(RegisterActivity.this);
				}
				// checkMobile validates the number before any request. On success the button is
				// hidden, the dialog shown, and task 0 (network check) and task 1 (SMS code
				// request) are queued.
				if(userRegAction.checkMobile(reg_mobile.getText().toString())){
					checkBtn.setVisibility(View.GONE);
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_mobileCodeSubmit));
					proDialog.show();
					prepareTask(0,0);
					prepareTask(1,0);
				}else {
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_error_mobile));
				}
			}
			break;
		//提交注册
		case R.id.register_submit:
			if(tools.isLinkNet(RegisterActivity.this)==null){
				tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.checkNet));
			}else{
				//填写数据检测
				mobile_edit = reg_mobile.getText().toString();
				checkCode_edit = reg_checkcode.getText().toString();
				passWord_edit = reg_pwd.getText().toString();
				checkPassWord_edit = reg_checkpwd.getText().toString();
				if(userRegAction==null){
					userRegAction = new UserRegAction(RegisterActivity.this);
				}
				// checkLogin returns one of the error keys tested below. Any other value, null
				// included, means the inputs passed and registration is submitted.
				String checkInfo = userRegAction.checkLogin(mobile_edit,checkCode_edit,passWord_edit,checkPassWord_edit);
				if("error_mobile".equals(checkInfo)){
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_error_mobile));
				}else if("error_checkCode".equals(checkInfo)){
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_error_checkCode));
				}else if("error_password".equals(checkInfo)){
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_error_password));
				}else if("error_password_repeat".equals(checkInfo)){
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_error_password_repeat));
				}else if("haveError".equals(checkInfo)){
					tools.setToastShow(RegisterActivity.this, getResources().getString(R.string.regist_error_haveError));
				}else{
					proDialog.show();
					prepareTask(2);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 后台任务，出错时返回任务号2
	 */
	@Override
	protected int runTask(int taskId) {
		// Each case catches its own exception, so a failure becomes a returned id instead of
		// propagating.
		switch (taskId) {
		//检测是否连通网络
		case 0:
			try {
				responseMap.put(taskId, tools.isLinkNet(RegisterActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------"+e.toString());
				// On failure the returned id is 2, so notifyTaskFinish reads responseMap entry 2
				// instead of this task's entry. For a failed task 0 or 1, that entry is null
				// unless an earlier registration left a value there.
				taskId = 2;
			}
			break;
			//获取手机验证码check
		case 1:			
			try {
				responseMap.put(taskId, userRegAction.getMobileCheck(reg_mobile.getText().toString()));
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------"+e.toString());
				taskId = 2;
			}
			break;
			//提交注册信息
		case 2:
			try {
				responseMap.put(taskId, userRegAction.subRegInfo(mobile_edit,checkCode_edit,passWord_edit));
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------"+e.toString());
				taskId = 2;
			}
			break;
		default:
			break;
		}
		return taskId;

	}
	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		// Null when the task failed before storing a result.
		String identifier = responseMap.get(taskId);
		try {
			// Runs for every finished task, so with tasks 0 and 1 both queued, the first to finish
			// closes the dialog.
			proDialog.dismiss();
			// All handling below is gated on CheckError accepting the identifier. When it returns
			// false, nothing further happens here.
			if(CheckError.check(identifier, RegisterActivity.this)){
				//判断网络连通性
				if(taskId == 0){
					// Task 0's result is only printed to standard output. It never changes the UI.
					if("isLink".equals(identifier)){
						System.out.println("check is linkNet");
					}else{
						System.out.println("check is not linkNet");
					}
				}
				//获取短信验证码
				if(taskId == 1){
					if(identifier!=null){
						if(ErrorMessage.errorMessage(identifier)!=""){
							tools.setToastShow(RegisterActivity.this,ErrorMessage.errorMessage(identifier));
						}
					}
				}
				//注册+登陆
				if(taskId == 2){
					// Shows the message ErrorMessage gives for the identifier. Otherwise the
					// response is treated as a successful registration.
					if(identifier!=null && ErrorMessage.errorMessage(identifier)!=""){
						tools.setToastShow(RegisterActivity.this,ErrorMessage.errorMessage(identifier));
					}else{
						userLoginAction = new UserLoginAction(RegisterActivity.this);
						//解析json
						userLoginAction.getJsonData(identifier);
						startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
					}
				}
			}
		} catch (Exception e) {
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
		// The dialog is dismissed before the references are cleared. setAllNull does not clear
		// proDialog.
		proDialog.dismiss();
		setAllNull();
	}
	/**
	 * 置空所有资源
	 */
	private void setAllNull(){
		reg_mobile = null;
		reg_pwd = null;
		reg_checkpwd = null;
		checkBtn = null;
		submit = null;
		userRegAction = null;
		userLoginAction = null;
		responseMap = null;
		tools = null;
		mobile_edit = null;
		checkCode_edit = null;
		passWord_edit = null;
		checkPassWord_edit = null;
	}
}
