/*
 * Holds a chart's series as DataSet objects in insertion order, plus parallel lists of short and
 * full point labels. The array getters return one entry per series in that order, so index k of
 * getColors, getIDs, getDescs and getNames describes the same series. recalcData writes values
 * edited in ChartDialog back by replacing each series at its own position.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChartDatabase
{
  StringTokenizer st;
  private Vector dataSets	= new Vector();
  /**
   * Short labels, one per point in X order; pointFullNames holds the long form at the same index.
   */
  public Vector pointNames = new Vector();
  public Vector pointFullNames = new Vector();

  public ChartDatabase()
  {
  }


  public void addDataSet(String name, Vector vec, Color color, String docID, String docDesc)
  {
    DataSet data = new DataSet(name, vec, color,docID,docDesc);
    dataSets.addElement(data);
  }


  public String[] getLabels()
  {
    String[] points = new String[pointNames.size()];

    for (int i= 0; i<pointNames.size();i++)
    {
      points[i] = (String)pointNames.elementAt(i);
    }

    return points;
  }

  public String[] getFullLabels()
  {

      String[] fulllabels = new String[pointFullNames.size()];

      for (int i= 0; i<pointFullNames.size();i++)
      {
          fulllabels[i] = (String)pointFullNames.elementAt(i);
      }
      return fulllabels;
  }


  public Color[] getColors()
  {
    Color[] colors = new Color[dataSets.size()];

    for(int i = 0; i < dataSets.size(); i++)
    {
      DataSet temp = (DataSet) dataSets.elementAt(i);
      colors[i] = temp.getColor();
    }

    return colors;
  }

  public String[] getIDs()
  {
      String[] iddocs = new String[dataSets.size()];

      for(int i = 0; i < dataSets.size(); i++)
      {
          DataSet temp = (DataSet) dataSets.elementAt(i);
          iddocs[i] = temp.getID();
      }

      return iddocs;
  }

  public String[] getDescs()
  {
      String[] docDescs = new String[dataSets.size()];

      for(int i = 0; i < dataSets.size(); i++)
      {
          DataSet temp = (DataSet) dataSets.elementAt(i);
          docDescs[i] = temp.getDesc();
      }

      return docDescs;

  }

     public String[] getNames()
     {
    	     String[] namen = new String[dataSets.size()];

    	     for(int i = 0; i< dataSets.size(); i++)
    	     {
    	   		 DataSet temp = (DataSet) dataSets.elementAt(i);
    	   		 namen[i] = temp.getName();
    	     }
      return namen;
     }

  public void addPointName(String value)
  {
    pointNames.addElement(value);
   }

  public void addPointFullName(String value)
  {
    pointFullNames.addElement(value);
   }
  public DataSet getDataSet(String name)
  {
    for (int i= 0; i < dataSets.size(); i++)
    {
      DataSet ds = (DataSet)dataSets.elementAt(i);

      // Case is ignored and the first match wins; null when no series matches.
      if (ds.getName().equalsIgnoreCase(name))
        return ds;
    }

    return null;
  }


  public DataSet getDataSet(int index)
  {
    // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count minus
    // one.
    return (DataSet)dataSets.elementAt(index);
  }

  public Vector getDataSets()
  {
    // Returns the live Vector, so changes by callers alter the database.
    return dataSets;
  }

  public int getDataSetCount()
  {
    return dataSets.size();
  }

public void recalcData(ChartDialog cd)
  {

    // i is the clicked point's position and j the number of series listed in the dialog, which
    // must match the rows of werte and the data sets.
    DataSet ds = cd.dc.getDataSet();
    int i = ds.getIndex(cd.dc);
    int j= cd.choiceCzahl.getItemCount();
    Color[] colors = getColors();
    String[] iddocs = getIDs();
    String[] docDescs = getDescs();
    // As the chart reads them, so a set shorter than the others gets its missing values as NaN.
    double[][] werte = cd.chart.getData();

    cd.chart.removeAll();

    for (int k = 0 ; k<j;k++)
    {
       Vector actVector = new Vector();
       double[] dz = werte[k];
       Double intl;

       try
       {
          // Entry k replaces point i of series k, e.g. row {3,5,7} with i = 1 and entry "9"
          // becomes {3,9,7}; an entry that does not parse leaves the old value.
          intl = new Double(cd.choiceCzahl.getItem(k));
          dz[i]= intl.doubleValue();

       } catch(NumberFormatException e) {}

       for(int p =0; p<dz.length;p++)
         actVector.addElement(new Double(dz[p]));


       String name = cd.choiceCfield.getItem(k);

       Color DataColor = colors[k];
       String docID    = iddocs[k];
       String docDesc  = docDescs[k];

       // The name comes from the dialog list, while colour, ID and description are kept from the
       // old set at index k.
       DataSet newData = new DataSet(name, actVector, DataColor, docID, docDesc);


       // Removing then inserting keeps the rebuilt series at position k.
       dataSets.removeElementAt(k);
       dataSets.insertElementAt(newData, k);

    }
  }

  public String toString()
  {
    String s = new String();

    s+="Datensaetze: " + dataSets;
    s+="\nLabels: " + pointNames;
    s+="\nPointSize (Erik) : "+ pointNames.size() ;

    return s;
  }
}
