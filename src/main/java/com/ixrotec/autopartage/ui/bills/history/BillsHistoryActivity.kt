/*
 * Shows the user's bills in a list fed by the presenter's LiveData. It also offers
 * pull-to-refresh, a menu to filter by subscription, opening each bill's PDF, and a banner that
 * totals unpaid bills and leads to the payment screen. onCreate registers the observer and the
 * click stream before starting the first fetch. Each emission rebuilds the rows, empty state and
 * banner, then invalidates the menu so the sort item tracks the adapter's distinct offers. The
 * pdfIsDownloading flag blocks a second download until openPDF or displayError clears it.
 */
package com.ixrotec.autopartage.ui.bills.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.bills.BillsHelper
import com.ixrotec.autopartage.ui.bills.PdfUserBillsHelper
import com.ixrotec.autopartage.ui.bills.regul.BillsRegulActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.system.FileProviderHelper

import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_bills_history.*

import java.io.File
import java.util.ArrayList

class BillsHistoryActivity : BaseActivity<BillsHistoryContract.View, BillsHistoryContract.Presenter>(),
        BillsHistoryContract.View {

    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
    /**
     * Casts the presenter to the concrete class for getBills, fetchBills and downloadPdf; the cast
     * fails if initPresenter ever returns another Presenter type.
     */
    private val viewModel by lazy { presenter as BillsHistoryPresenter }
    /**
     * The first LiveData emission does not stop the spinner started before the initial fetch; only
     * later emissions turn it off.
     */
    private var firstLoading = true

    /**
     * While true, taps on bills without a local PDF are ignored, so only one download runs at a
     * time.
     */
    private var pdfIsDownloading = false

    override val batchTrackPage: String
        get() = "mes_factures"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bills_history)
        toolbar_title.text = getString(R.string.acc_section_bills)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val billsAdapter = BillsAdapter()
        recyclerViewHelper = RecyclerViewHelper(recyclerview_bills, billsAdapter)
        // The refresh only triggers a fetch; the spinner is stopped by the observer or by
        // displayError.
        swipe_refresh_content.setOnRefreshListener {
            viewModel.fetchBills()
        }
        // Empty-state views and the banner stay hidden until the first emission decides what to
        // show.
        img_bills_empty.visibility = View.GONE
        text_bills_empty.visibility = View.GONE
        container_banner_bills_regul.visibility = View.GONE
        viewModel.getBills().observe(this, Observer { bills ->
            if (!firstLoading) {
                setRefreshing(false)
            }
            firstLoading = false
            if (bills.isEmpty()) {
                billsAdapter.updateList(ArrayList<BillsHistoryContract.BillModel>())
                img_bills_empty.visibility = View.VISIBLE
                text_bills_empty.visibility = View.VISIBLE
                container_banner_bills_regul.visibility = View.GONE
            } else {
                img_bills_empty.visibility = View.GONE
                text_bills_empty.visibility = View.GONE
                val modelList = ArrayList<BillsHistoryContract.BillModel>(bills.size)
                bills.forEach { b ->
                    val subscription = SubscriptionDataManager.getSubscriptionById(b.subscriptionUID) ?: return@forEach
                    val subscriberUid = subscription.subscriberUID
                    modelList.add(BillsHistoryContract.BillModel(subscriberUid, b))
                }
                billsAdapter.updateList(ArrayList(modelList))
                updateBanner(bills)
            }
            // Re-runs onCreateOptionsMenu so the sort item's visibility matches the new rows.
            invalidateOptionsMenu()
        })

        // A bill's PDF is opened from local storage if present; otherwise the presenter downloads
        // it and later calls openPDF or displayError.
        disposeOnDestroy(billsAdapter.onItemClicked().subscribeBy(onNext = { model ->
            val pdfFileName = BillsHelper.formatBillPdfFileName(this, model.bill.uid)
            if (PdfUserBillsHelper.pdfExist(pdfFileName)) {
                openPDF(PdfUserBillsHelper.getPdfFile(pdfFileName))
            } else {
                if (!pdfIsDownloading) {
                    pdfIsDownloading = true
                    viewModel.downloadPdf(model.bill.uid, pdfFileName)
                }
            }
        }))

        // The spinner is set before fetching so the first, skipped emission leaves it showing.
        setRefreshing(true)
        viewModel.fetchBills()

        container_banner_bills_regul.setOnClickListener { redirectToBillsRegul() }
        // Redirection data comes from the launch intent, or from saved state when the intent has
        // no extras.
        tryRedirection(intent.extras ?: savedInstanceState)
    }

    private fun redirectToBillsRegul() {
        val intent = OverrideChecker.createIntent(this, BillsRegulActivity::class.java)
        intent.putExtras(Bundle())
        startActivityForResult(intent, NavigationHelper.REQUEST_CODE_NAV)
    }

    /**
     * Prefers the current bundle over the extras, maps the pay sub-screen key to opening the
     * payment screen, and passes a callback that consumes the intent's deep link bundle.
     */
    override fun execRedirection(extras: Bundle, currentBundle: Bundle?): Boolean {
        val safeCurrentBundle = currentBundle ?: extras
        return NavigationHelper.redirect(safeCurrentBundle, "SCREEN_ACC_BILLS",
                mapOf("SCREEN_ACC_BILLS_PAY" to { this.redirectToBillsRegul() })) {
            NavigationHelper.consumeDeepLinkBundle(this.intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_bills, menu)
        // The filter is only worth showing with more than one distinct offer.
        menu?.findItem(R.id.item_bills_sort)?.isVisible = (recyclerViewHelper.adapter as BillsAdapter).distinctOffers.size > 1
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_bills_sort -> {
                // Entry 0 is "all" with a null uid, which clears the filter. With offers A and B,
                // the dialog lists [all, A, B], and picking position 2 titles the toolbar
                // "<bills>: B" and filters by B's value.
                val offers = ArrayList<Pair<String, Int?>>()
                val allItemText = getString(R.string.all_subscriptions)
                offers.add(Pair(allItemText, null))
                offers.addAll(ArrayList((recyclerViewHelper.adapter as BillsAdapter).distinctOffers))
                MaterialDialog.Builder(this)
                        .items(ArrayList(offers.map { it.first }))
                        .itemsCallback { _, _, position, _ ->
                            val currentTitle = getString(R.string.acc_section_bills)
                            toolbar_title.text = if (position == 0) currentTitle else "$currentTitle: ${offers[position].first}"
                            (recyclerViewHelper.adapter as BillsAdapter).updateListFilterBySubsUid(offers[position].second)
                        }
                        .show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Counts unpaid bills and sums their amount due in cents. For example, unpaid bills of 1250
     * and 500 give a count of 2 and a total of 1750, which selects the plural description.
     */
    private fun updateBanner(bills: List<Bill>) {
        var nBillsLeft = 0
        var totalAmountDueInCents = 0L

        bills.forEach { if (it.isUnpaid()) {
            nBillsLeft++
            totalAmountDueInCents += it.amountDue
        } }

        // A resource flag can force the banner even without unpaid bills
        val shouldDisplay = nBillsLeft > 0 || resources.getBoolean(R.bool.hack_fake_bills_regul_banner_enabled)

        if (shouldDisplay) {
            container_banner_bills_regul.visibility = View.VISIBLE
            // The count is passed twice, once to pick the plural form and once as a format
            // argument. When the flag forces the banner, the count is 0 and the plural texts are
            // used.
            text_bills_start.text = resources.getQuantityString(R.plurals.bills_regul_banner_left, nBillsLeft, nBillsLeft, PriceFormatter.formatAmountNet(totalAmountDueInCents))
            text_description.text = getString(if (nBillsLeft == 1)
                R.string.bills_regul_banner_description_singular
            else
                R.string.bills_regul_banner_description_plural)

        } else  {
            container_banner_bills_regul.visibility = View.GONE
        }
    }

    /**
     * Clears the download guard and redraws all rows before handing the file to a PDF reader.
     */
    override fun openPDF(file: File) {
        pdfIsDownloading = false
        (recyclerViewHelper.adapter as BillsAdapter).notifyDataSetChanged()
        FileProviderHelper.openPdfReader(this, file)
    }

    /**
     * Stops the spinner, shows the empty state only when there are no rows, and clears the
     * download guard so a failed PDF can be tapped again.
     */
    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        setRefreshing(false)
        if (recyclerViewHelper.adapter.itemCount > 0) {
            img_bills_empty.visibility = View.GONE
            text_bills_empty.visibility = View.GONE
        } else {
            img_bills_empty.visibility = View.VISIBLE
            text_bills_empty.visibility = View.VISIBLE
        }
        pdfIsDownloading = false
        (recyclerViewHelper.adapter as BillsAdapter).notifyDataSetChanged()
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipe_refresh_content.isRefreshing = refreshing
    }

    /**
     * Must return BillsHistoryPresenter, which the viewModel cast expects.
     */
    override fun initPresenter(): BillsHistoryContract.Presenter {
        return BillsHistoryPresenter()
    }
}
