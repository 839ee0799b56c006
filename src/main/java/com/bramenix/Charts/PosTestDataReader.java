package com.bramenix.Charts;

import java.applet.Applet;
import java.util.Vector;

/**
 * This dataReader returns a test set of 4 series with 5 values each
 */
public class PosTestDataReader implements DataReader {
    /**
     * Only series values and labels are set, with no x values, so points are placed by position.
     */
    public void readData(Applet applet, Chart chart) {
        // Hardwired test data
        int seriesNb = 4;
        int dataNb = 5;

        // Each row is one series and each column one of the 5 points; negative values are
        // included.
        double[][] data = {{-3, -2, -10, -4.4, 2.3},
                {0, 1, 1.2, -0.4, 3.3},
                {2, 2, 2, 1, 4.3},
                {1, -2, -3, 4, 5}};

        String labels[] = {"1997", "1998", "1999", "2000", "2001"};

        // Assign these items to the chart
        chart.setSeriesNb(seriesNb);
        chart.setDataNb(dataNb);
        chart.setData(data);
        chart.setLabels(labels);
        inDatenbank(applet, chart, data, labels);

        // Marked valid only after all data is assigned.
        chart.setValid(true);
    }

    /**
     * Schreibt jede Reihe als Datensatz "1", "2", ... in den Standardfarben des Charts und jede
     * Beschriftung als Punkt-Namen in die Datenbank des Charts, aus der Chart und Zeichner lesen.
     */
    static void inDatenbank(Applet applet, Chart chart, double[][] data, String[] labels) {
        ChartDatabase db = chart.getDb();
        for (int i = 0; i < data.length; i++) {
            Vector values = new Vector();
            for (int j = 0; j < data[i].length; j++)
                values.addElement(new Double(data[i][j]));
            String name = Integer.toString(i + 1);
            db.addDataSet(name, values, chart.seriesColor[i], "0", "");
            // Zum Ermitteln der Breite des Namens im Legendenbereich
            int nlegendeWidth = applet.getFontMetrics(applet.getFont()).stringWidth(name) + 25;
            if (nlegendeWidth > chart.legendeWidth)
                chart.legendeWidth = nlegendeWidth;
        }
        for (int j = 0; j < labels.length; j++) {
            db.addPointName(labels[j]);
            db.addPointFullName(labels[j]);
        }
    }

    /**
     * Writing is not supported; the failure is printed.
     *
     * @param applet Applet
     * @param chart  Chart
     */
    public void writeData(Applet applet, Chart chart) {
        // writing is disabled and throws
        try {
            // updateData always throws, so this only prints the stack trace.
            updateData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @throws Exception Exception
     */
    public void updateData() throws Exception {
        // writing is disabled
        throw new Exception("Write disabled!");
    }

    /**
     * @param applet ChartApplet
     * @param index  int
     * @param Edit   boolean
     */
    public void Document(ChartApplet applet, int index, boolean Edit) {
        // nothing to do
    }


}
