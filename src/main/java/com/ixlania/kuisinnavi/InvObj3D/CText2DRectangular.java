/*
 * Draws a text string as a screen-aligned textured quad with OpenGL ES 1.x. Each renderMessage2D
 * call measures the string with a shared Paint, draws it into a new transparent bitmap, uploads
 * that into the one texture ID held by the object, and renders it under a temporary orthographic
 * projection. createMessageTexture must run before rendering, because renderMessage2D does nothing
 * while the ID is 0; destroyMessageTexture frees the texture and resets the ID. The vertex buffer
 * is rewritten on every call, while the texture-coordinate buffer is fixed at construction.
 */
package com.ixlania.kuisinnavi.InvObj3D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class CText2DRectangular
{
	/**
	 * Pixel offset of the quad: X shifts it right and Y raises it from the bottom edge of the
	 * screen, via the translate in renderMessage2D.
	 */
	public int m_iPosX;
	public int m_iPosY;
	/**
	 * 0 means no texture is allocated; render and destroy both check for it.
	 */
	private int m_iMessageTextureID;
	private Paint m_paintMessageTexture;

	/* 画面矩形と、テクスチャ矩形の変換データ */
	private FloatBuffer m_fbTextureMessageTexture;
	/**
	 * Four 2D corners of the quad, overwritten in place by each render call.
	 */
	private FloatBuffer m_fbVertexMessageTexture;

	public  CText2DRectangular()
	{
		// Defaults are 16 px right, 20 px up and 34 px monospace antialiased green text.
		m_iPosX = 16;
		m_iPosY = 20;
		m_paintMessageTexture = new Paint();
		m_paintMessageTexture.setTextSize(34);
		m_paintMessageTexture.setAntiAlias(true);
		m_paintMessageTexture.setColor(0xFF00FF00); /* 文字の色 */
		m_paintMessageTexture.setTypeface(Typeface.MONOSPACE);
		float[] afVertexBuffer = {
				0.0f, 0.0f,
				0.0f, 0.0f,
				0.0f, 0.0f,
				0.0f, 0.0f
				};
		m_fbVertexMessageTexture = BufferUtil.makeFloatBuffer(afVertexBuffer);
		// Texture corners in the same order as the vertices, covering the whole bitmap; bitmap row
		// 0 (t = 0) maps to the first two vertices.
		float[] afTextuerBuffer = {
				0.0f, 0.0f,
				1.0f, 0.0f,
				0.0f, 1.0f,
				1.0f, 1.0f
				};
		m_fbTextureMessageTexture = BufferUtil.makeFloatBuffer(afTextuerBuffer);
	}
	
	public void SetTextSize(int _v)
	{
		m_paintMessageTexture.setTextSize(_v);
	}
	
	// テキストテクスチャの削除
	public void destroyMessageTexture(GL10 gl)
	{
		if (m_iMessageTextureID != 0)
		{
			int[] aiTextureName = new int[1];
			aiTextureName[0] = m_iMessageTextureID;
			gl.glDeleteTextures(1, aiTextureName, 0);

			// The reset makes a second destroy, or a render after destroy, a no-op.
			m_iMessageTextureID = 0;
		}
	}

	// テキストテクスチャの生成
	public void createMessageTexture(GL10 gl)
	{
		// Deleting first means repeated calls replace the texture rather than leaving the previous
		// ID allocated.
		destroyMessageTexture(gl); // まず初めに前のテクスチャを破棄
		int[] aiTextureName = new int[1];
		gl.glGenTextures(1, aiTextureName, 0);
		m_iMessageTextureID = aiTextureName[0];
	}

	public void renderMessage2D(GL10 gl, String strMessage, int _iWid, int _iHei, int _iColorBackGround)
	{
		// With no texture yet, all drawing and GL state changes are skipped.
		if (m_iMessageTextureID == 0)
			return;
		// 文字幅の計算
		int iStringWidth = (int) (m_paintMessageTexture.measureText(strMessage) + 1.0f);
		// 32の倍数に切り上げる
		iStringWidth = ((iStringWidth + 0x1f) & ~0x1f);
		// Width was rounded to a multiple of 32 above: a measured 70.0 px becomes 71, then (71 +
		// 31) & ~31 = 96. The height from the font metrics is rounded the same way.
		Paint.FontMetrics fontmetrics = m_paintMessageTexture.getFontMetrics();
		// 文字高さの計算
		int iStringHeight = (int) (fontmetrics.bottom - fontmetrics.top + 1.0f);
		// 幅と同様に32の倍数に切り上げる
		iStringHeight = ((iStringHeight + 0x1f) & ~0x1f);
		// A new bitmap is made on each call and recycled after upload, so the texture size follows
		// the current string.
		Bitmap bitmap = Bitmap.createBitmap(iStringWidth, iStringHeight, Bitmap.Config.ARGB_8888); // 透明付
		Canvas canvas = new Canvas(bitmap);
		// -1 selects black text; any other value selects green text and also sets GL_MODULATE, and
		// the value is not otherwise used. The color set here persists in the shared Paint until
		// the next call.
		if ( -1 == _iColorBackGround)
		{
			m_paintMessageTexture.setColor(0xFF000000); /* 文字の色 */
			float[] afVertexBuffer = new float[8]; // 頂点座標用配列
			// The bitmap is cleared to fully transparent so only glyph pixels survive the blend;
			// drawing at y = −top puts the tallest glyphs at the top edge.
			bitmap.eraseColor(0); //テクスチャ自体のＯＦＦ状態時の画面全体クリア
			// 指定したテキストをUV幅、高さ指定の位置に描画する
			canvas.drawText(strMessage, 0.0f, -fontmetrics.top, m_paintMessageTexture);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_iMessageTextureID);
			// 拡大・縮小時のパラメータ
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// テクスチャが座標からはみ出した場合
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			// テクスチャTextureIDの実体を作成する。
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// The pixels are already in GL after texImage2D, so the bitmap is released at once.
			bitmap.recycle(); // 後始末
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// ---- 半透明設定 ----
			gl.glEnable(GL10.GL_ALPHA_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Depth test, lighting and culling are turned off so the overlay draws over the scene;
			// only the depth test is turned back on at the end.
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_CULL_FACE);
			// 画面矩形とテクスチャをリンク
			// プロジェクションマトリックス
			gl.glMatrixMode(GL10.GL_PROJECTION );
			gl.glPushMatrix(); // スタックにプロジェクションマトリックスを一時的に退避
			gl.glLoadIdentity(); // 単位行列に設定
			// Bottom = _iHei and top = 0 make y grow downward in pixels, matching bitmap rows.
			gl.glOrthof(0.0f, _iWid, _iHei, 0.0f, -1.0f, 1.0f); // 画面矩形の設定
			// MODELFIEWマトリックス
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix(); // スタックにモデルやビューマトリックスを一時的に退避
			gl.glLoadIdentity(); //単位行列に設定
			// Negative Y lifts the quad, which is placed against the bottom edge below. With _iHei
			// 480, height 32 and m_iPosY 20, the quad spans y 428 to 460.
			gl.glTranslatef(m_iPosX, - m_iPosY, 0.0f); // テクスチャ矩形と画面と対応位置へ移動
			//テクスチャ矩形の頂点座標を設定（左下,右下，左上，右上の順）
			afVertexBuffer[0] = 0.0f;
			// The quad spans the padded bitmap size, so texels map one to one onto pixels.
			afVertexBuffer[1] = (float) _iHei - iStringHeight;
			afVertexBuffer[2] = iStringWidth;
			afVertexBuffer[3] = (float) _iHei - iStringHeight;
			afVertexBuffer[4] = 0.0f;
			afVertexBuffer[5] = _iHei;
			afVertexBuffer[6] = iStringWidth;
			afVertexBuffer[7] = _iHei;
			// Absolute puts leave the buffer position at 0 for glVertexPointer.
			m_fbVertexMessageTexture.put(0, afVertexBuffer[0]);
			m_fbVertexMessageTexture.put(1, afVertexBuffer[1]);
			m_fbVertexMessageTexture.put(2, afVertexBuffer[2]);
			m_fbVertexMessageTexture.put(3, afVertexBuffer[3]);
			m_fbVertexMessageTexture.put(4, afVertexBuffer[4]);
			m_fbVertexMessageTexture.put(5, afVertexBuffer[5]);
			m_fbVertexMessageTexture.put(6, afVertexBuffer[6]);
			m_fbVertexMessageTexture.put(7, afVertexBuffer[7]);
			gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fbVertexMessageTexture);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fbTextureMessageTexture);
			// Four vertices as a triangle strip form the two triangles of the rectangle.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			// The pops restore the caller's modelview and projection in reverse push order and
			// leave GL_MODELVIEW current.
			gl.glPopMatrix(); // スタックに退避したたモデルやビューマトリックスを復帰（=) MODELFIEWマトリックス
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix(); // スタックに退避したたプロジェクションマトリックスを復帰（=) プロジェクションマトリックス
			gl.glMatrixMode(GL10.GL_MODELVIEW); // プロジェクションマトリックスからモデルやビューマトリックスへ戻す
			// The exit state is fixed rather than restored: depth test on, alpha test, blend and
			// texturing off, and lighting and culling left off.
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_ALPHA_TEST);
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		else
		{
			// Same steps as the black branch, except for the color and the texture-environment
			// line below.
			m_paintMessageTexture.setColor(0xFF00FF00); /* 文字の色 */
			float[] afVertexBuffer = new float[8]; // 頂点座標用配列
			bitmap.eraseColor(0); //テクスチャ自体のＯＦＦ状態時の画面全体クリア
			// 指定したテキストをUV幅、高さ指定の位置に描画する
			canvas.drawText(strMessage, 0.0f, -fontmetrics.top, m_paintMessageTexture);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_iMessageTextureID);
			// 拡大・縮小時のパラメータ
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// テクスチャが座標からはみ出した場合
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			// テクスチャTextureIDの実体を作成する。
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle(); // 後始末
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// ---- 半透明設定 ----
			gl.glEnable(GL10.GL_ALPHA_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// MODULATE multiplies the texel color by the current GL color, so the text is tinted
			// by whatever color the caller last set; the mode stays set after return.
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_CULL_FACE);
			// 画面矩形とテクスチャをリンク
			// プロジェクションマトリックス
			gl.glMatrixMode(GL10.GL_PROJECTION );
			gl.glPushMatrix(); // スタックにプロジェクションマトリックスを一時的に退避
			gl.glLoadIdentity(); // 単位行列に設定
			gl.glOrthof(0.0f, _iWid, _iHei, 0.0f, -1.0f, 1.0f); // 画面矩形の設定
			// MODELFIEWマトリックス
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glPushMatrix(); // スタックにモデルやビューマトリックスを一時的に退避
			gl.glLoadIdentity(); //単位行列に設定
			gl.glTranslatef(m_iPosX, - m_iPosY, 0.0f); // テクスチャ矩形と画面と対応位置へ移動
			//テクスチャ矩形の頂点座標を設定（左下,右下，左上，右上の順）
			afVertexBuffer[0] = 0.0f;
			afVertexBuffer[1] = (float) _iHei - iStringHeight;
			afVertexBuffer[2] = iStringWidth;
			afVertexBuffer[3] = (float) _iHei - iStringHeight;
			afVertexBuffer[4] = 0.0f;
			afVertexBuffer[5] = _iHei;
			afVertexBuffer[6] = iStringWidth;
			afVertexBuffer[7] = _iHei;
			m_fbVertexMessageTexture.put(0, afVertexBuffer[0]);
			m_fbVertexMessageTexture.put(1, afVertexBuffer[1]);
			m_fbVertexMessageTexture.put(2, afVertexBuffer[2]);
			m_fbVertexMessageTexture.put(3, afVertexBuffer[3]);
			m_fbVertexMessageTexture.put(4, afVertexBuffer[4]);
			m_fbVertexMessageTexture.put(5, afVertexBuffer[5]);
			m_fbVertexMessageTexture.put(6, afVertexBuffer[6]);
			m_fbVertexMessageTexture.put(7, afVertexBuffer[7]);
			gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fbVertexMessageTexture);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fbTextureMessageTexture);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			gl.glPopMatrix(); // スタックに退避したたモデルやビューマトリックスを復帰（=) MODELFIEWマトリックス
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glPopMatrix(); // スタックに退避したたプロジェクションマトリックスを復帰（=) プロジェクションマトリックス
			gl.glMatrixMode(GL10.GL_MODELVIEW); // プロジェクションマトリックスからモデルやビューマトリックスへ戻す
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDisable(GL10.GL_ALPHA_TEST);
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		
	}
}
