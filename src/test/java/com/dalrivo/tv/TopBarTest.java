/*
 * Checks the top bar that the screens share. It covers which of login, register and exit show when
 * logged out or logged in, and which background each tab takes: the asserts show the "3" drawable
 * on the current screen's own tab and the "2" drawable on a focused tab. It also checks that the
 * personal tabs need a login. Each click is followed with openStarted, which asserts the target of
 * the intent the click started and then opens that screen.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dalrivo.tv.activity.CourseListActivity;
import com.dalrivo.tv.activity.HomeActivity;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.activity.MyCardListActivity;
import com.dalrivo.tv.activity.MyCourseListActivity;
import com.dalrivo.tv.activity.RegisterActivity;

import org.junit.Test;

public class TopBarTest extends ScreenBase {

	/**
	 * Compares the resource id the background drawable was created from, not its pixels.
	 */
	private static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void loggedOutOffersLoginAndKeepsOwnScreensClosed() {
		HomeActivity home = open(HomeActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_v2_login).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_v2_register).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tv_v2_exit).getVisibility());
		// Focusing the card tab switches it to bt_card2, while the tcc tab keeps bt_free3, the
		// current-screen drawable on Home.
		home.findViewById(R.id.tv_top_mycardbtn_id).requestFocus();
		assertEquals(R.drawable.bt_free3, background(home, R.id.tv_top_tccbtn_id));
		assertEquals(R.drawable.bt_online, background(home, R.id.tv_top_onlinebtn_id));
		assertEquals(R.drawable.bt_card2, background(home, R.id.tv_top_mycardbtn_id));

		// Logged out, the my-course tab only shows the login prompt as a toast, and the card tab
		// starts no screen.
		click(home, R.id.tv_top_mycoursebtn_id);
		assertEquals(home.getString(R.string.login_please_login), toast());
		click(home, R.id.tv_top_mycardbtn_id);
		assertNull(shadowOf(home).getNextStartedActivity());

		click(home, R.id.tv_v2_login);
		openStarted(LoginActivity.class);
		click(home, R.id.tv_v2_register);
		openStarted(RegisterActivity.class);
		click(home, R.id.tv_top_onlinebtn_id);
		// On the online screen its own tab takes bt_online3 and the my-course tab its plain bt_my.
		CourseListActivity online = (CourseListActivity) openStarted(CourseListActivity.class);
		assertEquals(R.drawable.bt_online3, background(online, R.id.tv_top_onlinebtn_id));
		assertEquals(R.drawable.bt_my, background(online, R.id.tv_top_mycoursebtn_id));
		// The tcc tab leads back to HomeActivity, whose tab it is.
		click(online, R.id.tv_top_tccbtn_id);
		openStarted(HomeActivity.class);
	}

	@Test
	public void loggedInOpensOwnScreensAndOffersExit() {
		// Logging in before Home is built lets the screen show exit in place of login and
		// register.
		logIn();
		HomeActivity home = open(HomeActivity.class);
		assertEquals(View.GONE, home.findViewById(R.id.tv_v2_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tv_v2_register).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_v2_exit).getVisibility());

		click(home, R.id.tv_top_mycoursebtn_id);
		Activity courses = openStarted(MyCourseListActivity.class);
		assertEquals(R.drawable.bt_my3, background(courses, R.id.tv_top_mycoursebtn_id));
		// From the my-course screen the card tab opens MyCardListActivity, where the card tab
		// takes bt_card3 and the my-course tab goes back to plain bt_my.
		click(courses, R.id.tv_top_mycardbtn_id);
		Activity cards = openStarted(MyCardListActivity.class);
		assertEquals(R.drawable.bt_card3, background(cards, R.id.tv_top_mycardbtn_id));
		assertEquals(R.drawable.bt_my, background(cards, R.id.tv_top_mycoursebtn_id));
	}
}
