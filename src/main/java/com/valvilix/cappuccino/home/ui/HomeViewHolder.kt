/*
 * Common base type, so HomeAdapter can handle every home row holder through one type.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
