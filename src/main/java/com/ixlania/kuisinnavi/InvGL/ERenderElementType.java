package com.ixlania.kuisinnavi.InvGL;

/**
 * Kind of element a pick record names. A smaller value wins a pick (point, then line, then face);
 * 0 in a record means nothing selectable was hit.
 */
public enum ERenderElementType {
	RET_POINT(1),	// 頂点
	RET_LINE(2),	// 線
	RET_FACE(3);	// 面

	private final int m_iValue;

	ERenderElementType(int _iValue) {
		m_iValue = _iValue;
	}

	public int getValue() {
		return m_iValue;
	}
}
