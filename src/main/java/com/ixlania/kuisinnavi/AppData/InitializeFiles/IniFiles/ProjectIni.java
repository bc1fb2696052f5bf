/*
 * Keeps a project's name, numeric type, creation-date text and key, and moves them to and from a
 * small XML file. ReadIni records the path, reads the file into one string and walks it with an
 * XmlPullParser, copying the text of each recognised element into its field. WriteIni writes the
 * current fields back under the same element names, so a file written here can be read back.
 * ReadIni overwrites only the fields whose elements it finds and keeps earlier values for the
 * rest.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProjectIni {
    //現在設定しているファイルのフルパス
    private String m_sCurrIniFileFullPath ="";

    private String m_sProjectName = "";
    /**
     * WriteIni writes this as a plain decimal, and ReadIni reads it back with Integer.parseInt.
     */
    private int     m_iProjectType = 0;
    
    private String m_sProjectCreateDate = "";
    private String m_sProjectKey = "";

    public String GetCurrIniFileFullPath(){
        return m_sCurrIniFileFullPath;
    }

    public void   SetCurrIniFileFullPath( String _v ){
        m_sCurrIniFileFullPath = _v;
    }

    public String GetProjectName(){
        return  m_sProjectName;
    }

    public void   SetProjectName( String _v ){
        m_sProjectName = _v;
    }

    public int GetProjectType(){
        return  m_iProjectType;
    }

    public void   SetProjectType( int _v ){
        m_iProjectType = _v;
    }

    public String GetProjectCreateDate() {
        return m_sProjectCreateDate;
    }

    public void SetProjectCreateDate( String _v ) {
        m_sProjectCreateDate = _v ;
    }

    public String GetProjectKey() {
        return m_sProjectKey;
    }

    public void SetProjectKey( String _v ) {
        m_sProjectKey = _v ;
    }

    public boolean ReadIni(String _sReadFile){
        boolean _bres = false;

        // The path is stored before the file is opened, so it names the attempted file even when
        // reading fails and false is returned.
        m_sCurrIniFileFullPath = _sReadFile;

        try {

            BufferedReader fReader = new BufferedReader( new FileReader( _sReadFile ) );
            StringBuffer xmlBuffer = new StringBuffer();

            String line = null;
            try {
                while( (line = fReader.readLine() ) != null ){
                    // Each line is trimmed and appended with no separator, so "<a>\n  x</a>"
                    // becomes "<a>x</a>"; text that spans lines is joined without its line break.
                    xmlBuffer.append(line.trim());
                }//while( (line = fReader.readLine() ) != null )
            } finally {
                // Closing in finally releases the reader even when readLine throws; that
                // IOException still reaches the catch below.
                fReader.close();
            }

            System.out.println(xmlBuffer.toString());
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name without any prefix, and that
            // local name is what is compared below.
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlBuffer.toString()));


            int eventType = xpp.getEventType();
            while( eventType != XmlPullParser.END_DOCUMENT){
                // Only start tags are handled; text, end tags and comments between elements fall
                // through to the next() at the bottom of the loop.
                if( eventType == XmlPullParser.START_TAG ){
                    //変数名抽出
                    String elementName = xpp.getName();
                    if (elementName.equals("Name") ){
                        // A Name element only has its attributes printed; no field is set from it.
                        int num = xpp.getAttributeCount();
                        for(int i=0; i<num; i++) {
                            System.out.println(xpp.getAttributeName(i)+" = "+xpp.getAttributeValue(i));
                        }
                    }//if (elementName.equals("Name") )
                    else if (elementName.equals("sProjectName")){
                        // next() moves to the element's content; an empty element gives END_TAG
                        // here, so the field keeps its old value and the loop's next() then steps
                        // past that end tag.
                        if( xpp.next() == XmlPullParser.TEXT ){
                            m_sProjectName = xpp.getText();
                        }
                    }//else if (elementName.equals("sProjectName"))
                    else if (elementName.equals("iProjectType")){
                        if( xpp.next() == XmlPullParser.TEXT ){
                            // A non-numeric value such as "abc" makes parseInt throw
                            // NumberFormatException, which none of the catches below handle, so it
                            // leaves ReadIni with the fields read so far already changed.
                            int _int = Integer.parseInt( xpp.getText() );     
                            m_iProjectType = _int;
                        }       
                    }//else if (elementName.equals("iProjectType"))
                    else if (elementName.equals("sProjectCreate")){
                        if( xpp.next() == XmlPullParser.TEXT ){
                            m_sProjectCreateDate = xpp.getText();
                       }       
                    }//else if (elementName.equals("sProjectCreate"))
                    else if (elementName.equals("sProjectKey")){
                        if( xpp.next() == XmlPullParser.TEXT ){
                            m_sProjectKey = xpp.getText();
                        }
                    }//else if (elementName.equals("sProjectKey"))
                }//if( eventType == XmlPullParser.START_TAG )
                eventType = xpp.next();
            }//while( eventType != XmlPullParser.END_DOCUMENT)

            // Reached only when the whole document was parsed; a caught exception skips it and
            // false is returned, with fields parsed before the error already overwritten.
            _bres = true;

        }//try
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }//catch (FileNotFoundException e)
        catch (IOException e) {
            e.printStackTrace();;
        }//catch (IOException e)
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }//catch (XmlPullParserException e)

        return _bres;
    }//public boolean ReadIni(String _sReadFile)

    public boolean WriteIni(String filepath){
        boolean _bres = true;
        FileOutputStream _fw = null;
        try {
            //ファイルの設定
            _fw = new FileOutputStream(filepath);
            String _s;

            _s =  String.format("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>");
            // No line separators are written, so the whole document is one line, and the tabs
            // between elements are text events that ReadIni skips.
            _fw.write( _s.getBytes() );
            _s =  String.format("<CProjectIni>");
            _fw.write( _s.getBytes() );


            //sProjectName：プロジェクト名
            _s =  String.format("\t<!-- ######################################################################### -->");
            _fw.write( _s.getBytes() );
            _s =  String.format("\t<!-- プロジェクト名 -->");
            _fw.write( _s.getBytes() );
            // String.format turns a null field into the text null, which ReadIni would then read
            // back as that four-letter string.
            _s =  String.format( "\t<sProjectName>%s</sProjectName>",m_sProjectName );
            _fw.write( _s.getBytes() );


            //iProjectType： プロジェクトタイプ
            _s =  String.format("\t<!-- ######################################################################### -->");
            _fw.write( _s.getBytes() );
            _s =  String.format("\t<!-- プロジェクトタイプ 0:通常 1:デバッグモード -->");
            _fw.write( _s.getBytes() );
            _s =  String.format( "\t<iProjectType>%d</iProjectType>",m_iProjectType );
            _fw.write( _s.getBytes() );

            //プロジェクト作成日時
            _s =  String.format("\t<!-- ######################################################################### -->");
            _fw.write( _s.getBytes() );
            _s =  String.format("\t<!-- プロジェクトファイル作成日時 -->");
            _fw.write( _s.getBytes() );
            _s =  String.format( "\t<sProjectCreate>%s</sProjectCreate>",m_sProjectCreateDate );
            _fw.write( _s.getBytes() );

            //プロジェクトキー
            _s =  String.format("\t<!-- ######################################################################### -->");
            _fw.write( _s.getBytes() );

            _s =  String.format("\t<!-- プロジェクトキー -->");
            _fw.write( _s.getBytes() );
            _s =  String.format( "\t<sProjectKey>%s</sProjectKey>",m_sProjectKey );
            _fw.write( _s.getBytes() );
            _s =  String.format("\t<!-- ######################################################################### -->");
            _fw.write( _s.getBytes() );

            _s = String.format("</CProjectIni>");
            _fw.write( _s.getBytes() );

            // The stream is closed here only after every write succeeded; any exception jumps to
            // the catch, which hands _fw to CUtilFile.closeQuietly instead.
            _fw.close();
        }//try
        catch (Exception e) {
            // Any exception makes the result false, and bytes written before it stay in the file.
            _bres = false;
            CUtilFile.closeQuietly(_fw);

            e.printStackTrace();
        }//catch (Exception e)

        return _bres;
    }//public boolean WriteIni(String filepath)
}
