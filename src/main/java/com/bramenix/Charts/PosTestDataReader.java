package com.bramenix.Charts;

import java.applet.Applet;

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

        // Marked valid only after all data is assigned.
        chart.setValid(true);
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
