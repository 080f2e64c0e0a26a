/*
 * Sealed set of home section kinds, each carrying its own data; InviteCreateGroup carries none.
 */
package com.valvilix.cappuccino.home.presentation

sealed class HomeSection {
    data class Greetings(val userName: String) : HomeSection()
    data class PromptSection(val prompts: List<PromptModelView>) : HomeSection()
    data class GroupSection(
        val listGroups: List<GroupModelView>,
        val badgeCount: Int = 0
    ) : HomeSection()
    object InviteCreateGroup : HomeSection()
}
