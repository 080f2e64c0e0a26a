/*
 * Shows one full image page for each drawable resource ID in the array, in array order. Each page
 * is the inflated item layout used as an ImageView, and binding sets its image from the entry at
 * that position.
 */
package com.valvilix.cappuccino.onboarding.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.valvilix.cappuccino.R

class PagerAdapter(
    private val drawableData: Array<Int>
) : RecyclerView.Adapter<PagerAdapter.ViewHolder>() {

    /**
     * The item layout's root must be an ImageView, or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerAdapter.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_introduction_image, parent, false) as ImageView
        )

    /**
     * An empty array yields no pages.
     */
    override fun getItemCount(): Int = drawableData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(drawableData[position])
    }

    inner class ViewHolder(
        itemView: ImageView
    ) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView

        fun bind(@DrawableRes res: Int) {
            imageView.setImageResource(res)
        }
    }
}
