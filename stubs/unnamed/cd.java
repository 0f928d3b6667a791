// Stand-in for the online configuration and session counting service. The online values come
// from a local preference file, "online_config", in place of the remote service.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class cd {
	private static dd listener;

	// Asks for the online values; the listener hears of them once they arrive.
	public static void c(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	public static void a(dd dataListener) {
		listener = dataListener;
	}

	// An online value; "" when it is absent.
	public static String a(Context context, String key) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
	}

	// The session pauses.
	public static void a(Context context) {
	}

	// The session resumes.
	public static void b(Context context) {
	}
}
