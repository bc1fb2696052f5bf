/*
 * Draws a 3D model with OpenGL ES 1.0 and lays up to six 2D text labels over it, taking each
 * label's text and visibility from a shared CViewText. Each frame clears to a configurable RGB
 * background, sets up the camera, draws the stock scene and then the model, and draws the labels
 * in a colour that contrasts with the background. SetViewTextPos stacks the visible labels down
 * from the top or up from the bottom of the window. Label textures are created after the GL
 * surface exists and released before it is destroyed. Mouse picking is narrowed to one hit, with
 * points preferred over lines and lines over faces.
 */
package com.ixlania.kuisinnavi.InvGL;

import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CText2DRectangular;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ModelViewerRenderer extends OpenGLPickRenderer{
	
	GlobalsMainData gMainData;
	
	public ModelViewerRenderer() {
	    super();
	    
	    // The start background is RGB 100,100,0. Because a channel is nonzero, DrawWith_OpenGL
	    // treats it as light and draws text in black.
	    SetViewBackGround(100, 100, 0);
	    
	    //--------------------------------------------
	    m_pText2DRectSrvYuudouTargetCnt = new CText2DRectangular();
	    m_pText2DRectSrvYuudouTargetName = new CText2DRectangular();
	    m_pText2DRectSrvYuudouTextX = new CText2DRectangular();
	    m_pText2DRectSrvYuudouTextY = new CText2DRectangular();
		m_pText2DRectSrvXyzText = new CText2DRectangular();
		m_pText2DRectSrvDateText = new CText2DRectangular();
		//--------------------------------------------
		m_pText2DRectSrvYuudouTargetCnt.SetTextSize(50);
		// The count and XYZ labels use size 50, while the name, X and Y labels use 65. The date
		// label keeps the default size of CText2DRectangular.
		m_pText2DRectSrvYuudouTargetName.SetTextSize(65);
		m_pText2DRectSrvYuudouTextX.SetTextSize(65);
		m_pText2DRectSrvYuudouTextY.SetTextSize(65);
		m_pText2DRectSrvXyzText.SetTextSize(50);
	    //--------------------------------------------
		m_bRenderPoint = true;
		m_bRenderLine = true;
		m_bRenderFace = true;
		// DecidePickNameArray reads these flags and drops any hit whose element type is switched
		// off here.
		m_bPickPoint = true;
		m_bPickLine = true;
		m_bPickFace = true;
		//--------------------------------------------
		m_pCameraMain = m_pCamera;
		//--------------------------------------------
	    m_pRefViewText = null;
	    
	}

	public boolean IsRefViewTextVis(){
		return m_bRefViewTextVis;
	}
	public void SetRefViewTextVis(boolean _v){
		m_bRefViewTextVis = _v;
	}
	public int GetRenderType(){
		return m_iRenderType;
	}
	public void SetRenderType(int _v){
		m_iRenderType = _v;
	}
	public CViewText GetRefViewText(){
		return m_pRefViewText;
	}
	/**
	 * Only the reference is stored, so changes the owner makes to this object appear on the next
	 * frame.
	 */
	public void SetRefViewText(CViewText _v){
		m_pRefViewText = _v;
	}

	/**
	 * This returns the live array, so writing into it changes the clear colour of the next frame.
	 */
	public int[] GetViewBackGround(){ return m_pViewBackGround; }
	/**
	 * Each channel is scaled by 0.00392 (about 1/255) when drawn, so 0–255 maps to about 0.0–1.0.
	 */
	public void SetViewBackGround(int _v1, int _v2, int _v3){
		m_pViewBackGround[0] = _v1;
		m_pViewBackGround[1] = _v2;
		m_pViewBackGround[2] = _v3;
	}

	/**
	 * Only m_iPosY is set here. Visible top labels go downward in the order date, XYZ, Y, X.
	 * Visible bottom labels go upward from height-270. Hidden labels keep their old position.
	 */
	public boolean SetViewTextPos(int _iWndWidth, int _iWndHeight){
	
		//与えられた情報を元に表示位置を調整する
		if( null==m_pRefViewText){
			// With no text source there is nothing to lay out, and false tells the caller that no
			// positions changed.
			return false;
		}
	  //--------------------------------
		int _iHeight = _iWndHeight;
		int _iDisY = 10;
		// Each visible label takes 80 px. For example, if date and Y are shown but XYZ is hidden,
		// date sits at y=10 and Y at y=90.
		int _iDisYPlus = 80;

	  //上部の項目は上から下へ向かって配置する
	    if( m_pRefViewText.IsVisRealTimeSrvSrvDateText()){
	    	m_pText2DRectSrvDateText.m_iPosY = _iDisY;
	    	_iDisY += _iDisYPlus;
	    }
	    if( m_pRefViewText.IsVisRealTimeSrvSrvXyzText()){
	    	m_pText2DRectSrvXyzText.m_iPosY = _iDisY;
	    	_iDisY += _iDisYPlus;
	    }
	    if( m_pRefViewText.IsVisRealTimeSrvYuudouTextY()){
	    	m_pText2DRectSrvYuudouTextY.m_iPosY = _iDisY;
	    	_iDisY += _iDisYPlus;
	    }
	    if( m_pRefViewText.IsVisRealTimeSrvYuudouTextX()){
	    	m_pText2DRectSrvYuudouTextX.m_iPosY = _iDisY;
	    	_iDisY += _iDisYPlus;
	    }

	  //下部の項目は下から上へ向かって配置する
	    _iDisY = _iHeight - (270);

	    // With a window height of 1920, the count goes at 1650. The name then goes at 1570, or at
	    // 1650 if the count is hidden.
	    if( m_pRefViewText.IsVisRealTimeSrvYuudouTargetCntText()){
	    	m_pText2DRectSrvYuudouTargetCnt.m_iPosY = _iDisY;
	    	_iDisY -= _iDisYPlus;
	    }
	    if( m_pRefViewText.IsVisRealTimeSrvYuudouTargetNameText()){
	    	m_pText2DRectSrvYuudouTargetName.m_iPosY = _iDisY;
	    }
	    
	  return true;
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
	    // Every frame the system requests goes through the same full drawing path.
	    DrawWith_OpenGL(gl);
	}
	
	/**
	 * renderScene runs first, and then the frame is drawn directly with the GL object the base
	 * class holds.
	 */
	public void RedrawRender(){
	   renderScene();
	    
	    GL10 gl = getGL();
	    DrawWith_OpenGL(gl);
	}


	/////------------------------------------------------------------------------------------
	public	void SetRenderTextCategory(int _v){ m_iRenderTextCategory = _v; }
	public int GetRenderTextCategory(){ return m_iRenderTextCategory; }
	/////------------------------------------------------------------------------------------
	
	public void DrawWith_OpenGL(GL10 gl)
	{
	  // If there is no background array, the clear colour stays opaque black and the text mode
	  // stays dark.
	  float[] _col = {0.0f, 0.0f, 0.0f, 1.0f};
	  int _iColorBackGround = 0xff000000;
	    
	  if( null!= m_pViewBackGround ){
		  // For example, the start value 100 becomes 0.392, so the default clear colour is about
		  // (0.39, 0.39, 0.0).
		  _col[0] = (m_pViewBackGround[0])*(0.00392f);
		  _col[1] = (m_pViewBackGround[1])*(0.00392f);
		  _col[2] = (m_pViewBackGround[2])*(0.00392f);
		  _col[3] = 1.0f;
		  // Only pure black counts as a dark background. Any nonzero channel selects light mode,
		  // which sets the text colour and is passed on to the model and label drawing.
		  if(m_pViewBackGround[0]==0 && m_pViewBackGround[1]==0 && m_pViewBackGround[2]==0){
			  _iColorBackGround = 0xff000000;		//黒背景
		  }
		  else{
			  _iColorBackGround = 0xffffffff;		//白背景
		  }
	  }
	    gl.glClearColor(_col[0], _col[1], _col[2], _col[3]);
		// The buffers must be cleared and the projection and view set before any scene drawing, or
		// the previous frame and matrices would leak in.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	
		setupViewingFrustum();
	    setupViewingTransform();

		preRenderScene();

		gl.glPushMatrix();
	  // The push/pop pair keeps matrix changes made by the stock scene from shifting the model
	  // drawn next.
	  renderStockScene();
		gl.glPopMatrix();
		
	  //　モデル描画
	  gl.glPushMatrix();
	 	  
	  // GL colour is shared state, and the text colour set below would otherwise tint the model on
	  // the next frame.
	  gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	  CModel _pModelRender = (CModel)(getCModel());
	  boolean _bRenderZero = false;
	  // The contrast mode is passed along so the model can choose colours that stand out on this
	  // background.
	  renderModel(_pModelRender, _bRenderZero, _iColorBackGround);
	  gl.glPopMatrix();
	  
		postRenderScene();
	    // The text colour is green on a black background and black on a light one.
	    if( 0xff000000 == _iColorBackGround ){
	    	gl.glColor4f(0.0f, 1.0f, 0.0f, 1.0f);	//文字は(緑)
	    }
	    if( 0xffffffff == _iColorBackGround ){
	    	gl.glColor4f(0.0f, 0.0f, 0.0f ,1.0f);	//文字は(黒)
	    }

		if( IsRefViewTextVis() ){
			// Labels are drawn only when text is switched on and the text category is positive.
			if( m_iRenderTextCategory > 0 ){	    //文章表示

				gl.glPushMatrix();

				//--------------------------------------------
				//デバッグ用、おおよそのレンダリング時間測定
				//--------------------------------------------
				long lTimeMillisStart = System.currentTimeMillis();
			    //--------------------------------------------
				long lTimeMillisEnd = System.currentTimeMillis();
			    //--------------------------------------------
				long lTimeMillisDiff = lTimeMillisEnd - lTimeMillisStart;
				if( 0 == lTimeMillisDiff ){
					lTimeMillisDiff = 1;
				}
				//---------------------------------------------
				String strBuff;
				strBuff = String.format(Locale.getDefault(), "%d[fps]  )",lTimeMillisStart);
				strBuff = String.format(Locale.getDefault(), "%d[fps]  )",lTimeMillisDiff);
			    //-------------------------------------------------------


				if( m_pRefViewText != null ){

			    	// Each label is drawn only when its flag is set. Its vertical place comes from
			    	// the last SetViewTextPos call, and the current window size and contrast mode
			    	// are passed to the draw call.
			    	if( m_pRefViewText.IsVisRealTimeSrvYuudouTargetCntText() ){
					    String _s;
					    _s = m_pRefViewText.GetRealTimeSrvYuudouTargetCntText();
					    m_pText2DRectSrvYuudouTargetCnt.renderMessage2D(gl, _s, getWidth(), getHeight(), _iColorBackGround );
			    	}
			    	if( m_pRefViewText.IsVisRealTimeSrvYuudouTargetNameText() ){
					    String _s;
					    _s = m_pRefViewText.GetRealTimeSrvYuudouTargetNameText();
					    m_pText2DRectSrvYuudouTargetName.renderMessage2D(gl, _s, getWidth(), getHeight(), _iColorBackGround );
			    	}

			    	if( m_pRefViewText.IsVisRealTimeSrvYuudouTextX() ){
					    String _s;
					    _s = m_pRefViewText.GetRealTimeSrvYuudouTextX();
					    m_pText2DRectSrvYuudouTextX.renderMessage2D(gl, _s, getWidth(), getHeight(), _iColorBackGround );
			    	}
			    	if( m_pRefViewText.IsVisRealTimeSrvYuudouTextY() ){
					    String _s;
					    _s = m_pRefViewText.GetRealTimeSrvYuudouTextY();
					    m_pText2DRectSrvYuudouTextY.renderMessage2D(gl, _s, getWidth(), getHeight(), _iColorBackGround );
			    	}
			    	if( m_pRefViewText.IsVisRealTimeSrvSrvXyzText() ){
					    String _s;
					    _s = m_pRefViewText.GetRealTimeSrvSrvXyzText();
					    m_pText2DRectSrvXyzText.renderMessage2D(gl, _s, getWidth(), getHeight(), _iColorBackGround );
			    	}
			    	if( m_pRefViewText.IsVisRealTimeSrvSrvDateText() ){
					    String _s;
					    _s = m_pRefViewText.GetRealTimeSrvSrvDateText();
			    	}
			    }            

				gl.glPopMatrix();
			}
			else{	//文章非表示
				gl.glPushMatrix();
			    if( null != m_pRefViewText && m_pRefViewText.IsVisRealTimeSrvSrvDateText() ){
				}
				gl.glPopMatrix();
			}
		}
		else{
			gl.glPushMatrix();
		    if( null != m_pRefViewText && m_pRefViewText.IsVisRealTimeSrvSrvDateText() ){
			    m_pRefViewText.GetRealTimeSrvSrvDateText();
		    }
			gl.glPopMatrix();
		}
	}
	
	
	//------------------------------------------------------------------------------------------
	/**
	 マウスによるピッキング選択処理(オーバーライド)
	 @param  aaiName マウスで選択された各点のヒットレコード
						aaiName[種別][深さ(=10固定)]が最大数格納される
	*/
	@Override
	protected void DecidePickNameArray(int[][] aaiName){
	    int iId_selected = -1;
	    // The type starts one above face, so the first acceptable point, line or face hit always
	    // wins the type comparison.
	    int iElementType_selected = ERenderElementType.RET_FACE.getValue()+1;
	    // This is 12²+12². Once the first acceptable hit takes the new-type branch, this start
	    // value is replaced by that hit's real distance.
	    long lSquareDist_selected = 288L;

	    // iElementTypeの値が小さい方が近い。
	    // 頂点、線、面の優先度で選択する。
	    for( int i = 0; i < aaiName.length; i++ ){
	        // 選択できるのは頂点、線、面(それ以外が選択されていればなかったものとする)
	        if(
	            0 == aaiName[i][1]
	            // 頂点、線、面選択の制御
	            || ( !m_bPickPoint && (ERenderElementType.RET_POINT.getValue() == aaiName[i][1]) )
	            || ( !m_bPickLine && (ERenderElementType.RET_LINE.getValue() == aaiName[i][1]) )
	            || ( !m_bPickFace && (ERenderElementType.RET_FACE.getValue() == aaiName[i][1]) )
	        ){
	            // 範囲外の要素のため、選択できない。
	            continue;
	        }

	        // まだ選択されていないか、現在選択されている要素より、種別が小さければ、ヒットしたものとする
	        // まだ選択されていないか、種別が同じで、ピクセルの指定位置からみて、現在のものより近ければヒット
	        if(
	            iElementType_selected >= aaiName[i][1]
	        ){
	            // 種別が異なる場合は、選択されていたものの種別が小さいため、現在のものに変更する
	            if( iElementType_selected > aaiName[i][1] ){
	                // 選択更新
	                iId_selected = i;
	                // A lower type value has priority, so a newly found lower type replaces the
	                // choice whatever its distance.
	                iElementType_selected = aaiName[i][1];

	                // 現在選択されているものの選択した座標から選択範囲の中心座標までの距離
	                // (もっとも選択しやすい種別に変わったので、再計算)
			    	int x = ( i%21 ) - 10;
			    	// Record i is treated as cell i of a grid 21 cells wide, centred at (10,10).
			    	// For example, i=220 gives (0,0) with distance 0, and i=0 gives (-10,-10) with
			    	// distance 200.
			    	int y = ( i/21 ) - 10;
	                lSquareDist_selected = (long)(x*x + y*y);
	            }
	            // 現在選択されているものと種別が一緒であれば、距離で勝負
	            else{
	                // 現在選択されているものの選択した座標から選択範囲の中心座標までの距離
			    	int x = ( i%21 ) - 10;
			    	int y = ( i/21 ) - 10;
	                long lSquareDist_current = (long)(x*x + y*y);

	                // The comparison is strict, so for the same type and the same distance the
	                // earlier record is kept.
	                if( lSquareDist_selected > lSquareDist_current ){
	                    // 選択更新
	                    iId_selected = i;
	                    iElementType_selected = aaiName[i][1];
	                    lSquareDist_selected = lSquareDist_current;
	                }
	            }
	        }
	    }

	    if( -1 != iId_selected ){
	    	// The first 10 entries of the chosen record are copied into the base class's m_aiName.
	    	// If no hit is accepted, m_aiName keeps its earlier contents.
	    	System.arraycopy(aaiName[iId_selected], 0, m_aiName, 0, 10);
	    }
	}
	
	//------------------------------------------------------------------------------------------
	/*!
	    ここでは何も描画しない(描画は DrawWith_OpenGL で行う)
	    @param eRenderMode
	*/
	@Override
	protected void renderModel(ERenderMode eRenderMode){
	}
	
	@Override
	public void preSurfaceDestroy(){
	    // Textures are released while the GL context is still valid, before the base class tears
	    // the surface down.
	    m_pText2DRectSrvYuudouTargetCnt.destroyMessageTexture(getGL());
	    m_pText2DRectSrvYuudouTargetName.destroyMessageTexture(getGL());

	    m_pText2DRectSrvYuudouTextX.destroyMessageTexture(getGL());
	    m_pText2DRectSrvYuudouTextY.destroyMessageTexture(getGL());

		m_pText2DRectSrvXyzText.destroyMessageTexture(getGL());
		m_pText2DRectSrvDateText.destroyMessageTexture(getGL());

	  super.preSurfaceDestroy();
	}

	//文字描画用テクスチャを生成する
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		// The base class sets up the surface first, so getGL() returns the current context when
		// the label textures are built.
		super.onSurfaceCreated(gl, config);
	
	    m_pText2DRectSrvYuudouTargetCnt.createMessageTexture(getGL());
	    m_pText2DRectSrvYuudouTargetName.createMessageTexture(getGL());
	    m_pText2DRectSrvYuudouTextX.createMessageTexture(getGL());
	    m_pText2DRectSrvYuudouTextY.createMessageTexture(getGL());
		m_pText2DRectSrvXyzText.createMessageTexture(getGL());
		m_pText2DRectSrvDateText.createMessageTexture(getGL());

    }

	/**
	 * Text is drawn only when this is true and the text category is greater than 0.
	 */
	public boolean	m_bRefViewTextVis = false;
	public int	m_iRenderType;
	/**
	 * This is the source of the label texts and visibility flags. While it is null, no labels are
	 * drawn and SetViewTextPos returns false.
	 */
	public CViewText m_pRefViewText;
	
	/**
	 * Any value of 0 or below suppresses label drawing even when text is visible.
	 */
	private	int	m_iRenderTextCategory;
	/**
	 * This holds RGB channels 0–255, and black is the only value treated as a dark background.
	 */
	public	int[] m_pViewBackGround = new int[3];

	public	CText2DRectangular m_pText2DRectSrvYuudouTargetCnt;
	public	CText2DRectangular m_pText2DRectSrvYuudouTargetName;
	public	CText2DRectangular m_pText2DRectSrvYuudouTextX;
	public	CText2DRectangular m_pText2DRectSrvYuudouTextY;

	public	CText2DRectangular m_pText2DRectSrvXyzText;
	public	CText2DRectangular m_pText2DRectSrvDateText;

	public boolean m_bRenderPoint;
	public boolean m_bRenderLine;
	public boolean m_bRenderFace;
	
	/**
	 * When a flag is false, hits of that element type are ignored during picking.
	 */
	public boolean m_bPickPoint;
	public boolean m_bPickLine;
	public boolean m_bPickFace;

	public CCamera m_pCameraMain;

}
