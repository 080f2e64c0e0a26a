/*
 * Answers feature queries by rebuilding the feature list from the current enabledFeatures keys on
 * every call, so results track configuration changes without caching.
 */
package com.valvilix.cappuccino.configuration

import com.valvilix.cappuccino.configuration.data.ConfigurationData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Configuration @Inject constructor(
    private val confManager: ConfManager<ConfigurationData>
) {

    val conf get() = confManager.conf

    private fun getEnabledFeatures() : List<Feature> {
        return mutableListOf<Feature>().apply {
            // Unknown keys and a null list add nothing; duplicate keys add duplicates, and
            // getFeature takes the first.
            confManager.conf.enabledFeatures?.forEach {
                when(it){
                    FeatureKey.PROMPTS.key -> add(Feature.PromptsFeature(130))
                    FeatureKey.GROUP_SEGMENTATION.key -> add(Feature.GroupSegmentation)
                }
            }
            // Added unconditionally, so isFeatureEnabled(AVATAR) is always true.
            add(Feature.AvatarFeature(800 , 80 , "avatar_uploads/"))
        }
    }

    fun isFeatureEnabled(key : FeatureKey) : Boolean {
        return getFeature(key) != null
    }

    fun getFeature(key: FeatureKey) : Feature? {
        return getEnabledFeatures().firstOrNull { it.key == key }
    }

}
