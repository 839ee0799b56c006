package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

//
// Class PlotDraw extends DrawInterface to implement the "simple" plotting
// widget.
//
public class PlotDraw implements DrawInterface {

    // Pointer to the chart and data
    Axes xAxes;
    Axes yAxes;
    Chart chart;

    // Some flags to use in and with style
    static public int PLOT_WITH_SYMBOLS = 1;
    static public int PLOT_WITH_LINES = 2;
    static public int PLOT_WITH_SYMBOLS_AND_LINES = 3;

    // ending fixation
    private double MaxY = 0;
    private double MinY = 0;
    private double StepY = 0;

    // labeling for axes
    private String XBeschrift = "";
    private String YBeschrift = "";

    // Instance variables
    int style = PLOT_WITH_SYMBOLS_AND_LINES;
    int seriesNb, dataNb;
    double[] xData;
    String[] xLabels;
    double[][] data;
    Color[] colors;

    // Constructor: default to plot name
    //
    public PlotDraw() {
        this(PLOT_WITH_SYMBOLS_AND_LINES);
    }

    public PlotDraw(int style) {
        this.style = style;
    }

    /**
     * Parses fixed y-axis limits. MaxY is clamped to at least 0, MinY to at most 0 and StepY to at
     * least 0, so "50","10","5" gives a range of 0..50 in steps of 5. If parsing fails, the fields
     * parsed before the failure keep their values and the rest stay 0.
     */
    public PlotDraw(int style, String MaxY, String MinY, String StepY) {
        this.style = style;
        try {
            this.MaxY = new Double(MaxY).doubleValue();
            this.MinY = new Double(MinY).doubleValue();
            this.StepY = new Double(StepY).doubleValue();
            if (this.MaxY < 0) this.MaxY = 0;
            if (this.MinY > 0) this.MinY = 0;
            if (this.StepY < 0) this.StepY = 0;
        } catch (Exception e) {
        }
    }

    // Set stuff that may have changed when data were loaded.
    //
    public void init(Chart chart) {
        this.chart = chart;

        // initializations
        this.seriesNb = chart.getSeriesNb();
        this.dataNb = chart.getDataNb();
        this.xData = chart.getXData();
        this.xLabels = chart.getLabels();

        // X-axe combination
        if (xData != null) {
            // Seeded from the first element that is not NaN, so xData needs at least one entry. A
            // NaN entry is replaced by the current minimum so it cannot widen the range.
            double minX = xData[0];
            double maxX = xData[0];
            for (int i = 0; i < dataNb; i++) {
                double v = xData[i];
                if (Double.isNaN(minX))
                    minX = maxX = v;
                if (Double.isNaN(v))
                    v = minX;
                minX = Math.min(minX, v);
                maxX = Math.max(maxX, v);
            }
            // Get starting points
            xAxes = new Axes(minX, maxX);
        } else {
            double minX = 0.0;
            // Without x values, points sit at positions 1..dataNb. One empty slot is left at each
            // end, e.g. dataNb=5 gives 0..6.
            double maxX = dataNb + 1;
            xAxes = new Axes(minX, maxX, false);
        }
        xLabels = chart.getLabels();
        data = chart.getData();

        // Y-Achse combine, if not yet fixied
        double minY, maxY;
        // MaxY of 0 means no fixed range, since the constructor never stores a negative MaxY. The
        // range then spans every series, with NaN treated as in the x loop.
        if (MaxY == 0) {
            minY = data[0][0];
            maxY = data[0][0];
            for (int j = 0; j < seriesNb; j++) {
                for (int i = 0; i < dataNb; i++) {
                    double v = data[j][i];
                    if (Double.isNaN(minY))
                        minY = maxY = v;
                    if (Double.isNaN(v))
                        v = minY;
                    minY = Math.min(minY, v);
                    maxY = Math.max(maxY, v);
                }
            }
        } else {
            maxY = MaxY;
            minY = MinY;
        }

        yAxes = new Axes(minY, maxY);
        colors = chart.getSeriesColor();

        String s = null;
        // The chart's parent must be a ChartApplet or this cast throws.
        ChartApplet chartAp = (ChartApplet) chart.getParent();

        s = chartAp.getParameter("XBeschriftung");
        if (s != null && s.length() != 0) {
            XBeschrift = s;
        }

        s = chartAp.getParameter("YBeschriftung");
        if (s != null && s.length() != 0) {
            YBeschrift = s;
        }

    }

    // Draw one symbol (chosen by kind) at a point
    //
    private void drawSymbol(Graphics g, int x, int y, int kind) {
        int size = 3;  // half width of symbols
        int[] xs = new int[4];
        int[] ys = new int[4];

        // Symbol depends on the series index modulo 6, so series 0 and 6 both get circles.
        switch (Math.abs(kind) % 6) {
            case 1: // Crosses
                g.drawLine(x - size, y - size, x + size, y + size);
                g.drawLine(x - size, y + size, x + size, y - size);
                break;

            case 2: // Diamond
                // The diamond reaches one pixel further than the other symbols.
                xs[0] = x - size - 1;
                ys[0] = y;
                xs[1] = x;
                ys[1] = y - size - 1;
                xs[2] = x + size + 1;
                ys[2] = y;
                xs[3] = x;
                ys[3] = y + size + 1;
                g.drawPolygon(xs, ys, 4);
                break;

            case 3: // Triangle
                xs[0] = x - size;
                ys[0] = y + size;
                xs[1] = x;
                ys[1] = y - size - 2;
                xs[2] = x + size;
                ys[2] = y + size;
                g.drawPolygon(xs, ys, 3);
                break;

            case 4: // Plus
                g.drawLine(x, y - size, x, y + size);
                g.drawLine(x - size, y, x + size, y);
                break;

            case 5: // Square
                g.drawRect(x - size, y - size, 2 * size, 2 * size);
                break;

            default: // Circle
                g.drawOval(x - size, y - size, 2 * size, 2 * size);
                break;
        }
    }

    // Draw in char mode -- here: do nothing
    //
    public void paintChart(Graphics g, boolean ShowGrid) {
    }

    // Draw in matrix mode
    //
    public void paintMatrix(Graphics g, boolean ShowGrid) {
        Rectangle r = g.getClipBounds();

        // To give it some more room, margins are set
        int m = chart.getMargins();
        // The margin is removed from both sides, hence 2 * m.
        r.setBounds(r.x + m, r.y + m, r.width - 2 * m, r.height - 2 * m);

        // prepare for text labels, get metrics for fontstuff
        Font font = chart.getFont();
        FontMetrics fm = chart.getFontMetrics(font);

        // Draw labels
        //Column width For A Data With The Legend
        //Noting The Longest String (+ 10 for Margins)
        int maxYTagsWidth = 0;
        for (double d = yAxes.getFirstTick();
             d <= yAxes.getLastTick();
             d += yAxes.getDestTick()) {
            // Decode String
            String s = yAxes.formatLabel(d);
            maxYTagsWidth = Math.max(maxYTagsWidth, fm.stringWidth(s) + 10);
        }
        // ++ Margin
        int x1 = maxYTagsWidth + 10;
        // The label column may take at most a quarter of the width, e.g. width 400 with x1=120
        // gives 100.
        x1 = (x1 * 4 > r.width ? r.width / 4 : x1);

        // Bottom margin is 2 if there are no labels,
        // otherwise the font ascent plus 10
        int y1a;
        if (xLabels == null && xData == null)
            y1a = 2;
        else
            y1a = fm.getMaxAscent() + 10;
        // Same quarter limit for the bottom label band.
        y1a = (y1a * 4 > r.height ? r.height / 4 : y1a);

        int y1 = r.height - y1a;

        // Set graph on here
        xAxes.setRealPoints(x1, r.width - 1);
        // Bottom pixel first and top second, the reverse of the x call, because screen y grows
        // downward.
        yAxes.setRealPoints(y1, r.y); // switched over really

        // Draw X Axe
        g.setColor(Color.black);
        g.drawLine(x1, y1, r.width - 1, y1);

        // Draw Grenzwert line
        g.setColor(chart.getColor("Grenzwert.Color", Color.black));
        g.drawLine(x1, yAxes.scale(chart.getGrenzwert()),
                r.width - 1, yAxes.scale(chart.getGrenzwert()));
        g.setColor(Color.black);

        // Draw x labels
        if (xData != null) {
            for (double d = xAxes.getFirstTick();
                 d <= xAxes.getLastTick();
                 d += xAxes.getDestTick()) {
                // Each tick is labelled with its x value.
                String s = xAxes.formatLabel(d);

                // Get x-coordinate from bottom axis
                int x = xAxes.scale(d);

                // Draw GridLine
                if (ShowGrid && x != x1) {
                    g.setColor(Color.lightGray);
                    g.drawLine(x, r.y, x, y1 - 2);
                    g.setColor(Color.black);
                }

                g.drawLine(x, y1 + 2, x, y1 - 2);
                int swidth = fm.stringWidth(s);
                g.drawString(s, x - swidth / 2, y1 + 4 + fm.getMaxAscent());

            }

        } else if (xLabels != null) {
            // Tracks where the previous label ended, so a label is only drawn if it starts past
            // that point.
            int xLastLabel = x1;
            // Width of "m" as space between labels
            int xLabelDist = fm.stringWidth("m");

            for (int i = 0; i < dataNb; i++) {
                int x = xAxes.scale(i + 1);

                // Draw Gridline
                if (ShowGrid && x != x1) {
                    g.setColor(Color.lightGray);
                    g.drawLine(x, r.y, x, y1 - 2);
                    g.setColor(Color.black);
                }

                g.drawLine(x, y1 + 2, x, y1 - 2);
                // Center Labels Horizontaliter On Data
                int sw = fm.stringWidth(xLabels[i]);
                int xLabel = x - sw / 2;
                // Print With Minimal Distances Between Labels
                if (xLabel >= xLastLabel) {
                    g.setColor(Color.black);
                    g.drawString(xLabels[i], xLabel, y1 + 2 + fm.getMaxAscent());
                    // + distance
                    xLastLabel = xLabel + sw + xLabelDist;
                }
            }

        } else  // No labels
        {
            for (int i = 0; i < dataNb; i++) {
                int x = xAxes.scale(i + 1);
                g.drawLine(x, y1 + 2, x, y1 - 2);
            }
        }

        // Label -- X-Axe
        if (XBeschrift != "") {
            Font oldFont = g.getFont();
            Font newFont = new Font("SansSerif", Font.BOLD, 14);
            g.setFont(newFont);

            FontMetrics fmAchse = chart.getFontMetrics(newFont);

            g.drawString(XBeschrift, xAxes.scale((xAxes.getFirstTick() + xAxes.getLastTick()) / 2) -
                    fmAchse.stringWidth(XBeschrift) / 2, y1 + 4 + 2 * fm.getMaxAscent());
            g.setFont(oldFont);

        }

        // Now draw left axis
        g.setColor(Color.black);
        g.drawLine(x1, y1, x1, r.y);

        // The first paint fixes the step to the axis tick distance, and later paints reuse it.
        if (StepY == 0)
            StepY = yAxes.getDestTick();

        // Draw y labels
        for (double d = yAxes.getFirstTick();
             d <= yAxes.getLastTick();
             d += StepY) {
            // Decode String
            String s = yAxes.formatLabel(d);
            int y = yAxes.scale(d);

            // Draw GridLine
            if (ShowGrid && y != y1) {
                g.setColor(Color.lightGray);
                g.drawLine(x1 + 2, y, r.width, y);
                g.setColor(Color.black);
            }

            g.drawLine(x1 + 2, y, x1 - 2, y);

            // Right justify each string before the x axis
            int swidth = fm.stringWidth(s);
            int sheight = fm.getMaxAscent();
            // Shifting the baseline by half the ascent centers the text on the tick.
            g.drawString(s, x1 - swidth - 2, y + sheight / 2);
        }

        // Label -- Y-Axe
        if (YBeschrift != "") {
            Font oldFont = g.getFont();
            Font newFont = new Font("SansSerif", Font.BOLD, 14);
            g.setFont(newFont);

            chart.getFontMetrics(newFont);
            // Label gets drawn vertically in upper left corner
            for (int i = 0; i < YBeschrift.length(); i++) {
                // Characters are stacked 12 pixels apart, starting 14 pixels below the top tick.
                g.drawString(YBeschrift.substring(i, i + 1), 5, yAxes.scale(yAxes.getLastTick()) + 14 + i * 12);
            }
            g.setFont(oldFont);
        }


        // In all lines (series)...
        for (int j = 0; j < seriesNb; j++) {
            // Draw in specified color
            g.setColor(colors[j]);
            // Holds the previous point; oldx is -1 while there is none, at the start and after a gap.
            int oldx = -1, oldy = 0;
            // At all points
            for (int i = 0; i < dataNb; i++) {
                double x2;
                if (xData != null) {
                    x2 = xData[i];
                    // A missing x value follows the previous one; the first takes the smallest.
                    if (Double.isNaN(x2))
                        x2 = (i > 0 ? xData[i - 1] + 1 : xAxes.minValue);
                } else {
                    x2 = i + 1;
                }
                double y2 = data[j][i];
                // or: break in lines. An empty component keeps the point numbers of the series.
                if (Double.isNaN(y2)) {
                    chart.getDb().getDataSet(j).addComponent(new DataComponentInvisible(0, 0, 0, 0));
                    oldx = -1;
                    continue;
                }

                // trace points
                int xi2 = xAxes.scale(x2);
                int yi2 = yAxes.scale(y2);

                // Draw symbol
                if ((style & PLOT_WITH_SYMBOLS) > 0)
                    drawSymbol(g, xi2, yi2, j);

                ChartDatabase db = chart.getDb();
                DataSet ds = db.getDataSet(j);
                // Each call adds a 6x6 component centred on the point to both the data set and the
                // chart.
                DataComponent dc = new DataComponentInvisible(xi2 - 3, yi2 - 3, 6, 6);
                dc.setBounds(xi2 - 3, yi2 - 3, 6, 6);
                // Invisible component over the point, registered with its data set
                ds.addComponent(dc);
                chart.add(dc);
                // Draw line
                if ((style & PLOT_WITH_LINES) > 0) {
                    // Three offset strokes (0, +1, -2) make the connecting line thicker.
                    if (oldx >= 0) {
                        g.drawLine(oldx, oldy, xi2, yi2);
                        g.drawLine(oldx, oldy + 1, xi2, yi2 + 1);
                        g.drawLine(oldx, oldy - 2, xi2, yi2 - 2);
                    }
                    oldx = xi2;
                    oldy = yi2;
                }

            }
        }
    }
}
