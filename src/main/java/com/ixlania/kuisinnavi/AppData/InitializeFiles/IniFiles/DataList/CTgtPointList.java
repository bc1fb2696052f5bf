/*
 * Keeps an in-memory list of target points parsed from a comma-separated file, plus one current
 * target point that the app sets itself rather than reading from the file. ReadTgtPointFile fills
 * the list, clearing it first unless appending, and the index and name lookups then read from it.
 * CopyListSrvPoint fills the list from another instance instead, copying each point into a new
 * CSrvPoint. The current point is held apart from the list, so clearing or reloading the list
 * leaves it untouched, and the path of the last successful read is kept in a field.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CTgtPointList {

    /**
     * ターゲット位置を管理する
     * */
    private ArrayList<CSrvPoint> m_pTgtList = new ArrayList<CSrvPoint>();
    /**
     * Null until SetCurrTgtPoint or SetCurrTgtPointCopy is called; the first shares the caller's
     * object, the second copies values into this one.
     */
    private CSrvPoint m_pCurrTgtPoint = null;//ファイルが読み込まれる方ではなくて、アプリで保持する方

    /**
     * 読み込みに対するファイルパス
     * */
    private String m_sReadFileFullPath = "";

    public CTgtPointList() {
    }

    public void SetCurrTgtPoint( final CSrvPoint _v) {
        // Stores the caller's object itself, so later changes to _v show through GetCurrTgtPoint;
        // null is accepted and clears the current point.
        m_pCurrTgtPoint = _v;
    }
    public CSrvPoint GetCurrTgtPoint() {
        return m_pCurrTgtPoint;
    }



    /**
     * Copies the values of _v into the held current point through CSrvPoint.Copy, creating that
     * point first if there is none, so an object stored earlier keeps its identity; a null _v
     * returns false and changes nothing, otherwise Copy's result is returned.
     */
    public boolean SetCurrTgtPointCopy( final CSrvPoint _v) {
        if( _v == null) {
            return false;
        }
        if( m_pCurrTgtPoint == null) {
            m_pCurrTgtPoint = new CSrvPoint();
        }
        return m_pCurrTgtPoint.Copy( _v);
    }
    public int GetArrySize() {
        if( m_pTgtList == null) {
            return 0;
        }
        return m_pTgtList.size();
    }
    public boolean ClearList() {
        if( m_pTgtList == null) {
            return false;
        }
        m_pTgtList.clear();
        return true;
    }

    //配列からポイントを取得する
    public CSrvPoint GetArryToSrvPoint( final int _i) {
        if( m_pTgtList == null) {
            return null;
        }
        // An empty list gives null for any index; otherwise _i must be in 0 to size-1, since
        // ArrayList.get throws IndexOutOfBoundsException, e.g. for index 3 on a 3-element list.
        int _iSize = GetArrySize();
        if( _iSize == 0) {
            return null;
        }
        CSrvPoint _pPoint = m_pTgtList.get( _i);
        return _pPoint;
    }

    //配列からポイントを検索する
    public CSrvPoint FindArryToSrvPoint( final String _s) {
        if( m_pTgtList == null) {
            return null;
        }
        int _iSize = GetArrySize();
        if( _iSize == 0) {
            return null;
        }
        // Linear scan in list order, so with duplicate names the first match wins; null when no
        // name equals _s.
        for( int _i = 0; _i < _iSize; _i++) {
            CSrvPoint _pPoint = m_pTgtList.get( _i);
            if(_pPoint.GetName().equals(_s)==true){
                return _pPoint;
            }
        }
        return null;
    }
    //配列からポイントを検索する
    public int FindArryToSrvPointNum( final String _s) {
        if( m_pTgtList == null) {
            return -1;
        }
        // Same scan as FindArryToSrvPoint but it returns the position, with -1 for an empty list
        // or no match, so any result of 0 or more can be passed to GetArryToSrvPoint.
        int _iSize = GetArrySize();
        if( _iSize == 0) {
            return -1;
        }
        //ポイントインデックスを取得
        int _iNum = -1;
        for (int _i = 0; _i < _iSize; _i++) {
            CSrvPoint _pPoint = m_pTgtList.get(_i);
            if (_pPoint.GetName().equals(_s) == true) {
                _iNum = _i;
                return _iNum;
            }
        }
        return _iNum;
    }

    public boolean CopyListSrvPoint( CTgtPointList _pFrom, boolean _bClear) {
        // Clearing happens before the null check, so a null _pFrom with _bClear true still empties
        // this list and returns false.
        if( _bClear == true ){
            ClearList();
        }
        if( m_pTgtList == null ||  _pFrom == null){
            return false;
        }

        // The size is read once before the loop, so copying a list into itself with _bClear false
        // appends one copy of each original entry, e.g. 3 points become 6, while _bClear true on
        // itself leaves it empty.
        int _iSize = _pFrom.GetArrySize();
        for( int _i = 0; _i < _iSize; _i++ ){
            CSrvPoint _p = _pFrom.m_pTgtList.get( _i);
            // Each entry gets its own new CSrvPoint filled by Copy, so the two lists do not hold
            // the same point objects.
            CSrvPoint _pNew = new CSrvPoint();
            _pNew.Copy( _p);
            m_pTgtList.add( _pNew);
        }
        return true;
    }

    /**
     * ターゲットポイントファイルを読み込む
     * -1 : 読み込み失敗
     * 0　：　ファイルが無い
     * 1 : 読み込み成功
     * */
    public int ReadTgtPointFile( final String _sReadFile, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16) {
        BufferedReader brInputFile = null;
        int _iRet = 1;
        // The list is cleared before the existence check, so reloading a missing file with _bAdd
        // false leaves the list empty and returns 0.
        if( _bAdd == false){
            ClearList();
        }
        if( CUtilFile.ChkFile( _sReadFile ) == false) {
            //ファイルが存在しない場合 失敗しない
            return 0;
        }
        //読み込み処理
        try{
            FileInputStream fIStream = null;
            try{
                fIStream = new FileInputStream(_sReadFile);
                // Shift-JIS when _bSjisInput is true, otherwise the platform default charset.
                if( _bSjisInput == true ){
                    InputStreamReader _InputStreamReader = new InputStreamReader(fIStream, "Shift-JIS");
                    brInputFile = new BufferedReader(_InputStreamReader);
                }else{
                    InputStreamReader _InputStreamReader = new InputStreamReader(fIStream);
                    brInputFile = new BufferedReader(_InputStreamReader);
                }
            }catch (FileNotFoundException e) {
                System.err.println("KP POINTファイルが見つかりません。");
                // Reached when the file passed ChkFile but could not be opened; the list stays as
                // it was after the optional clear.
                return -1;
            }
            boolean bEof = false;
            String sFileDataText;
            // Counts every non-null line, blank ones included, so the header check below applies
            // only to the very first physical line.
            int _iLine = 0;
            //読み込みループ
            while( bEof != true	){
                sFileDataText = brInputFile.readLine();
                //読み込み実行
                if( sFileDataText != null) {
                    _iLine++;

                    // Compared before trimming, so only a line that is exactly the text null is
                    // skipped, and it still counts toward _iLine.
                    if (sFileDataText.equals("null")) {
                        continue;
                    }
                    sFileDataText = sFileDataText.trim();
                    if( sFileDataText.isEmpty() ){

                    }else{
                        // With limit 0, trailing empty fields are dropped, e.g.
                        // "P1,1.5,2.5,3.0,,," gives 4 fields, so an offset column is only read
                        // when the row actually reaches it.
                        String[] data = sFileDataText.split(",",0);//CSV分割実行
                        if(data != null) {
                            int _iDataLength = data.length;
                            if( data.length == 0){
                                //処理なし
                            }else{
                                //1行目の2列目が"X"ならヘッダー行として読み飛ばす
                                if( _iLine == 1 && 1 < data.length ){
                                    String _sHeaderChk = data[ 1];
                                    // The header LogAddPoint writes, "NAME,X,Y,Z,...", has X in
                                    // column 1 and is skipped here; the same text on any later
                                    // line would be parsed as a point named NAME.
                                    if(_sHeaderChk.equals("X") ){
                                        continue;
                                    }

                                }
                                // With _bNewCoordRevNo16 set, columns 1 and 2 go to Y and X and
                                // offset columns 10 and 11 go to Y and X, the reverse of the other
                                // branch; Z and column 12 are handled the same in both branches.
                                if( _bNewCoordRevNo16 ){
                                    // Rows with fewer than 4 fields are dropped without any error
                                    // or change to the return code.
                                    if( 4 <= data.length){
                                        CSrvPoint _p = new CSrvPoint();
                                        // The point is added before its fields are set, so a value
                                        // rejected by UtilCtrl.IsDouble leaves that field as the
                                        // CSrvPoint constructor set it, while the point still
                                        // appears in the list under its name.
                                        m_pTgtList.add( _p);
                                        _p.SetName( data[ 0]);

                                        if(1 < data.length){
                                            String _s = data[1];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetPosY(_d);
                                            }
                                            _s = data[2];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetPosX(_d);
                                            }
                                            _s = data[3];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetPosZ(_d);
                                            }
                                        }
                                        if(4 < data.length){
                                        }
                                        if(6 < data.length){
                                        }
                                        if(8 < data.length){
                                        }
                                        if(10 < data.length){
                                            String _s = data[ 10];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetOffSetY(_d);
                                            }
                                            if(11 < _iDataLength ){
                                                _s = data[ 11];
                                                if(UtilCtrl.IsDouble( _s ) == true){
                                                    double _d = Double.parseDouble( _s);
                                                    _p.SetOffSetX(_d);
                                                }
                                            }
                                            if(12 < _iDataLength ){
                                                _s = data[ 12];
                                                if(UtilCtrl.IsDouble( _s ) == true){
                                                    double _d = Double.parseDouble( _s);
                                                    _p.SetOffSetZ(_d);
                                                }
                                            }
                                        }

                                    }
                                }else{
                                    // Standard layout: column 0 is the name and columns 1 to 3 are
                                    // X, Y and Z, the order of the LogAddPoint header.
                                    if( 4 <= data.length){
                                        CSrvPoint _p = new CSrvPoint();
                                        m_pTgtList.add( _p);
                                        _p.SetName( data[ 0]);

                                        if(1 < data.length){
                                            String _s = data[1];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetPosX(_d);
                                            }
                                            _s = data[2];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetPosY(_d);
                                            }
                                            _s = data[3];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetPosZ(_d);
                                            }
                                        }
                                        if(4 < data.length){
                                        }
                                        if(6 < data.length){
                                        }
                                        if(8 < data.length){
                                        }
                                        // Columns 10 to 12 match the OffSetX, OffSetY and OffSetZ
                                        // columns of that header; each later column is read only
                                        // if the row has that many fields.
                                        if(10 < data.length){
                                            String _s = data[ 10];
                                            if(UtilCtrl.IsDouble( _s ) == true){
                                                double _d = Double.parseDouble( _s);
                                                _p.SetOffSetX(_d);
                                            }
                                            if(11 < _iDataLength ){
                                                _s = data[ 11];
                                                if(UtilCtrl.IsDouble( _s ) == true){
                                                    double _d = Double.parseDouble( _s);
                                                    _p.SetOffSetY(_d);
                                                }
                                            }
                                            if(12 < _iDataLength ){
                                                _s = data[ 12];
                                                if(UtilCtrl.IsDouble( _s ) == true){
                                                    double _d = Double.parseDouble( _s);
                                                    _p.SetOffSetZ(_d);
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }
                }else{
                    // readLine returns null only at the end of the stream, which ends the loop.
                    bEof = true;
                }
            }
            if( brInputFile != null ){
                brInputFile.close();
            }
        }catch( IOException e){
            System.err.println("エラーが発生しました。");
            e.printStackTrace();
            // A read error returns -1 but keeps the points parsed so far in the list, and the path
            // is not recorded.
            return -1;
        }finally{

            // If closing throws, this finally returns -1, which replaces any return value from the
            // try block.
            try {

                if( brInputFile != null ){
                    brInputFile.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }

        }
        // Reached only when reading and closing both succeeded.
        m_sReadFileFullPath =_sReadFile ;
        return _iRet;
    }
    public boolean WriteTgtPointFile( final String _s){

        return true;
    }

}
