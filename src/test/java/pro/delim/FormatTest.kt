package pro.delim

import org.junit.Assert.assertEquals
import org.junit.Test
import pro.delim.ui.components.MoneyFormat
import pro.delim.ui.screens.pluralMembers

class FormatTest {

    @Test
    fun moneyFormat() {
        assertEquals("1 250 ₽", MoneyFormat.short(125000, "₽"))
        assertEquals("12,50 ₽", MoneyFormat.short(1250, "₽"))
        assertEquals("0,05 $", MoneyFormat.short(5, "$"))
        assertEquals("1 000 000 ₽", MoneyFormat.short(100000000, "₽"))
        assertEquals("+12,50 ₽", MoneyFormat.balance(1250, "₽"))
        assertEquals("−1 250 ₽", MoneyFormat.balance(-125000, "₽"))
        assertEquals("0 ₽", MoneyFormat.balance(0, "₽"))
    }

    @Test
    fun pluralMembers() {
        val endings = listOf(1, 21, 3, 24, 5, 11, 12, 111).map { pluralMembers(it) }
        assertEquals(listOf("", "", "а", "а", "ов", "ов", "ов", "ов"), endings)
    }
}
