package com.ixlania.kuisinnavi.PageTop.InvTest;

import android.content.Intent;
import android.opengl.Matrix;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixlania.kuisinnavi.InvGL.CCamera;
import com.ixlania.kuisinnavi.InvGL.FileSelectionActivity;
import com.ixlania.kuisinnavi.InvGL.ModelViewerRenderer;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main3DViewActivityTest {

	private Main3DViewActivity screen;
	private MyModelViewerView view;
	private ModelViewerRenderer renderer;
	private GL10 gl;
	// What the GL stand-in saw in the last frame: the orthographic box, the camera matrix (gluLookAt) and each two-point line strip
	private float[] ortho;
	private float[] lookAt;
	private final List<float[]> lines = new ArrayList<float[]>();

	@Before
	public void startScreen() {
		openScreen(startTop());
	}

	// Nothing in the app opens the screen: it is started by an explicit intent, once the app has started
	private void openScreen(MainTopActivity top) {
		screen = Robolectric.buildActivity(Main3DViewActivity.class, new Intent(top, Main3DViewActivity.class)).setup().visible().get();
		view = (MyModelViewerView) screen.findViewById(R.id.glview);
		renderer = view.getRenderer();
		final int[] mode = {GL10.GL_MODELVIEW};
		final FloatBuffer[] vertices = new FloatBuffer[1];
		gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL10.class, GL11.class}, (proxy, m, a) -> {
			switch (m.getName()) {
			case "glMatrixMode": mode[0] = (Integer) a[0]; break;
			case "glOrthof": ortho = new float[]{(Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3], (Float) a[4], (Float) a[5]}; break;
			case "glMultMatrixf": if (mode[0] == GL10.GL_MODELVIEW && lookAt == null) lookAt = Arrays.copyOf((float[]) a[0], 16); break;
			case "glGetFloatv": Arrays.fill((float[]) a[1], 1.0f); break;
			case "glGenTextures": ((int[]) a[1])[0] = 7; break;
			case "glVertexPointer": vertices[0] = (FloatBuffer) a[3]; break;
			case "glDrawArrays":
				if ((Integer) a[0] == GL10.GL_LINE_STRIP && (Integer) a[2] == 2) {
					float[] v = new float[6];
					vertices[0].position(0);
					vertices[0].get(v);
					lines.add(v);
				}
				break;
			}
			Class<?> r = m.getReturnType();
			return r == int.class ? 0 : r == boolean.class ? false : null;
		});
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
	}

	/** Draws a frame and gives where the point p is seen: in eye coordinates (x right, y up, z towards the eye). */
	private float[] seen(double[] p) {
		lookAt = null;
		lines.clear();
		renderer.onDrawFrame(gl);
		assertNotNull(lookAt);
		float[] e = new float[4];
		Matrix.multiplyMV(e, 0, lookAt, 0, new float[]{(float) p[0], (float) p[1], (float) p[2], 1}, 0);
		return e;
	}

	/** One touch event of one finger on the view. */
	private void touch(int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A one-finger drag from the view's centre of three moves of (dx, dy). */
	private void drag(float dx, float dy) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 3; i++)
			touch(MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
		touch(MotionEvent.ACTION_UP, x + dx * 3, y + dy * 3);
	}

	private static void click(ListView list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item.equals(list.getAdapter().getItem(i)))
				list.performItemClick(null, i, i);
	}

	/** A DXF of a point at the middle of a line from (x1, y1, 0) to (x2, y2, 0), then that line. */
	private static void line(File dxf, int x1, int y1, int x2, int y2) throws Exception {
		try (FileWriter w = new FileWriter(dxf)) {
			w.write("0\nSECTION\n2\nENTITIES\n0\nPOINT\n8\nL1\n10\n" + (x1 + x2) / 2 + "\n20\n" + (y1 + y2) / 2 + "\n30\n0\n"
					+ "0\nLINE\n8\nL1\n10\n" + x1 + "\n20\n" + y1 + "\n30\n0\n11\n" + x2 + "\n21\n" + y2 + "\n31\n0\n0\nENDSEC\n0\nEOF\n");
		}
	}

	/** The model's sphere is the design's (the markers at its corner), and the screen's camera frames it. */
	private void framed(double x, double y, double radius) {
		CBoundingSphere sphere = app().GetRootModelMain().GetBoundingSphere();
		assertArrayEquals(new double[]{x, y}, Arrays.copyOf(sphere.m_dpCenter, 2), 0.1);
		assertEquals(radius, sphere.m_fRadius, 0.1);
		float[] mid = seen(sphere.m_dpCenter);
		assertEquals(0, mid[0], 1e-3);
		assertEquals(0, mid[1], 1e-3);
		// The orthographic box: half height tan(fov/2) * distance, half width that times the aspect
		CCamera camera = renderer.m_pCameraMain;
		double[] pos = camera.GetCameraPos(), ref = camera.GetCameraRef();
		double dist = Math.sqrt(Math.pow(pos[0] - ref[0], 2) + Math.pow(pos[1] - ref[1], 2) + Math.pow(pos[2] - ref[2], 2));
		float hei = (float) (Math.tan(Math.toRadians(camera.m_fFieldOfView / 2)) * dist);
		float wid = hei * view.getWidth() / view.getHeight();
		assertArrayEquals(new float[]{-wid, wid, -hei, hei, (float) camera.m_fCutViewNear, (float) camera.m_fCutViewFar}, ortho, 1e-3f);
	}

	@Test
	public void opensADxfChosenInTheFileSelectionScreenAndShowsIt() throws Exception {
		// A site whose design lies away from the origin, loaded as the data selection screen loads it, then the screen opened
		MainTopActivity top = startTop();
		DataPathController paths = new DataPathController(top);
		paths.permit(top);
		paths.create_location_path("Site3D");
		String site = paths.getDir_prj_root().getPath() + "/Data/Site3D";
		line(new File(site + "/DesignData/site.dxf"), 1000, 500, 1040, 530);
		app().UpDateMainDataFile(top, site, "Site3D");
		openScreen(top);
		framed(1020, 515, 25);

		File dir = new File(Environment.getExternalStorageDirectory(), "dxf");
		assertTrue(dir.mkdir());
		File dxf = new File(dir, "design.dxf");
		line(dxf, 2000, -300, 2100, -300);

		// The menu's file-open item; the chooser starts at the storage root, its folder is opened, then the file picked
		shadowOf(screen).clickMenuItem(R.id.menuitem_file_open);
		FileSelectionActivity chooser = next(screen, FileSelectionActivity.class);
		ListView list = (ListView) chooser.findViewById(R.id.lv_file_selection);
		click(list, "dxf/");
		click(list, "design.dxf");
		assertTrue(chooser.isFinishing());
		shadowOf(screen).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		assertEquals(dxf.getPath(), app().GetLoadDesignFileFullPath());
		assertNotNull(app().GetRootModelMain().FindModelObject("DESIGN").FindModelObject("DESIGN_DXF"));
		// After zoom all the view frames the new design and shows its line
		shadowOf(screen).clickMenuItem(R.id.menuitem_drag_zoom_all);
		framed(2050, -300, 50);
		boolean drawn = false;
		for (float[] l : lines)
			drawn |= Arrays.equals(l, new float[]{2000, -300, 0, 2100, -300, 0});
		assertTrue(drawn);

		// The next file-open starts in the folder of the file just opened
		shadowOf(screen).clickMenuItem(R.id.menuitem_file_open);
		assertEquals(dir.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("INITIAL_DIR"));
	}

	@Test
	public void dragsMoveTheCameraAsTheMenuModeSays() {
		// No design loaded: the screen shows the app's empty model; a tap (a pick that finds nothing) hides the buttons
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.UpperLayout).getVisibility());
		CCamera camera = renderer.m_pCameraMain;
		double[] ref = camera.GetCameraRef().clone();
		float dist = -seen(ref)[2];

		// Pan: the picture follows the finger, at the same distance
		shadowOf(screen).clickMenuItem(R.id.menuitem_drag_pan);
		drag(30, 0);
		float[] e = seen(ref);
		assertTrue(e[0] > 0);
		assertEquals(0, e[1], 1e-4);
		assertEquals(-dist, e[2], 1e-4);
		ref = camera.GetCameraRef().clone();
		drag(0, -30);
		e = seen(ref);
		assertEquals(0, e[0], 1e-4);
		assertTrue(e[1] > 0);

		// Rotate: about the reference point, one degree for each move
		shadowOf(screen).clickMenuItem(R.id.menuitem_drag_rotate);
		ref = camera.GetCameraRef().clone();
		drag(30, 0);
		e = seen(ref);
		assertArrayEquals(new float[]{0, 0, -dist}, Arrays.copyOf(e, 3), 1e-4f);
		e = seen(new double[]{ref[0], ref[1] + 1, ref[2]});
		assertEquals(-Math.sin(Math.toRadians(3)), e[0], 1e-4);
		assertEquals(Math.cos(Math.toRadians(3)), e[1], 1e-4);

		// Zoom: up comes closer, down goes back
		shadowOf(screen).clickMenuItem(R.id.menuitem_drag_zoom);
		drag(0, -30);
		float closer = -seen(ref)[2];
		assertTrue(closer < dist);
		drag(0, 30);
		assertTrue(-seen(ref)[2] > closer);

		// Zoom all: the model's centre straight ahead again
		shadowOf(screen).clickMenuItem(R.id.menuitem_drag_zoom_all);
		CBoundingSphere sphere = app().GetRootModelMain().GetBoundingSphere();
		e = seen(sphere.m_dpCenter);
		assertEquals(0, e[0], 1e-4);
		assertEquals(0, e[1], 1e-4);
	}
}
