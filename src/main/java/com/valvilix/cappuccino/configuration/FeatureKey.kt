/*
 * Maps each feature to the string key stored in configuration data.
 */
package com.valvilix.cappuccino.configuration

enum class FeatureKey(val key : String){
    GROUP_SEGMENTATION("group_segmentation"),
    AVATAR("avatar"),
    PROMPTS("prompts");
}
