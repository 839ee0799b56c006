/*
 * An AWT component that paints a raised or lowered 3D rectangle, filled in the color of its
 * DataSet. It reapplies its stored position and size on every paint.
 */
package com.bramenix.Charts;

import java.awt.Component;
import java.awt.Graphics;



public class DataComponent extends Component{
   private DataSet ds;
   int width,height,x,y;
   int ugol1 = 0;
   int ugol2 = 0;
   boolean b;
   String xvalue;



public DataComponent(int x, int y, int width, int height, boolean b){
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
	this.b = b;


	}
public DataComponent(){
	}

/**
 * Without a data set, the color already set on g is used. b chooses raised or lowered for both the
 * outline and the fill, and the fill is inset by one pixel.
 */
public void paint(Graphics g){
	setBounds(x,y,width,height);
	if(ds!=null){
		g.setColor(ds.getColor());
		}
	g.draw3DRect(0,0,width,height,b);
	g.fill3DRect(1,1,width-1,height-1,b);
	}

public void setDataSet(DataSet ds){
	this.ds = ds;
	}

public  DataSet getDataSet(){
	return ds;
	}
	
	
}
