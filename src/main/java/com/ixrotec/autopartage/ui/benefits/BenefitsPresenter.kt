package com.ixrotec.autopartage.ui.benefits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ixrotec.autopartage.data.local.entity.Voucher
import java.text.DateFormat

/* Combines exactly three sources into one; a value is only emitted once each source has delivered one. */
@Suppress("USELESS_CAST")
fun <Y, T1, T2, T3> combineLatest(data: LiveData<T1>, data1: LiveData<T2>,
                                  data2: LiveData<T3>, combiner: (T1, T2, T3) -> Y): LiveData<Y> {
    return MediatorLiveData<Y>().apply {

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
                // After all three sources have delivered, every later update from any source emits
                // a new combined value at once.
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
 * Date and time are formatted separately in the default locale's short styles. For example, one
 * expiry gives two strings that the adapter shows joined as "date time".
 */
fun toBenefitsVoucherItem(voucher: Voucher, isExpired: Boolean): BenefitsContract.BenefitsItem.BenefitsVoucherItem {
    return BenefitsContract.BenefitsItem.BenefitsVoucherItem(isExpired, voucher.uid,
        voucher.token, voucher.initialDescription, voucher.remainingDescription,
        DateFormat.getDateInstance(DateFormat.SHORT).format(voucher.expiryDate),
        DateFormat.getTimeInstance(DateFormat.SHORT).format(voucher.expiryDate))
}
