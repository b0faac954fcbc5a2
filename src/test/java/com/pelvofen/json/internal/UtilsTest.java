/*
 * Fixes how Utils converts raw JSON values. Each method returns null, never throws, when the value
 * can't be read as the wanted type.
 */
package com.pelvofen.json.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The conversions every model's $$JsonBuilder uses on the server's JSON values. */
public class UtilsTest {

    @Test
    public void booleansOnlyFromBooleansAndTheirWords() {
        // Only real booleans and the words true and false count, with case ignored, so "TRUE"
        // works.
        assertEquals(Boolean.TRUE, Utils.toBoolean("TRUE"));
        assertEquals(Boolean.FALSE, Utils.toBoolean(false));
        // Numeric text such as "1" is not read as a boolean.
        assertNull(Utils.toBoolean("1"));
        assertNull(Utils.toBoolean(null));
    }

    @Test
    public void numbersFromNumbersAndNumericStrings() {
        assertEquals(Double.valueOf(2.5), Utils.toDouble("2.5"));
        assertEquals(Double.valueOf(3), Utils.toDouble(3));
        assertNull(Utils.toDouble("abc"));
    }

    @Test
    public void integersAndLongsTruncateDecimalText() {
        // "3.9" gives 3: the fraction is cut off, not rounded. Empty text gives null.
        assertEquals(Integer.valueOf(3), Utils.toInteger("3.9"));
        assertEquals(Long.valueOf(12), Utils.toLong("12"));
        assertNull(Utils.toInteger(""));
    }

    @Test
    public void nullStaysNullAsText() {
        assertNull(Utils.toString(null));
        assertEquals("7", Utils.toString(7));
    }
}
