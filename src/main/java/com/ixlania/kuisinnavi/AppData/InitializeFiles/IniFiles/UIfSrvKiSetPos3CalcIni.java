/*
 * Holds a settings-file path and one string through get/set pairs; ReadIni and WriteIni ignore
 * their argument, touch no file and always return false.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles;

public class UIfSrvKiSetPos3CalcIni {
    //現在設定しているファイルのフルパス
    private String sCurrIniFileFullPath ="";
    /**
     * This field has no initialiser, so GetXXXXXX returns null until SetXXXXXX is called.
     */
    private String  sXXXXXX                  ;

    public String GetCurrIniFileFullPath(){return sCurrIniFileFullPath;}
    public void   SetCurrIniFileFullPath( String _v ){ sCurrIniFileFullPath = _v; }

    public String GetXXXXXX(){return  sXXXXXX    ;}
    public void   SetXXXXXX( String _v ){ sXXXXXX  = _v; }

    public boolean ReadIni(String _s){

        return false;
    }
    public boolean WriteIni(String _s){

        return false;
    }
}
