/*
 * Opens a page with a form and an applet whose DataReader is HTMLDataReader. The checks cover
 * series read from the options of one select, descriptions from another select, labels from a
 * hidden field, and the script that saveData and Document send back to the page. The printed eval
 * and showDocument lines, captured with Seite.ausgabe, are what the tests inspect.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * HTMLDataReader auf einem Formular der Seite, über LiveConnect.
 */
public class HTMLDataReaderTest {
    /**
     * Form, Feld, Description and LABELS name form f and its fields; Nord's empty second value
     * must read as 0.
     */
    static final String SEITE = "<form name=\"f\"><select name=\"Reihen\">"
            + "<option>Nord;00ff00;N1;1,5;;3</option><option>Süd;auto;S1;4;5;6</option><option>Ohne;ff0000;0;7;8;9</option>"
            + "</select><select name=\"Texte\"><option>Erster</option><option>Zweiter</option></select>"
            + "<input type=\"hidden\" name=\"Monate\" value=\"Jan;Feb;Mär\"></form>"
            + Seite.applet("DataReader", "HTMLDataReader", "Form", "f", "Feld", "Reihen", "Description", "Texte",
                    "LABELS", "Monate", "CHARTKIND", "20", "OpenDoc", "window.open('/db/[id]')");

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void liestDieOptionenDesFormulars() throws Exception {
        Chart chart = ((ChartApplet) Seite.oeffnen(SEITE).instance).chart;
        assertArrayEquals(new String[] {"Nord", "Süd", "Ohne"}, chart.getSeriesDescr());
        Color auto = Seite.autoFarbe(3, 1);
        assertArrayEquals(new Color[] {Color.green, auto, Color.red}, chart.getSeriesColor());
        assertArrayEquals(new double[][] {{1.5, 0, 3}, {4, 5, 6}, {7, 8, 9}}, chart.getData());
        // There are only two description options, so the third series gets an empty string.
        assertArrayEquals(new String[] {"Erster", "Zweiter", ""}, chart.db.getDescs());
        assertArrayEquals(new String[] {"Jan", "Feb", "Mär"}, chart.getLabels());
        assertArrayEquals(chart.getLabels(), chart.getFullLabels());

        // Ohne LABELS werden die Punkte nummeriert; einer kürzeren Option fehlen Werte am Ende
        chart = ((ChartApplet) Seite.oeffnen(SEITE.replace("<param name=\"LABELS\" value=\"Monate\">", "")
                .replace(";7;8;9<", ";7;8<")).instance).chart;
        assertArrayEquals(new String[] {"1", "2", "3"}, chart.getFullLabels());
        // Labels are numbered from 1, and the shorter series is padded with NaN.
        assertArrayEquals(new double[][] {{1.5, 0, 3}, {4, 5, 6}, {7, 8, Double.NaN}}, chart.getData());
    }

    @Test
    public void saveDataSchreibtInDieOptionen() throws Exception {
        ChartApplet applet = (ChartApplet) Seite.oeffnen(SEITE).instance;
        Chart chart = applet.chart;
        // Sets point 2 of series 1 to 60.
        Seite.aendern(chart, 1, 2, "60");
        String ausgabe = Seite.ausgabe(applet::saveData);
        String farbe = new AutoColor().init(3)[1];
        // Values are written with a decimal point and the auto colour as its hex string; options 0
        // and 1 are rewritten, while option 2, whose ID field is 0, is not.
        assertTrue(ausgabe, ausgabe.contains("eval: document.forms[f].Reihen.options[1].text=\"Süd;" + farbe + ";S1;4.0;5.0;60.0\""));
        assertTrue(ausgabe.contains("options[0].text=\"Nord;00ff00;N1;1.5;0.0;3.0\""));
        assertFalse(ausgabe.contains("options[2]"));

        // Reading again after setParameter gives 60, so the saved text has reached the page.
        EventQueue.invokeAndWait(() -> applet.setParameter("CHARTKIND", "20"));
        assertArrayEquals(new double[] {4, 5, 60}, chart.getData()[1], 0);
    }

    @Test
    public void openDokumentFuehrtDasSkriptAus() throws Exception {
        ChartApplet applet = (ChartApplet) Seite.oeffnen(SEITE).instance;
        // [id] in OpenDoc becomes S1 and ?OpenDocument is appended; the result is run as script,
        // not shown as a document.
        assertEquals("eval: window.open('/db/S1?OpenDocument')", Seite.ausgabe(() -> applet.Document(1, false)).trim());
    }
}
