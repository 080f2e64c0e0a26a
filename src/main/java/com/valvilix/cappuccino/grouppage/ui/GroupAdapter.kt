/*
 * Feeds a RecyclerView with group members. updateMembers wraps each member in a GroupMemberItem
 * flagged as first or last, replaces the earlier member items and redraws the whole list. Only
 * member items get a view type; any other item maps to -1, which onCreateViewHolder rejects by
 * throwing.
 */
package com.valvilix.cappuccino.grouppage.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.grouppage.presentation.GroupMemberModelView

class GroupAdapter(val context: Context, val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list: MutableList<GroupItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MEMBER -> {
                val view = layoutInflater.inflate(R.layout.item_menu_barista, parent, false)
                return MemberViewHolder(view)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            val item = list[position] as GroupMemberItem
            holder.bind(item, listener)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int =
        when (list[position]) {
            is GroupMemberItem -> MEMBER
            else -> -1
        }

    fun updateMembers(members: List<GroupMemberModelView>) {
        // Dropping the old member items first keeps repeated updates from duplicating members.
        // Items of other types stay, and the new members are appended after them.
        list.removeAll { it is GroupMemberItem }
        list.addAll(members.mapIndexed { index, member ->
            GroupMemberItem(
                member = member,
                first = (index == 0),
                last = (index == (members.size - 1))

            )
        })
        notifyDataSetChanged()
    }

    companion object {
        const val MEMBER = 3
    }

    interface Listener {
        fun kickUser(memberItem: GroupMemberItem)
    }
}
