/*
 * Keeps an ordered list of CKiRegistPoint records loaded from a comma-separated file, plus a
 * current-point cursor that visits only records whose process status is neither 1 nor 3.
 * ReadKiPointFile fills the list, optionally clearing it first. The Find* methods search the list
 * by name, by status, or by position relative to a given record. The SetFind* methods move the
 * cursor using those searches, wrapping around at either end. After a reload that clears the list,
 * the old cursor matches no list element, so SetFindNext/Prev yield no point until
 * SetFindCurrRefKiPoint sets the cursor again.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CKiRegistPointList {
	/**
	 * Points in file order. Null entries are tolerated and skipped by every search, and AddList
	 * rebuilds the list if it is ever null.
	 */
	private ArrayList<CKiRegistPoint> m_pKiList = new ArrayList<CKiRegistPoint>();
	/**
	 * Cursor into m_pKiList. It normally holds the same object as a list element rather than a
	 * copy, which is why the Next/Prev searches can find it by identity (==).
	 */
	private CKiRegistPoint		m_pRefCurrKiPoint = null;
	/**
	 * Records the path given to the last ReadKiPointFile call that got past opening the file,
	 * including when the file was missing.
	 */
	private String				m_sReadFileFullPath = "";
	
	public void SetRefCurrKiPoint( CKiRegistPoint _v )
	{
		m_pRefCurrKiPoint = _v;
	}
	public CKiRegistPoint GetRefCurrKiPoint( )
	{
		return( m_pRefCurrKiPoint );
	}
	
	//カレントを入れなおす
	public boolean SetFindCurrRefKiPoint( )
	{
		//先頭から検索
		CKiRegistPoint _p = FindFirstUnthreatefKiListToKiPoint( );
		// With an empty list, or no point whose status is other than 1 or 3, the cursor is cleared
		// and false is returned.
		if( _p == null ) {
			SetRefCurrKiPoint( null );
			return( false );
		}
		SetRefCurrKiPoint( _p );
		return( true );
	}
	
	//次を探す
	public boolean SetFindNextCurrRefKiPoint( )
	{
		//現在を検索
		CKiRegistPoint _pp = GetRefCurrKiPoint( );
		// The search starts just after the current point and wraps to the front. If the current
		// point is null or no longer in the list, nothing is found and the cursor becomes null.
		CKiRegistPoint _p = FindNextUnthreatefKiListToKiPoint( _pp );
		//次が無ければカレントをクリア
		if( _p == null )
		{
			m_pRefCurrKiPoint = null;
		}
		SetRefCurrKiPoint( _p );
		return( _p != null );
	}
	
	//カレントの前を探す
	public boolean SetFindPrevCurrRefKiPoint( )
	{
		//現在を検索
		CKiRegistPoint _pp = GetRefCurrKiPoint( );
		// Mirrors the next-step but walks backward, wrapping from the front to the last
		// unprocessed point.
		CKiRegistPoint _p = FindPrevUnthreatefKiListToKiPoint( _pp );
		//前が無ければ
		if( _p == null )
		{
			m_pRefCurrKiPoint = null;
		}
		SetRefCurrKiPoint( _p );
		// The result is true whether or not a point was found, so a null GetRefCurrKiPoint
		// afterwards is the only sign that none was.
		return( true );
	}

	//カレントにコピーする
	public boolean SetCurrKiPointCopy( CKiRegistPoint _v )
	{
		if( _v == null )
			return( false );
		// With no current point, a fresh object is made. It is not added to m_pKiList, so later
		// Next/Prev searches cannot locate it by identity.
		if( m_pRefCurrKiPoint==null )
			m_pRefCurrKiPoint = new CKiRegistPoint( );
		// When the current point came from the list, Copy is called on that very list element, so
		// its effect shows through the list as well.
		boolean b = m_pRefCurrKiPoint.Copy( _v );
		return( b );
	}
	
	//リストにKi登録点のデータが登録された数
	public int GetArrySize( )
	{
		if( m_pKiList == null )
			return( 0 );
		else
			return( m_pKiList.size() );
	}
	//リストデータをクリアにする
	public boolean ClearList( )
	{
		if( m_pKiList == null ) {
			return( false );
		}
		m_pKiList.clear( );
		return( true );
	}
	//リストデータを追加する
	public boolean AddList( CKiRegistPoint _p )
	{
		if( _p == null ) {
			return( false );
		}
		if( m_pKiList == null ) {
			m_pKiList = new ArrayList<CKiRegistPoint>();
		}
		m_pKiList.add( _p );
		return( true );
	}
	//リストデータをリストデータ番号にて取得する
	public CKiRegistPoint GetArryToKiPoint( int _i )
	{
		// Only a null or empty list is guarded. An index below 0, or at or past the size, still
		// reaches ArrayList.get, which throws IndexOutOfBoundsException.
		if( ( m_pKiList == null ) || ( GetArrySize( ) == 0 ) )
		{
			return( null );
		}
		return( m_pKiList.get( _i ) );
	}
	//名前でリストデータを検索する
	public CKiRegistPoint FindKiListToKiPoint( String _v )
	{
		int ii;
		CKiRegistPoint _p;
		String _s;
		
		if( m_pKiList == null )
		{
			return( null );
		}
		// Linear scan that returns the first point whose name equals _v, so later duplicates are
		// never reached. A null _v matches nothing, because String.equals(null) is false.
		for( ii=0; ii<GetArrySize(); ii++ )
		{
			_p = m_pKiList.get( ii );
			if( _p == null )
			{
				continue;
			}
			//一致確認
			_s = _p.GetRegistKiPos3Name( );
			if( _s.equals( _v ) )
			{
				return( _p );
			}
		}
		return( null );
	}
	//名前でリストデータ番号を検索する
	public int FindKiListToKiPointAddress( String _v )
	{
		int ii;
		CKiRegistPoint _p;
		String _s;
		
		if( m_pKiList == null )
		{
			return( -1 );
		}
		// Same scan as FindKiListToKiPoint but returns the index, or -1 when absent. That index
		// suits GetArryToKiPoint.
		for( ii=0; ii<GetArrySize(); ii++ )
		{
			_p = m_pKiList.get( ii );
			if( _p == null )
			{
				continue;
			}
			//一致確認
			_s = _p.GetRegistKiPos3Name( );
			if( _s.equals( _v ) )
			{
				return( ii );
			}
		}
		return( -1 );
	}
	//未処理の先頭
	public CKiRegistPoint FindFirstUnthreatefKiListToKiPoint( )
	{
		int ii;
		CKiRegistPoint _p;
		
		if( m_pKiList == null )
		{
			return( null );
		}
		for( ii=0; ii<GetArrySize(); ii++ )
		{
			_p = m_pKiList.get( ii );
			if( _p == null )
			{
				continue;
			}
			//処理して無い
			if( ( _p.GetProcessStatus( ) != 3 ) && ( _p.GetProcessStatus( ) != 1 ) )
			{
				return( _p );
			}
		}
		return( null );
	}

	//未処理の後ろから
	public CKiRegistPoint FindReverseFirstUnthreatefKiListToKiPoint( )
	{
		int ii;
		CKiRegistPoint _p;
		int _iSize;
		
		if( m_pKiList == null )
		{
			return( null );
		}
		_iSize = GetArrySize( );
		//最後尾から検索
		if( _iSize > 0 )
		{
			// ii runs from the size down to 1 and get uses ii-1, so index 0 is the last one
			// checked.
			for( ii = _iSize; ii > 0; ii-- )
			{
				_p = m_pKiList.get( ii-1 );
				if( _p == null )
				{
					continue;
				}
				//処理して無い
				if( ( _p.GetProcessStatus( ) != 3 ) && ( _p.GetProcessStatus( ) != 1 ) )
				{
					return( _p );
				}
			}
		}
		return( null );
	}
	//未処理の前
	public CKiRegistPoint FindPrevUnthreatefKiListToKiPoint( CKiRegistPoint _v )
	{
		int ii;
		CKiRegistPoint _p;
		boolean		_bMyFind;
		int			_iSize;
		
		if( m_pKiList == null )
		{
			return( null );
		}
		_bMyFind = false;
		//末尾から検索
		_iSize = GetArrySize( );
		if( _iSize > 0 )
		{
			for( ii = _iSize; ii > 0; ii-- )
			{
				_p = m_pKiList.get( ii-1 );
				if( _p == null ) {
					continue;
				}
				//一致確認(自分自身)
				if( ( _v != null ) && ( _p == _v ) )
				{
					_bMyFind = true;
					continue;
				}
				//処理して無い
				if( ( _p.GetProcessStatus( ) != 3 ) && ( _p.GetProcessStatus( ) != 1 ) )
				{
					if( _bMyFind == true )
					{
						return( _p );
					}
				}
			}
			//見つかってないから末尾検索
			if( _bMyFind )
			{
				_p = FindReverseFirstUnthreatefKiListToKiPoint( );
				if( _p != null )
				{
					return( _p );
				}
			}
		}
		return( null );
	}
	//未処理の次
	public CKiRegistPoint FindNextUnthreatefKiListToKiPoint( CKiRegistPoint _v )
	{
		int ii;
		CKiRegistPoint _p;
		boolean		_bMyFind;
		
		if( m_pKiList == null )
		{
			return( null );
		}
		_bMyFind = false;
		//先頭から検索
		for( ii=0; ii<GetArrySize(); ii++ )
		{
			_p = m_pKiList.get( ii );
			if( _p == null )	continue;
			//一致確認
			if( ( _v != null ) && ( _p == _v ) )
			{
				_bMyFind = true;
				continue;
			}
			//処理して無い
			if( ( _p.GetProcessStatus( ) != 3 ) && ( _p.GetProcessStatus( ) != 1 ) )
			{
				if( _bMyFind == true )
				{
					return( _p );
				}
			}
		}
		//見つかって最後まで無ければ最初を検索
		if( _bMyFind )
		{
			_p = FindFirstUnthreatefKiListToKiPoint( );
			if( _p != null ) {
				return( _p );
			}
		}
		return( null );
	}

	//処理カウントを調べる
	public int CountProcessKiListToKiPoint( int _v )
	{
		// Counts points whose status equals _v exactly. Null entries are never counted, and an
		// empty or null list gives 0.
		int ii;
		CKiRegistPoint _p;
		int _iCount;
		
		if( m_pKiList == null )
		{
			return( 0 );
		}
		_iCount = 0;
		for( ii=0; ii<GetArrySize(); ii++ )
		{
			_p = m_pKiList.get( ii );
			if( _p == null )	{
				continue;
			}
			//ステータス確認
			if( _p.GetProcessStatus( ) == _v )
			{
				_iCount++;
			}
		}
		return( _iCount );
	}
	public boolean ReadKiPointFile( String _sReadFile, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16 )
	{
		BufferedReader brInputFile = null;
		int ii;
		
		// Without _bAdd, the list is emptied before the file is opened, so a missing file leaves
		// an empty list. The cursor is not reset here.
		if( _bAdd == false )
		{
			this.ClearList( );
		}

		try {
			try { 
				// ファイルを開く
				if( _bSjisInput == false )
				{
					brInputFile = new BufferedReader( new InputStreamReader( new FileInputStream( _sReadFile ) ) );
				}
				else
				{
					brInputFile = new BufferedReader( new InputStreamReader( new FileInputStream( _sReadFile ), "Shift-JIS" ) );
				}
			} catch( FileNotFoundException e ) {
				// ファイルがなかったときの処理
				System.err.println( "KI POINTファイルが見つかりません。" );
			}
			// A missing file is not treated as failure: the path is still recorded and true is
			// returned.
			if( brInputFile == null ) {
				m_sReadFileFullPath = _sReadFile;
				return( true );
			}
			// 1行ずつ読み取り
			String fileData = "";
			// ii counts every physical line, blank ones too, because continue still runs ii++. Its
			// only use is to spot a header on the very first line.
			for( ii=0; fileData != null; ii++ ) {
				// 1行読み込む
				fileData = brInputFile.readLine( );
				if( fileData == null )	break;
				if( fileData.isEmpty() ) {
					continue;
				}
				// Whitespace-only lines are skipped after trimming. Trimming strips spaces only
				// around the first and last fields, not around fields inside the line.
				fileData = fileData.trim();
				if( fileData.isEmpty() )
				{
					continue;
				}
				// The limit -1 keeps trailing empty fields, e.g. "P1,1.0,2.0,,," splits into 6
				// fields.
				String[] data = fileData.split(",",-1);
				
				// 1行目がヘッダなら読み飛ばす
				if( ii==0 && data[0].startsWith( "//" ) )
				{
					// Only the first physical line can be a header. If a blank line comes first, a
					// "//" line is not skipped here and is kept as data whenever it has 25 fields
					// and a non-empty first field.
					continue;
				}
				// 座標をY,Xの順で読む
				if( _bNewCoordRevNo16 )
				{
					// Rows need at least 25 fields (indexes 0 to 24). Shorter rows and rows with
					// an empty first field are dropped silently, and fields past index 24 are
					// ignored.
					if( data.length < 25 )
					{
						continue;
					}
					if( data[0].isEmpty() == true )
					{
						continue;
					}
					CKiRegistPoint _p = new CKiRegistPoint( );
					// The point joins the list before its fields are set. This works because the
					// list holds the same object that the setters below change.
					AddList( _p );
					// Layout: 0 Pos3 name, 1-3 coordinates, 4-6 per-axis Gosa, 7 GosaL, 8 date
					// text, 9 Pos1 name, 10-12 Pos1 coordinates, 13-16 Mirror, HA, VA, SD, 17 Pos2
					// name, 18-24 the same as 10-16 for Pos2.
					_p.SetRegistKiPos3Name( data[0] );
					String _s;
					_s  = data[1];
					// A value that UtilCtrl.IsDouble rejects is not set, so that field keeps
					// whatever the point held from construction, and the row is still kept.
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3Y( _d );
					}
					_s  = data[2];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3X( _d );
					}
					_s  = data[3];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3Z( _d );
					}
					_s  = data[4];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaY( _d );
					}
					_s  = data[5];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaX( _d );
					}
					_s  = data[6];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaZ( _d );
					}
					_s  = data[7];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaL( _d );
					}
					_s  = data[8];
					// The date, like the three names, is stored as raw field text, without parsing
					// or per-field trimming.
					_p.SetRegistKiPos3Date( _s );
					_p.SetRegistKiPos1Name( data[9] );

					_s  = data[10];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1Y( _d );
					}
					_s  = data[11];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1X( _d );
					}
					_s  = data[12];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1Z( _d );
					}
					_s  = data[13];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1Mirror( _d );
					}
					_s  = data[14];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1HA( _d );
					}
					_s  = data[15];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1VA( _d );
					}
					_s  = data[16];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1SD( _d );
					}
					_p.SetRegistKiPos2Name( data[17] );

					_s  = data[18];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2Y( _d );
					}
					_s  = data[19];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2X( _d );
					}
					_s  = data[20];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2Z( _d );
					}
					_s  = data[21];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2Mirror( _d );
					}
					_s  = data[22];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2HA( _d );
					}
					_s  = data[23];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2VA( _d );
					}
					_s  = data[24];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2SD( _d );
					}
				}
				else
				{
					// Same layout as the branch above, except that each coordinate triple and the
					// Gosa triple is read as X then Y instead of Y then X.
					if( data.length < 25 )
					{
						continue;
					}
					if( data[0].isEmpty() == true )
					{
						continue;
					}
					CKiRegistPoint _p = new CKiRegistPoint( );
					AddList( _p );
					_p.SetRegistKiPos3Name( data[0] );
					String _s;
					_s  = data[1];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3X( _d );
					}
					_s  = data[2];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3Y( _d );
					}
					_s  = data[3];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3Z( _d );
					}
					_s  = data[4];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaX( _d );
					}
					_s  = data[5];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaY( _d );
					}
					_s  = data[6];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaZ( _d );
					}
					_s  = data[7];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos3GosaL( _d );
					}
					_s  = data[8];
					_p.SetRegistKiPos3Date( _s );
					_p.SetRegistKiPos1Name( data[9] );

					_s  = data[10];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1X( _d );
					}
					_s  = data[11];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1Y( _d );
					}
					_s  = data[12];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1Z( _d );
					}
					_s  = data[13];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1Mirror( _d );
					}
					_s  = data[14];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1HA( _d );
					}
					_s  = data[15];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1VA( _d );
					}
					_s  = data[16];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos1SD( _d );
					}
					_p.SetRegistKiPos2Name( data[17] );

					_s  = data[18];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2X( _d );
					}
					_s  = data[19];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2Y( _d );
					}
					_s  = data[20];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2Z( _d );
					}
					_s  = data[21];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2Mirror( _d );
					}
					_s  = data[22];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2HA( _d );
					}
					_s  = data[23];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2VA( _d );
					}
					_s  = data[24];
					if( UtilCtrl.IsDouble( _s ) == true )
					{
						double _d = Double.parseDouble( _s );
						_p.SetRegistKiPos2SD( _d );
					}
				}
			}
		} catch (IOException ee) {
			// An IO error mid-file keeps the points already added. After the finally block the
			// method still records the path and returns true.
			System.err.println("エラーが発生しました。");
			ee.printStackTrace();
		}
		finally
		{
			if( brInputFile != null )
			{
				try {
					brInputFile.close();
				} catch (IOException error) {
					error.printStackTrace();
					// A failed close is the only case in which this method returns false. Because
					// the return is inside finally, it decides the result.
					return( false );
				}
			}
		}
		// Reached after a full read or a caught read error, so the path is recorded in both cases.
		m_sReadFileFullPath = _sReadFile;
		return( true );
	}
	public boolean WriteKiPointFile( String _s )
	{
		return( true );
	}

}
