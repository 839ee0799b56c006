package com.bramenix.Charts;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

import browser.Browser;

/**
 * Startet ChartApplet wie der Browser-Stand-in auf einer Seite der Tests.
 */
class Seite {

    static Browser oeffnen(String body) throws Exception {
        File f = File.createTempFile("seite", ".html");
        f.deleteOnExit();
        Files.write(f.toPath(), ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return Browser.open(f.toURI().toURL());
    }

    /** Applet 400 x 300 mit den Parametern als Paare Name, Wert. */
    static String applet(String... parameter) {
        StringBuilder sb = new StringBuilder("<applet code=\"com.bramenix.Charts.ChartApplet\" width=\"400\" height=\"300\">");
        for (int i = 0; i < parameter.length; i += 2)
            sb.append("<param name=\"" + parameter[i] + "\" value=\"" + parameter[i + 1] + "\">");
        return sb.append("</applet>").toString();
    }

    static ChartApplet starten(String... parameter) throws Exception {
        return (ChartApplet) oeffnen(applet(parameter)).instance;
    }

    /** Die Farbe k von anzahl, die AutoColor für "auto" gibt. */
    static Color autoFarbe(int anzahl, int k) {
        return new Color(Integer.parseInt(new AutoColor().init(anzahl)[k], 16));
    }

    static void schliessen() {
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    /** Ändert wie der Dialog den Wert einer Reihe an einem Punkt, über ChartDatabase.recalcData. */
    static void aendern(Chart chart, int serie, int punkt, String wert) throws Exception {
        DataComponent dc = chart.db.getDataSet(serie).getComponent(punkt);
        EventQueue.invokeAndWait(() -> {
            ChartDialog cd = new ChartDialog(new Frame(), "", "", chart.db, dc, chart);
            cd.choiceCzahl.remove(serie);
            cd.choiceCzahl.insert(wert, serie);
            chart.db.recalcData(cd);
        });
    }

    /** Führt r im Event-Thread aus und gibt zurück, was es auf System.out schrieb. */
    static String ausgabe(Runnable r) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream alt = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            EventQueue.invokeAndWait(r);
        } finally {
            System.setOut(alt);
        }
        return out.toString();
    }

    /** Zeichnet das Chart im Event-Thread und gibt die gezeichneten Texte zurück. */
    static List<String> zeichnen(Chart chart) throws Exception {
        List<String> texte = new ArrayList<String>();
        BufferedImage bild = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> chart.paint(new Texte(bild.getGraphics(), texte)));
        return texte;
    }

    /** Graphics, das die gezeichneten Texte mitschreibt. */
    static class Texte extends DebugGraphics {
        List<String> texte;

        Texte(Graphics g, List<String> texte) {
            super(g);
            this.texte = texte;
        }

        public Graphics create(int x, int y, int width, int height) {
            return new Texte(super.create(x, y, width, height), texte);
        }

        public void drawString(String s, int x, int y) {
            texte.add(s);
            super.drawString(s, x, y);
        }
    }
}
