/*
 * Checks how Axes chooses its tick grid from a value range (first tick, step, last tick and the
 * DecimalFormat used for labels), then the fixed-step mode without automatic grid, and the mapping
 * of values to pixel positions.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertEquals;

import java.text.DecimalFormat;

import org.junit.Test;

/**
 * Teilung der Achsen im 1-2-5-Raster, letzte Marke, Skalierung und Format der Beschriftung.
 */
public class AxesTest {

    /**
     * Compares ticks with a tolerance of 1e-9 because steps such as 0.1 and 0.02 are not exact in
     * binary; the format is compared through DecimalFormat equality, so pattern and symbols must
     * both match.
     */
    static void teilung(Axes a, double erste, double abstand, double letzte, String format) {
        assertEquals(erste, a.getFirstTick(), 1e-9);
        assertEquals(abstand, a.getDestTick(), 1e-9);
        assertEquals(letzte, a.getLastTick(), 1e-9);
        assertEquals(new DecimalFormat(format), a.frmt);
    }

    @Test(timeout = 20000)
    public void rasterFuerKleineGrosseUndNegativeBereiche() {
        teilung(new Axes(0, 7), 0, 1, 7, "0");
        teilung(new Axes(0, 0.35), 0, 0.1, 0.4, "0.0");
        teilung(new Axes(0, 0.07), 0, 0.02, 0.08, "0.00");
        teilung(new Axes(0, 350), 0, 50, 350, "0");
        teilung(new Axes(0, 35000), 0, 5000, 35000, "##0.##");
        teilung(new Axes(-10, 5), -10, 2, 6, "0");
        // Die erste Marke liegt nie über dem kleinsten Wert
        teilung(new Axes(-4.4, 2.3), -5, 1, 3, "0");
        // Example: for 5..20 the step is 2, so the first tick drops to 4, the multiple of the step
        // at or below 5.
        teilung(new Axes(5, 20), 4, 2, 20, "0");
        // Gleiche Werte: die Achse bekommt die Breite 1
        teilung(new Axes(3, 3), 3, 0.2, 4, "0.0");
    }

    @Test
    public void ohneAutomatikVonMinBisMaxInSchrittenVonEins() {
        Axes a = new Axes(0, 6, false);
        assertEquals(0, a.getFirstTick(), 0);
        assertEquals(6, a.getLastTick(), 0);
        assertEquals(1, a.getDestTick(), 0);
    }

    @Test
    public void skalierungMitVertauschtenPixelEnden() {
        Axes a = new Axes(0, 350);
        a.setRealPoints(300, 0);
        assertEquals(300, a.scale(0));
        assertEquals(0, a.scale(350));
        assertEquals(150, a.scale(175));
        // Values outside the range are not clamped: -8 lies below 0 and lands at 307, past the 300
        // end.
        assertEquals(307, a.scale(-8));
    }
}
