/*
 * The contract for loading chart data from an applet, writing it back and opening a document by
 * index.
 */
package com.bramenix.Charts;

import java.applet.Applet;



public interface DataReader {

 public void readData(Applet applet,Chart chart);

 public void writeData(Applet applet,Chart chart);

 public void Document(ChartApplet applet,int index, boolean edited);

}
