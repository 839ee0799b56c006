/*
 * Builds one chart from the applet's parameters. init picks a data reader and fills the chart's
 * database, falling back to test data when nothing was read. It then maps CHARTKIND to a drawer
 * configured with Y-axis bounds, and applies the tooltip, edit, link, legend, limit and colour
 * settings. getParameter looks in overrides stored by setParameter before the applet's own
 * parameters, and setParameter reruns init on a fresh database. update paints through an offscreen
 * image.
 */
package com.bramenix.Charts;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;




public class ChartApplet extends Applet
{
  /**
   * Kinds held in chartKind; the numeric codes setKind accepts from CHARTKIND differ from these
   * values, e.g. code "20" gives BAR, whose value is 10.
   */
  public static final int ERROR				            = 0;
  public static final int PLOT_SYMBOLS          = 1;
  public static final int PLOT_LINES			      = 2;
  public static final int PLOT_SYMBOLS_LINES    = 3;

  public static final int BAR                   = 10;

  public static final int SUMBAR_NORMAL         = 20;
  public static final int SUMBAR_PERCENT        = 21;

  public String kindStr = "";

  public static final int PIE                   = 30;

  public static final String copyright = "Demo Charts";

  /**
   * Kind in force until setKind runs.
   */
  int chartKind = PLOT_SYMBOLS_LINES;

  Chart			    chart;

  /**
   * Offscreen buffer for update, created on the first repaint at the applet's size at that moment
   * and reused afterwards.
   */
  private Image dbImage;
  private Graphics dbGraphics;

  /**
   * Background colour from ColorGround, white by default; update also fills the offscreen buffer
   * with it before each paint.
   */
  public Color	CGround;

  /**
   * Chosen in init; saveData and Document delegate to it, so they rely on init having assigned it.
   */
  DataReader reader;

  public ChartApplet()
  {
    chart 	= new Chart();

  }

  // Maps the CHARTKIND parameter (number or name) to the internal chart kind.
  private void setKind()
  {
    kindStr = getParameter("CHARTKIND");

    // An absent parameter acts as code "12", PLOT_SYMBOLS_LINES.
    if(kindStr==null)
      kindStr="12";

    // Codes are compared as exact strings and names without case, so "20" and "bar" both select
    // BAR; any unknown value falls back to PLOT_SYMBOLS_LINES.
    if (kindStr.equals("10") || kindStr.equalsIgnoreCase("PLOT_SYMBOLS"))
      chartKind = PLOT_SYMBOLS;
    else if(kindStr.equals("0") || kindStr.equalsIgnoreCase("ERROR"))
      chartKind = ERROR;
    else if(kindStr.equals("11") || kindStr.equalsIgnoreCase("PLOT_LINES"))
      chartKind = PLOT_LINES;
    else if (kindStr.equals("12") || kindStr.equalsIgnoreCase("PLOT_SYMBOLS_LINES"))
      chartKind = PLOT_SYMBOLS_LINES;
    else if (kindStr.equals("20") || kindStr.equalsIgnoreCase("BAR"))
      chartKind = BAR;
    else if (kindStr.equals("30") || kindStr.equalsIgnoreCase("SUMBAR_NORMAL"))
      chartKind = SUMBAR_NORMAL;
    else if (kindStr.equals("31") || kindStr.equalsIgnoreCase("SUMBAR_PERCENT"))
      chartKind = SUMBAR_PERCENT;
    else if (kindStr.equals("40") || kindStr.equalsIgnoreCase("PIE"))
      chartKind = PIE;
    else
      chartKind = PLOT_SYMBOLS_LINES;
  }

  public void init()
  {
		// All configuration runs in one try block, so an exception at any step, such as a
		// non-numeric Grenzwert, skips every step after it.
		try
		{
        jbInit();

        // Only the exact values NotesDataReader and HTMLDataReader select those readers; an absent
        // or any other value uses ParameterDataReader.
        String type = getParameter("DataReader");

        if(type==null)
          reader = new ParameterDataReader();
        else if(!type.equals("NotesDataReader"))
        {
          if(type.equals("HTMLDataReader"))
            reader = new HTMLDataReader();
          else
            reader = new ParameterDataReader();
        }
        else
          reader = new NotesDataReader();

        reader.readData(this, chart);


        // If the reader yields no series, PosTestDataReader fills the chart instead, in a fresh
        // database without the sets of a read that failed part way.
        if(chart.dataNb==0)
        {
          chart.db = new ChartDatabase();
          reader = new PosTestDataReader();
          reader.readData(this, chart);
        }

        // The kind is read after the data and decides the drawer in the switch below.
        setKind();

        String param = getParameter("ShowGrid");
        String maxY, minY, stepY, maxX, minX, stepX;

        // Axis bounds stay strings and remain "0" unless a parameter sets them; the plot, bar and
        // sum-bar drawers receive them unparsed.
        maxY="0";
        minY="0";
        stepY="0";
        maxX="0";
        minX="0";
        stepX="0";

        // Exactly "false" hides the grid; any other non-empty value shows it and may carry bounds,
        // e.g. "true;maxY=100;stepY=10" gives maxY "100" and stepY "10", each value ending at the
        // next semicolon or the string's end.
        if(param!=null && param.length()!=0)
        {
          if(param.equals("false"))
            chart.setShowGrid(false);
          else
            chart.setShowGrid(true);

            if (param.indexOf("maxY=")!=-1)
            {
              maxY=param.substring(param.indexOf("maxY=")+5, param.length());

              if(maxY.indexOf(";")!=-1)
                maxY=maxY.substring(0,maxY.indexOf(";"));
              else
                maxY=maxY.substring(0,maxY.length());

            }

            if (param.indexOf("minY=")!=-1)
            {
              minY=param.substring(param.indexOf("minY=")+5, param.length());

              if(minY.indexOf(";")!=-1)
                minY=minY.substring(0,minY.indexOf(";"));
              else
                minY=minY.substring(0,minY.length());

            }

            if (param.indexOf("stepY=")!=-1)
            {
              stepY=param.substring(param.indexOf("stepY=")+6, param.length());

              if(stepY.indexOf(";")!=-1)
                stepY=stepY.substring(0,stepY.indexOf(";"));
              else
                stepY=stepY.substring(0,stepY.length());
            }
          }
        else
          chart.setShowGrid(false);

        // The separate maxY, minY and StepY parameters read below override bounds taken from
        // ShowGrid.
        param=getParameter("maxX");

        if(param!=null && param.length()!=0)
          maxX=param;

        param=getParameter("minX");

        if(param!=null && param.length()!=0)
          minX=param;

        param=getParameter("StepX");

        if(param!=null && param.length()!=0)
          stepX=param;

        param=getParameter("maxY");

        if(param!=null && param.length()!=0)
          maxY=param;

        param=getParameter("minY");

        if(param!=null && param.length()!=0)
          minY=param;

        param=getParameter("StepY");

        if(param!=null && param.length()!=0)
          stepY=param;

        // ERROR and PIE drawers take no bounds; setKind only ever assigns one of the listed kinds.
        switch(chartKind)
        {
          case ERROR:
            chart.setDrawer(new ErrorDraw());
            break;
          case PLOT_SYMBOLS:
            chart.setDrawer(new PlotDraw(PlotDraw.PLOT_WITH_SYMBOLS, maxY, minY, stepY));
            break;
          case PLOT_LINES:
            chart.setDrawer(new PlotDraw(PlotDraw.PLOT_WITH_LINES, maxY, minY, stepY));
            break;
          case PLOT_SYMBOLS_LINES:
            chart.setDrawer(new PlotDraw(PlotDraw.PLOT_WITH_SYMBOLS_AND_LINES, maxY, minY, stepY));
            break;
          case BAR:
            chart.setDrawer(new BarDraw(maxY, minY, stepY));
            break;
          case SUMBAR_NORMAL:
            chart.setDrawer(new SumBarDraw(SumBarDraw.SUMBARDRAW_NORMAL, maxY, minY, stepY));
            break;
          case SUMBAR_PERCENT:
            chart.setDrawer(new SumBarDraw(SumBarDraw.SUMBARDRAW_PERCENT, maxY, minY, stepY));
            break;
          case PIE:
            chart.setDrawer(new PieDraw());
            break;
          default:
            break;
        }

    String paramtool = getParameter("Tooltip");

    if(paramtool!=null && paramtool.length()!=0)
      chart.setTooltip(paramtool);

    param = getParameter("EditMod");

    // Any EditMod value but "false" enables editing; when it is absent the chart keeps its own
    // setting.
    if(param!=null)
    {
      boolean editMod = !param.equals("false");
      chart.setEditMod(editMod);
    }

    paramtool = getParameter("EditDoc");

    // EditDoc, OpenDoc and OpenLink are passed on unless empty or "false".
    if(paramtool!=null && !paramtool.equals("false") && paramtool.length()>0)
      chart.setEditDoc(paramtool);

    paramtool = getParameter("OpenDoc");

    if(paramtool!=null && !paramtool.equals("false") && paramtool.length()>0)
      chart.setOpenDoc(paramtool);

    paramtool = getParameter("OpenLink");

    if(paramtool!=null && !paramtool.equals("false") && paramtool.length()>0)
      chart.setOpenLink(paramtool);

    paramtool = getParameter("Legende");

    // A Legende of "true" or "auto" leaves the chart's own legend unchanged.
    if(paramtool!=null && !paramtool.equals("true") && !paramtool.equals("auto") && paramtool.length()>0)
      chart.setLegende(paramtool);

    paramtool = getParameter("Grenzwert");

    // Grenzwert is parsed as a decimal int and skipped for "true" and "auto", like Legende.
    if(paramtool!=null && !paramtool.equals("true") && !paramtool.equals("auto") && paramtool.length()>0)
      chart.setGrenzwert(Integer.parseInt(paramtool));

    CGround = getParameterColor("ColorGround", Color.white);
    chart.setBackground(CGround);

		} catch(Exception e) {e.printStackTrace();}

	// Runs after the try block whatever happened in it, so the chart is initialised even when
	// configuration stopped part way.
	chart.init();

 }

    /**
     * Reads hexadecimal RGB with an optional 0x prefix, e.g. "0x00FF00" gives green; absent, empty
     * or unparseable values return defaultColor.
     */
    Color getParameterColor(String colorPara, Color defaultColor)
    {
       String color = getParameter(colorPara);
       Color c = defaultColor;

       if( (color==null) || (color.equals("")) )
       {
          return c;
       }
       if(!color.equals(""))
       {
        try
        {
          if(color.startsWith("0x")) color = color.substring(2);
          c = new Color(Integer.parseInt(color,16));
        }
        catch(Exception e){}
       }

       return c;
  }

  public void saveData()
  {
    // Writes through the reader chosen in init, which is the test reader if the fallback ran.
    reader.writeData(this, chart);
  }

  private void jbInit() throws Exception
  {
    // One cell, so the chart fills the whole applet.
    this.setLayout(new GridLayout(1, 1,0,0));

    // On the first init CGround has not been read yet; init sets the chart background again from
    // ColorGround near its end.
    chart.setBackground(CGround);

   this.addMouseListener(new MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      {
        this_mouseEntered(e);
      }
    });

    add(chart);
  }

  public void start()
  {
    this.showStatus(copyright);
  }

   /**
    * Run-time overrides, keyed by upper-cased parameter name.
    */
   Properties parameter = new Properties();

   public void setParameter(String name, String value)
   {
       parameter.put(name.toUpperCase(),value);
       // Neue Datenbank, und die Komponenten der alten Zeichnung (Balken, Legende, Scrollbar) gehen.
       chart.db = new ChartDatabase();
       // The reset must come before init so the reader fills an empty database and the drawer is
       // chosen again with the new values.
       chart.removeAll();
       init();
       chart.repaint();
   }

   /**
    * Overrides win; otherwise the applet is asked for the same upper-cased name.
    */
   public String getParameter(String name)
   {
      String s = parameter.getProperty(name.toUpperCase());

      if(s==null)
      {
        s = super.getParameter(name.toUpperCase());
      }

      return s;
   }

  public String getAppletInfo()
  {
    return "Applet Information";
  }

  /**
   * Passes the component index and edit flag to the reader.
   */
  public void Document(int indexcom, boolean Edit)
  {
      reader.Document(this, indexcom, Edit);
  }

    public String[][] getParameterInfo()
    {
        return null;
    }

  void this_mouseEntered(MouseEvent e)
  {
    this.showStatus(copyright);
  }

  public void update(Graphics g)
  {
    // Overriding update skips the default clearing of the screen; each frame is drawn offscreen
    // and copied in one step.
    if (dbImage == null) {
      dbImage = createImage(this.getSize().width,this.getSize().height);
      dbGraphics = dbImage.getGraphics();
    }

    dbGraphics.setColor(CGround);
    dbGraphics.fillRect(0,0,this.getSize().width,this.getSize().height);
    dbGraphics.setColor(CGround);

    paint(dbGraphics);
    g.drawImage(dbImage, 0, 0, this);
   }
}
