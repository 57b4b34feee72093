/*
 * Covers the launcher home screen: its first page of free videos, paging, class filtering, playing
 * a video, the saved welcome picture, the update prompt and leaving the app. home() opens
 * HomeActivity through the manifest's launch intent after checking that it is the launcher.
 * Several tests depend on state that outlives a single home() call: files on external storage, the
 * growing list of shown dialogs, and server.data edited between launches.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.util.app.BaseActivity;
import com.db.Share;
import com.dalrivo.tv.activity.CourseListActivity;
import com.dalrivo.tv.activity.HomeActivity;
import com.dalrivo.tv.activity.Player;
import com.dalrivo.tv.entity.Tcc;
import com.dalrivo.tv.model.Memory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends ScreenBase {

	/**
	 * Asserting the launch target first means every test fails early if the manifest stops naming
	 * HomeActivity as launcher.
	 */
	private HomeActivity home() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return open(HomeActivity.class, launch);
	}

	/**
	 * Items are Tcc objects, so names come from the data behind the grid.
	 */
	private static List<String> names(Activity home) {
		List<String> names = new ArrayList<String>();
		GridView grid = (GridView) home.findViewById(R.id.home_gridview_id);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((Tcc) grid.getAdapter().getItem(i)).getVideoName());
		}
		return names;
	}

	/**
	 * Each page-number child holds its button under page_item_pageid; the current page's text is
	 * black and the others are white.
	 */
	private static Button pageButton(Activity home, int index) {
		LinearLayout pages = (LinearLayout) home.findViewById(R.id.footselect_pagenumber);
		return (Button) pages.getChildAt(index).findViewById(R.id.page_item_pageid);
	}

	@Test
	public void startShowsFirstPageOfFreeVideos() throws Exception {
		HomeActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.home_gridview_id);
		assertTrue(awaitPictures(grid, R.id.homegrid_ItemImage));
		List<String> names = names(home);
		assertEquals(10, names.size());
		assertEquals("01 有理数的加法", names.get(0));
		assertEquals("10 不等式", names.get(9));
		// Twenty-three videos at ten a page give three page buttons, and the last page holds 3,
		// ending with video 23.
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.footselect_pagenumber)).getChildCount());
		assertEquals("1", pageButton(home, 0).getText().toString());
		assertEquals(Color.BLACK, pageButton(home, 0).getCurrentTextColor());
		assertEquals(Color.WHITE, pageButton(home, 1).getCurrentTextColor());

		((Tcc) grid.getAdapter().getItem(1)).setImgUrl("");
		assertRecycledCellDropsPicture(grid, 1);
	}

	@Test
	public void pagingStopsAtBothEnds() {
		HomeActivity home = home();
		click(home, R.id.foot_page_nextid);
		assertEquals("11 数据的收集", names(home).get(0));
		assertEquals(10, names(home).size());

		// Page button 2 jumps straight to the last page, whose third and final item is video 23.
		pageButton(home, 2).performClick();
		settle();
		assertEquals(3, names(home).size());
		assertEquals("23 圆", names(home).get(2));
		// Next on the last page and previous on the first page each toast, and the page stays as
		// it was.
		click(home, R.id.foot_page_nextid);
		assertEquals(home.getString(R.string.nohave_nextpage), toast());

		pageButton(home, 0).performClick();
		settle();
		assertEquals("01 有理数的加法", names(home).get(0));
		click(home, R.id.foot_page_upid);
		assertEquals(home.getString(R.string.nohave_uppage), toast());
		assertEquals("01 有理数的加法", names(home).get(0));
	}

	@Test
	public void classButtonFiltersTheGridFromItsFirstPage() {
		HomeActivity home = home();
		// Moving to page two first shows that the filtered result starts again from page one,
		// marked black.
		click(home, R.id.foot_page_nextid);
		click(home, R.id.foot_select_id);
		LinearLayout classes = (LinearLayout) home.findViewById(R.id.tccselect_layout_id);
		assertEquals(2, classes.getChildCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_tccclassselect_id).getVisibility());
		// The class button in each row has id 1, not a resource id.
		Button second = (Button) classes.getChildAt(1).findViewById(1);
		assertEquals("解题方法", second.getText().toString());

		second.performClick();
		settle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_courselist_id).getVisibility());
		assertEquals(7, names(home).size());
		// The second class holds videos 03, 06 and so on up to 21: seven of the 23, all multiples
		// of three, which fit on one page.
		for (String name : names(home)) {
			assertEquals(0, Integer.parseInt(name.substring(0, 2)) % 3);
		}
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.footselect_pagenumber)).getChildCount());
		assertEquals(Color.BLACK, pageButton(home, 0).getCurrentTextColor());
	}

	@Test
	public void clickingAVideoPlaysIt() {
		HomeActivity home = home();
		GridView grid = (GridView) home.findViewById(R.id.home_gridview_id);
		// The click goes to the cell's homegrid_Itemlayout rather than to the cell itself.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.homegrid_Itemlayout).performClick();
		settle();
		Intent player = shadowOf(home).getNextStartedActivity();
		assertEquals(Player.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getStringExtra("url").endsWith("/files/video/tcc1.mp4"));

		// A Tcc carrying only fID 24 is handed to loadPrepareData; no video link is got for it, so
		// the screen toasts and starts no Player.
		Tcc noUrl = new Tcc();
		noUrl.setfID("24");
		List<Tcc> list = new ArrayList<Tcc>();
		list.add(noUrl);
		home.loadPrepareData(list, 0);
		settle();
		assertEquals("获取视频链接错误", toast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void welcomeAdvertIsSavedOnceForTheSameUrl() throws Exception {
		home();
		// The welcome picture is written in the background, so the test polls up to 100 times at
		// 50 ms, about five seconds, settling each time.
		File saved = new File(Environment.getExternalStorageDirectory(), "dalrivo/jh_welcome_tv");
		for (int i = 0; i < 100 && !saved.exists(); i++) {
			Thread.sleep(50);
			settle();
		}
		assertTrue(saved.exists());
		assertTrue(Share.getWelcomePic(RuntimeEnvironment.getApplication()).endsWith("/files/welcome.png"));

		// After the file is deleted, a second launch with the same stored welcome URL must not
		// save it again; one second of polling shows it stays absent.
		assertTrue(saved.delete());
		home();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			settle();
		}
		assertFalse(saved.exists());
	}

	/**
	 * Shown dialogs accumulate across launches, so the update prompts are picked out by their
	 * title and counted.
	 */
	private static List<AlertDialog> updateDialogs() {
		List<AlertDialog> found = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && RuntimeEnvironment.getApplication().getString(R.string.checkversion_update)
					.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				found.add((AlertDialog) dialog);
			}
		}
		return found;
	}

	@Test
	public void newerVersionOffersUpdateAndRejectsForeignApk() throws Exception {
		home();
		// The served version data raises one update prompt, and that prompt offers a cancel
		// button.
		assertEquals(1, updateDialogs().size());
		AlertDialog dialog = updateDialogs().get(0);
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

		// Accepting starts a download under a ProgressDialog; the served file is refused, logged
		// as apk rejected:app.apk, not kept on external storage, and no installer is started.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("msg").stream().noneMatch(l -> l.msg.startsWith("apk rejected")); i++) {
			Thread.sleep(50);
		}
		assertTrue(ShadowLog.getLogsForTag("msg").stream().anyMatch(l -> l.msg.equals("apk rejected:app.apk")));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "app.apk").exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// With updateType 1 the next launch adds a second prompt, this one without a negative
		// button.
		server.data.getJSONObject("version").put("updateType", "1");
		home();
		assertEquals(2, updateDialogs().size());
		assertFalse(updateDialogs().get(1).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

		// With versionId 1 no new prompt appears, so the count stays at 2.
		server.data.getJSONObject("version").put("versionId", "1");
		home();
		assertEquals(2, updateDialogs().size());

		// versionId 2 with an empty url still prompts; accepting it closes the progress dialog and
		// toasts a download error.
		server.data.getJSONObject("version").put("versionId", "2").put("url", "");
		home();
		updateDialogs().get(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(50);
			settle();
		}
		assertFalse(progress.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkversion_downapk_error), toast());
	}

	@Test
	public void exitAsksThenClosesEveryScreen() {
		logIn();
		CourseListActivity courses = open(CourseListActivity.class);
		HomeActivity home = home();
		// The back key asks before quitting; cancel closes the dialog, keeps home open and keeps
		// the user logged in.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.home_quit), dialogInfo());
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		assertTrue(Memory.isLogin);

		// The exit button asks the same question; ok logs out, clears studentID, finishes both
		// home and the course list opened earlier, and leaves BaseActivity.activities empty.
		click(home, R.id.tv_v2_exit);
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertFalse(Memory.isLogin);
		assertEquals("", Memory.studentID);
		assertTrue(home.isFinishing());
		assertTrue(courses.isFinishing());
		assertTrue(BaseActivity.activities.isEmpty());
	}
}
