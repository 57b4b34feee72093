/*
 * Exercises three separate checks with JUnit and Robolectric: how reply codes map to messages, how
 * CheckError.check chooses between letting a reply through, showing a dialog or forcing a new
 * login, and the order in which UserRegAction.checkLogin validates fields. The last test calls
 * NetTool.absRequestWs three times: against a refused port, against a wrong path on the server
 * named by the serverUrl property, and against the real service path. Dialogs and Memory are
 * shared static state across tests, so dialog assertions compare counts taken before and after a
 * call.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.util.net.NetTool;
import com.dalrivo.tv.action.UserRegAction;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.Memory;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The checks the jobs rest on: error codes, registration input, and a failed call. */
public class ChecksTest extends ScreenBase {

	@Test
	public void errorMessageKnowsOnlyWholeCodes() {
		assertEquals("未购买", ErrorMessage.errorMessage("NoBuy"));
		assertEquals("用户名或密码错误", ErrorMessage.errorMessage("NoFoundUser"));
		// A trailing space makes the lookup miss, so only exact codes map to text, and anything
		// else, including a JSON body or null, gives "".
		assertEquals("", ErrorMessage.errorMessage("NoBuy "));
		assertEquals("", ErrorMessage.errorMessage("{\"videoUrl\":\"x\"}"));
		assertEquals("", ErrorMessage.errorMessage(null));
	}

	@Test
	public void checkErrorBranches() {
		Activity screen = open(LoginActivity.class);
		// Shown dialogs accumulate over the run, so the count is taken first to prove that the two
		// passing replies below showed nothing.
		int shown = ShadowDialog.getShownDialogs().size();
		// A JSON reply and a null reply both return true, which lets the caller go on with the
		// data.
		assertTrue(CheckError.check("{\"TccList\":[]}", screen));
		assertTrue(CheckError.check(null, screen));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Here notLink sits inside other text and still fails with the network dialog, so this
		// code is found within a reply rather than matched whole.
		assertFalse(CheckError.check("xnotLinkx", screen));
		assertEquals("网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		assertFalse(CheckError.check("NoBuy", screen));
		assertEquals("未购买", dialogInfo());
		// The dialog for a known code hides its cancel button.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).getVisibility());

		// A logged-in state is set first so the test can see the expired-control-code branch clear
		// it, toast, and start LoginActivity while still returning true.
		Memory.isLogin = true;
		Memory.studentID = "1";
		assertTrue(CheckError.check("CtrlCode_Beoverdue", screen));
		assertFalse(Memory.isLogin);
		assertEquals(screen.getString(R.string.nologin_tishi_info), toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationInputIsCheckedInOrder() {
		UserRegAction action = new UserRegAction(open(LoginActivity.class));
		// Mobile is checked first: a bad number and an empty number both give error_mobile,
		// whatever the other fields hold.
		assertEquals("error_mobile", action.checkLogin("2390000000", "", "", ""));
		assertEquals("error_mobile", action.checkLogin("", "123456", "abcdef", "abcdef"));
		// With a valid mobile, the empty check code is reported before the too-short password.
		assertEquals("error_checkCode", action.checkLogin("13900000001", "", "abc", ""));
		// Five characters fail the password rule and six pass, as the goReg case below shows; an
		// empty password fails the same way.
		assertEquals("error_password", action.checkLogin("13900000001", "123456", "abcde", "abcde"));
		assertEquals("error_password", action.checkLogin("13900000001", "123456", "", ""));
		assertEquals("error_password_repeat", action.checkLogin("13900000001", "123456", "abcdef", "abcdeg"));
		assertEquals("goReg", action.checkLogin("13900000001", "123456", "abcdef", "abcdef"));
	}

	@Test
	public void failedCallAnswersNull() throws Exception {
		// Binding port 0 on loopback takes a free port, and closing it at once leaves a port that
		// refuses connections, so this first call fails at connect and must give null.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		int closedPort = socket.getLocalPort();
		socket.close();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("classType", "1"));
		assertNull(NetTool.absRequestWs("IGetTccClassList", params, "http://127.0.0.1:" + closedPort + "/services/x?wsdl", "urn:IGetTccClassList"));
		// Replacing the /services/ segment keeps the host reachable but the path wrong, a second
		// failure that must also give null.
		assertNull(NetTool.absRequestWs("IGetTccClassList", params,
				System.getProperty("serverUrl").replace("/services/", "/nothing/"), "urn:IGetTccClassList"));
		assertTrue(NetTool.absRequestWs("IGetTccClassList", params,
				System.getProperty("serverUrl") + "Mobile_V1_ITccAction?wsdl", "urn:IGetTccClassList").contains("名师讲堂"));
	}
}
