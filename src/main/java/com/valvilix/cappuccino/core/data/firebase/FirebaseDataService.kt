/*
 * Retrofit interface for the suspending REST calls on users, push tokens, cappuccinos, groups and
 * beans, using the Gson request classes in this package as bodies. A call returns the parsed body,
 * or nothing where no return type is declared, and a non-success status surfaces as an exception
 * from the suspend call. Paths starting with a slash resolve from the host root and drop any path
 * in the base URL, while the others are appended to it.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.valvilix.cappuccino.core.data.model.BeanStatusEntity
import com.valvilix.cappuccino.core.data.model.CappuccinoContainerEntity
import com.valvilix.cappuccino.core.data.model.CappuccinoDetailEntity
import com.valvilix.cappuccino.core.data.model.CappuccinoEntity
import com.valvilix.cappuccino.core.data.model.GroupInviteEntity
import com.valvilix.cappuccino.core.data.model.GroupsReturnEntity
import com.valvilix.cappuccino.core.data.model.TokenReturnEntity
import com.valvilix.cappuccino.core.data.model.UserEntity
import com.valvilix.cappuccino.core.data.model.UserGroups
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface FirebaseDataService {
    // User
    @GET("user/me")
    suspend fun user(): UserEntity

    /**
     * Same path as the GET above; the two user overloads are told apart only by this request
     * parameter.
     */
    @PATCH("user/me")
    suspend fun user(@Body userRequest: UserPathRequest): UserEntity

    /**
     * v2 counterpart that sends only the unlock time.
     */
    @PATCH("v2/user/me")
    suspend fun updateUser(@Body userRequest: UpdateCurrentUserRequest): UserEntity

    /**
     * No body is read back, so success shows only as the call not throwing.
     */
    @DELETE("v2/user/me")
    suspend fun deleteAccount()

    /**
     * Posts to the user collection rather than user/me.
     */
    @POST("user")
    suspend fun signUp(@Body userRequest: UserRequest): UserEntity

    /**
     * Registers a push token; removeToken below sends the same body type to the same path.
     */
    @POST("user/notification/token")
    suspend fun addToken(@Body token: TokenRequest): TokenReturnEntity

    @HTTP(method = "DELETE", path = "user/notification/token", hasBody = true)
    suspend fun removeToken(@Body token: TokenRequest): TokenReturnEntity

    // Cappuccino
    @GET("cappuccino")
    suspend fun cappuccinos(): List<CappuccinoEntity>

    /**
     * Returns one cappuccino wrapped in a container entity, unlike the list calls that return bare
     * entities.
     */
    @GET("cappuccino/{cappuccinoId}")
    suspend fun cappuccino(@Path("cappuccinoId") cappuccinoId: String): CappuccinoContainerEntity

    /**
     * Sends status and progress for one cappuccino; it shares the name read with the bean call,
     * told apart by the body type.
     */
    @PATCH("cappuccino/{cappuccinoId}")
    suspend fun read(
        @Path("cappuccinoId") cappuccinoId: String,
        @Body progressRequest: CappuccinoStatusRequest
    ): CappuccinoContainerEntity

    /**
     * Same entity list as cappuccinos, taken from the new path.
     */
    @GET("cappuccino/new")
    suspend fun unreadCappuccino(): List<CappuccinoEntity>

    // Group
    @GET("group")
    suspend fun groups(): Array<GroupsReturnEntity>

    /**
     * Fetches one group by id, in the same entity type the list call returns per element.
     */
    @GET("group/{groupId}")
    suspend fun group(@Path("groupId") groupId: String): GroupsReturnEntity

    @POST("group/")
    suspend fun createGroup(@Body request: CreateGroupRequest): GroupsReturnEntity

    /**
     * A group's cappuccinos come back as detail entities, not the plain list entity.
     */
    @GET("group/{groupId}/cappuccino")
    suspend fun getGroupArchives(@Path("groupId") groupId: String): List<CappuccinoDetailEntity>

    /**
     * The new name travels in RenameGroupRequest, and nothing is returned.
     */
    @PATCH("group/{groupId}")
    suspend fun renameGroup(
        @Path("groupId") groupId: String,
        @Body renameRequest: RenameGroupRequest
    )

    /**
     * Posts with no body, and the invite comes back as GroupInviteEntity.
     */
    @POST("group/{groupId}/code")
    suspend fun createGroupInvite(@Path("groupId") groupId: String): GroupInviteEntity

    /**
     * Join details go in the body, and the joined group is returned.
     */
    @POST("v2/join-group")
    suspend fun groupJoin(@Body joinRequest: JoinRequest): GroupsReturnEntity

    /**
     * Deletes the membership under the group path and returns nothing.
     */
    @DELETE("group/{groupId}/membership")
    suspend fun leaveGroup(@Path("groupId") groupId: String)

    @GET("/v2/user/me/groups")
    suspend fun getUsersGroupsV2(): UserGroups

    /**
     * Both ids go into the path, group first, then user.
     */
    @POST("/v2/group/{groupId}/kick-user/{userId}")
    suspend fun kickUser(
        @Path("groupId") groupId: String,
        @Path("userId") userId: String
    )

    // Bean
    @PATCH("bean/{beanId}")
    suspend fun read(
        @Path("beanId") beanId: String,
        @Body beanStatusRequest: BeanStatusRequest
    ): BeanStatusEntity

    /**
     * Returns nothing, so a completed call is the only success signal.
     */
    @DELETE("/v2/bean/{beanId}")
    suspend fun deleteBean(@Path("beanId") beanId: String)

    /**
     * ReportBeanRequest holds its own id besides the beanId in the path.
     */
    @POST("/v2/bean/{beanId}/report")
    suspend fun reportBean(
        @Path("beanId") beanId: String,
        @Body reportBeanRequest: ReportBeanRequest
    )

    /**
     * PUT with the heart count, returning the raw response body unparsed.
     */
    @PUT("/v2/barista-timeline/bean/{beanId}/heart")
    suspend fun like(
        @Path("beanId") beanId: String,
        @Body request: BeanLikeRequest
    ): ResponseBody
}
