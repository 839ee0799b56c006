/*
 * Checks that Chart fills series colours by cycling a fixed list of nine, and that setLegende
 * accepts a pixel count, a percentage of the applet width, or false.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * Standardfarben der Reihen und Breite der Legende.
 */
public class ChartTest {

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void reihenfarbenWiederholenDieNeunStandardfarben() {
        Chart chart = new Chart();
        // With 11 series, index 8 is pink, the last of the nine, and then the list starts over: 9
        // is blue and 10 is red.
        chart.setSeriesColor(11);
        assertEquals(11, chart.seriesColor.length);
        assertEquals(Color.pink, chart.seriesColor[8]);
        assertEquals(Color.blue, chart.seriesColor[9]);
        assertEquals(Color.red, chart.seriesColor[10]);
    }

    @Test
    public void legendeInPixelnOderProzentDesApplets() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;0;1", "Legende", "25%").chart;
        // 25% of the 400-pixel applet width is 100.
        assertEquals(400 / 4, chart.legendeWidth);
        // Im Event-Thread, wie paint, das withLegende neu setzt
        EventQueue.invokeAndWait(() -> chart.setLegende("80"));
        assertEquals(80, chart.legendeWidth);
        boolean[] mitLegende = new boolean[1];
        EventQueue.invokeAndWait(() -> {
            chart.setLegende("false");
            mitLegende[0] = chart.withLegende;
        });
        // false turns the legend off and sets its width to 0.
        assertEquals(0, chart.legendeWidth);
        assertFalse(mitLegende[0]);
    }
}
