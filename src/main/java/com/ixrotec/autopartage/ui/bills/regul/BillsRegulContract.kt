/*
 * Declares the view and presenter of the bill-settlement screen and the bill models they share.
 * The presenter exposes bills grouped by subscription and takes a list of Int values with three
 * flags for payment. The view's success callback takes a payment URL plus flags with the same
 * names.
 */
package com.ixrotec.autopartage.ui.bills.regul

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import java.util.ArrayList

interface BillsRegulContract {

    interface View : ActivityContract.View {
        fun onPayBillsSuccess(paymentUrl: String, save: Boolean, hasToUpdatePMode: Boolean, areAllBillSelected: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun getBills(): LiveData<List<BillsSortedModel>>
        abstract fun fetchBills()
        abstract fun payBills(selectedBills: ArrayList<Int>, save: Boolean, hasToUpdatePMode: Boolean, areAllBillSelected: Boolean)
    }

    data class BillModel(
            val bill: Bill,
            var selected: Boolean = true
    ) {
        fun getFormattedId(): String {
            return "#${bill.uid}"
        }
    }

    data class BillsSortedModel(
            val billsModel: ArrayList<BillModel>,
            val subsUID: Int,
            val offer: String,
            val subsItemInvalid: Boolean
    ) {
        /**
         * Counts the selected bills in this group, which is zero when the group is empty.
         */
        fun getTotalBillSelected(): Int {
            return billsModel.count { it.selected }
        }

        /**
         * Returns true when no bill is deselected, including when the group is empty.
         */
        fun areAllBillSelected(): Boolean {
            return billsModel.all { it.selected }
        }
    }
}
