package com.ixlania.kuisinnavi.InvFileIO;

// DXF R18 footer text builders and a helper that checks whether an RGB colour lies near another colour.
public class CExportToDxfF {

    /**
     * Writes two LAYOUT objects, handles 22 ("Model") and 154, both owned by dictionary 1A from
     * dxfR18Footer1_2. That dictionary lists them by name under these same handles, so a changed
     * handle or name must change on both sides.
     */
    String dxfR18Footer1_LAYOUT()
    {
		String ret = "";
		// Each entry is a group code line followed by its value line. The value after code 5 is
		// the object's hexadecimal handle and must be unique within the file.
		ret += "  0\nLAYOUT\n";
		ret += "  5\n22\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\n1A\n";
		ret += "102\n}\n";
		ret += "330\n1A\n";
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nnone_device\n";
		ret += "  4\nISO_A4_(210.00_x_297.00_MM)\n";
		ret += "  6\n\n";
		// Groups 40-43 are margins and 44/45 the paper width and height in millimetres, matching
		// the 210 x 297 size named in group 4.
		ret += " 40\n7.5\n";
		ret += " 41\n20.0\n";
		ret += " 42\n7.5\n";
		ret += " 43\n20.0\n";
		ret += " 44\n210.0\n";
		ret += " 45\n297.0\n";
		ret += " 46\n11.54999923706054\n";
		ret += " 47\n-13.65000009536743\n";
		ret += " 48\n0.0\n";
		ret += " 49\n0.0\n";
		ret += "140\n0.0\n";
		ret += "141\n0.0\n";
		// Group 147 equals 142 divided by 143: 1.0 / 8.704084754739808 ≈ 0.1148885871608098.
		// Changing the scale means updating all three values.
		ret += "142\n1.0\n";
		ret += "143\n8.704084754739808\n";
		ret += " 70\n 11952\n";
		ret += " 72\n     1\n";
		ret += " 73\n     0\n";
		ret += " 74\n     0\n";
		ret += "  7\n\n";
		ret += " 75\n     0\n";
		ret += "147\n0.1148885871608098\n";
		ret += " 76\n     0\n";
		ret += " 77\n     2\n";
		ret += " 78\n   300\n";
		ret += "148\n0.0\n";
		ret += "149\n0.0\n";
		ret += "100\nAcDbLayout\n";
		ret += "  1\nModel\n";
		ret += " 70\n     1\n";
		ret += " 71\n     0\n";
		ret += " 10\n0.0\n";
		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";
		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		// Points to block record 1F, the same handle that SORTENTSTABLE F7 in dxfR18Footer1_2
		// names as its block.
		ret += "330\n1F\n";
		ret += "1001\nACAD_PSEXT\n";
		ret += "1000\nNone\n";
		ret += "1000\nNone\n";
		ret += "1000\nNot applicable\n";
		ret += "1000\nThe layout will not be plotted unless a new plotter configuration name is selected.\n";
		ret += "1070\n     0\n";

		ret += "  0\nLAYOUT\n";
		ret += "  5\n154\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n1A\n";
		ret += "102\n}\n";
		ret += "330\n1A\n"; 
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nHPF37CC4 (HP ENVY 110 series)\n";
		ret += "  4\n\n";
		ret += "  6\n\n";
		ret += " 40\n0.0\n";
		ret += " 41\n0.0\n";
		ret += " 42\n0.0\n";
		ret += " 43\n0.0\n";
		ret += " 44\n0.0\n";
		ret += " 45\n0.0\n";
		ret += " 46\n0.0\n";
		ret += " 47\n0.0\n";
		ret += " 48\n0.0\n";
		ret += " 49\n0.0\n";
		ret += "140\n0.0\n";
		ret += "141\n0.0\n";
		ret += "142\n1.0\n";
		ret += "143\n1.0\n";
		ret += " 70\n   688\n";
		ret += " 72\n     0\n";
		ret += " 73\n     0\n";
		ret += " 74\n     5\n";
		ret += "  7\n\n";
		ret += " 75\n    16\n";
		ret += "147\n1.0\n";
		ret += " 76\n     0\n";
		ret += " 77\n     2\n";
		ret += " 78\n   300\n";
		ret += "148\n0.0\n";
		ret += "149\n0.0\n";
		ret += "100\nAcDbLayout\n";
		// This escaped name must stay identical to the key in dictionary 1A (dxfR18Footer1_2) that
		// points to handle 154.
		ret += "  1\n\u30EC\u30A4\u30A2\u30A6\u30C81\n";
		ret += " 70\n     1\n";
		ret += " 71\n     1\n";
		ret += " 10\n0.0\n";
		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";
		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		ret += "330\n153\n";

    	// Ends on a complete pair, and every builder starts with a group 0, so these pieces can
    	// follow one another directly.
    	return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////

    String dxfR18Footer1_MLINESTYLE()
    {
		String ret = "";
		ret += "  0\nMLINESTYLE\n";
		ret += "  5\n18\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n17\n";
		ret += "102\n}\n";
		ret += "330\n17\n";
		ret += "100\nAcDbMlineStyle\n";
		ret += "  2\nSTANDARD\n";
		ret += " 70\n     0\n";
		ret += "  3\n\n";
		ret += " 62\n   256\n";
		ret += " 51\n90.0\n";
		ret += " 52\n90.0\n";
		// Group 71 gives the element count, 2. Each element follows as an offset 49, colour 62 and
		// linetype 6, so adding or removing an element means changing this count too.
		ret += " 71\n     2\n";
		ret += " 49\n0.5\n";
		ret += " 62\n   256\n";
		ret += "  6\nBYLAYER\n";
		ret += " 49\n-0.5\n";
		ret += " 62\n   256\n";
		ret += "  6\nBYLAYER\n";
		// OBJECTS セクション
		ret += "  0\nACDBPLACEHOLDER\n";
		ret += "  5\nF\n";
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nE\n";
		ret += "102\n}\n";
		ret += "330\nE\n";
    	return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer1_TABLESTYLE()
    {
		String ret = "";
		ret += "  0\nTABLESTYLE\n";
		ret += "  5\n7F\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\n7E\n";
		ret += "102\n}\n";
		ret += "330\n7E\n";
		ret += "100\nAcDbTableStyle\n";
		ret += "  3\nStandard\n";
		ret += " 70\n     0\n";
		ret += " 71\n     0\n";
		ret += " 40\n1.5\n";
		ret += " 41\n1.5\n";
		ret += "280\n     0\n";
		ret += "281\n     0\n";
		ret += "  7\nStandard\n";
		ret += "140\n4.5\n";
		ret += "170\n     2\n";
		ret += " 62\n     0\n";
		ret += " 63\n     7\n";
		ret += "283\n     0\n";
		ret += "274\n    -2\n";
		ret += "284\n     1\n";
		ret += " 64\n     0\n";
		ret += "275\n    -2\n";
		ret += "285\n     1\n";
		ret += " 65\n     0\n";
		ret += "276\n    -2\n";
		ret += "286\n     1\n";
		ret += " 66\n     0\n";
		ret += "277\n    -2\n";
		ret += "287\n     1\n";
		ret += " 67\n     0\n";
		ret += "278\n    -2\n";
		ret += "288\n     1\n";
		ret += " 68\n     0\n";
		ret += "279\n    -2\n";
		ret += "289\n     1\n";
		ret += " 69\n     0\n";
		ret += "  7\nStandard\n";
		ret += "140\n6.0\n";
		ret += "170\n     5\n";
		ret += " 62\n     0\n";
		ret += " 63\n     7\n";
		ret += "283\n     0\n";
		ret += "274\n    -2\n";
		ret += "284\n     1\n";
		ret += " 64\n     0\n";
		ret += "275\n    -2\n";
		ret += "285\n     1\n";
		ret += " 65\n     0\n";
		ret += "276\n    -2\n";
		ret += "286\n     1\n";
		ret += " 66\n     0\n";
		ret += "277\n    -2\n";
		ret += "287\n     1\n";
		ret += " 67\n     0\n";
		ret += "278\n    -2\n";
		ret += "288\n     1\n";
		ret += " 68\n     0\n";
		ret += "279\n    -2\n";
		ret += "289\n     1\n";
		ret += " 69\n     0\n";
		ret += "  7\nStandard\n";
		ret += "140\n4.5\n";
		ret += "170\n     5\n";
		ret += " 62\n     0\n";
		ret += " 63\n     7\n";
		ret += "283\n     0\n";
		ret += "274\n    -2\n";
		ret += "284\n     1\n";
		ret += " 64\n     0\n";
		ret += "275\n    -2\n";
		ret += "285\n     1\n";
		ret += " 65\n     0\n";
		ret += "276\n    -2\n";
		ret += "286\n     1\n";
		ret += " 66\n     0\n";
		ret += "277\n    -2\n";
		ret += "287\n     1\n";
		ret += " 67\n     0\n";
		ret += "278\n    -2\n";
		ret += "288\n     1\n";
		ret += " 68\n     0\n";
		ret += "279\n    -2\n";
		ret += "289\n     1\n";
		ret += " 69\n     0\n";

    	return ret;
    }

    //////////////////////////////////////////////////////////////////////////////////////

    String dxfR18Footer1_DIRECTIONARYVER()
    {
		String ret = "";
		// Handle 84 is the CTABLESTYLE entry of dictionary 5E.
		ret += "  0\nDICTIONARYVAR\n";
		ret += "  5\n84\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\n5E\n";
		ret += "102\n}\n";
		ret += "330\n5E\n";
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\nSTANDARD\n";
		ret += "  0\nDICTIONARYVAR\n";
		// handle 5F is also referenced by DIMASSOC in dxfR18Footer1_2; change both together
		ret += "  5\n5F\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n5E\n";
		ret += "102\n}\n";
		ret += "330\n5E\n";
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\n2\n";
		ret += "  0\nDICTIONARYVAR\n";
		// Handle 63 is the HIDETEXT entry of dictionary 5E.
		ret += "  5\n63\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n5E\n";
		ret += "102\n}\n";
		ret += "330\n5E\n";
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\n1\n";
		// ENDSEC
		ret += "  0\nENDSEC\n";
		ret += "  0\nEOF\n";
    	return ret;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer1_2()
    {
		String ret = "";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n1A\n";
        // Reactors
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nModel\n";
        ret += "350\n22\n";
        ret += "  3\n\u30EC\u30A4\u30A2\u30A6\u30C81\n";
        ret += "350\n154\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n6A\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\nDA\n";
        // Reactors
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nStandard\n";
        ret += "350\n18\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n19\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        // This dictionary kind adds a default entry (340). Here it is F, the same object as the
        // "Normal" entry.
        ret += "  0\nACDBDICTIONARYWDFLT\n";
        ret += "  5\nE\n";
        ret += "102\n {ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nNormal\n";
        ret += "350\nF\n";
        ret += "100\nAcDbDictionaryWithDefault\n";
        ret += "340\nF\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n7E\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nStandard\n";
        ret += "350\n7F\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n5E\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nCTABLESTYLE\n";
        ret += "350\n84\n";
        ret += "  3\nDIMASSOC\n";
        ret += "350\n5F\n";				// DICTIONARYVAR 5F in dxfR18Footer1_DIRECTIONARYVER; change both together
        ret += "  3\nHIDETEXT\n";
        ret += "350\n63\n";
        ret += "  0\nSORTENTSTABLE\n";
        ret += "  5\nF7\n";
			//Reactors
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nF6\n";
        ret += "102\n}\n";
        ret += "330\nF6\n";
			// SORTENTSTABLE
        ret += "100\nAcDbSortentsTable\n";
        // Block record 1F, the same one the "Model" LAYOUT 22 points to.
        ret += "330\n1F\n";
    	return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer2()
    {
		String ret = "";
		ret += "  0\nLAYOUT\n";
        ret += "  5\nE7\n";

			// extension dictionary
		ret += "102\n{ACAD_XDICTIONARY\n";
		ret += "360\n121\n";
		ret += "102\n}\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nDD\n";
		ret += "102\n}\n";
			// Object Owner
		ret += "330\nDD\n";
			// AcDbPlotSettings
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nMicrosoft Office Document Image Writer\n";
		ret += "  4\n\n";
		ret += "  6\n\n";
		ret += " 40\n0.0\n";
        ret += " 41\n0.0\n";
        ret += " 42\n0.0\n";
        ret += " 43\n0.0\n";
        ret += " 44\n0.0\n";
        ret += " 45\n0.0\n";
        ret += " 46\n0.0\n";
        ret += " 47\n0.0\n";
        ret += " 48\n0.0\n";
        ret += " 49\n0.0\n";
        ret += "140\n0.0\n";
        ret += "141\n0.0\n";
        ret += "142\n1.0\n";
        ret += "143\n1.0\n";
        ret += " 70\n  1712\n";
        ret += " 72\n     0\n";
        ret += " 73\n     0\n";
        ret += " 74\n     0\n";
        ret += "  7\n\n";
        ret += " 75\n     0\n";

        // Group 147 equals 142 / 143 = 1.0 / 1.0.
        ret += "147\n1.0\n";
        ret += "148\n0.0\n";
        ret += "149\n0.0\n";

			// AcDbLayout
		ret += "100\nAcDbLayout\n";
		ret += "  1\nModel\n";
		ret += " 70\n     1\n";
		ret += " 71\n     0\n";
		ret += " 10\n0.0\n";

		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";

		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		ret += "330\nE4\n";
    
    	return ret;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer3()
    {
		String ret = "";
		ret += "  0\nLAYOUT\n";
		ret += "  5\nE3\n";

			// extension dictionary
		ret += "102\n{ACAD_XDICTIONARY\n";
		ret += "360\n11F\n";
		ret += "102\n}\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nDD\n";
		ret += "102\n}\n";
			// Object Owner
		ret += "330\nDD\n";

        // page setup
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nMicrosoft Office Document Image Writer\n";
		ret += "  4\n\n";
		ret += "  6\n\n";
		ret += " 40\n0.0\n";
		ret += " 41\n0.0\n";
		ret += " 42\n0.0\n";
		ret += " 43\n0.0\n";
		ret += " 44\n0.0\n";
		ret += " 45\n0.0\n";
		ret += " 46\n0.0\n";
		ret += " 47\n0.0\n";
		ret += " 48\n0.0\n";
		ret += " 49\n0.0\n";
		ret += "140\n0.0\n";
		ret += "141\n0.0\n";
		ret += "142\n1.0\n";
		ret += "143\n1.0\n";
		ret += " 70\n   688\n";
		ret += " 72\n     0\n";
		ret += " 73\n     0\n";
		ret += " 74\n     5\n";
		ret += "  7\n\n";
		ret += " 75\n    16\n";
        // Group 147 equals 142 / 143 = 1.0 / 1.0.
        ret += "147\n1.0\n";
		ret += "148\n0.0\n";
		ret += "149\n0.0\n";

			// AcDbLayout
		ret += "100\nAcDbLayout\n";
		// Must match the escaped layout name used elsewhere in this class.
		ret += "  1\n\u30EC\u30A4\u30A2\u30A6\u30C81\n";
		ret += " 70\n     1\n";
		ret += " 71\n     1\n";
		ret += " 10\n0.0\n";
		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";
		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		ret += "330\nE0\n";

			// MLINESTYLE
		ret += "  0\nMLINESTYLE\n";
        ret += "  5\nDB\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\nDA\n";
		ret += "102\n}\n";
		ret += "330\nDA\n";
			// AcDbMlineStyle
		ret += "100\nAcDbMlineStyle\n";
        ret += "  2\nSTANDARD\n";
        ret += " 70\n     0\n";
        ret += "  3\n\n";
        ret += " 62\n   256\n";
        ret += " 51\n90.0\n";
        ret += " 52\n90.0\n";
        ret += " 71\n     2\n";
        ret += " 49\n0.5\n";
        ret += " 62\n   256\n";
        ret += "  6\nBYLAYER\n";
        ret += " 49\n-0.5\n";
        ret += " 62\n   256\n";
        ret += "  6\nBYLAYER\n";

			// OBJECTS section
			// ACDBPLACEHOLDER
        ret += "  0\nACDBPLACEHOLDER\n";
        ret += "  5\nDF\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nD2\n";
		ret += "102\n}\n";
		ret += "330\nD2\n";

			// DICTIONARYVAR
		ret += "  0\nDICTIONARYVAR\n";
        ret += "  5\nF2\n";
	    ret += "102\n{ACAD_REACTORS\n";
		ret += "330\nF1\n";
		ret += "102\n}\n";
        ret += "330\nF1\n";
			// DictionaryVariables
		ret += "100\nDictionaryVariables\n";
        ret += "280\n     0\n";
        ret += "  1\n1\n";

			// DICTIONARYVAR
		ret += "  0\nDICTIONARYVAR\n";
		ret += "  5\nF3\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\nF1\n";
		ret += "102\n}\n";
		ret += "330\nF1\n";
			// DictionaryVariables
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\n\n";

			// layout object
		ret += "  0\nDICTIONARY\n";
		ret += "  5\n121\n";
		ret += "330\nE7\n";
			// AcDbDictionary
		ret += "100\nAcDbDictionary\n";
        ret += "280\n     1\n";
        ret += "281\n     1\n";
        ret += "  3\nACAD_XREC_ROUNDTRIP\n";
        ret += "360\n122\n";

        // Extension dictionary of LAYOUT E3 above, holding XRECORD 120 below.
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n11F\n";
			// 親object
        ret += "330\nE3\n";
			// AcDbDictionary
        ret += "100\nAcDbDictionary\n";
        ret += "280\n     1\n";
        ret += "281\n     1\n";

        ret += "  3\nACAD_XREC_ROUNDTRIP\n";
        ret += "360\n120\n";
        ret += "  0\nXRECORD\n";
			// layout
        ret += "  5\n122\n";
        ret += "102\n{ACAD_REACTORS\n";
	    ret += "330\n121\n";		// 親のDICTIONARY
        ret += "102\n}\n";
	    ret += "330\n121\n";
			// AcDbXrecord
        ret += "100\nAcDbXrecord\n";
        ret += "280\n     1\n";
			// ShadePlot
        ret += "102\nSHADEPLOT\n";
        ret += " 70\n     0\n";
			// ShadePlotResLevel
        ret += "102\nSHADEPLOTRESLEVEL\n";
        ret += " 70\n     2\n";
			// ShadeplotCUSTOMDPI
        ret += "102\nSHADEPLOTCUSTOMDPI\n";
        ret += " 70\n   300\n";

        ret += "  0\nXRECORD\n";
			// layout
        ret += "  5\n120\n";
        ret += "102\n{ACAD_REACTORS\n";
	    ret += "330\n11F\n";
        ret += "102\n}\n";
	    ret += "330\n11F\n";
			// AcDbXrecord
        ret += "100\nAcDbXrecord\n";
        ret += "280\n     1\n";

        ret += "102\nSHADEPLOT\n";
        ret += " 70\n     0\n";
        ret += "102\nSHADEPLOTRESLEVEL\n";
        ret += " 70\n     2\n";
        ret += "102\nSHADEPLOTCUSTOMDPI\n";
        ret += " 70\n   300\n";
			// ENDSEC
		ret += "  0\nENDSEC\n";
		ret += "  0\nEOF\n";

		return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////

    boolean JudgeRGBToAcadColor(int[] _pbtRGB, int[] _pbtC)
	{
		final int _iRange = 10;
		int[] _iRGBMin = new int[3], _iRGBMax = new int[3];

		SET_INT3(_iRGBMin, _pbtRGB[0]-_iRange, _pbtRGB[1]-_iRange, _pbtRGB[2]-_iRange);
		SET_INT3(_iRGBMax, _pbtRGB[0]+_iRange, _pbtRGB[1]+_iRange, _pbtRGB[2]+_iRange);

		// Strict < on both sides keeps the bounds themselves out of range.
		return (_iRGBMin[0] < _pbtC[0] && _pbtC[0] < _iRGBMax[0])
			&& (_iRGBMin[1] < _pbtC[1] && _pbtC[1] < _iRGBMax[1])	
			&& (_iRGBMin[2] < _pbtC[2] && _pbtC[2] < _iRGBMax[2]);
	}

    /**
     * Writes only indexes 0-2. _to needs a length of at least 3, or ArrayIndexOutOfBoundsException
     * is thrown.
     */
    void SET_INT3(int[] _to, int first, int second, int third)
    {
        _to[0] = first;
        _to[1] = second;
        _to[2] = third;
    }
}
