package com.ixlania.kuisinnavi.InvObj3D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL用バッファ作成支援クラス
 */
public class BufferUtil {

    /**
     * A direct buffer in native order holding the values, positioned at 0.
     */
    public static FloatBuffer makeFloatBuffer(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values);
        fb.position(0);
        return fb;
    }
}
