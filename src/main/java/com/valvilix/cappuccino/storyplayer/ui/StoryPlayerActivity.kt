/*
 * Hosts the story player fragment. It reads the group id, start date, focused bean id and bean id
 * list from the launching intent. It then inflates the layout and finds or adds one
 * StoryPlayerFragment built from those values.
 */
package com.valvilix.cappuccino.storyplayer.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.valvilix.cappuccino.R

class StoryPlayerActivity : AppCompatActivity() {

    /**
     * Holds either the fragment restored by tag after recreation or the one created in initViews.
     */
    private var storyPlayerFragment: StoryPlayerFragment? = null
    private lateinit var container: ViewGroup
    private lateinit var groupId: String
    /**
     * Stays 0 when the intent has no INTENT_LAST_DATE extra, and is passed to the fragment
     * unchanged.
     */
    private var startDate: Long = 0
    private lateinit var focusedId: String
    private lateinit var beanIdList: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The three string extras are required; if one is missing, onCreate throws before any view
        // is created.
        groupId = intent.getStringExtra(INTENT_GROUP_ID)
            ?: throw IllegalStateException("Must give group id for group archive activity")
        startDate = intent.getLongExtra(INTENT_LAST_DATE, 0)
        focusedId = intent.getStringExtra(INTENT_BEAN_ID_FOCUSED)
            ?: throw IllegalStateException("Must give group id for group archive activity")
        beanIdList = intent.getStringArrayListExtra(INTENT_BEAN_ID_LIST)
            ?: throw IllegalStateException("Must give group id for group archive activity")

        // Must run before bindViews, since R.id.container only exists once this layout is
        // inflated.
        setContentView(R.layout.activity_main)
        bindViews()
        initViews()
    }

    private fun bindViews() {
        container = findViewById(R.id.container)
    }

    private fun initViews() {
        // Looking the fragment up by tag first reuses the one the FragmentManager restores after
        // recreation, so no second copy is added. The id-list extra key doubles as the tag.
        storyPlayerFragment = (supportFragmentManager.findFragmentByTag(INTENT_BEAN_ID_LIST) as? StoryPlayerFragment)
            ?: StoryPlayerFragment.newInstance(beanIdList, groupId, focusedId, startDate).also { fragment ->
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment, INTENT_BEAN_ID_LIST)
                .commit()
        }
    }

    override fun onDestroy() {
        storyPlayerFragment?.onDestroy()
        super.onDestroy()
    }


    /**
     * Extra keys callers must use when building the launch intent.
     */
    companion object {
        const val INTENT_GROUP_ID = "INTENT_GROUP_ID"
        const val INTENT_LAST_DATE = "INTENT_LAST_DATE"
        const val INTENT_BEAN_ID_FOCUSED = "INTENT_BEAN_ID_FOCUSED"
        const val INTENT_BEAN_ID_LIST = "INTENT_BEAN_ID_LIST"
    }
}
