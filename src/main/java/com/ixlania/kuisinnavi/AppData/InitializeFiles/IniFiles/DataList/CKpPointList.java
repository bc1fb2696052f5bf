/*
 * Keeps an ordered in-memory list of named 3D points, each with paired per-axis tolerances,
 * offsets, a category flag and two date strings, and moves it to and from comma-separated text
 * files. ReadKpPointFile parses a file into CKpPoint records, and WriteKpPointFile turns the list
 * back into text in one fixed column order. A "current" reference can be stepped forward or
 * backward over the list, wrapping around at either end. The steps skip null entries and points
 * whose process status is 3 or 1. The lookups, counts and navigation all scan the same backing
 * ArrayList, so their results follow its insertion order.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class CKpPointList
{
    /**
     * Backing store for every lookup, scan, read and write; entries keep file order, and the list
     * may hold duplicates or entries with the same name, since AddList never checks.
     */
    private ArrayList<CKpPoint> m_pKpList = new ArrayList<CKpPoint>();
    /**
     * Either points at an element of m_pKpList, set by the navigation methods, or at a detached
     * CKpPoint created by SetCurrKpPointCopy; null means there is no current point.
     */
    private CKpPoint m_pRefCurrKpPoint = null;//カレントレコード

    /**
     * Set to the path passed to ReadKpPointFile and carried over by CopyListKpPoint.
     */
    private String m_sReadFileFullPath = "";
    /**
     * Becomes the first line written by WriteKpPointFile; ReadKpPointFile replaces it when the
     * file's first line is recognised as a header.
     */
    private String m_sReadFileHeader = "//点名,X,Y,Z,許容差1X,許容差2X,許容差1Y,許容差2Y,許容差1Z,許容差2Z,OffSetX,OffSetY,OffSetZ,種別(未使用),登録ステイタス(未使用),`登録日(未使用)";
    public CKpPointList()
    {

    }

    public void SetRefCurrKpPoint(CKpPoint _v){m_pRefCurrKpPoint = _v;}
    public CKpPoint GetRefCurrKpPoint(){return m_pRefCurrKpPoint;}

    /**
     * Moves the current reference to the first eligible point from the start, meaning the first
     * non-null entry whose status is neither 3 nor 1. Returns false and clears the reference when
     * no point qualifies, including when the list is empty.
     */
    public boolean SetFindCurrRefKpPoint()//リンクリストの先頭を指す
    {
        boolean _bRtn = true;
        CKpPoint _p = FindFirstUnthreatefKpListToKpPoint();
        if(_p == null)
        {
            SetRefCurrKpPoint(null);
            _bRtn = false;
        }
        else
        {
            SetRefCurrKpPoint(_p);
        }
        return _bRtn;
    }

    /**
     * Steps the current reference forward through FindNextUnthreatefKpListToKpPoint, which wraps
     * to the start after the last element. The reference becomes null when the current point is
     * not found in the list; the return value is true in every case.
     */
    public boolean SetFindNextCurrRefKpPoint()//リンクリストの次の点を指す
    {
        boolean _bRtn = true;
        CKpPoint _pp = GetRefCurrKpPoint();
        CKpPoint _p = FindNextUnthreatefKpListToKpPoint(_pp);
        if(_p == null)
        {
            m_pRefCurrKpPoint = null;
        }
        SetRefCurrKpPoint(_p);
        return _bRtn;
    }
    /**
     * Mirror of SetFindNextCurrRefKpPoint that steps backward and wraps to the last eligible
     * point; the reference becomes null when the current point is no longer in the list.
     */
    public boolean SetFindPrevCurrRefKpPoint()//リンクリストの前の点を指す
    {
        boolean _bRtn = true;
        CKpPoint _pp = GetRefCurrKpPoint();
        CKpPoint _p = FindPrevUnthreatefKpListToKpPoint(_pp);
        if(_p == null)
        {
            m_pRefCurrKpPoint = null;
        }
        SetRefCurrKpPoint(_p);
        return _bRtn;
    }

    /**
     * Copies _v into the object the current reference points at, so when that reference is a list
     * element, the element itself is overwritten in place. When there is no current point, a new
     * CKpPoint is created and held only by the reference; it is not added to the list.
     */
    public boolean SetCurrKpPointCopy(CKpPoint _v)
    {
        boolean _bRtn;
        if(_v == null)_bRtn = false;
        else
        {
            if(m_pRefCurrKpPoint == null) m_pRefCurrKpPoint = new CKpPoint();
            _bRtn = m_pRefCurrKpPoint.Copy(_v);
        }
        return _bRtn;
    }

    /**
     * Returns 0 rather than throwing when the list is null, so the loops below can call this
     * unguarded.
     */
    public int GetArrySize()
    {
        if(m_pKpList == null)return 0;
        return m_pKpList.size();
    }


    /**
     * Empties the list but leaves m_pRefCurrKpPoint unchanged, so a caller that needs a consistent
     * state must reset the current reference separately.
     */
    public boolean ClearList()
    {
        boolean _bRtn;

        if(m_pKpList == null) _bRtn =false;
        else
        {
            m_pKpList.clear();
            _bRtn =true;
        }
        return _bRtn;
    }

    /**
     * Stores the reference itself, not a copy, so later changes made through _p show up in the
     * list; a null argument is rejected and returns false.
     */
    public boolean AddList(CKpPoint _p)
    {
        boolean _bRtn;

        if(_p == null) _bRtn = false;
        else
        {
            if(m_pKpList == null) m_pKpList = new ArrayList<CKpPoint>();
            m_pKpList.add(_p);
            _bRtn = true;
        }
        return _bRtn;
    }

    /**
     * Returns null for an empty list; otherwise _i must lie in 0..size-1, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public CKpPoint GetArryToKpPoint(int _i)
    {

        if(m_pKpList == null || GetArrySize() == 0)return null;

        return m_pKpList.get(_i);

    }

    /**
     * Linear search by exact, case-sensitive name match; when names repeat, the earliest entry
     * wins, and null entries are passed over.
     */
    public CKpPoint FindKpListToKpPoint(String _v)
    {
        CKpPoint _p ;
        if(m_pKpList == null)
            return null;

        for(int i = 0;i < GetArrySize();i++)
        {
            _p = m_pKpList.get(i);
            if(_p != null)
            {
                String _s = _p.GetName();
                if(_s.equals(_v))
                {
                    return _p;
                }
            }
        }

        return null;
    }

    /**
     * Same search as FindKpListToKpPoint, but returns the position of the first match, or -1 when
     * there is no match or no list, so the result can go straight to GetArryToKpPoint.
     */
    public int  FindKpListToKpPointAddress(String _v)
    {
        CKpPoint _p ;
        if(m_pKpList == null)
            return -1;

        for(int i = 0;i < GetArrySize();i++)
        {
            _p = m_pKpList.get(i);
            if(_p != null)
            {
                String _s = _p.GetName();
                if(_s.equals(_v))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Forward scan for the first non-null point whose process status is neither 3 nor 1; this is
     * the starting point for forward navigation and its wrap-around target.
     */
    public CKpPoint FindFirstUnthreatefKpListToKpPoint()
    {
        CKpPoint _p ;
        if(m_pKpList == null)
            return null;

        for(int i = 0;i < GetArrySize();i++)
        {
            _p = m_pKpList.get(i);
            if(_p == null)continue;
            // Status values 3 and 1 are the ones every navigation scan in this class passes over;
            // other statuses count as eligible.
            if(_p.GetProcessStatus() == 3 ||
               _p.GetProcessStatus() == 1
              )continue;

            return _p;
        }

        return null;

    }

    /**
     * Backward counterpart of FindFirstUnthreatefKpListToKpPoint, and the wrap-around target when
     * backward navigation passes the first element.
     */
    public CKpPoint FindReverseFirstUnthreatefKpListToKpPoint()
    {
        CKpPoint _p ;
        int _i;

        if(m_pKpList == null)
            return null;

        int _iSize = GetArrySize();
        if(_iSize <= 0) return null;

        // The counter runs from size down to 1 and reads index _i-1, so with size 3 it visits
        // indices 2, 1, 0.
        for(_i = _iSize;_i > 0;_i--)
        {
            _p = m_pKpList.get(_i-1);
            if(_p == null)continue;
            if(_p.GetProcessStatus() == 3 ||
                    _p.GetProcessStatus() == 1
                    )continue;

            return _p;
        }

        return null;
    }

    /**
     * Walks from the end toward the start. Nothing is returned until the scan passes _v, and the
     * first eligible point after that is the answer. If the scan reaches the start after finding
     * _v, it wraps to the last eligible point. If _v is null or not in the list, it returns null.
     */
    public CKpPoint FindPrevUnthreatefKpListToKpPoint(CKpPoint _v)
    {
        CKpPoint _p ;
        boolean _bMyFind = false;

        if(m_pKpList == null)
            return null;

        int _iSize = GetArrySize();
        if(_iSize <= 0) return null;

        for(int i = _iSize;i > 0;i--)
        {
            _p = m_pKpList.get(i-1);
            if(_p == null)continue;
            // Compares references, not names, so a copy with the same data as a list element is
            // not recognised as that element.
            if(_v != null && _p == _v)
            {
                _bMyFind = true;
                continue;
            }

            if(_p.GetProcessStatus() == 3 ||
                    _p.GetProcessStatus() == 1
            )continue;

            // Eligible points seen before _v are skipped, so only points on the far side of _v in
            // the scan direction can be returned directly.
            if(_bMyFind == false) continue;

            return _p;
        }

        // Example: list [A, B, C], all eligible, _v = A. The backward scan finds A last, nothing
        // follows it, so the wrap returns C. If _v is the only eligible point, the wrap returns _v
        // itself.
        if(_bMyFind == true)
        {
            //一週した場合
            _p = FindReverseFirstUnthreatefKpListToKpPoint();
            if(_p != null) return _p;
        }
        return null;

    }

    /**
     * Walks from the start toward the end. Nothing is returned until the scan passes _v, and the
     * first eligible point after that is the answer. If the scan reaches the end after finding _v,
     * it wraps to the first eligible point. If _v is null or not in the list, it returns null.
     */
    public CKpPoint FindNextUnthreatefKpListToKpPoint(CKpPoint _v)
    {
        CKpPoint _p ;
        boolean _bMyFind = false;

        if(m_pKpList == null)
            return null;

        for(int i = 0;i < GetArrySize();i++)
        {
            _p = m_pKpList.get(i);
            if(_p == null)continue;
            if(_v != null && _p == _v)
            {
                _bMyFind = true;
                continue;
            }

            if(_p.GetProcessStatus() == 3 ||
                    _p.GetProcessStatus() == 1
            )continue;

            if(_bMyFind == false) continue;

            return _p;
        }

        // Example: list [A, B, C], B with status 1, current A. The forward scan finds A, skips B
        // and returns C. From C it reaches the end, so the wrap returns A.
        if(_bMyFind == true)
        {
            //一週した場合
            _p = FindFirstUnthreatefKpListToKpPoint();
            if(_p != null) return _p;
        }
        return null;

    }

    /**
     * Counts the non-null points whose process status equals _v exactly; returns 0 for no list or
     * no matches.
     */
    public int CountProcessKpListToKpPoint(int _v)
    {
        CKpPoint _p ;
        int _iCount = 0;

        if(m_pKpList == null)
            return _iCount;

        for(int i = 0;i < GetArrySize();i++)
        {
            _p = m_pKpList.get(i);
            if(_p == null)continue;

            if(_p.GetProcessStatus() == _v)_iCount++;

        }

        return _iCount;
    }




    /**
     * Appends deep copies of every point in _pFrom and also takes its file path and header. With
     * _bClear false, the copies are added after the existing entries. Returns false only when
     * either list is missing. The current reference is not changed.
     */
    public boolean CopyListKpPoint(CKpPointList _pFrom,boolean _bClear  )
    {
        boolean _bRtn = false;

        // Clearing happens before the null checks, so a null _pFrom with _bClear true still leaves
        // this list empty.
        if(_bClear)
        {
            ClearList();
        }

        if(m_pKpList == null)return _bRtn;
        if(_pFrom == null) return _bRtn;

        m_sReadFileFullPath = _pFrom.m_sReadFileFullPath;
        m_sReadFileHeader = _pFrom.m_sReadFileHeader;

        int _iSize = _pFrom.GetArrySize();
        for(int _i = 0;_i < _iSize;_i++)
        {
            CKpPoint _p = _pFrom.m_pKpList.get(_i);
            // Each entry gets a new CKpPoint filled by Copy, so later edits to one list do not
            // reach the other through shared point objects.
            CKpPoint _pNew = new CKpPoint();
            _pNew.Copy(_p);
            m_pKpList.add(_pNew);

        }

        _bRtn = true;
        return _bRtn;
    }


    //ファイル読み込み・書き込み
    public int ReadKpPointFile(String _sReadFile, boolean _bAdd , boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16)
    {
        // Returns 0 when CUtilFile.ChkFile rejects the path, 1 on success or when the file cannot
        // be opened, -1 on other I/O failures, and -2 when at least one field did not parse. Rows
        // with a bad field are still added, with that field left at its default.
        BufferedReader brInputFile = null;

        // The list is cleared before the file check, so a rejected path with _bAdd false still
        // leaves the list empty.
        if(! _bAdd )
        {
            ClearList();
        }

        if(CUtilFile.ChkFile(_sReadFile) == false) return 0;
        boolean _bErr = false;
        m_sReadFileFullPath = _sReadFile;

        try
        {

            // With _bSjisInput false, the reader uses the platform default charset, so files in
            // other encodings must have the flag set to decode correctly.
            if(_bSjisInput)
            {
                brInputFile = new BufferedReader(new InputStreamReader(new FileInputStream(_sReadFile), "Shift-JIS"));
            }
            else
            {
                brInputFile = new BufferedReader(new InputStreamReader(new FileInputStream(_sReadFile)));
            }
            //ここでテキストファイルを読み込む
            String sFileDataText;

            // The counter goes up for every physical line, blank ones included, so a header is
            // only recognised when it is the very first line of the file.
            int _iLine = 0;
            while((sFileDataText = brInputFile.readLine()) != null)
            {

                _iLine++;

                // This compares the raw line before trimming, so only a line that is exactly the
                // text null is skipped here.
                if(sFileDataText.equals("null"))continue;
                sFileDataText = sFileDataText.trim();
                if(sFileDataText.isEmpty())continue;

                // With limit 0, split drops trailing empty strings; a row "P1,1,2,3,,," gives 4
                // fields, and a row made only of commas gives 0 fields and is skipped.
                String[] data = sFileDataText.split(",",0);

                if(data.length == 0)continue;
                // The first line is treated as a header, and kept for WriteKpPointFile, only when
                // its second field is one of the three label texts below; otherwise it is parsed
                // as data.
                if(_iLine == 1 && 1 < data.length)
                {
                    //ヘッダ行の判定
                    String _sHeaderChk = data[1];
                    if(_sHeaderChk.equals("X"))
                    {
                        m_sReadFileHeader = sFileDataText;
                        continue;
                    }
                    if(_sHeaderChk.equals("器械点X"))
                    {
                        m_sReadFileHeader = sFileDataText;
                        continue;
                    }
                    if(_sHeaderChk.equals("器械点 X"))
                    {
                        m_sReadFileHeader = sFileDataText;
                        continue;
                    }
                }


                //Rev16 対応
                if(_bNewCoordRevNo16)
                {
                    //追加
                    if(4 <= data.length)
                    {
                        // The point is added before its fields are parsed, so the row stays in the
                        // list even when a value fails and _bErr is set. Rows with fewer than 4
                        // fields are dropped without error.
                        CKpPoint _p = new CKpPoint();
                        AddList(_p);
                        _p.SetName(data[0]);

                        String _s;

                        //----------------------------------
                        if(1 < data.length)
                        {
                            // In this layout the second field feeds Y and the third feeds X, the
                            // reverse of the standard layout below.
                            _s = data[1];
                            if(UtilCtrl.IsDouble(_s))
                            {
                                double _d = Double.parseDouble(_s);
                                _p.SetPosY(_d);
                            }
                            else
                            {
                                _bErr = true;
                            }

                            _s = data[2];//X
                            if(UtilCtrl.IsDouble(_s))
                            {
                                double _d = Double.parseDouble(_s);
                                _p.SetPosX(_d);
                            }
                            else
                            {
                                _bErr = true;
                            }

                            _s = data[3];
                            if(UtilCtrl.IsDouble(_s))
                            {
                                double _d = Double.parseDouble(_s);
                                _p.SetPosZ(_d);
                            }
                            else
                            {
                                _bErr = true;
                            }
                        }

                        //----------------------------------
                        if(4 < data.length)
                        {
                            _s = data[4];
                            // Optional columns are parsed only when UtilCtrl.IsTrimEmptyChk
                            // accepts the text; otherwise the field keeps its CKpPoint default and
                            // no error is raised.
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetZure1Y(_d);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }
                        // In this layout columns 4-5 hold the Y tolerance pair and columns 6-7 the
                        // X pair; the standard layout and the writer put X first.
                        if(5 < data.length)
                        {
                            _s = data[5];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s)) {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetZure2Y(_d);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }

                        //----------------------------------
                        if(6 < data.length)
                        {
                            _s = data[6];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetZure1X(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(7 < data.length)
                        {
                            _s = data[7];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s)) {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetZure2X(_d);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }

                        //----------------------------------
                        if(8 < data.length)
                        {
                            _s = data[8];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetZure1Z(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(9 < data.length)
                        {
                            _s = data[9];//Z
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s)) {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetZure2Z(_d);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }

                        //----------------------------------
                        if(10 < data.length)
                        {
                            // Offsets also come Y first here (column 10 is Y, 11 is X, 12 is Z),
                            // so reading in this mode and writing back converts the file to the
                            // standard X, Y, Z order.
                            _s = data[10];
                            if(UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetOffSetY(_d);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }
                        if(11 < data.length)
                        {
                            _s = data[11];
                            if(UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetOffSetX(_d);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }

                        //----------------------------------
                        if(12 < data.length)
                        {
                            _s = data[12];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    double _d = Double.parseDouble(_s);
                                    _p.SetOffSetZ(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(13 < data.length)
                        {
                            _s = data[13];
                            if(UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsNumber(_s)) {
                                    // Column 13 must pass UtilCtrl.IsNumber; any nonzero integer
                                    // sets the category flag, so "2" gives the same result as "1".
                                    _p.SetCategory(Integer.parseInt(_s) != 0);
                                } else {
                                    _bErr = true;
                                }
                            }
                        }

                        if(14 < data.length)
                        {
                            _s = data[14];
                            // Columns 14 and 15 are stored as raw text with no check, so they
                            // never set the error flag.
                            _p.SetDateRegist(_s);
                        }
                        if(15 < data.length)
                        {
                            _s = data[15];
                            _p.SetDateEdit(_s);
                        }
                    }

                }
                else
                {
                    //もし当該格納ファイルをテキストだと認識できたなら、そのデータをメモリ上に格納する
                    if(4 <= data.length)
                    {
                        // Standard layout: the name, then X, Y and Z, then the X, Y and Z
                        // tolerance pairs, X, Y and Z offsets, category and two dates, which is
                        // the same order WriteKpPointFile produces.
                        String _s;
                        //追加
                        CKpPoint _p = new CKpPoint();
                        AddList(_p);
                        _p.SetName(data[0]);

                        //KP
                        if(1 < data.length)
                        {
                            // Columns 1-3 are required; any one of them that fails
                            // UtilCtrl.IsDouble sets the error flag but keeps the row.
                            _s = data[1];//X
                            if(UtilCtrl.IsDouble(_s))
                            {
                                double _d = Double.parseDouble(_s);
                                _p.SetPosX(_d);
                            }
                            else
                            {
                                _bErr = true;
                            }

                            _s = data[2];//Y
                            if(UtilCtrl.IsDouble(_s))
                            {
                                double _d = Double.parseDouble(_s);
                                _p.SetPosY(_d);
                            }
                            else
                            {
                                _bErr = true;
                            }
                            _s = data[3];//Z
                            if(UtilCtrl.IsDouble(_s))
                            {
                                double _d = Double.parseDouble(_s);
                                _p.SetPosZ(_d);
                            }
                            else
                            {
                                _bErr = true;
                            }
                        }
                        // The X tolerance pair comes before Y and Z here, the opposite of the
                        // Rev16 branch above.
                        double _d;
                        if(4 < data.length)
                        {
                            _s = data[4];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetZure1X(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(5 < data.length)
                        {
                            _s = data[5];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetZure2X(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(6 < data.length)
                        {
                            _s = data[6];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetZure1Y(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(7 < data.length)
                        {
                            _s = data[7];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetZure2Y(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(8 < data.length)
                        {
                            _s = data[8];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetZure1Z(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(9 < data.length)
                        {
                            _s = data[9];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetZure2Z(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }

                        if(10 < data.length)
                        {
                            _s = data[10];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetOffSetX(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(11 < data.length)
                        {
                            _s = data[11];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetOffSetY(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(12 < data.length)
                        {
                            _s = data[12];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsDouble(_s))
                                {
                                    _d = Double.parseDouble(_s);
                                    _p.SetOffSetZ(_d);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }
                        if(13 < data.length)
                        {
                            _s = data[13];
                            if(UtilCtrl.IsTrimEmptyChk(_s))
                            {
                                if (UtilCtrl.IsNumber(_s))
                                {
                                    _p.SetCategory(Integer.parseInt(_s) != 0);
                                }
                                else
                                {
                                    _bErr = true;
                                }
                            }
                        }

                        if(14 < data.length)
                        {
                            _s = data[14];
                            _p.SetDateRegist(_s);
                        }
                        if(15 < data.length)
                        {
                            _s = data[15];
                            _p.SetDateEdit(_s);
                        }
                    }
                }

            }

        }
        catch (FileNotFoundException e)
        {
            //ファイルが開けない場合は読み込み無しで正常扱い
            System.err.println("KP POINTファイルが見つかりません。");
            // A file that passed ChkFile but cannot be opened is reported as success, with the
            // list left as it was after the optional clear.
            return 1;
        }
        catch (IOException e)
        {
            System.err.println("エラーが発生しました。");
            e.printStackTrace();
            // Points parsed before the I/O failure stay in the list, so callers that get -1 are
            // left with partial data.
            return -1;
        }
        finally
        {
            // The reader is closed on every path; a failed close returns -1 and replaces whatever
            // the try block returned.
            if(brInputFile != null)
            {
                try
                {
                    brInputFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return -1;
                }
            }
        }

        // Reached only after the read loop completes without an exception.
        m_sReadFileFullPath = _sReadFile;

        // -2 still means the rows were loaded; it only says that one or more numeric fields were
        // not stored.
        return _bErr?-2:1;//エラー２
    }

    public boolean WriteKpPointFile(String _sWriteFile)
    {
        // Overwrites _sWriteFile with the header and then one line per point, each with 16
        // comma-separated fields.
        boolean _bRtn = true;

        FileOutputStream _fos = null;
        try
        {

            _fos = new FileOutputStream(_sWriteFile);

            //1行だけ書く
            String _sW;
            String _s;
            // The header is written even when the list is empty, so an empty list gives a one-line
            // file.
            _fos.write((m_sReadFileHeader + "\n").getBytes());

            int _iSize = GetArrySize();
            for(int _i = 0;_i < _iSize;_i++)
            {
                CKpPoint _p = m_pKpList.get(_i);
                _sW = _p.GetName();
                // Locale.US forces a dot as the decimal separator so the comma delimiters stay
                // unambiguous; values are rounded to three decimals, for example 12.34567 is
                // written as 12.346.
                _s = String.format(Locale.US, "%.3f,%.3f,%.3f",_p.GetPosX(),_p.GetPosY(),_p.GetPosZ());
                _sW += ("," + _s);
                _s = String.format(Locale.US, "%.3f,%.3f",_p.GetZure1X(),_p.GetZure2X());
                _sW += ("," + _s);
                _s = String.format(Locale.US, "%.3f,%.3f",_p.GetZure1Y(),_p.GetZure2Y());
                _sW += ("," + _s);
                _s = String.format(Locale.US, "%.3f,%.3f",_p.GetZure1Z(),_p.GetZure2Z());
                _sW += ("," + _s);
                _s = String.format(Locale.US, "%.3f,%.3f,%.3f",_p.GetOffSetX(),_p.GetOffSetY(),_p.GetOffSetZ());
                _sW += ("," + _s);
                // The category flag is written as 1 or 0, which ReadKpPointFile reads back through
                // its nonzero check.
                _s = String.format("%d",(_p.IsCategory() == true)?1:0);
                _sW += ("," + _s);
                _s = String.format("%s",_p.GetDateRegist());
                _sW += ("," + _s);
                _s = String.format("%s",_p.GetDateEdit());
                _sW += ("," + _s);
                // getBytes uses the platform default charset, which may not match a file that was
                // read with _bSjisInput set.
                _fos.write((_sW + "\n").getBytes());
            }
            // The stream is closed inside the try block; on any exception it is instead closed
            // through CUtilFile.closeQuietly and the method returns false.
            _fos.close();

        }
        catch(Exception e)
        {
            _bRtn = false;
            e.printStackTrace();
            CUtilFile.closeQuietly(_fos);
        }
        return _bRtn;
    }

    public boolean WriteKpPointFile(String _sReadFile,String _sWriteFile, boolean _bSjisInput, boolean _bNewCoordRevNo16)
    {

        // Replaces the list with the contents of _sReadFile. The read result is not checked, so a
        // rejected path leaves an empty list, and a header-only file is then written.
        ReadKpPointFile(_sReadFile,false,false,_bSjisInput,_bNewCoordRevNo16);

        if(m_pKpList == null)return false;

        // Because the writer always uses the standard column order, reading with _bNewCoordRevNo16
        // set and then writing converts a Rev16 file to the standard layout.
        return WriteKpPointFile(_sWriteFile);


    }


}
