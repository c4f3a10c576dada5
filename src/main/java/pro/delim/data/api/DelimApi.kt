/*
 * Declares the Retrofit endpoints, with paths resolved against ApiClient's base URL. Each call
 * suspends and returns the raw Response, so callers check the status themselves. Session cookies
 * are added by ApiClient's client rather than here.
 */
package pro.delim.data.api

import pro.delim.data.model.GroupDetail
import pro.delim.data.model.GroupsResponse
import pro.delim.data.model.LoginResponse
import pro.delim.data.model.MeResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DelimApi {

    /**
     * Sends a form-encoded body; ApiClient's cookie jar captures the session cookie from the
     * reply.
     */
    @POST("api/auth/login")
    @FormUrlEncoded
    suspend fun login(
        @Field("login") login: String,
        @Field("password") password: String
    ): Response<LoginResponse>

    @GET("api/me")
    suspend fun getMe(): Response<MeResponse>

    @GET("api/groups/list")
    suspend fun getGroups(): Response<GroupsResponse>

    @GET("api/group/{id}/detail")
    suspend fun getGroupDetail(@Path("id") groupId: Int): Response<GroupDetail>

    /**
     * The amount is in integer cents, so 12.50 becomes 1250. Retrofit skips null form fields, so
     * the optional values are sent only when given.
     */
    @POST("api/group/{id}/expense")
    @FormUrlEncoded
    suspend fun addExpense(
        @Path("id") groupId: Int,
        @Field("title") title: String,
        @Field("amount_cents") amountCents: Int,
        @Field("paid_by") paidBy: Int,
        @Field("category_id") categoryId: Int? = null,
        @Field("split_member_ids") splitMemberIds: String? = null
    ): Response<Map<String, Any?>>

    /**
     * Records a payment from fromUser to toUser within the group named in the path.
     */
    @POST("api/group/{id}/payment")
    @FormUrlEncoded
    suspend fun addPayment(
        @Path("id") groupId: Int,
        @Field("from_user") fromUser: Int,
        @Field("to_user") toUser: Int,
        @Field("amount_cents") amountCents: Int
    ): Response<Map<String, Any?>>
}
