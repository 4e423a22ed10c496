/*
 * Computes how many whole times one Duration fits into another by converting both to exact decimal
 * seconds and truncating the quotient.
 */
package j$.time;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Objects;

public final class DesugarDuration {

  public static long dividedBy(Duration instance, Duration divisor) {
    Objects.requireNonNull(divisor, "divisor");
    BigDecimal thisPrecise = toBigDecimalSeconds(instance);
    BigDecimal otherPrecise = toBigDecimalSeconds(divisor);
    // Truncates toward zero, e.g. 7.5s / 2s gives 3; a zero divisor or a quotient beyond long
    // range throws ArithmeticException.
    return thisPrecise.divideToIntegralValue(otherPrecise).longValueExact();
  }

  private static BigDecimal toBigDecimalSeconds(Duration d) {
    long seconds = d.getSeconds();
    int nanos = d.getNano();
    return BigDecimal.valueOf(seconds).add(BigDecimal.valueOf(nanos, 9));
  }
}
