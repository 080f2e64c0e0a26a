/*
 * Retrofit endpoint that PUTs a caller-built request body as the user's avatar and returns the raw
 * response; the caller sets the body's content type.
 */
package com.valvilix.cappuccino.core.data.firebase

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.PUT

interface UploadAvatarDataService {

    @PUT("v2/user/me/avatar")
    suspend fun uploadAvatar(@Body body: RequestBody): ResponseBody
}
