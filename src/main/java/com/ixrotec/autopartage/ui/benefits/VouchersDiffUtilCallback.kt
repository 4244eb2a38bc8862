/*
 * Lets DiffUtil compare two snapshots of the benefits list, so a RecyclerView can move, insert or
 * rebind only the rows that changed. Headers are matched by title resource and vouchers by id.
 * DiffUtil asks areItemsTheSame first and calls areContentsTheSame only for pairs it has matched.
 * A header is never paired with a voucher.
 */
package com.ixrotec.autopartage.ui.benefits

import androidx.recyclerview.widget.DiffUtil
import com.ixrotec.autopartage.ui.benefits.BenefitsContract.BenefitsItem.BenefitsHeaderItem
import com.ixrotec.autopartage.ui.benefits.BenefitsContract.BenefitsItem.BenefitsVoucherItem

class VouchersDiffUtilCallback(private val oldList: List<BenefitsContract.BenefitsItem>,
                               private val newList: List<BenefitsContract.BenefitsItem>) : DiffUtil.Callback() {
    /**
     * For headers this repeats the identity check, so a matched header never counts as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Headers compare their title; vouchers compare their whole value, so a changed voucher
        // is rebound.
        return when {
            oldItem is BenefitsHeaderItem && newItem is BenefitsHeaderItem -> oldItem.titleResID == newItem.titleResID
            oldItem is BenefitsVoucherItem && newItem is BenefitsVoucherItem -> oldItem == newItem
            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is BenefitsHeaderItem && newItem is BenefitsHeaderItem -> oldItem.titleResID == newItem.titleResID
            // Identity rests on id alone, so a voucher whose other fields change is kept and
            // rebound instead of removed and inserted.
            oldItem is BenefitsVoucherItem && newItem is BenefitsVoucherItem -> oldItem.id == newItem.id
            else -> false
        }
    }

    /**
     * These sizes bound the positions DiffUtil passes to the comparisons above.
     */
    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
