package unnamed;

import android.media.AudioTrack;

// The engine's sound output: one streaming track and its mute flag.
public class AudioPlayer {
	public boolean muted = false;
	/**
	 * Null until a track is made; the callbacks below do nothing.
	 */
	public AudioTrack track = null;
	public AudioTrack.OnPlaybackPositionUpdateListener positionListener =
			new AudioTrack.OnPlaybackPositionUpdateListener() {
		public void onMarkerReached(AudioTrack track) {
		}

		public void onPeriodicNotification(AudioTrack track) {
		}
	};
}
