/*
 * Opens the launcher by looking up the class name in the package's launch intent, so the run
 * follows whatever activity the manifest declares. Once the grid pictures have been awaited, the
 * window's decor view supplies both the printed texts and the pixels drawn into an ARGB_8888
 * bitmap.
 */
package com.dalrivo.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as its host does it: the launcher activity of the manifest, run against the
 * content server stand-in. Prints what the home screen shows and saves target/home.png.
 * Run it with: mvn -B test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ScreenBase {

	@Test
	public void start() throws Exception {
		System.out.println("content server stand-in: " + System.getProperty("serverUrl"));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Class.forName with asSubclass fails at once if the launch target is not an Activity.
		Activity home = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

		// The result of awaitPictures is ignored here, so the screenshot is taken even if some
		// pictures never arrived.
		awaitPictures((ViewGroup) home.findViewById(R.id.home_gridview_id), R.id.homegrid_ItemImage);
		View root = home.getWindow().getDecorView();
		System.out.println(launch.getComponent().getShortClassName() + " shows:");
		for (String text : texts(root)) {
			System.out.println("  " + text);
		}
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument of 100 has no effect.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
