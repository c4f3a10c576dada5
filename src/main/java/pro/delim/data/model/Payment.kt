/*
 * One recorded payment between two names, with an integer-cent amount and a Long creation time.
 */
package pro.delim.data.model

import com.google.gson.annotations.SerializedName

data class Payment(
    val id: Int,
    @SerializedName("from_name") val fromName: String,
    @SerializedName("to_name") val toName: String,
    @SerializedName("amount_cents") val amountCents: Int,
    @SerializedName("created_at") val createdAt: Long = 0
)
