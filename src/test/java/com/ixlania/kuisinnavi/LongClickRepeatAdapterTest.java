/*
 * Holds a touch down on a Button that LongClickRepeatAdapter.bless has been applied to, and counts
 * how often its click listener runs while main-looper time is advanced. After the release it
 * advances the same time again and expects the count not to grow.
 */
package com.ixlania.kuisinnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LongClickRepeatAdapterTest {

	private Button button;
	private int clicks;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		button = new Button(activity);
		activity.setContentView(button);
		button.setOnClickListener(v -> clicks++);
		LongClickRepeatAdapter.bless(button);
	}

	private void touch(int action) {
		long now = SystemClock.uptimeMillis();
		// The touch lands at (5, 5), inside the button, with meta state 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, 5, 5, 0);
		button.dispatchTouchEvent(e);
		e.recycle();
	}

	private void waitMs(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void heldButtonRepeatsItsClickUntilReleased() {
		touch(MotionEvent.ACTION_DOWN);
		waitMs(2000);
		int held = clicks;
		// Two seconds held must give at least five clicks; the exact number depends on the
		// adapter's delays.
		assertTrue("clicks while held: " + held, held >= 5);
		touch(MotionEvent.ACTION_UP);
		waitMs(2000);
		// The count is unchanged two seconds after release, so the repeating stopped with it.
		assertEquals(held, clicks);
	}
}
