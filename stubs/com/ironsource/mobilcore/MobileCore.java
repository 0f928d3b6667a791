// Stand-in for the offer wall service: ready once init has run; a shown wall is logged under the
// tag "ads", closes at once and confirms to its callback.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
	public enum LOG_TYPE { PRODUCTION }

	private static boolean initialized = false;
	private static IOnOfferwallReadyListener readyListener;

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
		initialized = true;
		tellReady();
	}

	public static void addOfferWallReadyListener(IOnOfferwallReadyListener listener) {
		readyListener = listener;
		tellReady();
	}

	private static void tellReady() {
		if (initialized && readyListener != null) {
			readyListener.onOfferWallReady();
		}
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		Log.i("ads", "offer wall shown");
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED);
		}
	}
}
