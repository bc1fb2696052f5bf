package com.ixlania.kuisinnavi.InvObj3D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A string drawn into a bitmap, to be used as a texture: the text in its colour over the
 * background colour, the bitmap just large enough for the text.
 */
public class StringTexture {

	private final Bitmap m_bitmap;

	public StringTexture(String _sText, float _fTextSize, int _iTextColor, int _iBackColor)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(_fTextSize);
		paint.setColor(_iTextColor);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int _iWid = Math.max(1, (int) Math.ceil(paint.measureText(_sText)));
		int _iHei = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
		m_bitmap = Bitmap.createBitmap(_iWid, _iHei, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(m_bitmap);
		canvas.drawColor(_iBackColor);
		canvas.drawText(_sText, 0, -fm.ascent, paint);
	}
}
