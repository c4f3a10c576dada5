package pro.delim.data.model

import com.google.gson.annotations.SerializedName

/** Один перевод между участниками: от кого, кому и сумма в копейках. */
data class SettleItem(
    @SerializedName("from_name") val fromName: String,
    @SerializedName("to_name") val toName: String,
    @SerializedName("amount_cents") val amountCents: Int
)
