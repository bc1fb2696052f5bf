/*
 * Keeps an ordered list of CConfirmRec records read from a comma-separated text file, plus a
 * cursor that marks one record as the current one. ReadConfirmRecFile can clear the list first,
 * then turns each qualifying line into a new record appended in file order. It chooses a long
 * layout with judge columns or a short layout without them, and one of two axis orders. The Find*
 * methods search the list by base point name, index or process status. The SetFind* methods move
 * the cursor forward or backward to the next record whose status is neither 1 nor 3, wrapping at
 * the list ends; those moves compare records by reference.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The cursor is a plain reference kept beside the list, and ClearList and AddList leave it
 * untouched, so after a clear it can still refer to a record that is no longer in the list.
 */
public class CConfirmRecList {
//************************************************************************************
    //メンバ変数
	private ArrayList<CConfirmRec> m_pConfirmRecList;
	/**
	 * Cursor for the SetFind* methods, where null means no current record. FindNext and FindPrev
	 * compare it with ==, so an equal copy of a listed record does not count as being in the list.
	 */
	private CConfirmRec m_pRefCurrConfirmRec;

	/**
	 * Path given to the last ReadConfirmRecFile call; it is stored after the read attempt even
	 * when the file could not be opened.
	 */
	private String      m_sReadFileFullPath;

	//************************************************************************************
    //コンストラクタ
	public CConfirmRecList(){
		// Starts with an empty list, no current record and an empty path until the first read.
		m_pConfirmRecList = new ArrayList<>();
		m_pRefCurrConfirmRec = null;

		m_sReadFileFullPath = "";

	}

	//************************************************************************************
    //現在選択しているCConfirmRecのポインタを設定する
	public void SetRefCurrConfirmRec( CConfirmRec _v ) { m_pRefCurrConfirmRec = _v; }
	//現在選択しているCConfirmRecのポインタを取得する
	public CConfirmRec GetRefCurrConfirmRec() {return m_pRefCurrConfirmRec; }

	//*******************************************************************************
	// 最初の未処理の物を選択する
	//
	public boolean SetFindCurrRefConfirmRec() // 最初のポインタにセット
	{
		// 最初の未処理の物をセットする
		CConfirmRec _p = FindFirstUnthreatefKpListToConfirmRec();
		// With no eligible record the cursor is cleared as well, so no earlier cursor survives a
		// failed search, and false tells the caller nothing is pending.
		if (_p == null) {
			SetRefCurrConfirmRec(null);
			return false;
		}
		SetRefCurrConfirmRec( _p );
		return true;
	}

	//*******************************************************************************
	// 現在のポインターから次へセットする
	//
	public boolean SetFindNextCurrRefConfirmRec() // 次のポインタにセット
	{
		//次の未処理の物をセットする
		CConfirmRec _pp = GetRefCurrConfirmRec();
		// Searches forward from the current record with wrap-around; if the cursor is null or is
		// not in the list, the search yields null.
		CConfirmRec _p = FindNextUnthreatefKpListToConfirmRec(_pp);
		if (_p == null)
		{
			m_pRefCurrConfirmRec = null;
		}

		// The result, null included, becomes the cursor, and true is returned on every path, so
		// callers must test GetRefCurrConfirmRec() for null to learn whether a record was found.
		SetRefCurrConfirmRec( _p );

		return true;
	}

	//*******************************************************************************
	// 現在のポインターから前へセットする
	//
	public boolean SetFindPrevCurrRefConfirmRec() {
		//前の未処理の物をセットする
		CConfirmRec _pp = GetRefCurrConfirmRec();
		// Searches backward from the current record, wrapping to the last eligible record; a null
		// cursor or one not in the list yields null.
		CConfirmRec _p = FindPrevUnthreatefKpListToConfirmRec(_pp);
		if (_p == null)
		{
			m_pRefCurrConfirmRec = null;
		}

		// As with the forward move, the cursor becomes the result even when it is null, and true
		// is returned regardless.
		SetRefCurrConfirmRec( _p );;

		return true;
	}

	//************************************************************************************
    //配列の大きさの取得＆削除
	public int GetArrySize() {
			// A null list counts as size 0, which lets the loops below use GetArrySize() as their
			// bound without a separate check.
			return m_pConfirmRecList == null ? 0 : m_pConfirmRecList.size();
	}

	public boolean ClearList() {
		// Returns false only when there is no list; the cursor is not reset, so it may keep
		// referring to a removed record, and next or previous searches from it then return null.
		if (m_pConfirmRecList == null) return false;
		m_pConfirmRecList.clear();
		return true;
	}

	//************************************************************************************
    //ConfirmRecListにCConfirmRecを追加
	public boolean AddList( CConfirmRec _p ) {
		// Null records are refused with false. No duplicate check is made, so the same record
		// object can be added more than once.
		if( _p == null ) return false;
		// A missing list is recreated here, so adding a non-null record always succeeds.
		if( m_pConfirmRecList == null ) {
			m_pConfirmRecList = new ArrayList<>();
		}
		m_pConfirmRecList.add( _p );

		return true;
	}
	//************************************************************************************
	//配列番号からCConfirmRecのポインタを取得する
	public CConfirmRec GetArryToConfirmRec( int _i ) {
			// An empty list yields null for any index. Otherwise _i must lie in 0..size-1, or
			// ArrayList.get throws IndexOutOfBoundsException. Example: with 3 records, index 2
			// returns the last one and index 3 throws.
			if( m_pConfirmRecList == null || GetArrySize() == 0 ) return null;
			return m_pConfirmRecList.get( _i );
	}
	//************************************************************************************
	//基準点名にもとづく CConfirmRecへのポインタを得る
	public CConfirmRec FindKpListToConfirmRec( String _v )
	{
			// Linear scan in list order where the first record whose base point name matches _v
			// wins, so later records with the same name are never returned here.
			if (m_pConfirmRecList == null) return null;

			for( int i = 0 ; i < GetArrySize() ; i++ )
			{
				CConfirmRec _p = m_pConfirmRecList.get( i );
				if( _p == null ) continue;
				String _s = _p.GetBaseKPName ();
				// String.equals makes the match exact and case-sensitive: "P1" matches neither
				// "p1" nor " P1".
				if( _s.equals(_v) )
				{
					return _p;
				}
			}
			return null;
	}

	//************************************************************************************
	//基準点名にもとづく 配列アドレスを得る
	public int FindKpNameToConfirmRecAddress( String _v )
	{
			// Same scan as FindKpListToConfirmRec, but it returns the index, with -1 for no match
			// or no list. A non-negative result can be passed to GetArryToConfirmRec.
			if (m_pConfirmRecList == null) return -1;

			for( int i = 0 ; i < GetArrySize() ; i++ )
			{
				CConfirmRec _p = m_pConfirmRecList.get( i );
				if (_p == null) continue;
				String _s =_p.GetBaseKPName();
				if (_s.equals(_v))
				{
					return i;
				}
			}
			return -1;
	}

	//************************************************************************************
	// 全ての点名から未処理先頭の CConfirmRecへのポインタを得る
	public CConfirmRec FindFirstUnthreatefKpListToConfirmRec()
	{
			// A record is eligible when its status is neither 3 nor 1, and this returns the
			// eligible record with the lowest index. Example: statuses [3, 1, 0, 2] give the
			// record at index 2.
			if (m_pConfirmRecList == null) return null;
			//最初から処理済みか追加削除（変更）されていない物を
			for( int i = 0 ; i < GetArrySize() ; i++ )
			{
				CConfirmRec _p = m_pConfirmRecList.get( i );
				if (_p == null) continue;
				if (_p.GetProcessStatus() == 3 ||
					_p.GetProcessStatus() == 1)
					{
						//処理済み内と現在作業のフラグがあるとダメ
						continue;
					}
					return _p;
			}
		return null;
	}

	//************************************************************************************
	// 全ての点名から未処理の反対先頭の CConfirmRecへのポインタを得る
	public CConfirmRec FindReverseFirstUnthreatefKpListToConfirmRec()
	{
			// Mirror of FindFirstUnthreatefKpListToConfirmRec that returns the eligible record
			// with the highest index. Example: statuses [0, 2, 3] give index 1.
			if (m_pConfirmRecList == null) return null;
			//後ろから処理済みか追加削除（変更）されていない物を
			int _iSize = GetArrySize();
			if (_iSize > 0)
			{
				// i runs from size down to 1 and the element read is i - 1, which covers indexes
				// size-1 down to 0 without going out of range.
				for (int i = _iSize ; i > 0 ; i--)
				{
					CConfirmRec _p = m_pConfirmRecList.get( i - 1 );
					if (_p == null) continue;
					if (_p.GetProcessStatus() == 3 ||
					_p.GetProcessStatus() == 1 )
					{
						//処理済み内と現在作業のフラグがあるとダメ
						continue;
					}
					return _p;
				}
			}
		return null;
	}

	//************************************************************************************
	// 現在の点名から前の未処理の CConfirmRecへのポインタを得る
	public CConfirmRec FindPrevUnthreatefKpListToConfirmRec( CConfirmRec _v )
	{
			// Returns null when _v is null, because _bMyFind can only become true when a listed
			// record is the very object _v.
			if (m_pConfirmRecList == null) return null;
			boolean _bMyFind = false;
			//後ろから処理済みか追加削除（変更）されていない物を
			int _iSize = GetArrySize();
			if (_iSize > 0)
			{
				//KPLIST一番後ろから一番前まで
				for (int i = _iSize ; i > 0 ; i--){
					// Walking from the back, records after _v in list order are passed over until
					// _v is met; from then on the first eligible record found is the nearest
					// earlier one.
					CConfirmRec _p = m_pConfirmRecList.get( i - 1 );
					if (_p == null) continue;
					//現在の位置まで
					if (_v != null)
					{
						// Reference comparison: only the very object held as the cursor counts as
						// the current position.
						if (_p == _v)
						{
							_bMyFind = true;
						}
						//現在のポインター以下の物を処理する
						else if(_bMyFind)//上で入っているから
						{
							//処理済みと追加・編集を除く
							if (_p.GetProcessStatus() == 3 ||
								_p.GetProcessStatus() == 1)
								{
									continue;
								}
								return _p;
						}
					}
				}
				// _v was found but nothing eligible lies before it, so the search wraps to the
				// last eligible record, which may be _v itself. Example with A=0, B=3, C=0: for _v
				// = A nothing precedes A, so C is returned; for _v = C, B is skipped and A is
				// returned.
				if (_bMyFind)//上のループ終わりに再度そのポインタが居た時
				{
					//現在の位置を越えたなら最初から
					CConfirmRec _pr = FindReverseFirstUnthreatefKpListToConfirmRec();
					if (_pr != null) return _pr;
				}
			}
		// Also reached when _v is not in the list, when the list is empty, or when no record at
		// all is eligible.
		return null;
	}

	//************************************************************************************
	//現在の点名から次の未処理の CConfirmRecへのポインタを得る
	public CConfirmRec FindNextUnthreatefKpListToConfirmRec( CConfirmRec _v )
	{
			// Forward counterpart of FindPrevUnthreatefKpListToConfirmRec: a null _v or a _v
			// absent from the list gives null.
			if (m_pConfirmRecList== null) return null;
			boolean _bMyFind = false;
			//前から処理済みか追加削除（変更）されていない物を
			for( int i = 0 ; i < GetArrySize() ; i++ )
			{
				CConfirmRec _p = m_pConfirmRecList.get( i );
				if (_p == null) continue;

				//現在の位置を越えるまで
				if (_v != null)
				{
					// Records before _v are ignored; once _v is met, the first eligible later
					// record is returned.
					if (_p == _v)
					{
						_bMyFind = true;
					}
					//現在のポインター以降の物を処理する
					else if(_bMyFind)//上で入っているから
					{
						//処理済みと追加・編集を除く
						if (_p.GetProcessStatus() == 3 ||
							_p.GetProcessStatus() == 1 )
							{
								continue;
							}
							return _p;
					}
				}
			}
			// Nothing eligible lies after _v, so the search restarts at index 0 and may return _v
			// itself or an earlier record. Example with A=0, B=3, C=0: for _v = C the result is A;
			// for _v = A, B is skipped and C is returned; a list holding only an eligible A gives
			// A again.
			if(_bMyFind){
				//現在の位置を越えたなら最初から
				CConfirmRec _pr = FindFirstUnthreatefKpListToConfirmRec();
				if (_pr != null) return _pr;
			}
		return null;
	}

	//************************************************************************************
	//処理状況を取得した件数
	public int CountProcessKpListToConfirmRec( int _v )
	{
			// Counts records whose status equals _v exactly, so the count is 0 with no list or no
			// match. Example: statuses [0, 3, 0, 1] and _v = 0 give 2.
			if(m_pConfirmRecList == null) return 0;

			int _iCount = 0;
			for( int i = 0 ; i < GetArrySize() ; i++ )
			{
				CConfirmRec _p = m_pConfirmRecList.get( i );
				if (_p == null) continue;
				if (_p.GetProcessStatus() == _v)
				{
					_iCount++;
				}
			}
		return _iCount;
	}

	//************************************************************************************
	//ConfirmRec 点毎の計測記録を読み込む

	public boolean ReadConfirmRecFile( String _sReadFile,  boolean _bClear, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16  )
	{
			// Clearing is optional: with _bClear false the new records are appended after those
			// already loaded. The cursor is not touched either way.
			if(_bClear) ClearList();

			BufferedReader brInputFile = null;

			try{
		            // A missing file throws FileNotFoundException here, which is caught below
		            // before any record is added.
		            FileInputStream fIStream = new FileInputStream(_sReadFile);
		            InputStreamReader _InputStreamReader;
		            // Shift-JIS decoding when requested; otherwise the platform default charset is
		            // used, which can decode the same bytes differently.
		            if (_bSjisInput) {
		                    _InputStreamReader = new InputStreamReader(fIStream, "Shift-JIS");
		            }
		            else {
		                    _InputStreamReader = new InputStreamReader(fIStream);
		            }
		            brInputFile = new BufferedReader(_InputStreamReader);
					boolean _bPointTgt = false;
			        int _iLine = 0;
					String sFileDataText;

					// _bPointTgt is not changed inside the loop, so reading stops only at end of
					// file or on an exception.
					while (!_bPointTgt && (sFileDataText = brInputFile.readLine()) != null)
		            {
		                _iLine++;
                        //読み込み
		                sFileDataText = sFileDataText.trim();
		                //空行は飛ばす
		                if (sFileDataText.isEmpty()) continue;
		                // The trim only affects the ends of the whole line, so spaces around inner
		                // fields survive into the record strings: "P1, 10.5,..." stores " 10.5" as
		                // the second field.
		                boolean _bNewSai = false;
		                //条件から分ける
		                String[] data = sFileDataText.split(",", -1);

		                // split with limit -1 keeps trailing empty strings, so an empty note or
		                // date still counts as a field: "a,b,,," gives 5 fields. Rows with fewer
		                // than the short layout's 43 fields are skipped without a message.
		                if (data.length >= 43)
		                {

	                        _bNewSai = true;
		                    if( data.length < 10 ) _bNewSai = false;
		                    // Net rule: the long layout is used only with 44 or more fields, and
		                    // the < 10 test is already covered by this one. The long layout reads
		                    // data[0]..data[51], so it needs 52 fields. Rows with 43 fields take
		                    // the short layout, which reads up to data[42].
		                    if( data.length < 44 ) _bNewSai = false;

							//ヘッダー行はハンドリングしない
							if( _iLine == 1 ) {

									// A header is recognised only by these two exact first-field
									// texts. A header with fewer than 43 fields never gets here,
									// because the length test already drops it.
									String _sHeaderChk = data[ 0 ];
									if( _sHeaderChk.equals("Point情報") || _sHeaderChk.equals("器械点名") ) continue;
							}

							int idata = data.length;//項目数を記録しておきましょ

		                    //CConfirmRecListにCConfirmRecを追加
		                    CConfirmRec _p = new CConfirmRec();
		                    // The record is appended before its fields are filled; the list holds
		                    // the same object, so the assignments below show up in the list entry.
		                    AddList(_p);
		                    // Long layout: every difference column is followed by a judge column,
		                    // which shifts each later section compared with the short layout.
		                    if( _bNewSai )
		                    {
		                        // _bNewCoordRevNo16 sets the column order of the horizontal pair,
		                        // with Y before X when true and X before Y when false, while Z
		                        // stays third either way. So data[1] goes to KI_PosY when true and
		                        // to KI_PosX when false.
		                        if( _bNewCoordRevNo16 )
		                        {
	                           		 // id is set to 0 for every record read, whatever the file
	                           		 // holds.
	                           		 _p.id = 0;
	                           		 _p.m_stxt_confrec_KI_PointName		= data[0];

	                           		 _p.m_stxt_confrec_KI_PosY			= data[1];
	                           		 _p.m_stxt_confrec_KI_PosX			= data[2];
									 _p.m_stxt_confrec_KI_PosZ			= data[3];

									 _p.m_stxt_confrec_BaseKPName 		= data[4];//基準点名

		                    	     _p.m_stxt_confrec_BaseKP_PosY 		= data[5]; // 基準点座標Y
		                    	     _p.m_stxt_confrec_BaseKP_PosX 		= data[6]; // 基準点座標X
		                    	     _p.m_stxt_confrec_BaseKP_PosZ 		= data[7]; // 基準点座標Z

		                    	     // The two offset sets are interleaved by axis: columns 8 and
		                    	     // 9 hold set 1 and set 2 of the first axis, 10 and 11 the
		                    	     // second axis, and 12 and 13 the Z axis.
		                    	     _p.m_stxt_confrec_BaseKP_Zure1Y 		= data[8];	// Zure1 Y
		                    	     _p.m_stxt_confrec_BaseKP_Zure1X 		= data[10]; // Zure1 X
		                    	     _p.m_stxt_confrec_BaseKP_Zure1Z 		= data[12]; // Zure1 Z
		                    	     _p.m_stxt_confrec_BaseKP_Zure2Y 		= data[9];	// Zure2 Y
		                    	     _p.m_stxt_confrec_BaseKP_Zure2X 		= data[11]; // Zure2 X
		                    	     _p.m_stxt_confrec_BaseKP_Zure2Z 		= data[13]; // Zure2 Z
		                        } else {
		                    	     _p.id = 0;

		                    	     _p.m_stxt_confrec_KI_PointName		= data[0];
		                    	     _p.m_stxt_confrec_KI_PosX 			= data[1];
		                    	     _p.m_stxt_confrec_KI_PosY 			= data[2];
		                    	     _p.m_stxt_confrec_KI_PosZ 			= data[3];

		                    	     _p.m_stxt_confrec_BaseKPName 		= data[4];//基準点名

		                    	     _p.m_stxt_confrec_BaseKP_PosX 		= data[5];
		                    	     _p.m_stxt_confrec_BaseKP_PosY 		= data[6];
		                    	     _p.m_stxt_confrec_BaseKP_PosZ 		= data[7];

		                    	     _p.m_stxt_confrec_BaseKP_Zure1X 		= data[8];
		                    	     _p.m_stxt_confrec_BaseKP_Zure1Y 		= data[10];
		                    	     _p.m_stxt_confrec_BaseKP_Zure1Z 		= data[12];
		                    	     _p.m_stxt_confrec_BaseKP_Zure2X 		= data[9];
		                    	     _p.m_stxt_confrec_BaseKP_Zure2Y 		= data[11];
		                    	     _p.m_stxt_confrec_BaseKP_Zure2Z 		= data[13];

		                        }

		                        // Columns 14 to 25 hold three result values, then difference and
		                        // judge pairs at 17 to 22, then three offsets at 23 to 25.
		                        if( _bNewCoordRevNo16 )
		                        {

		                			_p.m_stxt_confrec_Sin_ResY			= data[14];
									_p.m_stxt_confrec_Sin_ResX			= data[15];
									_p.m_stxt_confrec_Sin_ResZ			= data[16];

									_p.m_stxt_confrec_Sin_SaiY 		= data[17];

									_p.m_sJudgeSin_SaiY 		= data[18];//OK
			                        // A judge flag becomes true only for the exact text OK. Any
			                        // other value, such as an empty field, lowercase ok, or OK
			                        // with surrounding spaces, gives false.
			                        if( "OK".equals(_p.m_sJudgeSin_SaiY) ) _p.m_bJudgeSin_SaiY = true;
			                        else _p.m_bJudgeSin_SaiY = false;
	                        	    _p.m_stxt_confrec_Sin_SaiX 		= data[19]; // 差X（mm）

	                        	    _p.m_sJudgeSin_SaiX 		= data[20];
			                        if( "OK".equals(_p.m_sJudgeSin_SaiX) ) _p.m_bJudgeSin_SaiX = true;
			                        else _p.m_bJudgeSin_SaiX = false;
	                        	    _p.m_stxt_confrec_Sin_SaiZ 		= data[21]; // 差Z（mm）

		                        	_p.m_sJudgeSin_SaiZ 		= data[22];
			                        if( "OK".equals(_p.m_sJudgeSin_SaiZ) ) _p.m_bJudgeSin_SaiZ = true;
			                        else _p.m_bJudgeSin_SaiZ = false;

                	        	    _p.m_stxt_confrec_Sin_OffSetY 		= data[23];
			                        _p.m_stxt_confrec_Sin_OffSetX 		= data[24];
									_p.m_stxt_confrec_Sin_OffSetZ 		= data[25];

		                        } else {

			                        _p.m_stxt_confrec_Sin_ResX 		= data[14];
									_p.m_stxt_confrec_Sin_ResY 		= data[15];
									_p.m_stxt_confrec_Sin_ResZ 		= data[16];

									_p.m_stxt_confrec_Sin_SaiX 	    = data[17];

			                        _p.m_sJudgeSin_SaiX			= data[18];
			                        if( "OK".equals(_p.m_sJudgeSin_SaiX) ) _p.m_bJudgeSin_SaiX = true;
			                        else _p.m_bJudgeSin_SaiX = false;
									_p.m_stxt_confrec_Sin_SaiY					= data[19];

									_p.m_sJudgeSin_SaiY					= data[20];
			                        if( "OK".equals(_p.m_sJudgeSin_SaiY) ) _p.m_bJudgeSin_SaiY = true;
			                        else _p.m_bJudgeSin_SaiY = false;
			                        _p.m_stxt_confrec_Sin_SaiZ					= data[21];

			                        _p.m_sJudgeSin_SaiZ					= data[22];
			                        if( "OK".equals(_p.m_sJudgeSin_SaiZ) ) _p.m_bJudgeSin_SaiZ = true;
			                        else _p.m_bJudgeSin_SaiZ = false;

			                        _p.m_stxt_confrec_Sin_OffSetX					= data[23];
									_p.m_stxt_confrec_Sin_OffSetY					= data[24];
									_p.m_stxt_confrec_Sin_OffSetZ					= data[25];
		                        }


		                        // Columns 26 to 37 repeat the 12-column pattern of the previous
		                        // section for the KP values.
		                        if( _bNewCoordRevNo16 )
		                        {

                        	        _p.m_stxt_confrec_KP_ResY 					= data[26];
                	                _p.m_stxt_confrec_KP_ResX 					  	= data[27];
									_p.m_stxt_confrec_KP_ResZ 			    	= data[28];

	                                _p.m_stxt_confrec_KP_SaiY 					= data[29];
		                            _p.m_sJudgeKP_SaiY					= data[30];
		                            if( "OK".equals(_p.m_sJudgeKP_SaiY) ) _p.m_bJudgeKP_SaiY = true;
		                            else _p.m_bJudgeKP_SaiY = false;// 差Y（mm）

	                	            _p.m_stxt_confrec_KP_SaiX 					= data[31];
		                            _p.m_sJudgeKP_SaiX 					= data[32];
		                            if( "OK".equals(_p.m_sJudgeKP_SaiX) ) _p.m_bJudgeKP_SaiX = true;
		                            else _p.m_bJudgeKP_SaiX = false;// 差X（mm）

	                        	    _p.m_stxt_confrec_KP_SaiZ 					    = data[33];
		                            _p.m_sJudgeKP_SaiZ 					= data[34];
		                            if( "OK".equals(_p.m_sJudgeKP_SaiZ) ) _p.m_bJudgeKP_SaiZ = true;
		                            else _p.m_bJudgeKP_SaiZ = false;// 差Z（mm）

	                        	    _p.m_stxt_confrec_KP_OffSetY 				        =  data[35]; // X+Off（mm）
			                        _p.m_stxt_confrec_KP_OffSetX 					= data[36]; // X+Off（mm）
									_p.m_stxt_confrec_KP_OffSetZ 				    =  data[37]; // X+Off（mm）

		                        } else {

                        	    	_p.m_stxt_confrec_KP_ResX 					= data[26];
                	                _p.m_stxt_confrec_KP_ResY 					= data[27];
									_p.m_stxt_confrec_KP_ResZ 			    	= data[28];

	                                _p.m_stxt_confrec_KP_SaiX 					= data[29];
		                            _p.m_sJudgeKP_SaiX 				= data[30];
		                            if( "OK".equals(_p.m_sJudgeKP_SaiX) ) _p.m_bJudgeKP_SaiX = true;
		                            else _p.m_bJudgeKP_SaiX = false;// 差X（mm）

	                        	    _p.m_stxt_confrec_KP_SaiY 					    = data[31];
		                            _p.m_sJudgeKP_SaiY 				= data[32];
		                            if( "OK".equals(_p.m_sJudgeKP_SaiY) ) _p.m_bJudgeKP_SaiY = true;
		                            else _p.m_bJudgeKP_SaiY = false;// 差Y（mm）

	                        	    _p.m_stxt_confrec_KP_SaiZ 					    = data[33];
		                            _p.m_sJudgeKP_SaiZ 				= data[34];
		                            if( "OK".equals(_p.m_sJudgeKP_SaiZ) ) _p.m_bJudgeKP_SaiZ = true;
		                            else _p.m_bJudgeKP_SaiZ = false;// 差Z（mm）

		                            _p.m_stxt_confrec_KP_OffSetX 			    = data[35]; // X+Off（mm）
		                        	_p.m_stxt_confrec_KP_OffSetY 				= data[36]; // X+Off（mm）
			                        _p.m_stxt_confrec_KP_OffSetZ 			    = data[37]; // X+Off（mm）

		                        }

		                        // Columns 38 to 49 repeat the same pattern for the Conf values, in
		                        // the axis order chosen by _bNewCoordRevNo16.
		                        if( _bNewCoordRevNo16 )
		                        {

                                	_p.m_stxt_confrec_Conf_ResY 					= data[38];
			                        _p.m_stxt_confrec_Conf_ResX 					= data[39];
									_p.m_stxt_confrec_Conf_ResZ 		     		= data[40];

	                        	    _p.m_stxt_confrec_Conf_SaiY 					= data[41];
		                            _p.m_sJudgeConf_SaiY 					= data[42];
		                            if( "OK".equals(_p.m_sJudgeConf_SaiY) ) _p.m_bJudgeConf_SaiY = true;
		                            else _p.m_bJudgeConf_SaiY = false;// 差Y（mm）

	                	            _p.m_stxt_confrec_Conf_SaiX 					    = data[43];
		                            _p.m_sJudgeConf_SaiX 					    = data[44];
		                            if( "OK".equals(_p.m_sJudgeConf_SaiX) ) _p.m_bJudgeConf_SaiX = true;
		                            else _p.m_bJudgeConf_SaiX = false;// 差X（mm）

	                        	    _p.m_stxt_confrec_Conf_SaiZ 						= data[45];
		                            _p.m_sJudgeConf_SaiZ  					= data[46];
		                            if( "OK".equals(_p.m_sJudgeConf_SaiZ) ) _p.m_bJudgeConf_SaiZ = true;
		                            else _p.m_bJudgeConf_SaiZ = false;// 差Z（mm）

	                        	    _p.m_stxt_confrec_Conf_OffSetY 				    = data[47];
			                        _p.m_stxt_confrec_Conf_OffSetX 					= data[48];
									_p.m_stxt_confrec_Conf_OffSetZ 				    = data[49];

		                        } else {

                                	_p.m_stxt_confrec_Conf_ResX 					    = data[38];
			                        _p.m_stxt_confrec_Conf_ResY 					    = data[39];
									_p.m_stxt_confrec_Conf_ResZ 		     			= data[40];

	                        	    _p.m_stxt_confrec_Conf_SaiX 					    = data[41];
		                            _p.m_sJudgeConf_SaiX 					    = data[42];
		                            if( "OK".equals(_p.m_sJudgeConf_SaiX) ) _p.m_bJudgeConf_SaiX = true;
		                            else _p.m_bJudgeConf_SaiX = false;// 差X（mm）

	                	            _p.m_stxt_confrec_Conf_SaiY 					= data[43];
		                            _p.m_sJudgeConf_SaiY 					= data[44];
		                            if( "OK".equals(_p.m_sJudgeConf_SaiY) ) _p.m_bJudgeConf_SaiY = true;
		                            else _p.m_bJudgeConf_SaiY = false;// 差Y（mm）

	                        	    _p.m_stxt_confrec_Conf_SaiZ 						= data[45];
		                            _p.m_sJudgeConf_SaiZ  					= data[46];
		                            if( "OK".equals(_p.m_sJudgeConf_SaiZ) ) _p.m_bJudgeConf_SaiZ = true;
		                            else _p.m_bJudgeConf_SaiZ = false;// 差Z（mm）

		                            _p.m_stxt_confrec_Conf_OffSetX 				    = data[47]; // X+Off（mm）
		                        	_p.m_stxt_confrec_Conf_OffSetY 				= data[48]; // X+Off（mm）
			                        _p.m_stxt_confrec_Conf_OffSetZ 				    = data[49]; // X+Off（mm）

		                        }

		                        // Note and date come last in this layout, at columns 50 and 51.
		                        _p.m_stxt_confrec_Note 					 = data[50];//メモ
		                        _p.m_stxt_confrec_Date					 = data[51];//日付

	                            // The process value starts at 0 for every record read, in both
	                            // layouts.
	                            _p.m_iProcess = 0;

		                      } else {//旧座標値の場合

		                       // Short layout: it has no judge columns, so each later section is
		                       // nine columns wide, and the judge strings and flags are not
		                       // assigned on this path.
		                       _p.id = 0;

		                       //Point情報
		                       if( _bNewCoordRevNo16 )
		                       {
									 // Columns 0 to 3 here and columns 4 to 13 in the block below
									 // match the long layout exactly; the two layouts differ only
									 // from column 14 on.
									 _p.m_stxt_confrec_KI_PointName			= data[0];
	                           		 //Y:
		                        	 _p.m_stxt_confrec_KI_PosY 					= data[1];
		                             //X:
		                        	 _p.m_stxt_confrec_KI_PosX 				    = data[2];
									 //Z:
		                        	 _p.m_stxt_confrec_KI_PosZ 			  		= data[3];

		                        } else {
		                    	     _p.m_stxt_confrec_KI_PointName				= data[0];

									  //X:
		                               _p.m_stxt_confrec_KI_PosX 					= data[1];
		                        	  //y:
		                        	 _p.m_stxt_confrec_KI_PosY 					= data[2];
		                             //Z:
		                        	 _p.m_stxt_confrec_KI_PosZ 						= data[3];

		                        }

		                       and1:
		                       {
			                       //基準点
			                       if( _bNewCoordRevNo16 )
			                       {
			                        		 _p.m_stxt_confrec_BaseKPName 		= data[4];//基準点名
			                                 //Y:
			                                 _p.m_stxt_confrec_BaseKP_PosY 		= data[5];
			                                 //X:
			                                 _p.m_stxt_confrec_BaseKP_PosX 		= data[6];
			                                 //Z:
			                                 _p.m_stxt_confrec_BaseKP_PosZ 		= data[7];

			                                 //ずれ1Y
			                                 _p.m_stxt_confrec_BaseKP_Zure1Y 		= data[8];
			                                 //ずれ1X
			                                 _p.m_stxt_confrec_BaseKP_Zure1X 		= data[10];
			                                 //ずれ1Z
			                                 _p.m_stxt_confrec_BaseKP_Zure1Z 		= data[12];
			                                 //ずれ2Y
			                                 _p.m_stxt_confrec_BaseKP_Zure2Y 		= data[9];
			                                 //ずれ2X
			                                 _p.m_stxt_confrec_BaseKP_Zure2X 		= data[11];
			                                 //ずれ2Z
			                                 _p.m_stxt_confrec_BaseKP_Zure2Z 		= data[13];
			                        } else {
			                        		 _p.m_stxt_confrec_BaseKPName 		= data[4];//基準点名

			                                 _p.m_stxt_confrec_BaseKP_PosX 		= data[5];
			                                 _p.m_stxt_confrec_BaseKP_PosY 		= data[6];
			                                 _p.m_stxt_confrec_BaseKP_PosZ 		= data[7];

			                                 _p.m_stxt_confrec_BaseKP_Zure1X 		= data[8];
			                                 _p.m_stxt_confrec_BaseKP_Zure1Y 		= data[10];
			                                 _p.m_stxt_confrec_BaseKP_Zure1Z 		= data[12];
			                                 _p.m_stxt_confrec_BaseKP_Zure2X 		= data[9];
			                                 _p.m_stxt_confrec_BaseKP_Zure2Y 		= data[11];
			                                 _p.m_stxt_confrec_BaseKP_Zure2Z 		= data[13];

			                        }

		                       }

		                       // Columns 14 to 22 hold three results, three differences and three
		                       // offsets, in the axis order chosen by _bNewCoordRevNo16.
		                       and2:
		                       {
		                    	   //器械点
			                       if( _bNewCoordRevNo16 )
			                       {
                                    	   //Y:
                                           _p.m_stxt_confrec_Sin_ResY			= data[14];
                                           //X:
                                           _p.m_stxt_confrec_Sin_ResX			= data[15];
                                           //Z:
                                           _p.m_stxt_confrec_Sin_ResZ			= data[16];
                                           //差Y（mm）
            	                           _p.m_stxt_confrec_Sin_SaiY 			= data[17];
								           //差X（mm）
			                       	       _p.m_stxt_confrec_Sin_SaiX 		    = data[18];
			                               //差Z（mm）
			                        	   _p.m_stxt_confrec_Sin_SaiZ 			= data[19];
									       //X+Off（mm）
			                        	   _p.m_stxt_confrec_Sin_OffSetY 		    		= data[20];
			                               _p.m_stxt_confrec_Sin_OffSetX 		    		= data[21];
				                           _p.m_stxt_confrec_Sin_OffSetZ 		    		= data[22];

				                   } else {
					                   //X:
				            	       _p.m_stxt_confrec_Sin_ResX 			= data[14];
					                   //Y:
				                       _p.m_stxt_confrec_Sin_ResY 		= data[15];
			                           //Z:
									   _p.m_stxt_confrec_Sin_ResZ 			= data[16];

						               //差X（mm）
			                       	   _p.m_stxt_confrec_Sin_SaiX 	    = data[17];
									   //差Y（mm）
			                           _p.m_stxt_confrec_Sin_SaiY					= data[18];
				                       //差Z（mm）
				                       _p.m_stxt_confrec_Sin_SaiZ					= data[19];
		       						   //X+Off（mm）
				                       _p.m_stxt_confrec_Sin_OffSetX					= data[20];
		    						   _p.m_stxt_confrec_Sin_OffSetY					= data[21];
				   					   _p.m_stxt_confrec_Sin_OffSetZ					= data[22];

			                       }

		                       }

		                       // Columns 23 to 31 hold the KP values in the same nine-column
		                       // pattern.
		                       and3:
		                       {
		                    	   //基準点
			                       if( _bNewCoordRevNo16 )
			                       {
			                    	   		//Y:
									        _p.m_stxt_confrec_KP_ResY 				= data[23];
									        //X:
				                            _p.m_stxt_confrec_KP_ResX 				= data[24];
										    //Z:
				                        	_p.m_stxt_confrec_KP_ResZ 				= data[25];

				                        	//差Y（mm）
				                            _p.m_stxt_confrec_KP_SaiY 				= data[26];
										    //差X（mm）
			                        	    _p.m_stxt_confrec_KP_SaiX 				= data[27];
										    //差Z（mm）
				                        	_p.m_stxt_confrec_KP_SaiZ 				= data[28];

				                        	//基準点：X+Off（mm）
								        	//Y:
					                       _p.m_stxt_confrec_KP_OffSetY 		= data[29];
					                       //X:
					                       _p.m_stxt_confrec_KP_OffSetX 		= data[30];
								           //Z:
					                       _p.m_stxt_confrec_KP_OffSetZ 		= data[31];

				                   } else {
			                    	    //X:
				                        _p.m_stxt_confrec_KP_ResX 		= data[23];
										//Y:
									    _p.m_stxt_confrec_KP_ResY 		= data[24];
										//Z:
									    _p.m_stxt_confrec_KP_ResZ 		= data[25];

	                               //差X（mm）
				                       _p.m_stxt_confrec_KP_SaiX 		= data[26];

				                   //差Y（mm）
				                   _p.m_stxt_confrec_KP_SaiY 	= data[27];

				                   //差Z（mm）
				                   _p.m_stxt_confrec_KP_SaiZ 	= data[28];

			                   	   //基準点：X+Off（mm）
									//X:
				                   _p.m_stxt_confrec_KP_OffSetX 	                    = data[29];
					               //Y:
			                       _p.m_stxt_confrec_KP_OffSetY 				          = data[30];
		   	                       //Z:
				                    _p.m_stxt_confrec_KP_OffSetZ 			    = data[31];

			                       }
		                       }

		                       // Columns 32 to 40 hold the Conf values in the same nine-column
		                       // pattern.
		                       and4:
		                       {
									//割り振り座標系
		                    	   if( _bNewCoordRevNo16 )
			                       {
		                    		 	//Y:
									    _p.m_stxt_confrec_Conf_ResY 	= data[32];
									    //X:
		                        	    _p.m_stxt_confrec_Conf_ResX 	= data[33];
									    //Z:
				                        _p.m_stxt_confrec_Conf_ResZ 	= data[34];

				                        //差Y（mm）
			                        	_p.m_stxt_confrec_Conf_SaiY 	= data[35];
				                        //差X（mm）
				                        _p.m_stxt_confrec_Conf_SaiX 	 = data[36];
				                        //差Z（mm）
				                        _p.m_stxt_confrec_Conf_SaiZ 	= data[37];
			                            //X+Off（mm）
			                            //Y:
								        _p.m_stxt_confrec_Conf_OffSetY 	= data[38];
				                        //X:
			                        	_p.m_stxt_confrec_Conf_OffSetX 	= data[39];
										//Z:
				                        _p.m_stxt_confrec_Conf_OffSetZ 	= data[40];

			                       } else {
				                	    //X:
					                    _p.m_stxt_confrec_Conf_ResX 	= data[32];
				                        //Y:
					                   	_p.m_stxt_confrec_Conf_ResY 	= data[33];
										//Z:
				                        _p.m_stxt_confrec_Conf_ResZ 	= data[34];

					                   //差X（mm）
			                           _p.m_stxt_confrec_Conf_SaiX 		= data[35];

				                   //差Y（mm）
			                       _p.m_stxt_confrec_Conf_SaiY 		= data[36];

			                       //差Z（mm）
		                           _p.m_stxt_confrec_Conf_SaiZ 	= data[37];

				                  //X+Off（mm）
									//X:
								   _p.m_stxt_confrec_Conf_OffSetX 	= data[38];
									//Y:
			                       _p.m_stxt_confrec_Conf_OffSetY 	= data[39];
				                   //Z:
			                       _p.m_stxt_confrec_Conf_OffSetZ 	= data[40];

				                   }

		                       }

		                       // Note and date at columns 41 and 42, the last columns this layout
		                       // reads.
		                       _p.m_stxt_confrec_Note 	= data[41];//メモ
		                       _p.m_stxt_confrec_Date	= data[42];//日付

	                           _p.m_iProcess = 0;

		                      }

                		}
		            }
					// Closing the BufferedReader also closes the wrapped InputStreamReader and
					// FileInputStream.
					if (brInputFile != null){
							brInputFile.close();
					}
			}
		    catch (FileNotFoundException e){
		            // A missing file is reported on the error stream; the method still returns
		            // true, and the list stays as it was after the optional clear.
		            System.err.println("ConfirmRec ファイルが見つかりません。");
			}
            catch (IOException e) {
                // Other read errors, including an unsupported charset name, are printed to
                // standard output; records added before the error stay in the list.
                System.out.println(e);
            }

			  //読み込み完了
			  m_sReadFileFullPath = _sReadFile;

		// Returns true on every path that reaches here, so the result does not show whether
		// anything was read; compare GetArrySize() before and after the call to see how many
		// records were added.
		return true;
	}

	public boolean WriteConfirmRecFile( String _s  )
	{

		return true;
	}

}
