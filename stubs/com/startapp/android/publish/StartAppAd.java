// Stand-in for the StartApp full-screen ad, an ad that always fills: a load is reported received,
// posted to the main looper, and a show is logged under the tag "ads".
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public void load(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onReceiveAd(StartAppAd.this);
			}
		});
	}

	public void show() {
		Log.i("ads", "StartApp shown");
	}

	public void doHome() {
	}
}
