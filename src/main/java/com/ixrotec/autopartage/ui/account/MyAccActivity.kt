/*
 * Drives the account screen: it switches between a signed-in and a signed-out layout, fills a
 * section menu whose entries open other screens, and shows a subscription chooser. onCreate sets
 * up the toolbar and two RecyclerViewHelper lists. It then passes the launching extras, or the
 * saved state, to tryRedirection, which calls back into execRedirection to route screen keys to
 * the goTo methods. Each onResume reloads the user and their subscriptions through Rx calls that
 * are disposed on pause. When a user is found, the screen switches to the signed-in layout and
 * attaches presenter LiveData observers that put badges on menu sections. Every child screen is
 * started for a result with the same request code.
 */
package com.ixrotec.autopartage.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.UserDao
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.ixrotec.autopartage.ui.account.badge.BadgeHelper
import com.ixrotec.autopartage.ui.account.edito.EditoActivity
import com.ixrotec.autopartage.ui.account.signin.SignInActivity
import com.ixrotec.autopartage.ui.account.user.info.UserInfoActivity
import com.ixrotec.autopartage.ui.account.user.subscriptions.UserSubsActivity
import com.ixrotec.autopartage.ui.activities.history.charges.HistoryChargesActivity
import com.ixrotec.autopartage.ui.activities.history.rentals.HistoryRentalsActivity
import com.ixrotec.autopartage.ui.activities.history.reservations.HistoryResaActivity
import com.ixrotec.autopartage.ui.backend.BackEndEHPGesture
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.bills.history.BillsHistoryActivity
import com.ixrotec.autopartage.ui.map.subskiosks.SubsKiosksActivity
import com.ixrotec.autopartage.ui.messaging.MessagingHistoryActivity
import com.ixrotec.autopartage.ui.offers.webview.RatesWebViewActivity
import com.ixrotec.autopartage.ui.pushnotif.history.PushNotifHistoryActivity
import com.ixrotec.autopartage.utils.OverrideChecker.createIntent
import com.ixrotec.autopartage.utils.app.AppHelper
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.kotlinextension.observeOnce
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * My account screen.
 */
class MyAccActivity : BaseActivity<MyAccContract.View, MyAccContract.Presenter>(),
    MyAccContract.View,
    View.OnTouchListener {

    /**
     * Section menu list, assigned in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException, so any method that casts its adapter must run after
     * onCreate.
     */
    private lateinit var recyclerViewSections: RecyclerViewHelper<RecyclerViewHolder>
    /**
     * Subscription chooser list, also assigned in onCreate. Its adapter only gets data when there
     * are at least two valid or suspended subscriptions.
     */
    private lateinit var recyclerViewSubs: RecyclerViewHelper<RecyclerViewHolder>
    /**
     * Typed access to the presenter for members that are not in the contract. The cast holds
     * because initPresenter returns a MyAccPresenter, and lazy delays the cast until first use.
     */
    private val viewModel by lazy { presenter as MyAccPresenter }

    /**
     * Supplies the presenter to the base class; the viewModel cast above depends on this concrete
     * type.
     */
    override fun initPresenter(): MyAccContract.Presenter = MyAccPresenter()

    /**
     * Builds the six menu sections in a fixed display order, each with an icon, a title and a
     * click action. Only the benefits entry depends on withBenefits, which sets its arrow. The
     * badge observers later find entries by comparing titles with these same string resources, so
     * any title change here must stay in step with them.
     */
    fun getMenuList(withBenefits: Boolean): ArrayList<MyAccContract.SectionsModel> {
        return arrayListOf<MyAccContract.SectionsModel>()
            .apply {
                add(
                    MyAccContract.SectionsModel(
                        drawable = getDrawable(R.drawable.ic_my_acc_subscription),
                        title = getString(R.string.acc_section_subscriptions),
                        callback = View.OnClickListener { goToUserSubs() }
                    )
                )
                // The activities entry takes a listener object that holds this activity rather
                // than a lambda, so its click behaviour lives in ActivitiesClickListener.
                add(
                    MyAccContract.SectionsModel(
                        drawable = getDrawable(R.drawable.ic_my_acc_activities),
                        title = getString(R.string.acc_section_activities),
                        callback = ActivitiesClickListener(this@MyAccActivity)
                    )
                )
                // withArrow is false when setSignedInMenuListeners builds the list and true once
                // goToBenefits runs.
                add(
                    MyAccContract.SectionsModel(
                        drawable = getDrawable(R.drawable.ic_my_acc_benefits),
                        title = getString(R.string.acc_section_benefits),
                        callback = View.OnClickListener { goToBenefits() },
                        withArrow = withBenefits
                    )
                )
                add(
                    MyAccContract.SectionsModel(
                        drawable = getDrawable(R.drawable.ic_my_acc_bills),
                        title = getString(R.string.acc_section_bills),
                        callback = View.OnClickListener { goToBills() }
                    )
                )
                add(
                    MyAccContract.SectionsModel(
                        drawable = getDrawable(R.drawable.ic_my_acc_messages),
                        title = getString(R.string.acc_section_messages),
                        callback = View.OnClickListener { goToMessaging() }
                    )
                )
                add(
                    MyAccContract.SectionsModel(
                        drawable = getDrawable(R.drawable.ic_my_acc_notif),
                        title = getString(R.string.acc_section_notifications),
                        callback = View.OnClickListener { goToNotifications() }
                    )
                )
            }

    }

    /**
     * Replaces the whole section list with a fresh one whose benefits entry has its arrow on, then
     * asks the presenter for vouchers through a callback holding this activity and the extras. The
     * items are new objects, so badge text set earlier on the old items is not copied over.
     */
    private fun goToBenefits(extras: Bundle? = null) {
        // Update arrow
        (recyclerViewSections.adapter as MyAccSectionsAdapter).updateList(getMenuList(true))
        viewModel.getVouchers(VouchersCallback(this@MyAccActivity, extras))
    }

    /**
     * Opens the bills history only for a signed-in user; otherwise the call does nothing. Extras
     * from a redirect such as SCREEN_ACC_BILLS_PAY are forwarded unchanged.
     */
    private fun goToBills(extras: Bundle? = null) {
        if (UserDataManager.isUserSignedIn()) {
            // Null extras become an empty Bundle. Every screen here uses REQUEST_CODE_NAV, so a
            // result cannot be told apart by request code.
            extras?.let {
                startActivityForResult(
                    createIntent(this@MyAccActivity, BillsHistoryActivity::class.java).apply {
                        putExtras(it)
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
            }
                ?: startActivityForResult(
                    createIntent(this@MyAccActivity, BillsHistoryActivity::class.java).apply {
                        putExtras(Bundle())
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
        }
    }

    /**
     * Unlike the bills and account screens, the edito screen opens with no sign-in check, and
     * redirect extras are passed through unchanged.
     */
    private fun goToEdito(extras: Bundle? = null) {
        extras?.let {
            startActivityForResult(
                createIntent(this@MyAccActivity, EditoActivity::class.java).apply {
                    putExtras(it)
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
        }
            ?: startActivityForResult(
                createIntent(this@MyAccActivity, EditoActivity::class.java).apply {
                    putExtras(Bundle())
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
    }

    /**
     * The three history screens start with an empty Bundle and are skipped silently when no user
     * is signed in. They are public, unlike most goTo methods, so code outside this class can
     * start them.
     */
    fun goToHistoryCharges() {
        if (UserDataManager.isUserSignedIn())
            startActivityForResult(
                createIntent(this@MyAccActivity, HistoryChargesActivity::class.java).apply {
                    putExtras(Bundle())
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
    }

    fun goToHistoryRentals() {
        if (UserDataManager.isUserSignedIn())
            startActivityForResult(
                createIntent(this@MyAccActivity, HistoryRentalsActivity::class.java).apply {
                    putExtras(Bundle())
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
    }

    fun goToHistoryResa() {
        if (UserDataManager.isUserSignedIn())
            startActivityForResult(
                createIntent(this@MyAccActivity, HistoryResaActivity::class.java).apply {
                    putExtras(Bundle())
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
    }

    /**
     * Messaging and notification history open with no sign-in check.
     */
    private fun goToMessaging() {
        startActivityForResult(
            createIntent(this@MyAccActivity, MessagingHistoryActivity::class.java).apply {
                putExtras(Bundle())
            },
            NavigationHelper.REQUEST_CODE_NAV
        )
    }

    private fun goToNotifications() {
        startActivityForResult(
            createIntent(this@MyAccActivity, PushNotifHistoryActivity::class.java).apply {
                putExtras(Bundle())
            },
            NavigationHelper.REQUEST_CODE_NAV
        )
    }

    /**
     * Sign-in also opens with no sign-in check. The password-reset and activation step-two
     * redirects pass their extras here.
     */
    private fun goToSignIn(extras: Bundle? = null) {
        extras?.let {
            startActivityForResult(
                createIntent(this@MyAccActivity, SignInActivity::class.java).apply {
                    putExtras(it)
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
        }
            ?: startActivityForResult(
                createIntent(this@MyAccActivity, SignInActivity::class.java).apply {
                    putExtras(Bundle())
                },
                NavigationHelper.REQUEST_CODE_NAV
            )
    }

    /**
     * Account info opens only for a signed-in user. The change-PIN redirect forwards its extras,
     * while SCREEN_ACC_INFO sends none.
     */
    private fun goToUserInfo(extras: Bundle? = null) {
        if (UserDataManager.isUserSignedIn()) {
            extras?.let {
                startActivityForResult(
                    createIntent(this@MyAccActivity, UserInfoActivity::class.java).apply {
                        putExtras(it)
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
            }
                ?: startActivityForResult(
                    createIntent(this@MyAccActivity, UserInfoActivity::class.java).apply {
                        putExtras(Bundle())
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
        }
    }

    /**
     * The subscriptions screen is signed-in only. The subscription-details and payment-mode-change
     * redirects forward their extras here.
     */
    private fun goToUserSubs(extras: Bundle? = null) {
        if (UserDataManager.isUserSignedIn()) {
            extras?.let {
                startActivityForResult(
                    createIntent(this@MyAccActivity, UserSubsActivity::class.java).apply {
                        putExtras(it)
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
            }
                ?: startActivityForResult(
                    createIntent(this@MyAccActivity, UserSubsActivity::class.java).apply {
                        putExtras(Bundle())
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
        }
    }

    /**
     * Called from onResume only after the user lookup succeeds. It first resets the section list
     * with the benefits arrow off, then registers three observeOnce observers bound to this
     * activity. Each callback maps the adapter's current list, changes the matching item in place
     * and hands the same objects back to updateList. Because each observer reads the current list
     * rather than a copy, the order in which the three results arrive does not matter.
     */
    private fun setSignedInMenuListeners() {
        // User username button
        findViewById<Button>(R.id.button_user).setOnClickListener { goToUserInfo() }
        // User menu sections
        (recyclerViewSections.adapter as MyAccSectionsAdapter).updateList(getMenuList(false))
        // Get subscriptions need attention
        viewModel.subsWithPaymentModeToUpdate.observeOnce(
            this@MyAccActivity,
            Observer<List<Subscription>> { subsList ->
                if (!ConfigDataManager.isFeatureEnabled("charging_service")) {
                    // With the charging service off, only car-sharing subscriptions decide whether
                    // the badge appears, yet the orange colour is still worked out from the full
                    // subsList. For example, one charging subscription and no car-sharing ones
                    // gives an empty activeList, so no badge is shown.
                    val activeList =
                        subsList.filter { it.offerKind == BaseSubscription.OfferKind.CAR_SHARING }
                    (recyclerViewSections.adapter as MyAccSectionsAdapter).apply {
                        updateList(list.map {
                            if (it.title == getString(R.string.acc_section_subscriptions) && activeList.isNotEmpty()) {
                                it.badgeText = "!"
                                it.badgeBackgroundOrange = BadgeHelper.isBadgeExclusivelyOrange(
                                    subsList
                                )
                            }
                            it
                        })
                    }
                } else {
                    (recyclerViewSections.adapter as MyAccSectionsAdapter).apply {
                        updateList(list.map {
                            // With the charging service on, every subscription in subsList counts,
                            // so any non-empty list sets the "!" badge.
                            if (it.title == getString(R.string.acc_section_subscriptions) && subsList.isNotEmpty()) {
                                it.badgeText = "!"
                                it.badgeBackgroundOrange = BadgeHelper.isBadgeExclusivelyOrange(
                                    subsList
                                )
                            }
                            it
                        })
                    }
                }
            })
        // Get unpaid bills
        viewModel.unpaidBills.observeOnce(this@MyAccActivity, Observer<List<Bill>> { billsList ->
            (recyclerViewSections.adapter as MyAccSectionsAdapter).apply {
                updateList(list.map {
                    if (it.title == getString(R.string.acc_section_bills) && billsList.isNotEmpty()) {
                        // The bills badge shows the number of unpaid bills, e.g. three unpaid
                        // bills give "3". An empty list leaves the item unchanged.
                        it.badgeText = billsList.size.toString()
                    }
                    it
                })
            }
        })
        // Get unread messages
        viewModel.unreadMessages.observeOnce(
            this@MyAccActivity,
            Observer<List<Ticket>> { ticketsList ->
                (recyclerViewSections.adapter as MyAccSectionsAdapter).apply {
                    updateList(list.map {
                        if (it.title == getString(R.string.acc_section_messages) && ticketsList.isNotEmpty()) {
                            // Unread message tickets are counted the same way: two tickets give
                            // "2".
                            it.badgeText = ticketsList.size.toString()
                        }
                        it
                    })
                }
            })
    }

    /**
     * Wires the signed-out buttons. onResume calls it on every resume, whether or not a user is
     * found, and the layout visibility set by the user lookup decides which buttons can be seen.
     */
    private fun setSignedOutMenuListeners() {
        findViewById<Button>(R.id.button_sign_in).setOnClickListener { goToSignIn() }
        findViewById<Button>(R.id.button_sign_up).setOnClickListener {
            // Sign-up goes through the rates web view's own start helper rather than createIntent.
            RatesWebViewActivity.startActivityForResult(
                this@MyAccActivity
            )
        }
        // The kiosk map button gets a listener only when the subscription_kiosks_filter feature is
        // on. Otherwise it is set to GONE, so it takes no layout space.
        if (ConfigDataManager.isFeatureEnabled("subscription_kiosks_filter"))
            findViewById<Button>(R.id.button_subscription_map_button).setOnClickListener {
                startActivityForResult(
                    createIntent(this@MyAccActivity, SubsKiosksActivity::class.java).apply {
                        putExtras(Bundle())
                    },
                    NavigationHelper.REQUEST_CODE_NAV
                )
            }
        else {
            findViewById<Button>(R.id.button_subscription_map_button).visibility = View.GONE
        }
    }

    /**
     * Picks the route from secondaryExtras when present, else from extras, but the actions always
     * read and forward the primary extras. NavigationHelper.redirect receives this screen's key, a
     * map from target keys to actions, and a closing lambda that hands the launching intent to
     * consumeDeepLinkBundle; its Boolean result is returned unchanged. Several keys share one
     * action and differ only in whether extras are forwarded. For example, SCREEN_INFO_HELP opens
     * the edito screen with none, while SCREEN_INFO_FAQ passes them on.
     */
    override fun execRedirection(extras: Bundle, secondaryExtras: Bundle?): Boolean {
        val criticalExtras = secondaryExtras ?: extras
        return NavigationHelper.redirect(
            criticalExtras,
            "SCREEN_ACC",
            mapOf(
                "SCREEN_MAP" to {
                    // A map redirect sends the redirect argument back to the caller as RESULT_OK
                    // data and closes this screen. With no argument, no result is set but the
                    // screen still finishes.
                    extras.getString("EXTRAS_KEY_REDIRECT_ARG")?.let {
                        setResult(
                            Activity.RESULT_OK, Intent().putExtra(
                                "EXTRAS_KEY_REDIRECT_ARG",
                                it
                            )
                        )
                    }
                    finish()
                },
                "SCREEN_ACC_RESET_PASSWORD_STEP_TWO" to { goToSignIn(extras) },
                "SCREEN_ACC_ACTIVATION_STEP_TWO" to { goToSignIn(extras) },
                "SCREEN_ACC_INFO" to { goToUserInfo() },
                "SCREEN_ACC_SUBS_DETAILS" to { goToUserSubs(extras) },
                "SCREEN_ACC_SUBS" to { goToUserSubs() },
                "SCREEN_WEBVIEW_CHANGE_PMODE" to { goToUserSubs(extras) },
                "SCREEN_ACC_CHANGE_PIN" to { goToUserInfo(extras) },
                "SCREEN_ACC_HISTORY_RESERVATIONS" to { goToHistoryResa() },
                "SCREEN_ACC_HISTORY_RENTALS" to { goToHistoryRentals() },
                "SCREEN_ACC_HISTORY_CHARGES" to { goToHistoryCharges() },
                "SCREEN_ACC_BILLS_PAY" to { goToBills(extras) },
                "SCREEN_ACC_BILLS" to { goToBills() },
                "SCREEN_ACC_NOTIF" to { goToNotifications() },
                "SCREEN_ACC_TICKETS" to { goToMessaging() },
                "SCREEN_ACC_VOUCHERS" to { goToBenefits() },
                "SCREEN_INFO_HELP" to { goToEdito() },
                "SCREEN_INFO_CONTACT" to { goToEdito(extras) },
                "SCREEN_INFO_FAQ" to { goToEdito(extras) },
                "SCREEN_INFO_PRESENTATION" to { goToEdito(extras) },
                "SCREEN_INFO_HOW_DOES_IT_WORK" to { goToEdito(extras) },
                "SCREEN_OFFERS" to { goToEdito(extras) }
            ),
            {
                NavigationHelper.consumeDeepLinkBundle(intent)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_acc)
        // Toolbar
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_title)
        // The toolbar becomes the action bar with an up arrow. Its navigation click goes to
        // onBackPressed, and this activity's onTouch receives its touches.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<Toolbar>(R.id.toolbar).setOnTouchListener(this)
        // Sections
        recyclerViewSections = RecyclerViewHelper(
            findViewById(R.id.recyclerview_sections),
            MyAccSectionsAdapter()
        )
        // Subscription choice
        recyclerViewSubs = RecyclerViewHelper(
            findViewById(R.id.recyclerview_subscriptions),
            SubsChoiceAdapter(),
            showDivider = true
        )
        // Redirection runs only after both lists exist, because routes such as benefits cast
        // recyclerViewSections' adapter. Intent extras take priority, so saved state is used only
        // when the intent carries no extras.
        tryRedirection(intent.extras ?: savedInstanceState)
    }

    /**
     * Each resume reloads the user and subscriptions and rewires the buttons. Both Rx chains
     * observe on the main thread because their callbacks change views, and disposeOnPause ends
     * them at pause. A failed user lookup counts as signed out: the signed-in layout is hidden and
     * the sign-out button becomes INVISIBLE, which keeps its space. On success, the user button
     * shows first and last name when userInfo exists, with a missing part shown as empty text and
     * the space kept; otherwise it shows the username.
     */
    override fun onResume() {
        super.onResume()
        // Get user
        UserDataManager.getUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    // User not found: signed out case
                    findViewById<LinearLayout>(R.id.signed_in_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.signed_out_layout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.button_sign_out).visibility = View.INVISIBLE
                },
                onSuccess = {
                    findViewById<Button>(R.id.button_user).text =
                        it.userInfo?.let { _ -> "${it.userInfo?.firstName ?: ""} ${it.userInfo?.lastName ?: ""}" }
                            ?: run { it.username }
                    findViewById<LinearLayout>(R.id.signed_in_layout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.signed_out_layout).visibility = View.GONE
                    findViewById<Button>(R.id.button_sign_out).visibility = View.VISIBLE
                    setSignedInMenuListeners()
                })
            .also { disposeOnPause(it) }
        // Get edito
        findViewById<Button>(R.id.button_help).setOnClickListener { goToEdito() }
        // Menu lists
        setSignedOutMenuListeners()
        // Sign out button
        findViewById<Button>(R.id.button_sign_out).setOnClickListener(SignOutClickListener(this))
        // Get subscriptions
        UserDataManager.getUserWithSubs()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = SubsLoadErrorHandler, onSuccess = { userWithSubscriptions: UserDao.UserWithSubscriptions ->
                if (!ConfigDataManager.isFeatureEnabled("charging_service")) {
                    // With the charging service off, the loaded object's subscriptions are
                    // replaced by a mutable copy holding only car-sharing ones, before logging and
                    // status filtering.
                    userWithSubscriptions.subscriptions =
                        userWithSubscriptions.subscriptions.filter { it.offerKind == BaseSubscription.OfferKind.CAR_SHARING }.toMutableList()
                }
                Timber.d("[Subscriptions] get user with subscriptions: $userWithSubscriptions")
                // Display only valid or suspended subscriptions
                userWithSubscriptions.subscriptions
                    .filter {
                        // Only VALID or SUSPENDED subscriptions become chooser entries.
                        it.status == BaseSubscription.Status.VALID || it.status == BaseSubscription.Status.SUSPENDED
                    }
                    .fold(arrayListOf<MyAccContract.SubsChoiceModel>()) { acc, value ->
                        val entry =
                            MyAccContract.SubsChoiceModel(value, userWithSubscriptions)
                        // Each entry pairs one subscription with the whole user-with-subscriptions
                        // object, and the fold keeps the original order.
                        acc.add(entry)
                        acc
                    }
                    .apply {
                        // The chooser appears only when there are two or more entries, e.g. one
                        // valid plus one suspended subscription.
                        if (size > 1) {
                            findViewById<RecyclerView>(R.id.recyclerview_subscriptions).visibility =
                                View.VISIBLE
                            (recyclerViewSubs.adapter as SubsChoiceAdapter).updateList(this)
                        } else {
                            // With zero or one entry the list is hidden, and its adapter keeps
                            // whatever list it held before.
                            findViewById<RecyclerView>(R.id.recyclerview_subscriptions).visibility =
                                View.GONE
                        }
                    }
            })
            .also { disposeOnPause(it) }
        // App version
        findViewById<TextView>(R.id.text_app_version).text =
            getString(R.string.app_version, AppHelper.getAppVersion())
    }

    /**
     * Touch handler for the toolbar. It calls performClick on the view for every touch event it
     * receives, then lets BackEndEHPGesture decide. That Boolean is returned unchanged, and true
     * tells Android the touch was consumed, so the toolbar's own touch handling is skipped.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        view?.performClick()
        return BackEndEHPGesture.onTouch(this, event)
    }
}
