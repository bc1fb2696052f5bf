/*
 * Lists one folder, starting at the INITIAL_DIR extra: a parent entry, subfolders and files with
 * the EXT extension. A tapped folder is listed in place, and a tapped file ends the screen with
 * it. m_listFile and the shown names are filled side by side, so one list position indexes both.
 */
package com.ixlania.kuisinnavi.InvGL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixlania.kuisinnavi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ファイル選択画面。
 * INITIAL_DIR のフォルダにある、拡張子 EXT のファイルとフォルダを一覧表示する。
 * フォルダを選ぶとその中を表示し、ファイルを選ぶと RESULT_OK で FILE (java.io.File) を返す。
 */
public class FileSelectionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private String m_strExt;
	/**
	 * Same order as the adapter's names; replaced on each LoadList.
	 */
	private List<File> m_listFile;
	private ListView m_listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_selection);
		this.setTitle(R.string.title_name_file_selection);

		m_strExt = getIntent().getStringExtra("EXT");
		m_listView = (ListView) findViewById(R.id.lv_file_selection);
		m_listView.setOnItemClickListener(this);

		LoadList(new File(getIntent().getStringExtra("INITIAL_DIR")));
	}

	/**
	 * 一覧の作成　（上のフォルダ、フォルダ、拡張子の合うファイル）
	 */
	private void LoadList(File _dir) {
		m_listFile = new ArrayList<File>();
		List<String> _listName = new ArrayList<String>();

		File _parent = _dir.getParentFile();
		if (_parent != null) {
			m_listFile.add(_parent);
			// The ".." entry is the parent folder itself, so a tap on it goes up; the root has no
			// parent and gets no entry.
			_listName.add("..");
		}
		File[] _files = _dir.listFiles();
		// listFiles gives null when the folder can't be read; the list then holds only the parent
		// entry.
		if (_files != null) {
			Arrays.sort(_files);
			for (File _file : _files) {
				if (_file.isDirectory()) {
					m_listFile.add(_file);
					_listName.add(_file.getName() + "/");
				} else if (_file.getName().toLowerCase().endsWith("." + m_strExt.toLowerCase())) {
					// The extension test ignores case, so EXT "csv" matches "A.CSV".
					m_listFile.add(_file);
					_listName.add(_file.getName());
				}
			}
		}
		m_listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, _listName));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		File _file = m_listFile.get(i);
		if (_file.isDirectory()) {
			LoadList(_file);
		} else {
			Intent intent = new Intent();
			intent.putExtra("FILE", _file);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
