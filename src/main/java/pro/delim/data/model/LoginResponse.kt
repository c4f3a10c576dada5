/*
 * Parsed login result: an ok flag plus an optional token, user or error text.
 */
package pro.delim.data.model

data class LoginResponse(
    val ok: Boolean,
    val token: String? = null,
    val user: User? = null,
    val error: String? = null
)
