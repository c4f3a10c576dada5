/*
 * A user account parsed from JSON; id, login and name are required, while avatar, bio, phone_sbp
 * and sbp_bank may be null.
 */
package pro.delim.data.model

import com.google.gson.annotations.SerializedName

data class User(
    val id: Int,
    val login: String,
    val name: String,
    @SerializedName("avatar_emoji") val avatarEmoji: String? = null,
    @SerializedName("avatar_image") val avatarImage: String? = null,
    val bio: String? = null,
    @SerializedName("phone_sbp") val phoneSbp: String? = null,
    @SerializedName("sbp_bank") val sbpBank: String? = null
)
