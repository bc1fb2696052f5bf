/*
 * Feeds MotionEvents built from finger coordinates to a GestureDetector and records each tap or
 * move callback as a string with the detector's first point, delta and factor at that moment. The
 * tests then compare the recorded list. Callbacks for touches starting and ending add nothing, so
 * only gestures appear. The long-tap test relies on the long tap firing while the main looper's
 * clock is advanced.
 */
package com.ixlania.kuisinnavi.InvGL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorTest {

	// Each callback as "name x1,y1 dx,dy factor"
	private final List<String> calls = new ArrayList<String>();

	private final GestureDetector detector = new GestureDetector(new GestureListener() {
		public void onShortTap(GestureDetector d) { add("shortTap", d); }
		public void onLongTap(GestureDetector d) { add("longTap", d); }
		public void onFirstTouch(GestureDetector d) { }
		public void onSecondTouch(GestureDetector d) { }
		public void onFirstTouchEnd(GestureDetector d) { }
		public void onSecondTouchEnd(GestureDetector d) { }
		public void onOneFingerMove(GestureDetector d) { add("oneFingerMove", d); }
		public void onTwoFingerMove(GestureDetector d) { add("twoFingerMove", d); }
		public void onThreeFingerMove(GestureDetector d) { add("threeFingerMove", d); }
	});

	private void add(String name, GestureDetector d) {
		calls.add(name + " " + d.getX1() + "," + d.getY1() + " " + d.getDeltaX() + "," + d.getDeltaY() + " " + d.getFactor());
	}

	// One event; xy holds x,y of each finger down (finger ids 0, 1, ...)
	private void touch(int action, float... xy) {
		// xy holds x,y pairs, so n is the finger count; an odd last value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		// Down time and event time are both 0, so the only time that passes is the looper's.
		MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		detector.onTouchEvent(e);
		e.recycle();
	}

	@Test
	public void heldTapGivesOneLongTapAndNoShortTap() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// Two seconds of looper time pass while the finger is down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		touch(MotionEvent.ACTION_UP, 100, 200);
		// Exactly one call: the release after a long tap gives no short tap.
		assertEquals(1, calls.size());
		assertTrue(calls.get(0).startsWith("longTap"));
	}

	@Test
	public void twoFingerSpreadGivesFactorAboveOne() {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger's index 1 goes into the action's pointer-index bits.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 90, 100, 210, 100);
		// The finger gap grows from 100 (x 100 to 200) to 120 (x 90 to 210), so the factor is 120
		// / 100 = 1.2, and the first finger moves from x 100 to 90, so the delta is -10, 0.
		assertEquals("[twoFingerMove 90.0,100.0 -10.0,0.0 1.2]", calls.toString());
	}
}
