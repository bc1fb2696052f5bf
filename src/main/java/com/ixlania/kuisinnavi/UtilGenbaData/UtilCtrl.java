/*
 * Static helpers that fill Spinners with string items, including a target point list with a
 * leading prompt, and select an entry by its text. Others check whether a string parses as an int
 * or a double or has non-whitespace content.
 */
package com.ixlania.kuisinnavi.UtilGenbaData;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.R;

public class UtilCtrl {

    public static void setSpinner(Context _context, Spinner spinner, String[] arr) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(_context, R.layout.spinner_item, arr);
        // Rows use spinner_item and the open list uses spinner_dropdown_item; the array is shown
        // in the given order.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public static boolean SetTgtListItem(Context _context, Spinner _spItemList, CTgtPointList _pList){

        boolean _bRet = false;

        // Null and empty lists both show a single notice entry and return false, so callers can
        // tell that no real target is selectable.
        if(_pList == null){

            String[] _sArr = {"ターゲットリストが存在しません"};
            UtilCtrl.setSpinner(_context, _spItemList, _sArr );


        }else{

            int _iSize = _pList.GetArrySize();

            if(_pList.GetArrySize() == 0){

                String[] _sArr = {"ターゲットリストが存在しません"};
                UtilCtrl.setSpinner(_context, _spItemList, _sArr );

            }else{
                // Index 0 holds a prompt, so target i appears at spinner position i+1; e.g. 3
                // points give 4 entries and position 2 is target 1.
                String[] _sArr = new String[_iSize+1];
                _sArr[0] = "ターゲットを選択";
                for(int _i = 0; _i < _iSize; _i++){
                    CSrvPoint _p = _pList.GetArryToSrvPoint(_i);
                    _sArr[_i+1] = _p.GetName();
                }

                UtilCtrl.setSpinner(_context, _spItemList, _sArr );
                _bRet = true;
            }

        }
        return _bRet;
    }
    public static boolean SetSpinnerListItemTgt(Spinner _spItemList,  String _s ){

        boolean _bRet = false;


        // An empty text returns false without touching the spinner; otherwise the first entry
        // whose text equals it is selected.
        if(_s.isEmpty() == false) {
            if(_spItemList != null) {

                int _iCount = _spItemList.getCount();

                for(int _i=0 ; _i<_iCount;_i++){
                    // Compares each item's toString exactly, case and spaces included.
                    String _sName = _spItemList.getItemAtPosition(_i).toString() ;
                    if(_s.equals(_sName) == true){
                        _spItemList.setSelection(_i);
                        _bRet = true;
                        break;
                    }

                }
            }
        }
        return  _bRet;
    }
    public static boolean IsNumber(String num) {

        boolean bRet = false;
        try {
            if(num.isEmpty() == false) {
                // parseInt takes only an optional sign and decimal digits, so 1.5, a value with a
                // leading space, and values beyond int range such as 3000000000 all give false.
                int _i = Integer.parseInt(num);
                bRet = true;
            }
        } catch (NumberFormatException e) {

        }
        return bRet;
    }

    public static boolean IsDouble(String num) {
        boolean bRet = false;
        try {
            if(num.isEmpty() == false) {
                // parseDouble trims surrounding whitespace and accepts forms such as 1e3 and NaN,
                // so those count as doubles.
                double _d = Double.parseDouble(num);
                bRet = true;
            }
        } catch (NumberFormatException e) {

        }
        return bRet;
    }
    public static boolean IsTrimEmptyChk(String _s){

        boolean bRet = false;
        String sRet ="";
        // True only when something other than leading or trailing whitespace remains; a string of
        // spaces gives false.
        if(_s.isEmpty() == false) {
            sRet = _s.trim();
            if(sRet.isEmpty() == false){
                bRet = true;
            }
        }
        return bRet;
    }
}
