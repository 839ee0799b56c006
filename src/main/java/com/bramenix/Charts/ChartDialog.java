/*
 * Modal dialog for editing one point's value across all series. The constructor reads the clicked
 * component's series and point, fills choiceCzahl with that point's value for each series, then
 * lays out the controls. ChoiceHandler swaps textMonth in and out of choiceCzahl as the user
 * changes series. OK writes the current text in, and if any entry differs from the chart's data,
 * ChartDatabase.recalcData rebuilds the sets and the chart is reinitialised.
 */
package com.bramenix.Charts;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

public class ChartDialog extends Dialog
{
    Component parent;

    Panel  panel1			    = new Panel();

    /**
     * Both lists hold one item per series in getSeriesDescr order: the names, and that point's
     * value as text including edits.
     */
    Choice choiceCfield   = new Choice(),
           choiceCzahl    = new Choice();
    
    Label  labelDatensatz = new Label(),
           labelMonth     = new Label(),
           labelChart     = new Label();

    TextField textMonth      = new TextField();
    TextArea textDescr    = new TextArea();

    Button buttonOK		    = new Button(),
            buttonZS		    = new Button(),
            buttonCancel	= new Button();
    
    String message			= new String();

    ChartDatabase db;
    DataComponent dc;

    Chart			chart;

    ChoiceHandler ch1;
    ButtonHandler bl;

    /**
     * descr holds the series names, texi the selected series' index and indexp the edited point's
     * index.
     */
    String[] descr;
    int texi;
    int indexp = 0;

    /**
     * Shared by all dialogs; Cancel sets it false only while the dialog is showing.
     */
    public static boolean Decision = false;
    Label labelMessage = new Label();

    public ChartDialog(Frame f, String titel, String message, ChartDatabase db, DataComponent c, Chart chart)
    {
        // Modal, so showing the dialog blocks until it is hidden or disposed.
        super(f, true);
        this.chart = chart;
        dc=c;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setTitle(titel);
        this.message = message;
        this.db = db;
        try
        {
            // Choices are filled first because jbInit reads the data set's description to decide
            // on textDescr.
            this.setAddChoices(c.getDataSet(), c);
            jbInit();
            add(panel1);
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void setAddChoices(DataSet ds, DataComponent c) throws Exception
    {
        labelMonth.setText(ds.getXFullvalue(c));


        double[] tt = ds.getValues();
        // textMonth starts with the current value as Java prints it, e.g. "5.0" for 5.
        textMonth.setText(""+ tt[ds.getIndex(c)]);

        String[] descr = chart.getSeriesDescr();
        this.descr = descr;

        // Names are compared with ==, so texi is set only when the chart returns the same String
        // object as the data set's name.
        for(int i = 0; i < descr.length; i++)
            if(descr[i] == ds.getName())
                texi = i;

        // Created after descr and texi are set, since ChoiceHandler copies both.
        ch1 = new ChoiceHandler(this);
        bl = new ButtonHandler(this, ds.getIndex(c));

        indexp = ds.getIndex(c);

        double[][] tz = chart.getData();

        for(int i=0; i<descr.length; i++)
        {
            choiceCfield.addItem(descr[i]);
            choiceCzahl.addItem(""+ tz[i][ds.getIndex(c)]);
        }

        // Makes the clicked series the current one; the listener is attached afterwards.
        choiceCfield.select(ds.getName());
        choiceCfield.addItemListener(ch1);

        buttonZS.addActionListener(bl);

        textDescr.setText(setTextDesc(ds.getDesc()));
    }

    void jbInit() throws Exception
    {
        // The panel uses a null layout, so every control below is placed by absolute pixel bounds
        // within 250 by 320.
        int Width = 250, Height = 320;

        int fontHeight = 12;

        panel1.setBackground(Color.lightGray);
        panel1.setForeground(Color.black);
        panel1.setFont(new Font("Dialog", Font.PLAIN, fontHeight));
        panel1.setSize(new Dimension(Width, Height));

        labelChart.setBounds(new Rectangle(1, 15, Width, fontHeight+5));
        labelChart.setAlignment(Label.CENTER);
        labelChart.setBackground(Color.red);
        labelChart.setText(message);

        labelDatensatz.setBackground(Color.lightGray);
        labelDatensatz.setAlignment(Label.RIGHT);
        labelDatensatz.setText("Datensatz");
        labelDatensatz.setBounds(new Rectangle(10, 50, 89, 20));

        labelMonth.setBackground(Color.lightGray);
        labelMonth.setAlignment(Label.CENTER);
        labelMonth.setAlignment(Label.RIGHT);
        labelMonth.setBounds(new Rectangle(10, 100, 89, 20));

        choiceCfield.setBounds(110, 50, 100, 20);
        choiceCfield.setForeground(Color.black);
        choiceCfield.setEnabled(true);

        textMonth.setBounds(110, 100, 100, 20);
        textMonth.setForeground(Color.black);
        textMonth.setEnabled(true);

       // Lies at y 330, below the panel's 320-pixel height.
       choiceCzahl.setBounds(100, 330, 100, 20);
       choiceCzahl.setEnabled(true);

       textDescr.setBounds(new Rectangle(10, 165, 230, 115));
       textDescr.setEnabled(true);
       textDescr.setForeground(Color.black);
       textDescr.setBackground(Color.gray);


       labelMessage.setBounds(new Rectangle(50, 120, 200, 20));
       labelMessage.setForeground(Color.red);

        // Bottom row: y = 320 - 12 - 20 = 288, height 22.
        buttonOK.setBounds(new Rectangle(25, Height-fontHeight-20, 70, fontHeight+10));
        buttonOK.setLabel("OK");
        buttonOK.addKeyListener(new ChartDialog_keyAdapter(this));
        buttonOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonOK_actionPerformed(e);
            }
        });

        buttonZS.setBounds(new Rectangle(110, 140, 100, fontHeight+10));
        buttonZS.setLabel("zurücksetzen");
        buttonZS.addKeyListener(new ChartDialog_keyAdapter(this));

        buttonCancel.setBounds(new Rectangle(160, Height-fontHeight-20, 70, fontHeight+10));
        buttonCancel.setLabel("Cancel");
        buttonCancel.addKeyListener(new ChartDialog_keyAdapter(this));
        buttonCancel.setVisible(true);
        buttonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonCancel_actionPerformed(e);
            }
        });

        panel1.setLayout(null);
        panel1.add(choiceCfield);
        panel1.add(choiceCzahl);
        panel1.add(labelChart);
        panel1.add(labelDatensatz);
        panel1.add(labelMonth);
        panel1.add(textMonth);
        panel1.add(labelMessage);

        // The description area is added only for a series with a non-empty description.
        if(dc.getDataSet().getDesc().length()!=0)
            panel1.add(textDescr);

        panel1.add(buttonOK, null);
        panel1.add(buttonZS, null);
        panel1.add(buttonCancel, null);
    }

    void buttonOK_actionPerformed(ActionEvent e)
    { 
        // When not showing, OK only hides the dialog.
        if(isShowing())
        {
            // A non-numeric value keeps the dialog open with checkValue's message.
            if(this.checkValue())
            { 
                this.setVisible(false);
                chart.setTestDialog(false);

                // texi is recomputed from the current selection, again by identity of the name
                // string.
                for(int i = 0; i < descr.length; i++)

                    if(descr[i] == choiceCfield.getSelectedItem())
                        texi = i;

                // Removing then inserting at texi stores the typed text as that series' value.
                choiceCzahl.remove(texi);

                choiceCzahl.insert(textMonth.getText(), texi);

                // Changes are found by text, not number: a stored 5.0 prints as "5.0", so typing
                // "5" counts as a change and triggers recalculation.
                boolean testAenderung = false;
                double[][] tz = chart.getData();
                for(int i=0; i<descr.length; i++)
                {
                    String tzs = (tz[i][indexp])+"";

                    if(!(choiceCzahl.getItem(i).equals(tzs)))
                        testAenderung=true;
                }
                if(testAenderung)
                {
                    // recalcData reads choiceCzahl, then init and repaint rebuild the drawing from
                    // the new sets.
                    db.recalcData(this);
                    chart.init();
                    chart.repaint();
                }
            }
        }
        else
        {
            this.setVisible(false);
        }
    }

    void buttonCancel_actionPerformed(ActionEvent e)
    {
        if(isShowing())
        {
            Decision = false;
        }

        chart.setTestDialog(false);
        // Cancel hides the dialog rather than disposing it.
        this.setVisible(false);
    }

    /**
     * Escape disposes the dialog and, like Cancel, clears the chart's test-dialog flag.
     */
    void button_keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            cancel();
    }

    void cancel()
    {
        chart.setTestDialog(false);
        this.dispose();
    }

    /**
     * Replaces a Parameter[...] block with its entry at indexp and turns each ~ into a line break,
     * e.g. "Wert Parameter[a;b;c] hoch" with indexp 1 gives "Wert b hoch"; if indexp is past the
     * last entry the whole list a;b;c stays.
     */
    public String setTextDesc(String s)
    {
        if (s.length()==0)
            return "";

        if(s.indexOf("Parameter")!=-1)
        {

            String temps1, temps2, temp, act;
            temps1=s.substring(0,s.indexOf("Parameter"));
            temps2=s.substring(s.indexOf("]")+1,s.length());
            // The block runs from the first "Parameter[" to the first "]", so only one block is
            // replaced.
            temp=s.substring(s.indexOf("Parameter[") +10,s.indexOf("]"));

            StringTokenizer st = new StringTokenizer(temp, ";");

            int i=0;

            while(st.hasMoreTokens())
            {
                act=st.nextToken();

                if(i==indexp)
                    temp=act;

                i++;
            }

            s=temps1+temp+temps2;
        }

        s=s.replace('~', '\n');

        return s;
    }

    boolean checkValue()
    {
        // Any text Double accepts counts as numeric, e.g. "1e3".
        try { new Double(textMonth.getText()); return true; } catch (NumberFormatException ex) { labelMessage.setText("Wert muss nummerisch sein!"); return false; }

    }
}
