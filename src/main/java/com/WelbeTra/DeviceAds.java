/*
 * Exposes static entry points for settings, named actions and options, touch forwarding and a
 * streaming AudioTrack. They reach the activity, handler, game view and audio player through
 * DeviceSync's static fields, so DeviceSync.onCreate must have run first. Actions and options
 * mostly become message codes posted to DeviceSync.mHandler, which makes the view changes when it
 * handles them. Audio follows c, then e for each block of samples, then n. A later c also releases
 * the current track and builds a new one.
 */
package com.WelbeTra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;

import unnamed.AudioPlayer;

public class DeviceAds {
	// Save a setting value into the named preference file
	public static int y(String fileName, String key, String value) {
		// The name "G-Sensor" is caught here and never reaches SharedPreferences. Every other name
		// selects its own private preference file.
		if (fileName.equalsIgnoreCase("G-Sensor")) {
			if (DeviceSync.activity != null) {
				if (key.equalsIgnoreCase("G-State")) {
					if (value.equalsIgnoreCase("true")) {
					} else {
					}
				}
			}
		} else {
			SharedPreferences sp = DeviceSync.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	    	SharedPreferences.Editor spe = sp.edit();
	    	spe.putString(key, value);
	    	// commit writes synchronously, so a following s call with the same file and key reads
	    	// this value back.
	    	spe.commit();
		}
		return 1;
	}

	// Read a setting value from the named preference file
	public static String s(String fileName, String key) {
		if (fileName.equalsIgnoreCase("G-Sensor")) {
			return "";
		} else {
			SharedPreferences sp = DeviceSync.activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	    	// A missing key returns the empty string rather than null, the same result as the
	    	// "G-Sensor" case.
	    	return sp.getString(key, "");
		}
	}

	// Run a named action
	public static int f(String action) {
		// Action names match case-insensitively. "more" posts 4 (open the next screen),
		// "showkeypad" posts 6 (add the on-screen keys) and "hidekeypad" posts 5 (remove them).
		// Posting does nothing while the handler is null, and the result is 1 on every path.
		if (action.equalsIgnoreCase("scoreboard")) {
		} else if (action.equalsIgnoreCase("more")) {
			if (DeviceSync.mHandler != null) {
				DeviceSync.mHandler.sendEmptyMessageDelayed(4, 0);
			}
		} else if (action.equalsIgnoreCase("feedback") || action.equalsIgnoreCase("rating")) {
		} else if (action.equalsIgnoreCase("showkeypad")) {
			if (DeviceSync.mHandler != null) {
				DeviceSync.mHandler.sendEmptyMessageDelayed(6, 0);
			}
		} else if (action.equalsIgnoreCase("hidekeypad")) {
			if (DeviceSync.mHandler != null) {
				DeviceSync.mHandler.sendEmptyMessageDelayed(5, 0);
			}
		} else if (action.equalsIgnoreCase("exit")) {
			DeviceSync.activity.finish();
		}
		return 1;
	}

	public static void  i(int iAction, int pointx, int pointy, int index) {
		// Touches are dropped while DeviceSync has no game view yet.
		if (DeviceSync.gameView != null) {
			DeviceSync.gameView.forwardTouch(iAction, pointx, pointy, index);
		}		
	}

	// Apply a named option
	public static int  o(String option, String value) {
		if (option.equalsIgnoreCase("score")) {
		} else if (option.equalsIgnoreCase("sound")) {
			// Only "true" or "false", in any case, changes the mute flag or the banner; any other
			// value leaves the state as it was.
			if (value.equalsIgnoreCase("true")) {
				DeviceSync.audioPlayer.muted = false;
			} else if (value.equalsIgnoreCase("false")) {
				DeviceSync.audioPlayer.muted = true;
			}
		} else if (option.equalsIgnoreCase("ads")) {
			if (value.equalsIgnoreCase("true")) {
				if (DeviceSync.mHandler != null) {
					// Message 2 makes the banner visible and message 1 hides it.
					DeviceSync.mHandler.sendEmptyMessageDelayed(2, 0);
				}
			} else if (value.equalsIgnoreCase("false") && DeviceSync.mHandler != null) {
				DeviceSync.mHandler.sendEmptyMessageDelayed(1, 0);
			}
		} else if (option.equalsIgnoreCase("url")) {
			// The value is parsed as a URI and handed to whatever app resolves ACTION_VIEW for it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
			DeviceSync.activity.startActivity(intent); 
		}
		return 1;
	}

	// Unmute sound
	public static void m() {
		DeviceSync.audioPlayer.muted = false;
	}

	// Mute sound
	public static void p() {
		DeviceSync.audioPlayer.muted = true;
	}
	
	// Create and start a streaming audio track
	public static int c(int freq, 
			int channel, 
			int format, 
			int buffersize) {
		int channelConfig = 1, encoding = 1;
		AudioPlayer audioP = DeviceSync.audioPlayer;
		
		// Any earlier track is stopped and released first, so only one track is held at a time and
		// c can be called again to change the format.
		if (audioP.track != null) {
			audioP.track.stop();
			audioP.track.release();
			audioP.track = null;
		}
		// Only 8- and 16-bit PCM are accepted. Any other format returns 0 with the old track
		// already released, so audioP.track is null afterwards.
		if (format == 16)
			encoding = AudioFormat.ENCODING_PCM_16BIT;
		else if (format == 8)
			encoding = AudioFormat.ENCODING_PCM_8BIT;
		else
			return 0;

		if (channel == 2)
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		else if (channel == 1)
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		else
			return 0;
		
		// With a caller buffer at or above the platform minimum, the position listener fires every
		// 4096 frames.
		int periodFrames = 4096;
		int bufSize = AudioTrack.getMinBufferSize(freq, channelConfig, encoding);
		if (buffersize < bufSize) {
			// When the caller's size is below the platform minimum, the minimum is used and the
			// notification period becomes one buffer's worth of frames. Example: a 16-bit stereo
			// frame takes 16 / 8 * 2 = 4 bytes, so a 9600-byte minimum yields 2400 frames.
			periodFrames = bufSize / (format / 8 * channel);
		} else {
			bufSize = buffersize;
		}

		audioP.track = new AudioTrack(AudioManager.STREAM_MUSIC, 
				freq, 
				channelConfig, 
				encoding, 
				bufSize,  
				AudioTrack.MODE_STREAM);

		audioP.track.setPlaybackPositionUpdateListener(audioP.positionListener);
		audioP.track.setPositionNotificationPeriod(periodFrames);

		// Start the AudioTrack
		if (audioP.track.getState() != AudioTrack.STATE_INITIALIZED) {
			// A track that fails to initialise is released and dropped, so a result of 0 always
			// leaves audioP.track null.
			audioP.track.release();
			audioP.track = null;
			return 0;
		}
		audioP.track.play();

		return 1;
	}

	// Stop and release the audio track
	public static void n() {
		AudioPlayer audioP = DeviceSync.audioPlayer;
		
		if (audioP.track != null) {
			audioP.track.stop();
			audioP.track.release();
		}
		
		// The field is cleared whether or not a track existed, so audioPlayer ends in the same
		// state either way.
		audioP.track = null;
	}
	
	// Write samples to the audio track while playing and not muted
	public static int e(short[] signal, int size) {
		AudioPlayer audioP = DeviceSync.audioPlayer;

		// While muted or not playing, the samples are discarded but size is still returned, so the
		// caller sees every sample as consumed. Otherwise the result is AudioTrack.write's count
		// of shorts written, or its negative error code.
		if (!audioP.muted && audioP.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			return audioP.track.write(signal, 0, size);
		} 

		return size;
	}
}
