// Stand-in for the offer wall's ready listener.
package com.ironsource.mobilcore;

public interface IOnOfferwallReadyListener {
	void onOfferWallReady();
}
