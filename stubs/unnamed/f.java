// Stand-in for the ad service's interstitial, an ad that always fills: a load is reported
// received, and a show reported closed, each posted to the main looper.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.Ad;

public class f implements Ad {
	private b listener;

	public f(Activity activity, String adUnitId) {
	}

	public void loadAd(c request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a(f.this);
				}
			}
		});
	}

	public void setAdListener(b listener) {
		this.listener = listener;
	}

	// Shows the ad.
	public void a() {
		Log.i("ads", "interstitial shown");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}
}
