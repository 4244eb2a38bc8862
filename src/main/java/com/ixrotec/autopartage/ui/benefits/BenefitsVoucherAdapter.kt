/*
 * Shows the benefits item list in a RecyclerView, with one layout per item kind. updateList diffs
 * the new list against the current one and sends the changes to this adapter. The row layout
 * resource also serves as the view type, so creation can inflate it directly. Binding fills either
 * the header row or the voucher row from the item.
 */
package com.ixrotec.autopartage.ui.benefits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

class BenefitsVoucherAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    var list: List<BenefitsContract.BenefitsItem> = emptyList()

    fun updateList(newList: List<BenefitsContract.BenefitsItem>) {
        // The diff is computed between the list still held and the new one, and the field is
        // replaced only afterwards.
        val diffResults = DiffUtil.calculateDiff(VouchersDiffUtilCallback(list, newList))
        diffResults.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        list = newList
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        return if (list[position] is BenefitsContract.BenefitsItem.BenefitsHeaderItem) {
            R.layout.row_benefits_voucher_header
        } else {
            R.layout.row_benefits_voucher_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) = holder.itemView.run {
        when (list[position]) {
            is BenefitsContract.BenefitsItem.BenefitsHeaderItem -> {
                val item = list[position] as BenefitsContract.BenefitsItem.BenefitsHeaderItem
                findViewById<TextView>(R.id.voucher_header_title).text = context.getString(item.titleResID)
                // Only the available header sets displayExpiry, so the expiry subtitle appears
                // above the available group alone.
                findViewById<TextView>(R.id.voucher_header_subtitle).visibility = if (item.displayExpiry) View.VISIBLE else View.GONE
            }
            is BenefitsContract.BenefitsItem.BenefitsVoucherItem -> {
                val item = list[position] as BenefitsContract.BenefitsItem.BenefitsVoucherItem
                findViewById<TextView>(R.id.voucher_token_textview).text = item.token
                findViewById<TextView>(R.id.voucher_description).apply {
                    // An empty description hides its view instead of leaving a blank line.
                    visibility = if (item.initialDescription.isEmpty()) View.GONE else View.VISIBLE
                    text = item.initialDescription
                }
                findViewById<TextView>(R.id.voucher_remaining).apply {
                    setTextColor(ContextCompat.getColor(context,
                        if (item.isExpired) R.color.grey_dark else R.color.green_available_voucher))
                    visibility = if (item.remainingDescription.isEmpty()) View.GONE else View.VISIBLE
                    text = item.remainingDescription
                }

                findViewById<TextView>(R.id.voucher_date_year).apply {
                    val expiryDate = item.expiryDataYear + " " + item.expiryDataHour
                    // The two parts are joined with a space, so trim() is needed: two empty parts
                    // give " ", which hides the view.
                    visibility = if (expiryDate.trim().isNotEmpty()) View.VISIBLE else View.GONE
                    text = expiryDate
                }
                findViewById<ImageView>(R.id.voucher_indicator).setImageResource(
                    if (item.isExpired) R.drawable.grey_circle_voucher
                    else R.drawable.green_circle_voucher)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // viewType is a layout resource id from getItemViewType; the row is inflated without being
        // attached and is wrapped in a RecyclerViewHolder.
        return LayoutInflater.from(parent.context).inflate(viewType, parent, false).let(::RecyclerViewHolder)
    }
}
