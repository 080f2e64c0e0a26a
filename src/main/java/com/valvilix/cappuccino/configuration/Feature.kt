/*
 * Each feature carries the FeatureKey that Configuration matches on, plus any parameters it needs.
 */
package com.valvilix.cappuccino.configuration

sealed class Feature(val key : FeatureKey){

    object GroupSegmentation : Feature(FeatureKey.GROUP_SEGMENTATION)

    class AvatarFeature(val avatarWidth : Int , val avatarJpgQuality : Int , val uploadFolder : String) : Feature(FeatureKey.AVATAR)

    class PromptsFeature(val promptSizeLimit: Int) : Feature(FeatureKey.PROMPTS)

}
