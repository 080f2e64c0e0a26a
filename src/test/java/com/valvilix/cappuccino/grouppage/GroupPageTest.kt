package com.valvilix.cappuccino.grouppage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GroupPageTest {

    private fun texts(main: MainActivity) = AppHost.visibleTexts(main.window.decorView)

    private fun findText(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun openGroup(main: MainActivity, name: String) {
        // The premium explanation shows once, over home.
        if (AppHost.waitFor(3) { SignIn.view<View>(main, R.id.paywall_close_button)?.isShown == true }) SignIn.click(main, R.id.paywall_close_button)
        // Pull to refresh.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh()
        check(AppHost.waitFor { findText(main.window.decorView, name) != null }) { "no $name on home: ${texts(main)}" }
        findText(main.window.decorView, name)!!.performClick()
        AppHost.idle()
    }

    @Test
    fun j19_player() {
        val main = SignIn.signIn("Carla")
        val (group, others) = GroupSeed.group("Brunch club")
        val alice = GroupSeed.bean(group, others[0], "Morning from Alice", millis = 3000)
        val bob = GroupSeed.bean(group, others[1], "Bob here", millis = 1000)
        openGroup(main, "Brunch club")
        val list = main.findViewById<RecyclerView>(R.id.bean_list)
        check(AppHost.waitFor { (list.adapter?.itemCount ?: 0) >= 4 }) { "cards: ${list.adapter?.itemCount} ${texts(main)}" }
        println("TEXTS " + texts(main))
        val me = GroupSeed.me().id
        AppHost.idle(500)
        val svc = AppHost.playbackService as BeanTimelineService
        println("catalog=${ReflectionHelpers.getField<List<*>>(svc, "catalog").size} idx=${ReflectionHelpers.getField<Int>(svc, "currentIndex")}")
        val frag = main.supportFragmentManager.fragments.last { it is GroupPageFragment } as GroupPageFragment
        println("vm isInit=${ReflectionHelpers.getField<Boolean>(frag.viewModel, "isInit")} state=${frag.viewModel.beanTimelineServiceConnection.playbackState.value} now=${frag.viewModel.beanTimelineServiceConnection.nowPlaying.value?.description}")
        list.getChildAt(0).findViewById<View>(R.id.card_soc_play_button).performClick()
        AppHost.idle(500)
        println("after click catalog=${ReflectionHelpers.getField<List<*>>(svc, "catalog").size} idx=${ReflectionHelpers.getField<Int>(svc, "currentIndex")} state=${frag.viewModel.beanTimelineServiceConnection.playbackState.value}")
        check(AppHost.waitFor { alice.status[me] == "started" }) { "alice ${alice.status}" }
        val service = AppHost.playbackService as BeanTimelineService
        val player = ReflectionHelpers.getField<SimpleExoPlayer>(service, "player")
        println("playing=${player.isPlaying} texts=${texts(main)}")
        for (i in 0 until 12) { AppHost.idle(300); println("pos=${player.currentPosition} state=${player.playbackState} playing=${player.isPlaying} alice=${alice.status[me]} bob=${bob.status[me]} ${texts(main)}") }
        check(AppHost.waitFor(20) { alice.status[me] == "listened" }) { "alice ${alice.status}" }
        check(AppHost.waitFor(20) { bob.status[me] == "listened" }) { "bob ${bob.status}" }
        AppHost.idle(500)
        println("END " + texts(main))
    }
}
