package com.fasterxml.jackson.core.internal.shaded.fdp.v2_19_2;

import java.math.BigInteger;
import java.util.Map;

/**
 * Parses large decimal digit sequences to a BigInteger value (CharSequence version).
 */
class ParseDigitsTaskCharSequence {
    private ParseDigitsTaskCharSequence() {

    }

    /**
     * Iteratively parses digits to a BigInteger value.
     *
     * @param str   a string
     * @param from  start index inclusive
     * @param to    end index exclusive
     * @return a BigInteger
     */
    static BigInteger parseDigitsIterative(CharSequence str, int from, int to) {
        int len = to - from;
        BigSignificand bigSignificand = new BigSignificand(
                FastIntegerMath.estimateNumBits(len));

        // The leading len mod 8 digits are parsed first so the rest splits into whole 8-digit
        // blocks. For example, 19 digits give a preroll of 3, then two blocks of 8.
        int preroll = len & 0x7;
        int index = from + preroll;
        int value = FastDoubleSwar.tryToParseUpTo7Digits(str, from, index);
        // A negative value marks an illegal character. The flag stays 1 only while every chunk is
        // valid, so one check after the loop covers them all.
        int digitsRead = 1 & (value >= 0 ? -1 : 0);
        bigSignificand.add(value);

        for (; index < to; index += 8) {
            value = FastDoubleSwar.tryToParseEightDigits(str, index);
            digitsRead &= value >= 0 ? -1 : 0;
            // Each 8-digit block shifts the running value by 10^8 before adding the block.
            bigSignificand.fma(100_000_000, value);
        }
        // checking for illegal input chars is delayed until here
        if (digitsRead == 0) {
            throw new NumberFormatException("illegal syntax");
        }

        return bigSignificand.toBigInteger();
    }

    /**
     * Parses digits to a BigInteger value recursively.
     *
     * @param str   a string
     * @param from  start index inclusive
     * @param to    end index exclusive
     * @param pow10 a map that maps an index to a power of 10, that
     *              is {@code 10^index}.
     * @param recursionThreshold the input size above which this method
     *                           calls itself recursively
     * @return a BigInteger
     */
    static BigInteger parseDigitsRecursive(CharSequence str, int from, int to, Map<Integer, BigInteger> pow10, int recursionThreshold) {
        int len = to - from;
        boolean splitPreroll = len > recursionThreshold;
        if (splitPreroll) {
            // The result is high * 10^(to - mid) + low. pow10 must hold the key to - mid.
            int mid = FastIntegerMath.splitFloor16(from, to);
            BigInteger high = parseDigitsRecursive(str, from, mid, pow10, recursionThreshold);
            BigInteger low = parseDigitsRecursive(str, mid, to, pow10, recursionThreshold);
            return low.add(FftMultiplier.multiply(high, pow10.get(to - mid)));
        } else {
            return parseDigitsIterative(str, from, to);
        }
    }
}
