// Stand-in for the ad service's listener: a() when a full-screen ad is closed, a(Ad) when an ad
// is received.
package unnamed;

import com.google.ads.Ad;

public interface b {
	void a();

	void a(Ad ad);
}
