package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Test;

/**
 * Winkel der Torte, Bereich der Prozent-Balken, fehlende Werte und Farben der Beschriftung.
 */
public class DrawerTest {

    @After
    public void schliessen() {
        Seite.schliessen();
    }

    @Test
    public void tortenwinkelErgebenImmer360() throws Exception {
        // Sieben gleiche Werte: je 51, der Rest geht an das erste größte Stück; nur Nullen: gleich
        // verteilt, der Rest an das letzte
        StringBuilder daten = new StringBuilder("R0;ff0000;0;1;0");
        for (int i = 1; i < 7; i++)
            daten.append("|R" + i + ";ff0000;0;1;0");
        PieDraw pie = (PieDraw) Seite.starten("CHARTKIND", "40", "Data0", daten.toString()).chart.drawInterface;
        int[] erster = new int[7], zweiter = new int[7];
        for (int i = 0; i < 7; i++) {
            erster[i] = pie.angles[i][0];
            zweiter[i] = pie.angles[i][1];
        }
        assertArrayEquals(new int[] {54, 51, 51, 51, 51, 51, 51}, erster);
        assertArrayEquals(new int[] {51, 51, 51, 51, 51, 51, 54}, zweiter);

        pie = (PieDraw) Seite.starten("CHARTKIND", "40", "Data0", "A;ff0000;0;1|B;ff0000;0;-2|C;ff0000;0;4").chart.drawInterface;
        assertArrayEquals(new int[][] {{51}, {103}, {206}}, pie.angles);
    }

    @Test
    public void prozentBereichAusDenAnteilenDerSaeulen() throws Exception {
        // Säule 1: +6 und -2 ergeben 75% und -25%; Säule 2 ist 0 und teilt nicht durch 0. Ein
        // festes maxY gilt nur für gestapelte Balken ohne Prozent.
        SumBarDraw draw = (SumBarDraw) Seite.starten("CHARTKIND", "31", "maxY", "50",
                "Data0", "A;ff0000;0;6;0|B;00ff00;0;-2;0").chart.drawInterface;
        assertEquals(75, draw.maxY, 0);
        assertEquals(-25, draw.minY, 0);
        draw = (SumBarDraw) Seite.starten("CHARTKIND", "30", "maxY", "50",
                "Data0", "A;ff0000;0;6;0|B;00ff00;0;-2;0").chart.drawInterface;
        assertEquals(50, draw.maxY, 0);
    }

    @Test(timeout = 20000)
    public void fehlendeWerte() throws Exception {
        // Ein fehlender erster Wert zählt bei Balken als 0
        BarDraw bar = (BarDraw) Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;0;NaN;5").chart.drawInterface;
        assertEquals(0, bar.yAxes.getFirstTick(), 0);
        assertEquals(5, bar.yAxes.getLastTick(), 0);

        // Punkte: der erste fehlende y-Wert zählt nicht, eine Lücke bricht nur die Linie, ein
        // fehlender erster x-Wert nimmt den kleinsten; jede Marke trägt ihren x-Wert
        Chart chart = Seite.starten("CHARTKIND", "12", "Data0", "A;ff0000;0;NaN;1;NaN;3", "XVALUES", "NaN;2;3;4").chart;
        PlotDraw plot = (PlotDraw) chart.drawInterface;
        assertEquals(1, plot.yAxes.getFirstTick(), 0);
        assertEquals(2, plot.xAxes.getFirstTick(), 0);
        List<String> texte = Seite.zeichnen(chart);
        assertTrue(texte.toString(), texte.contains("3.5"));
        DataSet a = chart.db.getDataSet(0);
        assertEquals(new Rectangle(), a.getComponent(2).getBounds());
        assertEquals(new Rectangle(plot.xAxes.scale(4) - 3, plot.yAxes.scale(3) - 3, 6, 6), a.getComponent(3).getBounds());
        assertEquals(plot.xAxes.scale(2) - 3, a.getComponent(1).getBounds().x);
    }

    @Test
    public void achsenBeschriftungSchwarzNebenFarbigemGrenzwert() throws Exception {
        Chart chart = Seite.starten("CHARTKIND", "20", "Data0", "A;ff0000;0;5", "Grenzwert.Color", "ff00ff").chart;
        List<Color> farben = new ArrayList<Color>();
        Graphics g = new DebugGraphics(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics()) {
            public void drawString(String s, int x, int y) {
                farben.add(getColor());
            }
        };
        g.setClip(0, 0, 400, 300);
        EventQueue.invokeAndWait(() -> chart.drawInterface.paintMatrix(g, false));
        assertFalse(farben.isEmpty());
        assertEquals(Collections.nCopies(farben.size(), Color.black), farben);
    }
}
