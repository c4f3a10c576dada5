/*
 * Wraps one required User parsed from a response body.
 */
package pro.delim.data.model

data class MeResponse(
    val user: User
)
