/*
 * Runs numbered work off the main thread for any page that extends it: prepareTask queues runTask
 * on a background HandlerThread started on first use, then posts the number runTask returns to
 * notifyTaskFinish on the main looper, and drops it once the page is destroyed.
 */
package com.android.util.app;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：runTask 在后台线程执行，完成后在 UI 线程以 runTask 返回的任务号调用 notifyTaskFinish
 */
public class BaseActivity extends Activity {
	/** 已打开的页面，finishActivity 时全部关闭 */
	public static List<Activity> activities = new ArrayList<Activity>();
	private HandlerThread taskThread;
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	protected void prepareTask(int taskId) {
		prepareTask(taskId, 0);
	}

	protected void prepareTask(final int taskId, int delay) {
		if (taskThread == null) {
			taskThread = new HandlerThread("task");
			taskThread.start();
		}
		// Each call makes a new Handler, but all share one looper, so tasks run one at a time, in
		// the order their delays (in milliseconds) expire.
		new Handler(taskThread.getLooper()).postDelayed(new Runnable() {
			public void run() {
				final int id = runTask(taskId);
				uiHandler.post(new Runnable() {
					public void run() {
						if (!isDestroyed()) {
							notifyTaskFinish(id);
						}
					}
				});
			}
		}, delay);
	}

	protected int runTask(int taskId) {
		return taskId;
	}

	protected void notifyTaskFinish(int taskId) {
	}

	/** 关闭所有页面 */
	public void finishActivity() {
		for (Activity act : activities) {
			act.finish();
		}
		activities.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (taskThread != null) {
			taskThread.quit();
		}
	}
}
