/*
 * Lays out and paints a bar chart for a Chart's data. init derives the y range, builds an Axes and
 * calls addComponents, which creates one DataComponent per value. paintMatrix draws the y axis,
 * ticks, limit line and horizontal grid, and paintChart draws the zero line, limit line, captions
 * and category labels. Each of these recomputes the same plot geometry from margins and font and
 * calls setRealPoints again, so the shared yAxes is rescaled to the area being painted.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class BarDraw implements DrawInterface {

	Axes yAxes;
	Chart chart;
	/**
	 * A MaxY of 0 means the y range comes from the data; any other value fixes the range to
	 * MinY..MaxY and clips bars beyond it. A StepY of 0 means the axis tick spacing is used.
	 */
	private double MaxY=0,MinY=0,StepY=0;
	int seriesNb, dataNb;
	String[] labels;
	double[][] data;
	Color[] colors;
	private String XBeschrift = "";
	private String YBeschrift = "";

	public BarDraw() {
	}
	
	/**
	 * Parses the fixed range and tick step. MaxY is raised to at least 0, MinY is lowered to at
	 * most 0, and a negative step becomes 0. If a value fails to parse, it and the later fields
	 * stay 0 and the clamping is skipped.
	 */
	public BarDraw(String MaxY0, String MinY0, String StepY0) {
	  try {
	    MaxY=new Double(MaxY0).doubleValue();
	    MinY=new Double(MinY0).doubleValue();
	    StepY=new Double(StepY0).doubleValue();
	    if (MaxY<0) MaxY=0.0;
	    if (MinY>0) MinY=0.0;
	    if (StepY<0) StepY=0.0;
	  } catch (Exception e) { };
	}	

	public void init(Chart chart) {
		this.chart = chart;
		seriesNb = chart.getSeriesNb();
		dataNb = chart.getDataNb();
		labels = chart.getLabels();
		data = chart.getData();
		double maxY,minY;
		// The scan starts from data[0][0], so it needs at least one series and one value; NaN
		// counts as 0.
		if (MaxY==0) {
		  minY=Double.isNaN(data[0][0]) ? 0.0 : data[0][0];
		  maxY=minY;
		  for (int j=0; j<seriesNb; j++) {
			for (int i=0; i<dataNb; i++) {
				double v = data[j][i];
				if (Double.isNaN(v)) v=0.0;
				minY = Math.min(minY, v);
				maxY = Math.max(maxY, v);
			}
		  }
		}
		else { maxY=MaxY; minY=MinY; }
		  // Bei nur positiven Werten, wird die Null-Achse gezeichnet
		  if (maxY>0 && minY>0) minY=0;
		  // Bei nur negativen Werten, wird die Null-Achse gezeichnet
		else if (maxY<0 && minY<0) maxY=0;	
		// Zero has already been forced into the range (data 3..17 becomes 0..17), and Axes then
		// picks the tick raster.
		yAxes = new Axes(minY, maxY);
		colors = chart.getSeriesColor();
		addComponents();
		String s=null;
		// The parent must be the ChartApplet. Its XBeschriftung and YBeschriftung parameters, when
		// non-empty, become the captions drawn by paintChart.
		ChartApplet chartAp = (ChartApplet)chart.getParent();
    s=chartAp.getParameter("XBeschriftung");
    if (s!=null && s.length()!=0) XBeschrift = s;
    s=chartAp.getParameter("YBeschriftung");
    if (s!=null && s.length()!=0) YBeschrift = s;
	}

	public void addComponents() { // Zeichnungs-Algorithmus
		ChartDatabase db = chart.getDb();
		// Bereich bestimmen
		Rectangle r1 = chart.getParent().getBounds();
		int m=chart.getMargins();
		int x=r1.width-chart.legendeWidth;
		Rectangle r=new Rectangle(r1.x,r1.y,x,r1.height);
	    r.setBounds(r.x+m,r.y+m,r.width-2*m,r.height-2*m);
	    
	    Font font = chart.getFont();
		FontMetrics fm = chart.getFontMetrics(font);
		// minimie Breite des Diagramms fuer die Y-Label finden
		int maxYTagsWidth = 0;
		String s;
		for (double d = yAxes.getFirstTick(); d <= yAxes.getLastTick(); d += yAxes.getDestTick()) {
			s = Double.toString(d);
			maxYTagsWidth = Math.max(maxYTagsWidth, fm.stringWidth(s)+10);
		}
		int x1 = maxYTagsWidth;
		// The label column and the bottom label band are each capped at a quarter of the area, so
		// the bars keep space.
		if ((4*x1) > r.width) x1 = r.width/4;
		int y1a = fm.getMaxAscent() + 10;
		if ((4*y1a) > r.height) y1a = r.height/4;
		int y1 = r.height-y1a;
		// Maps firstTick to the bottom edge y1 and lastTick to the top, so larger values get
		// smaller screen y.
		yAxes.setRealPoints(y1, r.y);
		int w = (r.width-x1);
		// Leaves room for about half a bar per category as gaps, and splits the leftover into
		// dataNb+1 gaps d. E.g. w=400 with 2 series and 3 categories gives xi1=400/8=50 and
		// d=(400-300)/4=25.
		int xi1 = w/(seriesNb*dataNb+(1+dataNb)/2);
		int d = (w-(seriesNb*dataNb)*xi1)/(1+dataNb);
		int ya=0, yb=0, yi2=0;
		double y2=0.0;
		int yZero = yAxes.scale(0.0); // position Null-Linie

		  for (double d1 = yAxes.getFirstTick(); d1 <= yAxes.getLastTick(); d1 += yAxes.getDestTick()) {
		  	  s = Double.toString(d1);
		  	  int y = yAxes.scale(d1);
		  	  int swidth = fm.stringWidth(s);
		  	  int sheight = fm.getMaxAscent();
		  }

		int xi2 = x1;
		// These are used only when MaxY is non-zero, to stop bars 5 pixels past the fixed range.
		int MaxiY=yAxes.scale(MaxY);
		int MiniY=yAxes.scale(MinY);
		for (int i = 0; i < dataNb; i++) {
			xi2 += d;
			for (int j = 0; j < seriesNb; j++) {
				y2 = data[j][i];
				if (Double.isNaN(y2))
					y2 = 0.0;
				yi2 = yAxes.scale(y2);

				ya = 0;
				yb = 0;

				// Screen y grows downward, so yi2 below the zero line means a negative value, and
				// the bar runs from the zero line down to it.
				if (yi2 > yZero) {
					ya = yZero;
					if (MaxY != 0.0) {
						if (yi2 > MiniY)
							yb = MiniY + 5;
						else
							yb = yi2;
					} else
						yb = yi2;
				} else if (yi2 <= yZero) {
					yb = yZero;
					if (MaxY != 0.0) {
						if (yi2 < MaxiY)
							ya = MaxiY - 5;
						else
							ya = yi2;
					} else
						ya = yi2;

				}
				DataSet ds = db.getDataSet(j);
				DataComponent dc = new DataComponent(xi2, ya, xi1, yb - ya,
						true);
				dc.setBounds(xi2, ya, xi1, yb - ya);
				ds.addComponent(dc);
				chart.add(dc);
				xi2 += xi1;
			}
		}
	}

	public void paintMatrix(Graphics g, boolean ShowGrid) {
		Rectangle r = g.getClipBounds();
		int m=chart.getMargins();
		r.setBounds(r.x+m,r.y+m,r.width-2*m,r.height-2*m);
		Font font = chart.getFont();
		FontMetrics fm = chart.getFontMetrics(font);
		// minimie Breite des Diagramms fuer die Y-Label finden
		int maxYTagsWidth = 0;
		String s;
		// The first call fills in StepY from the axis. paintChart's label-width loop also steps by
		// StepY, so it relies on StepY having been set.
		if (StepY==0) StepY=yAxes.getDestTick();
		for (double d = yAxes.getFirstTick(); d <= yAxes.getLastTick(); d += StepY) {
			s = Double.toString(d);
			maxYTagsWidth = Math.max(maxYTagsWidth, fm.stringWidth(s));
		}
		int x1 = maxYTagsWidth+10;
		if ((4*x1) > r.width) x1 = r.width/4;
		int y1a = fm.getMaxAscent() + 10;
		if ((4*y1a) > r.height) y1a = r.height/4;
		int y1 = r.height-y1a;
		yAxes.setRealPoints(y1, r.y);
		int w = (r.width-x1);
		int xi1 = w/(seriesNb*dataNb+(1+dataNb)/2);
		int d = (w-(seriesNb*dataNb)*xi1)/(1+dataNb);
		int yZero = yAxes.scale(0.0); // position Null-Linie
		g.setColor(Color.black);
		// Y-Achse zeichnen
		g.drawLine(x1,y1,x1,r.y);
		g.setColor(chart.getColor("Grenzwert.Color",Color.black));
		g.drawLine(x1, yAxes.scale(chart.getGrenzwert()), r.width-1, yAxes.scale(chart.getGrenzwert()));
		g.setColor(Color.black);
		
		// Y-Achse aufteilen
		 for (double d1 = yAxes.getFirstTick(); d1 <= yAxes.getLastTick(); d1 += StepY) {
		  	  // Y-Beschriftung zeichnen
		  	  s = yAxes.formatLabel(d1);
		  	  int y = yAxes.scale(d1);
		  	  // Tick zeichnen
		  	  g.drawLine(x1+2, y, x1-2, y);
		  	  int swidth = fm.stringWidth(s);
		  	  int sheight = fm.getMaxAscent();
		  	  g.drawString(s, x1-swidth-2, y+sheight/2);
		  	  if (ShowGrid && y != yZero) {
		        g.setColor(Color.lightGray);
		        g.drawLine(x1+2, y, r.width-1, y);
		        g.setColor(Color.black);
		      }
		  }
	}
	
	public void paintChart(Graphics g, boolean ShowGrid) {
		ChartDatabase db = chart.getDb();
		Rectangle r = g.getClipBounds();
		int m=chart.getMargins();
		r.setBounds(r.x+m,r.y+m,r.width-2*m,r.height-2*m);
		Font font = chart.getFont();
		FontMetrics fm = chart.getFontMetrics(font);
		// minimie Breite des Diagramms fuer die Y-Label finden
		int maxYTagsWidth = 0;
		String s;
		for (double d = yAxes.getFirstTick(); d <= yAxes.getLastTick(); d += StepY) {
			s = Double.toString(d);
			maxYTagsWidth = Math.max(maxYTagsWidth, fm.stringWidth(s)+10);
		}
		int x1 = maxYTagsWidth;
		if ((4*x1) > r.width) x1 = r.width/4;
		int y1a = fm.getMaxAscent() + 10;
		if ((4*y1a) > r.height) y1a = r.height/4;
		int y1 = r.height-y1a;
		yAxes.setRealPoints(y1, r.y);
		int w = (r.width-x1);
		int xi1 = w/(seriesNb*dataNb+(1+dataNb)/2);
		int d = (w-(seriesNb*dataNb)*xi1)/(1+dataNb);
		int ya=0, yb=0, yi2=0;
		double y2=0.0;
		int yZero = yAxes.scale(0.0); // position Null-Linie
		
		// BrameNix spezial fuer Y-Beschriftung (vertical)
		if (YBeschrift!="") {
		  Font  oldFont = g.getFont();
		  Font newFont = new Font("SansSerif", Font.BOLD, 14);
		  g.setFont(newFont);
		  g.setColor(Color.black);
		  FontMetrics fmAchse = chart.getFontMetrics(newFont);
		  for(int i=0;i<YBeschrift.length();i++) {
		    g.drawString(YBeschrift.substring(i,i+1),5,yAxes.scale(yAxes.getLastTick())+14+i*12);
		  };
		  g.setFont(oldFont);
		};
		// Null-Linie Zeichnen
		g.setColor(Color.black);
		g.drawLine(x1, yZero, r.width - 1, yZero);
		g.setColor(chart.getColor("Grenzwert.Color",Color.black));
		g.drawLine(x1, yAxes.scale(chart.getGrenzwert()), r.width-1, yAxes.scale(chart.getGrenzwert()));
		// Saeulen-Positionen durchlaufen (die Saeulen selbst sind DataComponents)
		int xi2=x1;
		for (int i=0; i<dataNb; i++) {
		  xi2 += d;
		  for (int j=0; j<seriesNb; j++) {
  			g.setColor(colors[j]);
		    y2=data[j][i];
    	    if (Double.isNaN(y2)) y2=0.0;
    	    yi2=yAxes.scale(y2);
    	    ya=0; yb=0;
    	    if (yi2>yZero) { 
    	    	 ya=yZero; 
    	    	 yb=yi2;
    	    } 
    	    else if (yi2<=yZero) {
    	    	 yb=yZero; 
    	    	 ya=yi2;
    	    }
		    xi2 += xi1;
		  }
		}
		// Beschriften von X-Achse
		int xLastLabel = x1;
		int xLabelDist=fm.stringWidth("m");
		for(int i=0; i<dataNb; i++) {
		  int sw=fm.stringWidth(labels[i]);
		  // Centres the label under category i's bar group. E.g. x1=60, d=25, groups 100 wide, i=1
		  // and a 20-pixel label give 60+50+100+40=250.
		  int xLabel=x1+(i+1)*d+i*seriesNb*xi1+(seriesNb*xi1-sw)/2;
		  // A label that would start before the end of the previous one plus one "m" width is
		  // skipped, together with its grid line.
		  if (xLabel>=xLastLabel) {
		    g.setColor(Color.black);
    		g.drawString(labels[i],xLabel,yZero+2+fm.getMaxAscent());
    		// Grid-Linie zeichnen
    		if (ShowGrid && i!=0) {
    		  g.setColor(Color.lightGray);
    		  g.drawLine(x1+(i+1)*d+i*seriesNb*xi1-4, y1, x1+(i+1)*d+i*seriesNb*xi1-4, r.y);
    		  g.setColor(Color.black);
    		}
            xLastLabel=xLabel+sw+xLabelDist;
		  }
		}
    // BrameNix spezial fuer X-Beschriftung (unter X-Achse)
		if (XBeschrift!="") {
		  Font  oldFont = g.getFont();
      Font newFont = new Font("SansSerif", Font.BOLD, 14);
      g.setFont(newFont);
      FontMetrics fmAchse = chart.getFontMetrics(newFont);
      // Centred under the span of all gaps and bar groups, below the category labels.
      g.drawString(XBeschrift,x1+((dataNb+1)*d+dataNb*seriesNb*xi1)/2-fmAchse.stringWidth(XBeschrift)/2,yZero+4+2*fm.getMaxAscent());
      g.setFont(oldFont);
		};
  }

}
