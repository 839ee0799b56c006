/*
 * Drives a started chart with synthetic mouse events aimed at the centre of a DataComponent and
 * checks what follows: the tooltip text, when the legend scroller appears, the edit dialog opened
 * by a double click, and the popup actions for documents and links. Painting goes through
 * Seite.zeichnen, whose returned strings the tests search, and actions that print are captured
 * with Seite.ausgabe.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Tooltip, Legende, Bearbeiten-Dialog und Popup, mit Mausereignissen auf dem Chart.
 */
public class ChartInteractionTest {
    /**
     * Values use a decimal comma, so 15,5 reads as 15.5; the IDs 4711 and 4712 are what the popup
     * test expects in its document addresses.
     */
    static final String DATEN = "A;ff0000;4711;15,5;2|B;00ff00;4712;6;3";

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    /**
     * Aims at the centre of the component's bounds; the popup-trigger flag is true exactly when
     * the button-3 mask is passed, so only a right click counts as a popup request.
     */
    static MouseEvent maus(Chart chart, int id, int modifiers, int klicks, DataComponent dc) {
        Rectangle r = dc.getBounds();
        return new MouseEvent(chart, id, System.currentTimeMillis(), modifiers, r.x + r.width / 2, r.y + r.height / 2,
                klicks, modifiers == InputEvent.BUTTON3_MASK);
    }

    @Test
    public void tooltipMitNameGerundetemWertUndBeschreibung() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", DATEN, "Description", "Erste|Zweite",
                "Tooltip", "NAME: VALUE~DESC").chart;
        DataComponent a0 = chart.db.getDataSet(0).getComponent(0);
        // The event is dispatched straight to the chart, so no real pointer is needed.
        EventQueue.invokeAndWait(() -> chart.dispatchEvent(maus(chart, MouseEvent.MOUSE_MOVED, 0, 0, a0)));
        List<String> texte = Seite.zeichnen(chart);
        // VALUE is rounded, so 15.5 appears as 16; the tilde in the template splits the text so
        // the description is drawn as a separate string.
        assertTrue(texte.toString(), texte.contains("A: 16"));
        assertTrue(texte.contains("Erste"));
    }

    @Test
    public void legendeRolltNurWennDieReihenNichtPassen() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", DATEN).chart;
        List<String> texte = Seite.zeichnen(chart);
        assertTrue(texte.contains("A") && texte.contains("B"));
        // Two series fit into the normal height, so the scroller stays hidden.
        assertFalse(chart.scroller.isVisible());
        // Wird das Applet zu niedrig, erscheint sie
        Chart niedrig = chart;
        // At a height of 20 pixels the two legend rows no longer fit; the next paint shows the
        // scroller.
        EventQueue.invokeAndWait(() -> niedrig.getParent().setSize(400, 20));
        Seite.zeichnen(chart);
        assertTrue(chart.scroller.isVisible());

        // Forty one-point series are more than the legend can hold at the normal size.
        StringBuilder viele = new StringBuilder("R0;ff0000;0;1");
        for (int i = 1; i < 40; i++)
            viele.append("|R" + i + ";ff0000;0;1");
        chart = Seite.starten("CHARTKIND", "20", "Data0", viele.toString()).chart;
        Seite.zeichnen(chart);
        assertTrue(chart.scroller.isVisible());
        // The scroller sits 15 pixels in from the right edge of the 400-pixel width.
        assertEquals(400 - 15, chart.scroller.getBounds().x);
    }

    /** Doppelklick auf dc; gibt den Dialog zurück, sobald er sich zeigt. */
    static ChartDialog doppelklick(Chart chart, DataComponent dc) throws Exception {
        // The click is posted rather than dispatched and waited for, so this thread stays free to
        // look for the window; the loop then checks up to 100 times at 50 ms intervals, about five
        // seconds in all.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(maus(chart, MouseEvent.MOUSE_CLICKED, 0, 2, dc));
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof ChartDialog && w.isShowing())
                    return (ChartDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("kein Dialog");
    }

    @Test
    public void dialogAendertWertPrueftZahlUndSetztZurueck() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", DATEN).chart;
        DataComponent b0 = chart.db.getDataSet(1).getComponent(0);
        ChartDialog d = doppelklick(chart, b0);
        // On the first point of series B the dialog preselects B and shows its 6 formatted as a
        // double.
        assertEquals("B", d.choiceCfield.getSelectedItem());
        assertEquals("6.0", d.textMonth.getText());

        EventQueue.invokeAndWait(() -> {
            d.textMonth.setText("99");
            // The reset button brings back the stored value and discards the typed 99.
            d.buttonZS.dispatchEvent(new ActionEvent(d.buttonZS, ActionEvent.ACTION_PERFORMED, "zurücksetzen"));
        });
        assertEquals("6.0", d.textMonth.getText());

        EventQueue.invokeAndWait(() -> {
            d.textMonth.setText("sieben");
            d.buttonOK_actionPerformed(null);
        });
        // A non-numeric value only sets the message; the dialog stays open and nothing is stored.
        assertEquals("Wert muss nummerisch sein!", d.labelMessage.getText());
        assertTrue(d.isShowing());

        EventQueue.invokeAndWait(() -> {
            d.textMonth.setText("7");
            d.buttonOK_actionPerformed(null);
        });
        assertFalse(d.isShowing());
        // OK stores 7 in the first point of series B and closes the dialog; series A keeps 15.5.
        assertEquals(7, chart.getData()[1][0], 0);
        assertEquals(15.5, chart.getData()[0][0], 0);

        // Abbrechen und Escape schließen, ohne zu ändern
        ChartDialog d2 = doppelklick(chart, b0);
        EventQueue.invokeAndWait(() -> d2.buttonCancel_actionPerformed(null));
        assertFalse(d2.isShowing());
        ChartDialog d3 = doppelklick(chart, b0);
        // Escape arrives as a KEY_PRESSED on the OK button, passed straight to the key handler.
        EventQueue.invokeAndWait(() -> d3.button_keyPressed(new KeyEvent(d3.buttonOK, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertFalse(d3.isShowing());
        assertEquals(7, chart.getData()[1][0], 0);
        // Nach Escape öffnet ein Doppelklick den Dialog wieder
        ChartDialog d4 = doppelklick(chart, b0);
        // Closes the last dialog so no window outlives the test.
        EventQueue.invokeAndWait(() -> d4.buttonCancel_actionPerformed(null));
    }

    @Test
    public void popupOeffnetDokumentUndLink() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", DATEN, "OpenDoc", "http://localhost/db/[id]?Open",
                "EditDoc", "http://localhost/db/[id]?Edit", "OpenLink", "http://localhost/index.html").chart;
        DataComponent b0 = chart.db.getDataSet(1).getComponent(0);
        // A right click with a click count of 1 on the first point of series B; afterwards
        // chart.ph.index is 1, the index of that series.
        EventQueue.invokeAndWait(() -> chart.dispatchEvent(maus(chart, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON3_MASK, 1, b0)));
        assertEquals(1, chart.ph.index);
        // Each menu command is triggered by its action command; the [id] in the template becomes
        // B's ID 4712.
        assertTrue(Seite.ausgabe(() -> chart.ph.actionPerformed(new ActionEvent(chart, 0, "Open Dokument")))
                .contains("showDocument: http://localhost/db/4712?Open"));
        assertTrue(Seite.ausgabe(() -> chart.ph.actionPerformed(new ActionEvent(chart, 0, "Edit Dokument")))
                .contains("showDocument: http://localhost/db/4712?Edit"));
        assertTrue(Seite.ausgabe(() -> chart.ph.actionPerformed(new ActionEvent(chart, 0, "Open Link")))
                .contains("showDocument: http://localhost/index.html"));
    }
}
