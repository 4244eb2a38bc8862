package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse
import com.ixrotec.autopartage.utils.app.PriceFormatter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user's subscriptions, fetched from the server into the Subscription table.
 */
object SubscriptionDataManager {

    private val subscriptionDao: SubscriptionDao
        get() = AutoPartageDB.getDatabase().subscriptionDao()

    /**
     * Fetches the subscriptions and stores them for the user (or the stored user when null),
     * with their allowed car categories; then looks the active one up again.
     */
    fun fetchSubscriptions(user: User?): Single<APIResultsResponse<SubscriptionResponse>> =
        NetworkManager.getInstance().getSubscriptions()
            .observeOn(Schedulers.io())
            .doOnSuccess { response ->
                (user ?: UserDataManager.getUser().blockingGet())?.let { owner ->
                    subscriptionDao.updateUserSubscriptionsFromRemote(owner, response.results.map { Subscription(owner.uid, it) })
                    subscriptionDao.updateSubscriptionsWithAllowedCarCategories(response.results)
                    UserDataManager.getActiveSubs().ignoreElement().onErrorComplete().blockingAwait()
                }
            }

    fun getSubscriptions(): Single<List<Subscription>> = subscriptionDao.getSubscriptions().subscribeOn(Schedulers.io())

    fun observeSubscriptions(): Observable<List<Subscription>> = subscriptionDao.observeSubscriptions().toObservable()

    fun observeSubscriptionsWithAllowedCarCategories(): Observable<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>> =
        subscriptionDao.observeSubscriptionsWithAllowedCarCategories().toObservable()

    fun getSubscriptionById(id: Int): Subscription? = subscriptionDao.getSubscriptionById(id).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * For the DAOs' transactions: reads on the calling thread, inside the transaction.
     */
    fun getSubscriptionByIdTransaction(id: Int): Subscription? = subscriptionDao.getSubscriptionById(id).blockingGet()

    fun isChargeActiveSubs(): Boolean = UserDataManager.activeSubs.value?.isSubscriptionKindCharge() == true

    /**
     * The price (in cents) in the configured currency; null (the price is not shown) when it is
     * free.
     */
    fun getPriceString(price: Int): String? = if (price > 0) PriceFormatter.formatAmountNet(price.toLong()) else null
}
