/*
 * Gson-mapped backend error body; both fields stay null when absent from the JSON.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

class BackEndError (
    @SerializedName("code")
    val code:String? = null,

    @SerializedName("error")
    val errorMessage:String? = null

)
