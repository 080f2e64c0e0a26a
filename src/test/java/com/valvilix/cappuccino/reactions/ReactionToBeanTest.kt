/*
 * Two Robolectric tests of a bean's reactions. The first seeds a group with beans and one
 * reaction, opens the next cappuccino, shows that bean's reactions and sends a comment: first an
 * empty one, then a typed one. The second opens the reactions through a "capp.link" extra given to
 * OnBoardingActivity, and does so for two groups in turn. Every screen check is a condition polled
 * through AppHost.waitFor and asserted true.
 */
package com.valvilix.cappuccino.reactions

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.listen.Listening
import com.valvilix.cappuccino.main.ui.MainActivity
import com.valvilix.cappuccino.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The reactions to a bean (from the "that's all for now" page): read them, send a comment. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ReactionToBeanTest {
    @Test
    fun readsTheReactionsAndSendsAComment() {
        val main = Listening.start()
        val seeded = Listening.groupWithBeans()
        // Destructuring needs at least two other members; the later checks expect the comment on
        // beans[0] to be addressed to alice.id.
        val (alice, bob) = seeded.others
        val aliceBean = seeded.beans[0]
        // This seeded reaction is why the store already holds one reaction before anything is
        // sent.
        Listening.react(bob, aliceBean, "Nice one")
        Listening.openGroup(main, seeded.groupName)
        Listening.openNextCappuccino(main)
        val root = main.window.decorView
        assertTrue(AppHost.waitFor { Listening.composeNode(root, "Alice") != null })
        Listening.click(Listening.composeNode(root, "Alice")!!)
        // The failure message dumps the texts on screen, so a missing reaction shows what was
        // rendered instead.
        assertTrue(Listening.composeTexts(root).toString(), AppHost.waitFor { "Nice one" in Listening.composeTexts(root) })

        // The lambda looks the node up again on each call, taking the first one whose content
        // description contains "Send". Nodes with no description count as an empty list, and
        // first() throws if none matches.
        val send = { Listening.nodes(root).first { "Send" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } } }
        // An empty comment: the replacement refuses it, nothing is stored and the screen says so.
        Listening.click(send())
        assertTrue(AppHost.waitFor { main.getString(R.string.error_send_reaction) in Listening.composeTexts(root) })
        // The count is still 1, only Bob's seeded "Nice one".
        assertEquals(1, Listening.reactions(aliceBean.id).size)

        Listening.type(root, "Lovely")
        Listening.click(send())
        assertTrue(AppHost.waitFor { "Lovely" in Listening.composeTexts(root) })
        // single() fails on zero or on two "Lovely" reactions, so this also checks the comment was
        // stored exactly once.
        val sent = Listening.reactions(aliceBean.id).single { it.text == "Lovely" }
        assertEquals(seeded.me.id, sent.fromUserId)
        assertEquals(alice.id, sent.toUserId)
    }

    @Test
    fun aReactionLinkOpensTheBeansReactions() {
        Listening.start()
        val seeded = Listening.groupWithBeans()
        val bobBean = seeded.beans[1]
        Listening.react(seeded.others[0], bobBean, "Nice link")
        // The link travels as a string extra on the OnBoardingActivity intent, not as the intent's
        // data.
        val link = Intent(AppHost.app, OnBoardingActivity::class.java)
            .putExtra("capp.link", "cappuccinofm://group/${seeded.groupId}/bean/${bobBean.id}/reaction")
        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, link).setup().get()
        // MainActivity is built from the intent that OnBoardingActivity started, as the system
        // would start it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onBoarding).nextStartedActivity).setup().get()
        assertTrue(AppHost.waitFor { main.supportFragmentManager.findFragmentByTag("ReactionListToBeanFragment") != null })
        assertTrue(AppHost.waitFor { "Nice link" in Listening.composeTexts(main.window.decorView) })

        // A link to another group's bean within the same minute shows that group's reactions.
        val other = Listening.groupWithBeans()
        Listening.react(other.others[1], other.beans[0], "Other group")
        val secondLink = Intent(AppHost.app, OnBoardingActivity::class.java)
            .putExtra("capp.link", "cappuccinofm://group/${other.groupId}/bean/${other.beans[0].id}/reaction")
        val secondOnBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, secondLink).setup().get()
        // A second MainActivity is built, and the check below reads its own window.
        val second = Robolectric.buildActivity(MainActivity::class.java, shadowOf(secondOnBoarding).nextStartedActivity).setup().get()
        assertTrue(AppHost.waitFor { "Other group" in Listening.composeTexts(second.window.decorView) })
    }
}
