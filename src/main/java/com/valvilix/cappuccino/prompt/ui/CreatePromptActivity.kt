/*
 * Hosts a CreatePromptFragment for the group id passed in the launching intent and reports the
 * written prompt back to the caller as the activity result. The fragment is created once and found
 * again by its tag when the activity is recreated, and `fragment` keeps a reference to it. Prompts
 * picked in a PromptGalleryFragment dialog are passed into that fragment. Closing, creating and
 * going back all use the same slide-down exit animation.
 */
package com.valvilix.cappuccino.prompt.ui

import android.content.Intent
import android.os.Bundle

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import com.valvilix.cappuccino.R

class CreatePromptActivity : DaggerAppCompatActivity(), CreatePromptFragment.Listener, PromptGalleryFragment.OnModalPromptClickListener {

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = injector

    lateinit var fragment: CreatePromptFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_prompt)
        // Callers must put ARGS_GROUP_ID in the intent; if it is missing, the activity fails
        // before any fragment is added.
        val groupId = intent.getStringExtra(ARGS_GROUP_ID) ?: throw IllegalStateException("Activity must have group id")
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids adding a second copy to the container. The tag is the literal "group_id", not the
        // id value.
        val restored = supportFragmentManager.findFragmentByTag("group_id") as? CreatePromptFragment
        if (restored != null) {
            fragment = restored
            return
        }
        fragment = CreatePromptFragment.newInstance(groupId)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, fragment, "group_id")
            .commit()
    }

    companion object {
        const val ARGS_GROUP_ID = "args_group_id"
        const val BUNDLE_KEY_PROMPT = "prompt_text"
    }

    /**
     * The caller receives RESULT_OK with the text stored under BUNDLE_KEY_PROMPT.
     */
    override fun promptCreated(promptText: String) {
        val intent = Intent()
        intent.putExtra(BUNDLE_KEY_PROMPT, promptText)
        setResult(RESULT_OK, intent)
        finish()
        // Called right after finish() so that the closing screen slides down instead of using the
        // default transition.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun closePrompt() {
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun openGallery() {
            PromptGalleryFragment().show(supportFragmentManager, "prompt_gallery")
    }

    /**
     * This relies on onCreate having already assigned the lateinit `fragment`.
     */
    override fun onPromptClicked(prompt: String) {
        fragment.setPrompt(prompt)
    }
}
