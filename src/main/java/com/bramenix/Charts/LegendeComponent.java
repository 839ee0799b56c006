/*
 * Paints the legend: for each series, a square in its color and its description, stacked one font
 * line apart and shifted by a scroll offset. paint takes the Chart on every call and sets the
 * bounds to the clip width and the legend height. setScrollValue moves the list and repaints the
 * parent.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;





public class LegendeComponent extends Component{
	int yBasis=0;
	Chart chart;


	public void paint(Graphics g,Chart chart,boolean testLegende){
		this.chart = chart;
		int margin = 5;
		Font f = chart.getFont();
		FontMetrics fm = chart.getFontMetrics(f);
		String[] descr= chart.getSeriesDescr();
		int yFont = fm.getMaxAscent()+3;
		int x=margin,y;
		int xMax = x+yFont;
		Rectangle r = g.getClipBounds();
		if(testLegende==false){
			// Without testLegende the block is centered vertically: clip height 200, line height
			// 15 and 4 series give yStart 70.
			int yStart = (r.height-yFont*chart.getSeriesNb())/2;

			y = yStart+margin+yBasis;
			}
		else {
			y = margin+yBasis;
			}
setBounds(r.x,r.y,r.width,yFont*chart.getSeriesNb());

		Color[] colors = chart.getSeriesColor();
		for(int i=0;i<chart.getSeriesNb();i++){
			g.setColor(colors[i]);
			g.fill3DRect(x,y+2,yFont-4,yFont-4,true);
			g.setColor(Color.black);
			String w = descr[i];
			// Cuts two characters at a time until the square, the text and 5 pixels fit the clip
			// width.
			while(x+yFont+fm.stringWidth(w)+5>r.width&&r.width>0)
				if(w.length()-2>0) w = w.substring(0,w.length()-2);
				else break;
			if(w.length()<descr[i].length()) w = w+"...";
			g.drawString(w,x+yFont,y+fm.getMaxAscent());
			xMax = Math.max(xMax,x+fm.stringWidth(descr[i]));
			y=y+yFont;
			}

		}

	public void setScrollValue(int v){
		yBasis = -v;
		getParent().repaint();
		}
}
