/*
 * A participant parsed from JSON; login and avatars may be absent, and the paid and share amounts
 * are whole cents that default to zero.
 */
package pro.delim.data.model

import com.google.gson.annotations.SerializedName

data class Member(
    val id: Int,
    val login: String? = null,
    val name: String,
    @SerializedName("avatar_emoji") val avatarEmoji: String? = null,
    @SerializedName("avatar_image") val avatarImage: String? = null,
    @SerializedName("paid_cents") val paidCents: Int = 0,
    @SerializedName("share_cents") val shareCents: Int = 0
)
