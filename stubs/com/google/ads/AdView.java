// Stand-in for the ad service's banner: a plain grey placeholder of the banner's size.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import unnamed.c;
import unnamed.d;

public class AdView extends View {
	private final d size;

	public AdView(Activity activity, d size, String adUnitId) {
		super(activity);
		this.size = size;
		setBackgroundColor(Color.GRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}

	public void loadAd(c request) {
	}

	// Destroys the banner: it leaves the screen.
	public void a() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
