/*
 * Builds the benefits screen state from three asynchronous sources: the valid or suspended
 * subscriptions, the index of the chosen one, and the user's vouchers. combineLatest merges these
 * into one BenefitsData whose list groups the matching vouchers under available and expired
 * headers. The handlers switch the screen between the voucher list and the promo code form. A
 * successful submission reloads the vouchers, which recomputes the list.
 */
package com.ixrotec.autopartage.ui.benefits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ixrotec.autopartage.data.local.entity.Voucher
import java.text.DateFormat
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.ixrotec.autopartage.data.remote.NetworkManager
import java.util.Date

/* Combines exactly three sources into one; a value is only emitted once each source has delivered one. */
@Suppress("USELESS_CAST")
fun <Y, T1, T2, T3> combineLatest(data: LiveData<T1>, data1: LiveData<T2>,
                                  data2: LiveData<T3>, combiner: (T1, T2, T3) -> Y): LiveData<Y> {
    return MediatorLiveData<Y>().apply {

        // Each source keeps its latest value and a separate populated flag, so a null value still
        // counts as delivered; the flags, not nullness, decide when to emit.
        var latestT1: T1? = null
        var latestT2: T2? = null
        var latestT3: T3? = null

        var isLatestT1Populated = false
        var isLatestT2Populated = false
        var isLatestT3Populated = false

        addSource(data) {
            latestT1 = it
            isLatestT1Populated = true

            /* Here is where the different cases are handled, if one of the three parameters does not exist,
            then the value is not set until all three parameters are populated*/
            if (isLatestT2Populated && isLatestT3Populated) {
                // Whichever source changes, the combiner reruns with the stored values of the
                // other two; for example, a new selected index is combined with the stored
                // subscription and voucher lists.
                value = combiner(latestT1 as T1, latestT2 as T2, latestT3 as T3)
            }
        }

        addSource(data1) {
            latestT2 = it
            isLatestT2Populated = true

            if (isLatestT1Populated && isLatestT3Populated) {
                value = combiner(latestT1 as T1, latestT2 as T2, latestT3 as T3)
            }
        }

        addSource(data2) {
            latestT3 = it
            isLatestT3Populated = true

            if (isLatestT1Populated && isLatestT2Populated) {
                value = combiner(latestT1 as T1, latestT2 as T2, latestT3 as T3)
            }
        }
    }
}

/**
 * Date and time are formatted separately in the default locale's short styles.
 */
fun toBenefitsVoucherItem(voucher: Voucher, isExpired: Boolean): BenefitsContract.BenefitsItem.BenefitsVoucherItem {
    return BenefitsContract.BenefitsItem.BenefitsVoucherItem(isExpired, voucher.uid,
        voucher.token, voucher.initialDescription, voucher.remainingDescription,
        DateFormat.getDateInstance(DateFormat.SHORT).format(voucher.expiryDate),
        DateFormat.getTimeInstance(DateFormat.SHORT).format(voucher.expiryDate))
}

/**
 * Vouchers of the chosen subscription (available first, then expired), the subscriptions to
 * choose from, and adding a promo code.
 */
class BenefitsPresenter : BenefitsContract.Presenter() {

    private val viewStateData = MutableLiveData<BenefitsContract.ViewState>()
    override val viewState: LiveData<BenefitsContract.ViewState> = viewStateData

    /**
     * Holds an index into subscriptions; both are posted together once the subscription request
     * ends, so the combined data starts at the first subscription.
     */
    private val subscriptions = MutableLiveData<List<Subscription>>()
    private val selectedSubscription = MutableLiveData<Int>()
    private val vouchers = MutableLiveData<List<Voucher>>()

    override val data: LiveData<BenefitsContract.BenefitsData> =
        combineLatest(subscriptions, selectedSubscription, vouchers) { subscriptionList, selected, voucherList ->
            val subscription = subscriptionList.getOrNull(selected)
            val now = Date()
            val (expired, available) = voucherList
                .filter { subscription == null || it.subscriptionUID == subscription.uid }
                .partition { it.expiryDate.before(now) || !it.hasRemainingInclusions }
            val items = ArrayList<BenefitsContract.BenefitsItem>()
            // A header is added only when its group has items, and only the available header asks
            // for the expiry subtitle.
            if (available.isNotEmpty()) {
                items.add(BenefitsContract.BenefitsItem.BenefitsHeaderItem(R.string.benefits_vouchers_available, true))
                available.mapTo(items) { toBenefitsVoucherItem(it, false) }
            }
            if (expired.isNotEmpty()) {
                items.add(BenefitsContract.BenefitsItem.BenefitsHeaderItem(R.string.benefits_vouchers_expired, false))
                expired.mapTo(items) { toBenefitsVoucherItem(it, true) }
            }
            BenefitsContract.BenefitsData(subscription, subscriptionList, items, available.isNotEmpty(), ConfigDataManager.sponsorshipProgram)
        }

    init {
        SubscriptionDataManager.getSubscriptions()
            .map { list -> list.filter { it.status == BaseSubscription.Status.VALID || it.status == BaseSubscription.Status.SUSPENDED } }
            .subscribe({
                subscriptions.postValue(it)
                selectedSubscription.postValue(0)
            }, { error ->
                error.printStackTrace()
                // On failure the list is set empty with index 0 so combineLatest can still emit,
                // and the error is shown in the voucher list state.
                subscriptions.postValue(emptyList())
                selectedSubscription.postValue(0)
                viewStateData.postValue(BenefitsContract.ViewState.DisplayVouchers(ErrorManager.getRequestError(error).message))
            })
        viewStateData.value = BenefitsContract.ViewState.DisplayVouchers(null)
        fetchVouchers()
    }

    private fun fetchVouchers() {
        NetworkManager.getInstance().getVouchers()
            .subscribe({ response ->
                vouchers.value = response.results.map { Voucher(it) }
            }, { error ->
                error.printStackTrace()
                // An empty list still fills the third source, so the data can be emitted.
                vouchers.value = emptyList()
                viewStateData.value = BenefitsContract.ViewState.DisplayVouchers(ErrorManager.getRequestError(error).message)
            })
    }

    /**
     * Back from the promo code form shows the vouchers again; true when the back press is used.
     */
    override fun onBackPressed(): Boolean {
        if (viewStateData.value is BenefitsContract.ViewState.AddVoucher) {
            viewStateData.value = BenefitsContract.ViewState.DisplayVouchers(null)
            return true
        }
        return false
    }

    override fun onSubscriptionSelected(selectedItem: Int) {
        selectedSubscription.value = selectedItem
    }

    override fun onAddVoucherClicked() {
        viewStateData.value = BenefitsContract.ViewState.AddVoucher(false, null)
    }

    override fun onSeeAllVoucherClicked() {
        viewStateData.value = BenefitsContract.ViewState.DisplayVouchers(null)
    }

    override fun applyVoucher(token: String) {
        // With no selected subscription, for example when none is valid or suspended, the code is
        // not sent and the form state stays unchanged.
        val subscription = data.value?.selectedSubscription ?: return
        viewStateData.value = BenefitsContract.ViewState.AddVoucher(true, null)
        NetworkManager.getInstance().addVoucher(token, subscription.uid)
            .subscribe({
                // VoucherAdded is set before the screen goes back to the list, so an observer can
                // react to the token; fetchVouchers then refills the third source and the list is
                // recomputed.
                viewStateData.value = BenefitsContract.ViewState.VoucherAdded(token)
                viewStateData.value = BenefitsContract.ViewState.DisplayVouchers(null)
                fetchVouchers()
            }, { error ->
                viewStateData.value = BenefitsContract.ViewState.AddVoucher(false, ErrorManager.getRequestError(error).message)
            })
    }
}
