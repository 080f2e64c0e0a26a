/*
 * Implements CappuccinoDataSource over three injected remote services: firebaseService for JSON
 * calls, uploadDataService for multipart bean uploads and uploadAvatarDataService for the avatar
 * image. Each public method makes one service call, maps the reply into a domain model through its
 * toUser, toGroup or toCappuccino style mapper, and returns Response.Success. Exceptions from that
 * work are caught and turned into Response.Failure through parseHttpException, which reads the
 * HTTP error body and sorts the failure into Unauthorized or Error. The class keeps no mutable
 * state between calls, so methods can be called in any order.
 */
package com.valvilix.cappuccino.core.data.firebase

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.cappuccino.domain.PlayedStatus
import com.valvilix.cappuccino.core.data.model.BackEndError
import com.valvilix.cappuccino.core.data.model.UserGroups
import com.valvilix.cappuccino.core.data.network.TokenManager
import com.valvilix.cappuccino.core.domain.CappuccinoDataSource
import com.valvilix.cappuccino.core.domain.model.Cappuccino
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupSegmentation
import com.valvilix.cappuccino.core.domain.model.User
import com.valvilix.cappuccino.creategroup.domain.model.GroupInvite
import com.valvilix.cappuccino.recorder.data.SendBeanRecipient
import com.valvilix.cappuccino.recorder.data.toEntity
import com.valvilix.cappuccino.recorder.domain.model.BeanBackground
import com.valvilix.cappuccino.recorder.domain.model.BeanMetadata
import com.google.gson.Gson
import java.io.File
import java.util.TimeZone
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import timber.log.Timber

/**
 * Dependencies come through the constructor; the token manager is chosen by the
 * "firebaseTokenManager" qualifier when several TokenManager bindings exist.
 */
class FirebaseDataSource(
    private val firebaseService: FirebaseDataService,
    private val uploadDataService: BeanUploadDataService,
    private val uploadAvatarDataService: UploadAvatarDataService,
    @Named("firebaseTokenManager") private val userTokenManager: TokenManager
) : CappuccinoDataSource {

    override suspend fun getUser(): Response<Failure, User> {

        return try {
            // The raw reply is converted before Success is built, so a mapping error also lands in
            // the catch and becomes a Failure.
            val user = firebaseService.user().toUser()
            Response.Success(user)
        } catch (e: Exception) {
            Timber.e(e)
            val failure = parseHttpException(e)
            Response.Failure(failure)
        }
    }

    override suspend fun groups(): Response<Failure, List<Group>> {
        return try {
            // An empty list from the service gives Success with an empty list, not a Failure.
            val groups = firebaseService.groups().map { it.toGroup() }

            Response.Success(groups)

        } catch (e: Exception) {
            val failure = parseHttpException(e)
            Response.Failure(failure)
        }
    }

    override suspend fun joinGroup(code: String): Response<Failure, Group> {

        return try {
            // The invite code is wrapped in JoinRequest unchanged, and the joined group is
            // returned.
            val group = firebaseService.groupJoin(JoinRequest(code)).toGroup()
            Response.Success(group)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun cappuccinos(): Response<Failure, List<Cappuccino>> {
        return try {
            // Only the service's unread list is returned here; archived items come from
            // getGroupArchives.
            val unreadCappuccinoEntities = firebaseService.unreadCappuccino().map { it.toCappuccino() }
            Response.Success(unreadCappuccinoEntities)
        } catch (e: Exception) {
            Timber.e(e)
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun cappuccino(cappuccinoId: String): Response<Failure, Cappuccino> {

        return try {
            // Uses the detail mapper, unlike the list mapper used by cappuccinos().
            val cappuccino = firebaseService.cappuccino(cappuccinoId).toCappuccinoDetail()
            Response.Success(cappuccino)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun createUser(name: String): Response<Failure, User> {
        return try {
            // The device's default zone ID, an IANA name such as "Europe/Paris", is sent with the
            // name at sign-up.
            val timezone = TimeZone.getDefault().id
            val user = firebaseService.signUp(UserRequest(name, timezone)).toUser()
            Response.Success(user)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun updateUserName(name: String): Response<Failure, User> {
        return try {
            // Calls the user overload that takes a body, not the no-argument read used by getUser.
            val user = firebaseService.user(UserPathRequest(name)).toUser()
            Response.Success(user)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun updateUserUnlockTime(unlockTime: Int): Response<Failure, User> {

        return try {
            // The value is forwarded as-is; no range check happens on this side.
            val user = firebaseService.updateUser(UpdateCurrentUserRequest(unlockTime)).toUser()
            Response.Success(user)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun sendToken(token: String): Response<Failure, Boolean> {

        return try {
            // The reply is ignored; success means only that the call did not throw.
            firebaseService.addToken(TokenRequest(deviceToken = token))
            Response.Success(true)

        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    /**
     * Parse the http exception and returns information about the reason of the failure
     *
     * @param [e] The exception thrown in the interface
     * @return The Failure describing the exception
     */
    fun parseHttpException(e: Exception): Failure {
        // Logs every exception it classifies, so callers that also log record the same error
        // twice.
        Timber.e(e)
        return when (e) {
            is HttpException -> {
                // A HttpException without a response falls through to the elvis branch and gives a
                // plain Error with the cause.
                e.response()?.let { response ->
                    val errorBody = response.errorBody()
                    // The error body can be read only once, so its text is kept and reused for
                    // both the Unauthorized message and the JSON parse.
                    val errorString = errorBody?.string()
                    val code = if (errorString != null) {
                        // A body that is not valid BackEndError JSON is logged and treated as
                        // null, so the Error below carries null backend code and messages rather
                        // than failing again.
                        try {
                            Gson().fromJson(errorString, BackEndError::class.java)
                        } catch (e: Exception) {
                            Timber.e(e)
                            null
                        }
                    } else {
                        null
                    }
                    // The HTTP status, not the parsed backend code, chooses the branch.
                    when (response.code()) {
                        // 401 and 403 both become Unauthorized carrying the raw body text; any
                        // parsed BackEndError is dropped here.
                        401, 403 -> Failure.Unauthorized(errorString)
                        else -> Failure.Error(
                            backendCode = code?.code,
                            titleMessage = code?.errorMessage,
                            errorMessage = code?.errorMessage,
                            cause = e
                        )
                    }
                } ?: Failure.Error(cause = e)

            }
            else -> Failure.Error(cause = e)
        }
    }

    override suspend fun leaveGroup(groupId: String): Response<Failure, Boolean> {
        return try {
            // Nothing is returned on success; the group ID goes only in the call.
            firebaseService.leaveGroup(groupId)
            Response.Success(true)
        } catch (e: Exception) {
            // A KotlinNullPointerException from the call counts as success, the same as a normal
            // return; every other exception goes to parseHttpException.
            when (e) {
                is KotlinNullPointerException -> {
                    // Ok for KotlinNullPointerException
                    Response.Success(true)
                }
                else -> Response.Failure(parseHttpException(e))
            }
        }
    }

    override suspend fun read(beanId: String, playedStatus: PlayedStatus): Response<Failure, Boolean> {
        return try {
            // Maps each PlayedStatus to its lowercase wire string; as a when expression with no
            // else it must list every value, so adding a status means editing this and the
            // overload below.
            val statusString = when (playedStatus) {
                PlayedStatus.LISTENED -> "listened"
                PlayedStatus.UNPLAYED -> "unplayed"
                PlayedStatus.UNDELIVERED -> "undelivered"
                PlayedStatus.STARTED -> "started"
            }

            // The reply is only logged; the result is true whenever the call returns or throws
            // KotlinNullPointerException.
            val result = firebaseService.read(beanId, BeanStatusRequest(status = statusString))
            Timber.v("Read bean $beanId to $statusString -> $result")
            Response.Success(true)

        } catch (e: Exception) {
            when (e) {
                is KotlinNullPointerException -> {
                    // Ok for KotlinNullPointerException
                    Response.Success(true)
                }
                else -> Response.Failure(parseHttpException(e))
            }
        }
    }

    /**
     * Same status mapping as the bean overload, but progress is sent along with the status in
     * CappuccinoStatusRequest.
     */
    override suspend fun read(
        cappuccinoId: String,
        progress: Long,
        status: PlayedStatus
    ): Response<Failure, Boolean> {
        return try {
            val statusString = when (status) {
                PlayedStatus.LISTENED -> "listened"
                PlayedStatus.UNPLAYED -> "unplayed"
                PlayedStatus.UNDELIVERED -> "undelivered"
                PlayedStatus.STARTED -> "started"
            }

            // Progress is forwarded unchanged with no bounds check here.
            val result = firebaseService.read(cappuccinoId, CappuccinoStatusRequest(statusString, progress))
            Timber.v("Read bean $cappuccinoId to $statusString -> $result")
            Response.Success(true)

        } catch (e: Exception) {
            when (e) {
                is KotlinNullPointerException -> {
                    // Ok for KotlinNullPointerException
                    Response.Success(true)
                }
                else -> Response.Failure(parseHttpException(e))
            }
        }
    }

    override suspend fun createGroup(
        groupName: String,
        groupSegmentation: GroupSegmentation
    ): Response<Failure, Group> {
        return try {
            // Only the segmentation's type field is sent, next to the name.
            val group = firebaseService.createGroup(CreateGroupRequest(groupName, groupSegmentation.type)).toGroup()
            Response.Success(group)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun generateGroupInvite(groupId: String): Response<Failure, GroupInvite> {

        return try {
            // The invite is built from the service reply, so each call asks the backend for a
            // fresh invite.
            val groupInvite = firebaseService.createGroupInvite(groupId).toGroupInvite()
            Response.Success(groupInvite)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun setAvatar(file: File): Response<Failure, Boolean> {

        return try {
            // The body is always labelled image/jpeg whatever the file holds; the file is read
            // when the request is written, so a missing file fails inside the try and becomes a
            // Failure.
            val requestBody: RequestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            uploadAvatarDataService.uploadAvatar(requestBody)

            Response.Success(true)

        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun likeBean(beanId: String, likeCount: Int): Response<Failure, Boolean> {
        return try {
            // The given count is sent as-is in BeanLikeRequest.
            firebaseService.like(beanId, BeanLikeRequest(count = likeCount))
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun getGroupArchives(groupId: String): Response<Failure, List<Cappuccino>> {
        return try {
            val cappuccinoEntities = firebaseService.getGroupArchives(groupId).map { it.toCappuccino() }
            Response.Success(cappuccinoEntities)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun getUserGroupsV2(): Response<Failure, UserGroups> {
        return try {
            // The reply is already a UserGroups and is returned without mapping.
            val groups = firebaseService.getUsersGroupsV2()
            Response.Success(groups)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun uploadAndSendBean(file: File, recipients: List<SendBeanRecipient>, metadata: BeanMetadata): Response<Failure, Boolean> {
        return try {
            val requestFile: RequestBody =
                file.asRequestBody()

            // The part is named "file" and keeps the local file name.
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

            val apiMetadata = metadata.toEntity()

            // If metadata cannot be serialized, the error is logged and a null part is passed to
            // uploadBean, so the upload still goes ahead without metadata.
            val metadataObject = try {
                MultipartBody.Part.createFormData(
                    "metadata",
                    null,
                    Gson().toJson(apiMetadata).toRequestBody("application/json".toMediaTypeOrNull())
                )
            } catch (e: Exception) {
                Timber.e(e)
                null
            }

            // Recipients are required: a serialization failure returns WrongParameters at once and
            // nothing is uploaded.
            val recipientsObject = try {
                MultipartBody.Part.createFormData(
                    "recipients",
                    null,
                    Gson().toJson(recipients).toRequestBody("application/json".toMediaTypeOrNull())
                )
            } catch (e: Exception) {
                Timber.e(e)
                return Response.Failure(error = Failure.WrongParameters(e))
            }

            // Only an Image background adds a "backgroundImage" JPEG part; any other background
            // kind sends no part.
            val backgroundObject = metadata.background.let {
                when (it) {
                    is BeanBackground.Image -> {
                        MultipartBody.Part.createFormData(
                            "backgroundImage",
                            it.file.name,
                            it.file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                        )
                    }
                    else -> null
                }
            }

            // Parts go in as recipients, metadata, audio file, background; nullable ones may be
            // null.
            uploadDataService.uploadBean(recipientsObject, metadataObject, body, backgroundObject)
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun kickUser(groupId: String, userId: String): Response<Failure, Boolean> {
        return try {
            // Both IDs are forwarded; the reply is ignored.
            firebaseService.kickUser(groupId, userId)
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun renameGroup(groupId: String, newName: String): Response<Failure, Boolean> {
        return try {
            // The new name is sent in RenameGroupRequest with no trimming or empty check here.
            firebaseService.renameGroup(groupId, RenameGroupRequest(newName = newName))
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun deleteBean(beanId: String): Response<Failure, Boolean> {
        return try {
            // Success means only that the delete call did not throw.
            firebaseService.deleteBean(beanId)
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun reportBean(beanId: String, reason: String): Response<Failure, Boolean> {
        return try {
            // The bean ID is sent both as the path argument and in the request body with the
            // reason.
            firebaseService.reportBean(beanId, ReportBeanRequest(id = beanId, reason = reason))
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }

    override suspend fun deleteAccount(): Response<Failure, Boolean> {
        return try {
            // Removes the signed-in account; the reply is ignored and the result is true when the
            // call does not throw.
            firebaseService.deleteAccount()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Failure(parseHttpException(e))
        }
    }
}
