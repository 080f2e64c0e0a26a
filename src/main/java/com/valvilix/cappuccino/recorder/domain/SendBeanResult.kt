/*
 * Sending states: SendBean carries a progress value, Done marks completion, Empty holds no data,
 * and bean is optional in both.
 */
package com.valvilix.cappuccino.recorder.domain

import com.valvilix.cappuccino.recorder.domain.model.BeanV2

sealed class SendBeanResult {
    class SendBean(val bean: BeanV2? = null, val progress: Int) : SendBeanResult()
    class Done(val bean: BeanV2? = null) : SendBeanResult()
    object Empty : SendBeanResult()
}
