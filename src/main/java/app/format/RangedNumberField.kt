package app.format

import app.common.CacheValue
import app.field.ValueSetter

/**
 * Reads a run of decimal digits as an integer, negated when [signed] is set,
 * and hands it to [valueSetter].
 */
class RangedNumberField(
    val minLength: Int?,
    val maxLength: Int?,
    val valueSetter: ValueSetter,
    name: String,
    val signed: Boolean
) : FieldParser(exactLength(minLength, maxLength), name) {
    init {
        val length = exactLength(minLength, maxLength)
        // Only a fixed width is checked, and only when min and max are equal; nine digits at most
        // (999,999,999) always fits in an Int.
        if (length != null && length !in 1..9) {
            throw IllegalArgumentException("Invalid length for field $name: $length")
        }
    }

    override fun parse(
        thisRef: Any?,
        data: CharSequence,
        startIndex: Int,
        endIndex: Int
    ): ParseResult? {
        // Width is checked before any digit is read, so a too-long run never reaches the loop.
        if (maxLength != null && endIndex - startIndex > maxLength) {
            return RangeError(maxLength, 1)
        }
        if (minLength != null && endIndex - startIndex < minLength) {
            return RangeError(minLength, 0)
        }
        var value = 0
        for (i in startIndex until endIndex) {
            // Each char is taken as a digit, e.g. "42" gives 4 * 10 + 2 = 42.
            val digit = data[i] - '0'
            // A product that would not fit in an Int is rejected before it is formed.
            if (value > Int.MAX_VALUE / 10 || (value == Int.MAX_VALUE / 10 && digit > Int.MAX_VALUE % 10)) { // overflow
                return NoMatch
            }
            value = value * 10 + digit
            // A negative result is rejected.
            if (value < 0) { // overflow
                return NoMatch
            }
        }
        // The sign is applied after accumulation, so "42" gives -42.
        if (signed) value = -value
        // A null from the setter makes the whole parse return null.
        val valueNumberId = valueSetter.set(thisRef, value) ?: return null
        return CacheValue(valueNumberId, 1)
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun exactLength(minLength: Int?, maxLength: Int?) =
    if (minLength == maxLength) minLength else null
