/*
 * Keeps one set of project key values as strings and moves them to and from a text file named
 * ProjectKey.csv in a DataKey folder under a data directory. WriteProjectKey appends one record of
 * nine tagged lines to that file and leaves the fields alone. ReadProjectKey parses the file line
 * by line, letting later lines overwrite earlier ones, and only then copies its results into the
 * fields that the getters return. The fields start as empty strings through InitProjectKey.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

import android.util.Log;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class CProjectKey
{
    /**
     * Combined key, taken from a $KEY_KEY_REAL line or rebuilt as key1,key2,key3 from a first-line
     * CSV record; whether it is empty after a read decides ReadProjectKey's result.
     */
    String m_sProjectKeyReal;
    String m_sProjectKey1;
    String m_sProjectKey2;
    String m_sProjectKey3;
    String m_sProjectNo;
    String m_sProjectName;
    String m_sProjectCSV;
    String m_sProjectDXF;
    String m_sProjectDownLoadDate;
    public String GetProjectKeyReal(){ return m_sProjectKeyReal; }
    public String GetProjectKey1(){ return m_sProjectKey1; }
    public String GetProjectKey2(){ return m_sProjectKey2; }
    public String GetProjectKey3(){ return m_sProjectKey3; }
    public String GetProjectNo(){ return m_sProjectNo; }
    public String GetProjectName(){ return m_sProjectName; }
    public String GetProjectCSV(){ return m_sProjectCSV; }
    public String GetProjectDXF(){ return m_sProjectDXF; }
    public String GetProjectDownLoadDate(){ return m_sProjectDownLoadDate; }
    public void SetProjectKeyReal(String _v){  m_sProjectKeyReal = _v;}
    public void SetProjectKey1(String _v){ m_sProjectKey1 = _v; }
    public void SetProjectKey2(String _v){ m_sProjectKey2 = _v; }
    public void SetProjectKey3(String _v){ m_sProjectKey3 = _v; }
    public void SetProjectNo(String _v){ m_sProjectNo = _v; }
    public void SetProjectName(String _v){ m_sProjectName = _v; }
    public void SetProjectCSV(String _v){ m_sProjectCSV = _v; }
    public void SetProjectDXF(String _v){ m_sProjectDXF = _v; }
    public void SetProjectDownLoadDate(String _v){ m_sProjectDownLoadDate = _v; }

    /**
     * Every field starts as an empty string, so getters return "" rather than null before any
     * read.
     */
    public CProjectKey()
    {
        InitProjectKey();
    }
    /**
     * Resets all nine fields to empty strings; ReadProjectKey calls it when no key file is listed,
     * so values from an earlier read do not survive.
     */
    public void  InitProjectKey()
    {
        m_sProjectKeyReal = "";
        m_sProjectKey1 = "";
        m_sProjectKey2 = "";
        m_sProjectKey3 = "";
        m_sProjectNo = "";
        m_sProjectName = "";
        m_sProjectCSV = "";
        m_sProjectDXF = "";
        m_sProjectDownLoadDate = "";
    }


    /**
     * [Function name] : WriteProjectKey
     * [Function explanation] : プロジェクトキーファイルを書き込み
     * -
     * [Return Value] : boolean
     */
    public boolean  WriteProjectKey(String _sCurrDataDir,String _sKeyReal,String _sKey1,String _sKey2,String _sKey3,String _sKeyNo,String _sKeyName,String _sCsv,String _sDxf,String _sDate)
    {
        String _sCurrDataFullPath = _sCurrDataDir;

        String _sKeyWordKeyKeyReal = "$KEY_KEY_REAL";
        String _sKeyWordKeyKey1 = "$KEY_KEY_1";
        String _sKeyWordKeyKey2 = "$KEY_KEY_2";
        String _sKeyWordKeyKey3 = "$KEY_KEY_3";
        String _sKeyWordKeyNo = "$KEY_NO";
        String _sKeyWordKeyName = "$KEY_NAME";
        String _sKeyWordKeyCsv = "$KEY_CSV";
        String _sKeyWordKeyDxf = "$KEY_DXF";
        String _sKeyWordDownLoadDate = "$KEY_DOWNLOAD_DATE";

        // An empty directory returns false before any folder or file is touched; a null directory
        // would throw here, since isEmpty is called on it.
        if (_sCurrDataFullPath.isEmpty())
            return false;

        // The folder and file are named exactly as in ReadProjectKey; both places must change
        // together or reads will miss what is written.
        String _sProjectKeyDir = _sCurrDataFullPath + "/" + "DataKey";
        String _sProjectKeyPath = _sCurrDataFullPath + "/" + "DataKey"+"/"+"ProjectKey.csv";

        File folder = new File( _sProjectKeyDir );
        if(folder.exists()){
            System.out.println("フォルダが存在します");
        }else{
            // mkdir creates only the last folder level, so the data directory itself must already
            // exist; a failure is only logged, and opening the file below then throws into the
            // catch.
            if(!folder.mkdir())
                Log.e("ProjectKey", "Directory not created" + folder.getPath());
            System.out.println("フォルダが存在しません");
        }

        // Append mode adds each call's record after any earlier ones instead of replacing the
        // file, which ReadProjectKey relies on by letting later lines win; bytes use the platform
        // default charset.
        try (FileOutputStream fos = new FileOutputStream(_sProjectKeyPath,true)) {
            // Each line is tag, one space, value and newline, so key1 "ABC" is written as
            // "$KEY_KEY_1 ABC".
            fos.write(   (_sKeyWordKeyKeyReal + ( " " + _sKeyReal + "\n" )).getBytes());
            fos.write(   (_sKeyWordKeyKey1 + ( " " + _sKey1 + "\n" )).getBytes());
            fos.write( (_sKeyWordKeyKey2 + ( " " + _sKey2 + "\n" )).getBytes());
            fos.write( (_sKeyWordKeyKey3+ ( " " + _sKey3 + "\n" )).getBytes());
            fos.write( (_sKeyWordKeyNo + ( " " + _sKeyNo + "\n" )).getBytes());
            fos.write( (_sKeyWordKeyName + ( " " + _sKeyName + "\n" )).getBytes());
            fos.write(     (_sKeyWordKeyCsv  + ( " " + _sCsv + "\n" )).getBytes());
            fos.write(        (_sKeyWordKeyDxf   + ( " " + _sDxf + "\n" )).getBytes());
            fos.write(        (_sKeyWordDownLoadDate    + ( " " + _sDate + "\n" )).getBytes());

            fos.close();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }



    /**
     * Returns true only when a non-empty combined key was found; the fields are replaced on every
     * call, and are reset to empty when no file is listed.
     */
    public boolean ReadProjectKey(String _sCurrDataFullPath)
    {
        String _sProjectKeyReal = "";
        String _sProjectKey1 = "";
        String _sProjectKey2 = "";
        String _sProjectKey3 = "";
        String _sProjectNo = "";
        String _sProjectName = "";
        String _sProjectCSV = "";
        String _sProjectDXF = "";
        String _sProjectDownLoadDate = "";


        // These paths are not used to open the file; the file opened is the last entry of the
        // search list below.
        String _sProjectKeyDir = _sCurrDataFullPath + "/" + "DataKey";
        String _sProjectKeyPath = _sCurrDataFullPath + "/" + "DataKey"+"/"+"ProjectKey.csv";

        String _sChkDir = _sProjectKeyDir;
        String _sFind = "ProjectKey";
        // Lists files in the DataKey folder matching "ProjectKey" and "CSV"; an empty list resets
        // the fields and returns false.
        List<File> _pListFile =  CUtilFile.SearchFilesFileFindList(_sChkDir,_sFind,"CSV");
        if ( 0 == _pListFile.size() )
        {
            InitProjectKey();
            return false; // ファイルが存在しない。
        }

        int _iSize = _pListFile.size();
        // 最後の新しいプロジェクト名を取得する。

        String _sLoadFileFullPath = _pListFile.get(_iSize-1).getAbsolutePath();
        String _sLoadFileName = _pListFile.get(_iSize-1).getName();

        BufferedReader  brInputFile = null;
        String 			sFileDataText;			// ファイルデータ

        try {
            String _sReadFile = _sLoadFileFullPath;
            // inFileオブジェクトの設定。
            FileInputStream     fIStream = new FileInputStream( _sReadFile );
            InputStreamReader   _InputStreamReader = new InputStreamReader( fIStream );
            brInputFile = new BufferedReader( _InputStreamReader );

            // Counts the lines read so that the first one can be treated as a plain CSV key
            // record.
            int iLine = 0;
            do {
                sFileDataText =  brInputFile.readLine();
                if ( null == sFileDataText )  break;
                // The counter advances before blank lines are skipped. A file that starts with a
                // blank line never reaches the line-1 branch, so an old-style CSV key line is not read.
                iLine++;
                sFileDataText = sFileDataText.trim();
                if ( sFileDataText.isEmpty() )   continue;

                // Each receive appends a record that starts with $KEY_KEY_REAL: the last one is read.
                if ( 1 == iLine || -1 != sFileDataText.indexOf("$KEY_KEY_REAL") ) // 一行目 (CSV のキー) か $KEY_KEY_REAL の行
                {
                    // A tagged line keeps everything after the tag, trimmed: "$KEY_KEY_REAL a,b,c"
                    // gives "a,b,c".
                    if ( -1 != sFileDataText.indexOf("$KEY_KEY_REAL") )
                    {
                        _sProjectKeyReal = sFileDataText.replace("$KEY_KEY_REAL","").trim();
                        continue;
                    }
                    else
                    {
                        // An untagged first line is split on commas into up to seven fields:
                        // "a,b,c,12,Site,p.csv,p.dxf" gives key1 a, key2 b, key3 c, No 12, name
                        // Site, CSV p.csv and DXF p.dxf.
                        String[] data = sFileDataText.split(",", 0);
                        if(data.length>0)
                        {
                            _sProjectKey1 =data[0];
                            if(1<data.length)   _sProjectKey2 =data[1];
                            if(2<data.length)   _sProjectKey3 =data[2];
                            if(3<data.length)   _sProjectNo =data[3];
                            if(4<data.length)   _sProjectName =data[4];
                            if(5<data.length)   _sProjectCSV =data[5];
                            if(6<data.length)   _sProjectDXF =data[6];

                            // Missing fields stay empty, so "a,b" gives the combined key "a,b,"; a
                            // later $KEY_KEY_REAL line still overrides this value.
                            _sProjectKeyReal = _sProjectKey1+","+_sProjectKey2+","+_sProjectKey3;

                        }
                        continue;
                    }

                }

                // The other tags are tested in this order, and a tag counts wherever it appears in
                // the line; the first match sets its field and the line ends there, while repeated
                // tags from later records overwrite earlier values.
                if ( -1 != sFileDataText.indexOf("$KEY_KEY_1") )
                {
                    _sProjectKey1 = sFileDataText.replace("$KEY_KEY_1","").trim();
                    continue;
                }
                if ( -1 != sFileDataText.indexOf("$KEY_KEY_2") )
                {
                    _sProjectKey2 = sFileDataText.replace("$KEY_KEY_2","").trim();
                    continue;
                }
                if ( -1 != sFileDataText.indexOf("$KEY_KEY_3") )
                {
                    _sProjectKey3 = sFileDataText.replace("$KEY_KEY_3","").trim();
                    continue;
                }

                if ( -1 != sFileDataText.indexOf("$KEY_NO") )
                {
                    _sProjectNo = sFileDataText.replace("$KEY_NO","").trim();
                    continue;
                }

                if ( -1 != sFileDataText.indexOf("$KEY_NAME") )
                {
                    _sProjectName = sFileDataText.replace("$KEY_NAME","").trim();
                    continue;
                }
                if ( -1 != sFileDataText.indexOf("$KEY_CSV") )
                {
                    _sProjectCSV = sFileDataText.replace("$KEY_CSV","").trim();
                    continue;
                }
                if ( -1 != sFileDataText.indexOf("$KEY_DXF") )
                {
                    _sProjectDXF = sFileDataText.replace("$KEY_DXF","").trim();
                    continue;
                }
                // The date is the last tag tested, so it needs no continue; a line with no known
                // tag is ignored.
                if ( -1 != sFileDataText.indexOf("$KEY_DOWNLOAD_DATE") )
                {
                    _sProjectDownLoadDate = sFileDataText.replace("$KEY_DOWNLOAD_DATE","").trim();
                }
            } while ( true );

        }
        catch(FileNotFoundException e)
        {
            // Open and read errors are printed, not thrown; whatever was parsed before the error
            // is still stored below.
            System.err.println("プロジェクト　キー ファイルが見つかりません。");
        }
        catch( IOException e ) { System.out.println( e ); }
        finally
        {
            if ( null != brInputFile )
            {
                // The reader is closed even after an error, and a failure to close is only
                // printed.
                try { brInputFile.close(); } catch( IOException e ) { System.out.println( e ); }
            }
        }


        boolean _bRes;
        // Success depends only on the combined key; other fields may still be empty when true is
        // returned.
        if(!_sProjectKeyReal.isEmpty()) _bRes = true;
        else _bRes = false;

        // 読み込み終了後、設定する。
        m_sProjectKeyReal = _sProjectKeyReal;
        // The fields are set only after parsing ends, from the local copies, so they hold what
        // this read found and are not merged with values from earlier reads.
        m_sProjectKey1 = _sProjectKey1;
        m_sProjectKey2 = _sProjectKey2;
        m_sProjectKey3 = _sProjectKey3;
        m_sProjectNo = _sProjectNo;
        m_sProjectName = _sProjectName;
        m_sProjectCSV = _sProjectCSV;
        m_sProjectDXF = _sProjectDXF;
        m_sProjectDownLoadDate = _sProjectDownLoadDate;

        return _bRes;
    }
}
