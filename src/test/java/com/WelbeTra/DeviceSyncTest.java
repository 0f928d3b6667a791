/*
 * Checks what starting the activity builds, and how lifecycle, focus and orientation reach the
 * engine and the window, by reading the "engine" log, the children of adContainer and view
 * visibility. Engine lines read "D sdk width height" and "E type arg1 arg2", with types as listed
 * on DeviceProvide.E.
 */
package com.WelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.westkieth.streetdriving.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class DeviceSyncTest extends GameHost {
	@Test
	public void startMakesTheLandscapeGameScreenThenTheBanner() {
		start();
		Bitmap bitmap = DeviceSync.gameView.getBitmap();
		assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
		assertEquals(470, bitmap.getWidth());
		assertEquals(320, bitmap.getHeight());
		// The first engine line carries sdk 35 and the bitmap's 470 by 320 size, in the order of
		// D's parameters.
		assertEquals("D 35 470 320", logs("engine").get(0));
		// Child 0 is drawn first, so the keys and the banner added later lie over the game
		// picture.
		assertEquals(DeviceSync.gameView, activity.adContainer.getChildAt(0));

		List<DeviceOs.KeyView> keys = shown(DeviceOs.KeyView.class);
		int[] drawables = new int[keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			drawables[i] = keys.get(i).backgroundRes;
			assertTrue(keys.get(i).getBackground() != null);
		}
		assertEquals(Arrays.toString(new int[] {R.drawable.sl_icon_right, R.drawable.sl_icon_left,
				R.drawable.sl_icon_up, R.drawable.sl_icon_down}), Arrays.toString(drawables));
		assertTrue(DeviceSync.offerWallReady);

		idle(1);
		// The banner waits on a timer: it is absent after one second of clock and present after
		// two.
		assertEquals(0, shown(AdView.class).size());
		idle(1);
		AdView banner = shown(AdView.class).get(0);
		assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(0, banner.getLeft() + banner.getTop());
	}

	@Test
	public void lifecycleReachesTheEngine() {
		start();
		idle(2);
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		// Eight lifecycle calls give six lines: restart and start send nothing, resume sends 6,
		// each pause and stop sends 5, and destroy sends 7. The first two lines come from start.
		assertEquals(Arrays.asList("E 5 0 0", "E 5 0 0", "E 6 0 0", "E 5 0 0", "E 5 0 0", "E 7 0 0"),
				logs("engine").subList(2, 8));
		assertEquals(0, shown(AdView.class).size());
	}

	@Test
	public void focusPausesTheEngineAndHidesTheBanner() {
		start();
		idle(2);
		View banner = DeviceSync.adView;
		controller.windowFocusChanged(false);
		idle(0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		controller.windowFocusChanged(true);
		// Losing focus hides the banner and sends 5; regaining it shows the banner again and sends
		// 6.
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Arrays.asList("E 5 0 0", "E 6 0 0"), logs("engine").subList(2, 4));
	}

	@Test
	public void windowShowsOnlyInLandscape() {
		start();
		// Android marks a resumed activity's window as shown; the activity controller does not.
		ReflectionHelpers.setField(activity, "mVisibleFromServer", true);
		View window = activity.getWindow().getDecorView();
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(View.INVISIBLE, window.getVisibility());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertEquals(View.VISIBLE, window.getVisibility());
		// The same instance after both changes means the activity took them in place instead of
		// being recreated.
		assertTrue(activity == controller.get());
	}
}
