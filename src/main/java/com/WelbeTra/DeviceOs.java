/*
 * Builds four on-screen arrow keys, places them in the bottom corners of a shared FrameLayout and
 * records them in keyViews, which DeviceSync hit-tests on touch and walks to remove them. addKeys
 * sizes the keys from the screen width and checks the added flag so the same views are not added
 * twice. DeviceSync's handler clears that flag and the list when it removes the keys. Each KeyView
 * changes size on press and release and reports both through DeviceProvide.E.
 */
package com.WelbeTra;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.westkieth.streetdriving.R;

import java.util.ArrayList;
import java.util.List;

public final class DeviceOs {
	private KeyView rightKey, leftKey, downKey, upKey;
	private int screenWidth;
	FrameLayout container;
	public boolean added = false;
	public List<KeyView> keyViews = new ArrayList<KeyView>();
	
	public DeviceOs(Context context, FrameLayout layout) {
		// layout view
		container = layout;
		
		Display display = ((WindowManager)context.getSystemService( 
			Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		// The width is read once, at construction, so later rotations do not change the key size.
		screenWidth = display.getWidth(); 

		rightKey = new KeyView(context, 2, R.drawable.sl_icon_right);
		leftKey = new KeyView(context, 1, R.drawable.sl_icon_left);
		upKey = new KeyView(context, 14, R.drawable.sl_icon_up);
		downKey = new KeyView(context, 15, R.drawable.sl_icon_down);
	}
	
	public final void addKeys() {
		if (!added) {
			keyViews.clear();
			int keySize, gap;
			// Example: a 1280-pixel-wide screen gives 130-pixel keys with 30-pixel gaps, so the
			// offset key is placed at 10 + (130 + 30) = 170 pixels from its edge.
			if (screenWidth >= 1280) {
				keySize = 130;
				gap = 30;
			} else if (screenWidth >= 800) {
				keySize = 85;
				gap = 20;
			} else if (screenWidth >= 320) {
				keySize = 75;
				gap = 10;
			} else {
				keySize = 75;	
				gap = 10;
			}
			
			// Left and right sit side by side at the bottom-left. Up and down stack vertically at
			// the bottom-right, each second key offset by one key plus one gap.
			container.addView(rightKey, createLeftParams(keySize, keySize, 10 + 1 * (keySize + gap)));
			keyViews.add(rightKey);
			container.addView(leftKey, createLeftParams(keySize, keySize, 10));
			keyViews.add(leftKey);
			container.addView(upKey, createRightParams(keySize, keySize, 10 + 1 * (keySize + gap)));
			keyViews.add(upKey);
			container.addView(downKey, createRightParams(keySize, keySize, 10));
			keyViews.add(downKey);
			added = true;
		}
	}
	
	private static FrameLayout.LayoutParams createLeftParams(int width, int height, int margin) {
    	final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
    	params.leftMargin = margin;
    	params.bottomMargin = 10;
    	params.gravity = Gravity.BOTTOM | Gravity.LEFT;
    	return params;
	}
	
	/**
	 * Unlike createLeftParams, the varying margin here is the bottom margin, so the keys in the
	 * right corner stack upward.
	 */
	private static FrameLayout.LayoutParams createRightParams(int width, int height, int margin) {
    	final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
    	params.rightMargin = 10;
    	params.bottomMargin = margin;
    	params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    	return params;
    }
	
	public class KeyView extends FrameLayout {
		/**
		 * keyCode is the value passed to DeviceProvide.E. pointerId holds the pointer id of the
		 * finger on the key, or -1 when none.
		 */
		public int keyCode = -1, backgroundRes = -1;
		private boolean pressed = false;
		public float x, y;
		public int pointerId = -1;
		
		public KeyView(Context context, int code, int resid) {
			super(context);
			
			keyCode = code;
			backgroundRes = resid;
			
			setBackgroundResource(backgroundRes);
		}
		
		public void setClick(boolean down) {
			pressed = down;
		}
		
		public final void toggleKey() {
			FrameLayout.LayoutParams params;
			
			// pressed comes from the setClick call just before. On press the key grows by 4 pixels
			// each way, two events are sent, and pressed is reset, so the next toggleKey takes the
			// release branch, which shrinks it by the same 4.
			if (pressed) {
				params = (FrameLayout.LayoutParams)getLayoutParams();
				params.width = params.width + 4;
				params.height = params.height + 4;
				setLayoutParams(params);
				DeviceProvide.E(4, keyCode, 16);
				DeviceProvide.E(4, keyCode, 18);
				pressed = false;
			} else {
				params = (FrameLayout.LayoutParams)getLayoutParams();
				params.width = params.width - 4;
				params.height = params.height - 4;
				setLayoutParams(params);
				DeviceProvide.E(4, keyCode, 17);
				Log.i("key event ", "mKeyCode: KEYUP " + keyCode);
			}
		}
	}
}
