/*
 * Draws no chart, only a black message: Fehler by default, or the text given to the two-argument
 * init.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;


public class ErrorDraw implements DrawInterface{
	Chart chart;
	String Fehler = "Ein Fehler ist aufgetreten!";

	public void init(Chart chart)
	{
	this.chart=chart;
	}

	public void init(Chart chart,String Error)
	{
	this.chart=chart;
	Fehler = Error;
	}

	public void paintChart(Graphics g,boolean ShowGrid){}

	/**
	 * One of the init methods must run first, or chart is null. For example, with clip 0,0 and
	 * margin 5 the text starts at x 20, y 25, because r is already shifted by m and then shifted
	 * again.
	 */
	public void paintMatrix(Graphics g,boolean ShowGrid){
	Rectangle r = g.getClipBounds();
	int m = chart.getMargins();
         	r.setBounds(r.x+m,r.y+m,r.width-2*m,r.height-2*m);

	Font font = chart.getFont();
	chart.getFontMetrics(font);
	g.setColor(Color.black);
	g.drawString(Fehler,r.x+m+10,r.y+20);

}
}
