/*
 * Describes one expense with its amount in whole cents; Gson maps the snake_case JSON keys onto
 * the camelCase fields.
 */
package pro.delim.data.model

import com.google.gson.annotations.SerializedName

data class Expense(
    val id: Int,
    val title: String,
    @SerializedName("amount_cents") val amountCents: Int,
    @SerializedName("paid_by_name") val paidByName: String? = null,
    @SerializedName("category_icon") val categoryIcon: String? = null,
    @SerializedName("created_at") val createdAt: Long = 0
)
