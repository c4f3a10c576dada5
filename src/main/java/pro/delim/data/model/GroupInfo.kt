/*
 * A group's header without the totals that Group carries; currency defaults to ₽ when omitted.
 */
package pro.delim.data.model

data class GroupInfo(
    val id: Int,
    val name: String,
    val icon: String? = null,
    val color: String? = null,
    val currency: String? = "₽"
)
