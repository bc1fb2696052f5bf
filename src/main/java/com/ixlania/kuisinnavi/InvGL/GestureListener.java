package com.ixlania.kuisinnavi.InvGL;

/**
 * Callbacks a GestureDetector raises for taps, touches, releases and moves; each passes the
 * detector that raised the event so the listener can query it.
 */
public interface GestureListener {
	/**
	*   short / long tap event
	*
	*   @param inDetector   detector that raised the event
	**/
	public void onShortTap(GestureDetector inDetector);
	/**
	 * Tap callbacks come one per tap, either short or long.
	 */
	public void onLongTap(GestureDetector inDetector);
	/**
	*   operation detector,
	*   1 or 2 : finger/fingers had touched
	*
	*   @param inDetector   detector that raised the event
	**/
	public void onFirstTouch(GestureDetector inDetector);
	public void onSecondTouch(GestureDetector inDetector);
	/**
	*   operation detector,
	*   1 or 2 : the fingers that had touched left from view
	*
	*   @param inDetector   detector that raised the event
	**/
	public void onFirstTouchEnd(GestureDetector inDetector);
	public void onSecondTouchEnd(GestureDetector inDetector);
	/**
	*   operation detector,
	*   1,2,3 : fingers that had moved on view
	*
	*   @param inDetector   detector that raised the event
	**/
	public void onOneFingerMove(GestureDetector inDetector);
	/**
	 * Move callbacks are chosen by how many fingers are moving: one, two or three.
	 */
	public void onTwoFingerMove(GestureDetector inDetector);
	public void onThreeFingerMove(GestureDetector inDetector);
}
