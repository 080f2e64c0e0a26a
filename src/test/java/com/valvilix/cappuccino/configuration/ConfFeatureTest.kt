/*
 * Signs in through the real screens and checks that the fetched configuration decides what
 * create-group does. With group_segmentation enabled, it opens the "create_group" sheet, which
 * lists the family segment. Without it, it starts GroupActivity with the OTHER segmentation. The
 * second state is reached by editing the shared AppHost.store.config, backdating the last update,
 * then pausing and resuming home so the app fetches again. The finally block puts the features
 * back for later tests.
 */
package com.valvilix.cappuccino.configuration

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.core.views.ModalListBottomSheetDialogFragment
import com.valvilix.cappuccino.creategroup.ui.GroupActivity
import com.valvilix.cappuccino.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** From the start: the configuration the app fetches on resume switches group segmentation on home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfFeatureTest {

    private fun createGroup(home: MainActivity) {
        SignIn.click(home, R.id.create_group_action_button)
    }

    @Test
    fun `the fetched configuration turns group segmentation on and off`() {
        // config is the store's live object, changed in place, so the original feature array is
        // kept here to restore.
        val config = AppHost.store.config
        val features = config["enabledFeatures"]
        try {
            val home = SignIn.closeNews(SignIn.signIn("Cleo"))
            val confFile = File(home.filesDir, "conf.json")
            // Waits until the fetched configuration is written to conf.json with the flag, so
            // create-group is judged against it.
            assertTrue(AppHost.waitFor { confFile.exists() && confFile.readText().contains("group_segmentation") })
            createGroup(home)
            val sheet = home.supportFragmentManager.findFragmentByTag("create_group") as ModalListBottomSheetDialogFragment
            assertTrue(AppHost.waitFor { AppHost.visibleTexts(sheet.dialog!!.window!!.decorView).contains(home.getString(R.string.segmentation_family)) })
            sheet.dismiss()
            AppHost.idle()

            // The server drops the flag; hours later the app comes back to the foreground.
            synchronized(AppHost.store) {
                config.add("enabledFeatures", JsonArray().apply { add(JsonPrimitive("prompts")) })
                config.addProperty("tag", "no-segments")
            }
            // A last update at 1 lies far in the past, so the next resume is past any refresh
            // interval.
            home.getSharedPreferences("conf.preferences", Context.MODE_PRIVATE).edit().putLong("last_conf_update", 1).commit()
            // SignIn.home controls the same activity as home, so the lifecycle steps act on the
            // screen under test.
            SignIn.home.pause().stop()
            AppHost.idle(1000)
            SignIn.home.start().resume()
            assertTrue(AppHost.waitFor { confFile.readText().contains("no-segments") })
            AppHost.idle()

            createGroup(home)
            val started = shadowOf(home).nextStartedActivity
            assertEquals(GroupActivity::class.java.name, started.component!!.className)
            assertEquals("OTHER", started.getSerializableExtra("group_segmentation").toString())
        } finally {
            // Sets tag to "local" whatever tag the test reached; only the feature array is
            // restored from the saved value.
            synchronized(AppHost.store) {
                config.add("enabledFeatures", features)
                config.addProperty("tag", "local")
            }
        }
    }
}
