/*
 * Collects files under a directory tree whose names end with a given suffix, and picks the most
 * recently modified file from a list of paths. The three search methods share one pattern instead
 * of recursion. A list of directory paths acts as a breadth-first queue that starts with the root,
 * and each subdirectory found is appended to its end, so the index loop reaches it later. Child
 * paths are built by joining parent and name with "/". SearchFiles returns path strings, the other
 * two searches return File objects, and NewerFileComparator orders File objects newest first.
 */
package com.ixlania.kuisinnavi.InvUtil;

import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CUtilFile {

    // path以下にあるfileTypeのファイルを再帰的に検索してリストで返す
    public static List<File> SearchFilesFileList( String path, String fileType )
    {
        ArrayList<File> _pReslist = new ArrayList<File>() ;  // 返値リスト

        // 再帰用リスト
        List<String> listDirectory = new ArrayList<String>();
        listDirectory.add(path);

        // カテゴリの比較を小文字で行うための準備
        String _sCategory = fileType.toLowerCase();

        // The condition re-reads size() on every pass, so directories appended during the scan are
        // still visited; for root/a/b the order is root, then root/a, then root/a/b.
        for (int m = 0; listDirectory.size() > m; m++) {
            // ポインタ０番地からfileを取り出す（最初はpathが入る）
            // （見つかったディレクトリはリストの最後に順次追加される）
            File directory = new File(listDirectory.get(m));
            String[] fileName = directory.list();

            for (int n = 0; fileName.length > n; n++) {
                File subFile = new File(directory.getPath() + "/" + fileName[n]);
                String _sGetName =  subFile.getName() ;
                String _sGetNameLow =  _sGetName.toLowerCase() ;

                // 取り出したファイルがディレクトリだった場合リストに追加する
                // path と subDirectory を"/"でつないだ文字列が次のpath
                if (subFile.isDirectory()) {
                    listDirectory.add(directory.getPath() + "/" + fileName[n]);
                    String s = directory.getPath() + "/" + fileName[n];
                }
                else {
                    // Only non-directories are tested against the suffix, so a directory whose
                    // name ends with it is searched into but never returned.
                    if (_sGetNameLow.endsWith(_sCategory)) {
                        String s = directory.getPath() + "/" + fileName[n];
                        _pReslist.add(subFile) ;
                    }
                }
            }
        }

        return _pReslist ;
    }

    // path以下にあるfileTypeのファイルのうち、
    // ファイル名に_sFindを含むものだけを返す
    public static List<File> SearchFilesFileFindList( String path, String _sFind, String fileType )
    {
        ArrayList<File> _pReslist = new ArrayList<File>() ;  // 返値リスト

        // A missing root gives an empty list without any scan.
        if( false == ChkDir( path ) ) return _pReslist ;

        // 再帰用リスト
        List<String> listDirectory = new ArrayList<String>();
        listDirectory.add(path);

        // カテゴリの比較を小文字で行うための準備
        String _sCategory = fileType.toLowerCase();

        for (int m = 0; listDirectory.size() > m; m++) {
            // ポインタ０番地からfileを取り出す（最初はpathが入る）
            // （見つかったディレクトリはリストの最後に順次追加される）
            File directory = new File(listDirectory.get(m));
            String[] fileName = directory.list();
            // list() returns null for a path that is not a readable directory, so such entries are
            // skipped instead of iterated.
            if (null == fileName) continue;

            for (int n = 0; fileName.length > n; n++) {
                File subFile = new File(directory.getPath() + "/" + fileName[n]);
                String _sGetName =  subFile.getName() ;
                // Only fileType is lowercased here, so a name matches only when its ending is
                // already lower case, and the _sFind test below is case-sensitive too.
                String _sGetNameLow =  fileName[n];  // 大文字小文字を区別．

                // 取り出したファイルがディレクトリだった場合リストに追加する
                // path と subDirectory を"/"でつないだ文字列が次のpath
                if (subFile.isDirectory()) {
                    listDirectory.add(directory.getPath() + "/" + fileName[n]);
                    String s = directory.getPath() + "/" + fileName[n];
                }
                else {
                    if (_sGetNameLow.endsWith(_sCategory)) {
                        // ファイル名に検索文字列を含むときのみ
                        String _sFileName = _sGetNameLow ;
                        if (_sFileName.indexOf(_sFind) != -1) {
                            String s = directory.getPath() + "/" + _sFileName;
                            _pReslist.add(subFile);
                        }else{
                            // Printed once for each suffix-matching file that lacks _sFind, not
                            // once per search.
                            System.out.println(_sFind + "は見つかりませんでした");
                        }
                    }
                }
            }
        }

        return _pReslist ;
    }


    //======================================================================
    // ファイル名検索（とりうる名前をリストにし、その中の最終変更ファイルを抽出）
    //======================================================================
    public static String FindLastFile( List<String> _pList )
    {
        String _sRes = "" ;
        long _iMax = 0 ;
        int _iLast = 0 ;

        // A null or empty list returns the empty string.
        if( null == _pList ) return _sRes ;
        if( 0 == _pList.size() ) return _sRes ;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        for (int i = 0; i < _pList.size(); i++) {
            String targetPath = _pList.get(i);
            File targetFile = new File(targetPath);
            // lastModified is 0 for a path that does not exist, so such an entry is picked only if
            // no other entry is newer.
            Long lastModified = targetFile.lastModified();
            String lastModifiedStr = sdf.format(lastModified);

            System.out.println(lastModifiedStr);

            long _iCurr = lastModified ;
            if( 0 == i ) {
                _iLast = 0 ;
                _iMax = _iCurr ;
            }
            else{
                // Strict comparison keeps the earliest index on ties: times 100, 300, 300 select
                // index 1.
                if( _iMax < _iCurr ){
                    _iMax = _iCurr ;  _iLast = i ;
                }
            }
        }

        _sRes = _pList.get( _iLast ) ;

        // リストの中の新しい方を採用（ここまで）
        return _sRes ;
    }


    // ファイルの存在のチェック
    // 閉じる。null なら何もしない。閉じられなくても例外は出さず、内容を表示するだけ
    public static void closeQuietly( Closeable c )
    {
        // A null argument is ignored, and a failing close only prints its stack trace, so callers
        // never see the exception.
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean ChkFile( String _s )
    {
        File file = new File( _s );
        // True for directories as well as files, since only exists() is checked.
        return file.exists() ;
    }


    // フォルダの存在のチェック
    public static boolean ChkDir( String _s )
    {
        File file = new File( _s );
        // Same test as ChkFile, so a regular file at the path also returns true.
        return file.exists() ;
    }


    public static List<String> SearchFiles( String path, String fileType )
    {
        List<String> _pReslist = new ArrayList<String>() ;  // 返値リスト

        // 再帰用リスト
        List<String> listDirectory = new ArrayList<String>();
        listDirectory.add(path);

        // カテゴリの比較を小文字で行うための準備
        String _sCategory = fileType.toLowerCase();

        for (int m = 0; listDirectory.size() > m; m++) {
            // ポインタ０番地からfileを取り出す（最初はpathが入る）
            // （見つかったディレクトリはリストの最後に順次追加される）
            File directory = new File(listDirectory.get(m));
            String[] fileName = directory.list();

            for (int n = 0; fileName.length > n; n++) {
                File subFile = new File(directory.getPath() + "/" + fileName[n]);
                String _sGetName =  subFile.getName() ;
                String _sGetNameLow =  _sGetName.toLowerCase() ;

                // 取り出したファイルがディレクトリだった場合リストに追加する
                // path と subDirectory を"/"でつないだ文字列が次のpath
                if (subFile.isDirectory()) {
                    listDirectory.add(directory.getPath() + "/" + fileName[n]);
                    String s = directory.getPath() + "/" + fileName[n];
                }
                else {
                    if (_sGetNameLow.endsWith(_sCategory)) {
                        String filePath = directory.getPath() + "/" + fileName[n];
                        _pReslist.add(filePath);
                    }
                }
            }
        }

        return _pReslist ;
    }


    /**
     * Orders files by modification time, newest first; if either side is null the pair compares
     * equal.
     */
    public static class NewerFileComparator implements Comparator<File> {
        @Override
        public final int compare(File o1, File o2) {
            int r = 0;
            if (null != o1 && null != o2) {
                // 更新日時の新しい方を前にする
                long l1 = o1.lastModified();
                long l2 = o2.lastModified();
                // signum maps the long difference to -1, 0 or 1 before the int cast, so large gaps
                // cannot overflow; o1 at 1000 and o2 at 3000 give 1, so o1 sorts after o2.
                r = (int) Math.signum(l2 - l1);
            }
            return r;
        }
    }



}
