/*
 * Checks the ways out of the game: the back key's dialog and its buttons, actions asked for
 * through DeviceAds.f, and the menu key setting the ads up again. The next screen is the activity
 * u, read from the started intents.
 */
package com.WelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.umeng.common.u;
import com.westkieth.streetdriving.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeavingTest extends GameHost {
	AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A back key down alone is enough to bring up the dialog, read as the latest one shown.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backOpensTheNotifyDialogWhoseMoreOpensTheNextScreen() {
		start();
		AlertDialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertEquals("Notify", shadowOf(dialog).getTitle());
		assertEquals("Are you sure Leave ?", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.sl_icon_pic, shadowOf(dialog).getIconId());
		// More is the positive button and Leave the neutral one; the negative button is the one
		// that keeps playing.
		assertEquals("More", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Leave", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(u.class.getName(), nextScreen());
	}

	@Test
	public void noKeepsTheGameGoing() {
		start();
		AlertDialog dialog = pressBack();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Five idle seconds give any delayed step its time, and still the game is not finishing.
		idle(5);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leaveFinishesOnEachOfItsPaths() {
		// Leave picks one of three paths at random; enough tries take each of them.
		for (int i = 0; i < 12; i++) {
			start();
			idle(2);
			pressBack().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			// Three seconds let a path that ends after a delay finish; destroying each activity
			// keeps one try's timers out of the next.
			idle(3);
			assertTrue(activity.isFinishing());
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void engineActions() {
		start();
		assertEquals(1, DeviceAds.f("scoreboard"));
		idle(0);
		// scoreboard answers 1 yet starts no screen.
		assertNull(nextScreen());
		DeviceAds.f("more");
		idle(0);
		assertEquals(u.class.getName(), nextScreen());
		assertFalse(activity.isFinishing());
		DeviceAds.f("exit");
		// exit finishes at once, with no idle, whereas more left the activity running.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuSetsTheAdsUpAgain() {
		start();
		idle(2);
		assertEquals(1, Collections.frequency(logs("ads"), "interstitial shown"));
		// The menu key is consumed and leads to the interstitial being shown a second time.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		idle(0);
		assertEquals(2, Collections.frequency(logs("ads"), "interstitial shown"));
	}
}
