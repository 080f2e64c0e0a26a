/*
 * Immutable value holding an id and duration, with a nullable author id and creation date.
 */
package com.valvilix.cappuccino.recorder.domain.model

import java.util.Date

data class BeanV2(
    val authorUserId: String?,
    val createdAt: Date?,
    val id: String,
    val duration: Long,
)
