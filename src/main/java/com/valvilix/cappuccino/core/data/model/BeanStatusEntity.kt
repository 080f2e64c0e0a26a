/*
 * Gson model linking a bean id to a status string; any field may be null.
 */
package com.valvilix.cappuccino.core.data.model

import com.google.gson.annotations.SerializedName

data class BeanStatusEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("beanId") val beanId: String?,
    @SerializedName("status") val status: String?
)
