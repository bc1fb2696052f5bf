/*
 * Reads a comma-separated point file at the path given to the constructor and turns each data row
 * into a table-row item, presetting both status flags from the caller's arguments. Header and
 * blank lines are skipped, and columns after the first four are optional. Any unreadable or
 * malformed row makes the whole load return null rather than a partial list.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PointSelectPFile
{
    String filepath;
    String filename = "PointSelectP.csv";
    File file;
    PointSelectPFile(String path) {
        filepath = path;
    }

    /**
     * Tests the constructor path itself; the filename field plays no part.
     */
    public boolean isExists() {
        boolean ret = false;
        try {
            File file = new File(filepath);
            if (file.exists()) ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // _bHeaderWrite=シフトJISのヘッダありフラグ
    ArrayList<MainSrvKPSelectTableRowItem> arrayList;

    public ArrayList<MainSrvKPSelectTableRowItem> getArrayListPointSelect(boolean _bSelectAll, boolean _bOffSetAll, boolean _bHeaderWrite) {
        BufferedInputStream inputStream;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filepath));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Each call replaces the list held in the field, so earlier results are not appended
            // to.
            arrayList = new ArrayList<MainSrvKPSelectTableRowItem>();

            BufferedReader bufferReader;
            if ( _bHeaderWrite ) {
                // With _bHeaderWrite the bytes are decoded as Shift-JIS, otherwise with the
                // platform default charset.
                bufferReader = new BufferedReader(new InputStreamReader(inputStream, "Shift-JIS"));
            }
            else{
                bufferReader = new BufferedReader(new InputStreamReader(inputStream));
            }
            String line = bufferReader.readLine();
            int _iLine = 0;
            while (line != null) {
                String[] fields = line.split(",");

                _iLine++;
                // split drops trailing empty strings, so a line of only commas such as ",,," gives
                // zero fields. An empty line gives one empty field and is caught by the one-field
                // test below.
                if (fields.length == 0) {
                    line = bufferReader.readLine();
                    continue;
                }
                // Only the first line counts as a header this way, when its second field is
                // exactly "X".
                if ( _iLine == 1 && fields.length > 1 && fields[1].equals("X") ) {
                    line = bufferReader.readLine();
                    continue;
                }
                MainSrvKPSelectTableRowItem item = null;

                if (fields[0].equals("NAME") || fields.length == 1 ) {
                    line = bufferReader.readLine();
                    continue;
                }
                else {
                    item = new MainSrvKPSelectTableRowItem();

                    item.setStatus_1( _bSelectAll );
                    item.setStatus_2( _bOffSetAll );

                    item.setName(fields[0]);
                    // Columns 1 to 3 are required: a row with two or three fields, or a
                    // non-numeric coordinate, throws and the whole read returns null.
                    item.setPos_x(Double.parseDouble(fields[1]));
                    item.setPos_y(Double.parseDouble(fields[2]));
                    item.setPos_z(Double.parseDouble(fields[3]));

                    // Range columns alternate per axis: 4 and 5 are range1_x and range2_x, 6 and 7
                    // the y pair, 8 and 9 the z pair.
                    if( 4 < fields.length ) { item.setRange1_x(Double.parseDouble(fields[4])); }
                    if( 5 < fields.length ) { item.setRange2_x(Double.parseDouble(fields[5])); }
                    if( 6 < fields.length ) { item.setRange1_y(Double.parseDouble(fields[6])); }
                    if( 7 < fields.length ) { item.setRange2_y(Double.parseDouble(fields[7])); }
                    if( 8 < fields.length ) { item.setRange1_z(Double.parseDouble(fields[8])); }
                    if( 9 < fields.length ) { item.setRange2_z(Double.parseDouble(fields[9])); }
                    // Once an eleventh field exists, columns 10 to 12 must all be present and
                    // numeric, otherwise the load fails.
                    if ( 10 < fields.length ){ item.setOffset_x(Double.parseDouble(fields[10])); item.setOffset_y(Double.parseDouble(fields[11])); item.setOffset_z(Double.parseDouble(fields[12]));}
                    // The category column is used only when UtilCtrl.IsDouble accepts it; for
                    // example "2" sets true and "0" sets false.
                    if ( 13 < fields.length ){ String _s = fields[13]; if(UtilCtrl.IsDouble(_s)){ double _iv = Double.parseDouble( _s ); boolean bCat = (_iv == 0 ) ? false:true; item.setCategory( bCat ); }}
                    if ( 14 < fields.length ){ String _s = fields[14]; item.setRegist( _s ); }
                    if ( 15 < fields.length ) { String _s = fields[15]; item.setEdit(_s); }

                    arrayList.add(item);

                    line = bufferReader.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This close runs on success and on failure alike; a failed open returned earlier,
            // before there was a stream to close.
            CUtilFile.closeQuietly(inputStream);
        }
        return arrayList;
    }
}
