/*
 * Timer-driven refresh of the live measured-point display. Each tick, run() hands its work to the
 * Handler's looper, which updates the shared real-time point held by GlobalsMainData, passes it
 * through TransPointModelCategory, writes label text into CViewText and asks the model viewer to
 * redraw. The constructor caches the point, settings and text objects from GlobalsMainData once,
 * so every later tick reads and writes those same instances. With the demo flag set, the point
 * moves on a synthetic bouncing path and the offsets to the selected stake are also shown.
 * Otherwise CKiSettingData.CalcSrvDataToPoint is called on the point, and when it returns true
 * only the coordinate label is updated.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.View;

import android.os.Handler;
import android.text.format.DateFormat;

import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.util.Date;
import java.util.TimerTask;

public class MyTimerTask extends TimerTask {

	/**
	 * The Handler is created with the task, so it posts to the Looper of the thread that
	 * constructs MyTimerTask. run() is called on the Timer's thread and uses it to move all view
	 * and data updates onto that looper.
	 */
	private Handler handler = new Handler();

	//-----------------------
	//座標変換の種別
	//-----------------------
	public static final int TRA_KI  = 0;
	/**
	 * Category codes passed as the first argument of TransPointModelCategory; this class only
	 * passes TRA_TGT.
	 */
	public static final int TRA_TGT = 1;
	public static final int TRA_KP  = 2;

	//---------
	//参照データ
	//---------
	GlobalsMainData							m_pRefMainData;
	MyModelViewerView						m_pRefMyModelViewerView;
	CKiSettingData							m_pRefKiSettingData;
	CSrvPoint								m_pRefSrvPoint;
	CViewText								m_pRefViewText;

	//---------
	//コンストラクタ
	//---------
	public MyTimerTask( GlobalsMainData _pMainData,  MyModelViewerView  _pRefMyModelViewerView )
	{
		m_pRefSrvPoint = null;

		m_pRefMainData = _pMainData;
		m_pRefViewText = m_pRefMainData.GetViewText();
		m_pRefMyModelViewerView = _pRefMyModelViewerView;

		m_pRefKiSettingData = m_pRefMainData.GetKiSettingData();

		//リアルタイム座標管理クラスを取得
		m_pRefSrvPoint = _pMainData.GetRealTimeSrvPointData();

	}

	/**
	 * Direction flags for the demo path, where true means the coordinate is currently increasing.
	 * They are fields so the direction carries over from one tick to the next.
	 */
	boolean			m_bTestXPlus = true;
	boolean			m_bTestYPlus = true;

	//---------
	//タイマーにより呼び出される
	//---------
	public void run()
	{
		handler.post(new Runnable() {
			public void run() {

				//---------
				//デバイスの現時点情報を取得
				//---------

				//--------
				//テスト
				//常にデータを入れる場合
				//--------
				boolean		 _bDemo = false;
				if( _bDemo ) {

					// Direction reverses once the value passes ±30. The check runs before the
					// step, so the value can overshoot by up to one step: X=30.5 while increasing
					// flips the flag, and this tick's step of -1.0 gives 29.5.
					if( !m_bTestXPlus ) {
						if( m_pRefSrvPoint.GetPosX() < -30 ) {
							m_bTestXPlus = true;
						}
					} else {
						if( 30 < m_pRefSrvPoint.GetPosX() ) {
							m_bTestXPlus = false;
						}
					}

					if( !m_bTestYPlus ) {
						if( m_pRefSrvPoint.GetPosY() < -30 ) {
							m_bTestYPlus = true;
						}
					} else {
						if( 30 < m_pRefSrvPoint.GetPosY() ) {
							m_bTestYPlus = false;
						}
					}

					// Per-tick step sizes: X moves 1.0 and Y moves 0.7 per run, each negated when
					// its direction flag is false.
					double		 _dPlusX	 = 1.0;
					double		 _dPlusY	 = 0.7;

					if( !m_bTestXPlus ) {
						_dPlusX *= -1;
					}
					if( !m_bTestYPlus ) {
						_dPlusY *= -1;
					}

					m_pRefSrvPoint.SetPosX( (m_pRefSrvPoint.GetPosX() + _dPlusX) );
					m_pRefSrvPoint.SetPosY( (m_pRefSrvPoint.GetPosY() + _dPlusY) );
					;
					//時間のセット
					Date date   = new Date( );
					// The timestamp is stored on the point as formatted text and read back later
					// for the time label.
					String		 _sDateRegist
							= DateFormat.format("yyyy年MM月dd日HH時mm分ss秒", date).toString();
					m_pRefSrvPoint.SetDate( _sDateRegist );


					//---------
					//現時点情報を取得
					//親の標識データ情報
					//---------
					CSrvPoint	 _pSrvPoint   = m_pRefMainData.GetRealTimeSrvPointData();
					CKpPoint	 _pKpPoint    = m_pRefMainData.GetCurrKpPointSelect();
					CKiSettingData		 _pKiSettingData = m_pRefMainData.GetKiSettingData();


					double					 _dSrvX = _pSrvPoint.GetPosX();
					double					 _dSrvY = _pSrvPoint.GetPosY();
					double					 _dSrvZ = _pSrvPoint.GetPosZ();
					double					 _dpSrvPos[] = new double[3];
					CUtilGeometry.SET_DOUBLE3( _dpSrvPos,
							_dSrvX, _dSrvY, _dSrvZ );


					double					 _dKpPosX = _pKpPoint.GetPosX();
					double					 _dKpPosY = _pKpPoint.GetPosY();
					double					 _dKpPosZ = _pKpPoint.GetPosZ();
					double					 _dKpOffSet1X = _pKpPoint.GetOffSetX();
					double					 _dKpOffSet1Y = _pKpPoint.GetOffSetY();
					double					 _dKpOffSet1Z = _pKpPoint.GetOffSetZ();
					double					 _dKpOffSet2X = 0.0;
					double					 _dKpOffSet2Y = 0.0;
					double					 _dKpOffSet2Z = 0.0;

					//第二オフセットの評価
					if( _pKpPoint.IsStatus2() == true ) {

						_dKpOffSet2X = _pKpPoint.GetOffSet2X();
						_dKpOffSet2Y = _pKpPoint.GetOffSet2Y();
						_dKpOffSet2Z = _pKpPoint.GetOffSet2Z();

					}

					double					 _dpKpPos[] = new double[3];

					// The target is the stake position plus its first offset, plus the second
					// offset only when IsStatus2() is true. For example, X=10.0 with offset 0.5
					// and second offset 0.2 gives 10.7, or 10.5 without the second offset.
					CUtilGeometry.SET_DOUBLE3( _dpKpPos,
							(_dKpPosX + _dKpOffSet1X + _dKpOffSet2X),
							(_dKpPosY + _dKpOffSet1Y + _dKpOffSet2Y),
							(_dKpPosZ + _dKpOffSet1Z + _dKpOffSet2Z) );


					//---------
					//杭と計測点の距離
					//---------
					CUtilGeometry.DistPointToPoint(
							_dpKpPos,
							_dpSrvPos
					);

					// Guidance values are measured minus target, so a point at X=11.0 against a
					// target at 10.7 shows 0.300.
					double					 _dSubstX = _dSrvX - _dpKpPos[ 0 ];
					double					 _dSubstY = _dSrvY - _dpKpPos[ 1 ];
					double					 _dSubstZ = _dSrvZ - _dpKpPos[ 2 ];
					// Here X and Y are passed to TransPointModelCategory in swapped order with
					// _bRevXY false, while the live-data branch passes them in order with _bRevXY
					// true.
					boolean	 _bRevXY  = false;

					//座標変換：Ｙ、Ｘ反転のみ
					m_pRefMainData.TransPointModelCategory(
							MyTimerTask.TRA_TGT,
							m_pRefSrvPoint.GetPosY(),
							m_pRefSrvPoint.GetPosX(),
							m_pRefSrvPoint.GetPosZ(),
							_bRevXY );

					//----------------
					//テキスト事項の表示
					//----------------
					//計測座標
					String			 _sXyz;
					{
						// The X label is filled from GetPosY() and the Y label from GetPosX(), the
						// same swapped order used for the transform above.
						_sXyz = String.format(
								"計測座標：X=%.3f Y=%.3f Z=%.3f",
								m_pRefSrvPoint.GetPosY(),
								m_pRefSrvPoint.GetPosX(),
								m_pRefSrvPoint.GetPosZ() );

						m_pRefViewText.SetRealTimeSrvSrvXyzText( _sXyz );
					}


					// With no selected stake, both guidance labels get a fixed message instead of
					// numbers.
					if( _pKpPoint != null ) {
						//-----------------
						//Ｘ座標の誘導差値
						//-----------------
						String		 _sSabunX;
						{
							_sSabunX = String.format( "誘導値(X)：%.3f", _dSubstX );

							m_pRefViewText.SetRealTimeSrvYuudouTextX(
									_sSabunX );

						}

						//-----------------
						//Ｙ座標の誘導差値
						//-----------------
						String		 _sSabunY;
						{
							//Yの誘導値
							_sSabunY = String.format( "誘導値(Y)：%.3f", _dSubstY );
							m_pRefViewText.SetRealTimeSrvYuudouTextY(
									_sSabunY );
						}
					} else {
						//-----------------
						//Ｘ座標の誘導差値
						//-----------------
						String		 _sSabunX;
						{
							_sSabunX = String.format( "誘導値(X)：対象杭が存在しないため計算不可" );


							m_pRefViewText.SetRealTimeSrvYuudouTextX(
									_sSabunX );

						}

						//-----------------
						//Ｙ座標の誘導差値
						//-----------------
						String		 _sSabunY;
						{
							//Yの誘導値
							_sSabunY = String.format( "誘導値(Y)：対象杭が存在しないため計算不可" );
							m_pRefViewText.SetRealTimeSrvYuudouTextY(
									_sSabunY );
						}
					}

					//-----------
					//計測時間
					//-----------
					String			 _sDate;
					{
						// Shows the date string last stored on the point, so the label matches the
						// time the position was set.
						_sDate = String.format(
								"計測時刻：%s",
								m_pRefSrvPoint.GetDate() );

						m_pRefViewText.SetRealTimeSrvSrvDateText(
								_sDate );
					}

					//再描画を要求
					m_pRefMyModelViewerView.requestRender();
				}
				else {
				//--------
				//現時点のデータを入れる
				//--------
					double					 _dHA = 0.0;
					double					 _dVA = 0.0;
					double					 _dLen = 0.0;
					// _dHA, _dVA and _dLen are passed in as 0.0. The transform, label and redraw
					// happen only when the call returns true; on false the previous text stays on
					// screen.
					boolean					 _bRes = m_pRefKiSettingData.CalcSrvDataToPoint(
							m_pRefSrvPoint,
							_dHA, _dVA, _dLen );
					if( _bRes ) {

						boolean	 _bRevXY  = true;

						//座標変換
						m_pRefMainData.TransPointModelCategory(
								MyTimerTask.TRA_TGT,
								m_pRefSrvPoint.GetPosX(),
								m_pRefSrvPoint.GetPosY(),
								m_pRefSrvPoint.GetPosZ(),
								_bRevXY );

						//----------------
						//テキスト事項の表示
						//----------------
						//計測座標
						String			 _sXyz;
						{
							// As in the demo branch, the X label shows GetPosY() and the Y label
							// shows GetPosX().
							_sXyz = String.format(
									"【計測座標】X=%.3f Y=%.3f Z=%.3f",
									m_pRefSrvPoint.GetPosY(),
									m_pRefSrvPoint.GetPosX(),
									m_pRefSrvPoint.GetPosZ() );

							m_pRefViewText.SetRealTimeSrvSrvXyzText( _sXyz );
						}

						//再描画を要求
						m_pRefMyModelViewerView.requestRender();

					}
				}
			}
		} );
	}
}
