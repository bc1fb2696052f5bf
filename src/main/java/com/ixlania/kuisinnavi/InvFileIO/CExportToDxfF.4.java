package com.ixlania.kuisinnavi.InvFileIO;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixlania.kuisinnavi.AppData.CUtilUpDateData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import java.io.BufferedWriter;
import java.io.File;
import java.util.List;

public class CExportToDxfF {

	/**
	 * Color numbers written with each layer's entities. Each result kind has its own number so the
	 * kinds can be told apart in the drawing.
	 */
	public int m_iColLayerConfPointKi = 112;		//器械点確認点レイヤー色 
	public int m_iColLayerConfPointKP = 5;			//基準点確認点レイヤー色 
	public int m_iColLayerConfPointResSin = 3;		//差出しレイヤー色 
	public int m_iColLayerConfPointResKp = 2;		//杭打ち用レイヤー色 
	public int m_iColLayerConfPointResConf = 1;	//確認レイヤー色 


	
	//クライアント受信データからDXFファイルを出力する
	//確認点出力dxf
	public int m_iDxfCircleRad_ResSin = 2;			//差し出し確認範囲径表示数 
	public int m_iDxfCircleRad_ResKp = 3;			//打設確認範囲径表示数 
	public int m_iDxfCircleRad_ResConf = 4;		//確認範囲径表示数 
	
	/**
	 * Registered points merged into the records read from the client files. It must be set before
	 * export.
	 */
	CKpPointList m_pRefKpPointList = null;

	/**
	 * Running handle counter: every entity written takes the current value and then increments it,
	 * so handles stay distinct within one DXF. It is never reset here, so later calls continue
	 * from where the last one stopped.
	 */
	int m_iAcadHandle = 1000;

	/**
	 * Site data folder. Client files are searched in its "DataSend" subfolder.
	 */
	String m_sGenbaDataDir;

	/**
	 * クライアント受信の確認点データをDXFへ出力する
	 * @param bw 出力先
	 * @return 出力できたらtrue
	 */
	boolean ExportDxfConfirmRecNew(BufferedWriter bw,	double _dCircleRad, double _dOffSetRange, boolean _bAdd, boolean _bLayerOutWork/*レイヤーを確認点別にするか*/,boolean _bNewCoordRevNo16)
	{
		boolean bExportOk = false;
		//確認点データを読み込み
		CConfirmRecList pConfirmRecListNew = new CConfirmRecList();

			//DataSend内の DataClient_Work.*.CSV を読み込み
		{
			String sGenbaDataDir = m_sGenbaDataDir;
			boolean bNew = true;
			if(bNew)
			{
				String sChkDir = sGenbaDataDir + "/DataSend";
				String sFind = "DataClient_Work.";
				// Picks up files whose names start with "DataClient_Work." and have the CSV
				// extension.
				List<File> pListFile = CUtilFile.SearchFilesFileFindList(sChkDir, sFind, "CSV");
				// Cleared before reading so that only the files found by this call are exported.
				// When none are found, the empty list is still merged with the registered points.
				pConfirmRecListNew.ClearList();
				if(pListFile.size()!=0)
				{
					// false makes each file append to the list rather than replace it, so records
					// from all matching files accumulate.
					boolean bClear = false;
					int iTotal =  pListFile.size();
					for(int ii=0;ii<iTotal;ii++)
					{
						String sLoadFileFullPath = pListFile.get(ii).getAbsolutePath();
						String sLoadFileName = pListFile.get(ii).getName();
						String sReadFile = sLoadFileFullPath;
						boolean bReadHeader = true; 
						boolean bSjisOutput = true;
						pConfirmRecListNew.ReadConfirmRecFile(sReadFile,bClear,bReadHeader,bSjisOutput,_bNewCoordRevNo16);
					}
				}
			}
			//登録点リストとマージ
			{
				CKpPointList pRefKpPointList = m_pRefKpPointList;
				// The merged list replaces the list read from the files. Everything below works on
				// the merge result.
				CConfirmRecList pConfirmRecListNew_SUB = CUtilUpDateData.CalcGetMargeKpPointListToConfirmRecList(pRefKpPointList,pConfirmRecListNew);
				pConfirmRecListNew = pConfirmRecListNew_SUB;
			}
		}
		
		// Stays false and the method writes nothing if the merge yields no list.
		if(null!=pConfirmRecListNew)
		{
			CConfirmRec pData;
			int iSize =pConfirmRecListNew.GetArrySize();
			double pPosKi[] = new double [3];
			double pPosKp[] = new double [3];
			double pPosKpZure1[] = new double [3];
			double pPosKpZure2[] = new double [3];
			
			double pPosResSin[] = new double [3];
			double pPosResKp[] = new double [3];
			double pPosResConf[] = new double [3];
			
			double pPosResSinSai[] = new double [3];
			double pPosResKpSai[] = new double [3];
			double pPosResConfSai[] = new double [3];

			
			double pPosResSinSaiOffSet[] = new double [3];
			double pPosResKpSaiOffSet[] = new double [3];
			double pPosResConfSaiOffSet[] = new double [3];
		
			boolean bSrvKikai,bSrvBaseKp,bSrvSin,bSrvKp,bSrvConf;
			try
			{
				String sColorKikai = "_DataClient_器械点";
				String sColorBasekp = "_DataClient_登録点";
				String sColorRessin = "_DataClient_芯出し";
				String sColorReskp = "_DataClient_杭打ち";
				String sColorResConf = "_DataClient_確認";
				for(int i=0;i<iSize;i++)
				{
					pData = pConfirmRecListNew.GetArryToConfirmRec(i);
					if(null!=pData)
					{
						//出力有無
						bSrvKikai = true; 
						bSrvBaseKp= true;
						bSrvSin= true; 
						bSrvKp= true; 
						bSrvConf= true;
								
						//データを取得
						pData.GetId();		//	管理ID 
								
						String sNamePosKi = pData.GetKI_PointName(); //	器械点座標 名称
						// An empty instrument point name suppresses only its own layer output. Its
						// coordinates are still read.
						if(sNamePosKi.isEmpty()==true){bSrvKikai= false;}

						String sVal = pData.GetKI_PosX();
						// An empty field becomes 0. Any other text that does not parse throws and
						// aborts the whole export.
						pPosKi[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKI_PosY();
						pPosKi[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKI_PosZ();
						pPosKi[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);
								
						String sNamePosKp = pData.GetBaseKPName(); //基準座標 点名称
						if(sNamePosKp.isEmpty()==true){bSrvBaseKp= false;}

						sVal = pData.GetBaseKP_PosX();
						pPosKp[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_PosY();
						pPosKp[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_PosZ();
						pPosKp[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetBaseKP_Zure1X();
						pPosKpZure1[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure1Y();
						pPosKpZure1[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure1Z();
						pPosKpZure1[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						
						sVal = pData.GetBaseKP_Zure2X();
						pPosKpZure2[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure2Y();
						pPosKpZure2[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure2Z();
						pPosKpZure2[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_ResX();
						// Only an empty X suppresses the staking-out result. If X is present, an
						// empty Y or Z is taken as 0.
						if(sVal.isEmpty()==true){bSrvSin= false;}
						pPosResSin[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_ResY();
						pPosResSin[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_ResZ();
						pPosResSin[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_SaiX();
						pPosResSinSai[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_SaiY();
						pPosResSinSai[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_SaiZ();
						pPosResSinSai[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_OffSetX();
						pPosResSinSaiOffSet[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_OffSetY();
						pPosResSinSaiOffSet[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_OffSetZ();
						pPosResSinSaiOffSet[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);




						sVal = pData.GetKP_ResX();
						if(sVal.isEmpty()==true){bSrvKp= false;}
						pPosResKp[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_ResY();
						pPosResKp[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_ResZ();
						pPosResKp[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetKP_SaiX();
						pPosResKpSai[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_SaiY();
						pPosResKpSai[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_SaiZ();
						pPosResKpSai[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetKP_OffSetX();
						pPosResKpSaiOffSet[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_OffSetY();
						pPosResKpSaiOffSet[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_OffSetZ();
						pPosResKpSaiOffSet[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

					
						sVal = pData.GetConf_ResX();
						if(sVal.isEmpty()==true){bSrvConf= false;}
						pPosResConf[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_ResY();
						pPosResConf[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_ResZ();
						pPosResConf[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetConf_SaiX();
						pPosResConfSai[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_SaiY();
						pPosResConfSai[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_SaiZ();
						pPosResConfSai[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetConf_OffSetX();
						pPosResConfSaiOffSet[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_OffSetY();
						pPosResConfSaiOffSet[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_OffSetZ();
						pPosResConfSaiOffSet[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);
										
						
								
						String sNote = pData.GetNote();
						String sDate = pData.GetDate(); // 計測日時

						int iColor = 0;
						boolean bRevXY = true;
						String sCurrLayer="";

						double[] dpPos1 =new double [3];
						double[] dpPos2 =new double [3];
						//レイヤー名に使えない文字を全角に置き換える
						String  sRecoverLayerName = sNamePosKp.replace("/", "／");
						sRecoverLayerName = sRecoverLayerName.replace(":", "：");
						sRecoverLayerName = sRecoverLayerName.replace("(", "（");
						sRecoverLayerName = sRecoverLayerName.replace(")", "）");
						sRecoverLayerName = sRecoverLayerName.replace(",", "，");


						//設置点の名前でレイヤー別にする
						if(_bLayerOutWork && bSrvKikai==true)
						{//器械点
							iColor = m_iColLayerConfPointKi;
							sCurrLayer = sRecoverLayerName + sColorKikai;
							WritePos(bw,sCurrLayer,m_iAcadHandle,pPosKi,iColor,bRevXY);
							m_iAcadHandle++;
							//十字線
							dpPos2[2] = dpPos1[2] = 0.0;
							dpPos1[0] = pPosKi[0]-_dOffSetRange;
							dpPos1[1] = pPosKi[1];
							dpPos2[0] = pPosKi[0]+_dOffSetRange;
							dpPos2[1] = pPosKi[1];
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							dpPos1[0] = pPosKi[0];
							dpPos1[1] = pPosKi[1]-_dOffSetRange;
							dpPos2[0] = pPosKi[0];
							dpPos2[1] = pPosKi[1]+_dOffSetRange;
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosKi,_dCircleRad,iColor,bRevXY);
							m_iAcadHandle++;
						}
						
						if(_bLayerOutWork && bSrvBaseKp == true)
						{//基準点
							iColor = m_iColLayerConfPointKP;
							sCurrLayer = sRecoverLayerName + sColorBasekp;
							WritePosKp(bw,sCurrLayer,m_iAcadHandle,pPosKp,pPosKpZure1,pPosKpZure2,iColor,bRevXY);
							m_iAcadHandle++;
							//十字線
							dpPos2[2] = dpPos1[2] = 0.0;
							dpPos1[0] = pPosKp[0]-_dOffSetRange;
							dpPos1[1] = pPosKp[1];
							dpPos2[0] = pPosKp[0]+_dOffSetRange;
							dpPos2[1] = pPosKp[1];
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							dpPos1[0] = pPosKp[0];
							dpPos1[1] = pPosKp[1]-_dOffSetRange;
							dpPos2[0] = pPosKp[0];
							dpPos2[1] = pPosKp[1]+_dOffSetRange;
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosKp,_dCircleRad,iColor,bRevXY);
							m_iAcadHandle++;
						}
						
						if(bSrvSin == true)
						{//確認芯出し
							if(_bLayerOutWork)
							{
								iColor = m_iColLayerConfPointResSin;
								sCurrLayer = sRecoverLayerName + sColorRessin;
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResSin,iColor,bRevXY);
								m_iAcadHandle++;
								//十字線
								dpPos2[2] = dpPos1[2] = 0.0;
								dpPos1[0] = pPosResSin[0]-_dOffSetRange;
								dpPos1[1] = pPosResSin[1];
								dpPos2[0] = pPosResSin[0]+_dOffSetRange;
								dpPos2[1] = pPosResSin[1];
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								dpPos1[0] = pPosResSin[0];
								dpPos1[1] = pPosResSin[1]-_dOffSetRange;
								dpPos2[0] = pPosResSin[0];
								dpPos2[1] = pPosResSin[1]+_dOffSetRange;
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResSin,_dCircleRad,iColor,bRevXY);
								m_iAcadHandle++;
							}
							else
							{//多重円で
								iColor = m_iColLayerConfPointResSin;
								sCurrLayer = "芯出し";
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResSin,iColor,bRevXY);
								m_iAcadHandle++;
								int j=0;
								for(j=0;j  <  m_iDxfCircleRad_ResSin;j++)
									{
									// Evenly spaced rings whose outermost one equals _dCircleRad.
									// For example, a radius of 1.5 and a count of 3 gives 0.5, 1.0
									// and 1.5. A count of 0 writes only the point.
									double dCurrCircleRad= _dCircleRad/(double)m_iDxfCircleRad_ResSin * (double)(j+1);
									WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResSin,dCurrCircleRad,iColor,bRevXY);
									m_iAcadHandle++;
									}
							
							}
						}
						
						if(bSrvKp == true)
						{//確認杭打ち
							if(_bLayerOutWork)
							{
								iColor = m_iColLayerConfPointResKp;
								sCurrLayer = sRecoverLayerName+sColorReskp;

								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResKp,iColor,bRevXY);
								m_iAcadHandle++;
								//十字線
								dpPos2[2] = dpPos1[2] = 0.0;
								dpPos1[0] = pPosResKp[0]-_dOffSetRange;
								dpPos1[1] = pPosResKp[1];
								dpPos2[0] = pPosResKp[0]+_dOffSetRange;
								dpPos2[1] = pPosResKp[1];
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								dpPos1[0] = pPosResKp[0];
								dpPos1[1] = pPosResKp[1]-_dOffSetRange;
								dpPos2[0] = pPosResKp[0];
								dpPos2[1] = pPosResKp[1]+_dOffSetRange;
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResKp,_dCircleRad,iColor,bRevXY);
								m_iAcadHandle++;
							}
							else
							{//多重円で
								iColor = m_iColLayerConfPointResKp;
								sCurrLayer = "杭打ち";
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResKp,iColor,bRevXY);
								m_iAcadHandle++;
								int j=0;
								for(j=0;j  <  m_iDxfCircleRad_ResKp;j++)
									{
									double dCurrCircleRad= _dCircleRad/(double)m_iDxfCircleRad_ResKp * (double)(j+1);
									WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResKp,dCurrCircleRad,iColor,bRevXY);
									m_iAcadHandle++;
									}	
							}
						}
						
						if(bSrvConf == true)
						{//確認
							if(_bLayerOutWork)
							{
								iColor = m_iColLayerConfPointResConf;
								sCurrLayer = sRecoverLayerName+sColorResConf;

								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResConf,iColor,bRevXY);
								m_iAcadHandle++;
								//十字線
								dpPos2[2] = dpPos1[2] = 0.0;
								dpPos1[0] = pPosResConf[0]-_dOffSetRange;
								dpPos1[1] = pPosResConf[1];
								dpPos2[0] = pPosResConf[0]+_dOffSetRange;
								dpPos2[1] = pPosResConf[1];
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								dpPos1[0] = pPosResConf[0];
								dpPos1[1] = pPosResConf[1]-_dOffSetRange;
								dpPos2[0] = pPosResConf[0];
								dpPos2[1] = pPosResConf[1]+_dOffSetRange;
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResConf,_dCircleRad,iColor,bRevXY);
								m_iAcadHandle++;
							}
							else
							{//多重円で
								iColor = m_iColLayerConfPointResConf;
								sCurrLayer = "確認";
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResConf,iColor,bRevXY);
								m_iAcadHandle++;
								int j=0;
								for(j=0;j  <  m_iDxfCircleRad_ResConf;j++)
									{
									double dCurrCircleRad= _dCircleRad/(double)m_iDxfCircleRad_ResConf * (double)(j+1);
									WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResConf,dCurrCircleRad,iColor,bRevXY);
									m_iAcadHandle++;
									}	
							
							}
						}
								
						}
					}
				bExportOk = true;
				}
			catch(Exception e)
				{
				// The exception is reported and turned into a false result instead of being
				// rethrown to the caller.
				ThrowableExtension.printStackTrace(e);
				bExportOk = false;
				}
			}

		return bExportOk;
	}
	
	
	

}
