/*
 * Shows a bottom sheet of shortcuts to the user's home, work and other favorites, and sends the
 * host MainActivity to the chosen station or address. The presenter exposes the home/work pair as
 * LiveData, and each emission rebinds the home and work buttons so their clicks read the latest
 * pair. Every button checks sign-in first and opens MyAccActivity when the user is signed out. An
 * empty home or work slot opens EditFavoriteActivity prefilled with that slot's name, while the
 * favorites button starts FavoritesActivity for a result that onActivityResult handles.
 */
package com.ixrotec.autopartage.ui.map.firstchoice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.ui.account.MyAccActivity
import com.ixrotec.autopartage.ui.base.BaseFragmentBottomSheet
import com.ixrotec.autopartage.ui.favorites.FavoritesActivity
import com.ixrotec.autopartage.ui.favorites.edit.EditFavoriteActivity
import com.ixrotec.autopartage.utils.OverrideChecker

class FirstChoiceFragment : BaseFragmentBottomSheet<FirstChoiceContract.View, FirstChoiceContract.Presenter>(), FirstChoiceContract.View {

    companion object {
        fun newInstance(): FirstChoiceFragment {
            return OverrideChecker.createFragment(FirstChoiceFragment::class.java) as FirstChoiceFragment
        }
    }

    /**
     * Lazily casts the presenter built by initPresenter to its concrete type so getHomeWork can be
     * reached; a different presenter type would throw ClassCastException on first use.
     */
    private val viewModel: FirstChoicePresenter by lazy { presenter as FirstChoicePresenter }

    override fun initPresenter(): FirstChoiceContract.Presenter = FirstChoicePresenter()

    override fun peekHeight(): Int = 0

    /**
     * Falls back to 0 while the fragment has no view.
     */
    override fun getHeight(): Int = view?.height ?: 0

    /**
     * Both names come from string resources, so they follow the device locale; the same strings
     * name a new favorite when EditFavoriteActivity is opened for an empty slot.
     */
    override val homeWorkKeyString: Pair<String, String>
        get() = Pair(getString(R.string.first_choice_home), getString(R.string.first_choice_work))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first_choice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties updates to the view's lifetime. Each emission
        // sets new click listeners that replace the earlier ones, so a click always uses the
        // newest pair.
        viewModel.getHomeWork().observe(viewLifecycleOwner, Observer { homework ->
            requireView().findViewById<Button>(R.id.button_direction_home).setOnClickListener {
                if (!UserDataManager.isUserSignedIn()) {
                    openSignIn()
                } else {
                    // A set home slot navigates with its station UID and its address; each
                    // non-null value makes its own goToStationOrAddress call, the station first.
                    if (homework.first != null) {
                        val favorite = homework.first?.favorite?.stationUID
                        if (favorite != null) {
                            (activity as MainActivity).goToStationOrAddress(favorite)
                        }
                        val address = homework.first?.favorite?.address
                        if (address != null) {
                            (activity as MainActivity).goToStationOrAddress(address = address)
                        }
                    } else {
                        // For an empty home slot, the editor gets the home name under
                        // EXTRAS_KEY_FAVORITE_NAME; activity?.let skips this when the fragment is
                        // detached.
                        activity?.let { activity ->
                            val editFavoriteIntent = OverrideChecker.createIntent(activity, EditFavoriteActivity::class.java)
                            editFavoriteIntent.putExtras(Bundle().apply { putString("EXTRAS_KEY_FAVORITE_NAME", homeWorkKeyString.first) })
                            activity.startActivity(editFavoriteIntent)
                        }
                    }
                }
            }

            // Mirrors the home button, but reads the second element of the pair and uses the work
            // name for a new favorite.
            requireView().findViewById<Button>(R.id.button_direction_work).setOnClickListener {
                if (!UserDataManager.isUserSignedIn()) {
                    openSignIn()
                } else {
                    if (homework.second != null) {
                        val favorite = homework.second?.favorite?.stationUID
                        if (favorite != null) {
                            (activity as MainActivity).goToStationOrAddress(favorite)
                        }
                        val address = homework.second?.favorite?.address
                        if (address != null) {
                            (activity as MainActivity).goToStationOrAddress(address = address)
                        }
                    } else {
                        activity?.let { activity ->
                            val editFavoriteIntent = OverrideChecker.createIntent(activity, EditFavoriteActivity::class.java)
                            editFavoriteIntent.putExtras(Bundle().apply { putString("EXTRAS_KEY_FAVORITE_NAME", homeWorkKeyString.second) })
                            activity.startActivity(editFavoriteIntent)
                        }
                    }
                }
            }
        })

        // FAVORITES_ACTIVITY_REQUEST_CODE must match the case in onActivityResult. Signed-out
        // users are sent to sign in instead.
        requireView().findViewById<Button>(R.id.button_direction_favorites).setOnClickListener {
            if (!UserDataManager.isUserSignedIn()) {
                openSignIn()
            } else {
                // FAVORITES_ACTIVITY_REQUEST_CODE: favorites picker
                startActivityForResult(Intent(context, FavoritesActivity::class.java), FavoritesActivity.FAVORITES_ACTIVITY_REQUEST_CODE)
            }
        }
    }

    /**
     * Only the favorites request code is handled. A returned station key and an address key are
     * each passed on, and the address is first parsed from JSON with Favorite.Address.fromJson. A
     * null data intent does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FavoritesActivity.FAVORITES_ACTIVITY_REQUEST_CODE -> {
                data?.apply {
                    getStringExtra("SELECTED_FAVORITE_STATION_KEY")?.let {
                        (activity as MainActivity).goToStationOrAddress(it)
                    }
                }
                data?.apply {
                    getStringExtra("SELECTED_FAVORITE_ADDRESS_KEY")?.let {
                        (activity as MainActivity).goToStationOrAddress(address = Favorite.Address.fromJson(it))
                    }
                }
            }
        }
    }

    /**
     * Opens the account screen with an empty extras bundle; nothing happens if the fragment is not
     * attached to an activity.
     */
    fun openSignIn() {
        activity?.let { activity ->
            val loginIntent = OverrideChecker.createIntent(activity, MyAccActivity::class.java)
            loginIntent.putExtras(Bundle())
            activity.startActivity(loginIntent)
        }
    }
}
