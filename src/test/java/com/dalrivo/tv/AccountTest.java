/*
 * Robolectric checks of login and registration. Each test drives a real activity through type and
 * click, then reads the toast, the dialog text, the Memory session fields and the activities
 * started.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dalrivo.tv.activity.HomeActivity;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.activity.RegisterActivity;
import com.dalrivo.tv.model.Memory;

import org.junit.Test;

public class AccountTest extends ScreenBase {

	/**
	 * Sets the text directly instead of sending key events.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String field(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void loginFillsSessionAndRemembersTheUser() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_username, "13800000000");
		type(login, R.id.login_userpwd, "");
		// An empty password gives the checknull toast and leaves the user logged out.
		click(login, R.id.login_submit);
		assertEquals(login.getString(R.string.login_user_checknull), toast());
		assertFalse(Memory.isLogin);

		type(login, R.id.login_userpwd, "wrong1");
		click(login, R.id.login_submit);
		assertEquals("用户名或密码错误", dialogInfo());
		assertFalse(Memory.isLogin);

		type(login, R.id.login_userpwd, "123456");
		click(login, R.id.login_submit);
		// The right password fills studentID, mobile and ctrlCode in Memory and finishes the login
		// page.
		assertTrue(Memory.isLogin);
		assertEquals("1", Memory.studentID);
		assertEquals("13800000000", Memory.mobile);
		assertFalse(Memory.ctrlCode.isEmpty());
		assertTrue(login.isFinishing());
		// The page started by login is cast to HomeActivity, which must show exit and hide login.
		HomeActivity home = (HomeActivity) openStarted(HomeActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_v2_exit).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tv_v2_login).getVisibility());

		LoginActivity again = open(LoginActivity.class);
		// A fresh login page comes prefilled with the last successful user and password.
		assertEquals("13800000000", field(again, R.id.login_username));
		assertEquals("123456", field(again, R.id.login_userpwd));
	}

	@Test
	public void registerWithTheSmsCodeLogsTheNewUserIn() {
		RegisterActivity register = open(RegisterActivity.class);
		// A ten-digit number is refused with a toast, and no SMS code is recorded for it.
		type(register, R.id.register_mobile, "1390000000");
		click(register, R.id.getcheckcode);
		assertEquals(register.getString(R.string.regist_error_mobile), toast());
		assertTrue(server.smsCodes.isEmpty());

		type(register, R.id.register_mobile, "13900000001");
		click(register, R.id.getcheckcode);
		String code = server.smsCodes.get("13900000001");
		assertNotNull(code);
		// Once a code is sent, the get-code button is hidden.
		assertEquals(View.GONE, register.findViewById(R.id.getcheckcode).getVisibility());

		type(register, R.id.register_checkcode, code);
		type(register, R.id.register_password, "abc12");
		type(register, R.id.register_checkpassword, "abc12");
		click(register, R.id.register_submit);
		// A five-character password is refused even with the right code.
		assertEquals(register.getString(R.string.regist_error_password), toast());

		// Picks a code that surely differs from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(register, R.id.register_checkcode, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.register_password, "abc123");
		type(register, R.id.register_checkpassword, "abc123");
		click(register, R.id.register_submit);
		assertEquals("参数错误", dialogInfo());
		assertFalse(Memory.isLogin);
		// A wrong code must neither log in nor start any page.
		assertNull(shadowOf(register).getNextStartedActivity());

		type(register, R.id.register_checkcode, code);
		click(register, R.id.register_submit);
		assertTrue(Memory.isLogin);
		assertEquals("13900000001", Memory.mobile);
		openStarted(LoginActivity.class);
	}
}
