/*
 * Starts a ChartApplet with name/value parameter pairs and checks how it reads them: CHARTKIND as
 * a number or a name, ShowGrid limits against separate maxY and minY parameters, and colours with
 * or without 0x. setParameter runs on the AWT event thread through invokeAndWait, so each
 * assertion sees the chart only after the call has finished.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * Die Regeln, nach denen ChartApplet seine Parameter liest, und setParameter.
 */
public class ChartAppletTest {
    /**
     * Two series A and B with two values each; fields are separated by semicolons and series by a
     * pipe, the second field is a hex colour and the third the ID.
     */
    static final String DATEN = "A;ff0000;1;4;1|B;00ff00;2;2;3";

    /**
     * Runs after every test, failed ones included, so each test starts without the page of the
     * previous one.
     */
    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void setParameterBautDasChartNeuAuf() throws Exception {
        ChartApplet applet = Seite.starten("CHARTKIND", "20", "Data0", DATEN);
        EventQueue.invokeAndWait(() -> applet.setParameter("CHARTKIND", "PIE"));
        // The reference is taken once and the checks after the second setParameter read through
        // it, so they pass only if the applet refills this same Chart.
        Chart chart = applet.chart;
        assertTrue(chart.drawInterface instanceof PieDraw);
        assertEquals(2, chart.getSeriesNb());
        // 2 Reihen x 2 Punkte, Legende und Scrollbar
        assertEquals(2 * 2 + 2, chart.getComponentCount());

        EventQueue.invokeAndWait(() -> applet.setParameter("Data0", "X;ff0000;1;5;6;7"));
        assertArrayEquals(new String[] {"X"}, chart.getSeriesDescr());
        // Series X has ID 1 and values 5, 6 and 7, giving three data points; the kind stays PIE
        // because only Data0 changed.
        assertEquals(3, chart.getDataNb());
        assertTrue(chart.drawInterface instanceof PieDraw);
    }

    @Test
    public void chartkindAlsZahlOderNameSonstPunkteUndLinien() throws Exception {
        ChartApplet applet = Seite.starten("Data0", DATEN);
        assertEquals(ChartApplet.PLOT_SYMBOLS_LINES, applet.chartKind);
        // Each value is paired with the expected kind at the same index: numbers and names in any
        // letter case are accepted, 0 gives ERROR, and the unknown 99 falls back to
        // PLOT_SYMBOLS_LINES, the default without CHARTKIND.
        String[] werte = {"10", "plot_lines", "20", "Sumbar_Normal", "31", "40", "0", "99"};
        int[] arten = {ChartApplet.PLOT_SYMBOLS, ChartApplet.PLOT_LINES, ChartApplet.BAR, ChartApplet.SUMBAR_NORMAL,
                ChartApplet.SUMBAR_PERCENT, ChartApplet.PIE, ChartApplet.ERROR, ChartApplet.PLOT_SYMBOLS_LINES};
        for (int i = 0; i < werte.length; i++) {
            String wert = werte[i];
            // wert is a fresh local in every pass so the lambda can capture it.
            EventQueue.invokeAndWait(() -> applet.setParameter("CHARTKIND", wert));
            assertEquals(wert, arten[i], applet.chartKind);
        }
    }

    @Test
    public void showGridGrenzenUndDieEinzelnenParameterDarueber() throws Exception {
        Axes y = ((BarDraw) Seite.starten("CHARTKIND", "20", "Data0", DATEN,
                "ShowGrid", "true;maxY=100;minY=-20;stepY=10").chart.drawInterface).yAxes;
        assertEquals(100, y.maxValue, 0);
        assertEquals(-20, y.minValue, 0);
        // Separate maxY and minY parameters win over the limits inside ShowGrid: 50 and -5 instead
        // of 100 and -20.
        y = ((BarDraw) Seite.starten("CHARTKIND", "20", "Data0", DATEN,
                "ShowGrid", "maxY=100;minY=-20", "maxY", "50", "minY", "-5").chart.drawInterface).yAxes;
        assertEquals(50, y.maxValue, 0);
        assertEquals(-5, y.minValue, 0);
    }

    @Test
    public void farbparameterMitUndOhne0x() throws Exception {
        ChartApplet applet = Seite.starten("Data0", DATEN, "F1", "0xFF8000", "F2", "00ff00", "F3", "gruen");
        assertEquals(new Color(255, 128, 0), applet.getParameterColor("F1", Color.black));
        assertEquals(Color.green, applet.getParameterColor("F2", Color.black));
        // A value that is not hex yields the given default, just as a missing parameter does.
        assertEquals(Color.black, applet.getParameterColor("F3", Color.black));
        assertEquals(Color.white, applet.getParameterColor("F4", Color.white));
    }
}
