/*
 * Drives the Player screen under Robolectric. It checks that Player starts the url extra in its
 * VideoView, stores the playback position through Share on pause and puts it back on resume, and
 * leaves a local file in place when stopped. It also checks that a USB storage broadcast starts
 * the Close screen, which ends the player at once when logged out, or asks first and then logs out
 * when a student is logged in. Video URLs are built from the serverUrl property that ScreenBase
 * sets before each test.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.db.Share;
import com.dalrivo.tv.activity.Close;
import com.dalrivo.tv.activity.Player;
import com.dalrivo.tv.model.Memory;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

public class PlayerTest extends ScreenBase {

	@Test
	public void playsTheUrlAndKeepsThePositionOverAPause() {
		String url = System.getProperty("serverUrl").replace("/services/", "/files/video/tcc1.mp4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class).putExtra("url", url);
		ActivityController<Player> controller = Robolectric.buildActivity(Player.class, intent).setup();
		VideoView video = (VideoView) controller.get().findViewById(R.id.video);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(url, shadow.getVideoURIString());
		// START means playback was started during setup, with no click.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// Pause is expected to save 5000 through Share; seeking to 0 before resume proves that the
		// restored 5000 comes from the saved value, not from the view.
		video.seekTo(5000);
		controller.pause();
		assertEquals(5000, Share.getPosition(controller.get()));
		video.seekTo(0);
		controller.resume();
		assertEquals(5000, video.getCurrentPosition());
	}

	@Test
	public void stoppingKeepsALocalVideoFile() throws Exception {
		// A plain path with no scheme gives Player a local file; after pause and stop the file
		// must still exist.
		File local = File.createTempFile("lesson", ".mp4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class).putExtra("url", local.getPath());
		ActivityController<Player> controller = Robolectric.buildActivity(Player.class, intent).setup();
		controller.pause().stop();
		assertTrue(local.exists());
	}

	@Test
	public void usbStorageBroadcastOpensClose() {
		String url = System.getProperty("serverUrl").replace("/services/", "/files/video/tcc1.mp4");
		Player player = open(Player.class, new Intent(RuntimeEnvironment.getApplication(), Player.class).putExtra("url", url));
		// The broadcast goes through the application, so a receiver that Player registered gets it
		// once settle runs the queued delivery.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_UMS_CONNECTED));
		settle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Close.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Logged out, Close finishes itself at once and the Player finishes with it.
		Activity close = open(Close.class, started);
		assertTrue(close.isFinishing());
		assertTrue(player.isFinishing());

		// Logged in, the same intent opens Close again but it stays open behind a dialog; only the
		// positive button finishes it, and that also empties Memory.studentID, logging the student
		// out.
		logIn();
		Activity asking = open(Close.class, started);
		assertEquals("请退出USB连接模式再使用，谢谢！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!asking.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(asking.isFinishing());
		assertEquals("", Memory.studentID);
	}
}
