/*
 * Reads chart series through the JavaScript bridge from the options of a field in a page form, and
 * writes edited values back into those options. readData gets the form and field names from applet
 * parameters and parses each option's text as name;color;document id;values. It fills the chart's
 * ChartDatabase, then sets counts, labels and x data on the Chart. The window, field path and
 * option colors are kept in fields, so writeData, updateData and Document need a successful
 * readData first. Failures are printed and leave the chart invalid.
 */
package com.bramenix.Charts;

import java.applet.Applet;
import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSObject;


public class HTMLDataReader implements DataReader {

				 private String fieldwrite = "";
				 private JSObject win;
				 private JSObject Form0;
				 private String[] colorArray;
				 /**
				  * The number of options in the current field, from its JavaScript length. It is
				  * also the size of colorArray and the number of data sets added per field.
				  */
				 private int gi = 0;





/**
 * A missing parameter comes back as defaultValue, so callers test the length.
 */
private String getParameter(Applet applet,String name, String defaultValue){
	String r = applet.getParameter(name);
	return (r==null)?defaultValue:r;
	}

public void readData(Applet applet,Chart chart){
	ChartDatabase db = chart.getDb();
    try{
 	
	int seriesNb=0,dataNb=0;
	String s,name;
	// The chart stays invalid until the whole read succeeds, because any exception skips
	// setValid(true).
	chart.setValid(false);
	String[] seriesDescr = null;
	String[] labels = null;
	Vector actVector;


	seriesNb = 0;
	dataNb = 0;

	   // Reads parameters Feld0, Feld1 and so on until one is empty; for the first, Feld is the
	   // fallback. seriesNb ends as the number of fields read.
	   for(seriesNb=0;true;seriesNb++){

    JSObject FieldDesc = null;


    String feld = getParameter(applet,"Feld"+seriesNb,"");

    if( (seriesNb == 0) && feld.length() == 0 ) feld = getParameter(applet, "Feld", "" );
    if( feld.length() == 0 || feld == null)  break;

      // Description names a second field whose option texts give each series' description, and
      // "false" means there is none.
      String ddesc = getParameter(applet,"Description","");
      if( ddesc == null || ddesc.length() == 0 ) ddesc = "false";

	   String form = getParameter(applet,"Form","");
	   // When Form is empty, "0" is used as the key into document.forms.
	   form = (form.length() == 0 || form == null ) ? "0" : form;

          win = JSObject.getWindow(applet);
          JSObject doc =  (JSObject) win.getMember("document");
          JSObject Forms = (JSObject) doc.getMember("forms");
          Form0 = (JSObject) Forms.getMember(form);
          JSObject Field = (JSObject) Form0.getMember(feld);


          int dt=0;
          String FieldDescL;
          if( ddesc.equals( "false" ) == false ){
           FieldDesc = (JSObject) Form0.getMember(ddesc);
           FieldDescL = FieldDesc.getMember("length").toString();
           System.out.println("test"+FieldDescL);
           try{

              // The length can arrive as text such as "3.0", so only the part before the dot is
              // parsed, giving 3. A parse failure counts as zero descriptions.
              if( FieldDescL.indexOf( "." )>0) dt = Integer.parseInt(FieldDescL.substring(0,FieldDescL.indexOf("."))); else dt = Integer.parseInt(FieldDescL);
           }catch(Exception ex){
            ex.printStackTrace();
            dt = 0;
           }
          }



         String FieldL = Field.getMember("length").toString();
         // Kept as the script path for updateData. For example, form 0 and field sel give
         // document.forms[0].sel.
         fieldwrite = "document.forms["+form+"]."+feld+"";

        try{

             if( FieldL.indexOf( "." )>0) gi = Integer.parseInt(FieldL.substring(0,FieldL.indexOf("."))); else gi = Integer.parseInt(FieldL);
        }catch(Exception ex){
         ex.printStackTrace();
         gi = 0;
        }

      // Rebuilt for each field, so after the loop it holds the colors of the last field read,
      // which writeData uses.
      colorArray = new String[gi];

      AutoColor ac = new AutoColor();
      // Supplies one color per option index, used when an option's color is auto.
      String[] acolor = ac.init(gi);

         for(int f=0;f<gi;f++){

          JSObject Field1 = (JSObject) Field.getMember(f+"");
          String temp = (String) Field1.getMember("text");
          System.out.println(temp);
          // StringTokenizer skips empty tokens, so each empty value becomes 0 to keep positions:
          // a;b;;1 becomes a;b;0;1. The replacing repeats, so a;;;b becomes a;0;0;b.
          temp = replaceSubstring(temp,";;",";0;");

           String tempdesc;
          // An option gets a description only when the description field has an option with the
          // same index, that is, while f is below dt.
          if( ddesc.equals( "false" ) == false && f < dt ){
               JSObject FieldDesc1 = (JSObject) FieldDesc.getMember((new Integer(f)).toString() );
               tempdesc = (String) FieldDesc1.getMember("text");
          }else tempdesc = "";

          Color actCol;
          actVector = new Vector();
          StringTokenizer st = new StringTokenizer(temp,";");
          // the first three tokens are name, color and document id
          dataNb = Math.max(dataNb,st.countTokens()-3);
          // An option with fewer than three tokens makes nextToken throw, which aborts the whole
          // read. dataNb keeps the largest value count seen.
          name = st.nextToken();
          String col = st.nextToken();
          if(col.equals("auto")) col=acolor[f];
          // The color text is stored after auto is resolved but before any 0x is stripped, so
          // writeData writes it back as read.
          colorArray[f] = col;
          actCol = null;
          try{
           if(col.startsWith("0x"))col=col.substring(2);
           // The color is hex with an optional 0x prefix: 0xFF0000 and FF0000 both give red.
           // Unparsable text falls back to blue.
           actCol = new Color(Integer.parseInt(col,16));
          }catch(Exception e){
		e.printStackTrace();
            actCol = Color.blue;
           }
           String docID = st.nextToken();
           System.out.println("HTMLDataReader  : "+st.countTokens());
			while(st.hasMoreTokens()){
				String act = st.nextToken();
				if(act.equalsIgnoreCase("")||act==null) act = "0";
				// Decimal commas become dots, so 2,5 gives 2.5. A token that is not a number
				// throws and aborts the read.
				act = act.replace(',','.');
				actVector.addElement(new Double(act));
			}
                  db.addDataSet(name,actVector,actCol,docID,tempdesc);





             // The chart's legend width grows to the widest series name plus 25 pixels, and it
             // never shrinks here.
             int nlegendeWidth = applet.getFontMetrics(applet.getFont()).stringWidth(name)+25;
             if (nlegendeWidth > chart.legendeWidth) chart.legendeWidth = nlegendeWidth;
        }

		}

		actVector = null;
		// XVALUES is a semicolon list of x values that also accepts decimal commas. It can raise
		// dataNb.
		s = getParameter(applet,"XVALUES","");
		if(s.length()!=0){
			actVector = new Vector();
			StringTokenizer st = new StringTokenizer(s,";");
         	dataNb = Math.max(dataNb,st.countTokens());
			while(st.hasMoreTokens()){
				String act = st.nextToken();
				act = act.replace(',','.');
				actVector.addElement(new Double(act));
            	}

		}

	if(seriesNb==0) throw new Exception("Keine Daten");

	// xData has dataNb entries, and positions past the XVALUES list are NaN. For example, 3 x
	// values with dataNb 5 leave two NaN at the end.
	double[] xData = (actVector==null)?null:new double[dataNb]; if(actVector!=null)
for(int d=0;d<dataNb;d++)
	xData[d] = (d<actVector.size())?((Double)actVector.elementAt(d)).doubleValue():Double.NaN;

	s = getParameter(applet,"LABELS","");
        // LABELS names a field of Form0, the form of the last field read, and that field's value
        // is the label list.
        JSObject FieldLabel = (JSObject) Form0.getMember( s );
        String labelWert = (FieldLabel==null) ? null : (String) FieldLabel.getMember("value");
        s = labelWert;


		if(s!=null&&s.length()!=0){
			StringTokenizer st = new StringTokenizer(s,";");
			labels = new String[dataNb];

			int ct=st.countTokens();
         	// Exactly dataNb names are stored: extra tokens are ignored and missing ones become
         	// "?". With no label text, the names are 1, 2, 3 and so on.
         	for(int xs=0;xs<dataNb;xs++){
         			String temp = (xs<ct)?st.nextToken():"?";
                    labels[xs]=temp;
                    db.addPointName(temp);
            }
		} else {
         	for(int xs=0;xs<dataNb;xs++) db.addPointName((new Integer(xs+1)).toString());
         }


       // LABELSFULL is tokenized as label text directly; when absent, the value of the LABELS
       // field is used.
       s = getParameter(applet,"LABELSFULL","");
       if(s==null||s.length()==0){
          s = labelWert;
       }
		if(s!=null&&s.length()!=0){
			StringTokenizer st = new StringTokenizer(s,";");
			// labels is replaced here, so when this branch runs, setLabels receives the full
			// labels.
			labels = new String[dataNb];

			int ct=st.countTokens();
         	for(int xs=0;xs<dataNb;xs++){
         			String temp = (xs<ct)?st.nextToken():"?";
                 labels[xs]=temp;
                 db.addPointFullName(temp);
            }
		} else {
         	for(int xs=0;xs<dataNb;xs++) db.addPointFullName((new Integer(xs+1)).toString());
         }



	chart.setDataNb(dataNb);
	chart.setSeriesNb(seriesNb);
	chart.setLabels(labels);
	chart.setSeriesDescr(seriesDescr);
	chart.setXData(xData);



		chart.setValid(true);
      	return;
    }catch(Exception e){
    	// Every failure ends here and the chart stays invalid, including the Keine Daten exception
    	// raised when no field parameter is set.
    	e.printStackTrace();
     	System.out.println(e.getMessage());
		return;
        }
	}


	/**
	 * Writes each set back into the option with the same index, skipping document ids that are
	 * null or "0". Needs a prior readData; any exception is printed and ends the writing.
	 */
	public void writeData(Applet applet,Chart chart){
	try{
	 // Index i selects the id, the data set, the stored color and the option position alike.
	 ChartDatabase db = chart.db;
	 String[] idDocs =  db.getIDs();
	 for(int i=0;i<idDocs.length;i++){
    String docID = idDocs[i];
    if( docID != null && docID.equals("0") == false ){
	   DataSet dds = db.getDataSet(i);
    	double[] dz = dds.getValues();
    	String color = colorArray[i];
	   String name = dds.getName();
    	updateData( i, name, docID, color, dz );
    }
	 }
   return;
	}catch(Exception e){e.printStackTrace();}

	}



   /**
    * Rebuilds the option text in the layout readData parses, using Double.toString for values. For
    * example, name s, color FF0000, id 7 and values 1 and 2.5 give s;FF0000;7;1.0;2.5. The text is
    * then assigned to options[k] via win.eval.
    */
   public void updateData( int k, String name, String docID, String color, double[] dz) throws Exception {
    String dzs = name+";"+color+";"+docID;
     for(int i=0;i<dz.length;i++){
      String dds = Double.toString(dz[i]);
      dzs = dzs + ";" + dds;
     }
    // escape for the JavaScript string literal below
    dzs = dzs.replace("\\","\\\\").replace("\"","\\\"");
    win.eval( fieldwrite + ".options["+k+"].text=\""+dzs+"\"" );
   }

   /**
    * Takes the EditDoc or OpenDoc template and replaces its first [id] with the escaped id plus
    * ?EditDocument or ?OpenDocument. For example, go('[id]') with id 7 gives go('7?OpenDocument').
    * A template without [id] throws before eval, while script errors are ignored.
    */
   public void Document(ChartApplet applet,int index, boolean edit){

   String[] urls =  applet.chart.db.getIDs();
   String url = urls[index];
   String comm;
   if(edit)comm=applet.chart.EditDoc;
   else comm=applet.chart.OpenDoc;
   comm=comm.substring(0,comm.indexOf("[id]"))+escapeScriptString(url)+
   (edit?"?EditDocument":"?OpenDocument")+comm.substring(comm.indexOf("[id]")+4,comm.length());

   try{
    win.eval(comm);
   }catch(Exception e){}

   return;
   }

   /**
    * The backslash is escaped first so that the backslashes added later are not doubled. Quotes
    * and line terminators are escaped because they would end a JavaScript string literal.
    */
   private static String escapeScriptString( String text ){
    if( text == null ) return null;
    return text.replace("\\","\\\\").replace("\"","\\\"").replace("'","\\'")
               .replace("\n","\\n").replace("\r","\\r")
               .replace("\u2028","\\u2028").replace("\u2029","\\u2029");
   }

   /**
    * Searches from the start again after each replacement, so subStrOld must be non-empty and must
    * not occur inside subStrNew.
    */
   public String replaceSubstring( String text, String subStrOld, String subStrNew){
    int pos;
    String result = text;
    for( pos = result.indexOf( subStrOld ); pos >= 0; pos = result.indexOf( subStrOld ) ){
      result = result.substring( 0, pos ) + subStrNew + result.substring( pos + subStrOld.length(), result.length() );
    }
    return result;
   }


}
