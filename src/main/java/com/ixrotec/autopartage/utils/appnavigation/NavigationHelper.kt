/*
 * Carries a target screen name, plus an optional string argument, between screens inside Bundles
 * and Intents under fixed keys, then runs the matching caller-supplied action. Writers are
 * setRedirectionBundle, setDeepLinkDest, finishWithRedirection and redirectFromPrefs, and the
 * readers are redirect and redirectToFinishWithRedirection. The last visited screen is persisted
 * through PreferencesManager so redirectFromPrefs can replay it later. Deep links are delivered to
 * an already running BaseActivity, started with startActivity, or, when no activity exists,
 * launched through a synthesized parent back stack sent as a PendingIntent.
 */
package com.ixrotec.autopartage.utils.appnavigation

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.ui.account.signin.activation.AccActivStepTwoFragment
import com.ixrotec.autopartage.ui.account.signin.resetpassword.AccResetPwdStepTwoFragment
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import timber.log.Timber

@SuppressWarnings("TooManyFunctions")
object NavigationHelper {

    /**
     * Holds the destination screen name; matching in redirect and redirectFromPrefs tests whether
     * the stored name contains an action key.
     */
    private const val EXTRAS_KEY_REDIRECT = "EXTRAS_KEY_REDIRECT"
    /**
     * Public so receiving screens can read the optional argument that travels with the
     * destination.
     */
    const val EXTRAS_KEY_REDIRECT_ARG = "EXTRAS_KEY_REDIRECT_ARG"
    /**
     * Key of a nested Bundle carrying deep-link data inside the outer extras.
     */
    private const val DEEP_LINK_BUNDLE_KEY = "DEEP_LINK_BUNDLE_KEY"
    /**
     * Flag set on the intent directly beneath the target in the synthesized stack.
     */
    private const val FAKE_ON_ACTIVITY_RESULT = "FAKE_ON_ACTIVITY_RESULT"

    /**
     * Builds a back stack from the manifest parent chain of targetClass, appends intent, and sends
     * it all as one PendingIntent; returns false only when sending throws CanceledException.
     */
    private fun setNextIntent(context: Context, targetClass: Class<*>, intent: Intent): Boolean {
        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addParentStack(ComponentName(context, targetClass))
        taskStackBuilder.addNextIntent(intent)

        // Specific case : return result
        if (taskStackBuilder.intentCount > 1) {
            // With one declared parent the count is 2, so index 0 (the parent) gets the flag; with
            // no parent the count is 1 and nothing is flagged.
            val nextIntent = taskStackBuilder.getIntent(taskStackBuilder.intentCount - 2)
            nextIntent?.putExtra(FAKE_ON_ACTIVITY_RESULT, true)
        }

        try {
            // Request code 1 with FLAG_CANCEL_CURRENT replaces any still-pending intent made the
            // same way, so each call sends a fresh stack; FLAG_IMMUTABLE prevents the receiver
            // from filling in the intents.
            taskStackBuilder
                .getPendingIntent(1, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                ?.send()
            return true
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Removes the nested deep-link bundle in place and returns the same Bundle, or null for null
     * input, so the deep link is handled once.
     */
    fun consumeDeepLinkBundle(bundle: Bundle?): Bundle? {
        return bundle?.apply {
            remove(DEEP_LINK_BUNDLE_KEY)
        }
    }

    /**
     * Same removal for an Intent's extras.
     */
    fun consumeDeepLinkBundle(intent: Intent) {
        intent.removeExtra(DEEP_LINK_BUNDLE_KEY)
    }

    fun getDeepLinkBundle(bundle: Bundle?): Bundle? {
        return bundle?.getBundle(DEEP_LINK_BUNDLE_KEY)
    }

    /**
     * Returns false when the bundle is null, holds no destination, or no key matches; otherwise
     * runs only the first matching action in map iteration order, then onRedirect. Because
     * matching uses contains, a stored "SCREEN_ACC_INFO" also matches key "SCREEN_ACC".
     */
    fun redirect(bundle: Bundle?, @NavScreen from: String, actions: Map<String, Function0<Any?>>, onRedirect: (() -> Unit)? = null): Boolean {
        if (bundle != null) {
            val sScreen: String? = bundle.getString(EXTRAS_KEY_REDIRECT)
            if (sScreen != null)
                actions.forEach {
                    if (sScreen.contains(it.key)) {
                        var sLog = "[Navigation] Redirect from $from to $sScreen"
                        val sArg = bundle.getString(EXTRAS_KEY_REDIRECT_ARG)
                        if (sArg != null)
                            sLog = "$sLog with arg $sArg"
                        Timber.d(sLog)
                        it.value()
                        if (onRedirect != null)
                            onRedirect()
                        // forEach is inline, so this return leaves redirect itself after the first
                        // match.
                        return true
                    }
                }
        }
        return false
    }

    /**
     * Same substring matching against the saved last screen name; the action gets a new Bundle
     * with that name and the saved argument. Saved preferences are left as they are.
     */
    fun redirectFromPrefs(@NavScreen from: String, actions: Map<String, Function1<Bundle, Any?>>): Boolean {
        val sScreen: String? = PreferencesManager.getInstance().loadLastScreenName()
        if (sScreen != null) {
            actions.forEach {
                if (sScreen.contains(it.key)) {
                    var sLog = "[Navigation][Preferences] Redirect from $from to $sScreen"
                    val bundle = Bundle()
                    bundle.putString(EXTRAS_KEY_REDIRECT, sScreen)
                    val sArg = PreferencesManager.getInstance().loadLastScreenArgs()
                    if (sArg != null) {
                        sLog = "$sLog with arg $sArg"
                        bundle.putString(EXTRAS_KEY_REDIRECT_ARG, sArg)
                    }
                    Timber.d(sLog)
                    it.value(bundle)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Performs no key matching: any stored destination is forwarded to finishWithRedirection
     * without the stored argument, and true is returned.
     */
    fun redirectToFinishWithRedirection(bundle: Bundle?, @NavScreen from: String, activity: Activity, onFinish: (() -> Unit)? = null): Boolean {
        if (bundle != null) {
            val sScreen: String? = bundle.getString(EXTRAS_KEY_REDIRECT)
            if (sScreen != null) {
                val sLog = "[Navigation] Redirect from $from to $sScreen"
                Timber.d(sLog)
                finishWithRedirection(activity, sScreen)
                if (onFinish != null)
                    onFinish()
                return true
            }
        }
        return false
    }


    /**
     * Only the two step-two fragment types map to a screen name; any other fragment, or null,
     * saves null as the first value beside the given screen.
     */
    fun saveCurrentScreen(fragment: Fragment?, screen: String? = null) {
        var sScreen1: String? = null

        if (fragment != null) {
            when (fragment) {
                is AccResetPwdStepTwoFragment -> sScreen1 = SCREEN_ACC_RESET_PASSWORD_STEP_TWO
                is AccActivStepTwoFragment -> sScreen1 = SCREEN_ACC_ACTIVATION_STEP_TWO
            }
        }

        PreferencesManager.getInstance().saveLastScreen(sScreen1, screen)
    }

    /**
     * Passes null for both values to PreferencesManager.saveLastScreen.
     */
    fun unsaveCurrentScreen() {
        saveCurrentScreen(null)
    }

    // ---------- Deep Links ----------
    fun setDeepLinkBundleToBundle(bundle: Bundle, deepLinkBundle: Bundle?) {
        // A null deepLinkBundle is stored as a null entry under the key.
        bundle.putBundle(DEEP_LINK_BUNDLE_KEY, deepLinkBundle)
    }

    /**
     * Does nothing when bundle is null.
     */
    fun setDeepLinkDest(bundle: Bundle?, @NavScreen dest: String?) {
        bundle?.putString(EXTRAS_KEY_REDIRECT, dest)
    }

    fun setRedirectionBundle(@NavScreen dest: String, arg: String? = null): Bundle {
        val bundle = Bundle()
        bundle.putString(EXTRAS_KEY_REDIRECT, dest)

        if (arg != null)
            bundle.putString(EXTRAS_KEY_REDIRECT_ARG, arg)

        return bundle
    }

    /**
     * Returns false without side effects when targetClass or dest is null. Otherwise writes dest
     * into the caller's deepLinkBundle, nests it under DEEP_LINK_BUNDLE_KEY, and delivers it. A
     * running BaseActivity gets the extras merged into its current intent plus tryRedirection. Any
     * other activity triggers startActivity. With no activity, setNextIntent launches a back
     * stack.
     */
    fun startScreenFromDeepLink(
        context: Context,
        activity: Activity?,
        targetClass: Class<out Activity>?,
        deepLinkBundle: Bundle,
        @NavScreen dest: String?
    ): Boolean {
        val mContext: Context = context
        val mActivity: Activity? = activity
        if (targetClass != null && dest != null) {
            setDeepLinkDest(deepLinkBundle, dest)

            val bundle = Bundle()
            setDeepLinkBundleToBundle(bundle, deepLinkBundle)

            val mIntent = OverrideChecker.createIntent(mContext, targetClass)
            mIntent.putExtras(bundle)
            Timber.d("[Navigation][DeepLink] Start with extras: $bundle")

            // Both activity branches report true once the call returns.
            return if (mActivity != null) {
                if (mActivity is BaseActivity<*, *>) {
                    mActivity.intent.putExtras(bundle)
                    mActivity.tryRedirection(bundle)
                } else {
                    mContext.startActivity(mIntent)
                }

                true
            } else {
                setNextIntent(mContext, targetClass, mIntent)
            }
        }

        return false
    }

    // ---------- Navigation : Args ----------

    const val REQUEST_CODE_NAV = 222

    // ---------- Navigation : Screens ----------

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class NavScreen

    /**
     * Names are matched by substring, so a key such as SCREEN_MAP also matches SCREEN_MAP_STATION
     * and SCREEN_MAP_PREMS.
     */
    const val ACTIVITY_MAIN = "ACTIVITY_MAIN"
    const val SCREEN_MAP = "SCREEN_MAP"
    const val SCREEN_MAP_STATION = "SCREEN_MAP_STATION"
    const val SCREEN_MAP_PREMS = "SCREEN_MAP_PREMS"
    const val SCREEN_MAKE_RESERVATION = "SCREEN_MAKE_RESERVATION"
    const val SCREEN_SUBS_KIOSK_CENTER = "SCREEN_SUBS_KIOSK_CENTER"
    const val SCREEN_FINISH_SUBSCRIPTION = "SCREEN_FINISH_SUBSCRIPTION"
    const val SCREEN_RECENT_HISTORY = "SCREEN_RECENT_HISTORY"
    const val SCREEN_FAVORITES = "SCREEN_FAVORITES"
    const val SCREEN_MODAL_WEBVIEW = "SCREEN_MODAL_WEBVIEW"
    const val SCREEN_WEBVIEW_CHANGE_PMODE = "SCREEN_WEBVIEW_CHANGE_PMODE"

    // ACC

    const val SCREEN_ACC = "SCREEN_ACC"
    const val SCREEN_ACC_INFO = "SCREEN_ACC_INFO"
    const val SCREEN_ACC_CHANGE_PIN = "SCREEN_ACC_CHANGE_PIN"
    const val SCREEN_ACC_SUBS = "SCREEN_ACC_SUBS"
    const val SCREEN_ACC_SUBS_DETAILS = "SCREEN_ACC_SUBS_DETAILS"
    const val SCREEN_ACC_HISTORY_RESERVATIONS = "SCREEN_ACC_HISTORY_RESERVATIONS"
    const val SCREEN_ACC_HISTORY_RENTALS = "SCREEN_ACC_HISTORY_RENTALS"
    const val SCREEN_ACC_HISTORY_CHARGES = "SCREEN_ACC_HISTORY_CHARGES"
    const val SCREEN_ACC_BILLS = "SCREEN_ACC_BILLS"
    const val SCREEN_ACC_BILLS_PAY = "SCREEN_ACC_BILLS_PAY"
    const val SCREEN_ACC_NOTIF = "SCREEN_ACC_NOTIF"
    const val SCREEN_ACC_VOUCHERS = "SCREEN_ACC_VOUCHERS"
    const val SCREEN_ACC_TICKETS = "SCREEN_ACC_TICKETS"
    const val SCREEN_INFO_HELP = "SCREEN_INFO_HELP"
    const val SCREEN_INFO_CONTACT = "SCREEN_INFO_CONTACT"
    const val SCREEN_INFO_FAQ = "SCREEN_INFO_FAQ"
    const val SCREEN_INFO_PRESENTATION = "SCREEN_INFO_PRESENTATION"
    const val SCREEN_INFO_HOW_DOES_IT_WORK = "SCREEN_INFO_HOW_DOES_IT_WORK"
    const val SCREEN_OFFERS = "SCREEN_OFFERS"

    // SIGN IN

    const val SCREEN_SIGN_IN = "SCREEN_SIGN_IN"
    const val SCREEN_ACC_ACTIVATION_STEP_TWO = "SCREEN_ACC_ACTIVATION_STEP_TWO"
    const val SCREEN_ACC_RESET_PASSWORD_STEP_TWO = "SCREEN_ACC_RESET_PASSWORD_STEP_TWO"

    // ---------- Navigation : Tree ----------
    fun tree() {
        // Lists each parent screen name with its child screen names: the main activity holds the
        // map and account screens, each with its own sub-screens.
        val hashMap = HashMap<String, List<String>>()

        // Main
        hashMap[ACTIVITY_MAIN] = listOf(SCREEN_MAP, SCREEN_ACC)

        // MAP
        hashMap[SCREEN_MAP] = listOf(
            SCREEN_MAP_STATION,
            SCREEN_MAKE_RESERVATION,
            SCREEN_SUBS_KIOSK_CENTER,
            SCREEN_RECENT_HISTORY,
            SCREEN_FAVORITES,
            SCREEN_MAP_PREMS
        )

        // ACC
        hashMap[SCREEN_ACC] = listOf(
            SCREEN_ACC_INFO,
            SCREEN_ACC_SUBS,
            SCREEN_ACC_HISTORY_RESERVATIONS,
            SCREEN_ACC_HISTORY_RENTALS,
            SCREEN_ACC_HISTORY_CHARGES,
            SCREEN_ACC_BILLS,
            SCREEN_ACC_NOTIF,
            SCREEN_ACC_TICKETS,
            SCREEN_ACC_VOUCHERS,
            SCREEN_INFO_HELP,
            SCREEN_INFO_CONTACT,
            SCREEN_INFO_FAQ,
            SCREEN_INFO_PRESENTATION,
            SCREEN_INFO_HOW_DOES_IT_WORK,
            SCREEN_OFFERS
        )
        // Account info has one child, the PIN change screen.
        hashMap[SCREEN_ACC_INFO] = listOf(SCREEN_ACC_CHANGE_PIN)
    }

    /**
     * Reuses the given intent or a new one, adds the destination and optional argument, returns it
     * with RESULT_OK and finishes the activity, so the activity that launched it receives the
     * redirect in its result data.
     */
    fun finishWithRedirection(activity: Activity, @NavScreen dest: String, arg: String? = null, intent: Intent? = null) {
        val intent1 = intent ?: Intent()
        intent1.putExtra(EXTRAS_KEY_REDIRECT, dest)

        if (arg != null)
            intent1.putExtra(EXTRAS_KEY_REDIRECT_ARG, arg)

        activity.setResult(Activity.RESULT_OK, intent1)
        activity.finish()
    }
}
