/*
 * Builds hex colour strings spread evenly over the range below 0xFFFFF. init splits each colour's
 * position into five hex digits, Konvert16 turns each digit into a character, and a fixed "7" is
 * inserted at a place that rotates through five orderings.
 */
package com.bramenix.Charts;

public class AutoColor {

  /** Farben gleichmässig auf den Farbraum verteilen, fortlaufend rotiert
      nach fuenf Mustern, jeweils mit einer eingefuegten "7".
  */
  public String[] init(int Farbenzahl) {
    String[] s = new String[Farbenzahl];
  	String Farbe = "";
  	int hh = 1;
  	// Farben gleichmässig über Farbkreis verteilen
	int Abstand = 0XFFFFF / ((((Farbenzahl <7) && (Farbenzahl>3)) ? 7 : Farbenzahl)+1);
    for (int i=0; i<Farbenzahl; i++) { 
      int k=Abstand* (i+2);
      // Integer division already truncates, so round changes nothing. E.g. 3 colours give Abstand
      // 262143 and a first k of 524286, with digits 7,F,F,F,E, which pattern 1 turns into
      // "7FFF7E".
      int test = java.lang.Math.round(k/65536);
      String Farbe1 = Konvert16(test);
      k -= test * 65536;
      test = java.lang.Math.round((k/4096));
      String Farbe2 = Konvert16(test);
      k -= test * 4096;
      test = java.lang.Math.round((k/256));
      String Farbe3 = Konvert16(test);
      k -= test * 256;
      test = java.lang.Math.round((k/16));
      String Farbe4 = Konvert16(test);
      k -= test * 16;
      test = java.lang.Math.round(k);
      String Farbe5 = Konvert16(test);
        
      switch (hh) {
         case 1: Farbe = Farbe1 + Farbe2 + Farbe3 + Farbe4 + "7" + Farbe5;
                 hh=2;
                 break;
         case 2: Farbe = Farbe3 + Farbe5 + "7" + Farbe2 + Farbe4 + Farbe1;
                 hh=3;
                 break;
         case 3: Farbe = "7" + Farbe1 + Farbe2 + Farbe5 + Farbe3 + Farbe4;
                 hh=4;
                 break;
         case 4: Farbe = Farbe3 + Farbe4 + Farbe5 + "7" +Farbe1 + Farbe2;
                 hh=5;
                 break;
         case 5: Farbe = Farbe5 + "7" + Farbe1 + Farbe4 + Farbe3 + Farbe2;
                 hh=1;
                 break;
      }
      s[i] = Farbe;
      Farbe="";
    }
    return s;
  }
    /**
     * Maps 0..15 to one hex character; a value of 16 or more gives "0".
     */
    private String Konvert16(int num) {
        String s = "0";
        try {
            if (num < 10) {
                s = new Integer(num).toString();
            }
            else {
          switch (num) {
                   case 10:
                       s="A";
                       break;
                   case 11:
                       s="B";
                       break;
                   case 12:
                       s="C";
                       break;
                   case 13:
                       s="D";
                       break;
                   case 14:
                       s="E";
                       break;
                   case 15:
                       s="F";
                       break;
                   default:
                       s="0";
            }
        }
        }
        catch(Exception e) { }
        return s;
    }
}
