/*
 * Robolectric tests walk the top screen's Create, Select and Delete buttons through the screens
 * they open, using next(...) to fetch each screen the previous one started. After each job they
 * check the app object's selected site name and path and the folders under the app's Data folder.
 * makeSites builds site folders directly, with no screen. tap and confirm drive the list rows and
 * the delete confirm dialog. assertTop checks that the top screen's label and its four job buttons
 * agree with the selected name.
 */
package com.ixlania.kuisinnavi.PageTop;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlania.kuisinnavi.PageTop.Pg3_DataSelect.SearchLocationDataListActivity;
import com.ixlania.kuisinnavi.PageTop.Pg4_DataCreate.CreateLocationDataActivity;
import com.ixlania.kuisinnavi.PageTop.Pg5_DataDelete.DeleteLocationDataListActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The site data jobs from the top screen's Create, Select and Delete buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteDataJobsTest {

	/**
	 * An empty name is refused with a toast and the screen stays open. " Site1 " is then accepted
	 * and stored as "Site1", since assertTop compares exactly. A second site becomes the current
	 * one, while the first site's folder stays.
	 */
	@Test
	public void createSites() {
		MainTopActivity top = startTop();
		top.findViewById(R.id.btnMainTopDataCreate).performClick();
		CreateLocationDataActivity create = next(top, CreateLocationDataActivity.class);
		create.findViewById(R.id.btn_frg_create_location_data_ok).performClick();
		assertEquals("データ名を入力してください", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		// The refused attempt does not even create the Data folder itself.
		assertFalse(new File(data()).exists());

		((EditText) create.findViewById(R.id.edit_frg_location_name)).setText(" Site1 ");
		create.findViewById(R.id.btn_frg_create_location_data_ok).performClick();
		top = next(create, MainTopActivity.class);
		assertTop(top, "Site1");
		top.findViewById(R.id.btnMainTopDataCreate).performClick();
		create = next(top, CreateLocationDataActivity.class);
		((EditText) create.findViewById(R.id.edit_frg_location_name)).setText("Site2");
		create.findViewById(R.id.btn_frg_create_location_data_ok).performClick();
		assertTop(next(create, MainTopActivity.class), "Site2");
		// The current path is the Data folder plus the name, with no trailing slash, unlike
		// data().
		assertEquals(data() + "Site2", app().GetCurrDirFullPathData());
		assertTrue(new File(data() + "Site1/Setting/ProjectIni.xml").isFile());
		assertTrue(new File(data() + "Site2/Setting/ProjectIni.xml").isFile());
	}

	@Test
	public void selectSiteBySearchText() throws Exception {
		MainTopActivity top = startTop();
		makeSites(top, "Site1", "Site2");
		// 設定ファイルの数の欄が数でなくても、現場は選べる
		Path ini = new File(data() + "Site1/Setting/UIfSettingIni.xml").toPath();
		// The replacement is anchored on the whole closing tag, so it only changes anything if the
		// stored value is exactly 0.000. Otherwise the file stays valid and the test would no
		// longer cover a non-numeric field.
		Files.write(ini, new String(Files.readAllBytes(ini)).replace(">0.000</dEditText_MainSettingoffsetX>", ">x</dEditText_MainSettingoffsetX>").getBytes());
		top.findViewById(R.id.btnMainTopDataSearch).performClick();
		SearchLocationDataListActivity search = next(top, SearchLocationDataListActivity.class);
		ListView list = search.findViewById(R.id.lv_frg_search_location_data);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) search.findViewById(R.id.edit_search_location_name)).setText("1");
		search.findViewById(R.id.btn_frg_search_location_data_search).performClick();
		// The search text "1" matches Site1 but not Site2, leaving one row out of two.
		assertEquals(1, list.getAdapter().getCount());
		tap(list, "Site1");

		assertTop(next(search, MainTopActivity.class), "Site1");
		assertEquals(data() + "Site1", app().GetCurrDirFullPathData());
		// The project name comes from the selected site's ProjectIni, so selecting loads that
		// site's settings.
		assertEquals("Site1", app().GetInitializeFiles().GetProjectIni().GetProjectName());
	}

	// Robolectric's folder holds the method's name, and the lists skip paths containing "TrashBox"
	@Test
	public void moveToTrashRestoreAndEmptyTrash() {
		makeSites(startTop(), "SiteA", "SiteB");
		// SiteB is made current before the top screen starts, so the fresh top screen and the
		// delete screen begin with a selection.
		app().UpDateMainDataFile(app(), data() + "SiteB", "SiteB");
		MainTopActivity top = startTop();
		top.findViewById(R.id.btnMainTopDataDelete).performClick();
		DeleteLocationDataListActivity delete = next(top, DeleteLocationDataListActivity.class);
		// The empty-trash button starts disabled while nothing is in the trash.
		assertFalse(delete.findViewById(R.id.btn_frg_delete_location_data_trash).isEnabled());

		// 選択中でない現場をゴミ箱へ: 選択はそのまま
		delete = confirm(delete, R.id.lv_frg_delete_location_data, "SiteA", DeleteLocationDataListActivity.class);
		assertFalse(new File(data() + "SiteA").exists());
		assertTrue(new File(data() + "TrashBox/SiteA/Setting/ProjectIni.xml").isFile());
		assertEquals("SiteB", app().GetCurrDataName());
		// 復帰
		delete = confirm(delete, R.id.lv_frg_delete_location_data_return, "SiteA", DeleteLocationDataListActivity.class);
		assertTrue(new File(data() + "SiteA/Setting/ProjectIni.xml").isFile());
		assertFalse(new File(data() + "TrashBox/SiteA").exists());
		// 選択中の現場をゴミ箱へ: 選択が外れる
		delete = confirm(delete, R.id.lv_frg_delete_location_data, "SiteB", DeleteLocationDataListActivity.class);
		assertEquals("", app().GetCurrDataName());
		assertTrue(new File(data() + "TrashBox/SiteB").isDirectory());
		// ゴミ箱を空にしてトップへ
		delete.findViewById(R.id.btn_frg_delete_location_data_trash).performClick();
		// Emptying the trash needs no row, so no list id or name is passed. This dialog leads back
		// to the top screen instead of the delete screen.
		top = confirm(delete, 0, null, MainTopActivity.class);
		assertFalse(new File(data() + "TrashBox").exists());
		assertFalse(new File(data() + "SiteB").exists());
		assertTrue(new File(data() + "SiteA").isDirectory());
		// Emptying the trash removed the selected SiteB for good, leaving nothing selected.
		assertTop(top, "");
	}

	/**
	 * The trailing slash lets callers append a site name directly, for example data() + "Site1".
	 */
	private static String data() {
		return app().GetCurrDirFullPathApp() + "/Data/";
	}

	/** 作成画面と同じ手順で現場を作る */
	private static void makeSites(Activity activity, String... names) {
		DataPathController dataPathController = new DataPathController(activity);
		dataPathController.permit(activity);
		for (String name : names) {
			dataPathController.create_location_path(name);
		}
	}

	/**
	 * Matches rows by exact item name and clicks with a freshly built row view, passing index i as
	 * both position and id. It fails the test if no row matches.
	 */
	private static void tap(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((LocationDataItem) list.getAdapter().getItem(i)).getName().equals(name)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Taps the site in the list (if any) and executes the confirm dialog; returns the screen that opens. */
	private static <T extends Activity> T confirm(Activity delete, int listId, String name, Class<T> cls) {
		if (name != null) {
			tap((ListView) delete.findViewById(listId), name);
		}
		// Runs pending main-thread work, so the dialog fragment shown after the tap is attached
		// before it is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) delete.getFragmentManager().findFragmentByTag("delete_confirm_dialog");
		dialog.getDialog().findViewById(R.id.btn_dlg_delete_confirm_execute).performClick();
		return next(delete, cls);
	}

	/**
	 * For example, "Site1" expects the label "Site1" and all four buttons enabled. "" expects the
	 * not-selected message and all four disabled.
	 */
	private static void assertTop(MainTopActivity top, String name) {
		assertEquals(name, app().GetCurrDataName());
		assertEquals(name.isEmpty() ? top.getString(R.string.data_Msg_NotSelectData) : name,
				((TextView) top.findViewById(R.id.textViewCurrentData)).getText().toString());
		for (int id : new int[]{R.id.btnMainTopDataRcv, R.id.btnMainTopDataSend, R.id.btnMainTopDataSetting, R.id.btnMainTopJobStart}) {
			assertEquals(!name.isEmpty(), top.findViewById(id).isEnabled());
		}
	}
}
