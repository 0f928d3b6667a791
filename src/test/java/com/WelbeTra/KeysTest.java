/*
 * Checks the on-screen keys against touches sent as the window sends them, through DeviceAds.i,
 * and on three screen widths. A press reaches the engine as "E 4 code 16" then "E 4 code 18", a
 * release as "E 4 code 17", and a touch off the keys as type 1, 3 or 2 with its coordinates.
 */
package com.WelbeTra;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KeysTest extends GameHost {
	// keys in the order they are added: right 2, left 1, up 14, down 15
	DeviceOs.KeyView key(int i) {
		return DeviceSync.osKeys.keyViews.get(i);
	}

	int[] center(int i) {
		DeviceOs.KeyView key = key(i);
		return new int[] {(key.getLeft() + key.getRight()) / 2, (key.getTop() + key.getBottom()) / 2};
	}

	List<String> sent() {
		List<String> lines = logs("engine");
		// The first two engine lines come from start, so only later ones are compared.
		return lines.subList(2, lines.size());
	}

	@Test
	public void eachKeyPressedAndReleasedReachesTheEngine() {
		start();
		int[] codes = {2, 1, 14, 15};
		for (int i = 0; i < 4; i++) {
			int[] at = center(i);
			touch(MotionEvent.ACTION_DOWN, at);
			idle(0);
			// A held key is 79 wide, 4 more than its 75 at rest, and shrinks back on release.
			assertEquals(79, key(i).getWidth());
			touch(MotionEvent.ACTION_UP, at);
			idle(0);
			assertEquals(75, key(i).getHeight());
			String code = "E 4 " + codes[i];
			assertEquals(Arrays.asList(code + " 16", code + " 18", code + " 17"), sent().subList(3 * i, 3 * i + 3));
		}
	}

	@Test
	public void secondFingerLiftedReleasesItsKeyAlone() {
		start();
		int[] right = center(0), up = center(2);
		touch(MotionEvent.ACTION_DOWN, right);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), right[0], right[1], up[0], up[1]);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), right[0], right[1], up[0], up[1]);
		// Right is still held at 79 while up is back to 75, so only up's 17 was sent.
		assertEquals(79, key(0).getLayoutParams().width);
		assertEquals(75, key(2).getLayoutParams().width);
		touch(MotionEvent.ACTION_UP, right);
		assertEquals(Arrays.asList("E 4 2 16", "E 4 2 18", "E 4 14 16", "E 4 14 18", "E 4 14 17", "E 4 2 17"), sent());
	}

	@Test
	public void fingersLiftedInAnyOrderReleaseTheirOwnKeys() {
		start();
		int[] right = center(0), up = center(2), down = center(3);
		touch(MotionEvent.ACTION_DOWN, right);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), right[0], right[1], up[0], up[1]);
		touch(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), right[0], right[1], up[0], up[1], down[0], down[1]);
		// Without ids, index 0 here is id 0, so right is released while up and down stay held; the
		// next two calls pass the ids that remain, and the releases 2, 14, 15 follow those ids.
		touch(MotionEvent.ACTION_POINTER_UP, right[0], right[1], up[0], up[1], down[0], down[1]);
		touch(new int[] {1, 2}, MotionEvent.ACTION_POINTER_UP, up[0], up[1], down[0], down[1]);
		touch(new int[] {2}, MotionEvent.ACTION_UP, down);
		assertEquals(Arrays.asList("E 4 2 16", "E 4 2 18", "E 4 14 16", "E 4 14 18", "E 4 15 16", "E 4 15 18",
				"E 4 2 17", "E 4 14 17", "E 4 15 17"), sent());
	}

	@Test
	public void touchesOffTheKeysReachTheEngine() {
		start();
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 210, 120);
		touch(MotionEvent.ACTION_UP, 220, 140);
		// This second finger lands off the keys and sends nothing; only the first finger's down,
		// move and up reach the engine.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 10, 10);
		assertEquals(Arrays.asList("E 1 200 100", "E 3 210 120", "E 2 220 140"), sent());
	}

	@Test
	public void engineHidesAndShowsTheKeys() {
		start();
		int[] right = center(0);
		DeviceAds.f("hidekeypad");
		DeviceAds.f("hidekeypad");
		idle(0);
		// Hiding twice leaves no key views, so a touch where right was goes to the engine as a
		// plain down.
		assertEquals(0, shown(DeviceOs.KeyView.class).size());
		touch(MotionEvent.ACTION_DOWN, right);
		assertEquals(Arrays.asList("E 1 " + right[0] + " " + right[1]), sent());
		DeviceAds.f("showkeypad");
		DeviceAds.f("showkeypad");
		idle(0);
		assertEquals(4, shown(DeviceOs.KeyView.class).size());
		// Showing twice still adds only four keys: the five children are the game view and the
		// keys, with no banner before the clock reaches two seconds.
		assertEquals(5, activity.adContainer.getChildCount());
	}

	@Test
	public void forwardedTouchPressesAKey() {
		start();
		int[] right = center(0), down = center(3);
		DeviceAds.i(MotionEvent.ACTION_DOWN, right[0], right[1], 0);
		DeviceAds.i(MotionEvent.ACTION_POINTER_DOWN, down[0], down[1], 1);
		DeviceAds.i(MotionEvent.ACTION_POINTER_UP, down[0], down[1], 1);
		// Index 1 presses the down key and its pointer-up releases only that key; right stays held
		// and sends no 17.
		assertEquals(Arrays.asList("E 4 2 16", "E 4 2 18", "E 4 15 16", "E 4 15 18", "E 4 15 17"), sent());
	}

	@Test
	public void keysFollowTheScreenWidth() {
		String[] screens = {"w320dp-h470dp", "w800dp-h480dp", "w1280dp-h720dp"};
		// Each pair is the key size and the second place, which is right's left margin and up's
		// bottom margin: 75 and 95 at 320dp wide, 85 and 115 at 800dp, 130 and 170 at 1280dp.
		int[][] sizeAndSecondPlace = {{75, 95}, {85, 115}, {130, 170}};
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			start();
			FrameLayout.LayoutParams right = (FrameLayout.LayoutParams) key(0).getLayoutParams();
			FrameLayout.LayoutParams up = (FrameLayout.LayoutParams) key(2).getLayoutParams();
			assertEquals(sizeAndSecondPlace[i][0], right.width);
			assertEquals(sizeAndSecondPlace[i][1], right.leftMargin);
			assertEquals(sizeAndSecondPlace[i][1], up.bottomMargin);
		}
	}
}
