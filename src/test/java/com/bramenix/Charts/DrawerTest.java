package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * Winkel der Torte und Bereich der Prozent-Balken.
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
            erster[i] = pie.angels[i][0];
            zweiter[i] = pie.angels[i][1];
        }
        assertArrayEquals(new int[] {54, 51, 51, 51, 51, 51, 51}, erster);
        assertArrayEquals(new int[] {51, 51, 51, 51, 51, 51, 54}, zweiter);

        pie = (PieDraw) Seite.starten("CHARTKIND", "40", "Data0", "A;ff0000;0;1|B;ff0000;0;-2|C;ff0000;0;4").chart.drawInterface;
        assertArrayEquals(new int[][] {{51}, {103}, {206}}, pie.angels);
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
}
