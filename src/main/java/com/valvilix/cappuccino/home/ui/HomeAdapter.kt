/*
 * Turns a list of HomeSection values into flat rows for the home screen's RecyclerView and binds
 * each row to a matching view holder. update rebuilds the rows from the sections, getItemViewType
 * maps each row's class to a view-type constant, onCreateViewHolder inflates the layout for that
 * constant, and onBindViewHolder casts the row back to the class its holder expects. One
 * ClickListener is passed to every holder except the header, so all taps end up with the same
 * caller.
 */
package com.valvilix.cappuccino.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.home.presentation.HomeSection
import com.valvilix.cappuccino.home.presentation.PromptModelView

/**
 * The adapter keeps the list reference it is given and clears and refills it in update, so the
 * caller sees the same changes.
 */
class HomeAdapter(private val items: MutableList<HomeDataItem>, val listener: ClickListener) :
    RecyclerView.Adapter<HomeViewHolder>() {


    /**
     * Callbacks for taps on home rows; PromptHomeAdapter takes this same type for its prompt
     * items.
     */
    interface ClickListener {
        fun openInvite()
        fun openContactUs()
        fun openCreateGroup()
        fun openGroup(id:String)
        fun openNewGroupDialog()
        fun openPrompt(prompt: PromptModelView)
    }

    /**
     * View-type ids returned by getItemViewType and read by onCreateViewHolder; each one must stay
     * distinct, or two row kinds would share a holder and the cast in onBindViewHolder would fail.
     */
    companion object {
        const val ITEM_HEADER = 1
        const val ITEM_SUB_HEADER = 2
        const val ITEM_GROUP = 3
        const val ITEM_INVITE = 4
        const val ITEM_CREATE_GROUP = 5
        const val ITEM_CONTACT_US = 6
        const val ITEM_PROMPTS = 7
    }


    /**
     * Each constant has its own layout and holder; only HomeHeaderViewHolder is built without the
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_HEADER -> {
                val view = inflater.inflate(R.layout.item_home_good_morning, parent, false)
                HomeHeaderViewHolder(view)
            }
            ITEM_SUB_HEADER -> {
                val view = inflater.inflate(R.layout.item_home_subheader, parent, false)
                HomeSubHeaderViewHolder(view, listener)
            }
            ITEM_GROUP -> {
                val view = inflater.inflate(R.layout.item_home_group, parent, false)
                GroupViewHolder(view, listener)
            }
            ITEM_INVITE -> {
                val view = inflater.inflate(R.layout.item_card_invite_code, parent, false)
                JoinGroupViewHolder(view, listener)
            }
            ITEM_CREATE_GROUP -> {
                val view = inflater.inflate(R.layout.item_card_start_group, parent, false)
                CreateGroupViewHolder(view, listener)
            }
            ITEM_CONTACT_US -> {
                val view = inflater.inflate(R.layout.item_home_contact_us, parent, false)
                ContactUsViewHolder(view, listener)
            }
            ITEM_PROMPTS -> {
                val view = inflater.inflate(R.layout.item_home_prompts_list, parent, false)
                PromptsViewHolder(view, listener)
            }
            else -> {
                // getItemViewType only returns the seven constants above, so this branch runs only
                // if the two methods drift apart.
                throw IllegalStateException("wrong type")
            }
        }
    }

    /**
     * Chooses the branch by holder class and casts the row at the same position; this works
     * because each holder class is created for exactly one row class, for example
     * JoinGroupViewHolder for InviteGroupItem.
     */
    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        when (holder) {
            is HomeHeaderViewHolder -> {
                holder.bind(items[position] as HeaderItem)
            }
            is HomeSubHeaderViewHolder -> {
                holder.bind(items[position] as SubHeaderItem)
            }
            is GroupViewHolder -> {
                holder.bind(items[position] as GroupItem)
            }
            is CreateGroupViewHolder -> {
                holder.bind(items[position] as CreateGroupItem)
            }
            is JoinGroupViewHolder -> {
                holder.bind(items[position] as InviteGroupItem)
            }
            is ContactUsViewHolder -> {
                holder.bind(items[position] as ContactUsItem)
            }
            is PromptsViewHolder -> {
                holder.bind(items[position] as PromptListItem)
            }
        }
    }

    /**
     * The type comes from the row's runtime class, so a row's kind is fixed by the item class that
     * update creates for it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeaderItem -> ITEM_HEADER
            is SubHeaderItem -> ITEM_SUB_HEADER
            is GroupItem -> ITEM_GROUP
            is InviteGroupItem -> ITEM_INVITE
            is CreateGroupItem -> ITEM_CREATE_GROUP
            is ContactUsItem -> ITEM_CONTACT_US
            is PromptListItem -> ITEM_PROMPTS
            else -> ITEM_SUB_HEADER
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Builds the complete new row list before touching items, so the adapter's list is only
     * replaced once all sections have been converted.
     */
    fun update(context: Context, sections: List<HomeSection>) {

        val uiItems = mutableListOf<HomeDataItem>()
        // Rows keep the order of the sections, and each section adds its rows one after another.
        for(home in sections){
            when (home) {
                is HomeSection.Greetings -> {
                    uiItems.add(HeaderItem("header", home.userName))
                }
                is HomeSection.GroupSection -> {
                    // If there are no groups, this section adds no rows at all, not even its
                    // subheader.
                    if (home.listGroups.isNotEmpty()) {
                        uiItems.add(SubHeaderItem(
                                "header",
                                context.getString(R.string.my_groups),
                                home.badgeCount,
                                true
                            )
                        )
                        // Marks the first and last group rows; with three groups the flags are
                        // (true, false), (false, false), (false, true), and a single group gets
                        // (true, true).
                        home.listGroups.forEachIndexed { index, group ->
                            uiItems.add(
                                GroupItem(
                                    group.id,
                                    group,
                                    index == 0,
                                    index == home.listGroups.size - 1
                                )
                            )
                        }
                    }
                }
                is HomeSection.PromptSection -> {
                    // A prompt section always adds two rows: a title subheader and one
                    // PromptListItem that holds the whole prompt list.
                    uiItems.add(SubHeaderItem(
                            "prompts_title",
                            context.getString(R.string.answer_their_questions)
                        )
                    )
                    uiItems.add(PromptListItem("prompts", home.prompts))

                }
                // Adds a subheader followed by a join card and a start card, with all their text
                // read from string resources.
                HomeSection.InviteCreateGroup -> {
                    uiItems.add(SubHeaderItem(
                            "join_or_start",
                            context.getString(R.string.join_or_start_group)
                        )
                    )
                    uiItems.add(
                        InviteGroupItem(
                            "join",
                            context.getString(R.string.invite_group_title),
                            context.getString(R.string.invite_group_subtitle)
                        )
                    )

                    uiItems.add(
                        CreateGroupItem(
                            "start",
                            context.getString(R.string.create_group_card_title),
                            context.getString(R.string.create_group_card_description)
                        )
                    )
                }
                else -> {
                    // Other sections produce no items
                }
            }
        }
        // The contact-us row is appended after every section, so it is always the last row, even
        // when sections is empty.
        uiItems.add(ContactUsItem("contact_us", ""))
        // The list is cleared and refilled in place instead of reassigned because items is a val
        // that the caller shares.
        items.clear()
        items.addAll(uiItems)
        // Redraws every row because no per-item diff is computed.
        notifyDataSetChanged()
    }


}
