/*
 * Bottom sheet content that shows one address at a time. updateView stores the address, fills the
 * texts, adds it to the history and moves the favourite observer to the new address. A tap on the
 * star sends a Favorite built from the address to the presenter and shows a progress bar until the
 * favourite LiveData emits again.
 */
package com.ixrotec.autopartage.ui.map.addressdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.ui.account.MyAccActivity
import com.ixrotec.autopartage.ui.base.BaseFragmentBottomSheet
import com.ixrotec.autopartage.utils.OverrideChecker

/**
 * Sheet of an address picked on the map or in the search: its name and address, and the favourite
 * toggle. Showing an address adds it to the history.
 */
class AddressDetailsFragment : BaseFragmentBottomSheet<AddressDetailsContract.View, AddressDetailsContract.Presenter>(),
    AddressDetailsContract.View {

    companion object {
        fun newInstance(): AddressDetailsFragment =
                OverrideChecker.createFragment(AddressDetailsFragment::class.java) as AddressDetailsFragment
    }

    private var address: Favorite.Address? = null
    private var isFavorite: LiveData<Boolean>? = null

    override fun initPresenter(): AddressDetailsContract.Presenter = AddressDetailsPresenter()

    /**
     * Both heights are the height of the laid-out view, 0 before the view exists, so the peek
     * shows the whole content.
     */
    override fun getHeight() = view?.height ?: 0

    override fun peekHeight() = view?.height ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_address_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.img_address_favorite).setOnClickListener {
            // A tap before any address was shown does nothing.
            address?.let {
                setFavoriteRefresh(true)
                // Only the address's name and the address itself come from the pick; the other
                // Favorite fields get empty, zero or null values.
                presenter.handleFavorite(Favorite("", 0, null, it.name, null, it))
            }
        }
    }

    fun updateView(address: Favorite.Address) {
        this.address = address
        // Without a name, the formatted address shows on both lines.
        requireView().findViewById<TextView>(R.id.text_address_name).text = address.name ?: address.formatAddress()
        requireView().findViewById<TextView>(R.id.text_address_full).text = address.formatAddress()
        presenter.addHistory(address)
        // The old observer is removed first; otherwise the previous address's LiveData would keep
        // writing to the same star.
        isFavorite?.removeObservers(viewLifecycleOwner)
        isFavorite = presenter.getIsFavorite(address).also {
            it.observe(viewLifecycleOwner, Observer { favorite ->
                setFavoriteRefresh(false)
                requireView().findViewById<ImageView>(R.id.img_address_favorite).setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                        if (favorite) R.drawable.ic_favorite_app_color_24dp else R.drawable.ic_favorite_border_app_color_24dp))
            })
        }
        updatePeekHeight()
    }

    override fun setFavoriteRefresh(refresh: Boolean) {
        // The star becomes invisible, not gone, so it keeps its space and the layout does not
        // shift while the progress bar shows.
        view?.findViewById<ImageView>(R.id.img_address_favorite)?.isInvisible = refresh
        view?.findViewById<ProgressBar>(R.id.progressbar_address_fav)?.isVisible = refresh
    }

    override fun openSignIn() {
        activity?.let { it.startActivity(OverrideChecker.createIntent(it, MyAccActivity::class.java).putExtras(Bundle())) }
    }
}
