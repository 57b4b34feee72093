/*
 * Handles registration by mobile number. getMobileCheck asks the IGetMobileCode service to send a
 * code to the number, and checkLogin validates the form locally and returns a status key.
 * subRegInfo posts the number, password, code and the app's promoCode resource to IUserReg. Both
 * requests return the raw service response.
 */
package com.dalrivo.tv.action;

import android.app.Activity;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.R;
import com.dalrivo.tv.model.StringUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserRegAction {
	private Activity myAct;
	
	public UserRegAction(Activity act){
		myAct = act;
	}
	/**
	 *describe:请求服务器向该手机号发送验证码，并返回服务器结果。 
	 ***/
	public String getMobileCheck(String mobile_txt){
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile",mobile_txt));  
		return NetTool.absRequestWs("IGetMobileCode",params,serverResoure.getServerUrl(8), "urn:IGetMobileCode");
	}
	
	/**
	 *describe: 向服务器端递交 用户密码 短信验证信息进行验证并返回结果 
	 **/
	public String subRegInfo(String mobile_Txt,String checkCode_Txt, String passWord_Txt){
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile",mobile_Txt));
		params.add(new BasicNameValuePair("password",passWord_Txt));
		params.add(new BasicNameValuePair("checkMobileCode",checkCode_Txt));
		// snCode is always sent empty.
		params.add(new BasicNameValuePair("snCode",""));
		params.add(new BasicNameValuePair("promoCode",myAct.getResources().getString(R.string.promoCode)));
	    return NetTool.absRequestWs("IUserReg",params,serverResoure.getServerUrl(8), "urn:IUserReg");
	}
	
	public boolean checkMobile(String mobile_txt){ 
		return StringUtil.isMobilePhone(mobile_txt);
	}
	/**
	 * describe :验证各文本框输入的各值及长度的限制。
	 **/
	public String checkLogin(String mobile_Txt,String checkCode_Txt, String passWord_Txt,String repeatPassWord_Txt){
		try{
			// The checks run in form order and the first failure wins. For example, a valid
			// number, code "1234" and a five-letter password give "error_password" even if the
			// repeat matches. "goReg" requires a password of at least 6 characters that equals the
			// repeat. Exceptions from the checks become "haveError".
			if(!StringUtil.isEmpty(mobile_Txt) && StringUtil.isMobilePhone(mobile_Txt)){ 
				if(!StringUtil.isEmpty(checkCode_Txt)){ 
					if(!StringUtil.isEmpty(passWord_Txt) && passWord_Txt.length() >= 6){
						if(!passWord_Txt.equals(repeatPassWord_Txt)){
							return "error_password_repeat";
						}else{
							return "goReg";							
						}						
					} else{ 
						return "error_password";
					}
				}else{ 					
					return "error_checkCode";
				}										
			}else{ 
				return "error_mobile";
			}
		}catch(Exception ex){
			return "haveError";
		}
	}
}
