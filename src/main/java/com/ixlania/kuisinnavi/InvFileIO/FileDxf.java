/*
 * Loads a DXF drawing into a CModel tree. CreateDxfModel opens the file and calls ReadDxfHeaderAr,
 * which collects the version string and the layer table and stops at the ENTITIES marker. It then
 * makes one child CModel per layer. It keeps reading the same reader and hands each recognized
 * entity keyword to its CDxf reader class, which consumes that entity's lines and attaches
 * geometry to the main model. The header pass fills m_pAcadLayerList and the layer step reads it,
 * so the header must be read first.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileDxf {
	public final static int AC1009 = 0;
	public final static int AC1018 = 1;
	public final static int AC1027 = 2;

	/**
	 * Line-type codes that ReadDxfHeaderAr picks from each layer's group 6 linetype name and that
	 * reach CModel.SetLineType.
	 */
	public final static int LTYPE_NONE = 0;
	public final static int LTYPE_DASHED = 1;
	public final static int LTYPE_DASHED2 = 2;
	public final static int LTYPE_CENTER = 3;
	public final static int LTYPE_CENTER2 = 4;
	public final static int LTYPE_PHANTOM = 5;
	public final static int LTYPE_PHANTOM2 = 6;
	public final static int LTYPE_DOT = 7;
	public final static int LTYPE_DOT2 = 8;

	public final static int R = 0;
	public final static int G = 1;
	public final static int B = 2;
	public final static int A = 3;

	public final static int X = 0;
	public final static int Y = 1;
	public final static int Z = 2;

	/**
	 * Layers read from the LAYER table; each ReadDxfHeaderAr call clears and refills it, so a
	 * reused FileDxf holds only the last file's layers.
	 */
	ArrayList<CAcadLayer> m_pAcadLayerList = new ArrayList<>();

	public FileDxf(){

	}

    /**
     * Returns the new model only when _pParentModel is null; with a parent, layers and entities
     * are added to it and null is returned. Null is also returned for an empty path, a missing
     * file, a failed header or an IOException. _bXYRev is passed unchanged to every entity reader.
     */
    public CModel CreateDxfModel( String _sReadFile, CModel _pParentModel, boolean _bXYRev )
	{
    	CModel		_pMainModel	= null;
    	if( !_sReadFile.isEmpty() )
    	{
    		BufferedReader	brInputFile = null;
    		boolean _bSjisInput = false;
			boolean _blnNew = false;
			try
			{
	    		try
	    		{
	    			if( _bSjisInput )
	    			{
		    			brInputFile = new BufferedReader(
		    			new InputStreamReader(new FileInputStream(_sReadFile), "Shift-JIS"));
		            }
		    		else
		    		{
		    			// Decodes with the platform default charset.
		    			brInputFile = new BufferedReader(
		    			new InputStreamReader(new FileInputStream(_sReadFile)));
		    		}
	    		}
	    		catch( FileNotFoundException _pFileNotFound )
	    		{
	    			System.err.println( "Dxfファイルが見つかりません。" );
	    			return null;
	    		}

				int		_iLine = 0;
				StringBuffer _spDxfVerBuf = new StringBuffer();

				// Reads up to and including the ENTITIES line; an EOF marker found first makes it
				// return false, so a file without an ENTITIES section yields null.
				if( !ReadDxfHeaderAr( brInputFile, m_pAcadLayerList, _spDxfVerBuf ) )
				{
					System.err.println( "ヘッダー読込みに失敗しました。" );
					return null;
				}
				String _sDxfVer = _spDxfVerBuf.toString();
				if( _sDxfVer.equals( "AC1009" ) )
				{
				}
				else if( _sDxfVer.equals( "AC1018" ) )
				{
				}
				else if( _sDxfVer.equals( "AC1027" ) )
				{
				}
    			// A supplied parent receives the layer children and entities directly; otherwise a
    			// new root named after the file path is made.
    			if( _pParentModel != null )
	    		{
		    		_pMainModel = (CModel)_pParentModel;
    			}
	    		else
		    	{
		    		_pMainModel = new CModel( null, _sReadFile );
    				_blnNew = true;
    			}
				if( m_pAcadLayerList == null )
				{
					System.err.println( "レイヤーモデル作成に失敗しました。" );
					return null;
				}
				int iAcadLayerList = m_pAcadLayerList.size();
				for( int i=0; i<iAcadLayerList; i++ )
				{
					CAcadLayer _pAcadLayerChild = m_pAcadLayerList.get(i);
					String _sLayerName = _pAcadLayerChild.GetLayerName();
					CModel pModel;
					// Lookup by layer name keeps a reused parent from getting duplicate children;
					// a layer child that already exists keeps its own colour and line settings.
					CModel _pChildModel = _pMainModel.FindModelObject( _sLayerName );
					if( _pChildModel == null )
					{
						pModel = new CModel( _pMainModel, _sLayerName );
						float[] fpCol = new float[4];
						// Fills fpCol with four components from the layer's colour number, passed
						// in that order to SetColor.
						CUtilAcad.GetAcadColor( _pAcadLayerChild.GetLayerCol(), fpCol );
						pModel.SetColor( fpCol[0], fpCol[1], fpCol[2], fpCol[3] );
						pModel.SetShiness( 1.00f );
						pModel.SetLineType( _pAcadLayerChild.m_iLtype );
						pModel.SetDrawSize( _pAcadLayerChild.m_iLWidth );
					}
				}

				String	sFileDataText;
				// Entity pass: a trimmed line equal to an entity keyword hands the reader to that
				// entity's class, which reads the entity's following group pairs, so this loop
				// resumes after whatever it consumed.
				for( ;; )
				{
					sFileDataText = brInputFile.readLine();
					if( sFileDataText == null ) break;
					// Counts only lines read by this loop, not those consumed by the header pass
					// or entity readers.
					_iLine++;
					sFileDataText = sFileDataText.trim();
					if( sFileDataText.isEmpty() ) continue;

					if( sFileDataText.equals( "LWPOLYLINE" )
					 || sFileDataText.equals( "POLYLINE" )
					 || sFileDataText.equals( "3DFACE" )
					 || sFileDataText.equals( "POINT" )
					 || sFileDataText.equals( "LINE" )
					 || sFileDataText.equals( "ARC" )
					 || sFileDataText.equals( "TEXT" )
					 || sFileDataText.equals( "CIRCLE" ) )
					{
						if( sFileDataText.equals( "LINE" ) )
						{
							CDxfLine.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
						}
						else if( sFileDataText.equals( "LWPOLYLINE" ) )
						{
							CDxfLwPolyLine.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
						}
						else if( sFileDataText.equals( "POLYLINE" ) )
						{
						}
						else if( sFileDataText.equals( "3DFACE" ) )
						{
							CDxf3DFace.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
						}
						else if( sFileDataText.equals( "POINT" ) )
						{
							CDxfPoint.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
						}
						else if( sFileDataText.equals( "ARC" ) )
						{
							CDxfArc.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
						}
						else if( sFileDataText.equals( "TEXT" ) )
						{
							CPrimitive _pPrim=null;
							_pPrim = CDxfText.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
							// Each text primitive is shifted by -2.05 along Z after it is read.
							_pPrim.SetMatrixAddZ( -2.05 );
						}
						else if( sFileDataText.equals( "CIRCLE" ) )
						{
							CDxfCircle.ReadDxfDataLine( brInputFile, _pMainModel, _bXYRev );
						}
					}
				}

			}
			catch( IOException _pIOExcep )
			{
				System.err.println( "エラーが発生しました。" );
				_pIOExcep.printStackTrace();
				_pMainModel = null;
				return _pMainModel;
			}
			finally
			{
				// Runs on normal completion and on the early returns after the file opened; a
				// close failure is only printed.
				if( brInputFile != null )
				{
					try
					{
						brInputFile.close();
						brInputFile = null;
					}
					catch( IOException _pIOExcep2 )
					{
						_pIOExcep2.printStackTrace();
					}
				}
			}
			// 親モデル指定時はnullを返す
			if( !_blnNew )
			{
				_pMainModel = null;
			}
    	}
    	else
    	{
    		_pMainModel = null;
    	}
    	return _pMainModel;
	}
	
    /**
     * Returns the next line trimmed, or an empty string at end of stream or after an IOException,
     * which is printed rather than thrown; callers can't tell an empty line from the end.
     */
    public String ReadBuff( BufferedReader brInputFile )
    {
		String		_sFileDataText = "";

		try
		{
		    _sFileDataText = brInputFile.readLine();
			if( _sFileDataText == null )
			{
				_sFileDataText = "";
			}
			else if( !_sFileDataText.isEmpty() )
			{
				_sFileDataText = _sFileDataText.trim();
			}
		}
		catch( IOException _pIOExcep )
		{
			System.err.println( "エラーが発生しました。" );
			_pIOExcep.printStackTrace();
		}
	    	    
	    return _sFileDataText;
    }

    /**
     * Reads the lines before the entities as DXF group-code/value pairs, appending the $ACADVER
     * value to _spDxfVerBuf and one CAcadLayer per named LAYER record to _pAcadLayerList. Returns
     * true when it stops at ENTITIES or end of stream, false at an EOF marker or IOException.
     */
    public boolean ReadDxfHeaderAr( BufferedReader brInputFile, ArrayList<CAcadLayer> _pAcadLayerList, StringBuffer _spDxfVerBuf )
    {
    	boolean _bEnd = true;

		try
		{
			_pAcadLayerList.clear();
			int		_iLtype = 0;
			int		_iLWidth = 1;
			String _sFileDataText;
			
			_sFileDataText = "";
			boolean _bSectionStart=false;
			boolean _bTableStart=false;
			boolean _bLayerTableStart=false;
			boolean _bLayer=false;
			String _sLayer2_Name="";
			String _sLayer6="";
			String _sLayer62="";
			String _sLayer370="";
			for( ;; )
			{
				_sFileDataText = brInputFile.readLine();
				if( _sFileDataText == null ) break;
				_sFileDataText = _sFileDataText.trim();
				if( _sFileDataText.isEmpty() ) continue;
	
				if( _sFileDataText.equals( "$ACADVER" ) )
				{
					// $ACADVER is followed by its group code line and then the version value such
					// as AC1018; the first read skips the code.
					_sFileDataText = brInputFile.readLine();
					_sFileDataText = brInputFile.readLine();
					_sFileDataText = _sFileDataText.trim();
					_spDxfVerBuf.append(_sFileDataText);
					continue;
				}
				else if( _sFileDataText.equals( "ENTITIES" ) ) break;
				else if( _sFileDataText.equals( "EOF" ) )
				{
					_bEnd = false;
					break;
				}
				// Flags track the nesting SECTION, TABLE, LAYER table; lines outside a section are
				// ignored.
				if( _sFileDataText.equals( "SECTION" ) )
				{
					_bSectionStart = true;
					continue;
				}
				if( !_bSectionStart ) continue;
				
				if( _sFileDataText.equals( "ENDSEC" ) )
				{
					_bSectionStart = false;
					continue;
				}
				
				if( _sFileDataText.equals( "TABLE" ) )
				{
					_bTableStart = true;
					// TABLE is followed by group code 2 and the table name; only a LAYER table
					// turns on layer parsing.
					_sFileDataText = brInputFile.readLine();
					_sFileDataText = brInputFile.readLine();
					_sFileDataText = _sFileDataText.trim();
					if( _sFileDataText.equals( "LAYER" ) )
					{
						_bLayerTableStart = true;
						continue;
					}
				}

				if( _bTableStart )
				{
					if( _sFileDataText.equals( "ENDTAB" ) )
					{
						_bTableStart = false;
						_bLayerTableStart = false;
						continue;
					}
				}

				if( !_bTableStart ) continue;
				if( !_bLayerTableStart ) continue;
				// Each LAYER record resets the collected values so one layer's fields don't carry
				// into the next.
				if( _sFileDataText.equals( "LAYER" ) )
				{
					_bLayer=true;
					_sLayer2_Name="";
					_sLayer6="";
					_sLayer62="";
					_sLayer370="";
				}
				if( _bLayer )
				{
					if( !_bLayer )
					{
						continue;
					}
				}
				else
				{
					continue;
				}
				// Reads code/value pairs until a group code 0 line, which starts the next record
				// or ENDTAB; each handled code consumes its value line so the next read is a code
				// again.
				while( !_sFileDataText.equals( "0" ) )
				{
					_sFileDataText = brInputFile.readLine();
					_sFileDataText = _sFileDataText.trim();
					// Group 5 holds the handle; its value is skipped.
					if( _sFileDataText.equals( "5" ) )
					{
						_sFileDataText = brInputFile.readLine();
						continue;
					}
					else if( _sFileDataText.equals("102") )
					{
						// Group 102 opens an application group; lines are skipped up to the
						// closing brace.
						_sFileDataText = brInputFile.readLine();
						while( !_sFileDataText.equals( "}" ) )
						{
							_sFileDataText = brInputFile.readLine();
							if( _sFileDataText.equals("360") )
							{
								_sFileDataText = brInputFile.readLine();
								continue;
							}
						}
						continue;
					}
					else if( _sFileDataText.equals("330") )
					{
						brInputFile.readLine();
						continue;
					}
					else if( _sFileDataText.equals( "100" ) )
					{
						// Subclass marker: reads past AcDbSymbolTableRecord and
						// AcDbLayerTableRecord names so the code after them is tested below in the
						// same pass.
						_sFileDataText = brInputFile.readLine();
						if( _sFileDataText.equals("AcDbSymbolTableRecord") )
						{
							_sFileDataText = brInputFile.readLine();
							_sFileDataText = _sFileDataText.trim();
						}
						if( _sFileDataText.equals("AcDbLayerTableRecord") )
						{
							_sFileDataText = brInputFile.readLine();
							_sFileDataText = _sFileDataText.trim();
						}
					}
					if( _sFileDataText.equals( "2" ) )
					{
						// The layer name is kept as read, without trimming.
						_sLayer2_Name = brInputFile.readLine();
						continue;
					}
					else if( _sFileDataText.equals( "70" ) )
					{
						_sFileDataText = brInputFile.readLine();
						_sFileDataText.trim();
						continue;
					}
					else if( _sFileDataText.equals( "62" ) )
					{
						// Colour number kept as text and parsed only if CUtilAcad.isNumber accepts
						// it.
						_sFileDataText = brInputFile.readLine();
						_sLayer62 = _sFileDataText.trim();
						continue;
					}
					else if( _sFileDataText.equals( "6" ) )
					{
						_sFileDataText = brInputFile.readLine();
						_sLayer6 = _sFileDataText.trim();
						continue;
					}
					else if( _sFileDataText.equals( "370" ) )
					{
						_sFileDataText = brInputFile.readLine();
						_sLayer370 = _sFileDataText.trim();
						continue;
					}
					else if( _sFileDataText.equals( "390" ) )
					{
						_sFileDataText = brInputFile.readLine();
						_sFileDataText.trim();
						continue;
					}
				}
				// A record without a group 2 name adds no layer.
				if( !_sLayer2_Name.isEmpty() )
				{
					CAcadLayer _pAcadLayer = new CAcadLayer();
					_pAcadLayerList.add( _pAcadLayer );
					_pAcadLayer.SetLayerName( _sLayer2_Name );
					boolean _b;
					_b = CUtilAcad.isNumber( _sLayer62 );
					if( _b )
					{
						int _iCol = Integer.parseInt( _sLayer62 );
						_pAcadLayer.SetLayerCol( _iCol );
					}

					// Linetype names map to LTYPE_ codes; the comparison is case-sensitive, so
					// only the listed spellings match.
					if( _sLayer6.equals("CONTINUOUS") )
					{
						_iLtype = LTYPE_NONE;
					}
					if( _sLayer6.equals("Continuous") )
					{
						_iLtype = LTYPE_NONE;
					}
					if( _sLayer6.equals("DASHED") )
					{
						_iLtype = LTYPE_DASHED;
					}
					if( _sLayer6.equals("DASHED2") )
					{
						_iLtype = LTYPE_DASHED2;
					}
					if( _sLayer6.equals("CENTER") )
					{
						_iLtype = LTYPE_CENTER;
					}
					if( _sLayer6.equals("CENTER2") )
					{
						_iLtype = LTYPE_CENTER2;
					}
					if( _sLayer6.equals("PHANTOM") )
					{
						_iLtype = LTYPE_PHANTOM;
					}
					if( _sLayer6.equals("PHANTOM2") )
					{
						_iLtype = LTYPE_PHANTOM2;
					}
					if( _sLayer6.equals("DOT") )
					{
						_iLtype = LTYPE_DOT;
					}
					if( _sLayer6.equals("DOT2") )
					{
						_iLtype = LTYPE_DOT2;
					}
					// _iLtype and _iLWidth live outside the loop, so a layer whose linetype name
					// matches none of these, or whose 370 value isn't numeric, keeps the previous
					// layer's value, starting from LTYPE_NONE and 1.
					_pAcadLayer.SetLayerLtype( _iLtype );

					_b = CUtilAcad.isNumber( _sLayer370 );
					if( _b )
					{
						_iLWidth = Integer.parseInt( _sLayer370 );
					}
					// Widths below 1 are stored as 1; a parsed 370 value of 0 gives width 1, while
					// 25 stays 25.
					if( _iLWidth < 1 )
					{
						_pAcadLayer.SetLayerLWidth( 1 );
					}
					else
					{
						_pAcadLayer.SetLayerLWidth( _iLWidth );
					}
					// Until the next LAYER keyword, lines are skipped.
					_bLayer = false;
				}
			}
		}
		catch( IOException _pIOExcep )
		{
			System.err.println( "エラーが発生しました。" );
			_pIOExcep.printStackTrace();
			_bEnd = false;
		}

    	return _bEnd;
    }


}
