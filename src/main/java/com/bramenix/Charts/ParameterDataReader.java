/*
 * Builds chart data sets entirely from applet parameters and cannot write back. readData reads
 * Data0, Data1, ... (or Data); each holds sets separated by "|", and each set reads
 * name;colour;ID;value;value;... Sets are paired by position with "|"-separated Description
 * entries and added to the chart database, after which point labels, optional x values and counts
 * are set. writeData always fails, and Document opens a stored ID through the chart's OpenDoc or
 * EditDoc URL template.
 */
package com.bramenix.Charts;

import java.applet.Applet;
import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class ParameterDataReader implements DataReader
{
/**
 *
 * Wenn ein Parameter nicht gefunden wird, so wird statt dessen der Default-Wert verwendet.
 */
private String getParameter(Applet applet,String name, String defaultValue)
{
String value = applet.getParameter(name);
return value == null ? defaultValue : value;
}
/**
 * Liest die Daten aus den Paramtern des Applets
 * und schreibt sie in der entsprechenden Struktur in das Datenfeld #db#
 * @param applet Applet über welches die Datensätze ausgelesen werden.
 * @param chart Chart in welches das Ergebnis geschrieben wird.
 */
public void readData(Applet applet,Chart chart)
    {
    ChartDatabase db=chart.getDb();
    	try
        {
        StringTokenizer DescSt=null;
        int seriesNb=0;
        int dataNb=0,dt=0;

        chart.setValid(false);


        // Dateffinitionen einlesen

        seriesNb=0;
        dataNb=0;

		String[] descr=null;
		String[] labels=null;
                  String s;
        for(;;)
            {
             // Data0, Data1, ... are read in turn, with a plain Data accepted for the first; the
             // first empty parameter ends the loop.
             s=getParameter(applet,new StringBuffer("Data").append(seriesNb).toString(),"");
            if(seriesNb==0 && s.length()==0) s=getParameter(applet,"Data","");
            if(s.length()==0) break;

              // The Description parameter is split again for every Data parameter, and its entries
              // are matched by position within that parameter. An empty Description is marked
              // "false", so no entries are taken.
              String ddesc=getParameter(applet,"Description","");
            if(ddesc != null && ddesc.length()!=0)
                {
                // An empty entry ("a||c") is kept as "" for its set.
                DescSt=new StringTokenizer(replaceSubstring(ddesc,"||","| |"),"|");
                dt=DescSt.countTokens();
                }
            else ddesc="false";





				StringTokenizer dataSt=new StringTokenizer(s,"|");

                AutoColor ac=new AutoColor();
                // One automatic colour is prepared per set in this parameter and used in order
                // wherever a set's colour is "auto".
                String[] acolor=ac.init(dataSt.countTokens());
               int k=0;
                while(dataSt.hasMoreTokens())
                    {
                    String tempdesc="";
                    if(!ddesc.equals("false")) tempdesc=k<dt ? DescSt.nextToken() : "";
                    if(tempdesc.equals(" ")) tempdesc="";
                    String temp=dataSt.nextToken();


					Vector actVector=new Vector();



				// Empty values are filled with 0. Because replaceSubstring rescans from the start,
				// "a;b;c;1;;;4" becomes "a;b;c;1;0;0;4".
				temp=replaceSubstring(temp,";;",";0;");

                   StringTokenizer st=new StringTokenizer(temp,";");
                   // Name, Farbe und ID sind keine Datenwerte
        	       dataNb=Math.max(dataNb,st.countTokens()-3);
							  String name=st.nextToken();
							String col=st.nextToken().replace(' ','0');
                           if(col.equals("auto"))col=acolor[k];
                            k++;
							Color actCol=null;
              try
                  {
                                     if(col.startsWith("0x")) col=col.substring(2);
                  // Hex colour with an optional 0x prefix; anything unparsable is printed and
                  // replaced by blue.
                  actCol=new Color(Integer.parseInt(col,16));
                  }
              catch(Exception e)
                  {
                  e.printStackTrace();
                  actCol=Color.blue;
                  }
					String docID=st.nextToken().replace(' ','0');

					while(st.hasMoreTokens())
                            {String act=st.nextToken();
                    // Blanks become zeros and a comma becomes a point. A non-numeric value throws
                    // and ends the read, leaving the chart invalid.
                    act=act.replace(' ','0');
                    if(act.equalsIgnoreCase("") || act==null) act="0";
                    act=act.replace(',','.');

					actVector.addElement(new Double(act));
				}
        //Zum Ermitteln der Breite des Namens im Legendenbereich
        int nlegendeWidth = applet.getFontMetrics(applet.getFont()).stringWidth(name)+25;
        // chart.legendeWidth only ever grows here, so it ends as the widest set name plus 25
        // pixels.
        if (nlegendeWidth > chart.legendeWidth)
            chart.legendeWidth = nlegendeWidth;
            db.addDataSet(name,actVector,actCol,docID,tempdesc);
            }
            seriesNb++;
            }

                  Vector xVector2=null;
               s=getParameter(applet,"XVALUES","");
            if(s.length()!=0)
                {
                xVector2=new Vector();
                StringTokenizer st=new StringTokenizer(s,";");
                dataNb=Math.max(dataNb,st.countTokens());
                while(st.hasMoreTokens())
                    {String act=st.nextToken();
                                        act=act.replace(',','.');
                    xVector2.addElement(new Double(act));
                    }
                }


    // Daten einlesen


    if(seriesNb==0)throw(new Exception("Keine Daten"));



          double[] xData=(xVector2==null ? null : new double[dataNb]);

        if(xVector2!=null)
                for(int d=0;d<dataNb;d++)
                xData[d]=(d<xVector2.size() ? ((Double)xVector2.elementAt(d)).doubleValue() : Double.NaN);

                  // Punkt-Namen (Lesbar) einlesen

        s=getParameter(applet,"LABELS","");
        if(s != null && s.length()!=0)
            {
            StringTokenizer st=new StringTokenizer(s,";");
            labels=new String[dataNb];
            int ct=st.countTokens();

					for(int xs=0;xs<dataNb;xs++)
                    {
                    // Missing entries become "?". Without LABELS the points are numbered from 1.
                    String temp=xs<ct ? st.nextToken() : "?";
					labels[xs]=temp;
                    db.addPointName(temp);
                    }
            }
        else
        for(int xs=0;xs<dataNb;xs++)
            db.addPointName(new Integer(xs+1).toString());

                  // Punkt-Namen (Voll/ID) einlesen

        s=getParameter(applet,"LABELSFULL","");
        // Full names fall back to LABELS, and the later array replaces labels.
        if(s==null || s.length()==0) s=getParameter(applet,"LABELS","");
        if(s != null && s.length()!=0)
            {
            StringTokenizer st=new StringTokenizer(s,";");
            labels=new String[dataNb];
            int ct=st.countTokens();

					for(int xs=0;xs<dataNb;xs++)
                    {
                    String temp=xs<ct ? st.nextToken() : "?";
					labels[xs]=temp;
                    db.addPointFullName(temp);
                    }
            }
        else
        for(int xs=0;xs<dataNb;xs++)
            db.addPointFullName(new Integer(xs+1).toString());
                  //Daten in Chart einlesen

        chart.setDataNb(dataNb);
        chart.setSeriesNb(seriesNb);
		chart.setLabels(labels);
		chart.setSeriesDescr(descr);
		chart.setXData(xData);
        chart.setValid(true);
        }
    catch(Exception e)
        {
        // The chart stays invalid because setValid(true) was never reached.
        e.printStackTrace();
        System.out.println(e.getMessage());
        }
    }


    public void writeData(Applet applet,Chart chart)
    {try
        {
        // updateData always throws, so writing only prints that exception.
        updateData();
        }
    catch(Exception e)
        {
        e.printStackTrace();
        }
    }
          /**
          *
          *Schreiben ist hier nicht möglich, wirft immer eine Exception
          */
    public void updateData()throws Exception
	{
	  throw(new Exception("Write disabled!"));
    }

    
	public void Document(ChartApplet applet,int index,boolean Edit)
    {String[] urls=applet.chart.db.getIDs();
    String url=urls[index];
    String comm;
    if(Edit)comm=applet.chart.EditDoc;
    else comm=applet.chart.OpenDoc;

    // Replaces the first "[id]" in the template with the stored ID, so "a/[id]?Open" with ID "42"
    // becomes "a/42?Open". The template must contain "[id]".
    comm=new StringBuffer(comm.substring(0,comm.indexOf("[id]"))).append(url).append(comm.substring(comm.indexOf("[id]")+4,comm.length())).toString();

    try
        {
        URL u=new URL(comm);
        applet.getAppletContext().showDocument(u);
        }
    catch (MalformedURLException me)
        {
        me.printStackTrace();
        }
    }
/**
 * Rescans from the start after each replacement, so subStrNew must not contain subStrOld or the
 * loop never ends.
 */
public String replaceSubstring(String text, String subStrOld, String subStrNew)
{
  String result = text;
  int pos = result.indexOf(subStrOld);
  while (pos >= 0) {
    result = new StringBuffer(result.substring(0, pos)).append(subStrNew).append(result.substring(pos + subStrOld.length(), result.length())).toString();
    pos = result.indexOf(subStrOld);
  }
  return result;
}
}
