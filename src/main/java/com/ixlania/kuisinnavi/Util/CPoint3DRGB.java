/*
 * A mutable 3D point with float coordinates and an optional three-byte colour that setColor
 * allocates on first use; equality compares coordinates only.
 */
package com.ixlania.kuisinnavi.Util;

public class CPoint3DRGB {
    public float x, y, z;
    public float r, g, b;

    /**
     * Stays null until setColor is called; neither the copy constructor nor set copies it.
     */
    public byte[]  m_btColor = null;
    public CPoint3DRGB() {
        x=0.0f;
        y=0.0f;
        z=0.0f;
        m_btColor = null;
    }

    public CPoint3DRGB(float x, float y, float z) {
        set(x, y, z);
    }

    public CPoint3DRGB(CPoint3DRGB pt) {
        set(pt.x, pt.y, pt.z);
    }

    public final boolean equals(float x, float y, float z) {
        return (this.x == x && this.y == y && this.z == z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public void setColor(byte r, byte g, byte b){
        if(m_btColor == null){
            m_btColor = new byte[3];
        }
        m_btColor[0] = (r);
        m_btColor[1] = (g);
        m_btColor[2] = (b);
    }
    public void minmax(float minx, float miny, float minz,
                       float maxx, float maxy, float maxz) {
        // Clamps each axis into its min to max range; e.g. x=5 with minx=0 and maxx=3 becomes 3,
        // and x=-1 becomes 0.
        x = Math.min(Math.max(x, minx), maxx);
        y = Math.min(Math.max(y, miny), maxy);
        z = Math.min(Math.max(z, minz), maxz);
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CPoint3DRGB)) {
            return false;
        }
        CPoint3DRGB p3df = (CPoint3DRGB) obj;
        // Uses float ==, so -0.0f equals 0.0f and a NaN coordinate never matches; the colour is
        // ignored.
        return (this.x == p3df.x) && (this.y == p3df.y) && (this.z == p3df.z);
    }

    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }

    public int hashCode() {
        throw new UnsupportedOperationException();
    }
}
