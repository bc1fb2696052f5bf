/*
 * Holds the app-wide state of one survey site session and drives loading that site from storage
 * into point lists and a 3D model. The constructor sets the I/O, DXF and debug defaults, then
 * calls GlobalsAllInit, which builds a fresh InitializeFiles, caches references to its point
 * lists, and creates new view-text, KI-setting, real-time point and model objects.
 * UpDateMainDataFile is the main load path: it resets everything, chooses the site directory,
 * reads the project key and ini files, reads the received and sent CSV point files, merges them
 * into sum lists, builds point models, then loads the newest DXF design. The log writers create
 * their logger on first use and write only while a site name is set.
 */
package com.ixlania.kuisinnavi.AppData;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiRegistPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CProjectKey;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.AppData.Log.LogAddPoint;
import com.ixlania.kuisinnavi.AppData.Log.LogApp;
import com.ixlania.kuisinnavi.AppData.Log.LogSrv;
import com.ixlania.kuisinnavi.AppData.Log.LogWork;
import com.ixlania.kuisinnavi.AppData.Log.LogWorkAddPoint;
import com.ixlania.kuisinnavi.AppData.Log.LogWorkKiPoint;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.R;

import java.io.File;
import java.util.List;

/**
 * Every field is an instance field except the toast handle, so all code holding this object shares
 * one site, one set of lists and one model.
 */
public  class GlobalsMainData extends Application {
	
    //　システム種別
    //　 0:登録 1:配置 2:照合
    public static final int TRA_KI = 0;
    public static final int TRA_TGT = 1;
    public static final int TRA_KP = 2;
    
    // ログインシリアル
 	private String m_LnSerial;
 	
    /**
     * GlobalsAllInit resets this to TRA_KI on every reset and site load; the TRA_* constants are
     * its values.
     */
    private int iSystemType;
	
 	
 	// アプリのディレクトリ
    private String m_sCurrDirFullPathApp;
    
    // 現場データ保存ディレクトリ
    private String m_sCurrDirFullPathData;
    
    // ProjectKey
    public CProjectKey m_pProjectKey;
    
    /**
     * Static so that one toast handle is shared; ToastMsgGlobal cancels it before showing the next
     * message, so a new message replaces the old one instead of waiting behind it.
     */
    private static Toast m_Toast=null;
    
    // 現在のデータ
    private String sCurrDataName;
    
    /**ロギング*/
    private LogApp logApp;
    /**
     * Each logger stays null until its writer method first runs with a site name set. logWork and
     * logWorkDataSend are two separate LogWork objects, each keeping the activity last passed to
     * its own writer.
     */
    private LogSrv logSrv;
    private LogAddPoint logAddPoint;
    private LogWorkAddPoint logWorkAddPointDataSend;
    private LogWork logWorkDataSend;
    private LogWork logWork;
    private LogWorkKiPoint logKiPoint;
    private LogWorkKiPoint logWorkKiPointDataSend;
    
    
    // Class InitialFile
    InitializeFiles m_InitializeFiles;
    
    // Class CTgtItem SRv設置
    CTgtPointList m_pRefTgtUserAddPointList;
    // Class CKiPointList KP登録
    CKpPointList m_pRefKpUserAddPointList;
    // Class CKiRegistPointList KI登録
    CKiRegistPointList m_pRefKiUserAddPointList;
    // Class CTgtPointList SRv設置
    CTgtPointList m_pRefSumTgtPointList;
    // Class CKpPointList sumList  KP登録
    CKpPointList m_pRefSumKpPointList;
    // Class CKpPointList  現場設定の基準点の押された一覧　
    CKpPointList m_pRefSelectKpPointList;
    
    
    /**
     * GlobalsAllInit replaces this object with a new CViewText on every reset. A reference taken
     * earlier from GetViewText no longer receives SetRealTimeSrvSrvXyzText updates.
     */
    private CViewText m_pViewText;
    
    // Ki基準設置
    CKiSettingData m_pKiSettingData;
    
    // realTime SrvPoint Data
    CSrvPoint m_pRealTimeSrvPointData;
    
    // 入出力の設定
 	private boolean m_bTablet=false;
 	/**
 	 * The readers pass these flags to the CSV loaders. RcvPoint.csv is read with IsWriteHeader and
 	 * IsSjisInput. The DataSend files are read with IsSjisOutput, the same flag the log writers
 	 * use when they write.
 	 */
 	private boolean m_bWriteHeader=true;
 	private boolean m_bSjisInput=false;
 	private boolean m_bSjisOutput=true; 
 	
    
    // メインの ３Dデータ
    CMainDataObject m_pMainDataObject;
    
    // ロードデザインファイル名
    public String m_sLoadDesignFileFullPath;
    
    // カメラのデフォルトの位置用のRefのZのオフセット値
    public double m_dCameraSetViewRefZOffset;
    
    // DXF OutPut When Send File 
    // Send データ出力する時にDXF出力するか否か
    public boolean m_bExportDxf;
    /**
     * Both default to true in the constructor and are public, so callers may change them directly;
     * IsExportDxf and IsOutPutDxf only read them.
     */
    public boolean m_bOutPutDxf;
    
    
    // デバッグモード
    public boolean m_bDebugMode;
    /**
     * These two have no setters and are only assigned in the constructor, together with
     * m_bDebugMode.
     */
    private boolean m_bDebugModeViewZoomBtn;
    private boolean m_bDebugModeHsKs;
    
    /**
     * Order matters: m_pProjectKey must exist before GlobalsAllInit runs, because that method
     * calls InitProjectKey on it.
     */
    public GlobalsMainData()
	{
    	// GlobalsAllInit does not touch this offset, so it survives every site reload;
    	// GetCameraSetViewRefZOffset returns it.
    	m_dCameraSetViewRefZOffset = -2.5;
    	m_pProjectKey=new CProjectKey();
    	
        m_sCurrDirFullPathApp="";

        // dxf 出力するファイルかどうか設定する
        m_bExportDxf=true;
        m_bOutPutDxf=true;
        
        // デバッグモード
        boolean _bDebugMode = false;
        // The local is fixed at false, so this branch runs and all three debug flags start false.
        if (_bDebugMode == false)
        {
        	m_bDebugMode=false;
        	m_bDebugModeViewZoomBtn=false;
        	m_bDebugModeHsKs=false;
        }
        else
        {
        	m_bDebugMode=true;
        	m_bDebugModeViewZoomBtn=true;
        	m_bDebugModeHsKs=true;
        }
        

    	//　　入出力の初期設定
		m_bTablet=false;
		m_bWriteHeader=true;
		m_bSjisInput=false;
		m_bSjisOutput=true; 
		
    	// Creates InitializeFiles, the cached list references and the model. From here on
    	// m_InitializeFiles and m_pMainDataObject are non-null unless something later assigns null
    	// to them.
    	GlobalsAllInit();
	}
    //　Table
    public boolean IsTablet()
    {
    	return m_bTablet;
    }
   
	 //　Table
	 public void SetTablet(boolean _v)
    {
		m_bTablet=_v;
    }
	
    //　フィールドヘッダーあり
   	public boolean IsWriteHeader()
    {
    	return m_bWriteHeader;
    }
      
   	 //　フィールドヘッダーあり
   	 public void SetWriteHeader(boolean _v)
     {
   		m_bWriteHeader=_v;
     } 
   	 
   	// SjisInput
   	public boolean IsSjisInput()
    {
    	return m_bSjisInput;
    }
    
    //　SjisInput
  	 public void SetSjisInput(boolean _v)
    {
  		m_bSjisInput=_v;
    } 
  	 
  	// SjisOutput
  	public boolean IsSjisOutput()
   {
   	return m_bSjisOutput;
   }
    
    //　SjisOutput
 	 public void SetSjisOutput(boolean _v)
   {
 		m_bSjisOutput=_v;
   } 
    
    
    // App Dir名称
    public String GetCurrDirFullPathApp ()
    {
    	return m_sCurrDirFullPathApp;
    }
    public void SetCurrDirFullPathApp (String _v)
    {
    	m_sCurrDirFullPathApp=_v;
    }
    
    
    public void  SetCurrDirFullPathData (String _v)
    {
    	m_sCurrDirFullPathData=_v;
    }
    /**
     * Returns "" after any GlobalsAllInit until UpDateMainDataFile stores a directory. If
     * ReUpDateMainDataFile passes "" back in, UpDateMainDataFile falls back to the demo directory.
     */
    public String GetCurrDirFullPathData ()
    {
    	return m_sCurrDirFullPathData;
    }
	
	// ProjectKey
 	public void SetCurrProjectKey(CProjectKey _v)
 	{
 		// Accepts null; the two key-string getters then return "". GlobalsAllInit and
 		// ReadProjectKey, however, call methods on m_pProjectKey directly and need it non-null.
 		m_pProjectKey=_v;
 	} 
 	
 	public CProjectKey GetCurrProjectKey()
 	{
 		return m_pProjectKey;
 	} 
 	
 	// //------------------------------------------------ using String
 	public String GetCurrProjectKeyKey()
 	{
 		// Gives "" when there is no key object. Otherwise, because _bNew is fixed at true, the
 		// result is GetProjectKeyReal from the key object.
 		String sKey;
 		if (m_pProjectKey == null)
 		{
 			sKey = "";
 		}
 		else
 		{
 			boolean _bNew = true;
 			if (_bNew)
 			{
 				sKey = m_pProjectKey.GetProjectKeyReal();
 			}
 			else
 			{
	 			String _sProjectKey1= m_pProjectKey.GetProjectKey1();
	 			String _sProjectKey2= m_pProjectKey.GetProjectKey2();
	 			String _sProjectKey3= m_pProjectKey.GetProjectKey3();
	 			if (_sProjectKey1.isEmpty() == true)
	 			{
	 				sKey="";
	 			}
	 			else
	 			{
	 				sKey = _sProjectKey1+","+_sProjectKey2+","+_sProjectKey3;
	 			}
 			}
 		}
 		return sKey;
 	} 
 	/**
 	 * Same null rule as GetCurrProjectKeyKey: a null key gives "", otherwise the key object's
 	 * project name.
 	 */
 	public String GetCurrProjectKeyName()
 	{
 		String sKey;
 		if (m_pProjectKey == null)
 		{
 			sKey = "";
 		}
 		else
 		{
 			sKey = m_pProjectKey.GetProjectName();
 		}
 		return sKey;
 	} 
 	
 	// デバッグモード
 	public boolean IsDebugMode()
 	{
 		return m_bDebugMode;
 	}
 	
 	// ViewZoomボタン表示
 	public boolean IsDebugModeViewZoomBtn()
 	{
 		return m_bDebugModeViewZoomBtn;
 	}
 	
 	// デバッグモード 測点高さ検測
 	public boolean IsDebugModeHsKs()
 	{
 		return m_bDebugModeHsKs;
 	}
 	
 	// // //------------------------------------------------ using SendData
 	// DXF OutPut When Send File 
    // Send データ出力する時にDXF出力するか否か
 	public boolean IsExportDxf()
 	{
 		return m_bExportDxf;
 	}
 	public boolean IsOutPutDxf()
 	{
 		return m_bOutPutDxf;
 	}
 	
 	// 
 	// ログインシリアルを設定
 	public void SetLnSerial(String serial){
 		m_LnSerial = serial;
 	}
 	// ログインシリアルを取得
 	public String GetLnSerial(){
 		return m_LnSerial;
 	}
 	
 	
 	// Ini 順運用
     public UIfSrvSettingIni GetUIfSrvSettingIni()
    {
		// Returns null only if no InitializeFiles exists; ReLoadRcvDataAndAddPoint tests the
		// result for null before reading its coordinate flag.
		if (m_InitializeFiles == null)
		{
			return null;
		}
		return m_InitializeFiles.GetUIfSrvSettingIni();
    }
    
 // realTime SrvPoint Data
    public CSrvPoint GetRealTimeSrvPointData() 
    {
    	return m_pRealTimeSrvPointData;
    }
    
    // View用のデータ
    public CMainDataObject GetMainDataObject() 
    {
    	return m_pMainDataObject;
    }
    
    // SRv設置
    public CTgtPointList GetRefTgtUserAddPointList() 
    {
    	return m_pRefTgtUserAddPointList; 
    }
    // SRv設置 AddList 登録
    public CKpPointList GetRefKpUserAddPointList()
    {
    	return m_pRefKpUserAddPointList; 
    }
    public CKiRegistPointList GetRefKiUserAddPointList()
    {
    	return m_pRefKiUserAddPointList; 
    }
    public CTgtPointList GetRefSumTgtPointList()
    {
    	return m_pRefSumTgtPointList; 
    }
    public CKpPointList GetRefSumKpPointList()
    {
    	return m_pRefSumKpPointList; 
    }
    
    public String GetLoadDesignFileFullPath() 
    {
    	return m_sLoadDesignFileFullPath; 
    }
    public void SetLoadDesignFileFullPath(String _v)
    {
    	m_sLoadDesignFileFullPath=_v;
    }
    
    public CViewText GetViewText()
    {
    	return m_pViewText;
    }
    
    // RealTime SrvXYZ
    public void SetRealTimeSrvSrvXyzText(String _v)
    {
    	// Writes into whichever CViewText is current, so after a reset the text goes to the new
    	// object.
    	m_pViewText.SetRealTimeSrvSrvXyzText(_v);
    }
    
    
    // デフォルトの視線カメラ位置のZのオフセット
    public double GetCameraSetViewRefZOffset()
    {
    	return m_dCameraSetViewRefZOffset; 
    }
    
    // 現場名を取得
    public void setsCurrDataName(String sCurrDataName) {
        this.sCurrDataName = sCurrDataName;
    }
    /**
     * For display: an empty name becomes the localized "no data selected" resource string.
     * GetCurrDataName returns the raw value, which is why ReUpDateMainDataFile uses it, so the
     * placeholder text is never reloaded as a site name.
     */
    public String getsCurrDataName() {
    	if (sCurrDataName.isEmpty()==true)
    	{
    		return getResources().getString(R.string.data_Msg_NotSelectData);
    	}
        return sCurrDataName;
    }
    public String GetCurrDataName()
    {
    	return sCurrDataName;
    }
    /**
     * sCurrDataName is "" after every GlobalsAllInit, so this is false until UpDateMainDataFile
     * stores a name.
     */
    public boolean isSetCurrData()
    {
    	if (sCurrDataName.isEmpty()==true)
    	{
    		return false;
    	}
        return true;
    }
    
    public InitializeFiles GetInitializeFiles()
   	{
		return m_InitializeFiles; 
   	}
    
    
    public CKiSettingData GetKiSettingData()
   	{
		return m_pKiSettingData; 
   	}
    
    /**
     * Takes the KP point that InitializeFiles currently marks as selected and passes it, with the
     * given offsets, to the model. Returns false when InitializeFiles or the model is missing.
     */
    public boolean SetFindCurrRefKpPointModel(double _dOffSetX,double _dOffSetY)
    {
    	if (m_InitializeFiles == null)
		{
			return false;
		}
    	CKpPoint _p=GetCurrKpPointSelect();
    	return SetCurrRefKpPointToModel(_p,_dOffSetX,_dOffSetY);
    }
    
    // 選択されたPoint
    public CKpPoint GetCurrKpPointSelect()
   	{
    	// These four getters ask m_InitializeFiles on every call, whereas the GetRef* getters
    	// return references cached during GlobalsAllInit.
    	if (m_InitializeFiles == null)
 		{
 			return null;
 		}
    	
		return m_InitializeFiles.GetCurrKpPointSelect(); 
   	}
    
    public CKpPointList GetKpPointListSelect()
   	{
    	if (m_InitializeFiles == null)
 		{
 			return null;
 		}
		return m_InitializeFiles.GetKpPointListSelect(); 
   	}
    
    public CKpPointList GetKpPointList()
   	{
    	if (m_InitializeFiles == null)
 		{
 			return null;
 		}
		return m_InitializeFiles.GetKpPointList(); 
   	}
    	
    public CKpPointList GetKpAddPointList()
   	{
    	if (m_InitializeFiles == null)
 		{
 			return null;
 		}
		return m_InitializeFiles.GetKpAddPointList(); 
   	}
    
    // 全ての変数を初期化
    
    public void GlobalsAllInit()
    {
    	// Data Dir
        m_sCurrDirFullPathData="";
    	
        // ProjectKey
        m_pProjectKey.InitProjectKey();
        
        // CurrData
        sCurrDataName="";
        //　システム種別
        iSystemType = GlobalsMainData.TRA_KI;
        // TxtView
        m_pViewText = new CViewText();
        // ロードデザインファイル
        m_sLoadDesignFileFullPath= "";
        
        // InitialFiles
        if (m_InitializeFiles != null)
        {
        	// Drops the old InitializeFiles and every list reference taken from it; all of them
        	// are reassigned below from the new instance.
        	m_InitializeFiles = null;
        	
        	// Class CKpPointList
        	m_pRefSelectKpPointList= null;
        	
        	//　Class CTgtPointList
            m_pRefTgtUserAddPointList = null;
          
        	// Class CKpPointList KP登録
            m_pRefKpUserAddPointList=null;
        	// Class CKiRegistPointList Ki登録
            m_pRefKiUserAddPointList=null;
            // Class CTgtPointList
            m_pRefSumTgtPointList = null;
            // Class CKpPointList sumList
            m_pRefSumKpPointList = null;
            
        }
        // A new InitializeFiles per reset. The six list fields below are captured from it right
        // away, so after this method they all point into this same instance.
        m_InitializeFiles = new InitializeFiles();
        
        m_pRefSelectKpPointList=m_InitializeFiles.GetKpPointListSelect();
        
        m_pRefTgtUserAddPointList=m_InitializeFiles.GetTgtAddPointList();
        
    	// Class CKpPointList
        m_pRefKpUserAddPointList=m_InitializeFiles.GetKpAddPointList();
        
    	// Class CKiRegistPointList
        m_pRefKiUserAddPointList=m_InitializeFiles.GetKiAddPointList();
        
        // Class CTgtPointList tgt sumList
        m_pRefSumTgtPointList = m_InitializeFiles.GetSumTgtPointList();
        
        // Class CKpPointList  kp sumList
        m_pRefSumKpPointList = m_InitializeFiles.GetSumKpPointList();
        
        // UpDateMainDataFile replaces this object again after the ini files are loaded.
        m_pKiSettingData=new CKiSettingData();
        
        // realTime SrvPoint Data
        m_pRealTimeSrvPointData  = new CSrvPoint();
        
        // Replacing the model discards any loaded design and point models.
        // m_sLoadDesignFileFullPath was already cleared above, so ReLoadModelDesignFile after a
        // reset receives "".
        if (m_pMainDataObject != null)
        {
        	m_pMainDataObject=null;
        }
        
        // メインの ３Dデータ
        m_pMainDataObject =  new CMainDataObject();
        
    }
    
    /**
     * Returns null only when no model object exists; otherwise it forwards to the model's root.
     */
    public CModel GetRootModelMain()
    {
    	if (m_pMainDataObject == null)
		{
    		return null;
		}
    	return m_pMainDataObject.GetRootModelMain(); 
    }
    
    // ProjectKeyの設定
    public boolean ReadProjectKey(String _sDataDir)
    {
    	// UpDateMainDataFile does not check this result and goes on loading the ini and point
    	// files.
    	boolean _bResProjectKey=m_pProjectKey.ReadProjectKey(_sDataDir);
		return _bResProjectKey; 
    }
    
    
    // DataSubMenu からアップデート用
    public boolean ReUpDateMainDataFile(Context _context)
    {
    	// Reloads the current site with the stored directory and raw name; the name is taken
    	// from GetCurrDataName.
    	String _sDataDir = GetCurrDirFullPathData();
    	// Before any site has been loaded both values are "", so this reloads the demo directory
    	// under an empty name.
    	String _sDataName=GetCurrDataName(); 
    	return UpDateMainDataFile(_context,_sDataDir,_sDataName);
    }
  
    /**
     * Steps run in a fixed order: reset, choose the directory, read the key, load the ini files,
     * read the point CSVs into lists and models, load the design, reset the current point. Later
     * steps read state that earlier steps set.
     */
    public boolean UpDateMainDataFile(Context _context,String _sDataDir,String _sDataName)
    {
    	// 全ての変数を初期化
    	GlobalsAllInit();
    	
        // データネーム
        setsCurrDataName(_sDataName);
        // 現場ディレクトリ
        String _sCurrDataPath = _sDataDir;
        // ディレクトリ未指定時はデモ用ディレクトリ
        if (_sDataDir.isEmpty() == true)
        {
        	// An empty directory argument selects a fixed demo directory under the app's external
        	// files area; the given name is kept unchanged.
        	_sCurrDataPath="/storage/emulated/0/Android/data/com.ixlania.kuisinnavi/files/Data/Demo";
        }
    	//メモリカードへの保存ディレクトリ (the key, the ini files, the points and the design are all
    	// read from this one directory)
        SetCurrDirFullPathData(_sCurrDataPath);
        
        // ProjectKeyの設定
        ReadProjectKey(_sCurrDataPath);
        
        // InitialFileの読み込み
        LoadInitializeFiles(_sCurrDataPath);
        
		// Class CTgtItem
    	UIfSrvSettingIni _pRefUIfSrvSettingIni=m_InitializeFiles.GetUIfSrvSettingIni();
    	// Read only after LoadInitializeFiles, so the XY-reverse choice passed to the design load
    	// comes from this site's ini file.
    	boolean _bRevXY=_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
    	m_pKiSettingData=null;
    	m_pKiSettingData = new CKiSettingData();
    	
    	// 設計ファイルの読み込
		String _sGenbaDataDir = _sCurrDataPath;
		
		///　現場DIR/DataRcv/RcvPoint.csvの読み込み、Tgtへ格納、Tgtデータ作成　
		ReLoadRcvDataAndAddPoint(_context);

		// /DesignData/*.DXFの呼び出し
		String _sChkDir = _sGenbaDataDir+"/DesignData";
		// Because _bNew is true, this branch lists the DXF files in DesignData and loads only the
		// one FindLastFile returns. With no DXF, _sLoadFile is empty, nothing is loaded and the
		// design path stays "".
		boolean _bNew=true;
		if (_bNew == true)
		{
			// 新　//-------------------------------------------------------
			List<String> _pList =CUtilFile.SearchFiles(_sChkDir, "DXF"); // 指定したフォルダにあるファイル指定した拡張子だけ取得
			String _sLoadFile=CUtilFile.FindLastFile(_pList); // 最終ファイル日付を探索
			if (_sLoadFile.isEmpty() != true)
			{
				// /DesignData/*.DXFの呼び出し
				boolean _bres=LoadModelDesignFile(_sLoadFile,_bRevXY);
				// LoadModelDesignFile already stores the path on success, so this assignment
				// writes the same value again.
				if (_bres == true)
				{
					m_sLoadDesignFileFullPath=_sLoadFile;
				}
			}
		}
		else
		{
			//　旧　//-------------------------------------------------------
			// 一式取得
			List<File> _pListFile =CUtilFile.SearchFilesFileList(_sChkDir, "DXF"); // 指定したフォルダにあるファイル指定した拡張子だけ取得
			int _iCount = _pListFile.size();
			if (_iCount != 0)  // リストの要素があるかどうか チェック
			{
				int _iSize = _pListFile.size();
				String _sLoadFile="";
				String _sDefLoadFile="";

				for (int _i=0 ; _i < _iSize ; _i++) // "Default" というファイル名を含むものを省く
				{
					String _sDirFullPath=_pListFile.get(_i).getAbsolutePath();
    				if (_sDirFullPath.indexOf("Default") > 0)
    				{
    					_sDefLoadFile = _sDirFullPath; // "Default" ファイル
    				}
    				else
    				{
    					_sLoadFile=_sDirFullPath; // 最後に見つかったファイルを設定する
    				}
				}

				// "Default" 以外のファイルがない場合、"Default" ファイルを読み込む
				if (_sLoadFile.isEmpty()==true)
				{
					_sLoadFile=_sDefLoadFile;
				}
				// /DesignData/*.DXFの呼び出し
				boolean _bres=LoadModelDesignFile(_sLoadFile,_bRevXY);
				if (_bres == true)
				{
					m_sLoadDesignFileFullPath=_sLoadFile;
				}
			}
		}

		// SelectKp と Aar をView用Model に変更
		m_pMainDataObject.SetCurrPointMinReset();
		// Returns true whatever happened above, so a caller cannot tell from the result whether
		// points or a design were found.
		return true;
    }
    // SetSumList
    public boolean SetSumList()
    {
    	if (m_InitializeFiles == null)
		{
			return false;
		}
    	
		m_InitializeFiles.SetSumList(); 
    	return true;
    }
    
    /**
	 * 座標を再受信します
	 * @param _context トースト表示用のコンテキスト
	 * @return 常に true
	 */
    public boolean ReLoadRcvDataAndAddPoint(Context _context)
    {
    	// Defaults to false and takes the ini coordinate-processing flag only when settings exist;
    	// this value goes to the file readers below.
    	boolean _bNewCoordRevNo16 = false;
    	UIfSrvSettingIni _pUIfSrvSettingIni =GetUIfSrvSettingIni();
    	if (_pUIfSrvSettingIni != null)
    	{
    		_bNewCoordRevNo16=_pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
    	}

    	// 現場ディレクトリの変更時に取得
        String _sGenbaDataDir = GetCurrDirFullPathData();
    	// /DataRcv
    	//  RcvPoint.csv　Load
    	// Tgtリストへ格納 ////////////////////////////////////////////////////
    	ReadRcvPointListToTgtList(_sGenbaDataDir,_bNewCoordRevNo16);
    	
    	// /DataRcv
    	//  RcvPoint.csv　Load
    	// Kpリストへ格納 ////////////////////////////////////////////////////
    	int _iRes=ReadRcvPointListToKpList(_sGenbaDataDir,_bNewCoordRevNo16);
    	// A result of -2 from a reader means a format error and shows a centered long toast. Other
    	// results are not reported, and the Tgt read result above is not checked at all.
    	if (_iRes == -2)
        {
             // 書式エラー
    		 ToastMsgGlobal(_context,"書式エラーです。\nRcvPoint.CSV のファイルを確認して下さい。",true,false);
        }
    	//　　/DataSend
    	//	DataClient_WorkAddPoint.csv　Load
    	// TgtAddリストへ格納
    	_iRes=ReadAddPointListToAddTgtList(_sGenbaDataDir,_bNewCoordRevNo16);
    	// DataSend/DataClient_WorkAddPoint.csv is read twice, once into the Tgt add list and once
    	// into the KP add list, just as RcvPoint.csv was read into both main lists.
    	if (_iRes == -2)
        {
             // 書式エラー
    		ToastMsgGlobal(_context,"書式エラーです。\nRcvPoint.CSV のファイルを確認して下さい。",true,false);
        }
    	// AddList kpList
    	_iRes=ReadAddPointListToAddKpList(_sGenbaDataDir,_bNewCoordRevNo16);
		if (_iRes == -2)
    	{
             // 書式エラー
    		ToastMsgGlobal(_context,"書式エラーです。\nRcvPoint.CSV のファイルを確認して下さい。",true,false);
    	}
		// AddList kiList
		ReadAddKiPointListToAddKiList(_sGenbaDataDir,_bNewCoordRevNo16);

		// SumTgtList,SumKpList　データ作成
		SetSumList();

		_pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
		
		// Model building always receives false here, whatever the ini flag was; only the file
		// readers above see the ini value.
		_bNewCoordRevNo16=false;
		// ///////////////////////////////////////////////////////////////////////////////
		// Sumリストより Model　へ登録
		ReLoadCreateTgtDataToModelFromTgtList(_context,_bNewCoordRevNo16);

		// SetSumList must run after all five reads, because the models are built from the sum
		// lists it fills. Always returns true.
		return true;		
    }
    
    /**
     * Builds the Tgt model and the KP model from the cached sum-list references. The text-model
     * step is skipped because _bNew is false, and the result is always true.
     */
    public boolean ReLoadCreateTgtDataToModelFromTgtList(Context _context,boolean _bNewCoordRevNo16)
    {
		// Sumリストに登録された全てのTgtリストより Model　へ登録
		CreateTgtDataModelFromTgtList(m_pRefSumTgtPointList,_bNewCoordRevNo16);
		
		CreateKpDataModelFromKpList(m_pRefSumKpPointList,_bNewCoordRevNo16);	
		
		// TextMsgで表示する場合					
		boolean _bNew=false;
		if (_bNew == true)
		{
			CreateKpDataModelFromKpListText(m_pRefSumKpPointList,_bNewCoordRevNo16);	
		}
       	
      	return true;
    }
    
    // ReadRcvPointListToTgtList
  	public int ReadRcvPointListToTgtList(String _sCurrDataFullPath,boolean _bNewCoordRevNo16)
  	{
  		// Returns 0 without reading when there is no InitializeFiles. With a site directory of
  		// "/s", the file read is "/s/DataRcv/RcvPoint.csv".
  		int _iRes=0;
  		if (m_InitializeFiles == null)
  		{
  			return _iRes;
  		}
  		String _sTgtFullPath = _sCurrDataFullPath + "/DataRcv/RcvPoint.csv";
  		_iRes=m_InitializeFiles.ReadTgtPointList(_sTgtFullPath, 
  				false,
  				IsWriteHeader(),
      			IsSjisInput(),
      			_bNewCoordRevNo16);
  		return _iRes; 
  	}
  	
  	/**
  	 *  検測基準点 RcvPoint.CSVファイルの読み込み
  	 */
    public int ReadRcvPointListToKpList(String _sCurrDataFullPath,boolean _bNewCoordRevNo16)
    {
    	int _iRes = 0;
    	if (m_InitializeFiles == null)
		{
    		return _iRes;
		}
    	
        // 現場ディレクトリのフォルダー内
        String _sKpFullPath = _sCurrDataFullPath + "/DataRcv/RcvPoint.csv";
        
     	// Reads the same RcvPoint.csv as the Tgt reader, with the same header and input-encoding
     	// flags, into the KP list.
     	_iRes =m_InitializeFiles.ReadKpPointList(_sKpFullPath, 
   	    		false,
      			IsWriteHeader(),
      			IsSjisInput(),
      			_bNewCoordRevNo16);
     
   		return _iRes; 
    }
    
    /**
     * 追加検測点  DataSend/DataClient_WorkAddPoint.csvファイルの読み込み
     */
    public int ReadAddPointListToAddTgtList(String _sCurrDataFullPath,boolean _bNewCoordRevNo16)
    {
    	int _iRes=0;
    	if (m_InitializeFiles == null)
		{
    		return _iRes;
		}
        // 現場ディレクトリのフォルダー内
        String _sTgtFullPath=_sCurrDataFullPath + "/DataSend/DataClient_WorkAddPoint.csv";

        IsSjisInput();
        // Sjis出力かどうか
        boolean _bSjisOutput=IsSjisOutput();
        // The encoding flag given here is the output flag, not the input flag used for
        // RcvPoint.csv.
        _iRes =m_InitializeFiles.ReadTgtAddPointList(_sTgtFullPath, 
        		false,
    			IsWriteHeader(),
    			_bSjisOutput,
    			_bNewCoordRevNo16); 

  		return _iRes; 
    }
    
    public int ReadAddPointListToAddKpList(String _sCurrDataFullPath,boolean _bNewCoordRevNo16)
    {
    	int _iRes = 0;
    	if (m_InitializeFiles == null)
		{
    		return _iRes;
		}
        // 現場ディレクトリのフォルダー内
        String _sKpFullPath=_sCurrDataFullPath + "/DataSend/DataClient_WorkAddPoint.csv";
        
		IsSjisInput();
		// Sjis出力かどうか
		boolean _bSjisOutput=IsSjisOutput();
	  	
      	_iRes =m_InitializeFiles.ReadKpAddPointList(_sKpFullPath, 
        		false,
      			IsWriteHeader(),
      			_bSjisOutput,
      			_bNewCoordRevNo16);
     
    	return _iRes; 
    }
    
    public boolean ReadAddKiPointListToAddKiList(String _sCurrDataFullPath,boolean _bNewCoordRevNo16)
    {
        // 現場ディレクトリのフォルダー内
        String _sKpFullPath=_sCurrDataFullPath + "/DataSend/DataClient_WorkKiPoint.csv";
        
		IsSjisInput();
		// Sjis出力かどうか
		boolean _bSjisOutput=IsSjisOutput();
		
		// Reads through the cached KI list reference instead of InitializeFiles, so it relies on
		// GlobalsAllInit having set that reference. The result is returned, but
		// ReLoadRcvDataAndAddPoint does not use it.
		boolean _bRes =m_pRefKiUserAddPointList.ReadKiPointFile(_sKpFullPath, 
          		false,
        			IsWriteHeader(),
        			_bSjisOutput,
        			_bNewCoordRevNo16);
  	      	
    	return _bRes; 
    }
   
    // 最新Refでタイルを作成する
    public boolean CreateTgtDataModelFromTgtList(CTgtPointList _pList,boolean _bNewCoordRevNo16)
    {
    	// These four builders forward directly to m_pMainDataObject without a null check, which
    	// GlobalsAllInit keeps non-null.
    	return m_pMainDataObject.CreateSrvTgtPointListModel(_pList,_bNewCoordRevNo16);
    }
    
    public boolean CreateTgtDataModelFromTgtListText(CTgtPointList _pList,boolean _bNewCoordRevNo16)
    {
    	return m_pMainDataObject.CreateSrvTgtPointListModelText(_pList,_bNewCoordRevNo16);
    }
    
    // 最新Refでタイルを作成する
    public boolean CreateKpDataModelFromKpList(CKpPointList _pList,boolean _bNewCoordRevNo16)
    {
    	return m_pMainDataObject.CreateKpPointListModel(_pList,_bNewCoordRevNo16);
    }
    
    public boolean CreateKpDataModelFromKpListText(CKpPointList _pList,boolean _bNewCoordRevNo16)
    {
    	return m_pMainDataObject.CreateKpPointListModelText(_pList,_bNewCoordRevNo16);
    }
    
    /**
     * Returns true once loading has been delegated; it does not report whether the ini files were
     * found.
     */
    public boolean LoadInitializeFiles(String _sDataDir)
    {
    	if (m_InitializeFiles == null)
		{
			return false;
		}
    	m_InitializeFiles.LoadInitializeFiles(_sDataDir);
    	return true;
    }
    
    
  // ログの書き込み（何もしない）
  	public boolean WriteLogApp (String _s)
  	{
  		// These two string-only overloads write nothing and always return true.
  		return true;
  	}
  	public boolean WriteLogSrv (String _s)
  	{
  		return true;
  	}
    /**
	 * ログ（アプリ動作ログ）
	 */
	public boolean WriteLogApp (Activity activity ,String _s)
	{
        // Writes only when a site name is set, and returns false otherwise. The logger is created
        // once with the application context, and the activity is attached again on every call
        // because one logger serves every activity.
        if (!sCurrDataName.equals(""))
        {
			if (logApp == null)
			{
				logApp = new LogApp(getApplicationContext());
			}
			logApp.setActivity(activity);
			return logApp.WriteLog(_s,sCurrDataName);
        }
		return false;
	}

    /**
   	 * ログ（Server受信ログ）
   	 */
   	public boolean WriteLogSrv (Activity activity ,String _s)
   	{
           if (!sCurrDataName.equals(""))
           {
   			if (logSrv == null)
   			{
   				logSrv = new LogSrv(getApplicationContext());
   			}
   			logSrv.setActivity(activity);
 	  		// The server log takes its encoding from the global output flag; the caller does not
 	  		// pass one.
 	  		return logSrv.WriteLogSrv(_s,sCurrDataName,IsSjisOutput());
 	  		
           }
   		return false;
   	}
   	
   	/** 
	 * ログ（追加したポイントデータを保存）
	 */
    public boolean WriteLogAddPointData(Activity activity ,String _sRec,boolean _bHeaderWrite,boolean _bSjisOutput)
	{
        if (!sCurrDataName.equals(""))
        {
			if (logAddPoint == null)
			{
				logAddPoint = new LogAddPoint(getApplicationContext());
			}
			logAddPoint.setActivity(activity);
			// Unlike the KI writers below, this writer and the next three take the header and
			// encoding flags from the caller.
			return logAddPoint.WriteLogAddPointData(_sRec,sCurrDataName,_bHeaderWrite,_bSjisOutput);
        }
		return false; 
	}
    
    /**
	 *  ログ（作業用点群データ（追加検測・照合座標）DataSendへ書き込み）
	 */
    public boolean WriteLogWorkAddPointDataSend(Activity activity ,String _sRec,boolean _bHeaderWrite,boolean _bSjisOutput)
	{
        if (!sCurrDataName.equals(""))
        {
			if (logWorkAddPointDataSend == null)
			{
				logWorkAddPointDataSend = new LogWorkAddPoint(getApplicationContext());
			}
			logWorkAddPointDataSend.setActivity(activity);
			return logWorkAddPointDataSend.WriteLogWorkkAddPointDataSend(_sRec,sCurrDataName,_bHeaderWrite,_bSjisOutput);
        }
		return false; 
	}
    
    // ログ（作業データ）を書き込む
	public boolean WriteLogWorkDataDate (Activity activity ,String _s,boolean _bHeaderWrite,boolean _bSjisOutput)
	{
        if (!sCurrDataName.equals(""))
        {
			if (logWork == null)
			{
				logWork = new LogWork(getApplicationContext());
			}
			logWork.setActivity(activity);
			return logWork.WriteLogWorkDataDate(_s,sCurrDataName,_bHeaderWrite,_bSjisOutput);
        }
		return false;
	}
	
	// ログ（作業データ DataSend）を書き込む
	public boolean WriteLogWorkDataSend (Activity activity ,String _sRec,boolean _bHeaderWrite,boolean _bSjisOutput)
	{
        if (!sCurrDataName.equals(""))
        {
			if (logWorkDataSend == null)
			{
				logWorkDataSend = new LogWork(getApplicationContext());
			}
			logWorkDataSend.setActivity(activity);
			return logWorkDataSend.WriteLogWorkDataSend(_sRec,sCurrDataName,_bHeaderWrite,_bSjisOutput);
        }
		return false;
	}
    
    /**
     * ログ（作業用検測点データ）を書き込む
     */
    public boolean WriteLogKiPoint (Activity activity ,String _s)
    {
        if (!sCurrDataName.equals(""))
        {
			if (logKiPoint == null)
			{
				logKiPoint = new LogWorkKiPoint(getApplicationContext());
			}
			logKiPoint.setActivity(activity);
			// Both KI writers use the global IsWriteHeader and IsSjisOutput flags rather than
			// caller arguments.
			return logKiPoint.WriteLogKiPoint(_s,sCurrDataName,IsWriteHeader(),IsSjisOutput());
        }
		return false;
    }
    
    /**
     * ログ（作業用検測点データ DataSend）を書き込む
     */
    public boolean WriteLogWorkKiPointDataSend (Activity activity ,String _s)
    {
        if (!sCurrDataName.equals(""))
        {
			if (logWorkKiPointDataSend == null)
			{
				logWorkKiPointDataSend = new LogWorkKiPoint(getApplicationContext());
			}
			logWorkKiPointDataSend.setActivity(activity);
			return logWorkKiPointDataSend.WriteLogWorkDataSendKiPoint(_s,sCurrDataName,IsWriteHeader(),IsSjisOutput());
        }
		return false;
    }
    
    // 設計データのファイルを読み込み、ファイル名を保持する
    public boolean LoadModelDesignFile(String _sloadfile,boolean _bRevXY)
    {
    	// On success the path is stored; on failure it is cleared to "". For example, a failed
    	// load of "a.DXF" leaves "", so a later ReLoadModelDesignFile passes "" to the model.
    	boolean _bres=false;
    	
    	if (m_pMainDataObject == null)
		{
    		return _bres;
		}
    	_bres=m_pMainDataObject.LoadModelDesignFile(_sloadfile,_bRevXY);
    	if (_bres == true)
    	{
    		m_sLoadDesignFileFullPath = _sloadfile;
    	}
    	else
    	{
    		m_sLoadDesignFileFullPath = "";
    	}
    	return _bres;
    }
    
    // 設計データのファイルを再読み込み  
    public boolean ReLoadModelDesignFile(boolean _bRevXY)
    {
		// Because _bTest is false, this reloads from the stored path with the given XY-reverse
		// choice. It returns false if the model is missing or that path does not load.
		boolean _bres=false;
		boolean _bTest=false;
		if (_bTest == false)
		{
			if (m_pMainDataObject == null)
			{
				return _bres;
			}
			// 設計データのファイルを読み込み
			_bres=LoadModelDesignFile(m_sLoadDesignFileFullPath,_bRevXY);
		}
		return _bres;
    }
    
    // 選択された基準点の座標を、モデルデータに変換して渡す
    public boolean SetCurrRefKiPointToModel(double _px, double _py, double _pz,boolean _bRevXY)
    {
    	if (m_pMainDataObject == null)
		{
			return false;
		}
    	// A KI reference point is sent as category 0; whether XY is swapped is decided in
    	// TransPointModel from _bRevXY.
    	boolean _bres=TransPointModelCategory(0,_px, _py, _pz,_bRevXY);
    	return _bres;
    }
    
 // 選択された基準点の座標を、モデルデータに変換して渡す
    public boolean SetCurrRefKpPointToModel(CKpPoint _p,double _dOffSetX,double _dOffSetY)
    {
    	if (m_pMainDataObject == null)
		{
			return false;
		}
    	
    	boolean _bres=m_pMainDataObject.SetCurrRefKpPointToModel(
    			_p,
    			_dOffSetX,_dOffSetY);
    	return _bres;
    }
    
    public boolean CreateKpPointListSelectModel(double _dOffSetX,double _dOffSetY,boolean _bNewCoordRevNo16)
    {
    	if (m_pMainDataObject == null)
		{
			return false;
		}
    	// Uses the selected-KP list reference cached in GlobalsAllInit, and returns true whenever
    	// the model exists.
    	m_pMainDataObject.CreateKpPointListSelectModel(
    			m_pRefSelectKpPointList,
    			_dOffSetX,_dOffSetY,_bNewCoordRevNo16);
    	return true;
    }
   
    
    // 基準点の座標を、モデルデータに変換して渡す
    public boolean TransPointModelCategory(int _iCategory, double _dX, double _dY, double _dZ,boolean _bRevXY)
    {
    	if (m_pMainDataObject == null)
		{
			return false;
		}
    	return m_pMainDataObject.TransPointModel(_iCategory,_dX,_dY,_dZ,_bRevXY);
    }
    
    // 作業用点群データ追加　kp完了時に基準点を選択リストに設定する
    public boolean SetSelectKpListDone()
    {
    	return SetSelectKpListToData();
    }
 
    // 選択された基準点を Modelデータに登録
    public boolean SetSelectKpListToData()
    {
		// 現在の基準点を検索
		m_InitializeFiles.SetFindCurrRefKpPoint();

		// オフセットなしで Modelデータに登録
		UIfSrvSettingIni _pUIfSrvSettingIni=m_InitializeFiles.GetUIfSrvSettingIni();
		// The offsets here are always zero, unlike SetSelectKpListToDataPrevNextSelect, which
		// applies the ini offsets. The coordinate flag ends up false whether or not settings
		// exist.
		double _dOffSetX=0.0;
    	double _dOffSetY=0.0;

    	boolean _bNewCoordRevNo16 = false;
    	if (_pUIfSrvSettingIni != null)
    	{
    		_pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
    		_bNewCoordRevNo16 = false;
    	}
    	// The selected-list model is built first, then the current reference point is placed into
    	// the model with the same zero offsets.
    	CreateKpPointListSelectModel(_dOffSetX,_dOffSetY,_bNewCoordRevNo16);
		SetFindCurrRefKpPointModel(_dOffSetX, _dOffSetY);
		
		return true;
    }
    
    // 作業用点群データ追加の　追加選択時に選択された基準点を　選択モデルに　表示する
    public boolean SetSelectKpListToDataPrevNextSelect(String _s)
    {
    	boolean _bRes;
    	
    	CKpPointList _pKpPointListSelect=GetKpPointListSelect();
    	
    	// いったん　点群を　非表示にする
    	// 選択された基準点を　選択モデルに　表示する
    	if (m_pMainDataObject != null)
    	{
    		// The selected list passes through the model twice, first with _bPrev true and 0, then
    		// with false and 3, before the current point moves.
    		boolean _bPrev=true;
    		m_pMainDataObject.SetApearKpListSelectModelProcess(_pKpPointListSelect,_bPrev,0);
    		_bPrev=false;
    		m_pMainDataObject.SetApearKpListSelectModelProcess(_pKpPointListSelect,_bPrev,3);
    	}
    
    	// 次または前の基準点を検索
    	if (_s.equals("NEXT") == true)
    	{
    		// The match is exact and case-sensitive: only "NEXT" moves forward, and any other
    		// string, such as "next", moves backward.
    		_bRes = m_InitializeFiles.SetFindNextCurrRefKpPoint();
    	}
    	else
    	{
    		_bRes = m_InitializeFiles.SetFindPrevCurrRefKpPoint();
    	}
		
		// 現場設定のオフセット値補正して Modelデータに登録
		UIfSrvSettingIni _pUIfSrvSettingIni=m_InitializeFiles.GetUIfSrvSettingIni();
		// Unlike SetSelectKpListToData, the current point is placed with the site offsets from the
		// ini settings.
		double _dOffSetX=_pUIfSrvSettingIni.GetEditText_MainSettingoffsetX();
    	double _dOffSetY=_pUIfSrvSettingIni.GetEditText_MainSettingoffsetY();
		SetFindCurrRefKpPointModel(_dOffSetX, _dOffSetY);

		// Returns whether a next or previous point was found; the model update above runs either
		// way.
		return _bRes;
    }
    
    
    public boolean CopySampleDxfDataToCurrGenbaDir()
    {
    	boolean _bRes=false;
    	
    	return _bRes;
    } 
    
    public boolean CopySampleRcvPointDataToCurrGenbaDir()
    {
    	boolean _bRes=false;
    	return _bRes;
    }
    
    /**
  	 * 統合記録ログに完了点群リスト（CKpPointList）を現場リストとマージする（重複はしない）　作成して返す
  	 */
  	CConfirmRecList CalcGetMargeKpPointListToConfirmRecList(CKpPointList _pRefKpPointList,CConfirmRecList _pConfirmRecLogWorkList)
    {
    	return CUtilUpDateData.CalcGetMargeKpPointListToConfirmRecList(_pRefKpPointList,_pConfirmRecLogWorkList); 
    }
    
    /**
	　 * トーストで表示
	 */
    public void ToastMsgGlobal(Context _context,String _s,boolean _bPosCen,boolean _bTime)
    {
    	// _bTime true gives a short toast and false a long one; _bPosCen true centers it, false
    	// puts it at the bottom. For example, the format-error messages pass true, false, which
    	// gives a centered long toast.
    	if (m_Toast != null)
    	{
    		m_Toast.cancel();
    	}

		if (_bTime ==true)
		{
	    	 m_Toast=Toast.makeText(_context,_s, Toast.LENGTH_SHORT);
		}
		else
		{
			m_Toast=Toast.makeText(_context,_s, Toast.LENGTH_LONG);
		}
	     if (_bPosCen == true)
	     {
	    	 m_Toast.setGravity(Gravity.CENTER, 0, 0);
	     }
	     else
	     {
	    	 m_Toast.setGravity(Gravity.BOTTOM, 0, 0);
	     }
     
	     m_Toast.show();
    }
    
    
    
    
}
