/*
 * Shows the application's main 3D model in an embedded viewer and lets the user move the camera,
 * choose what a one-finger drag does, and load another model file. onCreate reads the shared
 * GlobalsMainData application object, resets the display defaults, gives the viewer the root model
 * and view text, and wires the zoom and direction buttons. The options menu keeps its checked drag
 * mode in step with the viewer's tracking-mode field. A file chosen in FileSelectionActivity is
 * loaded through GlobalsMainData, so the model lives in application state, not in this activity.
 */
package com.ixlania.kuisinnavi.PageTop.InvTest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.ixlania.kuisinnavi.AppData.CMainDataObject;
import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvGL.FileSelectionActivity;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.InvGL.OpenGLTrackRenderer;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.LongClickRepeatAdapter;
import com.ixlania.kuisinnavi.R;

import java.io.File;

public class Main3DViewActivity extends AppCompatActivity {
    GlobalsMainData gMainData;
    UIfSrvSettingIni    m_pRefUIfSrvSettingIni;
    InitializeFiles     m_pRefInitializeFiles;

    private MyModelViewerView m_MyModelViewerView;

    /**
     * The file chooser opens here; after each successful pick it is replaced by the chosen file's
     * parent folder, so the next pick starts where the last one ended.
     */
    private String m_strInitialDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * Direction codes passed to ViewSetCameraTransMove by the four move buttons.
     */
    public static final int OPE_LEFT      = 0;
    public static final int OPE_RIGHT     = 1;
    public static final int OPE_UP        = 2;
    public static final int OPE_DOWN      = 3;

    /**
     * Given to the viewer in onCreate; the zoom listener hides it after each click.
     */
    public View mTableLayout;

    private Button btn_left_v,btn_right_v,btn_up_v,btn_dn_v,btn_zoomall;

    /**
     * Shared by the zoom buttons and dispatches on the clicked view's id; only b_zoomall is
     * attached to it in onCreate.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(m_MyModelViewerView != null){
                switch(v.getId()){
                    case R.id.b_zoomall:
                        m_MyModelViewerView.ViewSetZoomAll();
                        break;
                    case R.id.b_zoomin:
                        m_MyModelViewerView.ViewSetZoomIn();
                        break;
                    case R.id.b_zoomout:
                        m_MyModelViewerView.ViewSetZoomOut();
                        break;
                }
                // Runs after any handled click, including ids that match no case, but only when
                // the viewer exists.
                mTableLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Request codes: one for the permission request, one for the file chooser result.
     */
    private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_FILESELECT   = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_3dview);

        this.setTitle(R.string.title_name_main_3dview);

        // The Application object holds the data shared across screens, so it must be fetched
        // before SetVisDefault, which reads gMainData.
        gMainData = (GlobalsMainData) getApplication();
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni= m_pRefInitializeFiles.GetUIfSrvSettingIni();

        SetVisDefault();

        // Open GL
        m_MyModelViewerView = (MyModelViewerView) findViewById(R.id.glview);
        {
            CModel _pModel = gMainData.GetRootModelMain();

            // With no root model loaded yet, the camera is not set up here and the viewer keeps
            // its own starting view.
            if (_pModel != null) {
                m_MyModelViewerView.SetRenderModel(_pModel);
                CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();
                // Frames the camera from the model's bounding sphere, passing 3.5f as the last
                // argument.
                m_MyModelViewerView.ViewSetCamera(
                        0, _pBoundingSphere, 3.5f);
            }

            CViewText _pViewText = gMainData.GetViewText();
            if (_pViewText != null) {
                m_MyModelViewerView.SetViewText(_pViewText);
            }
        }

        // Fetched after the viewer so the viewer can be linked to it. The null check only guards
        // the link; the button listeners below still call the viewer directly.
        mTableLayout = (View)findViewById(R.id.UpperLayout);
        if( m_MyModelViewerView != null ) {
            m_MyModelViewerView.setUpperLayout(mTableLayout);
        }

        btn_zoomall = (Button) findViewById(R.id.b_zoomall);
        btn_zoomall.setOnClickListener(clicked);

        btn_left_v  = (Button) findViewById(R.id.b_left_v);
        btn_left_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_LEFT);
            }
        });
        // Wraps the button so that holding it down repeats its click, moving the camera step by
        // step.
        LongClickRepeatAdapter.bless(btn_left_v);

        btn_right_v = (Button) findViewById(R.id.b_right_v);
        btn_right_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_RIGHT);
            }
        });
        LongClickRepeatAdapter.bless(btn_right_v);

        btn_up_v    = (Button) findViewById(R.id.b_up_v);
        btn_up_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_UP);
            }
        });
        LongClickRepeatAdapter.bless(btn_up_v);

        btn_dn_v = (Button) findViewById(R.id.b_dn_v);
        btn_dn_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_DOWN);
            }
        });
        LongClickRepeatAdapter.bless(btn_dn_v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the viewer: resumed after the activity, paused before it.
        m_MyModelViewerView.onResume();
    }

    @Override
    protected void onPause() {
        m_MyModelViewerView.onPause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main_view, menu);

        // The menu is rebuilt from the viewer's current one-finger drag mode, so the checked item
        // always shows the mode in use.
        switch( m_MyModelViewerView.m_eTrackingMode_1fingerdrag) {
            case TM_ROTATE:
                menu.findItem(R.id.menuitem_drag_rotate).setChecked(true);
                break;
            case TM_PAN:
                menu.findItem(R.id.menuitem_drag_pan).setChecked(true);
                break;
            case TM_ZOOM:
                menu.findItem(R.id.menuitem_drag_zoom).setChecked(true);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuitem_drag_rotate:
                item.setChecked(true);
                // Each drag choice sets both the viewer's operation mode (1 rotate, 0 pan, 2 zoom)
                // and its tracking-mode field. onCreateOptionsMenu reads that field, so leaving it
                // unchanged would show a stale check.
                m_MyModelViewerView.SetOpeMode(1);
                m_MyModelViewerView.m_eTrackingMode_1fingerdrag = OpenGLTrackRenderer.ETrackingMode.TM_ROTATE;
                break;
            case R.id.menuitem_drag_pan:
                item.setChecked(true);
                m_MyModelViewerView.SetOpeMode(0);
                m_MyModelViewerView.m_eTrackingMode_1fingerdrag = OpenGLTrackRenderer.ETrackingMode.TM_PAN;
                break;
            case R.id.menuitem_drag_zoom:
                m_MyModelViewerView.SetOpeMode(2);
                item.setChecked(true);
                m_MyModelViewerView.m_eTrackingMode_1fingerdrag = OpenGLTrackRenderer.ETrackingMode.TM_ZOOM;
                break;
            case R.id.menuitem_drag_zoom_all:
                m_MyModelViewerView.ViewSetZoomAll();
                break;
            case R.id.menuitem_file_open:
                Intent intent = new Intent(this, FileSelectionActivity.class);
                // The chooser gets its start folder and the dxf extension as extras, and returns
                // the chosen File under the "FILE" key.
                intent.putExtra("INITIAL_DIR", m_strInitialDir);
                intent.putExtra("EXT", "dxf");
                startActivityForResult(intent, REQUEST_FILESELECT);
                break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_FILESELECT:
                // A cancelled chooser or an intent without extras leaves the current model and
                // start folder unchanged.
                if (RESULT_OK == resultCode) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The File was sent as a Serializable extra, so it comes back through
                        // getSerializable and a cast.
                        File file = (File) extras.getSerializable("FILE");

                        m_MyModelViewerView.RequestRender();

                        // The parent folder is kept as the start folder for the next file
                        // selection.
                        m_strInitialDir = file.getParent();
                        // Whether to swap X and Y when loading comes from the server settings ini,
                        // read at load time so a changed setting takes effect on the next load.
                        boolean _bRevXY = m_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
                        gMainData.LoadModelDesignFile(file.getPath(), _bRevXY);

                        m_MyModelViewerView.RedrawRender();
                    }
                }
                break;
        }
    }

    /**
     * Asks for read access only when the permission check shows it has not been granted; the
     * answer arrives in onRequestPermissionsResult.
     */
    private void requestReadExternalStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:

                // An empty grant array, for example when the request was interrupted, counts as a
                // refusal, just like a denied first entry.
                if((!(grantResults.length == 0)) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    break;
                }
                String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
                boolean _bTimer = true;
                boolean _bPosCen = true;
                UtilToast.ToastMsg(this, _sMsg,_bPosCen,_bTimer);
                // On refusal, a centred toast with a timer is shown and the activity closes.
                finish();
        }
    }

    //---------------------------------------------------------------------
    //!< 画面表示初期設定
    //---------------------------------------------------------------------
    public boolean SetVisDefault(){
        // Returns true only when the main data object exists and its defaults were applied.
        boolean result = false;
        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if(_pMainDataObject!= null){
            // Clears the selected target before restoring the default display, so the reset starts
            // with nothing selected.
            _pMainDataObject.SetSelectModelTgt("", false);
            _pMainDataObject.SetVisDefault();
            result = true;
        }
        return result;
    }
}
