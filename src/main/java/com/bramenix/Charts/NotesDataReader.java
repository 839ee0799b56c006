/*
 * Builds chart data sets from documents in Notes views and can write edited values back to those
 * documents. readData opens a session and walks each view named by the View parameters. Each
 * document becomes one data set (name, colour, numeric columns, document URL, optional
 * description), and readData then sets point labels, x values and counts on the chart. writeData
 * relies on the database handle and field name that readData stores in fields, so readData must
 * run first. writeData finds each document by the universal ID cut from its stored URL and hands
 * the values to updateData, while Document opens a stored URL in the browser, optionally for
 * editing.
 */
package com.bramenix.Charts;

import java.applet.Applet;
import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;
import lotus.domino.View;

public class NotesDataReader implements DataReader
{
/**
 * The session and database stay in fields after readData so that writeData can reuse dbNotes. doc
 * and doc1 are working references for walking a view while each visited document is recycled.
 */
Session session = null;
Database dbNotes;
View viewNotes;
Document doc=null,doc1=null;
         /**
          * Raw Feld parameter in the form Name or Name;Startindex, set in readData and parsed
          * again by updateData for every value.
          */
         private String feld_name="";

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
 * Liest die Daten aus der in den Parametern des Applets angegebenen Notes-Ansicht
 * und schreibt sie in der entsprechenden Struktur in das Datenfeld #db#
 * @param applet Applet über welches die Datensätze ausgelesen werden.
 * @param chart Chart in welches das Ergebnis geschrieben wird.
 */
public void readData(Applet applet,Chart chart)
    {
    ChartDatabase db=chart.getDb();

    try
        {
        int seriesNb=0;
        int dataNb=0;

        // The chart is marked invalid first, so any exception below leaves it invalid.
        // setValid(true) is reached only at the end of a complete read.
        chart.setValid(false);

    // Dateffinitionen einlesen

        seriesNb=0;
        dataNb=0;

		String[] descr=null;
		String[] labels=null;
        String dsv;
        for(;;)
            {
                  // Looks up View0, View1, ... in turn; for the first series a plain View
                  // parameter is accepted as well, and the first empty name ends the loop.
                  // seriesNb counts views, while each document of a view adds its own data set.
                  dsv=getParameter(applet,new StringBuffer("View").append(seriesNb).toString(),"");
            if(seriesNb==0 && dsv.length()==0) dsv=getParameter(applet,"View","");
            if(dsv.length()==0 || dsv == null) break;

                feld_name=getParameter(applet,"Feld","");
                if(feld_name==null) feld_name="";

              String ddesc=getParameter(applet,"Description","");
              ddesc = (ddesc == null ? "true" : ddesc);


                  // Without a NOI_IOR parameter a local Notes thread is initialised and a local
                  // session is created; otherwise the session is created through the applet.
                  String IOR = applet.getParameter("NOI_IOR");
                  String server,database;
                  if(IOR==null)
                      {NotesThread.sinitThread();
                       session = NotesFactory.createSession();
                      }
                  else
                      {session = NotesFactory.createSession(applet,"","");
                     }


            server = getParameter(applet,"Server","");
                server=(server==null ? "" : server);

            database = getParameter(applet,"Database","");



                if(database==null || database.length()==0)
                    {
                    // With no Database parameter the path is cut from the code base between "///"
                    // and ".nsf", so a code base ending in ///dir/sales.nsf/x gives dir/sales.nsf.
                    String base=applet.getCodeBase().toString();
                    database=new StringBuffer(base.substring(base.indexOf("///")+3,base.indexOf(".nsf"))).append(".nsf").toString();

                    }

                    String dataN=getParameter(applet,"Data","");
                    int dataCol;
                    // Number of value columns per document. It defaults to 12 when Data is missing
                    // or empty, and a non-numeric value throws and aborts the read.
                    if(dataN!=null && dataN.length()!=0)
                    dataCol=new Integer(dataN).intValue();
                    else dataCol=12;



                 dbNotes=session.getDatabase(server,database);
                viewNotes=dbNotes.getView(dsv);
                doc=viewNotes.getFirstDocument();
                int k=0;
                // This first pass only counts the documents, so that AutoColor can prepare one
                // colour per document. Each document is recycled after its successor has been
                // fetched.
                while(doc!=null)
                    {
                    k++;
                    doc1=doc;
                    doc=viewNotes.getNextDocument(doc);
                    doc1.recycle();
                    }
                AutoColor ac=new AutoColor();
                String[] acolor=ac.init(k);
                doc=viewNotes.getFirstDocument();
               k=0;
                while(doc!=null)
                    {
              Vector actVector=new Vector();
                          // Column 1 holds the set name and column 2 its colour. The colour "auto"
                          // takes the next prepared colour in view order.
                          String name=(String)doc.getColumnValues().elementAt(1);
                        String col=(String)doc.getColumnValues().elementAt(2);
                       if(col.equals("auto"))col=acolor[k];
                        k++;
                    // The description comes from column dataCol+4 unless the Description parameter
                    // is exactly "false".
                    String tempdesc=ddesc.equals("false") ? "" : (String)doc.getColumnValues().elementAt(dataCol+4);
                      Color actCol=null;
            try
                {
                // Colours are hex with an optional 0x prefix, so "0xFF0000" gives red. Anything
                // unparsable is printed and falls back to blue.
                if(col.startsWith("0x")) col=col.substring(2);
                actCol=new Color(Integer.parseInt(col,16));
                }
            catch(Exception e)
                {
                e.printStackTrace();
                actCol=Color.blue;
                }
            int colMonth;
            dataNb=0;
                // Values are read from columns 3 to dataCol+2. Blanks become zeros and a decimal
                // comma becomes a point, so " 3,5" parses as 3.5; a non-numeric value throws and
                // ends the whole read.
                for(colMonth=3;colMonth<dataCol+3;colMonth++)
                            { String act=(String)doc.getColumnValues().elementAt(colMonth);
                    act=act.replace(' ','0');
                    if(act.equalsIgnoreCase("") || act==null) act="0";
                    act=act.replace(',','.');

                actVector.addElement(new Double(act));
                dataNb++;
            }
            String docID=null;
            try
                {
                // The document URL becomes the data set ID, from which writeData and Document
                // later find the document. If the URL cannot be read the ID stays null, and
                // writeData skips that set.
                docID=new String(doc.getURL());
            }
            catch(Exception e)
                {e.printStackTrace();
                }
            db.addDataSet(name,actVector,actCol,docID,tempdesc);
                doc1=doc;
                doc=viewNotes.getNextDocument(doc);
                doc1.recycle();
            }
            seriesNb++;
            }

             String s;
            Vector xVector2=null;
               s=getParameter(applet,"XVALUES","");
            if(s.length()!=0)
                {
                xVector2=new Vector();
                StringTokenizer st=new StringTokenizer(s,";");
                // dataNb grows to the number of XVALUES entries when that list is longer than the
                // value columns.
                dataNb=Math.max(dataNb,st.countTokens());
                while(st.hasMoreTokens())
                    {
                    String act=st.nextToken();
                    act=act.replace(',','.');
                    xVector2.addElement(new Double(act));
                    }
                }


    // Daten einlesen


    if(seriesNb==0)throw(new Exception("Keine Daten"));

	double[][] data=new double[seriesNb][dataNb];


          double[] xData=(xVector2==null ? null : new double[dataNb]);

        if(xVector2!=null)
            {
            for(int d=0;d<dataNb;d++)
                {
                // Positions past the end of XVALUES are padded with NaN, so "1;2" with dataNb 4
                // gives 1, 2, NaN, NaN.
                xData[d]=(d<xVector2.size() ? ((Double)xVector2.elementAt(d)).doubleValue() : Double.NaN);
                }
            }

          // Punkt-Namen (Lesbar) einlesen

        s=getParameter(applet,"LABELS","");
        if(s != null && s.length()!=0)
            {
            StringTokenizer st=new StringTokenizer(s,";");
            labels=new String[dataNb];
            int ct=st.countTokens();

            for(int xs=0;xs<dataNb;xs++)
                {
                // Missing LABELS entries become "?". Without LABELS the points are numbered from
                // 1.
                String temp=xs<ct ? st.nextToken() : "?";
                labels[xs]=temp;
                db.addPointName(temp);
                }
            }
        else
            {
            for(int xs=0;xs<dataNb;xs++)
                {
                db.addPointName(new Integer(xs+1).toString());
                }
            }

          // Punkt-Namen (Voll/ID) einlesen

        s=getParameter(applet,"LABELSFULL","");
        // Full names fall back to LABELS. Because labels is overwritten here, the chart receives
        // the full-name array whenever either parameter is set.
        if(s==null || s.length()==0)s=getParameter(applet,"LABELS","");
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
            {
            for(int xs=0;xs<dataNb;xs++)
                {
                db.addPointFullName(new Integer(xs+1).toString());
                }
            }
          //Daten in Chart einlesen

        chart.setDataNb(dataNb);
        chart.setSeriesNb(seriesNb);
        chart.setData(data);
        chart.setLabels(labels);
        chart.setSeriesDescr(descr);
        chart.setXData(xData);
        chart.setValid(true);
        }
    catch(Exception e)
        {
        // Errors are only printed, and the chart stays invalid from the start of the method.
        e.printStackTrace();
        System.out.println(e.getMessage());
        }
    }
    public void writeData(Applet applet,Chart chart)
    {
	  // The Notes thread is initialised before any call on dbNotes, the database that readData
	  // opened.
	  NotesThread.sinitThread();
	try {
	    ChartDatabase db=chart.db;
        String[] idDocs = db.getIDs();
        for (int i=0; i<idDocs.length; i++)
	    {
            String docID = idDocs[i];
            if (docID != null && !docID.equals("0"))
                {
	        // A NotesException is printed and skips only this document. Any other exception is
	        // printed and ends the loop.
	        try{
                // Takes the 32 characters that end 13 characters before the end of the URL. This
                // is the universal ID placed ahead of a 13-character suffix such as
                // "?OpenDocument".
                docID = docID.substring(docID.length()-12-1-32,docID.length()-12-1);
                doc=dbNotes.getDocumentByUNID(docID);
                // Data set i is paired with ID i, so the ID list and the data sets must keep the
                // same order.
                DataSet dds = db.getDataSet(i);
                double[] dz = dds.getValues();
			  updateData(doc,dz);

			doc.save();	  
			  }
	      catch (NotesException ne)
		  {
		  ne.printStackTrace();
		  }
                }
                }
        }
	catch(Exception e)
	    {
		e.printStackTrace();
		}
		}
          /**
          *
          *Schreibt die Datenwerte in die Felder des Dokuments
          */
    public void updateData(Document doc,double[] dz) throws NotesException
    {
              int i;
          Double ddz;
	// Writes one item per value: for index i the item name is the base name followed by i plus the
	// start index, and the value is stored as the text from Double.toString.
	for(i=0;i<dz.length;i++)
	{
	  ddz = new Double(dz[i]);
              // Feldname in der Form Name;Startindex
              String feld=feld_name;
              if(feld.length()!=0)
                  {
                  int erst=0;
                  // With "Wert;1" and three values the items Wert1, Wert2 and Wert3 are written. A
                  // start index that is not a number counts as 0, and an empty field name writes
                  // nothing.
                  if(feld.indexOf(";")!=-1)
                      {
                      String temp=feld.substring(feld.indexOf(";")+1,feld.length());
                      feld=feld.substring(0,feld.indexOf(";"));
                      try
                          {
                          erst=new Integer(temp).intValue();
                          }
                      catch(Exception e)
                          {
                          erst=0;
                          }
                      }

              doc.replaceItemValue(new StringBuffer(feld).append(i+erst).toString(),ddz.toString());
              }


    }

    }


public void Document(ChartApplet applet,int index,boolean Edit)
    {
String[] urls=applet.chart.db.getIDs();
    String url=urls[index];

    // For editing, everything from "OpenDocument" onward is replaced by "EditDocument", so
    // ".../ID?OpenDocument" becomes ".../ID?EditDocument". The URL must contain "OpenDocument".
    if(Edit)
        url=new StringBuffer(url.substring(0,url.indexOf("OpenDocument"))).append("EditDocument").toString();
    try
        {
        URL u=new URL(url);
        applet.getAppletContext().showDocument(u);
        }
    catch (MalformedURLException me)
        {
        me.printStackTrace();
        }
    }
/**
 * Rescans from the start after each replacement, so text that forms a new match after a
 * replacement is replaced as well. subStrNew must not contain subStrOld, or the loop never ends.
 */
public String replaceSubstring(String text, String subStrOld, String subStrNew)
{
  String result = text;
  int pos = result.indexOf(subStrOld);
  while (pos >= 0)
    {
    result = new StringBuffer(result.substring(0, pos)).append(subStrNew).append(result.substring(pos + subStrOld.length(), result.length())).toString();
    pos = result.indexOf(subStrOld);
  }
  return result;
}
}
