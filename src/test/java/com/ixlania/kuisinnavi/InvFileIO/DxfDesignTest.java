/*
 * Writes small DXF files with CR LF line ends into the app's files and external directories, loads
 * them through GlobalsMainData.LoadModelDesignFile or exports a site through CExportToDxfF, and
 * reads the export back with FileDxf.CreateDxfModel. The shared DESIGN text feeds both the load
 * test and the export test, and assertDesign checks the same six shapes in both, so the export
 * must give them back unchanged. Each primitive is checked through its vertex array, its parameter
 * array and the translation part of its matrix. Output that FileDxf does not read is checked as
 * raw text with value.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive._ePrimType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 設計DXFの読込み(GlobalsMainData.LoadModelDesignFile)と、現場のDXF出力(CExportToDxfF)。
 */
@RunWith(RobolectricTestRunner.class)
public class DxfDesignTest {

	/**
	 * Absolute tolerance for every double comparison of coordinates and parameters parsed from DXF
	 * text.
	 */
	private static final double E = 1e-4;

	/** AutoCADが書く形(AC1018)の設計図: 7種の図形をレイヤー KUI と WAKU に置く */
	private static final String DESIGN = dxf(
			"0", "SECTION", "2", "HEADER",
			"9", "$ACADVER", "1", "AC1018",
			"9", "$DWGCODEPAGE", "3", "ANSI_932",
			"0", "ENDSEC",
			"0", "SECTION", "2", "TABLES",
			"0", "TABLE", "2", "LTYPE", "5", "5", "330", "0", "100", "AcDbSymbolTable", "70", "     2",
			"0", "LTYPE", "5", "14", "330", "5", "100", "AcDbSymbolTableRecord", "100", "AcDbLinetypeTableRecord",
			"2", "Continuous", "70", "     0", "3", "Solid line", "72", "    65", "73", "     0", "40", "0.0",
			"0", "LTYPE", "5", "3C", "330", "5", "100", "AcDbSymbolTableRecord", "100", "AcDbLinetypeTableRecord",
			"2", "DASHED", "70", "     0", "3", "__ __ __", "72", "    65", "73", "     2", "40", "0.75",
			"49", "0.5", "74", "     0", "49", "-0.25", "74", "     0",
			"0", "ENDTAB",
			"0", "TABLE", "2", "LAYER", "5", "2", "330", "0", "100", "AcDbSymbolTable", "70", "     3",
			"0", "LAYER", "5", "10", "330", "2", "100", "AcDbSymbolTableRecord", "100", "AcDbLayerTableRecord",
			"2", "0", "70", "     0", "62", "     7", "6", "Continuous", "370", "    -3", "390", "F",
			"0", "LAYER", "5", "4A", "330", "2", "100", "AcDbSymbolTableRecord", "100", "AcDbLayerTableRecord",
			"2", "KUI", "70", "     0", "62", "     1", "6", "Continuous", "370", "    50", "390", "F",
			"0", "LAYER", "5", "4B", "330", "2", "100", "AcDbSymbolTableRecord", "100", "AcDbLayerTableRecord",
			"2", "WAKU", "70", "     0", "62", "     3", "6", "DASHED", "370", "    -3", "390", "F",
			"0", "ENDTAB",
			"0", "ENDSEC",
			"0", "SECTION", "2", "ENTITIES",
			"0", "LINE", "5", "2A", "330", "1F", "100", "AcDbEntity", "8", "KUI", "100", "AcDbLine",
			"10", "1.0", "20", "2.0", "30", "0.0", "11", "11.0", "21", "2.0", "31", "0.0",
			"0", "CIRCLE", "5", "2B", "330", "1F", "100", "AcDbEntity", "8", "KUI", "100", "AcDbCircle",
			"10", "5.0", "20", "5.0", "30", "0.0", "40", "2.0",
			"0", "ARC", "5", "2C", "330", "1F", "100", "AcDbEntity", "8", "KUI", "100", "AcDbCircle",
			"10", "5.0", "20", "5.0", "30", "0.0", "40", "3.0", "100", "AcDbArc", "50", "0.0", "51", "90.0",
			"0", "LWPOLYLINE", "5", "2D", "330", "1F", "100", "AcDbEntity", "8", "KUI", "100", "AcDbPolyline",
			"90", "        3", "70", "     0", "43", "0.0",
			"10", "0.0", "20", "0.0", "10", "10.0", "20", "0.0", "10", "10.0", "20", "10.0",
			"0", "TEXT", "5", "2E", "330", "1F", "100", "AcDbEntity", "8", "WAKU", "100", "AcDbText",
			"10", "3.0", "20", "4.0", "30", "0.0", "40", "2.5", "1", "A-1", "100", "AcDbText",
			"0", "POINT", "5", "2F", "330", "1F", "100", "AcDbEntity", "8", "WAKU", "100", "AcDbPoint",
			"10", "7.0", "20", "8.0", "30", "1.5",
			"0", "3DFACE", "5", "3A", "330", "1F", "100", "AcDbEntity", "8", "WAKU", "100", "AcDbFace",
			"10", "0.0", "20", "0.0", "30", "0.0", "11", "1.0", "21", "0.0", "31", "0.0",
			"12", "1.0", "22", "1.0", "32", "0.0", "13", "1.0", "23", "1.0", "33", "0.0",
			"0", "ENDSEC",
			"0", "EOF");

	@Test
	public void loadModelDesignFileBuildsLayersAndPrimitives() throws Exception {
		// The test application is the app's own GlobalsMainData, so the loader and the model tree
		// it fills are the ones the screens use.
		GlobalsMainData app = (GlobalsMainData) RuntimeEnvironment.getApplication();
		// The file name is arbitrary: the loaded tree is found under the fixed name DESIGN_DXF,
		// not under the file name.
		File f = write(new File(app.getFilesDir(), "design.dxf"), DESIGN, "UTF-8");

		assertTrue(app.LoadModelDesignFile(f.getPath(), false));
		assertEquals(f.getPath(), app.GetLoadDesignFileFullPath());
		// The design sits one level below the DESIGN_DXF model, and that first child holds one
		// model per layer.
		CModel file = app.GetRootModelMain().FindModelObject("DESIGN_DXF").GetObjModel().get(0);
		// Layers come in table order, and this includes layer 0 even though no entity is on it.
		assertEquals(Arrays.asList("0", "KUI", "WAKU"), names(file.GetObjModel()));
		CModel kui = file.FindModelObject("KUI"), waku = file.FindModelObject("WAKU");
		// レイヤーの線種と線の太さ(370)
		assertEquals(FileDxf.LTYPE_NONE, kui.GetLineType());
		// KUI's 370 value of 50 becomes its draw size as written.
		assertEquals(50, kui.GetDrawSize());
		assertEquals(FileDxf.LTYPE_DASHED, waku.GetLineType());
		// WAKU's 370 is -3, and the expected draw size for it is 1.
		assertEquals(1, waku.GetDrawSize());
		// レイヤーの色(62): 1 = 赤, 3 = 緑
		assertArrayEquals(new float[] {1, 0, 0, 1}, kui.GetColor(), 1e-6f);
		assertArrayEquals(new float[] {0, 1, 0, 1}, waku.GetColor(), 1e-6f);

		assertDesign(kui, waku);
		// The LWPOLYLINE is the fourth KUI entity, so it comes after the three that assertDesign
		// checks.
		CPrimitive poly = kui.GetObjPrim().get(3);
		assertEquals(_ePrimType.PZ_PRIM_PPOLYLINE, poly.GetPrimType());
		// The 2D vertices get z = 0, so the 90 count of 3 gives three xyz triples, which is 9
		// values.
		assertArrayEquals(new double[] {0, 0, 0, 10, 0, 0, 10, 10, 0}, poly.GetdpVertex(), E);
		assertEquals(3, poly.GetPoints());
		// The TEXT entity has no group 6 of its own, and the expected line type is that of its
		// layer WAKU.
		assertEquals(FileDxf.LTYPE_DASHED, waku.GetObjPrim().get(0).GetLineType());
	}

	/** 読まない group code の値 (数字に見えるハンドル 30) と、頂点ごとの幅 (40, 41) は読み飛ばす。線種 CENTER も読む */
	@Test
	public void unreadCodesAndVertexWidthsAreSkipped() throws Exception {
		GlobalsMainData app = (GlobalsMainData) RuntimeEnvironment.getApplication();
		// Only an ENTITIES section is given, with no HEADER or TABLES, so the layer KUI exists
		// only through the entities' group 8.
		File f = write(new File(app.getFilesDir(), "cad.dxf"), dxf(
				"0", "SECTION", "2", "ENTITIES",
				"0", "LINE", "5", "30", "330", "1F", "100", "AcDbEntity", "8", "KUI", "6", "CENTER", "100", "AcDbLine",
				"10", "1.0", "20", "2.0", "30", "0.0", "11", "11.0", "21", "2.0", "31", "0.0",
				"0", "LWPOLYLINE", "5", "31", "330", "1F", "100", "AcDbEntity", "8", "KUI", "100", "AcDbPolyline",
				"90", "        2", "70", "     0",
				"10", "0.0", "20", "0.0", "40", "0.5", "41", "0.5", "10", "10.0", "20", "5.0", "40", "0.5", "41", "0.5",
				"0", "ENDSEC",
				"0", "EOF"), "UTF-8");

		assertTrue(app.LoadModelDesignFile(f.getPath(), false));
		List<CPrimitive> kui = app.GetRootModelMain().FindModelObject("DESIGN_DXF").GetObjModel().get(0)
				.FindModelObject("KUI").GetObjPrim();
		// The LINE still has the right Z of 0 and end point, so the handle value 30 was not taken
		// as a Z coordinate.
		assertArrayEquals(new double[] {1, 2, 0, 11, 2, 0}, kui.get(0).GetdpVertex(), E);
		assertEquals(FileDxf.LTYPE_CENTER, kui.get(0).GetLineType());
		// The widths add no vertices: two 10/20 pairs give exactly six values.
		assertArrayEquals(new double[] {0, 0, 0, 10, 5, 0}, kui.get(1).GetdpVertex(), E);
	}

	@Test
	public void siteExportWritesDesignAndResultsToDxf() throws Exception {
		GlobalsMainData app = (GlobalsMainData) RuntimeEnvironment.getApplication();
		// A site folder Data/<site> holds DesignData, DataRcv and DataSend, which
		// UpDateMainDataFile reads.
		String site = app.getExternalFilesDir(null).getPath() + "/Data/site1";
		write(new File(site, "DesignData/design.dxf"), DESIGN, "UTF-8");
		// The received point file has a first line marked by //, then one name,X,Y,Z row per
		// stake.
		write(new File(site, "DataRcv/RcvPoint.csv"), "//点名,X,Y,Z\nK1,100.0,200.0,5.0\nK2,150.0,250.0,5.0\n", "UTF-8");
		// 現場作業の結果 (LogWork が DataSend に書く形): K1 は芯出し、K2 は確認
		String none = ",,,,,,,,,";
		// Each row holds 8 cells for the instrument and stake points, 6 offsets, then three 9-cell
		// blocks (marking, driving, check), a remark and a time. K1 fills the first block and K2
		// the third, and the file is written in Shift_JIS.
		write(new File(site, "DataSend/DataClient_Work.csv"),
				"器械点名,器械点X,器械点Y,器械点Z,杭名,杭点X,杭点Y,杭点Z,,,,,,,芯出し結果X,,,,,,,,,杭打ち結果X,,,,,,,,,杭確認結果X,,,,,,,,,備考(未使用),確定時刻\n"
						+ "KI1,90.0,190.0,5.0,K1,100.0,200.0,5.0,0,0,0,0,0,0,100.01,200.02,5.0,10,20,0,0,0,0" + none + none
						+ ",,2024/01/01 10:00\n"
						+ "KI1,90.0,190.0,5.0,K2,150.0,250.0,5.0,0,0,0,0,0,0" + none + none
						+ ",150.0,250.0,5.0,0,0,0,0,0,0,,2024/01/01 11:00\n", "Shift_JIS");
		// The point list is built from RcvPoint.csv, so it holds the two received stakes.
		app.UpDateMainDataFile(app, site, "site1");
		assertEquals(2, app.GetRefSumKpPointList().GetArrySize());

		String out = site + "/DataSend/DataClient_Work.Dxf";
		// The raw checks below decode this output as Shift_JIS, so they rely on what IsSjisOutput
		// returns by default.
		assertTrue(new CExportToDxfF(out, site, app.GetRefSumKpPointList(), app.GetRootModelMain())
				.WriteDxfFileR18(app.IsSjisOutput(), false));

		// Reading the export with the same reader used for design files shows that it loads as a
		// design.
		CModel back = new FileDxf().CreateDxfModel(out, null, false);
		assertNotNull(back);
		// 設計の図形はレイヤーごとに戻る (LWPOLYLINE は3D POLYLINE で出るので FileDxf は読まない)
		CModel kui = back.FindModelObject("KUI");
		assertDesign(kui, back.FindModelObject("WAKU"));
		// The layer has only LINE, CIRCLE and ARC, so it ends after the three shapes assertDesign
		// checks.
		assertEquals(3, kui.GetObjPrim().size());

		// 結果の点は XY を入れ替えて (CADの x = 測量の Y) 点と多重円で出る: 芯出し2重、確認4重
		assertResult(back, 200.02, 100.01, 0.25, 0.5);
		// K2's check result X 150, Y 250 is drawn at x 250, y 150, with four circles that step by
		// 0.125.
		assertResult(back, 250.0, 150.0, 0.125, 0.25, 0.375, 0.5);

		// FileDxf が読まないもの、日本語のレイヤー名 (Shift_JIS) は書いたままを見る
		String text = new String(Files.readAllBytes(new File(out).toPath()), "Shift_JIS");
		// Each ARC's extrusion direction (groups 210, 220, 230) is written as 0, 0, 1 with six
		// decimals.
		assertEquals(Arrays.asList("0.000000", "0.000000", "1.000000"),
				Arrays.asList(value(text, "ARC", "210"), value(text, "ARC", "220"), value(text, "ARC", "230")));
		// There are exactly three VERTEX entities, which is the design's three-point polyline
		// written as one POLYLINE.
		assertEquals(3, text.split("\nVERTEX\n").length - 1);
		// The VERTEX owner (330) equals the POLYLINE handle (5); value looks only at the first
		// VERTEX.
		assertEquals(value(text, "POLYLINE", "5"), value(text, "VERTEX", "330"));
		// The output uses LF line ends, unlike the CR LF inputs, and every layer, result layers
		// included, has a layer table record.
		for (String layer : new String[] {"KUI", "WAKU", "芯出し", "杭打ち", "確認"})
			assertTrue(layer, text.contains("AcDbLayerTableRecord\n2\n" + layer + "\n"));
		// On both result layers, an entity's right-aligned group 8 is followed directly by a color
		// group 62.
		assertTrue(text.contains(" 8\n芯出し\n62\n"));
		assertTrue(text.contains(" 8\n確認\n62\n"));
	}

	/** 設計のない現場でも表示範囲の縦横比は数で書く。結果の CSV に数でない座標があれば、途中で止まった出力を成功としない */
	@Test
	public void exportWithoutDesignAndWithAnUnreadableResult() throws Exception {
		GlobalsMainData app = (GlobalsMainData) RuntimeEnvironment.getApplication();
		String site = app.getExternalFilesDir(null).getPath() + "/Data/site2";
		// DesignData is empty, so this site has no design to export.
		new File(site, "DesignData").mkdirs();
		write(new File(site, "DataRcv/RcvPoint.csv"), "//点名,X,Y,Z\nK1,100.0,200.0,5.0\n", "UTF-8");
		String none = ",,,,,,,,,";
		// The instrument X "9O.0" contains a letter O, so this result row has a coordinate that is
		// not a number.
		write(new File(site, "DataSend/DataClient_Work.csv"), "KI1,9O.0,190.0,5.0,K1,100.0,200.0,5.0,0,0,0,0,0,0"
				+ none + none + none + ",,2024/01/01 10:00\n", "Shift_JIS");
		app.UpDateMainDataFile(app, site, "site2");

		String out = site + "/DataSend/DataClient_Work.Dxf";
		// The export returns false because of that row.
		assertFalse(new CExportToDxfF(out, site, app.GetRefSumKpPointList(), app.GetRootModelMain())
				.WriteDxfFileR18(app.IsSjisOutput(), false));
		// The partly written file still exists and has no NaN anywhere.
		assertFalse(new String(Files.readAllBytes(new File(out).toPath()), "Shift_JIS").contains("NaN"));
	}

	/** 設計の図形: KUI に LINE, CIRCLE, ARC (読込みではその後に LWPOLYLINE)、WAKU に TEXT, POINT, 3DFACE */
	private static void assertDesign(CModel kui, CModel waku) {
		List<CPrimitive> k = kui.GetObjPrim(), w = waku.GetObjPrim();
		assertEquals(Arrays.asList(_ePrimType.PZ_PRIM_PLIN, _ePrimType.PZ_PRIM_PCIRCLE, _ePrimType.PZ_PRIM_PARC),
				types(k.subList(0, 3)));
		assertArrayEquals(new double[] {1, 2, 0, 11, 2, 0}, k.get(0).GetdpVertex(), E);
		assertCenter(k.get(1), 5, 5);
		// For a circle, m_fpParam[0] is the radius from group 40.
		assertEquals(2.0, k.get(1).m_fpParam[0], E);
		assertCenter(k.get(2), 5, 5);
		// An arc's parameters are radius, start angle and end angle in radians, so 0° and 90° from
		// groups 50 and 51 become 0 and π/2.
		assertArrayEquals(new float[] {3, 0, (float) (Math.PI / 2)}, k.get(2).m_fpParam, 1e-4f);
		// 円弧は 0° から 90° まで 7.5° ごとの 13 点で描き、終わりの角を越えない
		assertEquals(13, k.get(2).GetPoints());

		assertEquals(Arrays.asList(_ePrimType.PZ_PRIM_PTEXT3D, _ePrimType.PZ_PRIM_PPOINT, _ePrimType.PZ_PRIM_PTRI_FACE),
				types(w));
		assertEquals("A-1", w.get(0).GetSAttr());
		// For text, m_fpParam[3] is the height from group 40.
		assertEquals(2.5, w.get(0).m_fpParam[3], E);
		// The text insertion point (10/20) is stored as the matrix translation, as a circle centre
		// is.
		assertCenter(w.get(0), 3, 4);
		// The POINT keeps z 1.5 from group 30.
		assertArrayEquals(new double[] {7, 8, 1.5}, w.get(1).GetdpVertex(), E);
		// 4点目が3点目と同じ面は三角形
		assertArrayEquals(new double[] {0, 0, 0, 1, 0, 0, 1, 1, 0}, w.get(2).GetdpVertex(), E);
	}

	/** 書き出しから戻した点 (x, y) のレイヤーに、その点と中心が同じ円 (半径 radii) がある */
	private static void assertResult(CModel back, double x, double y, double... radii) {
		// Every layer of the read-back tree is searched for a POINT within E of (x, y); if several
		// match, the last one is used.
		CPrimitive point = null;
		for (CPrimitive p : prims(back))
			if (p.GetPrimType() == _ePrimType.PZ_PRIM_PPOINT
					&& Math.abs(p.GetdpVertex()[0] - x) < E && Math.abs(p.GetdpVertex()[1] - y) < E)
				point = p;
		assertNotNull("POINT " + x + "," + y, point);
		// The point's own layer model holds the point first and then its circles.
		List<CPrimitive> layer = point.GetParentModel().GetObjPrim();
		// The layer holds the point plus one circle per radius: 3 primitives for K1's layer and 5
		// for K2's.
		assertEquals(radii.length + 1, layer.size());
		for (int i = 0; i < radii.length; i++) {
			assertEquals(_ePrimType.PZ_PRIM_PCIRCLE, layer.get(i + 1).GetPrimType());
			assertCenter(layer.get(i + 1), x, y);
			assertEquals(radii[i], layer.get(i + 1).m_fpParam[0], E);
		}
	}

	private static void assertCenter(CPrimitive p, double x, double y) {
		// Indices 12 and 13 are the x and y translation, in the last column of an OpenGL-style 4x4
		// matrix.
		assertEquals(x, p.m_dpMatrix[12], E);
		assertEquals(y, p.m_dpMatrix[13], E);
	}

	/**
	 * Depth first, it collects a model's own primitives and then each child's, and a null list
	 * counts as empty.
	 */
	private static List<CPrimitive> prims(CModel m) {
		List<CPrimitive> r = new ArrayList<>();
		if (m.GetObjPrim() != null) r.addAll(m.GetObjPrim());
		if (m.GetObjModel() != null) for (CModel c : m.GetObjModel()) r.addAll(prims(c));
		return r;
	}

	private static List<_ePrimType> types(List<CPrimitive> l) {
		List<_ePrimType> r = new ArrayList<>();
		for (CPrimitive p : l) r.add(p.GetPrimType());
		return r;
	}

	private static List<String> names(List<CModel> l) {
		List<String> r = new ArrayList<>();
		for (CModel m : l) r.add(m.GetName());
		return r;
	}

	/** 書き出したDXFで、最初の entity の group code の値 */
	private static String value(String dxf, String entity, String code) {
		String[] l = dxf.split("\n");
		for (int i = Arrays.asList(l).indexOf(entity) + 1; i + 1 < l.length && !l[i].trim().equals("0"); i += 2)
			if (l[i].trim().equals(code)) return l[i + 1].trim();
		return null;
	}

	/** group code は右寄せ3桁、行末は CR LF (Windows の AutoCAD と同じ) */
	private static String dxf(String... codeValue) {
		StringBuilder b = new StringBuilder();
		// The arguments must come in code/value pairs. Each code is padded to width 3, so "0"
		// becomes "  0" and "330" stays as it is.
		for (int i = 0; i < codeValue.length; i += 2)
			b.append(String.format("%3s\r\n%s\r\n", codeValue[i], codeValue[i + 1]));
		return b.toString();
	}

	private static File write(File f, String s, String charset) throws Exception {
		// Missing parent folders are created first, and the text is encoded in the given charset,
		// so the Shift_JIS CSVs carry their Japanese header in that encoding.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes(Charset.forName(charset)));
		return f;
	}
}
