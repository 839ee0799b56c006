/*
 * A drawing strategy that a Chart binds with init and then calls to paint the matrix and the
 * chart.
 */
package com.bramenix.Charts;

import java.awt.Graphics;



public interface DrawInterface {

 public abstract void paintMatrix(Graphics g,boolean grid);
 public abstract void paintChart(Graphics g,boolean grid);

 public void init(Chart chart);
}
