package com.bramenix.Charts;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Automatische Farben: Abstand über den Farbraum und die fünf rotierenden Muster.
 */
public class AutoColorTest {

    @Test
    public void dreiFarben() {
        assertArrayEquals(new String[] {"7FFF7E", "FD7FFB", "7FFCFF"}, new AutoColor().init(3));
    }

    @Test
    public void fuenfFarbenTeilenWieSiebenUndDrehenDieMuster() {
        assertArrayEquals(new String[] {"3FFF7E", "FD7FF5", "77FCFF", "FFB79F", "A7BFFF"}, new AutoColor().init(5));
    }
}
