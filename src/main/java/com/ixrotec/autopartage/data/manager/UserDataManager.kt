package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.dao.UserDao
import com.ixrotec.autopartage.data.local.entity.Address
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.entity.UserInfo
import com.ixrotec.autopartage.data.local.model.UserToken
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.CustomerInformationResponse
import com.ixrotec.autopartage.utils.time.DateParser
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber

/**
 * The signed-in user (the one row of the User table): sign in and out, its information, its
 * token and its subscriptions.
 */
object UserDataManager {

    private val networkManager: NetworkManager
        get() = NetworkManager.getInstance()

    private val userDao: UserDao
        get() = AutoPartageDB.getDatabase().userDao()

    private val subscriptionDao: SubscriptionDao
        get() = AutoPartageDB.getDatabase().subscriptionDao()

    /**
     * The subscription that the user works with; getActiveSubs() pushes it here.
     */
    @get:JvmName("activeSubsRelay")
    val activeSubs: BehaviorRelay<Subscription> = BehaviorRelay.create()

    /**
     * The user with its subscriptions, again on each change.
     */
    @get:JvmName("observeUserWithSubsRelay")
    @Suppress("UNCHECKED_CAST")
    val userWithSubs: Observable<UserDao.UserWithSubscriptions>
        get() = (userDao.observeUserWithSubs() as Flowable<UserDao.UserWithSubscriptions>).toObservable()

    /**
     * Reads the table on the io thread and blocks until it has, so it may be called from any thread.
     */
    fun isUserSignedIn(): Boolean = (userDao.countUser().subscribeOn(Schedulers.io()).blockingGet() ?: 0) > 0

    fun getUser(): Maybe<User> = userDao.getUser().subscribeOn(Schedulers.io())

    @Suppress("UNCHECKED_CAST")
    fun observeUser(): Flowable<User> = userDao.observeUser() as Flowable<User>

    fun getUserWithSubs(): Maybe<UserDao.UserWithSubscriptions> = userDao.getUserWithSubs().subscribeOn(Schedulers.io())

    /**
     * The subscription chosen by the user while it is on going, else the default on-going one,
     * else a valid one; fails with NoSuchElementException when there is none.
     */
    fun getActiveSubs(): Single<Subscription> =
        getUser()
            .flatMap { user -> user.activeSubscriptionUID?.let { subscriptionDao.getActiveSub(it) } ?: Maybe.empty() }
            .switchIfEmpty(subscriptionDao.getDefaultActiveSub())
            .switchIfEmpty(subscriptionDao.getValidSub())
            .toSingle()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { activeSubs.accept(it) }

    /**
     * Signs in with the password grant, then stores the user with its token, fetches its
     * information and subscriptions, the stations' availabilities for the active subscription
     * (its prices) and sends the push token. A refused sign-in is emitted as
     * the Throwable itself; throws IllegalStateException when a user is signed in already.
     */
    fun signIn(username: String, password: String): Observable<Any> {
        if (isUserSignedIn()) throw IllegalStateException("A user is already signed in")
        return networkManager.getResourceOwnerToken(username, password)
            .observeOn(Schedulers.io())
            .flatMap { tokenResponse ->
                val user = User(username, UserToken(tokenResponse))
                userDao.insert(user)
                Timber.d("[User] Signed in, fetch the user's information and subscriptions")
                fetchUserInfo().flatMap { SubscriptionDataManager.fetchSubscriptions(user) }
                    .flatMap { StationDataManager.updateAllStations().onErrorComplete().toSingleDefault(it) }
            }
            .doOnSuccess { PushNotifManager.updateToken() }
            .map<Any> { it }
            .onErrorReturn { it }
            .toObservable()
    }

    /**
     * Unregisters the push token of this install (whatever the answer), then forgets the user and
     * what belongs to it; null when nobody is signed in.
     */
    fun signOut(): Completable? {
        if (!isUserSignedIn()) return null
        return networkManager.deletePushMobile(AppConfigManager.getUUID())
            .ignoreElement()
            .onErrorComplete()
            .observeOn(Schedulers.io())
            .doOnComplete {
                Timber.d("[User] Sign out")
                // The user's rows in the other tables go with it (foreign keys on delete cascade)
                userDao.deleteUser()
            }
    }

    /**
     * Signs in the user that the first version of the app kept in its preferences, once.
     */
    fun migrateUserFromV1() {
        val username = PreferencesManager.getInstance().getUsernameV1()
        val password = PreferencesManager.getInstance().getPasswordV1()
        if (username.isNotEmpty() && password.isNotEmpty() && !isUserSignedIn()) {
            signIn(username, password).subscribe({ }, { it.printStackTrace() })
        }
    }

    fun fetchUserInfo(): Single<CustomerInformationResponse> =
        networkManager.getCustomerInformation()
            .observeOn(Schedulers.io())
            .doOnSuccess { info ->
                userDao.getUser().blockingGet()?.let { user ->
                    userDao.update(User(user, UserInfo(info.lastName, info.firstName, DateParser.parseBirthDate(info.birthdate),
                        info.landLine, info.mobileLine, info.email, info.language, info.spokenLanguage, info.marketingId,
                        info.batchcomCustomerHash, info.address?.let {
                            Address(it.street, it.building, it.neighborhood, it.zipcode, it.city, it.country, it.usState)
                        })))
                }
            }

    fun updateLastReviewedRentalUID(uid: String) {
        getUser().subscribe { user ->
            user.lastReviewedRentalUID = uid
            userDao.update(user)
        }
    }

    fun accountActivationStepOne(phoneEmail: String): Single<Response<Void>> = networkManager.accountActivationStepOne(phoneEmail)

    fun accountActivationStepTwo(token: String, password: String): Single<Response<Void>> =
        networkManager.accountActivationStepTwo(token, password)

    fun resetPasswordStepOne(phoneEmail: String): Single<Response<Void>> = networkManager.resetPasswordStepOne(phoneEmail)

    fun resetPasswordStepTwo(phoneEmail: String, token: String, newPassword: String): Single<Response<Void>> =
        networkManager.resetPasswordStepTwo(phoneEmail, token, newPassword)
}
