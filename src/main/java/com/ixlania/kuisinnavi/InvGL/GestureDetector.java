package com.ixlania.kuisinnavi.InvGL;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns a view's touch events into GestureListener callbacks. Finger 1 is the finger that
 * touched first, finger 2 the second one.
 *
 * A touch that stays within TAP_SLOP of where it began is a tap: released before the long-press
 * time it gives one onShortTap, held that long it gives one onLongTap while still held. A finger
 * that leaves the slop drags (onOneFingerMove for each event in which it moved); two or three
 * fingers give onTwoFingerMove / onThreeFingerMove.
 */
public class GestureDetector {

	// タップとみなす移動量 (ピクセル)
	private static final float TAP_SLOP = 20.0f;

	private final GestureListener m_pListener;
	private final Handler m_pHandler = new Handler(Looper.getMainLooper());

	private int m_iId1 = -1;
	private int m_iId2 = -1;
	private float m_fX1, m_fY1;
	private float m_fX2, m_fY2;
	private float m_fDeltaX, m_fDeltaY;
	private float m_fDelta2X, m_fDelta2Y;
	private float m_fFactor = 1.0f;
	private float m_fRotation;
	private float m_fAccumulatedDeltaX, m_fAccumulatedDeltaY;
	// まだタップになり得る (指1だけ、範囲内、長押し前)
	private boolean m_bTap;
	// 指1がタップの範囲を出た (ドラッグ)
	private boolean m_bDrag;

	private final Runnable m_pLongTap = new Runnable() {
		@Override
		public void run() {
			m_bTap = false;
			m_pListener.onLongTap(GestureDetector.this);
		}
	};

	public GestureDetector(GestureListener inListener) {
		m_pListener = inListener;
	}

	/** Finger 1's position (the tap's point). */
	public float getX1() { return m_fX1; }
	public float getY1() { return m_fY1; }
	/** Finger 2's position. */
	public float getX2() { return m_fX2; }
	public float getY2() { return m_fY2; }
	/** Movement of finger 1 since the last event. */
	public float getDeltaX() { return m_fDeltaX; }
	public float getDeltaY() { return m_fDeltaY; }
	/** Movement of finger 2 since the last event. */
	public float getDelta2X() { return m_fDelta2X; }
	public float getDelta2Y() { return m_fDelta2Y; }
	/** Distance between fingers 1 and 2 now over that at the last event; above 1 when they spread. */
	public float getFactor() { return m_fFactor; }
	/** Turn in degrees of the line from finger 1 to finger 2 since the last event. */
	public float getRotation() { return m_fRotation; }
	/** Movement of finger 1 since it touched. */
	public float getAccumulatedDeltaX() { return m_fAccumulatedDeltaX; }
	public float getAccumulatedDeltaY() { return m_fAccumulatedDeltaY; }

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			m_iId1 = event.getPointerId(0);
			m_iId2 = -1;
			m_fX1 = event.getX(0);
			m_fY1 = event.getY(0);
			m_fDeltaX = m_fDeltaY = m_fDelta2X = m_fDelta2Y = 0.0f;
			m_fAccumulatedDeltaX = m_fAccumulatedDeltaY = 0.0f;
			m_fFactor = 1.0f;
			m_fRotation = 0.0f;
			m_bTap = true;
			m_bDrag = false;
			m_pHandler.postDelayed(m_pLongTap, ViewConfiguration.getLongPressTimeout());
			m_pListener.onFirstTouch(this);
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (m_iId2 == -1) {
				int _iIndex = event.getActionIndex();
				m_iId2 = event.getPointerId(_iIndex);
				m_fX2 = event.getX(_iIndex);
				m_fY2 = event.getY(_iIndex);
				m_fDelta2X = m_fDelta2Y = 0.0f;
				// 2本目の指が触れたらタップではない
				m_bTap = false;
				m_pHandler.removeCallbacks(m_pLongTap);
				m_pListener.onSecondTouch(this);
			}
			break;

		case MotionEvent.ACTION_MOVE: {
			int _iIndex1 = event.findPointerIndex(m_iId1);
			if (_iIndex1 < 0)
				break;
			float _fX1 = event.getX(_iIndex1);
			float _fY1 = event.getY(_iIndex1);
			m_fDeltaX = _fX1 - m_fX1;
			m_fDeltaY = _fY1 - m_fY1;
			m_fAccumulatedDeltaX += m_fDeltaX;
			m_fAccumulatedDeltaY += m_fDeltaY;

			int _iIndex2 = (m_iId2 == -1) ? -1 : event.findPointerIndex(m_iId2);
			if (_iIndex2 >= 0) {
				float _fX2 = event.getX(_iIndex2);
				float _fY2 = event.getY(_iIndex2);
				m_fDelta2X = _fX2 - m_fX2;
				m_fDelta2Y = _fY2 - m_fY2;
				double _dSpanLast = Math.hypot(m_fX2 - m_fX1, m_fY2 - m_fY1);
				double _dSpan = Math.hypot(_fX2 - _fX1, _fY2 - _fY1);
				m_fFactor = (_dSpanLast > 0.0) ? (float) (_dSpan / _dSpanLast) : 1.0f;
				double _dRot = Math.toDegrees(Math.atan2(_fY2 - _fY1, _fX2 - _fX1) - Math.atan2(m_fY2 - m_fY1, m_fX2 - m_fX1));
				if (_dRot > 180.0) _dRot -= 360.0;
				if (_dRot <= -180.0) _dRot += 360.0;
				m_fRotation = (float) _dRot;
				m_fX2 = _fX2;
				m_fY2 = _fY2;
			}
			m_fX1 = _fX1;
			m_fY1 = _fY1;

			if (!m_bDrag && (Math.abs(m_fAccumulatedDeltaX) > TAP_SLOP || Math.abs(m_fAccumulatedDeltaY) > TAP_SLOP)) {
				m_bDrag = true;
				m_bTap = false;
				m_pHandler.removeCallbacks(m_pLongTap);
			}

			int _iCount = event.getPointerCount();
			if (_iCount == 1) {
				if (m_bDrag && (m_fDeltaX != 0.0f || m_fDeltaY != 0.0f))
					m_pListener.onOneFingerMove(this);
			} else if (_iIndex2 >= 0) {
				if (_iCount == 2)
					m_pListener.onTwoFingerMove(this);
				else
					m_pListener.onThreeFingerMove(this);
			}
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			int _iId = event.getPointerId(event.getActionIndex());
			if (_iId != m_iId1 && _iId != m_iId2)
				break;
			// 指1が離れたら指2を指1とし、残っている別の指を指2とする
			if (_iId == m_iId1) {
				m_iId1 = m_iId2;
				m_fX1 = m_fX2;
				m_fY1 = m_fY2;
			}
			m_iId2 = -1;
			for (int i = 0; i < event.getPointerCount(); i++) {
				int _iOther = event.getPointerId(i);
				if (_iOther != _iId && _iOther != m_iId1) {
					m_iId2 = _iOther;
					m_fX2 = event.getX(i);
					m_fY2 = event.getY(i);
					break;
				}
			}
			m_pListener.onSecondTouchEnd(this);
			break;
		}

		case MotionEvent.ACTION_UP:
			m_pHandler.removeCallbacks(m_pLongTap);
			m_fX1 = event.getX();
			m_fY1 = event.getY();
			m_pListener.onFirstTouchEnd(this);
			if (m_bTap)
				m_pListener.onShortTap(this);
			m_bTap = false;
			m_iId1 = m_iId2 = -1;
			break;

		case MotionEvent.ACTION_CANCEL:
			m_pHandler.removeCallbacks(m_pLongTap);
			m_bTap = false;
			m_iId1 = m_iId2 = -1;
			m_pListener.onFirstTouchEnd(this);
			break;
		}
		return true;
	}
}
