/*
 * Holds one named series: its Double values, color, document id and description, plus the
 * DataComponents that draw its points. A component's position in the components list is its point
 * index. getXvalue and getXFullvalue use that index to read labels from the parent Chart, so
 * components must be added in point order and placed in a Chart first.
 */
package com.bramenix.Charts;

import java.awt.Color;
import java.util.Vector;



public class DataSet {
   private String name,xvalue;
   private Vector points,components;
   private Color dataColor;
   private String docID,docDesc;


public DataSet(String name,Vector values,Color dataColor,String docID,String docDesc){
	this.name = name;
	this.points = values;
	this.components = new Vector();
	this.dataColor = dataColor;
	this.docID = docID;
	this.docDesc = docDesc;
	}



public String getName(){
	return name;
	}

/**
 * Each element is unboxed, so a non-Double element throws ClassCastException.
 */
public double[] getValues(){
	double[] data;
	data = new double[points.size()];
	for(int i=0;i<points.size();i++){
		Double d = (Double)points.elementAt(i);
		data[i]=d.doubleValue();
		}
	return data;
	}

public String toString(){
	String s = new String();
	s=s+"Name: "+name+" Farbe: "+dataColor+" "+points;
	return s;
	}

public Color getColor(){
	return dataColor;
	}

public String getID(){
	return docID;
	}

public String getDesc(){
	return docDesc;
	}


/**
 * The component is linked back to this set before it is appended, so its paint can pick up the
 * set's color.
 */
public void addComponent(DataComponent dc){
	dc.setDataSet(this);
	components.addElement(dc);
	}

public String getXvalue(DataComponent comp){
	int index = components.indexOf(comp);

	// If comp was never added, index is -1 and the array lookup throws. The label is also kept in
	// the xvalue field.
	Chart chart = (Chart)comp.getParent();
	xvalue = chart.getLabels()[index];
	return xvalue;
	}

public String getXFullvalue(DataComponent comp){
	int index = components.indexOf(comp);

	Chart chart = (Chart)comp.getParent();
	xvalue = chart.getFullLabels()[index];
	return xvalue;
	}

public int getIndex(DataComponent comp){
	return components.indexOf(comp);
	}

public DataComponent[] getComponents(){
	DataComponent[] dcs;
	dcs = new DataComponent[components.size()];
	for(int i=0;i<components.size();i++){
		dcs[i]=(DataComponent)components.elementAt(i);
		}
	return dcs;
	}

public DataComponent getComponent(int i){
	return (DataComponent)components.elementAt(i);
	}


}
