/*
 * Converts a value between two units of one type by scaling it into the base unit and back out,
 * using exact BigDecimal arithmetic.
 */
package app.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Unit conversion through the base unit of a type
 */
public class UnitConverter {

    /**
     * Converts value from the unit of size fromBase to the unit of size toBase, both given as
     * text in the type's base unit. The quotient is rounded HALF_UP at scale and its trailing
     * zeros are stripped, e.g. 5 with "1000" and "1" gives 5000.
     */
    public static BigDecimal convert(BigDecimal value, String fromBase, String toBase, int scale) {
        // Multiplying first leaves the division as the only rounding step; a zero toBase makes
        // divide throw ArithmeticException.
        return value.multiply(new BigDecimal(fromBase))
                .divide(new BigDecimal(toBase), scale, RoundingMode.HALF_UP)
                .stripTrailingZeros();
    }
}
