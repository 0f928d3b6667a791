/*
 * Checks static DeviceAds calls against a running activity: settings that outlast a restart, the
 * sound track and its mute flag, and opening a link. Results are read back through the same calls,
 * DeviceSync.audioPlayer and the started intents.
 */
package com.WelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;

import org.junit.Test;

public class EngineCallsTest extends GameHost {
	@Test
	public void settingsAreSavedAndReadBackButGSensorIsNot() {
		start();
		DeviceAds.y("options", "level", "3");
		DeviceAds.y("options", "name", "Ann");
		DeviceAds.y("records", "best", "120");
		// A new activity reads the values back below, so they outlast the one that wrote them.
		controller.pause().stop().destroy();
		start();
		assertEquals("3", DeviceAds.s("options", "level"));
		assertEquals("Ann", DeviceAds.s("options", "name"));
		assertEquals("120", DeviceAds.s("records", "best"));
		assertEquals("", DeviceAds.s("records", "level"));
		// The G-Sensor group is answered 1 but nothing is kept: the read gives "" and its
		// preference file stays empty.
		assertEquals(1, DeviceAds.y("G-Sensor", "G-State", "true"));
		assertEquals("", DeviceAds.s("G-Sensor", "G-State"));
		assertTrue(activity.getSharedPreferences("G-Sensor", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void soundTrackIsMadeStartedWrittenAndStopped() {
		start();
		assertEquals(1, DeviceAds.c(44100, 2, 16, 0));
		AudioTrack stereo = DeviceSync.audioPlayer.track;
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, stereo.getPlayState());
		assertEquals(AudioFormat.ENCODING_PCM_16BIT, stereo.getAudioFormat());
		assertEquals(2, stereo.getChannelCount());
		// the platform minimum, 1024 bytes here, in place of the smaller 0
		assertEquals(256, stereo.getBufferSizeInFrames());
		// Unmuted, e reports 0 for 64 samples; once p has muted the player below, the same call
		// reports all 64.
		assertEquals(0, DeviceAds.e(new short[64], 64));

		assertEquals(1, DeviceAds.c(22050, 1, 8, 8192));
		AudioTrack mono = DeviceSync.audioPlayer.track;
		// Making a second track stops the first one.
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, stereo.getPlayState());
		assertEquals(AudioFormat.ENCODING_PCM_8BIT, mono.getAudioFormat());
		assertEquals(1, mono.getChannelCount());
		// 8-bit mono uses one byte per frame, so the 8192 asked for is 8192 frames.
		assertEquals(8192, mono.getBufferSizeInFrames());
		DeviceAds.p();
		assertEquals(64, DeviceAds.e(new short[64], 64));

		DeviceAds.n();
		// n leaves no track and the one it drops is stopped.
		assertNull(DeviceSync.audioPlayer.track);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, mono.getPlayState());
	}

	@Test
	public void onlyEightAndSixteenBitsInOneOrTwoChannelsMakeATrack() {
		start();
		assertEquals(1, DeviceAds.c(44100, 2, 16, 0));
		// The unsupported 24 bits returns 0 and leaves no track at all, not even the stereo one
		// made just before.
		assertEquals(0, DeviceAds.c(44100, 2, 24, 0));
		assertNull(DeviceSync.audioPlayer.track);
		DeviceAds.n();
		assertEquals(0, DeviceAds.c(44100, 6, 16, 0));
		assertNull(DeviceSync.audioPlayer.track);
	}

	@Test
	public void muteFollowsTheEngine() {
		start();
		DeviceAds.p();
		assertTrue(DeviceSync.audioPlayer.muted);
		DeviceAds.m();
		assertFalse(DeviceSync.audioPlayer.muted);
		DeviceAds.o("sound", "false");
		DeviceAds.o("sound", "maybe");
		// "maybe" keeps the mute that "false" set; of the values tried, only "true" unmutes.
		assertTrue(DeviceSync.audioPlayer.muted);
		DeviceAds.o("sound", "true");
		assertFalse(DeviceSync.audioPlayer.muted);
	}

	@Test
	public void urlOpensALink() {
		start();
		// The url action answers 1 and starts a view intent carrying the link as its data.
		assertEquals(1, DeviceAds.o("url", "https://example.com/game"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/game", intent.getDataString());
	}
}
