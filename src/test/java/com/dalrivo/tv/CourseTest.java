/*
 * Drives the online course list, with its paging and its grade and subject filter, and both course
 * detail screens. The helpers read course names from the adapter's items rather than from drawn
 * views, so they reflect the current page or filter. openCourse clicks a cell built by the adapter
 * and then opens whichever detail activity that click started.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.tv.activity.CourseDetailFreeActivity;
import com.dalrivo.tv.activity.CourseDetailPayActivity;
import com.dalrivo.tv.activity.CourseListActivity;
import com.dalrivo.tv.activity.Player;
import com.dalrivo.tv.entity.Course;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CourseTest extends ScreenBase {

	/**
	 * Each adapter item is a Course, so its name comes from the data behind the grid, not from the
	 * cell text.
	 */
	private static List<String> names(Activity screen) {
		GridView grid = (GridView) screen.findViewById(R.id.online_gridview_id);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((Course) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Each child of a grade or subject row wraps its button as its first child, so index picks the
	 * wrapper and then the button inside it.
	 */
	private static Button choice(Activity screen, int layout, int index) {
		return (Button) ((ViewGroup) ((LinearLayout) screen.findViewById(layout)).getChildAt(index)).getChildAt(0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * In this data course 0 is paid and course 1 is free, which decides which detail class
	 * openStarted must find.
	 */
	private static Activity openCourse(int index) {
		CourseListActivity list = open(CourseListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.online_gridview_id);
		grid.getAdapter().getView(index, null, grid).performClick();
		return openStarted(index == 0 ? CourseDetailPayActivity.class : CourseDetailFreeActivity.class);
	}

	@Test
	public void onlineCoursesPageAndFilterByGradeAndSubject() throws Exception {
		CourseListActivity list = open(CourseListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.online_gridview_id);
		((Course) grid.getAdapter().getItem(1)).setCourseImgUrl("");
		// The picture URL of item 1 is blanked before assertRecycledCellDropsPicture runs against
		// that position.
		assertRecycledCellDropsPicture(grid, 1);
		// Fourteen courses at ten a page give two page buttons: 10 on page one and 4 on page two.
		assertEquals(10, names(list).size());
		assertEquals("初一数学同步精讲", names(list).get(0));
		assertEquals(2, ((LinearLayout) list.findViewById(R.id.footselect_pagenumber)).getChildCount());
		click(list, R.id.foot_page_nextid);
		assertEquals(4, names(list).size());
		// Paging past the last page toasts and keeps the 4-item page instead of clearing it.
		click(list, R.id.foot_page_nextid);
		assertEquals("无新的数据", toast());
		assertEquals(4, names(list).size());
		click(list, R.id.foot_page_upid);
		assertEquals(10, names(list).size());
		// The list is left on page two, so the single-page filtered result below shows that
		// filtering starts again from page one.
		click(list, R.id.foot_page_nextid);

		click(list, R.id.foot_select_id);
		assertEquals(View.VISIBLE, list.findViewById(R.id.online_courselistselect_id).getVisibility());
		// Six grade buttons and nine subject buttons are built.
		assertEquals(6, ((LinearLayout) list.findViewById(R.id.online_coursegrade_layout_id)).getChildCount());
		assertEquals(9, ((LinearLayout) list.findViewById(R.id.online_coursesubject_layout_id)).getChildCount());
		Button math = choice(list, R.id.online_coursesubject_layout_id, 1);
		Button biology = choice(list, R.id.online_coursesubject_layout_id, 5);
		assertEquals("数学", math.getText().toString());
		// Choosing a subject before a grade is refused with a toast.
		math.performClick();
		assertEquals("请先选择级别", toast());

		// The grade decides which subjects show: grade 3 shows biology at index 5, while grade 0
		// hides it and indices 6 to 8 but keeps index 4.
		choice(list, R.id.online_coursegrade_layout_id, 3).performClick();
		assertEquals(View.VISIBLE, biology.getVisibility());
		choice(list, R.id.online_coursegrade_layout_id, 0).performClick();
		assertEquals(View.GONE, biology.getVisibility());
		for (int hidden : new int[] {6, 7, 8}) {
			assertEquals(View.GONE, choice(list, R.id.online_coursesubject_layout_id, hidden).getVisibility());
		}
		assertEquals(View.VISIBLE, choice(list, R.id.online_coursesubject_layout_id, 4).getVisibility());
		// Grade 0 with mathematics narrows the list to one course, and the page row shrinks to one
		// button.
		math.performClick();
		settle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.online_courselist_id).getVisibility());
		assertEquals("[初一数学同步精讲]", names(list).toString());
		assertEquals(1, ((LinearLayout) list.findViewById(R.id.footselect_pagenumber)).getChildCount());

		click(list, R.id.foot_select_id);
		choice(list, R.id.online_coursegrade_layout_id, 0).performClick();
		// Grade 0 with subject 3 matches nothing, so the grid empties and no page buttons remain;
		// the earlier result is not kept.
		choice(list, R.id.online_coursesubject_layout_id, 3).performClick();
		settle();
		assertEquals("[]", names(list).toString());
		assertEquals(0, ((LinearLayout) list.findViewById(R.id.footselect_pagenumber)).getChildCount());
	}

	@Test
	public void paidCourseShowsItsDetailsAndLectures() {
		Activity detail = openCourse(0);
		// Each label is a fixed prefix followed by one field of the paid course.
		assertEquals("学费：200元", text(detail, R.id.coursedetail_money_id));
		assertEquals("初一数学同步精讲", text(detail, R.id.coursedetail_coursename_id));
		assertEquals("课时：20", text(detail, R.id.coursedetail_unit_id));
		assertEquals("课程时长：90", text(detail, R.id.coursedetail_expritime_id));
		assertEquals("课程状态：数学", text(detail, R.id.coursedetail_coursestatus_id));
		assertEquals("主讲老师：王老师", text(detail, R.id.coursedetail_teacher_id));
		assertEquals("年级：初一", text(detail, R.id.coursedetail_grade_id));
		assertEquals("课程结构：共2讲", text(detail, R.id.coursedetail_coursecount_id));
		// Lectures are read as texts from the arrange layout, one label per lecture.
		assertEquals("[第1讲:  初一数学第1讲, 第2讲:  初一数学第2讲]",
				texts(detail.findViewById(R.id.coursedetail_arrage_layoutid)).toString());
	}

	@Test
	public void freeCourseShowsPlainDescriptionAndPlaysWhenLoggedIn() {
		Activity detail = openCourse(1);
		assertEquals("初一语文免费体验课", text(detail, R.id.coursedetailfree_coursename_id));
		assertEquals("语文课程，帮助同学们掌握语文的重点和难点。", text(detail, R.id.coursedetailfree_context_id));

		// Before logIn() the play button only toasts; after it, the same button starts Player with
		// this course's video URL.
		click(detail, R.id.coursedetailfree_submitbtn);
		assertEquals(detail.getString(R.string.login_please_login), toast());

		logIn();
		click(detail, R.id.coursedetailfree_submitbtn);
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(Player.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getStringExtra("url").endsWith("/files/video/10211.mp4"));
	}
}
