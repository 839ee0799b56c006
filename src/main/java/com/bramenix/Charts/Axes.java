package com.bramenix.Charts;

import java.text.DecimalFormat;

public class Axes {
	double firstTick; // der Wert, bei dem die erste Tick gezeichnet wird
	double destTick; // Abstand zwischen Ticks
	double lastTick; // der Wert bei dem die letzte Tick gezeichnet wird
	double minValue; // der kleinst gezeichnete Wert
	double maxValue; // der grösste gezeichnete Wert (maxValue<=LastTick)
	final static int minNumberOfTicks=3;
	final static int maxNumberOfTicks=12;
	double scaleValue;
	int maxPoint=0; // Realen Punkt in Pixel fuer den Wert in lastTick
	int minPoint=0; // Realen Punkt in Pixel fuer den Wert in firstTick
	DecimalFormat frmt; // zum passenden Formatieren der Labels

	public Axes(double minValue, double maxValue) {
		this(minValue, maxValue, true);
	}

	/**
	 * Without autoCalc the axis runs exactly from minValue to maxValue with step 1.
	 */
	public Axes(double minValue, double maxValue, boolean autoCalc) {
		// Sind alle Werte gleich (z.B. alle 0), bekommt die Achse die Breite 1; ohne Breite findet
		// calcTick kein Raster.
		if (maxValue == minValue) maxValue += 1;
		this.minValue = minValue;
		this.maxValue = maxValue;
		if (autoCalc) {
			calcTick();
			// lastTick ends on the first tick above maxValue, or on maxValue itself if it lies on
			// a tick; 0..350 with step 50 gives 350.
			lastTick = firstTick;
			while (lastTick <= maxValue) lastTick += destTick;
			if (lastTick-destTick == maxValue) lastTick-=destTick;
			scaleValue = (double)(lastTick-firstTick)/(maxValue-minValue);
		} else {
			firstTick = minValue;
			lastTick = maxValue;
			destTick = 1;
		}
	}

	/**
	 * minPoint is the pixel of firstTick and maxPoint that of lastTick; a bottom pixel as minPoint
	 * gives a negative scale, so larger values go up.
	 */
	public void setRealPoints(int minPoint, int maxPoint) {
		this.minPoint=minPoint;
		this.maxPoint=maxPoint;
		scaleValue = (double)(maxPoint-minPoint)/(lastTick-firstTick); 
	}

	public int scale(double value) {
		return (int)Math.round((value-firstTick)*scaleValue+minPoint);
	}

	private void calcTick() {
		double axeBase; // Kleinstmoegliches Raster 
		double wert;
		int tickNumber=0;
		int state=0;
		double diff = maxValue-minValue;
		// From a range of 100 up, the start step is one power of ten below the range; 350 starts
		// at 10, smaller ranges at 1.
		if (Math.floor(Math.log(diff)/Math.log(10.0))>1) 
			axeBase = Math.pow(10,Math.floor(Math.log(diff)/Math.log(10.0))-1);
		else axeBase = 1.0;
		
		while (true) {
			wert=Math.abs(minValue)/axeBase;
			firstTick=( minValue<0 ? -Math.ceil(wert) : Math.floor(wert) )*axeBase;
			diff = maxValue-firstTick;
			int TickNb = (int)Math.floor(diff/axeBase);
			tickNumber=TickNb;
			// Steps keep a 1-2-5 pattern until 3 to 12 ticks fit; 0..350 goes 10, 20, 50 for 7
			// ticks.
			if (tickNumber<minNumberOfTicks) {
				// Aufloesung vergroessern
				state = (state+2)%3;
				switch (state) {
					case 1: axeBase=axeBase/2.5;
					        break;
					case 2: 
					case 0: axeBase=axeBase/2.0;
					        break;
				}
			} else if (tickNumber<=maxNumberOfTicks) {
				// Gefundenen Raster beibehalten
				break;
			} else {
				// Aufloesung verkleinern
				state = (state+1)%3;
				switch (state) {
					case 0: 
					case 1: axeBase=axeBase*2.0;
					        break;
					case 2: axeBase=axeBase*2.5;
					        break;
				}
			}

		};
		destTick=axeBase;
		String frmtString;
		// Label decimals follow the step size.
		if (axeBase>=0.1 && axeBase<1.0) frmtString="0.0";
		else if (axeBase>=0.01 && axeBase<0.1) frmtString="0.00";
		else if (axeBase>=1.0 && axeBase<1000.0) frmtString="0";
		else frmtString="##0.##";
		frmt = new DecimalFormat(frmtString);
	}

	public String formatLabel(double d) {
		return frmt.format(d).toString();
	}

	public double getFirstTick() {
		return firstTick;
	}

	public double getDestTick() {
		return destTick;
	}

	public double getLastTick() {
		return lastTick;
	}
}
