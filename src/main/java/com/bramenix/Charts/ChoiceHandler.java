/*
 * On a series change in ChartDialog, saves textMonth's text as the previous series' value in
 * choiceCzahl, loads the new series' value into textMonth and shows its description. texcdi tracks
 * the previous selection, starting from the dialog's texi.
 */
package com.bramenix.Charts;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ChoiceHandler implements ItemListener
{
    String[] descr;
    ChartDialog cdd;

    int texi, texcdi;

    public void itemStateChanged(ItemEvent evt)
    {
            // Matched by identity; if no name matches, texi keeps its last value.
            for(int i = 0; i < descr.length; i++)

                if(descr[i] == evt.getItem())
                    texi = i;

        cdd.choiceCzahl.remove(texcdi);

        cdd.choiceCzahl.insert(cdd.textMonth.getText(), texcdi);

        cdd.textMonth.setText(cdd.choiceCzahl.getItem(texi));

        texcdi= texi;

        String[] descripts = cdd.db.getDescs();
        cdd.textDescr.setText(cdd.setTextDesc(descripts[texi]));

    }

    public ChoiceHandler(ChartDialog cd)
    {
        cdd = cd;
        descr = cd.descr;
        texcdi = cd.texi;
    }
}
