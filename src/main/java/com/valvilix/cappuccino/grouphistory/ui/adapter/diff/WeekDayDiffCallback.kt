/*
 * Tells DiffUtil how two snapshots of WeeksDay rows relate. Rows of different runtime classes
 * never match; otherwise matching and equal content are left to the WeeksDay methods areTheSame
 * and areContentTheSame.
 */
package com.valvilix.cappuccino.grouphistory.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.valvilix.cappuccino.grouphistory.ui.model.WeeksDay

class WeekDayDiffCallback(
    private val oldDataSet: List<WeeksDay>,
    private val newDataSet: List<WeeksDay>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldDataSet.size
    override fun getNewListSize(): Int = newDataSet.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (
            oldDataSet[oldItemPosition].javaClass != newDataSet[newItemPosition].javaClass
        ) {
            false
        } else {
            // The lambda ignores its element, so each old entry yields the same comparison. For a
            // non-empty old list, the result is simply areTheSame for this pair.
            oldDataSet
                .map {
                    oldDataSet[oldItemPosition].areTheSame(newDataSet[newItemPosition])
                }
                .contains(false)
                .not()
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Works like areItemsTheSame: every mapped value is the same areContentTheSame result, so
        // the result is true exactly when that single comparison is true.
        return oldDataSet
            .map {
                oldDataSet[oldItemPosition].areContentTheSame(newDataSet[newItemPosition])
            }
            .contains(false)
            .not()
    }
}
