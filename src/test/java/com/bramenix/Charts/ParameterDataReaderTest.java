/*
 * Checks how ParameterDataReader turns the Data parameters, Description, LABELS, LABELSFULL and
 * XVALUES into series, colours, labels and x values. The cases include empty fields, short series
 * and lists, and a page without any data.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.After;
import org.junit.Test;

/**
 * Die Regeln, nach denen ParameterDataReader die Parameter liest.
 */
public class ParameterDataReaderTest {

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void werteFarbenUndBeschreibungenJeDataParameter() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", "A;auto;1;;;6|B;auto;2;1,5;2;3", "Data1", "C;auto;3;4;5;6",
                "Description", "Erste|Zweite").chart;
        assertArrayEquals(new String[] {"A", "B", "C"}, chart.getSeriesDescr());
        // Empty value fields read as 0, and 1,5 reads as 1.5.
        assertArrayEquals(new double[][] {{0, 0, 6}, {1.5, 2, 3}, {4, 5, 6}}, chart.getData());
        // Farben und Beschreibungen beginnen in jedem Data-Parameter von vorn
        assertArrayEquals(new Color[] {Seite.autoFarbe(2, 0), Seite.autoFarbe(2, 1), Seite.autoFarbe(1, 0)}, chart.getSeriesColor());
        assertArrayEquals(new String[] {"Erste", "Zweite", "Erste"}, chart.db.getDescs());
        // IDs come from the third field.
        assertArrayEquals(new String[] {"1", "2", "3"}, chart.db.getIDs());
        // Ein leerer Eintrag bleibt der Reihe an seiner Stelle
        chart = Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;1;1|B;ff0000;2;2|C;ff0000;3;3", "Description", "Erste||Dritte").chart;
        assertArrayEquals(new String[] {"Erste", "", "Dritte"}, chart.db.getDescs());
    }

    @Test
    public void beschriftungenUndXWerte() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data", "A;ff0000;1;1;2;3", "LABELS", "x", "XVALUES", "1;2,5").chart;
        // One label for three points: the rest are filled with ?, and LABELS also serve as the
        // full labels.
        assertArrayEquals(new String[] {"x", "?", "?"}, chart.getLabels());
        assertArrayEquals(new String[] {"x", "?", "?"}, chart.getFullLabels());
        // XVALUES shorter than the data are padded with NaN.
        assertArrayEquals(new double[] {1, 2.5, Double.NaN}, chart.getXData(), 0);

        chart = Seite.starten("CHARTKIND", "20", "Data", "A;ff0000;1;1;2;3", "LABELSFULL", "Januar;Februar;März").chart;
        // With only LABELSFULL, the short labels are numbered from 1, and without XVALUES getXData
        // returns null.
        assertArrayEquals(new String[] {"1", "2", "3"}, chart.getLabels());
        assertArrayEquals(new String[] {"Januar", "Februar", "März"}, chart.getFullLabels());
        assertEquals(null, chart.getXData());
    }

    @Test
    public void kuerzereReiheHatFehlendeWerte() throws Exception {
        // Fehlende Werte am Ende sind NaN, auch nach einer Änderung im Dialog
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;1;1;2;3|B;00ff00;2;4;5").chart;
        assertArrayEquals(new double[] {4, 5, Double.NaN}, chart.getData()[1], 0);
        // Changing point 2 of A to 60 leaves the NaN in B.
        Seite.aendern(chart, 0, 2, "60");
        assertArrayEquals(new double[][] {{1, 2, 60}, {4, 5, Double.NaN}}, chart.getData());
    }

    @Test
    public void ohneDatenBleibtDasChartUngueltig() throws Exception {
        ChartApplet applet = Seite.starten("CHARTKIND", "20");
        // readData runs directly on a new Chart that is first marked valid, so the test can see
        // readData clear the flag.
        Chart chart = new Chart();
        chart.setValid(true);
        String ausgabe = Seite.ausgabe(() -> new ParameterDataReader().readData(applet, chart));
        // Without any Data parameter it prints Keine Daten, marks the chart invalid and adds no
        // series.
        assertTrue(ausgabe.contains("Keine Daten"));
        assertFalse(chart.isValid());
        assertEquals(0, chart.getSeriesNb());
    }
}
