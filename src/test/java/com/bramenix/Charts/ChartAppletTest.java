package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * Die Regeln, nach denen ChartApplet seine Parameter liest, und setParameter.
 */
public class ChartAppletTest {
    static final String DATEN = "A;ff0000;1;4;1|B;00ff00;2;2;3";

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void setParameterBautDasChartNeuAuf() throws Exception {
        ChartApplet applet = Seite.starten("CHARTKIND", "20", "Data0", DATEN);
        EventQueue.invokeAndWait(() -> applet.setParameter("CHARTKIND", "PIE"));
        Chart chart = applet.chart;
        assertTrue(chart.drawInterface instanceof PieDraw);
        assertEquals(2, chart.getSeriesNb());
        // 2 Reihen x 2 Punkte, Legende und Scrollbar
        assertEquals(2 * 2 + 2, chart.getComponentCount());

        EventQueue.invokeAndWait(() -> applet.setParameter("Data0", "X;ff0000;1;5;6;7"));
        assertArrayEquals(new String[] {"X"}, chart.getSeriesDescr());
        assertEquals(3, chart.getDataNb());
        assertTrue(chart.drawInterface instanceof PieDraw);
    }
}
