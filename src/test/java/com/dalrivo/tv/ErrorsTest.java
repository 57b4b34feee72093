/*
 * Checks how screens react when a reply carries an error code, when the session is replaced by a
 * second login, and when no network is active. Each case asserts on what the user sees, such as a
 * dialog text, a toast, an empty grid or a started activity, and where it matters on the static
 * Memory login fields.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.activity.CourseListActivity;
import com.dalrivo.tv.activity.HomeActivity;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.activity.MyCourseDetailActivity;
import com.dalrivo.tv.activity.MyCourseListActivity;
import com.dalrivo.tv.model.Memory;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ErrorsTest extends ScreenBase {

	@Test
	public void errorCodeReplyIsShownInTheDialog() {
		logIn();
		// The extras match those the my-course list passes; nothing is granted to this user, so
		// the reply is an error code shown in the dialog and the lecture grid stays empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class);
		intent.putExtra("courseId", "101");
		intent.putExtra("cardNO", "");
		Activity detail = open(MyCourseDetailActivity.class, intent);
		assertEquals("未购买", dialogInfo());
		assertEquals(0, ((GridView) detail.findViewById(R.id.my_coursedetail_arrage_layoutid)).getChildCount());
	}

	@Test
	public void sessionTakenOverByASecondLoginGoesToLogin() {
		logIn();
		// A direct IUserTVLogin call for the same account takes over the session, so opening
		// MyCourseListActivity then ends as the CtrlCode_Beoverdue branch does: a toast, a
		// logged-out Memory with an empty ctrlCode, and LoginActivity started.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", "13800000000"));
		params.add(new BasicNameValuePair("password", "123456"));
		NetTool.absRequestWs("IUserTVLogin", params, serverResoure.getServerUrl(8), "urn:IUserTVLogin");

		Activity list = open(MyCourseListActivity.class);
		assertEquals(list.getString(R.string.nologin_tishi_info), toast());
		assertFalse(Memory.isLogin);
		assertEquals("", Memory.ctrlCode);
		openStarted(LoginActivity.class);
	}

	@Test
	public void withoutNetworkScreensSkipLoadingOrAskForIt() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the course list builds no adapter and shows no dialog, its login
		// button only toasts, and home builds no adapter but shows a dialog instead.
		shadowOf(manager).setActiveNetworkInfo(null);
		int shown = ShadowDialog.getShownDialogs().size();
		CourseListActivity list = open(CourseListActivity.class);
		assertNull(((GridView) list.findViewById(R.id.online_gridview_id)).getAdapter());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		click(list, R.id.tv_v2_login);
		assertEquals(list.getString(R.string.checkNet), toast());
		assertNull(shadowOf(list).getNextStartedActivity());

		HomeActivity home = open(HomeActivity.class);
		assertNull(((GridView) home.findViewById(R.id.home_gridview_id)).getAdapter());
		assertEquals(home.getString(R.string.home_notlinktoast), dialogInfo());
	}
}
