// Stand-in for the offer wall's callback: told when the wall is closed.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE { OFFERWALL_CLOSED }

	void onConfirmation(TYPE type);
}
