/*
 * Holds one process-wide group list shared by every CacheDataSource, where null means nothing is
 * cached.
 */
package com.valvilix.cappuccino.core.data.cache

import com.valvilix.cappuccino.core.domain.model.Group

object CappuccinoDataCache {

    var groupsData: List<Group>? = null
}
