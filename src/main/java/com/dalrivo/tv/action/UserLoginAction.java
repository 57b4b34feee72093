/*
 * Performs the TV login in three steps. checkLogin reads the username and password fields of the
 * Activity into this object's fields and checks them. login sends them to the IUserTVLogin web
 * service. getJsonData copies the returned user record into the static Memory fields and saves the
 * credentials through Share. checkLogin must run before login, because login sends whatever
 * userName and passWord hold, and both are null before the first check.
 */
package com.dalrivo.tv.action;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.db.Share;
import com.dalrivo.tv.R;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.LocalFile;
import com.dalrivo.tv.model.Memory;
import com.dalrivo.tv.model.UtilTools;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginAction{
	private Activity myAct;
	private String userName;
	private String passWord;
	private String TAG = "UserLogin.java";
	private UtilTools tools = new UtilTools();
	Handler handler;
	
	public UserLoginAction(Activity act) {
        myAct = act;
    }
	
	/**
	 * describe:登录成功返回"isLogin"，否则返回服务器返回的数据，异常时返回"false"
	 **/
	public String login() {
	    // Returns the raw response when data is null or ErrorMessage.errorMessage gives a
	    // non-empty text, and "false" on any exception. Otherwise the result reflects
	    // Memory.isLogin after parsing.
	    String isLogin = "";
		try{	
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("username",userName));
			params.add(new BasicNameValuePair("password", passWord)); 
			String data = NetTool.absRequestWs("IUserTVLogin",params,serverResoure.getServerUrl(8), "urn:IUserTVLogin");
			if(data == null || !"".equals(ErrorMessage.errorMessage(data))){ 
				isLogin = data;
			}else{	
				getJsonData(data);
				// getJsonData sets Memory.isLogin only when every user field was read.
				isLogin = Memory.isLogin ? "isLogin" : "false";
			}
	    }catch(Exception ex){
			ex.printStackTrace();
			isLogin = "false";
		}
		return isLogin;	
	}
	
	/**
	 * describe:解析从服务器端返回的用户数据并保存
	 **/
	public void getJsonData(String data){
		JSONObject jsonObject;
		if(data != null){
			try {
				jsonObject = new JSONObject(data);
				// studentID is written to a local file before the Memory fields are set. A missing
				// key throws JSONException at that point, leaving the earlier fields already
				// assigned, Memory.isLogin unchanged and no credentials saved.
				LocalFile.createAndWriteFile("/sdcard/dalrivo/imei", "/student.txt", jsonObject.getString("studentID"));
				Memory.studentID = jsonObject.getString("studentID");
				Memory.lastLoginTime = jsonObject.getString("lastLoginTime");
				Memory.realName = jsonObject.getString("realName");
				Memory.ctrlCode = jsonObject.getString("ctrlCode");
				Memory.mobile = jsonObject.getString("mobile");
				Memory.email = jsonObject.getString("email");
				Memory.score = jsonObject.getString("score");
				Memory.studentHeadImg = jsonObject.getString("studentHeadImg");
				Memory.gender = jsonObject.getString("gender");
				Memory.levelID = jsonObject.getString("levelID");
				Memory.graduateDate = jsonObject.getString("graduateDate");	
				
				Memory.isLogin = true;
				// Credentials are stored only after every field was read and the flag was set.
				Share.saveUserPwd(myAct, passWord);
				Share.saveUserLoginMobile(myAct, userName);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		} 
	}
	
	/**
	 * describe:获取用户登录的userName 和 passWord 并验证是否为空
	 **/
	public boolean checkLogin(){	
		EditText un_text = (EditText)myAct.findViewById(R.id.login_username);
        EditText pw_text = (EditText)myAct.findViewById(R.id.login_userpwd);
         
        userName = un_text.getText().toString();
        passWord = pw_text.getText().toString();

		// getText().toString() yields a string, so this passes only when both fields are
		// non-empty; for example, a blank password returns false.
		if(!TextUtils.isEmpty(userName) || !"".equals(userName)){ ///验证用户名.
			if(!TextUtils.isEmpty(passWord) || !"".equals(passWord)){ //验证密码
				return true;
			} else{
				return false;
			}			
		} else{
			 
			return false;
		}
		
	}
}
