/*
 * Builds a database folder in a temporary folder (a view file plus one properties file per
 * document) and points the notes.data system property at it. The tests then check how
 * NotesDataReader reads series, saves edited values and builds document addresses. The @Before
 * method writes the files again for every test.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NotesDataReader auf einer Datenbank des Notes-Stand-ins in einem temporären Ordner.
 */
public class NotesDataReaderTest {
    /**
     * Document IDs that the view lists and that name the document files.
     */
    static final String[] UNID = {"00000000000000000000000000000AAA", "00000000000000000000000000000BBB"};

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();
    File nsf;

    @Before
    public void datenbank() throws Exception {
        // The system property stays set for the whole JVM; each test overwrites it with its own
        // folder.
        System.setProperty("notes.data", ordner.getRoot().getPath());
        nsf = ordner.newFolder("test.nsf");
        // The first line names the columns, then each line holds one document ID.
        schreiben("Liste.view", "Typ;Name;Farbe;Wert1;Wert2;Summe;Text\n" + UNID[0] + "\n" + UNID[1] + "\n");
        schreiben(UNID[0] + ".txt", "Name=Nord\nFarbe=00ff00\nWert1=3,5\nWert2=4\nText=Erster\n");
        schreiben(UNID[1] + ".txt", "Name=S\\u00fcd\nFarbe=auto\nWert1=1\nWert2=\nText=Zweiter\n");
    }

    void schreiben(String datei, String inhalt) throws Exception {
        // Written as ISO-8859-1; the escape keeps the name in plain ASCII.
        Files.write(new File(nsf, datei).toPath(), inhalt.getBytes(StandardCharsets.ISO_8859_1));
    }

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    static ChartApplet starten(String view) throws Exception {
        // Data 2 with Feld Wert;1 reads Wert1 and Wert2, two values per series.
        return Seite.starten("DataReader", "NotesDataReader", "Database", "test.nsf", "View", view, "Data", "2",
                "Feld", "Wert;1", "LABELS", "Jan;Feb", "CHARTKIND", "20");
    }

    @Test
    public void liestDieDokumenteDerAnsicht() throws Exception {
        Chart chart = starten("Liste").chart;
        assertArrayEquals(new String[] {"Nord", "Süd"}, chart.getSeriesDescr());
        Color auto = Seite.autoFarbe(2, 1);
        assertArrayEquals(new Color[] {Color.green, auto}, chart.getSeriesColor());
        // The empty Wert2 of the second document reads as 0, and 3,5 with a comma reads as 3.5.
        assertArrayEquals(new double[][] {{3.5, 4}, {1, 0}}, chart.getData());
        assertArrayEquals(new String[] {"Erster", "Zweiter"}, chart.db.getDescs());
        // The ID becomes a document address built from the database, view 0, the document ID and
        // ?OpenDocument.
        assertEquals("http://localhost/test.nsf/0/" + UNID[1] + "?OpenDocument", chart.db.getIDs()[1]);
        assertArrayEquals(new String[] {"Jan", "Feb"}, chart.getLabels());
    }

    @Test
    public void saveDataSchreibtDieWerteInsDokument() throws Exception {
        ChartApplet applet = starten("Liste");
        Chart chart = applet.chart;
        Seite.aendern(chart, 1, 1, "9");
        applet.saveData();

        Properties p = new Properties();
        try (Reader r = new FileReader(new File(nsf, UNID[1] + ".txt"))) {
            p.load(r);
        }
        // saveData writes every value back with a decimal point, so the unchanged Wert1 becomes
        // 1.0.
        assertEquals("1.0", p.getProperty("Wert1"));
        assertEquals("9.0", p.getProperty("Wert2"));
        // A fresh start reads 9, so the change is stored in the file.
        assertEquals(9, starten("Liste").chart.getData()[1][1], 0);
    }

    @Test
    public void editDokumentZeigtDieURL() throws Exception {
        ChartApplet applet = starten("Liste");
        assertTrue(Seite.ausgabe(() -> applet.Document(0, true))
                .contains("showDocument: http://localhost/test.nsf/0/" + UNID[0] + "?EditDocument"));
    }

    @Test
    public void fehlendeAnsichtGibtDieTestdaten() throws Exception {
        // An unknown view yields test data with the four series 1 to 4.
        Chart chart = starten("Fehlt").chart;
        assertArrayEquals(new String[] {"1", "2", "3", "4"}, chart.getSeriesDescr());
    }
}
