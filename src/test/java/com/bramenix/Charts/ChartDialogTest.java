/*
 * Builds a ChartDialog for one data point without showing it, then checks how setTextDesc fills a
 * description template and how ChartDatabase.recalcData copies the dialog's choice lists back into
 * the chart. Both tests rely on dialog() running first, since it sets the chart and cd fields.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

/**
 * Der Beschreibungstext des Dialogs und ChartDatabase.recalcData, das seine Werte übernimmt.
 */
public class ChartDialogTest {
    Chart chart;
    ChartDialog cd;

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    /** Dialog zum dritten Punkt der ersten Reihe, ohne ihn zu zeigen. */
    void dialog() throws Exception {
        // IDs a1 and b1 are the third field of each series; Description gives one text per series,
        // split at the pipe.
        chart = Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;a1;1;2;3|B;00ff00;b1;4;5;6",
                "Description", "Erste|Zweite").chart;
        DataComponent dc = chart.db.getDataSet(0).getComponent(2);
        // The dialog is created on the event thread; cd is a field so the lambda can assign it.
        EventQueue.invokeAndWait(() -> cd = new ChartDialog(new Frame(), "", "", chart.db, dc, chart));
    }

    @Test
    public void beschreibungWaehltDenParameterDesPunktes() throws Exception {
        dialog();
        // Parameter[x;y;z] picks the entry at the point's index, 2 for the third point, so z
        // replaces the whole bracket.
        assertEquals("Wert z Ende", cd.setTextDesc("Wert Parameter[x;y;z] Ende"));
        // Zu wenige Werte: die ganze Liste bleibt
        assertEquals("x;y Ende", cd.setTextDesc("Parameter[x;y] Ende"));
        // A tilde turns into a line break.
        assertEquals("Zeile 1\nZeile 2", cd.setTextDesc("Zeile 1~Zeile 2"));
        assertEquals("", cd.setTextDesc(""));
    }

    @Test
    public void recalcDataUebernimmtWerteUndNamen() throws Exception {
        dialog();
        EventQueue.invokeAndWait(() -> {
            // The lists are filled by hand: choiceCzahl holds one value text per series and
            // choiceCfield one name per series, which recalcData then reads.
            cd.choiceCzahl.removeAll();
            cd.choiceCzahl.add("7");
            cd.choiceCzahl.add("keine Zahl");
            cd.choiceCfield.removeAll();
            cd.choiceCfield.add("A2");
            cd.choiceCfield.add("B2");
            chart.db.recalcData(cd);
        });
        // Only the third point changes: 7 replaces 3 in series A, while the non-numeric entry
        // leaves 6 in series B.
        assertArrayEquals(new double[][] {{1, 2, 7}, {4, 5, 6}}, chart.getData());
        assertArrayEquals(new String[] {"A2", "B2"}, chart.getSeriesDescr());
        assertArrayEquals(new Color[] {Color.red, Color.green}, chart.getSeriesColor());
        assertArrayEquals(new String[] {"a1", "b1"}, chart.db.getIDs());
        assertArrayEquals(new String[] {"Erste", "Zweite"}, chart.db.getDescs());
        // After recalcData the chart has no child components.
        assertEquals(0, chart.getComponentCount());
    }
}
