/*
 * Stores and reads single user settings in private SharedPreferences, using one preferences file
 * per value whose name equals the key it stores. Each save commits synchronously. Each getter
 * returns a default when nothing was saved: an empty string for text values and 0 for the
 * position.
 */
package com.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Share {
	/**
	 * 保存用户的配置
	 */
	public static void saveConfiguration(Context mContext ,String configuration) {
		   
		SharedPreferences sp = mContext.getSharedPreferences("jhzx",
	              android.content.Context.MODE_PRIVATE);   
		SharedPreferences.Editor editor = sp.edit();
	       editor.putString("jhzx", configuration);   
	       // commit writes the value to storage before returning, so a read right after it sees
	       // the new value.
	       editor.commit();
	}

	/**
	 * Despite its name, it returns the stored string, not a boolean; an empty string means nothing
	 * was saved.
	 */
	public static String isConfiguration(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("jhzx",
	              android.content.Context.MODE_PRIVATE);   
		return sp.getString("jhzx","");
	}
	/**
	 * 保存用户学习的位置
	 */
	public static void savePosition(Context mContext ,int position) {
		Log.i("tavv", "position"+position);
		SharedPreferences sp = mContext.getSharedPreferences("jhzxpos",
	              android.content.Context.MODE_PRIVATE);   
		SharedPreferences.Editor editor = sp.edit();
	       editor.putInt("jhzxpos", position);   
	       editor.commit();
	}

	public static int getPosition(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("jhzxpos",
	              android.content.Context.MODE_PRIVATE);   
		// Defaults to 0 when no position was saved.
		return sp.getInt("jhzxpos",0);
	}

	/**
	 * 保存用户的欢迎页
	 */
	public static void saveWelcomePic(Context mContext ,String position) {
		Log.i("tavv", "position"+position);
		SharedPreferences sp = mContext.getSharedPreferences("welcomepic",
	              android.content.Context.MODE_PRIVATE);   
		SharedPreferences.Editor editor = sp.edit();
	       editor.putString("welcomepic", position);   
	       editor.commit();
	}

	public static String getWelcomePic(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("welcomepic",
	              android.content.Context.MODE_PRIVATE);   
		return sp.getString("welcomepic","");
	}
	/**
	 * 保存userLoginMobile
	 */
	public static void  saveUserLoginMobile(Context mContext ,String loginmobile) {
		SharedPreferences sp = mContext.getSharedPreferences("usermobile",
	              android.content.Context.MODE_PRIVATE);   
		SharedPreferences.Editor editor = sp.edit();
	       editor.putString("usermobile", loginmobile);   
	       editor.commit();
	}

	public static String getUserLoginMobile(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("usermobile",
	              android.content.Context.MODE_PRIVATE);   
		// Returns an empty string when no mobile number was saved.
		return sp.getString("usermobile","");
	}
	/**
	 * 保存userPwd
	 */
	public static void  saveUserPwd(Context mContext ,String pwd) {
		SharedPreferences sp = mContext.getSharedPreferences("userpwd",
	              android.content.Context.MODE_PRIVATE);   
		SharedPreferences.Editor editor = sp.edit();
	       editor.putString("userpwd", pwd);   
	       editor.commit();
	}

	/**
	 * Returns an empty string when nothing was saved, so a saved empty string and no value look
	 * the same to callers.
	 */
	public static String getUserPwd(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("userpwd",
	              android.content.Context.MODE_PRIVATE);   
		return sp.getString("userpwd","");
	}	
}
