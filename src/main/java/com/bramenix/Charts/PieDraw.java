/*
 * Draws one pie per data point in a near-square grid, with one slice per series in that series'
 * colour. init copies counts, data, labels and colours from the chart and converts each point's
 * values into integer slice angles totalling 360 degrees. It then calls addComponents, which
 * places invisible components over the slices. paintChart and paintLegende only read the state
 * that init prepared.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PieDraw implements DrawInterface
{
Axes yAxes;
Chart  chart;
int xCount=0, yCount=0;
int seriesNb,dataNb;
String[] labels;
double[][] data;
/**
 * angles[series][point] in degrees; after init the angles of each point add up to 360.
 */
int[][] angles;
Color[] colors;

public void init(Chart chart)
	{
	this.chart=chart;
	seriesNb=chart.getSeriesNb();
	dataNb=chart.getDataNb();
	data=chart.getData();
	labels=chart.getFullLabels();
    colors=chart.getSeriesColor();
  
	xCount=1;
	while (xCount*xCount<dataNb)xCount++;
	yCount=dataNb/xCount+(dataNb%xCount>0?1:0);

	angles=new int [seriesNb][dataNb];


    for(int i=0;i<dataNb;i++)
	{
  // Normiere Summe auf 360 Grad
	double sum=0;
	for(int serie=0;serie<seriesNb;serie++)
		{
		double v=data[serie][i];
		// NaN counts as 0, and negative values count by their magnitude.
		v=Double.isNaN(v) ? 0 : v;
		sum+=Math.abs(v);
		}

  // Ermittele das Maximum und skaliere die Daten


    int maxIndex=0;
    int angleSum=0;
  	for(int serie=0;serie<seriesNb;serie++)
		{
		double v=data[serie][i];
		v=Double.isNaN(v) ? 0  : v;

		// When all values are zero, 0/0 is NaN and Math.round(NaN) is 0, so every angle is 0 and
		// the equal split below applies.
		angles[serie][i]=(int)Math.round(Math.abs(v)/sum*360);

  		angleSum+=angles[serie][i];
        // The first largest slice is kept in maxIndex to absorb rounding drift. Seven equal values
        // round to 51 degrees each, totalling 357, so that slice is raised to 54.
        if(angles[serie][i] > angles[maxIndex][i]) maxIndex=serie;
		}

  // Alles auf 0 ?
    if(angleSum==0)
        {
        // Alle Datensätze liegen auf 0: gleichmäßig verteilen
        int gleich=360/seriesNb;
        // With seven series, each gets 51 degrees except the last, which takes the remaining 54.
        for(int serie=0;serie<seriesNb-1;serie++)
            {
            angles[serie][i]=gleich;
            angleSum+=angles[serie][i];
            }
        angles[seriesNb-1][i]=360-angleSum;
        }
    else
        {
        // Auf 360 Grad anpassen

        angles[maxIndex][i]-=(angleSum-360);
        }
        }
    addComponents();
	}

	public void addComponents()
	{
	ChartDatabase db=chart.getDb();
	Rectangle r=chart.getParent().getBounds();
	int m=chart.getMargins();
	r.setBounds(r.x+m,r.y+m,r.width-2*m,r.height-2*m);
	// Same grid layout as paintChart, except that the legend width is taken off the usable width.
	int width1=(r.width-chart.legendeWidth)/xCount;
	int height1=r.height/yCount;
	FontMetrics fm=chart.getFontMetrics(chart.getFont());
	int labelSpace=2;
	int labelHeight=0;
	if(labels!=null && labels[0]!=null && labels[0].length()>0)
		{labelHeight=labelSpace+fm.getAscent()+fm.getDescent();
		}

	// The diameter is the smaller of the cell width and the cell height minus the label row, less
	// 4 pixels, and the pie is centred in its cell.
	int diameter=(width1>height1-labelHeight ? height1-labelHeight : width1)-4;
	int yStart=(height1-labelHeight-diameter)/2;
	int xStart=(width1-diameter)/2;

        int size=0;
	for(int i=0;i<dataNb;i++)
		{
		int partX=i % xCount;
		int partY=i/xCount;
		int x1=partX*width1;
		int y1=partY*height1;
		int ugol1=0;
  
                int ugol2=0;
		for(int serie=0;serie<seriesNb;serie++)
			{
	                DataSet ds=db.getDataSet(serie);
                   // A zero-angle slice gets a zero-size component. ugol1 is the slice's
                   // cumulative end angle and ugol2 its start angle.
                   if(angles[serie][i]==0) size=0;
                    else size=diameter;
		ugol1+=angles[serie][i];
  		DataComponent dc=new DataComponentInvisible( x1+xStart, y1+yStart,size,size,ugol1,ugol2);
		      ugol2=ugol1;
				dc.setBounds(x1+xStart,y1+yStart,size,size);
				ds.addComponent(dc);
				chart.add(dc);
			}
		}
	}

	public void paintMatrix(Graphics g,boolean ShowGrid)
	{
	}

public void paintChart(Graphics g,boolean ShowGrid)
	{
	Rectangle r=g.getClipBounds();
                  int m=chart.getMargins();
	r.setBounds(r.x+m,r.y+m,r.width-2*m,r.height-2*m);
	int width1=r.width/xCount;
	int height1=r.height/yCount;
	FontMetrics fm=g.getFontMetrics(g.getFont());
	int labelSpace=2;
	int labelHeight=0;
	if(labels!=null && labels[0]!=null && labels[0].length()>0)
		labelHeight=labelSpace+fm.getAscent()+fm.getDescent();

	int diameter=(width1>height1-labelHeight ? height1-labelHeight : width1)-4;
	int yStart=(height1-labelHeight-diameter)/2;
	int xStart=(width1-diameter)/2;

	for(int i=0;i<dataNb;i++)
		{
		int partX=i % xCount;
		int partY=i/xCount;
		int x1=partX*width1;
		int y1=partY*height1;
  		int angle=0;
		for(int serie=0;serie<seriesNb;serie++)
			{
            	g.setColor(colors[serie]);
			 // Slices run from 0 degrees in the order of the series, each starting where the
			 // previous one ended.
			 g.fillArc(x1+xStart,y1+yStart,diameter,diameter,angle,angles[serie][i]);

	              angle+=angles[serie][i];
			}
                  String label=(labels!=null && labels[i]!=null) ? labels[i] : "";
            // The label loses one trailing character at a time until it fits the cell width minus
            // 4.
            while(fm.stringWidth(label)>width1-4 && label.length()!=0)
                {
                label=label.substring(0,label.length()-1);
                }



		// Labels are drawn only when the first label is non-empty, centred at the bottom of the
		// cell.
		if(labelHeight>0)
			{
			  int xLabelStart=(width1-4-fm.stringWidth(label))/2;
			g.setColor(Color.black);
			g.drawString(label,x1+xLabelStart,y1+height1-2*labelSpace);
			}
		}
	}

	public void paintLegende(Graphics g)
	{
        Rectangle r=g.getClipBounds();
	    int margin=5;
	    Font f=chart.getFont();
   	    FontMetrics fm=chart.getFontMetrics(f);
	   	String[] descr=chart.getSeriesDescr();

    	int yFont=fm.getMaxAscent()+3;
      int x=margin;
      
	      int xMax=x+yFont;

		// The legend rows, one per series, are centred vertically as a block. Each row shows a
		// raised square in the series colour followed by its description.
		int yStart=(r.height-yFont*seriesNb)/2;
		int y=yStart+margin;
  		for(int i=0;i<seriesNb;i++)
  			{
			g.setColor(colors[i]);
				g.fill3DRect(x,y+2,yFont-4,yFont-4,true);
  			g.setColor(Color.black);
		 		g.drawString(descr[i],x+yFont,y+fm.getMaxAscent());
            xMax=Math.max(xMax,x+fm.stringWidth(descr[i]));
  			y+=yFont;
  			}
	}
}
