package com.WelbeTra;

import android.graphics.Bitmap;

// The bridge to the native game engine.
public class DeviceProvide {
	static {
		// Runs on first use of the class, before any native call; a missing library throws
		// UnsatisfiedLinkError.
		System.loadLibrary("engine");
	}

	// Hands the engine the screen size and the bitmap it draws into.
	public static native void D(int sdk, int width, int height, Bitmap bitmap, DeviceProvide provider);

	// Sends the engine an event: 1 down, 2 up, 3 move, 4 key, 5 pause, 6 resume, 7 destroy.
	public static native void E(int type, int arg1, int arg2);
}
