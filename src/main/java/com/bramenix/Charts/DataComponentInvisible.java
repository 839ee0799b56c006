/*
 * A DataComponent whose paint draws nothing. It keeps its bounds and its DataSet link but stays
 * invisible.
 */
package com.bramenix.Charts;

import java.awt.Graphics;


public class DataComponentInvisible extends DataComponent {



public DataComponentInvisible(int x, int y, int width, int height){
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
	}

/**
 * b keeps its default false, because the no-argument super constructor assigns nothing.
 */
public DataComponentInvisible(int x, int y, int width, int height, int ugol1, int ugol2){
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
	this.ugol1 = ugol1;
	this.ugol2 = ugol2;

	}

public void paint(Graphics g){
	}

}
