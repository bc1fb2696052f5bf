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
import static org.junit.Assert.assertTrue;

/** LnControl against the instrument's stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LnControlTest {

    private LnInstrumentStandIn instrument;

    @Before
    public void setUp() throws Exception {
        instrument = new LnInstrumentStandIn();
        int port = instrument.start(0);
        System.setProperty("ln100.host", "127.0.0.1");
        System.setProperty("ln100.port", String.valueOf(port));
    }

    @After
    public void tearDown() {
        instrument.stop();
        System.clearProperty("ln100.port");
    }

    // As the screens do: start LnControl's thread, then wait until it has connected
    private LnControl connect() {
        LnControl ln = new LnControl(new Handler(Looper.getMainLooper()));
        new Thread(ln).start();
        for (int i = 0; i < 100 && ln.revHandler == null; i++) ln.wait(50);
        return ln;
    }

    @Test
    public void serialAndCloseLetTheNextConnectionIn() {
        LnControl ln = connect();
        assertEquals(LnInstrumentStandIn.SERIAL, ln.GetLnSerial());
        ln.Close();
        // The instrument serves one connection at a time: the next gets no answer unless Close ended the first
        assertEquals(LnInstrumentStandIn.SERIAL, connect().GetLnSerial());
    }

    @Test
    public void moveHvTurnsAndMoveHaWaitsForReady() {
        LnControl ln = connect();
        ln.StreamHvd(true);
        // Each turn starts from a jog, so the readings say Moving until the turn has ended
        jog(ln);
        assertTrue(ln.MoveHV(120, 80, true));
        assertEquals(120, ln.SurveyData_2.Hvd.HA, 1e-5);
        assertEquals(80, ln.SurveyData_2.Hvd.VA, 1e-5);
        jog(ln);
        assertTrue(ln.MoveHA(200, true));
        assertEquals(200, ln.SurveyData_2.Hvd.HA, 1e-5);
        assertEquals(80, ln.SurveyData_2.Hvd.VA, 1e-5);
    }

    private static void jog(LnControl ln) {
        ln.MoveJogH(5);
        for (int i = 0; i < 100 && ln.SurveyData_2.MoveState != SurveyData.MoveStateEnum.Moving; i++) ln.wait(20);
        assertEquals(SurveyData.MoveStateEnum.Moving, ln.SurveyData_2.MoveState);
    }

    @Test
    public void trackingLocksOnThePrismAndStreamsItsAnglesAndDistance() {
        // Instrument at the origin, HA 0 to the north (x): the prism 10 m east and 10 m up
        instrument.setPrism(0, 10, 10);
        LnControl ln = connect();
        assertTrue(ln.Tracking(LnControl.SearchKind.Global));
        assertEquals(SurveyData.JidoTsuibiStateEnum.PrizmLock, ln.SurveyData_2.JidoTsuibiState);
        assertEquals(90, ln.SurveyData_2.Hvd.HA, 1e-5);
        assertEquals(45, ln.SurveyData_2.Hvd.VA, 1e-5);
        // The prism constant (-0.007) is added to the measured distance
        assertEquals(Math.sqrt(200) - 0.007, ln.SurveyData_2.Hvd.SD, 1e-4);
    }

    @Test
    public void commandWithNoInstrumentListeningFails() {
        instrument.stop();
        LnControl ln = new LnControl(new Handler(Looper.getMainLooper()));
        assertFalse(ln.SendCommand(LnControl.LnCmd.ONUMB, null));
        assertEquals("", ln.GetLnSerial());
    }
}
