/*
 * Forwards every key press on a ChartDialog button to the dialog's button_keyPressed, which acts
 * on Escape.
 */
package com.bramenix.Charts;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChartDialog_keyAdapter extends KeyAdapter
{
	ChartDialog adaptee;
	
	ChartDialog_keyAdapter(ChartDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	
	public void keyPressed(KeyEvent e)
	{
		adaptee.button_keyPressed(e);
	}
}
