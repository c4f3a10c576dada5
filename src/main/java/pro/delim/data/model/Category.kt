/*
 * Describes a category by id and name, with an icon that may be absent.
 */
package pro.delim.data.model

data class Category(
    val id: Int,
    val name: String,
    val icon: String? = null
)
