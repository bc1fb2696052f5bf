package com.ixlania.kuisinnavi;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Makes a held view repeat its click: once the press has lasted the long-press time, the view's
 * click runs every REPEAT_INTERVAL ms until the view is released. A short tap still clicks once.
 */
public class LongClickRepeatAdapter {

	// 繰り返しの間隔 (ms)
	private static final int REPEAT_INTERVAL = 100;

	public static void bless(final View view) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable repeat = new Runnable() {
			@Override
			public void run() {
				// 離されたら終了
				if (!view.isPressed())
					return;
				view.performClick();
				handler.postDelayed(this, REPEAT_INTERVAL);
			}
		};
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				handler.post(repeat);
				// Consumed, so the release gives no extra click.
				return true;
			}
		});
	}
}
