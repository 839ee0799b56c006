/*
 * Refills the dialog's value choice with each series' value at column jNb and shows the value of
 * the series picked in choiceCfield; descr sets how many series are listed.
 */
package com.bramenix.Charts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    public class ButtonHandler implements ActionListener {
    	
		String[] descr;
		ChartDialog cdd;
		int jNb;
		
		  public void actionPerformed(ActionEvent e) {
		    cdd.choiceCzahl.removeAll();
		    double[][] tz = cdd.chart.getData();
		    for(int i=0; i<descr.length; i++) 
		    	cdd.choiceCzahl.addItem(""+ tz[i][jNb]);
		    cdd.textMonth.setText(""+tz[cdd.choiceCfield.getSelectedIndex()][jNb]);
		    cdd.labelMessage.setText("");
		  }
		
		public ButtonHandler(ChartDialog cd,int j) {
			cdd=cd;
			jNb=j;
			descr=cd.descr;
		}
	}
