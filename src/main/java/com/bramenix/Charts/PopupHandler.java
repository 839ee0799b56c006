package com.bramenix.Charts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

//--------------------------------Pop Up Handler-----------------
public class PopupHandler implements ActionListener {
    Chart c;
    int index;

    /**
     * Commands are compared ignoring case. Any exception, including a parent that is not a
     * ChartApplet, is printed and ends the action.
     */
    public void actionPerformed(ActionEvent e) {

        try {

            // false opens the document, true opens it for editing.
            if (e.getActionCommand().equalsIgnoreCase("Open Dokument")) {
                ((ChartApplet) c.getParent()).Document(index, false);
            }

            if (e.getActionCommand().equalsIgnoreCase("Edit Dokument")) {
                ((ChartApplet) c.getParent()).Document(index, true);

            }
            if (e.getActionCommand().equalsIgnoreCase("Open Link")) {
                ((ChartApplet) c.getParent()).getAppletContext().showDocument(new URL(c.OpenLink));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public PopupHandler(Chart c, int index) {
        this.c = c;
        this.index = index;
    }

} // End Handler
