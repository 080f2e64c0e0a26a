/*
 * Tells DiffUtil how two paywall product lists differ. It matches rows by class and store SKU and
 * treats a row as changed only when its selection flag flips.
 */
package com.valvilix.cappuccino.paywall.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valvilix.cappuccino.paywall.ui.model.UiStoreProduct

class StoreProductDiffCallback(
    private val oldDataSet: List<UiStoreProduct>,
    private val newDataSet: List<UiStoreProduct>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDataSet.size

    override fun getNewListSize(): Int = newDataSet.size

    /**
     * Two rows are the same product when both have the same class and the same SKU.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDataSet[oldItemPosition]::class == newDataSet[newItemPosition]::class &&
                (oldDataSet[oldItemPosition] as? UiStoreProduct)?.storeProduct?.sku == (newDataSet[newItemPosition] as? UiStoreProduct)?.storeProduct?.sku
    }

    /**
     * Only isSelected is compared, so a change in price or promo alone does not rebind a row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldDataSet[oldItemPosition] as? UiStoreProduct)?.isSelected ==
                (newDataSet[newItemPosition] as? UiStoreProduct)?.isSelected
    }
}
