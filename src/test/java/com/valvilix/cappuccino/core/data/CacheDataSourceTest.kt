/*
 * Checks the groups cache against its one-hour freshness rule. The cache and the test share one
 * preferences object, so the test moves the stored last-load date back instead of waiting for time
 * to pass. The cache must return the stored list while that date is under an hour old. It must
 * return null once the date is older, or after clear.
 */
package com.valvilix.cappuccino.core.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valvilix.cappuccino.core.data.cache.CacheDataSource
import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences
import com.valvilix.cappuccino.core.domain.model.Group
import com.valvilix.cappuccino.core.domain.model.GroupClass
import com.valvilix.cappuccino.timeline.domain.model.GroupType
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheDataSourceTest {

    /**
     * Real shared preferences from the Robolectric application context, so the last-load date the
     * test writes is the one the cache reads.
     */
    private val prefs = UserDataPreferences(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
    )
    private val cache = CacheDataSource(prefs)
    private val groups = listOf(
        Group("g1", false, "Friends", null, null, null, emptyList(), emptyList(), type = GroupType.PRIVATE, groupClass = GroupClass.OTHER)
    )

    @Test
    fun `cached groups stay fresh for one hour after they are stored`() = runBlocking {
        cache.setGroups(groups)
        assertEquals(groups, cache.groups)

        // 59 minutes back is still inside the hour and 61 minutes back is outside it, so the two
        // steps sit on either side of the limit.
        prefs.setLastLoad(Date(System.currentTimeMillis() - 59 * 60_000))
        assertEquals(groups, cache.groups)

        prefs.setLastLoad(Date(System.currentTimeMillis() - 61 * 60_000))
        assertNull(cache.groups)

        // Groups are stored again first, so the null after clear cannot come from the
        // 61-minute-old date.
        cache.setGroups(groups)
        cache.clear()
        assertNull(cache.groups)
    }
}
