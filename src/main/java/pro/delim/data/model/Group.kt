/*
 * Summarizes one group with its total and myBalanceCents, both in cents; Gson maps the snake_case
 * JSON keys, and currency defaults to ₽ when a constructor call omits it.
 */
package pro.delim.data.model

import com.google.gson.annotations.SerializedName

data class Group(
    val id: Int,
    val name: String,
    val icon: String? = null,
    val color: String? = null,
    val currency: String? = "₽",
    @SerializedName("total_cents") val totalCents: Int = 0,
    @SerializedName("members_names") val membersNames: String? = null,
    @SerializedName("member_count") val memberCount: Int? = null,
    @SerializedName("my_balance_cents") val myBalanceCents: Int? = null
)
