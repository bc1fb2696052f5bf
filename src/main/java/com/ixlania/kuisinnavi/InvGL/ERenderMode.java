package com.ixlania.kuisinnavi.InvGL;

/**
 * How a model is drawn: with its own colours, or with its elements' pick names as colours.
 */
public enum ERenderMode {
	RM_NORMAL,		// 通常描画
	RM_PICK			// ピッキング用描画
}
