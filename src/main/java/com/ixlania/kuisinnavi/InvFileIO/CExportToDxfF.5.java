package com.ixlania.kuisinnavi.InvFileIO;

import java.io.BufferedWriter;

/**
 * Writes DXF entities and header fragments as text, one group code line followed by one value
 * line, into a caller-owned BufferedWriter that is never flushed or closed here.
 */
public class CExportToDxfF{

	/**
	 * Writes one POINT entity. dpPos needs at least three elements (X, Y, Z). Returns true on
	 * success; any exception, including a null or short array or a write failure, is printed and
	 * returns false.
	 */
	boolean WritePos(BufferedWriter bw, String sCurrLayer
			, int _iHeader, double[] dpPos, int _iColor, boolean _bRevXY) {
		try{
			boolean _bColor	 = true;


		    // The text is written in pieces, so a failure partway leaves the entity's earlier
		    // lines in the writer.
		    String _sText = String.format("0\nPOINT\n 5\n%d\n330\n23\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			// _bColor is always true, so group 62 is always written. It must stay after layer 8
			// and before the subclass marker 100, because colour belongs to the AcDbEntity part.
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}

			// _bRevXY swaps only X and Y; Z stays third. For {10.0, 20.0, 3.0} it writes 20.0
			// under code 10 and 10.0 under code 20. %f writes six decimals, so 1.23456789 becomes
			// 1.234568.
			if(_bRevXY)
				_sText = String.format("100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPos[1], dpPos[0], dpPos[2]);
			else
				_sText = String.format("100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPos[0], dpPos[1], dpPos[2]);
			
			bw.write(_sText);

			return true;
		} catch (Exception e) {
				e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes one POINT entity, and only dpPosKp is written. The colour and swap rules are the same
	 * as in WritePos.
	 */
	boolean WritePosKp(BufferedWriter bw, String sCurrLayer
			, int _iHeader, double[] dpPosKp, double[] dpPosKpZure1, double[] dpPosKpZure2 , int _iColor, boolean _bRevXY){
		try{
			boolean _bColor	 = true;


			String _sText = String.format("0\nPOINT\n 5\n%d\n330\n23\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}


			if(_bRevXY)
				_sText = String.format("100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPosKp[1], dpPosKp[0], dpPosKp[2]);
			else
				_sText = String.format("100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPosKp[0], dpPosKp[1], dpPosKp[2]);
			bw.write(_sText);

			return true;
		} catch (Exception e) {
					e.printStackTrace();
		}


		return false;
	}

	/**
	 * Writes one LINE entity. Codes 10/20/30 hold the start point and codes 11/21/31 hold the end
	 * point. Both arrays need three elements.
	 */
	boolean WritePLine(BufferedWriter bw, String sCurrLayer
			, int _iHeader, double[] dpPos1, double[] dpPos2, int _iColor, boolean _bRevXY) {

		try{
			boolean _bColor	 = true;


			String _sText = String.format("0\nLINE\n 5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}
		    
		    
			// The swap is applied to both endpoints, so the line keeps its direction after the
			// swap.
			if(_bRevXY)
				_sText = String.format("100\nAcDbLine\n 10\n%f\n 20\n%f\n 30\n%f\n 11\n%f\n 21\n%f\n 31\n%f\n",
						dpPos1[1], dpPos1[0], dpPos1[2], dpPos2[1], dpPos2[0], dpPos2[2]);
			else
				_sText = String.format("100\nAcDbLine\n 10\n%f\n 20\n%f\n 30\n%f\n 11\n%f\n 21\n%f\n 31\n%f\n",
						dpPos1[0], dpPos1[1], dpPos1[2], dpPos2[0], dpPos2[1], dpPos2[2]);
			bw.write(_sText);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Writes one CIRCLE entity. Code 40 is the radius, and it is written as given without any
	 * range check.
	 */
	boolean WritePCircle(BufferedWriter bw, String sCurrLayer, int _iHeader, double dCenter[], double dCircleRad, int _iColor, boolean _bRevXY) {
		try{
			boolean _bColor	 = true;
			// Codes 210/220/230 hold the extrusion direction. Fixing it at +Z puts the circle in a
			// plane parallel to XY at the height dCenter[2].
			double dUpVector[] = {0.0, 0.0, 1.0};

			String _sText = String.format("0\nCIRCLE\n  5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}
							      

			if(_bRevXY)
				_sText = String.format("100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n",
						dCenter[1], dCenter[0], dCenter[2], dCircleRad, dUpVector[0], dUpVector[1], dUpVector[2]);
			else
				_sText = String.format("100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n",
						dCenter[0], dCenter[1], dCenter[2], dCircleRad, dUpVector[0], dUpVector[1], dUpVector[2]);
			bw.write(_sText);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Fixed runs of HEADER variables. Each entry is "9", then a $NAME, then a group code and a
	 * value. These methods return identical text on every call.
	 */
	String dxfR18Header3(){
		return  "  9\n$DIMSCALE\n 40\n1.0\n  9\n$DIMASZ\n 40\n2.5\n  9\n$DIMEXO\n 40\n0.625\n  9\n$DIMDLI\n 40\n3.75\n  9\n$DIMRND\n 40\n0.0\n  9\n$DIMDLE\n 40\n0.0\n  9\n$DIMEXE\n 40\n1.25\n  9\n$DIMTP\n 40\n0.0\n  9\n$DIMTM\n 40\n0.0\n  9\n$DIMTXT\n 40\n2.5\n  9\n$DIMCEN\n 40\n2.5\n  9\n$DIMTSZ\n 40\n0.0\n  9\n$DIMTOL\n 70\n     0\n  9\n$DIMLIM\n 70\n     0\n  9\n$DIMTIH\n 70\n     0\n  9\n$DIMTOH\n 70\n     0\n  9\n$DIMSE1\n 70\n     0\n  9\n$DIMSE2\n 70\n     0\n  9\n$DIMTAD\n 70\n     1\n  9\n$DIMZIN\n 70\n     8\n  9\n$DIMBLK\n  1\n\n  9\n$DIMASO\n 70\n     1\n  9\n$DIMSHO\n 70\n     1\n  9\n$DIMPOST\n  1\n\n  9\n$DIMAPOST\n  1\n\n  9\n$DIMALT\n 70\n     0\n  9\n$DIMALTD\n 70\n     3\n  9\n$DIMALTF\n 40\n0.03937007874016\n  9\n$DIMLFAC\n 40\n1.0\n  9\n$DIMTOFL\n 70\n     1\n  9\n$DIMTVP\n 40\n0.0\n  9\n$DIMTIX\n 70\n     0\n  9\n$DIMSOXD\n 70\n     0\n  9\n$DIMSAH\n 70\n     0\n  9\n$DIMBLK1\n  1\n\n  9\n$DIMBLK2\n  1\n\n  9\n$DIMSTYLE\n  2\nISO-25\n  9\n$DIMCLRD\n 70\n     0\n  9\n$DIMCLRE\n 70\n     0\n  9\n$DIMCLRT\n 70\n     0\n  9\n$DIMTFAC\n 40\n1.0\n  9\n$DIMGAP\n 40\n0.625\n  9\n$DIMJUST\n 70\n     0\n  9\n$DIMSD1\n 70\n     0\n  9\n$DIMSD2\n 70\n     0\n  9\n$DIMTOLJ\n 70\n     1\n  9\n$DIMTZIN\n 70\n     0\n  9\n$DIMALTZ\n 70\n     0\n  9\n$DIMALTTZ\n 70\n     0\n  9\n$DIMUPT\n 70\n     0\n  9\n$DIMDEC\n 70\n     4\n  9\n$DIMTDEC\n 70\n     4\n  9\n$DIMALTU\n 70\n     2\n  9\n$DIMALTTD\n 70\n     2\n  9\n$DIMTXSTY\n  7\nStandard\n  9\n$DIMAUNIT\n 70\n     0\n  9\n$DIMADEC\n 70\n     0\n  9\n$DIMALTRND\n 40\n0.0\n  9\n$DIMAZIN\n 70\n     0\n  9\n$DIMDSEP\n 70\n    46\n  9\n$DIMATFIT\n 70\n     3\n  9\n$DIMFRAC\n 70\n     0\n  9\n$DIMLDRBLK\n  1\n\n  9\n$DIMLUNIT\n 70\n     2\n  9\n$DIMLWD\n 70\n    -2\n  9\n$DIMLWE\n 70\n    -2\n  9\n$DIMTMOVE\n 70\n     0\n  9\n$LUNITS\n 70\n     2\n  9\n$LUPREC\n 70\n     4\n  9\n$SKETCHINC\n 40\n1.0\n  9\n$FILLETRAD\n 40\n10.0\n  9\n$AUNITS\n 70\n     0\n  9\n$AUPREC\n 70\n     0\n  9\n$MENU\n  1\n.\n  9\n$ELEVATION\n 40\n0.0\n  9\n$PELEVATION\n 40\n0.0\n  9\n$THICKNESS\n 40\n0.0\n  9\n$LIMCHECK\n 70\n     0\n  9\n$CHAMFERA\n 40\n10.0\n  9\n$CHAMFERB\n 40\n10.0\n  9\n$CHAMFERC\n 40\n20.0\n  9\n$CHAMFERD\n 40\n0.0\n  9\n$SKPOLY\n 70\n     0\n";
	}
	
	String dxfR18Header4(){
		return "  9\n$TDCREATE\n 40\n2452435.065876805\n  9\n$TDUCREATE\n 40\n2452434.690876805\n  9\n$TDUPDATE\n 40\n2452435.067107858\n  9\n$TDUUPDATE\n 40\n2452434.692107858\n  9\n$TDINDWG\n 40\n0.0012325579\n  9\n$TDUSRTIMER\n 40\n0.0012325579\n  9\n$USRTIMER\n 70\n     1\n  9\n$ANGBASE\n 50\n0.0\n  9\n$ANGDIR\n 70\n     0\n  9\n$PDMODE\n 70\n     0\n  9\n$PDSIZE\n 40\n0.0\n  9\n$PLINEWID\n 40\n0.0\n  9\n$SPLFRAME\n 70\n     0\n  9\n$SPLINETYPE\n 70\n     6\n  9\n$SPLINESEGS\n 70\n     8\n";
	}
	
	String dxfR18Header5(){
		return "  9\n$HANDSEED\n  5\n159\n  9\n$SURFTAB1\n 70\n     6\n  9\n$SURFTAB2\n 70\n     6\n  9\n$SURFTYPE\n 70\n     6\n  9\n$SURFU\n 70\n     6\n  9\n$SURFV\n 70\n     6\n  9\n$UCSBASE\n  2\n\n  9\n$UCSNAME\n  2\n\n  9\n$UCSORG\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSXDIR\n 10\n1.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSYDIR\n 10\n0.0\n 20\n1.0\n 30\n0.0\n  9\n$UCSORTHOREF\n  2\n\n  9\n$UCSORTHOVIEW\n 70\n     0\n  9\n$UCSORGTOP\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGBOTTOM\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGLEFT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGRIGHT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGFRONT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGBACK\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSBASE\n  2\n\n  9\n$PUCSNAME\n  2\n\n  9\n$PUCSORG\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSXDIR\n 10\n1.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSYDIR\n 10\n0.0\n 20\n1.0\n 30\n0.0\n  9\n$PUCSORTHOREF\n  2\n\n  9\n$PUCSORTHOVIEW\n 70\n     0\n  9\n$PUCSORGTOP\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGBOTTOM\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGLEFT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGRIGHT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGFRONT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGBACK\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$USERI1\n 70\n     0\n  9\n$USERI2\n 70\n     0\n  9\n$USERI3\n 70\n     0\n  9\n$USERI4\n 70\n     0\n  9\n$USERI5\n 70\n     0\n  9\n$USERR1\n 40\n0.0\n  9\n$USERR2\n 40\n0.0\n  9\n$USERR3\n 40\n0.0\n  9\n$USERR4\n 40\n0.0\n  9\n$USERR5\n 40\n0.0\n  9\n$WORLDVIEW\n 70\n     1\n  9\n$SHADEDGE\n 70\n     3\n  9\n$SHADEDIF\n 70\n    70\n  9\n$TILEMODE\n 70\n     1\n  9\n$MAXACTVP\n 70\n    64\n  9\n$PINSBASE\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PLIMCHECK\n 70\n     0\n  9\n$PEXTMIN\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PEXTMAX\n 10\n0.0\n 20\n0.0\n 30\n0.0\n";
	}
	
	/**
	 * Ends with ENDSEC and then a lone "0", so the next line written must be the name of the
	 * following section.
	 */
	String dxfR18Header6(){
		return  "  9\n$PLIMMIN\n 10\n0.0\n 20\n0.0\n  9\n$PLIMMAX\n 10\n420.0\n 20\n297.0\n  9\n$UNITMODE\n 70\n     0\n  9\n$VISRETAIN\n 70\n     1\n  9\n$PLINEGEN\n 70\n     0\n  9\n$PSLTSCALE\n 70\n     1\n  9\n$TREEDEPTH\n 70\n  3020\n  9\n$CMLSTYLE\n  2\nStandard\n  9\n$CMLJUST\n 70\n     0\n  9\n$CMLSCALE\n 40\n20.0\n  9\n$PROXYGRAPHICS\n 70\n     1\n  9\n$MEASUREMENT\n 70\n     1\n  9\n$CELWEIGHT\n370\n    -1\n  9\n$ENDCAPS\n280\n     0\n  9\n$JOINSTYLE\n280\n     0\n  9\n$LWDISPLAY\n290\n     0\n  9\n$INSUNITS\n 70\n     4\n  9\n$HYPERLINKBASE\n  1\n\n  9\n$STYLESHEET\n  1\n\n  9\n$XEDIT\n290\n     1\n  9\n$CEPSNTYPE\n380\n     0\n  9\n$PSTYLEMODE\n290\n     1\n  9\n$FINGERPRINTGUID\n  2\n{DD4D88C2-ABCA-4208-9687-41D963D545F4}\n  9\n$VERSIONGUID\n  2\n{0D7EF91C-163E-47C1-BD30-DCDAEF485CA7}\n  9\n$EXTNAMES\n290\n     1\n  9\n$PSVPSCALE\n 40\n0.0\n  9\n$OLESTARTUP\n290\n     0\n  9\n$SORTENTS\n280\n   127\n  9\n$INDEXCTL\n280\n     0\n  9\n$HIDETEXT\n280\n     1\n  9\n$XCLIPFRAME\n290\n     0\n  9\n$HALOGAP\n280\n     0\n  9\n$OBSCOLOR\n 70\n   257\n  9\n$OBSLTYPE\n280\n     0\n  9\n$INTERSECTIONDISPLAY\n280\n     0\n  9\n$INTERSECTIONCOLOR\n 70\n   257\n  9\n$DIMASSOC\n280\n     1\n  9\n$PROJECTNAME\n  1\n\n  0\nENDSEC\n  0\n";
	}
}
