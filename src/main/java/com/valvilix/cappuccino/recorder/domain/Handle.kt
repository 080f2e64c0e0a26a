/*
 * Pairs a required local file with mutable recipients, optional extras and an optional parent bean
 * id, which can be set after creation.
 */
package com.valvilix.cappuccino.recorder.domain

import com.valvilix.cappuccino.recorder.domain.model.BeanExtras

import java.io.File

data class Handle(
    val beanLocalFile: File,
    var recipients: List<Recipient> = ArrayList(),
    var extras: BeanExtras? = null,
    var parentBeanId: String? = null
)
