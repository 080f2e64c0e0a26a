/*
 * Opens the prompt-creation screen for the fragment's group when invoked. It passes the group id
 * as an extra, pauses the view model, launches through the fragment's result launcher and slides
 * the screen in from the top.
 */
package com.valvilix.cappuccino.grouppage.ui

import android.content.Intent
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity

class GroupPageCreatePromptAction(
    private val fragment: GroupPageFragment
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), CreatePromptActivity::class.java)
        intent.putExtra("args_group_id", fragment.groupId)
        fragment.viewModel.pause()
        fragment.createPrompt.launch(intent)
        fragment.requireActivity().overridePendingTransition(R.anim.anim_slide_top, R.anim.anim_none)
    }

}
