/*
 * Checks the built-in test data in two ways: through a page applet started with only CHARTKIND 20,
 * whose chart then shows four series over five years, and by filling a bare Chart directly with
 * TestDataReader, which yields six series. The first test also passes a Data0 whose second series
 * breaks off at a value of x, and still expects the four built-in series.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;

import org.junit.After;
import org.junit.Test;

/**
 * Die eingebauten Testdaten: PosTestDataReader als Ersatz, wenn der Reader nichts liefert, und
 * TestDataReader.
 */
public class TestDataReaderTest {

    /**
     * Disposes every Frame that a test opened, so that windows from one test do not carry over
     * into the next.
     */
    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void ohneDatenZeichnetDasChartDieTestdaten() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20").chart;
        assertArrayEquals(new String[] {"1", "2", "3", "4"}, chart.getSeriesDescr());
        assertArrayEquals(new String[] {"1997", "1998", "1999", "2000", "2001"}, chart.getLabels());
        assertArrayEquals(chart.getLabels(), chart.getFullLabels());
        assertArrayEquals(new Color[] {Color.blue, Color.red, Color.green, Color.yellow}, chart.getSeriesColor());
        assertArrayEquals(new double[] {-3, -2, -10, -4.4, 2.3}, chart.getData()[0], 0);
        assertArrayEquals(new double[] {1, -2, -3, 4, 5}, chart.getData()[3], 0);
        // Four series times five points gives 20, and the chart holds two components beyond those.
        assertEquals(4 * 5, chart.getComponentCount() - 2);
        assertEquals("0", chart.db.getDataSet(2).getID());

        // Auch wenn das Lesen nach der ersten Reihe abbricht
        chart = Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;1;1;2;3|B;ff0000;2;x").chart;
        assertArrayEquals(new String[] {"1", "2", "3", "4"}, chart.getSeriesDescr());
    }

    @Test
    public void testDataReaderFuelltSechsReihen() {
        // No browser is used here: a bare Applet with a font set on it is all that readData gets.
        Applet applet = new Applet();
        applet.setFont(new Font("Dialog", Font.PLAIN, 12));
        Chart chart = new Chart();
        new TestDataReader().readData(applet, chart);
        assertEquals(6, chart.getSeriesNb());
        assertEquals(5, chart.getDataNb());
        assertArrayEquals(new double[] {3.2, 1.4, 2.3, 2.2, 8.1}, chart.getData()[5], 0);
        assertArrayEquals(new double[] {1, 2, 3, 4, 5}, chart.getXData(), 0);
        assertEquals(Color.lightGray, chart.getSeriesColor()[5]);
        assertEquals("6", chart.getSeriesDescr()[5]);
    }
}
