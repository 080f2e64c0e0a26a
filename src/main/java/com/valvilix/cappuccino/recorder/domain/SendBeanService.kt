/*
 * Records which recipients a bean should go to, then uploads the local bean file once for all
 * group recipients and logs analytics events around the upload. A caller gets a Handle from new,
 * adds or removes recipients with send and undo, and finishes with done. All pending state lives
 * on the Handle, not in the service. done stores the extras and parent id on the Handle and drops
 * phone recipients. upload turns the Handle's data into BeanMetadata and sends it through the
 * repository.
 */
package com.valvilix.cappuccino.recorder.domain

import com.valvilix.cappuccino.analytics.Analytics
import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.base.functional.exception.Failure
import com.valvilix.cappuccino.core.domain.CappuccinoRepository
import com.valvilix.cappuccino.recorder.data.SendBeanRecipient
import com.valvilix.cappuccino.recorder.domain.model.BeanExtras
import com.valvilix.cappuccino.recorder.domain.model.BeanMetadata
import com.valvilix.cappuccino.recorder.domain.model.applyTo
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class SendBeanService @Inject constructor(
    private val repository: CappuccinoRepository
){

    /**
     * Each call starts a separate Handle, so several beans can be prepared at the same time.
     */
    fun new(beanLocalFile: File): Handle = Handle(beanLocalFile)

    fun send(recipient: Recipient, handle: Handle) {
        // Replaces the recipients collection with a new one instead of changing it in place.
        handle.recipients = handle.recipients + recipient
    }

    fun undo(recipient: Recipient, handle: Handle) {
        handle.recipients = handle.recipients - recipient
    }

    suspend fun done(
        handle: Handle,
        extras: BeanExtras? = null,
        parentBeanId: String? = null
    ): Response<Failure, SendBeanResult> {
        // Extras and parent id are stored before the empty checks, so they overwrite earlier
        // values even when nothing is uploaded.
        handle.extras = extras
        handle.parentBeanId = parentBeanId
        // Having no recipients counts as success with an Empty result, not as a failure.
        if (handle.recipients.isEmpty()) return Response.Success(SendBeanResult.Empty)
        Timber.i("uploading bean, recipients=${handle.recipients}, beanLocalFile = ${handle.beanLocalFile.length()}")
        // Phone recipients are skipped; only groups are uploaded
        val recipients = handle.recipients.mapNotNull { recipient ->
            when (recipient) {
                is Recipient.Group -> SendBeanRecipient(
                    groupId = recipient.id,
                    isWelcomeBean = recipient.isWelcomeBean
                )
                is Recipient.Phone -> null
            }
        }
        // If every recipient was a phone, the result is also Empty, and no upload or analytics
        // happen.
        if (recipients.isEmpty()) return Response.Success(SendBeanResult.Empty)
        return upload(handle, recipients)
    }

    private suspend fun upload(handle: Handle, recipients: List<SendBeanRecipient>)
    : Response<Failure, SendBeanResult> {
        // The metadata starts with only the parent id; applyTo then sets message, isPrompt and
        // background from the extras.
        val metadata = BeanMetadata(parentBeanId = handle.parentBeanId)
        handle.extras?.applyTo(metadata)
        // One event map is built per group. For example, two groups, a titled card and no parent
        // give two maps, each with card_has_text "yes" and is_response "no".
        val items: List<Map<String, Any?>> = recipients.map { recipient ->
            mapOf(
                "card_background_type" to (metadata.background ?: "none"),
                "card_has_text" to if (metadata.message == null) "no" else "yes",
                "group_id" to recipient.groupId,
                "is_response" to if (metadata.parentBeanId == null) "no" else "yes",
                "is_welcome_bean" to recipient.isWelcomeBean
            )
        }
        items.forEach { map ->
            Analytics.log("upload_bean_start", map)
        }
        // A single repository call covers all recipients, so they succeed or fail together.
        return when (val response = repository.uploadAndSendBean(handle.beanLocalFile, recipients, metadata)) {
            is Response.Failure -> {
                Analytics.log("upload_bean_fail", mapOf(
                    "error_type" to (response.error.localizedMessage ?: "")
                ))
                Timber.e(response.error.cause, "unable to upload bean")
                // The repository's error is replaced by UploadFail; its message reaches only
                // analytics.
                Response.Failure(SendBeanUploadFailure.UploadFail)
            }
            is Response.Success -> {
                // The success events reuse the start maps, so each group logs a matching start and
                // success pair.
                items.forEach { map ->
                    Analytics.log("upload_bean_success", map)
                }
                Response.Success(SendBeanResult.Done())
            }
        }
    }


}
