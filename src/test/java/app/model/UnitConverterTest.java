/*
 * Checks UnitConverter.convert by comparing the plain-string form of its results for rounding,
 * scale and stripped zeros.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class UnitConverterTest {
    private static String convert(String value, String fromBase, String toBase, int scale) {
        // Without toPlainString, 5000 with its zeros stripped would print as 5E+3.
        return UnitConverter.convert(new BigDecimal(value), fromBase, toBase, scale).toPlainString();
    }

    @Test
    public void convertsThroughBaseAtScaleWithoutTrailingZeros() {
        assertEquals("12", convert("1", "0.3048", "0.0254", 200));
        assertEquals("5000", convert("5", "1000", "1", 50));
        assertEquals("0.0000001", convert("0.0000001", "1", "1", 50));
        // 2/3 is 0.666666…, rounded HALF_UP at scale 5 to 0.66667.
        assertEquals("0.66667", convert("2", "1", "3", 5));
        assertEquals("0.3333", convert("1", "1", "3", 4));
    }
}
