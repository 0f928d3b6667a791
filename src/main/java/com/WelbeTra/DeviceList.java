package com.WelbeTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps one bitmap for its whole life; onDraw shows it at the origin, unscaled, so its size must
 * match the view.
 */
public class DeviceList extends View {
	private Bitmap bitmap;

	// The game view: the engine draws into its bitmap and the view shows it.
	public DeviceList(Context context, int width, int height, Bitmap.Config config) {
		super(context);
		bitmap = Bitmap.createBitmap(width, height, config);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * Passes a touch from the engine to the activity's own touch handling, as an event whose
	 * action carries index as its pointer index; every pointer up to index stands at (x, y).
	 */
	public void forwardTouch(int iAction, int x, int y, int index) {
		// The pointer index must be below the pointer count, so index 1 gives two pointers, both
		// at (x, y).
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[index + 1];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[index + 1];
		for (int i = 0; i <= index; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids equal their indexes, 0 to index.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x;
			coords[i].y = y;
		}
		long now = SystemClock.uptimeMillis();
		// With ACTION_POINTER_DOWN (5) and index 1, the action is 5 | 1 << 8 = 261.
		MotionEvent event = MotionEvent.obtain(now, now, iAction | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), index + 1,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		((DeviceSync) getContext()).onTouchEvent(event);
		// The event is returned to the pool here, so the handler must not keep it after it
		// returns.
		event.recycle();
	}
}
