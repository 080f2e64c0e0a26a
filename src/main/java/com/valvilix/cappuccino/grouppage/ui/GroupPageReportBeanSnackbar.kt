/*
 * Shows a short report snackbar with the given message resource on the host activity's container
 * view. It needs an attached fragment, or requireActivity throws.
 */
package com.valvilix.cappuccino.grouppage.ui

import com.valvilix.cappuccino.R
import com.google.android.material.snackbar.Snackbar

class GroupPageReportBeanSnackbar(
    private val fragment: GroupPageFragment,
    private val messageId: Int
) {

    fun show() {

        Snackbar.make(
            fragment.requireActivity().findViewById(R.id.container),
            messageId,
            Snackbar.LENGTH_SHORT
        ).show()

    }
}
