package pro.delim.ui.components

import kotlin.math.absoluteValue

/**
 * Amounts are integer cents. 125000 gives "1 250 ₽" and 1250 gives "12,50 ₽": kopecks only when
 * there are any, a space between thousands, a decimal comma, the currency after a space.
 */
object MoneyFormat {

    fun short(cents: Int, currency: String): String {
        val abs = cents.toLong().absoluteValue
        val units = (abs / 100).toString().reversed().chunked(3).joinToString(" ").reversed()
        val kopecks = if (abs % 100 == 0L) "" else ",%02d".format(abs % 100)
        return (if (cents < 0) "−" else "") + units + kopecks + " " + currency
    }

    /** "+" before a positive amount, "−" before a negative one, nothing before zero. */
    fun balance(cents: Int, currency: String): String =
        (if (cents > 0) "+" else "") + short(cents, currency)
}
