/*
 * All three formats go through `yuan`, which divides by the unit and keeps two decimals. They
 * differ only in rounding, in trailing zeros and in the unit text.
 */
package com.yt.hkxgs.normalbus.helper

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Coin and cash amounts as yuan texts. 10000 coins make one yuan; cash amounts are in fen (100 to
 * the yuan). Used as extensions (`import ...ExtMange.money10000`, `num.money10000()`) or called
 * on the object (`ExtMange.money10000(num)`).
 */
object ExtMange {

    /** Coins as yuan with two decimals, cut (not rounded) down, and "元": 12345 -> "1.23元". */
    @JvmName("money10000Of")
    fun Number.money10000(): String = yuan(this, 10000, RoundingMode.DOWN).toPlainString() + "元"

    fun money10000(num: Number): String = num.money10000()

    /** Fen as yuan without trailing zeros, and "元": 30 -> "0.3元", 500 -> "5元". */
    fun Number.money100(): String = yuan(this, 100, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "元"

    /**
     * The coins still missing, as the yuan number (no unit) they come to, rounded up to two
     * decimals so that a missing amount never shows as 0: 1800 -> "0.18", 1 -> "0.01".
     */
    fun Number.redbagQw10000(): String = yuan(this, 10000, RoundingMode.UP).stripTrailingZeros().toPlainString()

    /**
     * The number is parsed from toString so a Double such as 0.1 keeps its decimal text; a NaN or
     * infinite Double throws NumberFormatException. Example: 12345 / 10000 = 1.2345, which DOWN
     * cuts to 1.23.
     */
    private fun yuan(num: Number, per: Long, mode: RoundingMode): BigDecimal =
        BigDecimal(num.toString()).divide(BigDecimal.valueOf(per), 2, mode)
}
