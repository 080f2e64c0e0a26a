package com.valvilix.cappuccino.prompt.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valvilix.cappuccino.R

/**
 * The create-prompt screen opened from the group page for the group it shows: hosts
 * CreatePromptFragment and the gallery sheet (both injected through the application), and returns
 * the sent prompt's text under "prompt_text" with RESULT_OK.
 */
class PromptActivity : AppCompatActivity(), CreatePromptFragment.Listener,
    PromptGalleryFragment.OnModalPromptClickListener {

    private lateinit var fragment: CreatePromptFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_prompt)
        val groupId = intent.getStringExtra(ARGS_GROUP_ID)
            ?: throw IllegalStateException("Activity must have group id")
        // A restored activity keeps the fragment the system brought back.
        fragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) as? CreatePromptFragment
            ?: CreatePromptFragment.newInstance(groupId).also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, it, TAG_FRAGMENT)
                    .commit()
            }
    }

    override fun promptCreated(promptText: String) {
        setResult(RESULT_OK, Intent().putExtra(BUNDLE_KEY_PROMPT, promptText))
        finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun closePrompt() {
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun openGallery() {
        PromptGalleryFragment().show(supportFragmentManager, "prompt_gallery")
    }

    override fun onPromptClicked(prompt: String) {
        fragment.setPrompt(prompt)
    }

    companion object {
        const val ARGS_GROUP_ID = "args_group_id"
        const val BUNDLE_KEY_PROMPT = "prompt_text"
        private const val TAG_FRAGMENT = "create_prompt"
    }
}
