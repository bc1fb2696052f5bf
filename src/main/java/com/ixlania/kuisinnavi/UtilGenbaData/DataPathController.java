/*
 * Keeps an app-specific folder tree on external storage, rooted at getExternalFilesDir(null), with
 * one folder per location under Data/ and a recycle area under Data/TrashBox/. permit (or
 * setUpReadExternalStorage) sets the root and must run before any other method, because every path
 * here is built from dir_prj_root and the copy helpers read context. The listing methods read
 * folder names into LocationDataItem lists. The create, copy, move and delete methods build or
 * remove folders one level at a time with File.mkdir and File.delete. Default setting and sample
 * files are written through a DefaultFileController made afresh on each call that needs one.
 */
package com.ixlania.kuisinnavi.UtilGenbaData;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.ixlania.kuisinnavi.InvUtil.UtilToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class DataPathController {

	private final static String LOG_TAG = "DataPathController";
	/**
	 * Request code handed to ActivityCompat.requestPermissions; the user's answer comes back to
	 * the activity's onRequestPermissionsResult with this value, not to this class.
	 */
	private final int REQUEST_PERMISSION = 1000;
	/**
	 * Used for toasts and for the permission request, so it must be a live Activity.
	 */
	private Activity activity = null;
	/**
	 * Stays null until permit is called; setUpReadExternalStorage and every DefaultFileController
	 * built here read it.
	 */
	private Context context = null;
	/**
	 * Rebuilt from context at the start of each method that copies default files, so it never
	 * carries state between calls.
	 */
	private DefaultFileController defaultFileController = null;

	/**
	 * Only stores the activity; no storage path is set until permit or setUpReadExternalStorage
	 * runs.
	 */
	public DataPathController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the context first, because both branches end in setUpReadWriteExternalStorage, which
	 * calls context.getExternalFilesDir.
	 */
	public void permit(Context context) {
		this.context = context;
		// Runtime permissions start at API 23; below that the permission is granted at install, so
		// the root is set at once.
		if (Build.VERSION.SDK_INT >= 23) {
			checkPermission();
		} else {
			setUpReadWriteExternalStorage();
		}
	}

	private void checkPermission() {
		// 既に許可している
		if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			setUpReadWriteExternalStorage();
		}
		// 拒否していた場合
		else {
			requestPermission();
			// requestPermissions returns without waiting for the user's answer, so the root is set
			// here whether or not the grant follows.
			setUpReadWriteExternalStorage();
		}
	}

	// パーミッションの許可を求めるメソッド
	private void requestPermission() {
		// 以前に許可を求めたが拒否されたとき
		if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// shouldShowRequestPermissionRationale is true when the user has denied the request
			// before; only the other case shows the toast asking for a settings change.
			Log.i(LOG_TAG, "True == ActivityCompat.shouldShowRequestPermissionRationale()");
		} else {
			String _sMsg = "外部ストレージに書き込む権限が必要です. " +
							"端末の設定を変更して下さい";
			boolean _bTimer = true;
			boolean _bPosCen = true;
			UtilToast.ToastMsg(this.activity, _sMsg, _bPosCen, _bTimer);
		}
		// The request is sent in both branches, after the log line or the toast.
		ActivityCompat.requestPermissions(this.activity,
				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
	}

	/**
	 * The File fields below serve as working variables: each method assigns the path it needs from
	 * dir_prj_root before reading it, so no value survives usefully from one call to the next.
	 */
	private File dir_BackUp;
	private File dir_Data;              /* local/Data/ */
	private File dir_DataTrash;         /* local/Data/<loc_name>/TrashBox/ */

	private File dir_Location;          /* local/Data/<loc_name>/ */
	private File dir_LogApp;            /* local/Data/<loc_name>/LogApp/ */
	private File dir_LogSrv;            /* local/Data/<loc_name>/LogSrv/ */
	private File dir_LogAddPoint;       /* local/Data/<loc_name>/LogAddPoint/ */
	private File dir_LogKiPoint;        /* local/Data/<loc_name>/LogKiPoint/ */
	private File dir_DataKey;           /* local/Data/<loc_name>/DataKey/ */
	private File dir_DataRcv;           /* local/Data/<loc_name>/DataRcv/ */
	private File dir_DataSend;          /* local/Data/<loc_name>/DataSend/ */
	private File dir_Setting;           /* local/Data/<loc_name>/Setting/ */
	private File dir_Design;            /* local/Data/<loc_name>/DesignData/ */
	private File dir_Smaple;            /* local/Data/<loc_name>/SampleData/ */

	/**
	 * Root of the whole tree; stays null until a setup method finds the storage state acceptable.
	 */
	private File dir_prj_root;

	/**
	 * Returns one item per subfolder of Data/, leaving out plain files and the TrashBox folder. If
	 * storage is not readable, the list is empty and no toast is shown.
	 */
	public ArrayList<LocationDataItem> getLocationDataList() {
		ArrayList<LocationDataItem> items = new ArrayList<LocationDataItem>();
		if (isExternalStorageReadable()) {
			dir_Data = new File(dir_prj_root, "/Data/");
			File[] items_locationDir = dir_Data.listFiles();
			if (null != items_locationDir) {
				int id = 0;
				for (File file : items_locationDir) {
					if (!file.isFile()) {
						// The test runs on the full path, and indexOf gives a position after the
						// root, so Data/TrashBox is skipped while a folder such as Data/SiteA is
						// kept.
						if (0 < file.getPath().indexOf("TrashBox")) {
						} else {
							LocationDataItem item = new LocationDataItem();
							// Ids count only the folders that were kept. For Data/ holding SiteA,
							// TrashBox and notes.txt, SiteA gets id 0 and nothing else is listed.
							item.setId(id);
							item.setName(file.getName());
							item.setLast_modified_date(file.lastModified());
							items.add(item);
							id++;
						}
					}
				}
			} else {
				// listFiles returns null when Data/ does not exist or cannot be read; the user
				// sees a toast and the empty list is returned.
				String _sMsg = "対象データが存在しません！";
				boolean _bTimer = true;
				boolean _bPosCen = true;
				UtilToast.ToastMsg(activity, _sMsg, _bPosCen, _bTimer);
			}
		}
		return items;
	}

	/**
	 * Lists the subfolders of Data/TrashBox/; unlike getLocationDataList it shows no toast when
	 * the folder is missing.
	 */
	public ArrayList<LocationDataItem> getLocationDataListTrashBox() {
		ArrayList<LocationDataItem> items = new ArrayList<LocationDataItem>();
		if (isExternalStorageReadable()) {
			dir_Data = new File(dir_prj_root, "/Data/TrashBox/");
			File[] items_locationDir = dir_Data.listFiles();
			if (null != items_locationDir) {
				int id = 0;
				for (File file : items_locationDir) {
					if (!file.isFile()) {
						// Every listed path lies under Data/TrashBox/, so it contains "Trash" and
						// each subfolder is added.
						if (-1 == file.getPath().indexOf("Trash")) {
						} else {
							LocationDataItem item = new LocationDataItem();
							item.setId(id);
							item.setName(file.getName());
							item.setLast_modified_date(file.lastModified());
							items.add(item);
							id++;
						}
					}
				}
			}
		}
		return items;
	}

	/**
	 * Same walk as getLocationDataList, but a folder is kept only if its name contains condition
	 * as a plain substring. For example "Site" keeps "NewSite1", "A.B" keeps only names that
	 * really contain "A.B", and an empty condition keeps every folder.
	 */
	public ArrayList<LocationDataItem> searchLocationDataList(String condition) {
		ArrayList<LocationDataItem> items = new ArrayList<LocationDataItem>();
		if (isExternalStorageReadable()) {
			dir_Data = new File(dir_prj_root, "/Data/");
			File[] items_locationDir = dir_Data.listFiles();
			if (null != items_locationDir) {
				int id = 0;
				for (File file : items_locationDir) {
					if (!file.isFile()) {
						if (0 < file.getPath().indexOf("TrashBox")) {
						} else {
							// 検索文字列は正規表現ではなく文字どおりに照合する
							if (!file.getName().matches(".*" + Pattern.quote(condition) + ".*")) {
								continue;
							}
							LocationDataItem item = new LocationDataItem();
							item.setId(id);
							item.setName(file.getName());
							item.setLast_modified_date(file.lastModified());
							items.add(item);
							id++;
						}
					}
				}
			} else {
				String _sMsg = "対象データが存在しません！";
				boolean _bTimer = true;
				boolean _bPosCen = true;
				UtilToast.ToastMsg(activity, _sMsg, _bPosCen, _bTimer);
			}
		}
		return items;
	}

	/**
	 * When the state is not MEDIA_MOUNTED the root is left unchanged, which on first use means
	 * null.
	 */
	private void setUpReadWriteExternalStorage() {
		if (isExternalStorageWritable()) {
			dir_prj_root  = context.getExternalFilesDir(null);
		}
	}

	/**
	 * Accepts read-only media as well, for callers that only list or read.
	 */
	public void setUpReadExternalStorage() {
		if (isExternalStorageReadable()) {
			dir_prj_root  = context.getExternalFilesDir(null);
		}
	}

	/**
	 * Copies Data/<locationName>/ into Data/TrashBox/<locationName>/ and returns copyDirectory's
	 * result. The source folder is not removed here; delete_location_path removes such a folder.
	 */
	public boolean move_DataToBackUp_location_path(String locationName) {
		dir_Data = new File(dir_prj_root, "/Data/");
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		// mkdir creates one level only, so Data/ must be made before Data/TrashBox/, and that
		// before the per-location folder.
		dir_Data = new File(dir_prj_root, "/Data/TrashBox/");
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		String _strBackUpFromDir = dir_prj_root + "/Data/" + locationName + "/";
		String _strTrashBoxDir = dir_prj_root + "/Data/TrashBox/" + locationName + "/";

		File _dir_trashBox = new File(_strTrashBoxDir);
		if (!_dir_trashBox.exists()) {
			if (!_dir_trashBox.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + _dir_trashBox.getPath());
			}
		}

		// The result is false if any copied file's length differs from its source, checked inside
		// copyDirectory.
		boolean _bRes = copyDirectory(_strBackUpFromDir, _strTrashBoxDir);
		return _bRes;
	}

	/**
	 * Reverse of move_DataToBackUp_location_path: copies Data/TrashBox/<locationName>/ back into
	 * Data/<locationName>/ and leaves the trash copy in place.
	 */
	public boolean move_BackUpToData_location_path(String locationName) {
		dir_Data = new File(dir_prj_root, "/Data/");
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		dir_DataTrash = new File(dir_prj_root, "/Data/TrashBox/");
		if (!dir_DataTrash.exists()) {
			if (!dir_DataTrash.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataTrash.getPath());
			}
		}

		String _strBackUpToDir = dir_prj_root + "/Data/" + locationName + "/";
		String _strFromTrashBoxDir = dir_prj_root + "/Data/TrashBox/" + locationName + "/";

		// A missing trash folder is created here, so copying from it then gives an empty
		// Data/<locationName>/ and the result true.
		File _dir_trashBox = new File(_strFromTrashBoxDir);
		if (!_dir_trashBox.exists()) {
			if (!_dir_trashBox.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + _dir_trashBox.getPath());
			}
		}

		boolean _bRes = copyDirectory(_strFromTrashBoxDir, _strBackUpToDir);
		return _bRes;
	}

	/**
	 * Moves a file or folder in one step with Files.move. It returns false when the source is
	 * missing or any exception is thrown, with the stack trace printed.
	 */
	public boolean moveTransfer(String _strFromDir, String _strTrashBoxDir) {
		try {
			File _dir_fromDir 	= new File(_strFromDir);
			File _dir_trashBox 	= new File(_strTrashBoxDir);
			if (!_dir_fromDir.exists()) {
				return false;
			}
			if (!_dir_trashBox.exists()) {
				if (!_dir_trashBox.mkdir()) {
					Log.e(LOG_TAG, "Directory not created" + _dir_trashBox.getPath());
				}
			}

			Path _dir_fromDirPath	= Paths.get(_strFromDir) ;
			Path _dir_trashBoxPath	= Paths.get(_strTrashBoxDir) ;

			// The target folder made just above is empty, so REPLACE_EXISTING lets Files.move
			// replace it; a non-empty target makes the move throw DirectoryNotEmptyException,
			// which ends in false.
			Files.move(_dir_fromDirPath, _dir_trashBoxPath, StandardCopyOption.REPLACE_EXISTING);

			System.out.println("移動が成功しました");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 *指定したディレクトリの配下にあるすべてのファイル、
	 *ディレクトリを削除する。
	 *削除対象に以外にファイルは存在させない前提。<br>
	 *
	 */
	public void removeDir(String dirName, boolean flg) {

		// Deletes every entry under dirName, and dirName itself only when flg is true, so passing
		// false empties a folder but keeps it.
		File file = new File(dirName);

		try {
			File[] fileArray = file.listFiles();
			for (int i =0; i < fileArray.length; i++) {
				// ファイルが消せない場合はディレクトリなので再帰
				if (fileArray[i].delete() != true) {
					// File.delete fails on a folder that still has children, so a failed delete is
					// taken as a folder, emptied by recursion and then removed with flg true.
					removeDir(fileArray[i].getAbsolutePath(), true);
				}
			}
			if (flg == true) {
				file.delete();
			}
		} catch (NullPointerException e) {
			// listFiles returns null when dirName is missing or is not a folder; the resulting
			// NullPointerException is caught, so the call does nothing.
			System.out.println("error");
		}
	}


	/**
	 *
	 * @param newFile ex.)c:/from/test/1.txt
	 */
	public void copyFile(String oldFile, String newFile) {
		System.out.println(newFile + "            File");

		// Both channels start null so that finally can tell which stream failed to open.
		FileChannel ich = null;
		FileChannel och = null;

		try {
			ich = new FileInputStream(new File(oldFile)).getChannel();
			och = new FileOutputStream(new File(newFile)).getChannel();

			// transferTo copies the whole source in one call, starting at offset 0.
			// FileNotFoundException and IOException are swallowed, and callers learn of failure
			// only by checking the target.
			ich.transferTo(0, ich.size(), och);
		} catch(FileNotFoundException e) {
		} catch(IOException e) {
		} catch(Throwable e) { throw e; } finally {
			try {
				ich.close();
			} catch (IOException e) {}

			try {
				och.close();
			} catch (IOException e) {
			} catch (NullPointerException e) {
				// コピー先を開けなかった場合は親ディレクトリを作成して再試行
				String path = newFile.substring(0, newFile.lastIndexOf("/"));
				// When the target cannot be opened, och stays null and closing it throws
				// NullPointerException. This branch creates the target's parent folders and
				// retries; for newFile a/b/c.txt it creates a/b and calls copyFile again.
				mkDirectory(path);
				copyFile(oldFile, newFile);
			}
		}
	}

	/**
	 * Copies a folder tree file by file, creating each target folder before its contents, and
	 * returns false if any file or subfolder did not copy completely.
	 */
	public boolean copyDirectory(String oldDirName, String newDirName) {
		File rootDir = new File(newDirName);

		if (!rootDir.exists()) {
			System.out.println(newDirName + "            Directory");
			// mkdirでディレクトリを作成する
			if (!rootDir.mkdir()) {
				//1階層ではディレクトリを作成できなかった場合
				mkDirectory(newDirName);
			}
		}

		// Starts true and only ever turns false, so one failed file anywhere in the tree makes the
		// whole result false.
		boolean result = true;
		File[] fileArray = new File(oldDirName).listFiles();
		// listFiles returns null when oldDirName is missing or unreadable, so the source must
		// exist before this call.
		for (int i = 0; i < fileArray.length; i++) {
			String fileName = fileArray[i].getName();
			// ファイルを除いた条件にする
			if (".".equals(fileName) || "..".equals(fileName)) {
				continue;
			} else if (!fileArray[i].isDirectory()) {
				copyFile(fileArray[i].getAbsolutePath(), newDirName + "/"
						+ fileName);
				// copyFile reports no errors, so a missing or short target marks the copy as failed.
				if (new File(newDirName + "/" + fileName).length() != fileArray[i].length()) {
					result = false;
				}
			} else {
				// Recursion goes one level per subfolder, and its result is folded into result the
				// same way a file's length check is.
				if (!copyDirectory(fileArray[i].getAbsolutePath(), newDirName + "/"
						+ fileName)) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Creates each missing folder along absolutePath, parent before child, because mkdir only
	 * makes one level; for /x/y/z it handles /x, then /x/y, then /x/y/z.
	 */
	public void mkDirectory(String absolutePath) {
		String[] path = absolutePath.split("/");
		StringBuffer str = new StringBuffer();

		for (int i = 0; i < path.length; i++) {
			System.out.println(str.toString() + "            Directory");
			str.append(path[i]);
			File dir = new File(str.toString());
			if (!dir.exists()) {
				dir.mkdir();
			}
			// The separator is added after each part, so every prefix checked ends at a folder
			// name, not at a slash.
			str.append("/");
		}
	}
	//------------------

	public boolean delete_location_path(String locationName) {
		// Deletes Data/<locationName>/ with everything in it and returns true only if
		// deleteRecursive reports success; a missing folder returns false. Data/ is created as a
		// side effect if absent.
		dir_Data = new File(dir_prj_root, "/Data/");
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		// Stays false when the folder is missing or deleteRecursive throws, for example when
		// listFiles returns null on an unreadable folder.
		boolean blnReturn = false;
		dir_Location = new File(dir_prj_root, "/Data/" + locationName + "/");
		if (dir_Location.exists()) {
			try {
				blnReturn = deleteRecursive(dir_Location);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return blnReturn;
	}

	/**
	 * Deletes Data/TrashBox/<locationName>/. It behaves like delete_location_pathTrashBox, but
	 * also makes sure Data/ exists first so that TrashBox/ can be created.
	 */
	public boolean delete_location_pathBackUpDir(String locationName) {
		dir_Data = new File(dir_prj_root, "/Data/");
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		dir_DataTrash = new File(dir_prj_root, "/Data/TrashBox/");
		if (!dir_DataTrash.exists()) {
			if (!dir_DataTrash.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataTrash.getPath());
			}
		}

		boolean blnReturn = false;
		dir_Location = new File(dir_prj_root, "/Data/TrashBox/" + locationName + "/");
		if (dir_Location.exists()) {
			try {
				blnReturn = deleteRecursive(dir_Location);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return blnReturn;
	}

	/**
	 * Deletes one location from the trash. Because mkdir makes one level only, creating TrashBox/
	 * here depends on Data/ already existing.
	 */
	public boolean delete_location_pathTrashBox(String locationName) {
		dir_DataTrash = new File(dir_prj_root, "/Data/TrashBox/");
		if (!dir_DataTrash.exists()) {
			if (!dir_DataTrash.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataTrash.getPath());
			}
		}

		boolean blnReturn = false;
		dir_Location = new File(dir_prj_root, "/Data/TrashBox/" + locationName + "/");
		if (dir_Location.exists()) {
			try {
				blnReturn = deleteRecursive(dir_Location);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return blnReturn;
	}

	/**
	 * Returns the number of folders in Data/TrashBox/ as counted by getLocationDataListTrashBox,
	 * and 0 when storage is unreadable or an exception is thrown.
	 */
	public int delete_location_pathTrashBoxCount() {
		int _iRes = 0;

		dir_DataTrash = new File(dir_prj_root, "/Data/TrashBox/");
		if (!dir_DataTrash.exists()) {
			if (!dir_DataTrash.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataTrash.getPath());
			}
		}

		dir_Location = new File(dir_prj_root, "/Data/TrashBox/");
		if (dir_Location.exists()) {
			try {
				// getLocationDataListTrashBox overwrites dir_Data; it never returns null, so the
				// count is the list size.
				ArrayList<LocationDataItem> _p = getLocationDataListTrashBox();
				if (null != _p)
					_iRes = _p.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _iRes;
	}

	/**
	 * Removes Data/TrashBox/ itself along with all its contents. The next trash operation
	 * recreates the folder through its own mkdir step.
	 */
	public boolean delete_location_pathTrashBoxAll() {
		dir_DataTrash = new File(dir_prj_root, "/Data/TrashBox/");
		if (!dir_DataTrash.exists()) {
			if (!dir_DataTrash.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataTrash.getPath());
			}
		}

		boolean blnReturn = false;
		dir_Location = new File(dir_prj_root, "/Data/TrashBox/");
		if (dir_Location.exists()) {
			try {
				blnReturn = deleteRecursive(dir_Location);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return blnReturn;
	}

	/**
	 * Deletes children before their parent, since File.delete refuses a non-empty folder.
	 */
	private boolean deleteRecursive(File dir_targetTop) {
		boolean blnReturn = true;
		if (dir_targetTop.isDirectory()) {
			for (File child : dir_targetTop.listFiles()) {
				// Each pass overwrites blnReturn, so the value tested below is the last child's
				// result; the folder delete then fails on its own if any child remains.
				blnReturn = deleteRecursive(child);
			}
			if (blnReturn) {
				// For an empty folder the loop does not run, blnReturn stays true and the folder
				// is deleted directly.
				blnReturn = dir_targetTop.delete();
			}
		} else {
			blnReturn = dir_targetTop.delete();
		}
		return blnReturn;
	}

	/**
	 * Builds Data/<locationName>/ with its fixed subfolders, then writes default setting files and
	 * sample DXF files into it. mkdir failures are only logged, so a missing parent makes later
	 * steps fail quietly.
	 */
	public void create_location_path(String locationName) {
		// Made from the stored context, so permit must have run before this.
		defaultFileController = new DefaultFileController(this.context);

		// Data
		dir_Data = new File(dir_prj_root, "/Data/");
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		// Data / <loc_name>
		dir_Location = new File(dir_prj_root, "/Data/" + locationName + "/");
		// The location folder must exist before any of its subfolders, because each mkdir creates
		// one level; the SampleData children below depend on SampleData/ in the same way.
		if (!dir_Location.exists()) {
			if (!dir_Location.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Location.getPath());
			}
		}

		// Data / <loc_name> / LogApp
		dir_LogApp = new File(dir_prj_root, "/Data/" + locationName + "/LogApp/");
		if (!dir_LogApp.exists()) {
			if (!dir_LogApp.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_LogApp.getPath());
			}
		}

		// Data / <loc_name> / LogSrv
		dir_LogSrv = new File(dir_prj_root, "/Data/" + locationName + "/LogSrv/");
		if (!dir_LogSrv.exists()) {
			if (!dir_LogSrv.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_LogSrv.getPath());
			}
		}

		// Data / <loc_name> / LogAddPoint
		dir_LogAddPoint = new File(dir_prj_root, "/Data/" + locationName + "/LogAddPoint/");
		if (!dir_LogAddPoint.exists()) {
			if (!dir_LogAddPoint.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_LogAddPoint.getPath());
			}
		}

		// Data / <loc_name> / LogKiPoint
		dir_LogKiPoint = new File(dir_prj_root, "/Data/" + locationName + "/LogKiPoint/");
		if (!dir_LogKiPoint.exists()) {
			if (!dir_LogKiPoint.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_LogKiPoint.getPath());
			}
		}

		// Data / <loc_name> / TrashBox
		dir_DataTrash = new File(dir_prj_root, "/Data/" + locationName + "/TrashBox/");
		if (!dir_DataTrash.exists()) {
			if (!dir_DataTrash.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataTrash.getPath());
			}
		}

		// Data / <loc_name> / Setting
		dir_Setting = new File(dir_prj_root, "/Data/" + locationName + "/Setting/");
		if (!dir_Setting.exists()) {
			if (!dir_Setting.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Setting.getPath());
			}
		}

		// Data / <loc_name> / DesignData
		dir_Design = new File(dir_prj_root, "/Data/" + locationName + "/DesignData/");
		if (!dir_Design.exists()) {
			if (!dir_Design.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Design.getPath());
			}
		}

		// Data / <loc_name> / DataKey
		dir_DataKey = new File(dir_prj_root, "/Data/" + locationName + "/DataKey/");
		if (!dir_DataKey.exists()) {
			if (!dir_DataKey.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataKey.getPath());
			}
		}

		// Data / <loc_name> / DataRcv
		dir_DataRcv = new File(dir_prj_root, "/Data/" + locationName + "/DataRcv/");
		if (!dir_DataRcv.exists()) {
			if (!dir_DataRcv.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataRcv.getPath());
			}
		}

		// Data / <loc_name> / DataSend
		dir_DataSend = new File(dir_prj_root, "/Data/" + locationName + "/DataSend/");
		if (!dir_DataSend.exists()) {
			if (!dir_DataSend.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_DataSend.getPath());
			}
		}

		// Data / <loc_name> / SampleData
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DataRcv");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DataSend");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/LogAddPoint");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/LogApp");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/LogSrv");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}
		dir_Smaple = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DesignData");
		if (!dir_Smaple.exists()) {
			if (!dir_Smaple.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Smaple.getPath());
			}
		}



		// Defalt Setting Data Copy.
		File tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/AppIni.xml");
		// AppIni.xml and ProjectIni.xml go through fileProjectIniCopy, which also receives
		// locationName; the other setting files are copied with fileCopy.
		defaultFileController.fileProjectIniCopy("defaults/Setting/AppIni.xml", tempFile.getPath(), locationName);

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/ProjectIni.xml");
		defaultFileController.fileProjectIniCopy("defaults/Setting/ProjectIni.xml", tempFile.getPath(), locationName);

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/UIfSettingIni.xml");
		defaultFileController.fileCopy("defaults/Setting/UIfSettingIni.xml", tempFile.getPath());

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/UIfSrvHsKs1Ini.xml");
		defaultFileController.fileCopy("defaults/Setting/UIfSrvHsKs1Ini.xml", tempFile.getPath());

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/UIfSrvHsKs2Ini.xml");
		defaultFileController.fileCopy("defaults/Setting/UIfSrvHsKs2Ini.xml", tempFile.getPath());

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/UIfSrvKiSetPos1Ini.xml");
		defaultFileController.fileCopy("defaults/Setting/UIfSrvKiSetPos1Ini.xml", tempFile.getPath());

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/UIfSrvKiSetPos2Ini.xml");
		defaultFileController.fileCopy("defaults/Setting/UIfSrvKiSetPos2Ini.xml", tempFile.getPath());

		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/Setting/UIfSrvKiSetPos3CalcIni.xml");
		defaultFileController.fileCopy("defaults/Setting/UIfSrvKiSetPos3CalcIni.xml", tempFile.getPath());

		// Defalt DesignData Data Copy.
		boolean _bTestDefalt = false;
		if (_bTestDefalt) {
			//---------- No Selected Deafult DesignData Data Copy.
			tempFile = new File(dir_prj_root, "/Data/" + locationName + "/DesignData/DefaultNoSelectData-(Wid50_Hei30)(Pos_X0_Y0).dxf");
			defaultFileController.fileCopy("defaults/SampleData/DesignData/DefaultNoSelectData-(Wid50_Hei30)(Pos_X0_Y0).dxf", tempFile.getPath());
		}

		boolean _bTest = false;
		if (_bTest) {
			//---------- Selected test Deafult DesignData Data Copy.
			tempFile = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DesignData/SampleReal.dxf");
			defaultFileController.fileCopy("defaults/SampleData/DesignData/SampleReal.dxf", tempFile.getPath());

			//---------- Selected test Deafult DesignData Data Copy.
			tempFile = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DesignData/SampleData_2013～2017_AC1027-TEST.dxf");
			defaultFileController.fileCopy("defaults/SampleData/DesignData/SampleData_2013～2017_AC1027-TEST.dxf", tempFile.getPath());
		}


		//---------- Selected Deafult DesignData Data Copy.
		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DesignData/DefaultNoSelectData-(Wid50_Hei30)(Pos_X0_Y0).dxf");
		// These three sample DXF files are written on every call, into SampleData/DesignData/
		// created above.
		defaultFileController.fileCopy("defaults/SampleData/DesignData/DefaultNoSelectData-(Wid50_Hei30)(Pos_X0_Y0).dxf", tempFile.getPath());
		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DesignData/DefaultNoSelectData-(Wid100_Hei70)(Pos_X0_Y0).dxf");
		defaultFileController.fileCopy("defaults/SampleData/DesignData/DefaultNoSelectData-(Wid100_Hei70)(Pos_X0_Y0).dxf", tempFile.getPath());
		tempFile = new File(dir_prj_root, "/Data/" + locationName + "/SampleData/DesignData/DefaultNoSelectData-(Wid100_Hei70)(Pos_X10000_Y5000).dxf");
		defaultFileController.fileCopy("defaults/SampleData/DesignData/DefaultNoSelectData-(Wid100_Hei70)(Pos_X10000_Y5000).dxf", tempFile.getPath());

		boolean _bTest1 = false;
		if (_bTest1) {
			//---------- Deafult LogSrv Data Copy.
			tempFile = new File(dir_prj_root, "/Data/" + locationName + "/LogSrv/2018.04.17_Work.csv");
			defaultFileController.fileCopy("defaults/LogSrv/2018.04.17_Work.csv", tempFile.getPath());

			tempFile = new File(dir_prj_root, "/Data/" + locationName + "/LogSrv/2018.04.17.10時_Record.csv");
			defaultFileController.fileCopy("defaults/LogSrv/2018.04.17.10時_Record.csv", tempFile.getPath());
			tempFile = new File(dir_prj_root, "/Data/" + locationName + "/LogSrv/2018.04.17.11時_Record.csv");
			defaultFileController.fileCopy("defaults/LogSrv/2018.04.17.11時_Record.csv", tempFile.getPath());
		}
	}

	// ------------------

	// ------------------
	public boolean CopySampleDxfDataToCurrGenbaDir(String _sDataDir) {
		// Makes _sDataDir if missing, one level only, then copies the fixed sample drawing from
		// defaults/SampleData/DesignData/ into its DesignData/ folder under the same file name.
		defaultFileController = new DefaultFileController(this.context);
		// Data / _sDataDir
		dir_Data = new File(_sDataDir);
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		// Defalt 図面データーファイル.
		String _sCopyToDir, _sCopyToFile, _sCopyToFullPathFile;
		String _sCopyFromDir, _sCopyFromFile, _sCopyFromFullPathFile;

		// Source paths are relative to defaults/ and are resolved by DefaultFileController; target
		// paths are filesystem paths under _sDataDir.
		_sCopyToDir = _sDataDir + "/DesignData/";
		_sCopyFromDir = "defaults/SampleData/DesignData/";

		_sCopyFromFile = "図面.dxf";
		_sCopyToFile = _sCopyFromFile;

		_sCopyFromFullPathFile = _sCopyFromDir + _sCopyFromFile;
		_sCopyToFullPathFile = _sCopyToDir + _sCopyToFile;

		File tempToFile = new File(_sCopyToFullPathFile);
		defaultFileController.fileCopy(_sCopyFromFullPathFile, tempToFile.getPath());
		return false;
	}

	// ------------------
	public boolean CopySampleRcvPointDataToCurrGenbaDir(String _sDataDir) {
		boolean _bRes = false;

		defaultFileController = new DefaultFileController(this.context);
		// Data / _sDataDir
		dir_Data = new File(_sDataDir);
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}

		// /Data/<loc_name>/DataRcv/RcvPoint.csv SCV データファイル.
		String _sCopyTo, _sFrom;
		// The sample coordinate CSV is written under the fixed name RcvPoint.csv in DataRcv/,
		// whatever its source name.
		_sCopyTo = _sDataDir + "/DataRcv/RcvPoint.csv";
		_sFrom = "defaults/SampleData/DataRcv/座標データ（建築）.csv";

		File tempFile = new File(_sCopyTo);
		defaultFileController.fileCopy(_sFrom, tempFile.getPath());
		return _bRes;
	}

	// ------------------
	public boolean CopyFileFromTo(String _sDataDir, String _sFrom, String _sCopyTo) {
		// Makes sure _sDataDir exists, then copies _sFrom to _sCopyTo through
		// DefaultFileController; _sDataDir is used only for that folder check, not to build either
		// path.
		boolean _bRes = false;

		defaultFileController = new DefaultFileController(this.context);
		// Data / _sDataDir
		dir_Data = new File(_sDataDir);
		if (!dir_Data.exists()) {
			if (!dir_Data.mkdir()) {
				Log.e(LOG_TAG, "Directory not created" + dir_Data.getPath());
			}
		}
		File tempFile = new File(_sCopyTo);
		defaultFileController.fileCopy(_sFrom, tempFile.getPath());

		return _bRes;
	}

	/**
	 * Writable only when the state is exactly MEDIA_MOUNTED.
	 */
	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Readable when mounted either read-write or read-only.
	 */
	private boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null until a setup method has found the storage mounted.
	 */
	public File getDir_prj_root() {
		return dir_prj_root;
	}
}
