package com.WelbeTra;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game as Android does and reads what reaches the engine and the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	ActivityController<DeviceSync> controller;
	DeviceSync activity;

	void start() {
		// setup runs create, start, resume and makes the activity visible.
		controller = Robolectric.buildActivity(DeviceSync.class).setup();
		activity = controller.get();
	}

	/** Runs what is due now, then lets the main looper's clock go on. */
	static void idle(long seconds) {
		// The first call runs tasks already due, so idle(0) still handles posted messages; the
		// second moves the clock on.
		ShadowLooper.idleMainLooper();
		ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The lines logged under the tag, such as the engine's "E 4 2 16". */
	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	<T extends View> List<T> shown(Class<T> type) {
		List<T> views = new ArrayList<T>();
		for (int i = 0; i < activity.adContainer.getChildCount(); i++) {
			if (type.isInstance(activity.adContainer.getChildAt(i))) {
				views.add(type.cast(activity.adContainer.getChildAt(i)));
			}
		}
		return views;
	}

	String nextScreen() {
		android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started; each call takes one started intent, so a second call sees
		// the next one.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Sends a touch as the window does; xy holds each pointer's x and y. */
	boolean touch(int action, int... xy) {
		return touch(null, action, xy);
	}

	/** As touch, with each pointer's id, as they stand once an earlier finger has lifted. */
	boolean touch(int[] ids, int action, int... xy) {
		// xy holds x, y pairs; an odd last value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Without ids, each pointer's id equals its index, as when no finger has yet lifted.
			properties[i].id = ids == null ? i : ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}
}
