package com.bramenix.Charts;

import java.applet.Applet;

/** Daten kommen aus den Java-Quelltext. Einfach zum testen. 
 * Benötigt keine Datenbank.
*/

public class TestDataReader implements DataReader {

  public void readData(Applet applet, Chart chart) {
    // The data array must have seriesNb rows of dataNb values, and labels must have dataNb
    // entries.
    int seriesNb=6;		// Serienanzahl
    int dataNb=5;			// Pro Serie soviele Messpunkte

    // Negative values and zeros are mixed into the columns so both stacking directions are
    // exercised.
    double data[][]= {
    			{4.0,		2.0,		0.0,		4.4,		2.3},			        // Serienvektor 1
    			{2.3,		4.2,		5.2,		-4.4,		1.3},			        // Serienvektor 2
    			{-4.0,		-2.0,		0.0,		-4.4,		-2.3},			        // Serienvektor 3
           {1.0,		2.0,		3.0,		4.0,		5.0},			        // Serienvektor 4
           {7.0,		5.0,		2.0,		-1.0,		2.0},			        // Serienvektor 5         
           {3.2,		1.4,		2.3,		2.2,		8.1}			          // Serienvektor 6    
    };    

    double xData[]={1,2,3,4,5};
    String labels[] = {"1997","1998","1999","2000","2001"}; // Labels

    chart.setSeriesNb(seriesNb);
    chart.setDataNb(dataNb);
    chart.setData(data);
    chart.setXData(xData);
    chart.setLabels(labels);
    PosTestDataReader.inDatenbank(applet, chart, data, labels);
    chart.setValid(true);
  }

// Schreiben wird nicht unterstützt
  public void writeData(Applet applet, Chart chart) {
    // updateData always throws, so writing only prints a stack trace and changes nothing.
    try {
      updateData();
    } catch(Exception e) {e.printStackTrace(); }
  }

  public void updateData() throws Exception {

    throw new Exception("Write disabled!");

  }

  public void Document(ChartApplet applet,int ID,boolean Release) {
  }
}
