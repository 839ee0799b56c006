/*
 * Starts the applet with each CHARTKIND and checks which drawer init chooses and the bounds it
 * gives the data components. Plot components get their bounds while painting, which is why the
 * plot test paints before it reads them.
 */
package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;

import org.junit.After;
import org.junit.Test;

/**
 * Jede Diagrammart, wie init sie aus den Parametern der Seite aufbaut.
 */
public class ChartKindTest {

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    /**
     * Bounds of point punkt in series serie, both zero-based.
     */
    static Rectangle balken(Chart chart, int serie, int punkt) {
        return chart.db.getDataSet(serie).getComponent(punkt).getBounds();
    }

    @Test
    public void punkteMitNamenFarbenUndBeschriftungen() throws Exception {
        // 10 means symbols only; auto asks for a generated colour, here the second of two.
        ChartApplet applet = Seite.starten("CHARTKIND", "10", "Data0", "A;ff0000;1;1;2;3|B;auto;2;3;2;1", "LABELS", "x;y;z");
        Chart chart = applet.chart;
        PlotDraw plot = (PlotDraw) chart.drawInterface;
        assertEquals(PlotDraw.PLOT_WITH_SYMBOLS, plot.style);
        assertArrayEquals(new String[] {"A", "B"}, chart.getSeriesDescr());
        Color auto = Seite.autoFarbe(2, 1);
        assertArrayEquals(new Color[] {Color.red, auto}, chart.getSeriesColor());
        assertArrayEquals(new String[] {"x", "y", "z"}, chart.getLabels());
        assertArrayEquals(new double[] {3, 2, 1}, chart.getData()[1], 0);

        // Die unsichtbaren Punkte entstehen beim Zeichnen, 6 x 6 um den Punkt
        Seite.zeichnen(chart);
        // Without XVALUES the second point sits at x 2, and its y value is 2; subtracting 3
        // centres the 6 by 6 box on the point.
        assertEquals(new Rectangle(plot.xAxes.scale(2) - 3, plot.yAxes.scale(2) - 3, 6, 6), balken(chart, 0, 1));
        // Larger values lie higher on screen: y 3 gives a smaller pixel y than 1.
        assertTrue(balken(chart, 0, 2).y < balken(chart, 0, 0).y);
    }

    @Test
    public void balkenNebeneinanderAbDerNulllinie() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "BAR", "Data0", "A;ff0000;1;4;-2|B;00ff00;2;6;2").chart;
        assertTrue(chart.drawInterface instanceof BarDraw);
        Rectangle a0 = balken(chart, 0, 0), b0 = balken(chart, 1, 0), a1 = balken(chart, 0, 1);
        // The bottom of A's positive bar marks the zero line.
        int null0 = a0.y + a0.height;
        assertEquals(null0, b0.y + b0.height);
        // The negative value -2 hangs down from the zero line, so the top of that bar is the zero
        // line.
        assertEquals(null0, a1.y);
        // The bars of one point stand side by side, B directly to the right of A.
        assertEquals(a0.x + a0.width, b0.x);
        // Heights follow the values 4 and 6, with 6 pixels of slack for rounding.
        assertEquals(6 * a0.height, 4 * b0.height, 6);
        assertEquals(2 * a1.height, a0.height, 2);
    }

    @Test
    public void gestapelteBalkenAufeinander() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "30", "Data0", "A;ff0000;1;4;1|B;00ff00;2;2;3").chart;
        Rectangle a0 = balken(chart, 0, 0), b0 = balken(chart, 1, 0);
        assertEquals(SumBarDraw.SUMBARDRAW_NORMAL, ((SumBarDraw) chart.drawInterface).style);
        assertEquals(a0.x, b0.x);
        // B is stacked on A, so A's top equals B's bottom, and 4 against 2 makes A twice as high
        // as B.
        assertEquals(a0.y, b0.y + b0.height);
        assertEquals(2 * b0.height, a0.height, 2);
    }

    @Test
    public void prozentBalkenBisZumRand() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "SUMBAR_PERCENT", "Data0", "A;ff0000;1;1;2|B;00ff00;2;3;2").chart;
        SumBarDraw draw = (SumBarDraw) chart.drawInterface;
        assertEquals(SumBarDraw.SUMBARDRAW_PERCENT, draw.style);
        // Percent mode fixes the top of the axis at 100.
        assertEquals(100, draw.maxY, 0);
        Rectangle a0 = balken(chart, 0, 0), b0 = balken(chart, 1, 0), a1 = balken(chart, 0, 1), b1 = balken(chart, 1, 1);
        // At point 0, 1 and 3 make 25% and 75%, so B is three times as high as A; at point 1, 2
        // and 2 give equal halves.
        assertEquals(3 * a0.height, b0.height, 3);
        assertEquals(a1.height, b1.height, 2);
        // Every column reaches 100%, so the bottoms of A line up and the tops of B coincide.
        assertEquals(a0.y + a0.height, a1.y + a1.height);
        assertEquals(b0.y, b1.y);
    }

    @Test
    public void tortenstueckeNachWinkeln() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "40", "Data0", "A;ff0000;1;1;3|B;00ff00;2;1;1|C;0000ff;3;2;0").chart;
        PieDraw pie = (PieDraw) chart.drawInterface;
        // One row per series with one angle per point: point 0 totals 4 (1, 1, 2), giving 90, 90
        // and 180; point 1 totals 4 (3, 1, 0), giving 270, 90 and 0.
        assertArrayEquals(new int[][] {{90, 270}, {90, 90}, {180, 0}}, pie.angles);
        DataComponent c0 = chart.db.getDataSet(2).getComponent(0);
        // For C's first slice ugol1 is 360, which equals 90 + 90 + 180, and ugol2 is its own 180;
        // for A ugol1 is 90.
        assertEquals(360, c0.ugol1);
        assertEquals(180, c0.ugol2);
        assertEquals(90, chart.db.getDataSet(0).getComponent(0).ugol1);
        // C's value 0 at point 1 gets an empty size.
        assertEquals(new Rectangle(), new Rectangle(balken(chart, 2, 1).getSize()));
        assertEquals(balken(chart, 0, 0).getSize(), balken(chart, 1, 0).getSize());
    }

    @Test
    public void fehlerZeigtNurDieMeldung() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "ERROR", "Data0", "A;ff0000;1;1;2").chart;
        assertTrue(chart.drawInterface instanceof ErrorDraw);
        assertTrue(Seite.zeichnen(chart).contains("Ein Fehler ist aufgetreten!"));
    }
}
