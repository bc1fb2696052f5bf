package com.ixlania.kuisinnavi.InvGL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
public class ModelViewerRendererTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final int W = 800, H = 600;
	private CModel root;
	private ModelViewerRenderer renderer;

	// GL stand-in: records the frustum, the camera matrix and each drawn line strip.
	private float[] ortho;
	private float[] lookAt;
	private final List<float[]> lines = new ArrayList<float[]>();

	private GL10 gl() {
		final int[] mode = {GL10.GL_MODELVIEW};
		final boolean[] identity = {false};
		final FloatBuffer[] vertices = new FloatBuffer[1];
		return (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL10.class, GL11.class},
				(proxy, m, a) -> {
					switch (m.getName()) {
					case "glMatrixMode": mode[0] = (Integer) a[0]; break;
					case "glLoadIdentity": identity[0] = true; break;
					case "glOrthof": ortho = new float[]{(Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3], (Float) a[4], (Float) a[5]}; break;
					case "glMultMatrixf":
						if (mode[0] == GL10.GL_MODELVIEW && identity[0])
							lookAt = Arrays.copyOf((float[]) a[0], 16);
						identity[0] = false;
						break;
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
	}

	@Before
	public void loadModel() throws Exception {
		// Two lines of one layer, loaded as the app loads a design file
		File dxf = tmp.newFile("design.dxf");
		try (FileWriter w = new FileWriter(dxf)) {
			w.write("0\nSECTION\n2\nENTITIES\n"
					+ "0\nLINE\n8\nL1\n10\n0\n20\n0\n30\n0\n11\n10\n21\n0\n31\n0\n"
					+ "0\nLINE\n8\nL1\n10\n0\n20\n0\n30\n0\n11\n0\n21\n20\n31\n0\n"
					+ "0\nENDSEC\n0\nEOF\n");
		}
		GlobalsMainData gMainData = (GlobalsMainData) RuntimeEnvironment.getApplication();
		assertTrue(gMainData.LoadModelDesignFile(dxf.getPath(), false));
		root = gMainData.GetRootModelMain();

		// The screen's set-up, as MyModelViewerView.SetRenderModel and ViewSetCamera do it
		renderer = new ModelViewerRenderer();
		renderer.setCModel(root);
		CBoundingSphere sphere = root.GetBoundingSphere();
		renderer.m_pCamera.SetModelSphRad(sphere.m_fRadius);
		renderer.m_pCamera.SetCalcClipFarNear(sphere.m_fRadius);
		renderer.m_pCamera.ViewSetCamera(CCamera.VIEW_PLANE, sphere, 3.5f);
	}

	@Test
	public void drawsTheModelThroughTheCamera() {
		GL10 gl = gl();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, W, H);
		renderer.onDrawFrame(gl);

		CCamera camera = renderer.m_pCamera;
		double[] pos = camera.GetCameraPos(), ref = camera.GetCameraRef();
		double dist = Math.sqrt(Math.pow(pos[0] - ref[0], 2) + Math.pow(pos[1] - ref[1], 2) + Math.pow(pos[2] - ref[2], 2));
		// Orthographic box: half height tan(fov/2) * distance, half width that times the aspect
		float hei = (float) (Math.tan(Math.toRadians(camera.m_fFieldOfView / 2)) * dist);
		float wid = hei * W / H;
		assertNotNull(ortho);
		assertArrayEquals(new float[]{-wid, wid, -hei, hei, (float) camera.m_fCutViewNear, (float) camera.m_fCutViewFar}, ortho, 1e-3f);

		// The camera matrix takes the camera to the origin and the reference point straight ahead
		assertNotNull(lookAt);
		float[] eye = new float[4], centre = new float[4];
		Matrix.multiplyMV(eye, 0, lookAt, 0, new float[]{(float) pos[0], (float) pos[1], (float) pos[2], 1}, 0);
		Matrix.multiplyMV(centre, 0, lookAt, 0, new float[]{(float) ref[0], (float) ref[1], (float) ref[2], 1}, 0);
		assertArrayEquals(new float[]{0, 0, 0, 1}, eye, 1e-3f);
		assertArrayEquals(new float[]{0, 0, (float) -dist, 1}, centre, 1e-3f);

		// Both lines of the design file are drawn
		assertTrue(containsLine(new float[]{0, 0, 0, 10, 0, 0}));
		assertTrue(containsLine(new float[]{0, 0, 0, 0, 20, 0}));
	}

	private boolean containsLine(float[] v) {
		for (float[] l : lines)
			if (Arrays.equals(l, v))
				return true;
		return false;
	}
}
