/*
 * Shared base of the Robolectric screen tests, run on a 960x540 landscape mdpi screen. Before each
 * test it restarts the content server, which sets the serverUrl and proxy properties, and clears
 * the app's static login memory and screen list, so every test starts logged out. The helpers open
 * screens, follow the screen the app started last, log in, and read toasts, dialogs and visible
 * texts. Each helper that changes the UI ends in settle(), so a test can assert right after the
 * call.
 */
package com.dalrivo.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.model.Memory;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Runs the app in Robolectric against a fresh content server stand-in, logged out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class ScreenBase {
	/**
	 * The server returned by start(), for tests that read its data or grant purchases.
	 */
	protected ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
		// Memory and BaseActivity.activities are static and would otherwise carry a login and old
		// screens from one test into the next in the same JVM.
		Memory.clearMemory();
		BaseActivity.activities.clear();
	}

	/** Lets every queued task run: the screens' background threads, then the UI thread, until both are quiet. */
	protected static void settle() {
		// Capped at 50 rounds so that a screen that keeps posting work cannot hang a test; after
		// the last round it returns without failing.
		for (int i = 0; i < 50; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				// Only loopers of live threads other than the main one are run here; the main
				// looper is checked after them, because their work may post to it.
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
					shadowOf(looper).idle();
				}
			}
			// Stops at the first round that leaves nothing queued on the main looper.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits, two seconds at most, until every cell of grid shows the picture the stand-in serves (60 px wide). */
	protected static boolean awaitPictures(ViewGroup grid, int imageId) throws InterruptedException {
		// 40 rounds with a 50 ms sleep give about two seconds of sleeping, plus the time spent in
		// settle.
		for (int i = 0; i < 40; i++) {
			settle();
			// An empty grid counts as not ready, so the check cannot pass without any cells.
			boolean all = grid.getChildCount() > 0;
			for (int c = 0; c < grid.getChildCount(); c++) {
				Drawable picture = ((ImageView) grid.getChildAt(c).findViewById(imageId)).getDrawable();
				// The width of 60 tells the served picture apart from any other drawable in the
				// cell, such as the launcher icon.
				all &= picture != null && picture.getIntrinsicWidth() == 60;
			}
			if (all) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Binds position, whose image path the caller emptied, into the grid's first cell once it shows its picture, as a scroll recycles it. */
	protected static void assertRecycledCellDropsPicture(ViewGroup grid, int position) throws InterruptedException {
		org.junit.Assert.assertTrue(awaitPictures(grid, R.id.homegrid_ItemImage));
		// Passing the first cell, already showing a picture, as the convert view is what a
		// GridView does when it reuses a cell on scroll. The adapter must then clear that cell's
		// tag and show ic_launcher instead of the old picture.
		View cell = grid.getChildAt(0);
		((android.widget.GridView) grid).getAdapter().getView(position, cell, grid);
		ImageView image = (ImageView) cell.findViewById(R.id.homegrid_ItemImage);
		org.junit.Assert.assertNull(image.getTag());
		org.junit.Assert.assertEquals(R.drawable.ic_launcher, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs the screen from create through resume and makes it visible; settle then
		// runs the work those steps queued.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		settle();
		return controller.get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Opens the screen that the app started last, as the system would. */
	protected static Activity openStarted(Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// followed once; null means nothing was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no screen started", intent);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building the screen from the recorded intent keeps the extras and flags the app put on
		// it.
		return open(expected, intent);
	}

	/** Logs the seeded student in through the login screen. */
	protected static void logIn() {
		Activity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_userpwd)).setText("123456");
		click(login, R.id.login_submit);
		// Login starts another screen; clearing the queue keeps that screen from being the next
		// one openStarted sees.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the app's own dialog (layout shrew_exit_dialog) shown last. */
	protected static String dialogInfo() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shrew_exitedialog_dialoginfo)).getText().toString();
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	/** The texts of the visible views below root, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		// A view that is not visible hides its whole subtree, so the walk stops there; TextViews
		// with empty text add nothing.
		if (root.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}
}
