/*
 * Binds the contact-us row, wiring its button so each tap calls openContactUs on the adapter's
 * click listener.
 */
package com.valvilix.cappuccino.home.ui

import android.view.View
import android.widget.Button
import com.valvilix.cappuccino.R

class ContactUsViewHolder(itemView: View, val listener: HomeAdapter.ClickListener) :
    HomeViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.contact_us_button)

    fun bind(item: ContactUsItem) {
        button.setOnClickListener {
            listener.openContactUs()
        }
    }
}
