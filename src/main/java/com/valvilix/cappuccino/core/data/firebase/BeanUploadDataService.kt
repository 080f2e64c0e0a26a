/*
 * Retrofit endpoint that sends a bean as one multipart PUT made of recipients, optional metadata,
 * the file and an optional background image.
 */
package com.valvilix.cappuccino.core.data.firebase

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part

interface BeanUploadDataService {

    /**
     * Retrofit skips a null part, so metadata and backgroundImage may be left out of the request.
     */
    @Multipart
    @PUT("/v2/bean/upload_send")
    suspend fun uploadBean(
        @Part recipients: MultipartBody.Part,
        @Part metadata: MultipartBody.Part?,
        @Part file: MultipartBody.Part,
        @Part backgroundImage: MultipartBody.Part?
    ): ResponseBody
}
