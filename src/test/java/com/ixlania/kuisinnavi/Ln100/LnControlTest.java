/*
 * Starts a local listener on a free port and points LnControl at it through the ln100.host and
 * ln100.port system properties. Before the command is sent, the listener is stopped, so nothing
 * answers at that address. The test then expects SendCommand to return false and the serial to
 * stay empty.
 */
package com.ixlania.kuisinnavi.Ln100;

import android.os.Handler;
import android.os.Looper;

import com.ixlania.kuisinnavi.stubs.LnInstrumentStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** LnControl with nothing listening where the instrument should be. */
@RunWith(RobolectricTestRunner.class)
public class LnControlTest {

    private LnInstrumentStandIn instrument;

    @Before
    public void setUp() throws Exception {
        instrument = new LnInstrumentStandIn();
        // Port 0 asks for any free port, and start returns the port that was bound.
        int port = instrument.start(0);
        System.setProperty("ln100.host", "127.0.0.1");
        System.setProperty("ln100.port", String.valueOf(port));
    }

    @After
    public void tearDown() {
        instrument.stop();
        System.clearProperty("ln100.port");
    }

    @Test
    public void commandWithNoInstrumentListeningFails() {
        instrument.stop();
        // The Handler on the main looper is passed to LnControl at construction.
        LnControl ln = new LnControl(new Handler(Looper.getMainLooper()));
        assertFalse(ln.SendCommand(LnControl.LnCmd.ONUMB, null));
        assertEquals("", ln.GetLnSerial());
    }
}
