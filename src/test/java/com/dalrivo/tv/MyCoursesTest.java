/*
 * Tests the logged-in user's bought courses, the user's cards, and the courses inside a card, with
 * paging and subject filtering. Each test logs in and then grants courses or cards through server,
 * or rewrites server.data, before opening a screen, so the screen loads the changed data when it
 * opens. The helpers read MyCourseList names from the adapters, click cells through the views the
 * adapter builds, and open MyCourseDetailActivity with the extras the lists pass.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.tv.activity.MyCardCourseListActivity;
import com.dalrivo.tv.activity.MyCardListActivity;
import com.dalrivo.tv.activity.MyCourseDetailActivity;
import com.dalrivo.tv.activity.MyCourseListActivity;
import com.dalrivo.tv.activity.Player;
import com.dalrivo.tv.entity.MyCourseList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyCoursesTest extends ScreenBase {

	private static List<String> names(Activity screen, int grid) {
		GridView view = (GridView) screen.findViewById(grid);
		List<String> names = new ArrayList<String>();
		// A grid with no adapter yet yields an empty list rather than failing.
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			names.add(((MyCourseList) view.getAdapter().getItem(i)).getCourseName());
		}
		return names;
	}

	private static void clickCell(Activity screen, int grid, int index) {
		GridView view = (GridView) screen.findViewById(grid);
		view.getAdapter().getView(index, null, view).performClick();
	}

	/**
	 * The extras copy what the lists pass to the detail screen, and endTime comes back as the
	 * displayed expiry.
	 */
	private static Activity detail(String courseId, String cardNO, String cardClanTypeID) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class);
		intent.putExtra("courseId", courseId);
		intent.putExtra("grade", "初一");
		intent.putExtra("cardNO", cardNO);
		intent.putExtra("cardClanTypeID", cardClanTypeID);
		intent.putExtra("endTime", "2027-07-31");
		return open(MyCourseDetailActivity.class, intent);
	}

	@Test
	public void myCoursesListBoughtCoursesTenAPage() {
		logIn();
		assertEquals("[]", names(open(MyCourseListActivity.class), R.id.mycourselist_gridview_id).toString());
		// Eleven courses make two pages, 10 and 1; the earliest grant, 101, ends up alone on page
		// two.
		for (int id = 101; id <= 111; id++) {
			server.grantCourse("1", String.valueOf(id));
		}
		MyCourseListActivity list = open(MyCourseListActivity.class);
		assertEquals(10, names(list, R.id.mycourselist_gridview_id).size());
		assertEquals("高二地理同步精讲", names(list, R.id.mycourselist_gridview_id).get(0));
		assertEquals(2, ((LinearLayout) list.findViewById(R.id.footselect_pagenumber)).getChildCount());
		click(list, R.id.foot_page_nextid);
		assertEquals("[初一数学同步精讲]", names(list, R.id.mycourselist_gridview_id).toString());
		click(list, R.id.foot_page_nextid);
		assertEquals(list.getString(R.string.nohave_nextpage), toast());

		// Cell 0 on page two is course 101; a course bought outright passes an empty cardNO and
		// cardClanTypeID "0".
		clickCell(list, R.id.mycourselist_gridview_id, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(MyCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("courseId"));
		assertEquals("", detail.getStringExtra("cardNO"));
		assertEquals("0", detail.getStringExtra("cardClanTypeID"));
		assertEquals("初一", detail.getStringExtra("grade"));
	}

	@Test
	public void myCourseDetailPlaysEachCourseware() {
		logIn();
		server.grantCourse("1", "101");
		server.grantCourse("1", "114");
		Activity detail = detail("101", "", "0");
		assertEquals("初一数学同步精讲", ((TextView) detail.findViewById(R.id.my_coursedetail_coursename_id)).getText().toString());
		assertEquals("课程结构：共2讲", ((TextView) detail.findViewById(R.id.my_coursedetail_coursecount_id)).getText().toString());
		assertEquals("到期时间：2027-07-31", ((TextView) detail.findViewById(R.id.my_coursedetail_coursestatus_id)).getText().toString());
		GridView plays = (GridView) detail.findViewById(R.id.my_coursedetail_arrage_layoutid);
		// Two lectures yield four playable entries, so each lecture adds more than one; entry 2 is
		// labelled 第2讲(1).
		assertEquals(4, plays.getAdapter().getCount());
		assertEquals("第2讲(1)", ((HashMap<?, ?>) plays.getAdapter().getItem(2)).get("image"));

		// Position 2 plays video 10121.
		plays.performItemClick(null, 2, 2);
		settle();
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(Player.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getStringExtra("url").endsWith("/files/video/10121.mp4"));

		// Course 114 is granted too, but opening it only toasts course_pre_tishi.
		detail("114", "", "0");
		assertEquals(detail.getString(R.string.course_pre_tishi), toast());
	}

	@Test
	public void myCardsOpenTheirCourses() throws Exception {
		logIn();
		server.grantCard("1", "C1001");
		MyCardListActivity cards = open(MyCardListActivity.class);
		assertEquals("[初中学习卡]", names(cards, R.id.mycardlist_gridview_id).toString());
		GridView grid = (GridView) cards.findViewById(R.id.mycardlist_gridview_id);
		((MyCourseList) grid.getAdapter().getItem(0)).setCourseImg("");
		// Course image is blanked before assertRecycledCellDropsPicture runs against cell 0.
		assertRecycledCellDropsPicture(grid, 0);
		clickCell(cards, R.id.mycardlist_gridview_id, 0);
		Intent intent = shadowOf(cards).getNextStartedActivity();
		assertEquals(MyCardCourseListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("C1001", intent.getStringExtra("cardNo"));
		// Card C1001 has clan type 2, which passes on with the card number to the card course
		// list.
		assertEquals("2", intent.getStringExtra("cardClanTypeID"));
	}

	@Test
	public void cardCoursesFilterBySubject() throws Exception {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCardCourseListActivity.class);
		intent.putExtra("cardNo", "C1001");
		intent.putExtra("cardClanTypeID", "2");
		// Without the card granted, choosing mathematics toasts isMoreFinish.
		MyCardCourseListActivity unowned = open(MyCardCourseListActivity.class, intent);
		click(unowned, R.id.foot_select_id);
		click(unowned, R.id.foot_select_course_mathematics_01);
		assertEquals(unowned.getString(R.string.isMoreFinish), toast());

		server.grantCard("1", "C1001");
		MyCardCourseListActivity list = open(MyCardCourseListActivity.class, intent);
		assertEquals("[初三化学免费体验课, 初二数学同步精讲, 初一英语同步精讲, 初一数学同步精讲]",
				names(list, R.id.mycard_gridview_id).toString());
		assertEquals(1, ((LinearLayout) list.findViewById(R.id.footselect_pagenumber)).getChildCount());

		click(list, R.id.foot_select_id);
		// The mathematics filter keeps two of the four courses; geography has none, so it toasts
		// and keeps the previous two.
		click(list, R.id.foot_select_course_mathematics_01);
		assertEquals("[初二数学同步精讲, 初一数学同步精讲]", names(list, R.id.mycard_gridview_id).toString());
		click(list, R.id.foot_select_course_geography_01);
		assertEquals(list.getString(R.string.isMoreFinish), toast());
		assertEquals(2, names(list, R.id.mycard_gridview_id).size());

		// Cell 1 of the filtered list opens course 101's detail.
		clickCell(list, R.id.mycard_gridview_id, 1);
		Activity detail = openStarted(MyCourseDetailActivity.class);
		assertEquals("初一数学同步精讲", ((TextView) detail.findViewById(R.id.my_coursedetail_coursename_id)).getText().toString());

		GridView grid = (GridView) list.findViewById(R.id.mycard_gridview_id);
		((MyCourseList) grid.getAdapter().getItem(1)).setCourseImg("");
		assertRecycledCellDropsPicture(grid, 1);
	}

	@Test
	public void cardCoursesPageThroughTheChosenSubject() throws Exception {
		logIn();
		server.grantCard("1", "C1001");
		// Twenty-two ids, eleven each of 101 and 103, make three pages of 10, 10 and 2.
		JSONArray courses = new JSONArray();
		for (int i = 0; i < 11; i++) {
			courses.put("101").put("103");
		}
		server.data.getJSONArray("cards").getJSONObject(0).put("courses", courses);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCardCourseListActivity.class);
		intent.putExtra("cardNo", "C1001");
		intent.putExtra("cardClanTypeID", "2");
		MyCardCourseListActivity list = open(MyCardCourseListActivity.class, intent);
		LinearLayout pages = (LinearLayout) list.findViewById(R.id.footselect_pagenumber);
		assertEquals(3, pages.getChildCount());
		click(list, R.id.foot_page_nextid);
		click(list, R.id.foot_page_nextid);
		assertEquals(2, names(list, R.id.mycard_gridview_id).size());

		click(list, R.id.foot_select_id);
		// The mathematics filter keeps the eleven 101 entries, 10 and 1 over two pages, and goes
		// back to page one, marked black.
		click(list, R.id.foot_select_course_mathematics_01);
		assertEquals(2, pages.getChildCount());
		assertEquals(Color.BLACK, ((Button) pages.getChildAt(0).findViewById(R.id.page_item_pageid)).getCurrentTextColor());
		click(list, R.id.foot_page_nextid);
		assertEquals("[初一数学同步精讲]", names(list, R.id.mycard_gridview_id).toString());
		// Clicking page button one brings back the first ten, which are all the same course.
		pages.getChildAt(0).findViewById(R.id.page_item_pageid).performClick();
		assertEquals(10, names(list, R.id.mycard_gridview_id).size());
		assertEquals("[初一数学同步精讲]", new java.util.TreeSet<String>(names(list, R.id.mycard_gridview_id)).toString());
	}
}
