package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/** DrawInterface for stacked bar diagram which overlaps up to 100% (stylePercent)
* @see ChartApplet
*/
public class SumBarDraw implements DrawInterface {
	/**
	 * Style codes passed to the constructors; any other value leaves every bar height and tick
	 * label empty.
	 */
	static int SUMBARDRAW_NORMAL=0;
	static int SUMBARDRAW_PERCENT=1;

	private double MaxY=0.0;
	private double MinY=0.0;
	private double StepY=0.0;

	private String XBeschrift=""; //Beschriftung der x-Achse
	private String YBeschrift=""; //Beschriftung der y-Achse

	Axes yAxes;  //y-Achse
	Chart chart; //Referenz auf das Chart

	int seriesNb; // Anzahl der Serien
	int dataNb;   // Anzahl der Werte pro Serie

	double negSumData[]; // Summe aller negativen Einzel-Werte pro Säule über alle Serien
	double posSumData[]; // Summe aller positiven Einzel-Werte pro Säule über alle Serien

	Color colors[];  //Farben f"ur jede Serie.

	// speicher die aktuellen Werte, damit die Axes neu berechnet werden kann, anhand der Verhältnissen im 
	// coordinate-System
	double minY;   // kleinster Wert der y-Achse
	double maxY;   // größter Wert der y-Achse
	String[] labels;  // Beschriftungen
	double[][] data;  // Datenwerte, geordnet nach Datensatz und Punkt

//Style-Anzeige
	int style=SUMBARDRAW_NORMAL;

	/**
	 * Builds a y-axis tick label: the formatted value, with "%" appended in percent style, or an
	 * empty string for an unknown style.
	 */
	private String getYAxesDescr(double iZw) {
		String ret="";
//Style-Abfrage, welche Beschriftung auf der Achse erzeugt werden soll
		if(style==SUMBARDRAW_NORMAL)
			ret=yAxes.formatLabel(iZw);
		else
			if(style==SUMBARDRAW_PERCENT) {
				ret=yAxes.formatLabel(iZw)+"%";
			}

		return ret;
	}

/**
* Konstruktor. Erzeugt ein normal dargestelltes SumBarDraw.
*/
	public SumBarDraw() {
		this(SUMBARDRAW_NORMAL);
	}
/**
* Konstruktor. Erzeugt ein SumBarDraw mit dem angegebenen Style.
* @param iStyle Darzustellendes Syle. SUMBARDRAW_NORMAL oder SUMBARDRAW_PERCENT.
*/
	public SumBarDraw(int iStyle) {
		style=iStyle;
	}
/**
* Konstruktor. Erzeugt ein SumBarDraw mit dem angegebenen Style sowie der angegebenen maximalen, minimalen y-Anzeige.
* @param iStyle Darzustellendes Syle. SUMBARDRAW_NORMAL oder SUMBARDRAW_PERCENT.
* @param iMaxY max. anzuzeigender y-Wert.
* @param iMinY min. anzuzeigender y-Wert.
* @param iStepY Abstand zwischen den Y-Achsenmarkierungen.
*/
	public SumBarDraw(int iStyle,String iMaxY, String iMinY,String iStepY) {
		// Each value is parsed in turn, so a string that fails to parse leaves it and every later
		// one at 0.0. MaxY 0 means the range is computed from the data, MinY is held at or below
		// 0, and StepY 0 means the axis tick distance is used.
		style=iStyle;
		try {
			MaxY=(new Double(iMaxY)).doubleValue();
			MinY=(new Double(iMinY)).doubleValue();
			StepY=(new Double(iStepY)).doubleValue();
			if(MaxY<=0)
				MaxY=0;

			if(MinY>0)
				MinY=0;

			if(StepY<=0)
				StepY=0;

		} catch(Exception exp) {;}
	}

/**
* Berechnet den kleinsten und größten Wert der Y-Achse. init muss vor addComponents 
* oder paintChart/paintLegende/paintMatrix aufgerufen werden
* @param iChart Das Chart, zu dem das DrawInterface gehört.
*/
	 public void init(Chart iChart) {
		// Must run before addComponents or any paint method, because it fills yAxes, the column
		// sums and the data copies they read; it calls addComponents itself at the end.
		double tmaxY,tminY;

		chart=iChart;
		seriesNb = chart.getSeriesNb();
		dataNb   = chart.getDataNb();
		labels   = chart.getLabels();
		data     = chart.getData();

// Für jede Säule den Höchst- und Tiefstwert ermitteln
		minY=0;
		maxY=0;

		negSumData=new double[dataNb];
		posSumData=new double[dataNb];

		for(int i=0; i<dataNb; i++) {
			// A fixed MaxY/MinY only applies in normal style; percent style always derives its
			// range from the data.
			if(MaxY==0 || style!=SUMBARDRAW_NORMAL) {
// Summe der Werte pro Säule über alle Serien berechnen
				double testData;
				for(int j = 0; j < seriesNb; j++) {
					testData=data[j][i];
					// Missing values (NaN) count as 0 in the sums and when stacking.
					if(Double.isNaN(testData)) 
						testData=0.0;

					if(testData>=0.0)
						posSumData[i]+=testData;
					else
						negSumData[i]+=testData;
				}

				if(style==SUMBARDRAW_NORMAL) {
					maxY=Math.max(posSumData[i],maxY);
					minY=Math.min(negSumData[i],minY);
				}
				else
// Anzeigemodus 100%: positiver bzw. negativer Anteil in Prozent der Gesamtsumme
					if(style==SUMBARDRAW_PERCENT) {
						// Percent share of the column's absolute total: pos 6, neg -2 gives total
						// 8, so maxY 75 and minY -25. A total of 0 keeps both at 0 instead of
						// dividing by zero.
						tmaxY=(posSumData[i]-negSumData[i]);
						tminY=(posSumData[i]-negSumData[i]);

						if(tmaxY==0.0)
							tmaxY=0.0;
						else
							tmaxY=posSumData[i]*100.0/tmaxY;

						if(tminY==0.0)
							tminY=0.0;
						else
							tminY=negSumData[i]*100.0/tminY;

						maxY=Math.max(tmaxY,maxY);
						minY=Math.min(tminY,minY);
					}
			} else {
				maxY=MaxY;
				minY=MinY;
			}
		}  

// Y-Achse initialisieren
		yAxes = new Axes(minY,maxY);

// Farben für Balken und Legende holen
		colors=chart.getSeriesColor();
// Beschriftung der Achsen aus den Applet-Parametern auslesen
		String s=null;
		ChartApplet chartAp;
		// The chart's parent must be a ChartApplet; any other parent throws ClassCastException
		// here.
		chartAp=(ChartApplet)chart.getParent();

		s=chartAp.getParameter("XBeschriftung");
		if(s!=null && s.length()!=0)
			XBeschrift=s;

		s=chartAp.getParameter("YBeschriftung");
		if(s!=null && s.length()!=0)
			YBeschrift=s;

		addComponents();
	}

/**
* Legt für jeden Wert ein DataComponent an.
*/
	public void addComponents() {
		double y=0;
		int xi;
		int yi;
		int ya;
		int yb;
		int yZero; //yi-Koordinate des y-Nullpunktes
		int yiMin; //yi-Koordinate des unteren Diagrammrandes
		int yiMax;
		int yiNegSum; //yi-Endkoordinate der bisher gezeichneten Balken für einander unteren
		int yiPosSum; //yi-Anfangskoordinate der bisher gezeichneten Balken für einander oberen

		int xLastLabel;       // Endkoordinaten des letzten Labels
		int x1;               // X-Koordinate der Y-Achsenbeschriftung
		int y1a;              // y-Koordinate des Diagrammsbeginnes (DiagrammFont linke untere Ecke)
		Rectangle r;                                     //Bereich für das Diagram
		Rectangle r1;                                    //Gesamtbereich für die Zeichnung (Parent)
		int m;                                           // Breite des freien Randes um das Diagram.
		ChartDatabase db;

		db=chart.getDb();

// Zeichenbereich ohne Legende berechnen
		r1=chart.getParent().getBounds();
		m=chart.getMargins();
		// The legend strip on the right is excluded, then the margin is taken off all four sides.
		int imageWidth = r1.width-chart.legendeWidth;
		r=new Rectangle(r1.x,r1.y,imageWidth,r1.height);
		r.setBounds(r.x+m,r.y+m,r.width-2*m, r.height-2*m);

// Breite der y-Beschriftung ermitteln
		Font font=chart.getFont();
		FontMetrics fm = chart.getFontMetrics(font);

// Breite der Beschriftung ermitteln
		double tempY;
		String s;
		int w,h;
		int max=0;
		for (tempY=yAxes.getFirstTick();tempY<=yAxes.getLastTick();tempY+=yAxes.getDestTick()) {
			s=getYAxesDescr(tempY);
			// Each tick label is padded by 5 px on both sides. The label column x1 is capped at a
			// quarter of the plot width, and the x-label band h at a quarter of its height.
			w=fm.stringWidth(s)+2*5;
			max=Math.max(max,w);
		}

		x1=max+10;
		if(x1*4>r.width)
			x1=r.width/4;

// Höhe des Diagramms ermitteln
		h=fm.getMaxAscent()+10;  // Höhe der Beschriftung

		if(h*4>r.height)
			h=r.height/4;

		y1a=r.height-h;
		yiMin=y1a;
		yiMax=r.y;

		yAxes.setRealPoints(yiMin,yiMax);

// Überprüfung auf Y-Achse
// Die X-Achse soll die Y-Achse schneiden, ansonsten wird die y-Achse zurückgesetzt
		y=0;
		yZero=yAxes.scale(y);

		if((yAxes.scale(minY)-yZero)>h) {
			y1a=r.height-h;
			yiMin=y1a;
			yiMax=r.y;

			yAxes.setRealPoints(yiMin,yiMax);
			y=0;
			yZero=yAxes.scale(y);
		}

// Breite der Balken
		int iDb;
		// Bar width leaves room for dataNb+1 gaps of about half a bar. Width 400, x1 50, dataNb 5:
		// iDb = 350/8 = 43, iDelta = (350-215)/6 = 22. dataNb 0 makes the divisor 0 and throws
		// ArithmeticException.
		iDb=(r.width-x1)/(dataNb+(dataNb+1)/2);

// Abstand zwischen den Balken
		int iDelta=(r.width-x1-dataNb*iDb)/(dataNb+1);

		for (tempY=yAxes.getFirstTick();tempY<=yAxes.getLastTick();tempY+=yAxes.getDestTick()) {
			s=getYAxesDescr(tempY);
			yAxes.scale(tempY);
			fm.stringWidth(s);
			fm.getMaxAscent();
		}

		double testData;
		double ySum=0.0;

// Start-X-Koordinate
		xi=x1+iDelta;
		xLastLabel=x1;
      
// Anzeigen
		for(int i=0; i<dataNb; i++) {
			yiPosSum=yZero;
			yiNegSum=yZero;

			for(int j=0; j<seriesNb; j++) {
				testData=data[j][i];
				if(Double.isNaN(testData)) 
					testData=0.0;
       
				if(style==SUMBARDRAW_NORMAL) {
					y=testData;
				} else
					if(style==SUMBARDRAW_PERCENT) {
						tempY=(posSumData[i]-negSumData[i]);
						if(tempY==0.0)
							y=0.0;
						else                 //Normieren auf 100%
							y=testData*100.0/tempY;
						ySum+=y;

						// In percent style the last series' own value is dropped when the column
						// has values on only one side; its component is stretched to the plot edge
						// below.
						if(j+1==seriesNb) {
							if(negSumData[i]==0.0)
								y=0.0;
							else
								if(posSumData[i]==0.0)
									y=0;
						}
					} else
						y=0.0;

				yi=yAxes.scale(y);
				System.out.println(y);

				ya=0;
				yb=0;

// Balkenstarts (=Ende) berechnen
				if(yi>yZero) {
					ya=yiPosSum;
					yb=yiPosSum+ (yi-yZero);
					yiPosSum+=(yi-yZero);
				} else
					if(yi<=yZero) {
						yb=yiNegSum;
						ya=yiNegSum+ (yi-yZero);
						yiNegSum+=(yi-yZero);
					}

// Wenn Anzeigemodus 100% und Höchst- bzw. Tiefstwert 0.0 dann beide direkt bis zum Randwernt zeichnen.
				if(style==SUMBARDRAW_PERCENT && j+1==seriesNb) {
					// With no negative values the last segment reaches yiMax, and with no positive
					// values yiMin, so the column spans the full 100% height.
					if(negSumData[i]==0.0) {
						ya=yiMax;
					} else
						if(posSumData[i]==0.0) {
							yb=yiMin;
						}
				}

				DataSet ds=db.getDataSet(j);

// Wenn sowohl negativ und positiver Anteile 0.0 sind, wird die Höhe auf 0 gesetzt
				if(negSumData[i]==0.0 && posSumData[i]==0.0)
					yi=0;
				else
					yi=yb-ya;
				
				DataComponent dc =
					new DataComponent(xi,ya,iDb,yi,true);
					dc.setBounds(xi,ya,iDb,yb-ya);

				ds.addComponent(dc);
				chart.add(dc);
			}

			// The next bar starts one gap plus one bar width further right.
			xi+=iDelta+iDb;
		}

	}

	public void paintMatrix(Graphics g, boolean ShowGrid) {
		double tempY;
		String s;
		int yi;
		int yZero; //yi-Koordinate des y-Nullpunktes
		int yiMin; //yi-Koordinate des unteren Diagrammrandes
		int yiMax;

		int swidth;           // Breite des aktuelles Labels
		int sheight;          // Höhe des aktuellen Labels
		int x1;               // X-Koordinate der Y-Achsenbeschriftung
		int y1a;              // y-Koordinate des Diagramms (DiagramFont obere linke Ecke)
		Rectangle r;                                     //Bereich für das Diagram

		// Layout repeats addComponents; the ticks and labels only line up with the bars if both
		// derive the same x1, h, iDb and iDelta.
		r=g.getClipBounds();  // r: Bereich für das Diagram
// Rand um das Diagramm "wegnehmen"
		int m=chart.getMargins();
		r.setBounds(r.x+m,r.y+m,r.width-2*m, r.height-2*m);
		Font font=chart.getFont();

		FontMetrics fm = chart.getFontMetrics(font);

// Breite der Beschriftung ermitteln
		int h,w;
		int max=0;

		// StepY is kept in the field, so whichever of paintMatrix or paintChart runs first sets it
		// for all later calls. paintChart truncates it to a whole number.
		if(StepY==0)
			StepY=yAxes.getDestTick();

		for (tempY=yAxes.getFirstTick();tempY<=yAxes.getLastTick();tempY+=StepY) {
			s=getYAxesDescr(tempY);
			w=fm.stringWidth(s)+2*5;
			max=Math.max(max,w);
		}

		x1=max+10;
		if(x1*4>r.width)
			x1=r.width/4;

// Höhe des Diagramms ermitteln
		h=fm.getMaxAscent()+10;  //Höhe der Beschriftung

		if(h*4>r.height)
			h=r.height/4;

		y1a=r.height-h;
		yiMin=y1a;
		yiMax=r.y;

		yAxes.setRealPoints(yiMin,yiMax);
// Überprüfung auf Y-Achse
// Die X-Achse soll die Y-Achse schneiden, ansonsten wird die y-Achse zurückgesetzt
		yZero=yAxes.scale(0);

		if((yAxes.scale(minY)-yZero)>h) {
			y1a=r.height-h;
			yiMin=y1a;
			yiMax=r.y;
			
			yAxes.setRealPoints(yiMin,yiMax);
			yZero=yAxes.scale(0);
		}

// Breite der Balken
		int iDb;
		iDb=(r.width-x1)/(dataNb+(dataNb+1)/2);

// Abstand zwischen den Balken
		int iDelta=(r.width-x1-dataNb*iDb)/(dataNb+1);
    
		g.setColor(Color.black);
// y-Achse zeichnen !
		g.drawLine(x1,y1a,x1,r.y);

		for (tempY=yAxes.getFirstTick();tempY<=yAxes.getLastTick();tempY+=StepY) {
			s=getYAxesDescr(tempY);
			yi=yAxes.scale(tempY);
			g.drawLine(x1+2,yi,x1-2,yi);
			swidth=fm.stringWidth(s);
			sheight=fm.getMaxAscent();
			// Label ends 2 px left of the axis and is roughly centred vertically on its tick.
			g.drawString(s,x1-swidth-2,yi+sheight/2);
			// No grid line at zero, where the x axis is drawn.
			if(ShowGrid && yi!=yZero) {
				g.setColor(Color.lightGray);
				g.drawLine(x1+2,yi,r.width-1,yi);
				g.setColor(Color.black);
			}
		}
  }

	public void paintChart(Graphics g, boolean ShowGrid) {
		double y=0;
		String s;
		int xi2;
		int yZero;            // yi-Koordinate des y-Nullpunktes
		int xLabelDist;       // 1-2-fache Buchstabenbreite, Abstand der Label
		int xLabel;           // Mittelwert des aktuelles Labels
		int sw;               // Breite des aktuelles Labels
		int xLastLabel;       // Endkoordinaten des letzten Labels
		int x1;               // X-Koordinate der Y-Achsenbeschriftung
		int y1a;              // y-Koordinate des Diagramms (DiagramFont als linke untere Ecke)
		int yiMin; //yi-Koordinate des unteren Diagrammrandes
		int yiMax;
		Rectangle r;//In diesem Bereich passiert das Abbilden der Kurve
		double tempY;             //Aktueller Wert der y-Achsenmarkierung

// r: Bereich für das Diagram
		r=g.getClipBounds();  
// Rand um das Diagramm "wegnehmen"
		int m=chart.getMargins();
		r.setBounds(r.x+m,r.y+m,r.width-2*m, r.height-2*m);
		Font font=chart.getFont();

		FontMetrics fm = chart.getFontMetrics(font);
    
// Breite der Beschriftung ermitteln
		int h,w;
		int max=0;

		if(StepY==0)
			StepY=new Double(yAxes.getDestTick()).intValue();

		for (tempY=yAxes.getFirstTick();tempY<=yAxes.getLastTick();tempY+=StepY) {
			s=getYAxesDescr(tempY);
			w=fm.stringWidth(s)+2*5;
			max=Math.max(max,w);
		}

		x1=max+10;
		if(x1*4>r.width)
			x1=r.width/4;

// Höhe des Diagramms ermitteln
		h=fm.getMaxAscent()+10;       //Höhe der Beschriftung ohne Abstand

		if(h*4>r.height)
			h=r.height/4;

		y1a=r.height-h;
		yiMin=y1a;   //Iniziallen Wert für Ymin als Low-Value des Diagramms
		yiMax=r.y;

		yAxes.setRealPoints(yiMin,yiMax);

// Überprüfung auf Y-Achse
// Die X-Achse soll die Y-Achse schneiden, ansonsten wird die y-Achse zurückgesetzt
		y=0;
		yZero=yAxes.scale(y);

		if((yAxes.scale(minY)-yZero)>h) {
			y1a=r.height-h;
			yiMin=y1a;  //Iniziallen Wert für Ymin als Low-Value des Diagramms
			yiMax=r.y;

			yAxes.setRealPoints(yiMin,yiMax);
			y=0;
			yZero=yAxes.scale(y);
		}

// Breite der Balken
		int iDb;
		iDb=(r.width-x1)/(dataNb+(dataNb+1)/2);

// Abstand zwischen den Balken
		int iDelta=(r.width-x1-dataNb*iDb)/(dataNb+1);

// x-Achse im y-Nullpunkt zeichnen
		g.setColor(Color.black);
		g.drawLine(x1,yZero,r.width-1,yZero);

// Grenzwertlinie einzeichnen
		g.setColor(chart.getColor("Grenzwert.Color",Color.black));
		// A limit value of 0 draws no line.
		if(chart.getGrenzwert()!=0)
			g.drawLine(x1,yAxes.scale(chart.getGrenzwert()),r.width-1,yAxes.scale(chart.getGrenzwert()));

		double ySum=0.0;
		xi2=x1+iDelta;
		xLastLabel=x1;
		Font oldFont;
		Font newFont;
		FontMetrics fmAchse;

// Beschriftung der y-Achse senkrecht schreiben
		if(YBeschrift!="") {
			oldFont=g.getFont();
			newFont=new Font("SansSerif",Font.BOLD, 14);
			g.setFont(newFont);
			g.setColor(Color.black);
			fmAchse = chart.getFontMetrics(newFont);
			for(int i=0;i<YBeschrift.length();i++) {
				// Vertical title, one character per 12 px downward, starting 14 px below the top
				// tick.
				g.drawString(YBeschrift.substring(i,i+1),5,yAxes.scale(yAxes.getLastTick())+14+i*12);
			}
			g.setFont(oldFont);
		}

		xLabelDist=fm.stringWidth("m");
		for(int i=0; i<dataNb; i++) {
			s=labels[i];
			sw=fm.stringWidth(s);
			// Label centred under its bar; it is skipped if it would start before the end of the
			// last drawn label plus a gap the width of "m".
			xLabel=x1+(i+1)*iDelta+i*iDb+(iDb-sw)/2;

			if(xLabel>=xLastLabel) {
  				g.setColor(Color.black);
// Beschriftung zeichnen
				g.drawString(s,xLabel,yZero+2+fm.getMaxAscent());
// Gitterlinie vor dem Balken
				if(ShowGrid && i!=0) {
					g.setColor(Color.lightGray);
					// Grid line sits 8 px left of the bar's left edge.
					g.drawLine(x1+(i+1)*iDelta+i*iDb-8,y1a,x1+(i+1)*iDelta+i*iDb-8,r.y);
					g.setColor(Color.black);
				}

				xLastLabel=xLabel+sw+xLabelDist;
			}
		}

// Beschriftung der x-Achse schreiben
		if(XBeschrift!="") {
			oldFont=g.getFont();
			newFont=new Font("SansSerif",Font.BOLD, 14);
			g.setFont(newFont);
			fmAchse = chart.getFontMetrics(newFont);
			// Axis title centred under the span of the bars, below the tick labels.
			g.drawString(XBeschrift,x1+(dataNb*iDelta+dataNb*iDb)/2-fmAchse.stringWidth(XBeschrift)/2,yZero+4+2*fm.getMaxAscent());
			g.setFont(oldFont);
		}
	}

	public void paintLegende(Graphics g) {
		int margin=5;
		FontMetrics fm ;
		Font f;
		int y,x;
		int yStart;              // Y-Startposition für die Anzeige der Legend
		int xMax;                // Größte Breite der Beschriftung einer Serie
		int yFont;
		String[] descr;          // Serienbeschriftungen
		Rectangle r;             //Bereich für das Schreiben der Legende

// r: Bereich für die Legende
		r=g.getClipBounds();
		f=chart.getFont();
		fm = chart.getFontMetrics(f);
		descr=chart.getSeriesDescr();

// Anzeigen der Key/Description
		yFont=3+fm.getMaxAscent();

		x=margin;
		xMax=x+yFont;
		// Entries are centred vertically, each row yFont high with a colour box 4 px smaller than
		// the row.
		yStart=(r.height-yFont*seriesNb)/2;
		y=yStart+margin;
// Kleine Boxen in der jeweils entsprechenden Line-Color malen!
		for(int i=0; i<seriesNb; i++) {
			g.setColor(colors[i]);
			g.fill3DRect(x,y+2,yFont-4,yFont-4,true);
			g.setColor(Color.black);
			g.drawString(descr[i],x+yFont,y+fm.getMaxAscent());
			xMax=Math.max(xMax,x+fm.stringWidth(descr[i]));
			y+=yFont;
		}
	}

}
