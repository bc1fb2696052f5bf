package com.ixlania.kuisinnavi.InvFileIO;

// Builds DXF file text: fixed DXF table, layer, linetype and dictionary fragments,
// plus helpers that format a viewport table entry and a layer table entry.
public class CExportToDxfF
{

  /**
   * Writes the CLASSES section and then opens the TABLES section. It starts with the value
   * SECTION, not its group code, so the preceding output must end with a "  0" line.
   */
  String dxfR18Table1()
  {
    return( "SECTION\n"+
            "  2\nCLASSES\n"+
            "  0\nCLASS\n"+
            "  1\nIMAGE\n"+
            "  2\nAcDbRasterImage\n"+
            "  3\nISM\n"+
            " 90\n      127\n"+
            " 91\n       10\n"+
            "280\n     0\n"+
            "281\n     1\n"+
            "  0\nCLASS\n"+
            "  1\nIMAGEDEF_REACTOR\n"+
            "  2\nAcDbRasterImageDefReactor\n"+
            "  3\nISM\n"+
            " 90\n        1\n"+
            " 91\n        0\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nRASTERVARIABLES\n"+
            "  2\nAcDbRasterVariables\n"+
            "  3\nISM\n"+
            " 90\n        0\n"+
            " 91\n        1\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nACDBDICTIONARYWDFLT\n"+
            "  2\nAcDbDictionaryWithDefault\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n        0\n"+
            " 91\n        1\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nSORTENTSTABLE\n"+
            "  2\nAcDbSortentsTable\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n        0\n"+
            " 91\n        0\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nIMAGEDEF\n"+
            "  2\nAcDbRasterImageDef\n"+
            "  3\nISM\n"+
            " 90\n        0\n"+
            " 91\n       10\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nTABLESTYLE\n"+
            "  2\nAcDbTableStyle\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n     2047\n"+
            " 91\n        1\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nDICTIONARYVAR\n"+
            "  2\nAcDbDictionaryVar\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n        0\n"+
            " 91\n        4\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nENDSEC\n"+
           "  0\nSECTION\n"+
            "  2\nTABLES\n");

  }

  /**
   * Starts with the value TABLE, so a group code 0 line must come before it. It writes the STYLE,
   * VIEW and UCS tables and leaves the APPID table open, so an ENDTAB must follow before the next
   * TABLE. Each record's 330 owner equals its table's group 5 handle, for example style 11 is
   * owned by 3.
   */
  String dxfR18Table2() { return(
   "TABLE\n"+
   "  2\nSTYLE\n"+
   "  5\n3\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     1\n"+
   "  0\nSTYLE\n"+
   "  5\n11\n"+
   "330\n3\n"+
   "100\nAcDbSymbolTableRecord\n"+
   "100\nAcDbTextStyleTableRecord\n"+
   "  2\nStandard\n"+
   " 70\n     0\n"+
   " 40\n0.0\n"+
   " 41\n1.0\n"+
   " 50\n0.0\n"+
   " 71\n     0\n"+
   " 42\n2.5\n"+
   "  3\ntxt.shx\n"+
   "  4\nbigfont.shx\n"+

   "  0\nENDTAB\n"+
   "  0\nTABLE\n"+
   "  2\nVIEW\n"+
   "  5\n6\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     1\n"+
   "  0\nENDTAB\n"+
   "  0\nTABLE\n"+
   "  2\nUCS\n"+
   "  5\n7\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     0\n"+
   "  0\nENDTAB\n"+
   "  0\nTABLE\n"+
   "  2\nAPPID\n"+
   "  5\n18D4F86492D665\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     2\n"+
   "  0\nAPPID\n"+
   "  5\n12\n"+
   "330\n18D4F86492D665\n"+
   "100\nAcDbSymbolTableRecord\n"+
   "100\nAcDbRegAppTableRecord\n"+
   "  2\nACAD\n"+
   " 70\n     0\n"+
   "  0\nAPPID\n"+
   "  5\n9E\n"+
   "330\n18D4F86492D665\n"+
   "100\nAcDbSymbolTableRecord\n"+
   "100\nAcDbRegAppTableRecord\n"+
   "  2\nACAD_PSEXT\n"+
   " 70\n     0\n"

  ); }

  /**
   * Closes the TABLES section and writes the BLOCKS section. DIMSTYLE 340 points to text style
   * handle 11 from dxfR18Table2. The BLOCK_RECORD 340 values 22 and 154 are the same handles the
   * layout dictionary maps, and each BLOCK's 330 points back to its record, 1F or 153.
   */
  String dxfR18Table3() { return( 
    " 0\n"+
    "TABLE\n"+
    "  2\nDIMSTYLE\n"+
    "  5\nA\n"+
    "330\n0\n"+
    "100\nAcDbSymbolTable\n"+
    " 70\n     1\n"+
    "100\nAcDbDimStyleTable\n"+
    " 71\n     1\n"+
    "340\n27\n"+
    "  0\nDIMSTYLE\n"+
    "105\n27\n"+
    "330\nCE\n"+
    "100\nAcDbSymbolTableRecord\n"+
    "100\nAcDbDimStyleTableRecord\n"+
    "  2\nISO-25\n"+
    " 70\n     0\n"+
    " 41\n2.5\n"+
    " 42\n0.625\n"+
    " 43\n3.75\n"+
    " 44\n1.25\n"+
    " 73\n     0\n"+
    " 74\n     0\n"+
    " 77\n     1\n"+
    " 78\n     8\n"+
    "140\n2.5\n"+
    "141\n2.5\n"+
    "143\n0.03937007874016\n"+
    "147\n0.625\n"+
    "171\n     3\n"+
    "172\n     1\n"+
    "274\n     3\n"+
    "279\n     2\n"+
    "284\n     8\n"+
    "285\n    8\n"+
    "286\n     8\n"+
    "340\n11\n"+
    "  0\nENDTAB\n"+
    "  0\nTABLE\n"+
    "  2\nBLOCK_RECORD\n"+
    "  5\n1\n"+
    "330\n0\n"+
    "100\nAcDbSymbolTable\n"+
    " 70\n     3\n"+
    "  0\nBLOCK_RECORD\n"+
    "  5\n1F\n"+
    "100\nAcDbSymbolTableRecord\n"+
    "100\nAcDbBlockTableRecord\n"+
    "  2\n*Model_Space\n"+
    "340\n22\n"+
    "  0\nBLOCK_RECORD\n"+
    "  5\n153\n"+
    "330\nC5\n"+
    "100\nAcDbSymbolTableRecord\n"+
    "100\nAcDbBlockTableRecord\n"+
    "  2\n*Paper_Space\n"+
    "340\n154\n"+
    "  0\nENDTAB\n"+
    "  0\nENDSEC\n"+
    "  0\nSECTION\n"+
    "  2\nBLOCKS\n"+
    "  0\nBLOCK\n"+
    "  5\n20\n"+
    "330\n1F\n"+
    "100\nAcDbEntity\n"+
    "  8\n0\n"+
    "100\nAcDbBlockBegin\n"+
    "  2\n*Model_Space\n"+
    " 70\n     0\n"+
    " 10\n0.0\n"+
    " 20\n0.0\n"+
    " 30\n0.0\n"+
    "  3\n*Model_Space\n"+
    "  1\n\n"+
    "  0\nENDBLK\n"+
    "  5\n21\n"+
    "330\n1F\n"+
    "100\nAcDbEntity\n"+
    "  8\n0\n"+
    "100\nAcDbBlockEnd\n"+
    "  0\nBLOCK\n"+
    "  5\n155\n"+
    "330\n153\n"+
    "100\nAcDbEntity\n"+
    " 67\n     1\n"+
    "  8\n0\n"+
    "100\nAcDbBlockBegin\n"+
    "  2\n*Paper_Space\n"+
    " 70\n     0\n"+
    " 10\n0.0\n"+
    " 20\n0.0\n"+
    " 30\n0.0\n"+
    "  3\n*Paper_Space\n"+
    "  1\n\n"+
    "  0\nENDBLK\n"+
    "  5\n156\n"+
    "330\n153\n"+
    "100\nAcDbEntity\n"+
    " 67\n     1\n"+
    "  8\n0\n"+
    "100\nAcDbBlockEnd\n"+
    "  0\nENDSEC\n"
  );
  
  }

  /**
   * Fills one active VPORT record: _d12 and _d22 go to group codes 12 and 22 (view center X and
   * Y), _d40 to 40 (view height) and _d41 to 41 (aspect ratio); every other value is fixed.
   */
  String dxfR18VportTable( double _d12, double _d22, double _d40, double _d41)
  {
    String           vport="";
         
              vport +=
         "  0\nTABLE\n"+
         "  2\nVPORT\n"+
         "  5\n8\n"+
         "330\n0\n"+
         "100\nAcDbSymbolTable\n"+
         " 70\n     2\n"+
         "  0\nVPORT\n"+
         "  5\n158\n"+
         "330\n8\n"+
         "100\nAcDbSymbolTableRecord\n"+
         "100\nAcDbViewportTableRecord\n"+
         "  2\n*Active\n"+
         " 70\n     0\n"+
         " 10\n0.0\n"+
         " 20\n0.0\n"+
         " 11\n1.0\n"+
         " 21\n1.0\n"+
         " 12\n";
         
              // %f uses the default locale and six decimals, so 12.5 is written as 12.500000, and
              // a locale with a comma separator writes the comma.
              vport += String.format("%f", _d12) + "\n" + "22\n";
              
              vport += String.format("%f", _d22) + "\n"+
         "13\n0.0\n"+
         " 23\n0.0\n"+
         " 14\n10.0\n"+
         " 24\n10.0\n"+
         " 15\n10.0\n"+
         " 25\n10.0\n"+
         " 16\n0.0\n"+
         " 26\n0.0\n"+
         " 36\n1.0\n"+
         " 17\n0.0\n"+
         " 27\n0.0\n"+
         " 37\n0.0\n"+
         " 40\n";
         
              vport += String.format("%f", _d40) + "\n" + "41\n";
              
              vport += String.format("%f", _d41) + "\n"+
         " 42\n50.0\n"+
         " 43\n0.0\n"+
         " 44\n0.0\n"+
         " 50\n0.0\n"+
         " 51\n0.0\n"+
         " 71\n     0\n"+
         " 72\n   100\n"+
         " 73\n     1\n"+
         " 74\n     3\n"+
         " 75\n     0\n"+
         " 76\n     0\n"+
         " 77\n     0\n"+
         " 78\n     0\n";
         
              vport +=   
         "281\n     0\n"+
         " 65\n     1\n"+
        "110\n0.0\n"+
        "120\n0.0\n"+
        "130\n0.0\n"+
        "111\n1.0\n"+
        "121\n0.0\n"+
        "131\n0.0\n"+
        "112\n0.0\n"+
        "122\n1.0\n"+
        "132\n0.0\n"+
        " 79\n     0\n"+
        "146\n0.0\n"+
       "  0\nENDTAB\n";
         
    return vport;
  }


/**
 * Opens the LTYPE table with ByBlock, ByLayer and Continuous and leaves it open. Extra records
 * from a LineType2 method can follow, and dxfR18TableEnd closes the table.
 */
String dxfR18Table1LineType1( )
{
 return(  "  0\nTABLE\n"+
            "  2\nLTYPE\n"+
            "  5\n5\n"+
            "330\n0\n"+
            "100\nAcDbSymbolTable\n"+
            " 70\n     1\n"+
            "  0\nLTYPE\n"+
            "  5\n14\n"+
            "330\n5\n"+
            "100\nAcDbSymbolTableRecord\n"+
            "100\nAcDbLinetypeTableRecord\n"+
            "  2\nByBlock\n"+
            " 70\n     0\n"+
            "  3\n\n"+
            " 72\n    65\n"+
            " 73\n     0\n"+
            " 40\n0.0\n"+
            "  0\nLTYPE\n"+
            "  5\n15\n"+
            "330\n5\n"+
            "100\nAcDbSymbolTableRecord\n"+
            "100\nAcDbLinetypeTableRecord\n"+
            "  2\nByLayer\n"+
            " 70\n     0\n"+
            "  3\n\n"+
            " 72\n    65\n"+
            " 73\n     0\n"+
            " 40\n0.0\n"+
            "  0\nLTYPE\n"+
            "  5\n16\n"+
            "330\n5\n"+
            "100\nAcDbSymbolTableRecord\n"+
            "100\nAcDbLinetypeTableRecord\n"+
            "  2\nContinuous\n"+
            " 70\n     0\n"+
            "  3\nSolid line\n"+
            " 72\n    65\n"+
            " 73\n     0\n"+
            " 40\n0.0\n");
}

/**
 * Returns the same text as dxfR18Table1LineType2, so an edit to either should be made to both.
 */
String dxfR15Table1LineType2()
{
return((

"  0\nLTYPE\n"+
"  5\n101\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDOT\n"+
" 70\n     0\n"+
"  3\nDot . . . . . . . . . . . . . . . . . . . . . .\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  -1.825\n"+
"  74\n  0\n"+
"  49\n  -1.825\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n102\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED\n"+
" 70\n     0\n"+
"  3\nDashed __ __ __ __ __ __ __ __ __ __ __ __ __ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n103\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED2\n"+
" 70\n     0\n"+
"  3\nDashed2 (.5x) _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n5.0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n104\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER\n"+
" 70\n     0\n"+
"  3\nCenter ____ _ ____ _ ____ _ ____ _ ____ _ ____\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n10.0\n"+
"  49\n  6.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n105\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER2\n"+
" 70\n     0\n"+
"  3\nCenter (.5x) ___ _ ___ _ ___ _ ___ _ ___ _ ___\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n20.0\n"+
"  49\n  12.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n106\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nPHANTOM\n"+
" 70\n     0\n"+
"  3\nPhantom ______  __  __  ______  __  __  ______\n"+
" 72\n    65\n"+
" 73\n     6\n"+
" 40\n10.0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -3.25\n"+
"  74\n  0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"
));
}

/**
 * In each pattern, group 73 is the number of 49 dash entries, and a negative 49 is a gap. For
 * DASHED, 1.25 + 1.25 gives the 40 length of 2.5, and for CENTER, 6.25 + 1.25 + 1.25 + 1.25 gives
 * 10. Handles 101 to 106 must not be reused elsewhere in the file.
 */
String dxfR18Table1LineType2()
{
return((

"  0\nLTYPE\n"+
"  5\n101\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDOT\n"+
" 70\n     0\n"+
"  3\nDot . . . . . . . . . . . . . . . . . . . . . .\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  -1.825\n"+
"  74\n  0\n"+
"  49\n  -1.825\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n102\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED\n"+
" 70\n     0\n"+
"  3\nDashed __ __ __ __ __ __ __ __ __ __ __ __ __ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n103\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED2\n"+
" 70\n     0\n"+
"  3\nDashed2 (.5x) _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n5.0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n104\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER\n"+
" 70\n     0\n"+
"  3\nCenter ____ _ ____ _ ____ _ ____ _ ____ _ ____\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n10.0\n"+
"  49\n  6.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n105\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER2\n"+
" 70\n     0\n"+
"  3\nCenter (.5x) ___ _ ___ _ ___ _ ___ _ ___ _ ___\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n20.0\n"+
"  49\n  12.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n106\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nPHANTOM\n"+
" 70\n     0\n"+
"  3\nPhantom ______  __  __  ______  __  __  ______\n"+
" 72\n    65\n"+
" 73\n     6\n"+
" 40\n10.0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -3.25\n"+
"  74\n  0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"
));
}


String dxfR18TableEnd()
{
 return( "  0\nENDTAB\n");
}




/**
 * Opens the LAYER table and writes layer "0", then ends on a bare group code 0 line. The next
 * fragment must therefore start with a record name, either GetR15TableLayer's LAYER or
 * dxfR18TableLayerEndTab's ENDTAB.
 */
String dxfR18TableLayer()
{
 return(
 "0\nTABLE\n"+
                 "  2\nLAYER\n"+
                 "  5\n2\n"+
                 "330\n0\n"+
                 "100\nAcDbSymbolTable\n"+
                 " 70\n     2\n"+
                 "  0\nLAYER\n"+
                 "  5\n10\n"+
                 "330\n2\n"+
                 "100\nAcDbSymbolTableRecord\n"+
                 "100\nAcDbLayerTableRecord\n"+
                 "  2\n0\n"+
                 " 70\n     0\n"+
                 " 62\n     7\n"+
                 "  6\nContinuous\n"+
                 "370\n    -3\n"+
                 "390\nF\n"+
                 "  0\n");
}

/**
 * Ends on a bare group code 0 line, so whatever follows must start with its record or section
 * name.
 */
String dxfR18TableLayerEndTab() {
  return("ENDTAB\n"+
                  "  0\n");
  }

  /**
   * Writes one layer record that starts with the value LAYER and ends on a group code 0 line, so
   * any number of calls can be chained after dxfR18TableLayer. Names are inserted unescaped, and a
   * newline in _sLayerName or _sLtype would shift every later code/value pair. _sLtype should name
   * a linetype written in the LTYPE table, such as Continuous or DASHED.
   */
  String GetR15TableLayer(String _sLayerName, boolean _bVis, int _iCol,String _sLtype, int _LayerRock, int _Handle)
  {
    // A hidden layer is written with a negative color number
    if (_bVis==false)_iCol*=-1;

    // With _iCol 0 the sign flip has no effect. _LayerRock is written as the group 70 flag value
    // exactly as passed, and _Handle should differ from every other handle in the file.
    return ("LAYER\n"+
                    "5\n"+ Integer.toString( _Handle )+
                    "\n330\nC6\n"+
                    "100\nAcDbSymbolTableRecord\n"+
                    "100\nAcDbLayerTableRecord\n"+
                    "2\n"+ _sLayerName+
                    "\n70\n"+ _LayerRock+
                    "\n62\n"+ Integer.toString( _iCol)+
                    "\n6\n"+ _sLtype+
                    "\n370\n-3\n"+
                    "390\nD3\n"+
                    "0\n");    
  }



  /**
   * Writes reactor D3 and dictionary D1 with no entries of its own.
   */
  String dxfR18Footer1_1A()
  {

    return ( 
            "  0\nIMAGEDEF_REACTOR\n"+
            "  5\nD3\n"+
            "330\n121\n"+
            "100\nAcDbRasterImageDefReactor\n"+
            " 90\n        2\n"+
            "330\n121\n"+
//  DICTIONARY
            "  0\nDICTIONARY\n"+
            "  5\nD1\n"+
            "102\n{ACAD_REACTORS\n"+
            "330\nC\n"+
            "102\n}\n"+
            "330\nC\n"+
            "100\nAcDbDictionary\n"+
            "281\n     1\n");

  }
  String dxfR18Footer1_DICTIONARY_TOP()
  {
        return ("  0\nDICTIONARY\n"+
                "  5\n119\n"+
                "102\n {ACAD_REACTORS\n"+
                  "330\nC\n"+
                  "102\n}\n"+
                "330\nC\n"+
                "100\nAcDbDictionary\n"+
                "281\n     1\n");
  }
  /**
   * In the layout dictionary, Model maps to 22 and the second layout maps to 154, matching the
   * BLOCK_RECORD 340 values. The default entry F matches the 390 value of layer "0".
   */
  String dxfR18Footer1_DICTIONARY_LAYOUT()
{
 return ( 
      "  0\nRASTERVARIABLES\n"+
      "  5\n11A\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbRasterVariables\n"+
      " 90\n        0\n"+
      " 70\n     1\n"+
      " 71\n     1\n"+
      " 72\n     1\n"+
      "  0\nDICTIONARY\n"+
      "  5\n1A\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nModel\n"+
      "350\n22\n"+
      "  3\n\u30ec\u30a4\u30a2\u30a6\u30c81\n"+
      "350\n154\n"+
      "  0\nDICTIONARY\n"+
      "  5\n6A\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  0\nDICTIONARY\n"+
      "  5\n17\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nStandard\n"+
      "350\n18\n"+
      "  0\nDICTIONARY\n"+
      "  5\n19\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  0\nACDBDICTIONARYWDFLT\n"+
      "  5\nE\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nNormal\n"+
      "350\nF\n"+
      "100\nAcDbDictionaryWithDefault\n"+
      "340\nF\n"+
      "  0\nDICTIONARY\n"+
      "  5\n7E\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nStandard\n"+
      "350\n7F\n"+
      "  0\nDICTIONARY\n"+
      "  5\n5E\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nCTABLESTYLE\n"+
      "350\n84\n"+
      "  3\nDIMASSOC\n"+
      "350\n5F\n"+
      "  3\nHIDETEXT\n"+
      "350\n63\n"+
      "  0\nSORTENTSTABLE\n"+
      "  5\nF7\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nF6\n"+
      "102\n}\n"+
      "330\nF6\n"+
      "100\nAcDbSortentsTable\n"+
      "330\n1F\n");

    }

}
