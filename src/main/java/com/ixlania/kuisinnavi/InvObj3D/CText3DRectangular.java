/*
 * Draws one line of text as a textured quad in an OpenGL ES 1.x scene. On each render call the
 * string is drawn into a new Android bitmap, uploaded into the single texture name this object
 * holds, and drawn with client-side vertex arrays. createMessageTexture must run on the GL thread
 * before renderMessage, which does nothing while no name is held; destroyMessageTexture releases
 * the name. The paint, the texture name and both coordinate buffers are reused across calls.
 */
package com.ixlania.kuisinnavi.InvObj3D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CText3DRectangular {

	/**
	 * This is the fixed raster size divided by the size passed to the constructor; renderMessage
	 * divides the quad's far edges by it.
	 */
	public float	m_fTextSizeScale		= 1;
	public float	m_fTextDefSize			= 20;
	public float	m_fTextSizeScaleHeiToWid= 1;
	/**
	 * The constructor sets this and the next field to m_fTextDefSize / m_fTextSizeScale, which
	 * gives back the size passed in: for 10, that is 20 / 2 = 10.
	 */
	public float	m_fTextBitMapScaleHei	= 1;
	public float	m_fTextBitMapScaleWid	= 1;
	
	public int		m_iPosX					= 0;
	public int		m_iPosY					= 0;
	
	
	public boolean	m_bCreate				= false; 
	public boolean	IsCreate()
	{
		return m_bCreate;
	}
	// Text項目
	public Paint					m_paintMessageTexture;
	/**
	 * Holds 0 when no texture exists; destroyMessageTexture and renderMessage both test for that.
	 */
	private int						m_iMessageTextureID;
	private FloatBuffer				m_fbVertexMessageTexture;
	/**
	 * The coordinates pair with the vertices in order. The first two vertices get the bitmap's top
	 * row (t = 0) and the last two get its bottom row.
	 */
	private FloatBuffer				m_fbTextureMessageTexture;
	

	///////////////////////////////////////////////////////////////
	// コンストラクタ
	///////////////////////////////////////////////////////////////
	public CText3DRectangular(float _fTextSize)
	{
		m_paintMessageTexture = new Paint();
		
		boolean _bTest	= true;
		m_fTextDefSize	= 20;
		
		// テクスチャにするテキスト文字サイズの拡料は、スクリーン座標系で行う
		// フォントサイズはとりあえず大きいほうがボケはしないが重いので、ある程度の倍数に留める
		if(true == _bTest)
		{
			// Every size is drawn into the bitmap at m_fTextDefSize. For example, 10 gives a scale
			// of 2 and a paint size of 10 * 2 = 20.
			m_fTextSizeScale = m_fTextDefSize/_fTextSize;
			_fTextSize =_fTextSize*m_fTextSizeScale;
			m_paintMessageTexture.setTextSize(_fTextSize);
			m_fTextBitMapScaleHei	= m_fTextDefSize/m_fTextSizeScale;
			m_fTextBitMapScaleWid	= (m_fTextDefSize/m_fTextSizeScale)*1;
		}			
		else
		{
			m_paintMessageTexture.setTextSize(_fTextSize);
		}	
		m_paintMessageTexture.setAntiAlias( true );
		m_paintMessageTexture.setColor(Color.WHITE);
		m_paintMessageTexture.setTypeface(Typeface.MONOSPACE);		

		m_fbVertexMessageTexture	= BufferUtil.makeFloatBuffer(new float[]{0,0,0,0,0,0,0,0});
		m_fbTextureMessageTexture	= BufferUtil.makeFloatBuffer(new float[]{0,0,1,0,0,1,1,1});	
				
	}
	
	
	// 表示テキストテクスチャを破棄
	///////////////////////////////////////////////////////////////
	public void destroyMessageTexture(GL10 gl)
	{
		// The check makes a second destroy, or a destroy before any create, do nothing.
		if(m_iMessageTextureID != 0)
		{
			int[] textureName = {m_iMessageTextureID};
			gl.glDeleteTextures(1, textureName, 0);
			m_iMessageTextureID = 0;
			m_bCreate = false;
		}
	}
	

	// 表示テキストのテクスチャを作成
	///////////////////////////////////////////////////////////////
	public void createMessageTexture(GL10 gl)
	{
		// Deleting the held name first means repeated creates keep only one texture alive.
		destroyMessageTexture(gl);
		int[] textureName = new int[1];
		gl.glGenTextures(1, textureName, 0);
		m_iMessageTextureID = textureName[0];
		m_bCreate = true;
	}	
	
	

	// ビットマップを作成してテクスチャを描画.
	// 透明テキストを作成して描画するには、背景の色を透明と指定する
	///////////////////////////////////////////////////////////////
	public void renderMessage(GL10 gl, String strMessage ,int _iWid ,int _iHei ,int _iColorBackGround)
	{

		// テクスチャが作成されていないときは処理しない.
		if(m_iMessageTextureID == 0)
		{
			return;
		}

		// ビットマップ幅と高さからテクスチャ座標演算
		int iStringWidth 		= (int)((0) + m_paintMessageTexture.measureText(strMessage));
		// 幅がないときは描画するものがない
		if(iStringWidth <= 0)
		{
			// The width is in pixels at the paint's size, truncated to an int. An empty string, or
			// one narrower than a pixel, returns here before any GL call.
			return;
		}
		boolean _bTest			= true;
		Paint.FontMetrics fontmetrics = m_paintMessageTexture.getFontMetrics();
		int iStringHeight 		= 0;
		if(true == _bTest)
		{
			// top is negative (above the baseline), so bottom - top is the full line height.
			// Drawing at y = -top puts the ascent at row 0.
			iStringHeight = (int)((0) + fontmetrics.bottom - fontmetrics.top);
		}
		else
		{
			iStringHeight = (int)((1) + fontmetrics.bottom - fontmetrics.top);
		}
		
		
		// テクスチャ情報の設定
		boolean _bNew	 = false;
		if(true == _bNew)
		{
			// テクスチャ情報の一時ハンドル
			Bitmap bitmap		= Bitmap.createBitmap((int)(iStringWidth*m_fTextDefSize),(int)(iStringHeight*m_fTextDefSize), Bitmap.Config.ARGB_8888);
			Canvas canvas	= new Canvas(bitmap);
			// 背景塗りつぶし
			canvas.drawRGB(255, 0, 0);
			bitmap.eraseColor(0);
			// 文字を画像にする
			int _iPosY			= (int)(iStringHeight*m_fTextDefSize)-iStringHeight;
			int _iPosX			= 0;

			int _iStrLen		= strMessage.length();
			if(1 < _iStrLen)	// 一文字以上が含まれている場合のみ調整
			{
				_iPosX			= 3*2;
			}
			canvas.drawText(strMessage, 0+_iPosX, -fontmetrics.top+_iPosY, m_paintMessageTexture);			
		}
		else
		{
			// テクスチャ情報の一時ハンドル
			Bitmap bitmap		= Bitmap.createBitmap(iStringWidth,iStringHeight, Bitmap.Config.ARGB_8888);
			// The bitmap is exactly the measured text size, so texture coordinates 0 to 1 cover
			// the whole string.
			Canvas canvas	= new Canvas(bitmap);
			
			
			// デバッグ用に背景色指定無しなら、背景を白で埋める
			if(-1 == _iColorBackGround)
			{
				// 背景塗りつぶし
				canvas.drawRGB(0xFF, 0xFF, 0xFF);
				// -1 is the int value of Color.WHITE, so a white background selects black text on
				// a white block. eraseColor(0) first clears the fill to transparent, and the
				// rectangle below paints the bitmap opaque white again.
				bitmap.eraseColor(0);
			
				// フォントの背景描画
				Paint _paintBlock = new Paint();		 
				_paintBlock.setColor(Color.WHITE);
				// Under the default modulate texture mode the current colour multiplies the
				// texels. Opaque white keeps them unchanged, but only this branch sets it.
				gl.glColor4f(1.f,1.f, 1.f, 1.f);					
				canvas.drawRect( 0 , 0 ,iStringWidth,iStringHeight , _paintBlock);
				
				// This changes the shared paint, which stays black until the other branch sets it
				// back to white.
				m_paintMessageTexture.setColor(Color.BLACK);
				canvas.drawText(strMessage, 0, -fontmetrics.top, m_paintMessageTexture);
				
				// テクスチャのバインド
				gl.glBindTexture( GL10.GL_TEXTURE_2D ,  m_iMessageTextureID  );
				// Filtering is nearest when shrinking and linear when enlarging. Clamping stops
				// edge texels from wrapping onto the opposite side.
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_MIN_FILTER , GL10.GL_NEAREST );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_MAG_FILTER , GL10.GL_LINEAR );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_WRAP_S     , GL10.GL_CLAMP_TO_EDGE );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_WRAP_T     , GL10.GL_CLAMP_TO_EDGE );
				
				// After the upload the pixels live in GL, so the bitmap can be recycled; it must
				// not be used afterwards.
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				bitmap.recycle(); 
				gl.glEnable(GL10.GL_TEXTURE_2D);
				// アルファブレンドの有効化

				if(false ==_bTest)
				{
					gl.glEnable(GL10.GL_ALPHA_TEST);
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE); 
				}
				
				// シーンの背景表示と深度テストの有効化
				gl.glEnable(GL10.GL_DEPTH_TEST);		
				// With lighting and culling off, the quad shows its texels unlit from either side.
				// With blending and alpha testing off, transparent texels do not reveal what lies
				// behind them.
				gl.glDisable(GL10.GL_LIGHTING);
				gl.glDisable(GL10.GL_CULL_FACE);
				gl.glDisable(GL10.GL_BLEND);
				gl.glDisable(GL10.GL_ALPHA_TEST);
				
				// 頂点位置の設定
				int _iX = 0;
				
				// The upper and right edges are the offset plus the text's pixel size, divided by
				// the scale; the lower edge stays at _iHei and the left edge at 0. With _iHei =
				// _iWid = 0, a scale of 2 and a 24 x 26 bitmap, the quad spans 0..12 by 0..13.
				float _fCalcH = (_iHei+iStringHeight)/m_fTextSizeScale;
				float _fCalcW = (_iWid+iStringWidth)/m_fTextSizeScale;
				
				float _fOffSetPosX = 0;
				
				// The vertex order is upper-left, upper-right, lower-left, lower-right. The
				// strip's triangles (0,1,2) and (1,2,3) then cover the rectangle.
				m_fbVertexMessageTexture.put(0, _iX+_fOffSetPosX);
				m_fbVertexMessageTexture.put(1, _fCalcH);
				m_fbVertexMessageTexture.put(2, _iX+_fCalcW+_fOffSetPosX);
				m_fbVertexMessageTexture.put(3, _fCalcH);
				m_fbVertexMessageTexture.put(4, _iX+_fOffSetPosX);
				m_fbVertexMessageTexture.put(5, _iHei);
				m_fbVertexMessageTexture.put(6, _iX+_fCalcW+_fOffSetPosX);
				m_fbVertexMessageTexture.put(7, _iHei);
				
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
							
				gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fbVertexMessageTexture);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fbTextureMessageTexture);
	
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
							
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 		
			}
			else
			{
				// 文字の描画
				m_paintMessageTexture.setColor(Color.WHITE);
				// For any other value the new bitmap's pixels are left as created and white text
				// is drawn; the colour value itself is never painted.
				canvas.drawText(strMessage, 0, -fontmetrics.top, m_paintMessageTexture);

				// テクスチャのバインド
				gl.glBindTexture( GL10.GL_TEXTURE_2D ,  m_iMessageTextureID  );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_MIN_FILTER , GL10.GL_NEAREST );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_MAG_FILTER , GL10.GL_LINEAR );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_WRAP_S     , GL10.GL_CLAMP_TO_EDGE );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D , GL10.GL_TEXTURE_WRAP_T     , GL10.GL_CLAMP_TO_EDGE );
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				bitmap.recycle(); 
				gl.glEnable(GL10.GL_TEXTURE_2D);
				// アルファブレンドの有効化

				if(false ==_bTest)
				{
					gl.glEnable(GL10.GL_ALPHA_TEST);
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE); 
				}
				
				// シーンの背景表示と深度テストの有効化
				gl.glEnable(GL10.GL_DEPTH_TEST);		
				gl.glDisable(GL10.GL_LIGHTING);
				gl.glDisable(GL10.GL_CULL_FACE);
				gl.glDisable(GL10.GL_BLEND);
				gl.glDisable(GL10.GL_ALPHA_TEST);
				
				boolean _bNew1 = true;
				
				if(true == _bNew1)
				{
					// 頂点位置の設定
					int _iX = 0;
					
					float _fCalcH = (_iHei+iStringHeight)/m_fTextSizeScale;
					float _fCalcW = (_iWid+iStringWidth)/m_fTextSizeScale;
					
					float _fOffSetPosX = 0;
					
					m_fbVertexMessageTexture.put(0, _iX+_fOffSetPosX);
					m_fbVertexMessageTexture.put(1, _fCalcH);
					m_fbVertexMessageTexture.put(2, _iX+_fCalcW+_fOffSetPosX);
					m_fbVertexMessageTexture.put(3, _fCalcH);
					m_fbVertexMessageTexture.put(4, _iX+_fOffSetPosX);
					m_fbVertexMessageTexture.put(5, _iHei);
					m_fbVertexMessageTexture.put(6, _iX+_fCalcW+_fOffSetPosX);
					m_fbVertexMessageTexture.put(7, _iHei);		
				}
				else
				{
					// 頂点位置の設定
					int _iX = 0;
					int _iY = 0;
					
					m_fbVertexMessageTexture.put(0, _iX+0);
					m_fbVertexMessageTexture.put(1, _iHei+(iStringHeight+_iY));

					m_fbVertexMessageTexture.put(2, _iX+iStringWidth);
					m_fbVertexMessageTexture.put(3, _iHei+(iStringHeight+_iY));
									 
					m_fbVertexMessageTexture.put(4, _iX+0);
					m_fbVertexMessageTexture.put(5, _iHei);

					m_fbVertexMessageTexture.put(6, _iX+iStringWidth);
					m_fbVertexMessageTexture.put(7, _iHei);
				}
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
							
				gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_fbVertexMessageTexture);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fbTextureMessageTexture);
	
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
							
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 		
			}

		}
		
		// テクスチャリングの無効化と戻し
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Whichever branch ran, depth testing is left on and alpha testing, blending and texturing
		// are left off for the caller's next draw.
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);				
	}
}
