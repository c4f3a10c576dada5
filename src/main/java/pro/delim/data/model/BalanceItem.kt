/*
 * Holds a member's balance in cents; Gson reads userId from the JSON key user_id.
 */
package pro.delim.data.model

import com.google.gson.annotations.SerializedName

data class BalanceItem(
    @SerializedName("user_id") val userId: Int,
    val name: String,
    val cents: Int
)
