package com.ixlania.kuisinnavi.InvGL;

/**
 * Pick names: a pick window of 21x21 pixels around the tap gives 441 name records, and
 * DecidePickNameArray chooses the picked one among them.
 *
 * A record is PICK_NAME_DEPTH ints: [0] the element's number, [1] its ERenderElementType value;
 * both 0 where nothing selectable lies.
 */
public class OpenGLPickRenderer extends OpenGLTrackRenderer {

	// 名前の深さ
	private static final int PICK_NAME_DEPTH = 10;
	// タップ位置から上下左右 PICK_RANGE ピクセル (21x21)
	private static final int PICK_RANGE = 10;
	private static final int PICK_SIZE = PICK_RANGE * 2 + 1;

	// 選択された要素の名前 (DecidePickNameArray が設定する)
	protected int[] m_aiName = new int[PICK_NAME_DEPTH];

	public OpenGLPickRenderer() {
		super();
	}

	/**
	 * Chooses the picked record from the records of the 21x21 window (index y * 21 + x) and copies
	 * it to m_aiName. This one takes the record under the tap, if it names an element.
	 */
	protected void DecidePickNameArray(int[][] aaiName) {
		int[] _aiCenter = aaiName[PICK_RANGE * PICK_SIZE + PICK_RANGE];
		if (0 != _aiCenter[1])
			System.arraycopy(_aiCenter, 0, m_aiName, 0, PICK_NAME_DEPTH);
	}
}
