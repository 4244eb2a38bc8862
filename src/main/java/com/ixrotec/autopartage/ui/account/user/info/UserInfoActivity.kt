/*
 * Shows the user's profile as locked, read-only form fields, with pull-to-refresh and a reload on
 * every resume. Loading and display travel separate paths: swipe and onResume call the presenter's
 * fetchUserInfo, which only ends the spinner or shows an error, while the values themselves arrive
 * through the presenter's user LiveData, whose observer calls updateView. Profile edits and
 * consent updates open web pages through WebViewActivity instead of being edited in place. A
 * deep-link redirect, such as straight to the change-PIN screen, is tried at the end of onCreate.
 */
package com.ixrotec.autopartage.ui.account.user.info

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import androidx.lifecycle.Observer

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.UserInfo
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.ui.account.user.info.pin.ChangePINActivity
import com.ixrotec.autopartage.ui.base.form.BaseFormActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.app.country.Country
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.system.KeyboardHelper
import com.ixrotec.autopartage.utils.webview.WebViewActivity

import kotlinx.android.synthetic.main.activity_user_info.*

import java.text.DateFormat

class UserInfoActivity :
        BaseFormActivity<UserInfoContract.View, UserInfoContract.Presenter>(),
        UserInfoContract.View {

    override val layoutResID = R.layout.activity_user_info
    override fun initPresenter() = UserInfoPresenter()

    override val batchTrackPage: String = "mes_informations"

    /**
     * Casts the base class's presenter, which initPresenter creates as a UserInfoPresenter; lazy,
     * so the cast happens on first use in onCreate rather than when the activity is constructed.
     */
    private val viewModel: UserInfoPresenter by lazy { presenter as UserInfoPresenter }

    /**
     * A deep-link bundle, when present, takes precedence over the intent extras. The map ties the
     * change-PIN key to a simulated click on change_pin_button, so a redirect reuses the same
     * launch path as a user tap; the trailing lambda passed to redirect consumes the deep link on
     * the intent.
     */
    override fun execRedirection(extras: Bundle, deepLinkBundle: Bundle?): Boolean = NavigationHelper.redirect(
            deepLinkBundle ?: extras,
            "SCREEN_ACC_INFO",
            mapOf("SCREEN_ACC_CHANGE_PIN" to { findViewById<Button>(R.id.change_pin_button).callOnClick() })
    ) {
        NavigationHelper.consumeDeepLinkBundle(intent)
    }

    /**
     * All eleven fields are locked after the base setup, since the screen only displays values and
     * changes go through the web page opened from the menu.
     */
    override fun loadFields(context: Context) {
        super.loadFields(context)

        // Fields are locked.
        fieldFirstName.setLocked(true)
        fieldLastName.setLocked(true)
        fieldBirthdate.setLocked(true)
        fieldStreet.setLocked(true)
        fieldZipCode.setLocked(true)
        fieldCity.setLocked(true)
        fieldCountry.setLocked(true)
        fieldState.setLocked(true)
        fieldEmail.setLocked(true)
        fieldMobilePhone.setLocked(true)
        fieldLandPhone.setLocked(true)

        // Clear focus.
        currentFocus?.clearFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetch user info when user requests a refresh.
        swipe_refresh_layout.setOnRefreshListener {
            viewModel.fetchUserInfo()
        }

        // Handle change PIN button click.
        change_pin_button.setOnClickListener {
            OverrideChecker.createIntent(this, ChangePINActivity::class.java).apply {
                putExtras(Bundle())
                startActivity(this)
            }
        }

        // Update consents.
        val updateConsentUrl = ConfigDataManager.updateConsentUrl
        // The consent button exists only when the config supplies a URL; otherwise it is GONE, so
        // it takes no layout space.
        if (updateConsentUrl != null) {
            update_consents_button.visibility = View.VISIBLE
            update_consents_button.setOnClickListener {
                // The button's own label becomes the web view title.
                WebViewActivity.startActivityForResult(
                        this, update_consents_button.text.toString(), updateConsentUrl, true
                )
            }
        } else {
            update_consents_button.visibility = View.GONE
        }

        // Observe user changes.
        viewModel.user.observe(this, Observer {
            // Each User emitted by the stream passes its userInfo to updateView, which also stops
            // the spinner.
            updateView(it.userInfo)
        })

        // Show refreshing layout.
        setRefreshing(true)

        // When the intent has no extras, the saved state is tried instead; both can be null.
        tryRedirection(intent.extras ?: savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_info_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit item opens the back-end customer-information page and consumes the event; any
        // other item falls through to the base class.
        if (item.itemId == R.id.item_edit_user_info) {
            WebViewActivity.startActivityForResult(
                    this, getString(R.string.user_info_title), ConfigDataManager.backEndCustomerInformationUpdateUrl, true
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the edit web view or the change-PIN screen
        // reloads the data, not only the first launch.
        viewModel.fetchUserInfo()
    }

    /**
     * Perform refreshing tube.
     * @param refreshing true if refreshing should be shown, else false
     */
    override fun setRefreshing(refreshing: Boolean) {
        swipe_refresh_layout.isRefreshing = refreshing
        // This method only ever shows container_information and never hides it, so the content
        // stays visible after the first load ends.
        if (!refreshing) {
            container_information.visibility = View.VISIBLE
        }
    }

    /**
     * Update giving user info.
     * @param userInfo user info
     */
    fun updateView(userInfo: UserInfo?) {
        // Hide refreshing layout
        setRefreshing(false)

        // A null userInfo only stops the spinner and leaves the fields as they were; likewise, a
        // missing birthdate, address or country code leaves those fields untouched.
        userInfo?.let {
            // Display user information.
            fieldFirstName.text(it.firstName)
            fieldLastName.text(it.lastName)
            // Best effort to show birthdate if response contains one.
            it.birthdate?.let { birthdate ->
                fieldBirthdate.text(DateFormat.getDateInstance().format(birthdate))
            }
            it.address?.let { address ->
                fieldStreet.text(address.street)
                fieldZipCode.text(address.zipcode)
                fieldCity.text(address.city)
                // The country field shows the name looked up from the ISO code rather than the
                // code.
                address.isoCountryCode?.let { isoCode -> fieldCountry.text(Country.getCountryNameByIso(isoCode)) }
                // The state row appears only for a non-empty usState, which is uppercased before
                // lookup, e.g. "ca" becomes "CA".
                if (address.usState.isNullOrEmpty()) {
                    layout_state.visibility = View.GONE
                } else {
                    layout_state.visibility = View.VISIBLE
                    fieldState.text(Country.getUsStateNameByIso(address.usState!!.toUpperCase()))
                }
            }

            fieldEmail.text(it.email)
            fieldMobilePhone.text(it.mobileLine)
            fieldLandPhone.text(it.landLine)

            // The keyboard is hidden once the fields are filled.
            KeyboardHelper.hideKeyboard(this, window.decorView)
        }
    }
}
