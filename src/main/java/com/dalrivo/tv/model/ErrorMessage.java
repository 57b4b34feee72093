/*
 * Maps server result codes to user-facing Chinese messages. errorMessage compares its argument
 * with each known code by exact, case-sensitive equality and returns the text of the first match.
 * Anything unmatched, including null, gives an empty string. CheckError treats that empty string
 * as "no dialog needed", so adding a code here makes CheckError show its text and return false.
 */
package com.dalrivo.tv.model;

/**
 * 
 * 错误信息封装
 * 
 * 
 */

public class ErrorMessage {

	/**
	 * 根据错误码返回提示信息,未知错误码返回空字符串
	 * 
	 * @param errorText
	 * @return
	 */
	public static String errorMessage(String errorText) {
		String errorMessage = "";
		// 500 服务器内部出现异常
		if ("error_500".equals(errorText)) {
			errorMessage = "500错误";
		} else if ("LoginOut".equals(errorText)) {
			errorMessage = "登陆超时";
		} else if ("studentLock".equals(errorText)) {
			errorMessage = "学生锁定";
		}else if ("TimeOut".equals(errorText)) {
			errorMessage = "已经过期";
		} else if ("NotFound".equals(errorText)) {
			errorMessage = "不存在";
		} else if ("NoPermission".equals(errorText)) {
			errorMessage = "没有权限";
		} else if ("NoPay".equals(errorText)) {
			errorMessage = "未付款";
		} else if ("AnnealingClass".equals(errorText)) {
			errorMessage = "退课";
		} else if ("NoBegin".equals(errorText)) {
			errorMessage = "未开始";
		} else if ("ClassEnd".equals(errorText)) {
			errorMessage = "已经结课";
		} else if ("CardError".equals(errorText)) {
			errorMessage = "一卡通有误";
		} else if ("CardClanTypeError".equals(errorText)) {
			errorMessage = "一卡通类型有误";
		} else if ("NoActivation".equals(errorText)) {
			errorMessage = "未激活";
		} else if ("NoBuy".equals(errorText)) {
			errorMessage = "未购买";
		} else if ("HasPurchased".equals(errorText)) {
			errorMessage = "已经购买了 并且可以听课";
		} else if ("IsDemonstrationStudent".equals(errorText)) {
			errorMessage = "是演示账号";
		} else if ("ParamError".equals(errorText)) {
			errorMessage = "参数错误";
		} else if ("MobileNull".equals(errorText)) {
			errorMessage = "手机号码为空";
		} else if ("MobileExist".equals(errorText)) {
			errorMessage = "手机号码已经存在";
		} else if ("NoFoundUser".equals(errorText)) {
			errorMessage = "用户名或密码错误";
		} else if ("UserNameNull".equals(errorText)) {
			errorMessage = "用户名错误";
		} else if ("PasswordError".equals(errorText)) {
			errorMessage = "密码错误";
		} else if ("Abnormal".equals(errorText)) {
			errorMessage = "您注册学号的过程属于非正常操作，因此，注册的学号不可用，使用权限已停用。如有疑问请致电4000000000，或发邮件至service@company.example咨询，谢谢！";
		} else if ("UserNameNoActivation".equals(errorText)) {
			errorMessage = "对不起，你的学号还没有激活，请先登录注册邮箱激活学号！";
		} else if ("NoActivationMSB".equals(errorText)) {
			errorMessage = "你不是company.example会员，请先激活面授班学号！";
		} else if ("SnCodeError".equals(errorText)) {
			errorMessage = "机器码错误";
		} else if ("CtrlCode_Beoverdue".equals(errorText)) {
			errorMessage = "您已在另一设备登录，请重新登录";
		} else if ("NotFreeCourse".equals(errorText)) {
			errorMessage = "该课程不是免费课程";
		} else if ("rsa_error".equals(errorText)) {
			errorMessage = "密匙错误";
		} else if ("NoReason".equals(errorText)) {
			errorMessage = "未知错误";
		} else if ("MobileError".equals(errorText)) {
			errorMessage = "手机号码不合法";
		} else if ("OrderTypeNotFound".equals(errorText)) {
			errorMessage = "订单类型不存在";
		} else if ("OrdersCreatorIdAndStudentIdNotSame".equals(errorText)) {
			errorMessage = "订单信息不符";
		} else if ("Send_too_fast".equals(errorText)) {
			errorMessage = "对不起，您发送频率过快，请稍后再发！";
		} else if ("Send_too_many".equals(errorText)) {
			errorMessage = "对不起，24小时以内最多发3次验证码，请稍后再发！";
		} else if ("SnCodeExist".equals(errorText)) {
			errorMessage = "该学号已与其他设备绑定，如需解决请致电示例客服";
		}else if ("ErrorCode_SnCodeExist".equals(errorText)) {
			errorMessage = "该学号已与其他设备绑定，如需解决请致电客服示例客服";
		}else if("ThereAreFriended".equals(errorText)){
			errorMessage = "已经是好友了";
		}else if("success".equals(errorText)){
			errorMessage = "操作成功!";
		}else if("failed".equals(errorText)){
			errorMessage = "操作失败!";
		}else if("BeanAccountNotEnough".equals(errorText)){
			errorMessage = "精币不足!";
		}else if("NotYourSelfAddFriend".equals(errorText)){
			errorMessage = "不能添加自己为好友!";
		}
		// Returns "" when no branch matched.
		return errorMessage;
	}

}
