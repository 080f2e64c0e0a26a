/*
 * Backs the paywall's product list: each row shows a radio check, a price line built from the
 * store product's formatted price and period, and an optional savings badge, with a click handed
 * to the caller's callback. New lists go through setData, which diffs them with
 * StoreProductDiffCallback, so only the changed rows are rebound.
 */
package com.valvilix.cappuccino.paywall.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.paywall.ui.model.UiStoreProduct
import com.valvilix.cappuccino.utils.inflateFromParent
import com.valvilix.cappuccino.utils.toString

class ProductAdapter(
    private val onClick: (UiStoreProduct) -> Unit
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * This is the list that the positions and item count are read from. setData replaces its
     * contents.
     */
    val dataSet: MutableList<UiStoreProduct> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(itemView = parent)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(product = dataSet[position], onClick = onClick)
    }

    override fun getItemCount(): Int = dataSet.size

    fun setData(newDataSet: List<UiStoreProduct>) {
        // The previous contents are copied before clearing, so the diff compares the rows as they
        // were against the incoming list.
        val oldDataSet = mutableListOf<UiStoreProduct>()
        oldDataSet.addAll(dataSet)

        // Move detection is off (false), so reordered products show up as removals and insertions,
        // not moves.
        val diffResult = DiffUtil.calculateDiff(StoreProductDiffCallback(oldDataSet, newDataSet), false)

        dataSet.clear()
        dataSet.addAll(newDataSet)

        // Dispatching after the swap means that the rebinds run against the new dataSet. For
        // example, moving the selection from one product to another gives two change events.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Views are looked up once, when the holder is created, and reused for each bind.
     */
    class ProductViewHolder(
        itemView: ViewGroup,
        view: View = itemView.inflateFromParent(R.layout.item_product),
        private val paywallCheck: ImageView = view.findViewById(R.id.paywall_check),
        private val paywallText: TextView = view.findViewById(R.id.paywall_text),
        private val paywallSave: TextView = view.findViewById(R.id.paywall_promo)
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Because holders are recycled, both branches set the check icon, the background and the
         * badge colour. Otherwise a previous row's selected styling would stay on the reused view.
         */
        fun bind(product: UiStoreProduct, onClick: (UiStoreProduct) -> Unit) = with(itemView) {
            val context = itemView.context
            if (product.isSelected) {
                paywallCheck.setImageResource(R.drawable.ic_radio_btn_selected)
                setBackgroundResource(R.drawable.background_rounded_border_white)
                paywallSave.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            } else {
                paywallCheck.setImageResource(R.drawable.ic_radio_btn_unselected)
                // Resource 0 clears the background, so only the selected row has the border.
                setBackgroundResource(0)
                paywallSave.setTextColor(ContextCompat.getColor(context, R.color.color_on_primary))
            }

            paywallText.text = context.getString(
                R.string.paywall_price,
                product.storeProduct.price.formatted,
                product.storeProduct.period.toString(context = context)
            )

            paywallSave.text = context.getString(
                R.string.paywall_promo,
                product.savedPercentPrice.toString()
            )
            // The badge hides at zero. A value of 25 shows the badge text, while 0 hides it.
            paywallSave.isVisible = product.savedPercentPrice > 0

            // Inside with(itemView), the listener goes on the whole row.
            setOnClickListener { onClick(product) }
        }
    }
}
