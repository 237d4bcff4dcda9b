/*
 * A ParseResult whose describe() quotes the expected text. The same expected string also serves as
 * the separator when appendJoined writes the items of a collection into a StringBuilder.
 */
package ad.loader

import app.format.ParseResult
import java.io.IOException
import java.util.Objects

class ExpectedToken(
    var expected: String?
) : ParseResult {
    override fun describe(): String {
        val str = expected
        return "expected '$str'"
    }

    // Appends the items separated by [expected]; null items are rejected
    fun appendJoined(builder: StringBuilder, collection: Iterable<*>) {
        val iterator = collection.iterator()
        try {
            // The separator goes only between items, so [a, b, c] with "," appends a,b,c, and an
            // empty collection appends nothing.
            if (iterator.hasNext()) {
                val first = iterator.next()
                // A null item throws NullPointerException, and any earlier items stay appended.
                Objects.requireNonNull(first)
                builder.append(if (first is CharSequence) first else first.toString())
                while (iterator.hasNext()) {
                    builder.append(expected)
                    val next = iterator.next()
                    Objects.requireNonNull(next)
                    builder.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }
}
