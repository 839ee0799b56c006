/*
 * Draws a chart inside an AWT container, together with a legend and a vertical scrollbar, and
 * reacts to mouse hover and clicks. Data comes from a ChartDatabase created on first getDb call,
 * and the series count, labels, names and colors are read straight from it. The pluggable
 * DrawInterface does the drawing. paint fills the parent's bounds and has the drawer paint the
 * matrix, then the child components, then the chart and legend, and finally a tooltip for
 * activeDC, which this_mouseMoved sets along with x0/y0. setDrawer must come before init, because
 * init calls drawInterface.init and creates the scroller and legend that paint uses. paint also
 * needs db to exist and the parent to be a ChartApplet.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.StringTokenizer;
import java.util.Vector;

public class Chart extends Container {

	int seriesNb;
	int dataNb;
	int margins = 6;
	/**
	 * Set to true when the edit dialog opens. While it is true, hover and click handling return
	 * early.
	 */
	private boolean TestDialog = false;
	/**
	 * Replaces Container's validity flag. paint draws the background, chart and legend only while
	 * this is true.
	 */
	boolean valid = false;
	ChartDatabase db;
	DataSet cds;
	DataComponent c;
	ChartDialog cd;

	Scrollbar scroller = null;
	LegendeComponent lc = null;
	/**
	 * The component whose tooltip paint draws at (x0, y0). Null means no tooltip.
	 */
	private DataComponent activeDC;
	double[][] data;
	String[] labels;
	double[] xData;
	String[] seriesDescr;
	Color[] seriesColor;
	boolean withLegende = true;
	int legendeWidth = 0;
	private PopupMenu popup;
	/**
	 * Tooltip template in which the first NAME, VALUE and DESC are replaced and "~" starts a new
	 * line. Matching is case-sensitive, so the default "Name" is shown literally. An empty
	 * template turns hover off.
	 */
	private String Tooltype = "Name";
	private boolean ShowGrid = false;
	private boolean EditMod = true;
	private int Grenzwert = 0;
	public String EditDoc = null;
	public String OpenDoc = null;
	public String OpenLink = null;
	/**
	 * The current popup listener, kept so it can be removed before the next one is added.
	 */
	PopupHandler ph;
	private double x0;
	private double y0;
	DrawInterface drawInterface;

	/**
	 * Palette that setSeriesColor cycles through. The tenth series gets blue again.
	 */
	Color[] defaultColors = { Color.blue, Color.red, Color.green, Color.yellow, Color.cyan, Color.lightGray,
			Color.magenta, Color.orange, Color.pink };

	/**
	 * Only clicks and moves are forwarded. The press, release and drag adapters are empty, so they
	 * never reach this_mousePressed and the similar handlers.
	 */
	public Chart() {
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				this_mouseClicked(e);
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				this_mouseMoved(e);
			}

			public void mouseDragged(MouseEvent e) {
			}
		});
		popup = new PopupMenu();

	}

	public ChartDatabase getDb() {
		if (db == null) {
			db = new ChartDatabase();
		}
		return db;
	}

	public void setValid(boolean b) {
		valid = b;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * j wraps with modulo, so nb = 11 gives the nine palette colors followed by blue and red.
	 */
	public void setSeriesColor(int nb) {
		int j = 0;
		seriesColor = new Color[nb];
		for (int i = 0; i < nb; i++) {
			seriesColor[i] = defaultColors[j];
			j++;
			j %= defaultColors.length;
		}
	}

	/**
	 * Colors are rebuilt for the new count. getSeriesNb does not return this field; it asks the
	 * database.
	 */
	public void setSeriesNb(int nb) {
		setSeriesColor(nb);
		this.seriesNb = nb;
	}

	/**
	 * Requires db to exist already, e.g. through getDb.
	 */
	public int getSeriesNb() {
		return db.getDataSetCount();
	}

	public void setDataNb(int i) {
		this.dataNb = i;
	}

	public int getDataNb() {
		return db.pointNames.size();
	}

	public void setData(double[][] d) {
		data = d;
	}

	/**
	 * Holt die aktuellen Daten aus der Datenbank.
	 * 
	 * @return Zweidimensionales Array: [Serie][Werte]
	 */
	public double[][] getData() {
		// Copies the first pointNames.size() values of each data set; a shorter set is padded with
		// NaN, a missing value. The result also replaces the cached data field.
		int size = db.getDataSetCount();
		double[][] data = new double[size][db.pointNames.size()];
		for (int i = 0; i < size; i++) {
			DataSet ds = db.getDataSet(i);
			double[] d = ds.getValues();
			for (int j = 0; j < db.pointNames.size(); j++) {
				data[i][j] = (j < d.length) ? d[j] : Double.NaN;
			}
		}
		this.data = data;
		return data;
	}

	public void setLabels(String[] ss) {
		labels = ss;
	}

	public void setTooltip(String st) {
		Tooltype = st;
	}

	public void setShowGrid(boolean st) {
		ShowGrid = st;

	}

	public void setEditMod(boolean st) {
		EditMod = st;

	}

	public void setEditDoc(String st) {
		EditDoc = st;
	}

	public void setOpenDoc(String st) {
		OpenDoc = st;
	}

	/**
	 * "false" sets the width to 0. "25%" takes a share of the parent width (400 wide gives 100).
	 * Any other text is read as pixels, and non-numeric text throws NumberFormatException. paint
	 * recomputes withLegende from db names, so after "false" only the zero width lasts.
	 */
	public void setLegende(String st) {
		if (st.equals("false")) {
			withLegende = false;
			legendeWidth = 0;
		} else if (st.indexOf("%") != -1) {

			Rectangle r = getParent().getBounds();
			legendeWidth = new Integer(st.substring(0, st.indexOf("%"))).intValue();
			legendeWidth = legendeWidth * r.width / 100;
		} else {
			legendeWidth = new Integer(st).intValue();
		}
	}

	public void setOpenLink(String st) {
		OpenLink = st;
	}

	/**
	 * Holt die aktuellen Beschriftungen aus der Datenbank.
	 * 
	 * @return Beschriftungen
	 */
	public String[] getLabels() {
		return db.getLabels();
	}

	/**
	 * Holt die aktuellen vollen Beschriftungen aus der Datenbank.
	 * 
	 * @return Volle Beschriftungen
	 */
	public String[] getFullLabels() {
		return db.getFullLabels();
	}

	public void setSeriesDescr(String[] ss) {
		seriesDescr = ss;
	}

	public void setGrenzwert(int gw) {
		Grenzwert = gw;
	}

	public int getGrenzwert() {
		return Grenzwert;
	}

	public String[] getSeriesDescr() {
		return db.getNames();
	}

	public void setXData(double[] fs) {
		xData = fs;
	}

	public double[] getXData() {
		return xData;
	}

	public int getMargins() {
		return margins;
	}

	public Color[] getSeriesColor() {
		return db.getColors();
	}

	public void setTestDialog(boolean fs) {
		TestDialog = fs;
	}

	public void setDrawer(DrawInterface dif) {
		drawInterface = dif;
	}

	/**
	 * Requires drawInterface to be set. The scroller and legend become child components that paint
	 * positions.
	 */
	void init() {
		scroller = new Scrollbar(Scrollbar.VERTICAL);
		scroller.setVisible(true);
		drawInterface.init(this);
		scroller.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				scroller_adjustmentValueChanged(e);
			}
		});

		lc = new LegendeComponent();
		add(lc);
		add(scroller, "SCROLLER");

	}

	public void paint(Graphics g) {
		// Recomputed on every paint: the legend exists only if the database has series names.
		withLegende = db.getNames() != null;

		if (isValid()) {
			Rectangle r = getParent().getBounds();
			ChartApplet ca = (ChartApplet) getParent();
			g.setColor(ca.CGround);
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setClip(r.x, r.y, r.width, r.height);
			// The matrix is drawn before super.paint so that the child components appear over it.
			// Without a legend, only paintChart runs, on the full graphics.
			if (withLegende) {
				int x = r.width - legendeWidth;
				Graphics gChart = g.create(r.x, r.y, x, r.height);
				gChart.setClip(r.x, r.y, x, r.height);
				drawInterface.paintMatrix(gChart, ShowGrid);
				gChart.dispose();
			}
			super.paint(g);
			if (withLegende) {
				int x = r.width - legendeWidth;
				Graphics gChart = g.create(r.x, r.y, x, r.height);
				gChart.setClip(r.x, r.y, x, r.height);
				drawInterface.paintChart(gChart, ShowGrid);
				gChart.dispose();
				Graphics gLegende = g.create(r.x + x, r.y, legendeWidth, r.height);
				// Legend height is (ascent + 3) per series. With ascent 12 and 30 series that is
				// 450; at a height of 400 the scroller is shown with maximum 460 and visible
				// amount 400.
				int hLegende = (getFontMetrics(getFont()).getMaxAscent() + 3) * getSeriesNb();
				boolean testLegende = (hLegende > r.height);
				if (testLegende) {
					// The scroller takes the rightmost 15 pixels of the legend strip.
					scroller.setBounds(r.x + x + legendeWidth - 15, r.y, 15, r.height);
					scroller.setMinimum(0);
					scroller.setMaximum(hLegende + 10);
					scroller.setVisibleAmount(r.height);
					scroller.setVisible(true);
				} else {
					scroller.setVisible(false);
				}

				lc.paint(gLegende, this, testLegende);
				gLegende.dispose();
			} else {
				drawInterface.paintChart(g, ShowGrid);
			}
		}

		// Each token is replaced once, in the order NAME, VALUE, DESC. With the template "NAME:
		// VALUE", name "A" and value 3.6, the text becomes "A: 4".
		if (activeDC != null) {
			String tt = Tooltype;
			StringBuffer sb = new StringBuffer();

			// TableName
			if (tt.indexOf("NAME") > -1) {
				sb.append(tt.substring(0, tt.indexOf("NAME")));
				tt = tt.substring((tt.indexOf("NAME") + 4));
				sb.append(activeDC.getDataSet().getName());
				sb.append(tt);
				tt =(sb.toString());
				sb = new StringBuffer();
			}
			// Wert (gerundet)
			if (tt.indexOf("VALUE") > -1) {
				sb.append(tt.substring(0, tt.indexOf("VALUE")));
				tt = tt.substring((tt.indexOf("VALUE") + 5));
				// The value at this component's index in its data set, rounded to an int.
				sb.append((int) Math.round(activeDC.getDataSet().getValues()[activeDC.getDataSet().getIndex(activeDC)]));
				sb.append(tt);
				tt = (sb.toString());
				sb = new StringBuffer();
			}
			// descr
			if (tt.indexOf("DESC") > -1) {
				sb.append(tt.substring(0, tt.indexOf("DESC")));
				tt = (tt.substring(tt.indexOf("DESC") + 4));
				sb.append(activeDC.getDataSet().getDesc());
			}
			sb.append(tt);
			String st = sb.toString();

			// An empty result draws no tooltip.
			if (!st.equals(""))
				tooltip(g, (int) x0, (int) y0, st);
		}
	}

	void this_mouseMoved(MouseEvent e) {
		// Hover is ignored while the dialog is open or the template is empty.
		if (TestDialog | Tooltype.length() == 0)
			return;
		Component c = getComponentAt(e.getPoint());
		Rectangle r = c.getBounds();
		Rectangle ra = getParent().getBounds();

		ChartApplet applet = (ChartApplet) getParent();

		// The angle check below runs only when kindStr is "40" and a child component other than
		// the legend is hit.
		if (c == this || c == null || c == lc || !applet.kindStr.equals("40")) {
		} else {
			// Angle of the pointer around the centre of the hit component, shifted by the parent's
			// origin.
			int zc = winkel(e.getX(), e.getY(), r.x + r.width / 2 + ra.x,
					r.y + r.height / 2 + ra.y);
			DataComponent dc = (DataComponent) c;

			// If the angle lies outside the hit component's range ugol2..ugol1, the component at
			// the same index is searched for in every data set. The first one whose range contains
			// the angle is taken, and setting i = ns ends the loop.
			if (zc >= dc.ugol1 | zc <= dc.ugol2) {
				DataSet cds = dc.getDataSet();
				int nc = cds.getIndex(dc);
				int ns = db.getDataSetCount();

				for (int i = 0; i < ns; i++) {

					cds = db.getDataSet(i);
					dc = cds.getComponent(nc);
					if (zc <= dc.ugol1 && zc >= dc.ugol2) {
						c = dc;
						i = ns;
					}
				}
			}
		}

		// Nothing changes over the same component or the legend. Moving onto the bare container
		// clears the tooltip.
		if (c == this || c == null || c == activeDC || c == lc) {
			if (c == this & activeDC != null) {

				activeDC = null;
				repaint();
			}
		} else {
			DataComponent dc = (DataComponent) c;
			DataSet cds = dc.getDataSet();

			if (applet.kindStr.equals("40")) {
				// PI*(ugol1+ugol2)/360 is the mean of the two angles in radians, so ugol1 = 90 and
				// ugol2 = 0 place the anchor at 45° and a third of the width from the centre. y is
				// subtracted because screen y grows downward.
				double x1 = dc.width / 3 * Math.cos(Math.PI * (dc.ugol1 + dc.ugol2) / 360);
				double y1 = dc.width / 3 * Math.sin(Math.PI * (dc.ugol1 + dc.ugol2) / 360);
				x0 = r.x + r.width / 2 + ra.x + x1;
				y0 = r.y + r.height / 2 + ra.y - y1;
			} else {
				// In all other cases the anchor is the component's centre.
				x0 = dc.x + dc.width / 2;
				y0 = dc.y + dc.height / 2;
			}
			activeDC = dc;
			repaint();
		}
	}

	private int winkel(int x, int y, int xo, int yo) {
		double grad;
		// Returns the pointer's angle around (xo, yo) in degrees, counterclockwise from the right:
		// directly above gives 90, directly below 270. At the centre itself the result is NaN, and
		// the int cast turns that into 0.
		grad = Math.acos((x - xo) / Math.sqrt(Math.pow(x - xo, 2) + Math.pow((yo - y), 2)));
		grad = 360 * grad / (2 * Math.PI);
		// acos gives only 0–180°, so points below the centre are mirrored. For a point 10 right
		// and 10 below, 45 becomes 315.
		if ((yo - y) < 0) {
			grad = 360 - grad;
		}

		return (int) grad;
	}

	// Data change
	void this_mouseClicked(MouseEvent e) {
		// Any exception thrown in the handler is swallowed, so a failed cast or lookup leaves the
		// click without effect.
		try {
			DataComponent c = (DataComponent) getComponentAt(e.getPoint());
			// A click outside every component clears the hover state.
			if (c == null) {
				activeDC = null;
				return;
			}

			if (TestDialog) {
				return;
			}
			DataSet cds = c.getDataSet();
			Rectangle r = c.getBounds();
			Rectangle ra = getParent().getBounds();

			ChartApplet applet = (ChartApplet) getParent();

			// Same reselection by angle as in this_mouseMoved, but with strict comparisons.
			// Picking another component also clears activeDC.
			if (applet.kindStr.equals("40")) {

				int zc = winkel(e.getX(), e.getY(), r.x + r.width / 2 + ra.x,
						r.y + r.height / 2 + ra.y);
				DataComponent dc = c;
				if (zc > dc.ugol1 | zc < dc.ugol2) {

					cds = dc.getDataSet();
					int nc = cds.getIndex(dc);
					int ns = db.getDataSetCount();

					for (int i = 0; i < ns; i++) {

						cds = db.getDataSet(i);
						dc = cds.getComponent(nc);
						if (zc < dc.ugol1 && zc > dc.ugol2) {
							c = dc;
							activeDC = null;
							i = ns;
						}
					}

				}
			}

			// A double-click reports the data set and X position in the status line. In edit mode
			// it then sets TestDialog and opens the modal dialog, which receives the database, the
			// component and this chart.
			if (e.getClickCount() == 2) {
				applet.showStatus("Name : " + cds.getName() + "  X-Position : " + cds.getXFullvalue(c));
				if (EditMod) {
					TestDialog = true;
					Frame f = new Frame();
					ChartDialog cd = new ChartDialog(f, cds.getXFullvalue(c), "Für Eingabe/Änderung von Werten", db, c,
							this);
					cd.setLocation(300, 150);
					cd.show();
					// Der modale Dialog ist zu; mit dem Fenster geht auch er.
					f.dispose();
				}
			} else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {

				// The popup is rebuilt on each right-click. The old items and handler are removed
				// so that actions reach only the new handler.
				popup.removeAll();
				popup.removeActionListener(ph);
				String[] names = getSeriesDescr();
				int texi = 0;
				for (int i = 0; i < names.length; i++) {

					// texi ends up as the last index whose name is the same object (==) as the
					// clicked set's name, or 0 if there is none.
					if (names[i] == cds.getName())
						texi = i;
				}
				ph = new PopupHandler(this, texi);
				popup.addActionListener(ph);
				add(popup);

				if (OpenDoc != null)
					popup.add("Open Dokument");
				if (EditDoc != null)
					popup.add("Edit Dokument");

				// A separator is added only when a document entry and the link entry are both
				// present.
				if (OpenDoc != null | EditDoc != null) {
					if (OpenLink != null)
						popup.addSeparator();

				}

				if (OpenLink != null)
					popup.add("Open Link");

				popup.show(this, e.getX(), e.getY());
			}
		} catch (Exception ex) {
		}
	}

	void popup_actionPerformed(ActionEvent e) {
	}

	/**
	 * Shows the clicked data set's name in the applet status line. It does nothing for a null
	 * component, and all exceptions are swallowed.
	 */
	void this_mousePressed(MouseEvent e) {
		try {
			DataComponent c = (DataComponent) getComponentAt(e.getPoint());
			if (c == null) {
				return;
			}

			DataSet cds = c.getDataSet();

			((ChartApplet) getParent()).showStatus("this_MousePressed/ DataSet : 1" + cds.getName());

		} catch (Exception ex) {
		}
	}

	/**
	 * Same status report as this_mousePressed, with a different prefix.
	 */
	void this_mouseReleased(MouseEvent e) {
		try {
			DataComponent c = (DataComponent) getComponentAt(e.getPoint());
			if (c == null) {
				return;
			}

			DataSet cds = c.getDataSet();
			((ChartApplet) getParent()).showStatus("this_MouseReleased/ DataSet : 2" + cds.getName());

		} catch (Exception ex) {
		}
	}

	/**
	 * Same status report, with a third prefix.
	 */
	void this_mouseDragged(MouseEvent e) {
		try {
			DataComponent c = (DataComponent) getComponentAt(e.getPoint());
			if (c == null) {
				return;
			}

			DataSet cds = c.getDataSet();

			((ChartApplet) getParent()).showStatus("this_MouseDragged/ DataSet : 3" + cds.getName());

		} catch (Exception ex) {
		}
	}

	/**
	 * Splits the text on "~" and sizes the box to the widest line. If the box would pass the
	 * parent's right or bottom edge, it is moved left by maxX + 20 or up by its height.
	 */
	void tooltip(Graphics g, int x, int y, String s) {
		Font f = getParent().getFont();
		FontMetrics fM = getParent().getFontMetrics(f);
		Rectangle r = getParent().getBounds();
		int b = fM.getMaxAscent();
		Vector lines = new Vector();
		int maxX = 0;

		StringTokenizer sToken = new StringTokenizer(s, "~");
		while (sToken.hasMoreTokens()) {
			s = sToken.nextToken();
			if (fM.stringWidth(s) > maxX) {
				maxX = fM.stringWidth(s);
			}
			lines.addElement(s);
		}

		if (getParent().getBounds().width < x + maxX) {
			x = x - maxX - 20;
		}

		if (getParent().getBounds().height < y + ((b + 3) * lines.size() + 10)) {
			y -= (b + 3) * lines.size() + 10;
		}

		g.setColor(getColor("Tooltip.Background", Color.yellow));
		// Box height is (b + 3) per line plus 10, so b = 12 and two lines give 40. Baselines fall
		// at y + 20 and y + 35.
		g.fill3DRect(x, y + 2, maxX + 20, (b + 3) * lines.size() + 10, true);

		g.setColor(getColor("Tooltip.Color", Color.black));
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), x + 10, y + 5 + (b + 3) * (i + 1));
		}
	}

	/**
	 * Reads the color from the parent ChartApplet's parameters, falling back to the given default.
	 */
	public Color getColor(String colorPara, Color defaultColor) {
		return ((ChartApplet) getParent()).getParameterColor(colorPara, defaultColor);
	}

	/**
	 * Hands the scrollbar position to the legend component.
	 */
	void scroller_adjustmentValueChanged(AdjustmentEvent e) {
		lc.setScrollValue(scroller.getValue());
	}

}
