/*
 * Shows the user's saved favorites in a list, lets them pick one to return to the calling screen,
 * and lets them reorder, edit or delete entries in an edit mode. onCreate asks MyLocationManager
 * for a location, and both of its callbacks go to createView. createView builds the adapter, drag
 * support, scroll handling for the add button, pull-to-refresh and the presenter subscription, and
 * it routes the adapter's click, drag and delete streams. The isEditMode flag is shared by the
 * menu, back handling, the scroll listener and click routing. recyclerViewHelper is assigned only
 * in createView, so every method that reads it needs createView to have run first.
 */
package com.ixrotec.autopartage.ui.favorites

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.AddressViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.EmptyHomeViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.EmptyWorkViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.HomeViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.StationViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.WorkViewModel
import com.ixrotec.autopartage.ui.favorites.edit.EditFavoriteActivity
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.map.MyLocationManager
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.DraggableItemTouchHelperCallback
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_favorites.*
import timber.log.Timber

/**
 * Activity that displays Favorites.
 */
class FavoritesActivity : BaseActivity<FavoritesContract.View, FavoritesContract.Presenter>(),
        FavoritesContract.View {

    /**
     * The presenter is cast back to the concrete FavoritesPresenter to reach its fetch, update and
     * delete calls; lazy delays the cast until first use.
     */
    private val viewModel by lazy { presenter as FavoritesPresenter }
    /**
     * Assigned only inside createView, which runs from the location callback, not directly in
     * onCreate.
     */
    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
    /**
     * Written only through setEditMode; read by onPrepareOptionsMenu, onBackPressed, the scroll
     * listener and the item click handler.
     */
    private var isEditMode = false

    /**
     * viewModel casts the returned presenter to FavoritesPresenter, so this must keep returning
     * that type.
     */
    override fun initPresenter(): FavoritesContract.Presenter {
        return FavoritesPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        toolbar_title.text = getString(R.string.first_choice_favorites)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The spinner stays on until the presenter delivers data or displayError clears it; while
        // it shows, the edit menu action does nothing.
        setRefreshing(true)
        // A failed location lookup still builds the view, with a null location given to the
        // adapter and the refresh listener.
        MyLocationManager.getInstance().getLocation(this,
            OnSuccessListener { location -> createView(location) },
            OnFailureListener { createView() })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.item_edit_favorites -> {
                // Edit mode can only be entered once no load or update is running.
                if (!swipe_refresh_content.isRefreshing) {
                    setEditMode(true)
                }
                return true
            }
            item.itemId == R.id.item_ok_favorites -> {
                val adapter = recyclerViewHelper.adapter as FavoritesAdapter
                // The edited list is sent only when the adapter reports a change; with no change,
                // edit mode is simply left. After sending, edit mode stays on here while the
                // spinner runs.
                if (adapter.isDifferent()) {
                    Timber.d("[Favorites] Send to server new favorites list")
                    // setEditMode(true) disabled the refresh layout, so it is enabled again before
                    // the spinner is shown for the update.
                    swipe_refresh_content.isEnabled = true
                    setRefreshing(true)
                    viewModel.updateFavorites((recyclerViewHelper.adapter as
                            FavoritesAdapter).favorites)
                } else {
                    setEditMode(false)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu holds both the edit and ok items; onPrepareOptionsMenu decides which one shows.
        menuInflater.inflate(R.menu.menu_favorites_edit, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // Runs after each invalidateOptionsMenu from setEditMode, animating the swap of
            // toolbar items.
            AnimationsHelper.beginDelayedTransitionDefault(container_toolbar)

            // Exactly one of the two items is visible: edit outside edit mode, ok inside it.
            it.findItem(R.id.item_edit_favorites)?.run { isVisible = !isEditMode }
            it.findItem(R.id.item_ok_favorites)?.run { isVisible = isEditMode }
        }
        return true
    }

    override fun onBackPressed() {
        // In edit mode, back undoes the unsaved reordering instead of closing the screen, and it
        // leaves edit mode only when revertChanges returns true. Otherwise the press is consumed
        // with no change.
        if (isEditMode) {
            Timber.d("[Favorites] Back pressed in edit mode, revert to initial list")
            val adapter = recyclerViewHelper.adapter as FavoritesAdapter
            if (adapter.revertChanges()) {
                setEditMode(false)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Part of the View contract, so the presenter can also turn the spinner off when its requests
     * finish.
     */
    override fun setRefreshing(refreshing: Boolean) {
        swipe_refresh_content.isRefreshing = (refreshing)
    }

    /**
     * Hides the up arrow, rebuilds the menu, blocks pull-to-refresh and hides the add button while
     * editing, then passes the mode to the adapter. It reads recyclerViewHelper, so it must not
     * run before createView.
     */
    override fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        supportActionBar?.setDisplayHomeAsUpEnabled(!this.isEditMode)
        invalidateOptionsMenu()
        swipe_refresh_content.isEnabled = !this.isEditMode
        when {
            this.isEditMode -> fab_add_favorite.hide()
            else -> fab_add_favorite.show()
        }
        val adapter = recyclerViewHelper.adapter as FavoritesAdapter
        adapter.setEditMode(this.isEditMode)
    }

    /**
     * Localized home and work labels, exposed to the presenter through the contract as a (home,
     * work) pair.
     */
    override val homeWorkKeyString: Pair<String, String>
        get() = Pair(getString(R.string.first_choice_home), getString(R.string.first_choice_work))

    /**
     * location is null when the lookup failed; the same value goes to the adapter and the refresh
     * listener.
     */
    private fun createView(location: Location? = null) {
        val adapter = FavoritesAdapter(location = location)
        recyclerViewHelper = RecyclerViewHelper(recyclerview_favorites, adapter)
        // The touch helper is stored on recyclerViewHelper so that drag requests from the adapter,
        // handled below, can start a drag.
        val callback = DraggableItemTouchHelperCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerview_favorites)
        recyclerViewHelper.itemTouchHelper = touchHelper
        recyclerview_favorites.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Outside edit mode, scrolling down (dy > 0) hides the add button and
                    // scrolling up (dy < 0) shows it again. The visibility checks skip calls when
                    // the button is already in that state.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (!isEditMode) {
                            if (dy > 0 && fab_add_favorite.visibility == View.VISIBLE) {
                                fab_add_favorite.hide()
                            }
                            if (dy < 0 && fab_add_favorite.visibility != View.VISIBLE) {
                                fab_add_favorite.show()
                            }
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when {
                            // When scrolling stops, the add button comes back, but never in edit
                            // mode, where setEditMode keeps it hidden.
                            !isEditMode && newState == RecyclerView.SCROLL_STATE_IDLE -> fab_add_favorite.show()
                        }
                    }
                })
        swipe_refresh_content.setOnRefreshListener(FavoritesRefreshListener(this,
                location,
                adapter))
        // Fetch starts the load; the observer then pushes each list the presenter emits into the
        // adapter, bound to this activity's lifecycle.
        viewModel.fetchFavorites()
        viewModel.observeFavorites().observe(this, FavoritesObserver(adapter))
        // Outside edit mode a tap picks a favorite: the activity returns RESULT_OK with the
        // station uuid or the address JSON and finishes. Empty home or work slots instead open the
        // editor, and this screen stays open.
        disposeOnDestroy(adapter.onItemClicked().subscribeBy(onNext =
        {
            if (!isEditMode) {
                when (it) {
                    is StationViewModel -> {
                        val returnIntent = Intent()
                        returnIntent.putExtra(SELECTED_FAVORITE_STATION_KEY, it.stationUuid)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                    is AddressViewModel -> {
                        val returnIntent = Intent()
                        returnIntent.putExtra(SELECTED_FAVORITE_ADDRESS_KEY,
                                it.address.toJson())
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                    is HomeViewModel ->
                        if (it.stationUuid != null) {
                            val returnIntent = Intent()
                            returnIntent.putExtra(SELECTED_FAVORITE_STATION_KEY,
                                    it.stationUuid)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        } else {
                            val returnIntent = Intent()
                            returnIntent.putExtra(SELECTED_FAVORITE_ADDRESS_KEY,
                                    it.address?.toJson())
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    is EmptyHomeViewModel ->
                        startActivity(
                                EditFavoriteActivity.createIntent(
                                        this@FavoritesActivity).putExtras(Bundle().apply {
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME, it.name)
                                }))
                    is WorkViewModel ->
                        if (it.stationUuid != null) {
                            val returnIntent = Intent()
                            returnIntent.putExtra(SELECTED_FAVORITE_STATION_KEY,
                                    it.stationUuid)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        } else {
                            val returnIntent = Intent()
                            returnIntent.putExtra(SELECTED_FAVORITE_ADDRESS_KEY,
                                    it.address?.toJson())
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    is EmptyWorkViewModel ->
                        startActivity(
                                EditFavoriteActivity.createIntent(
                                        this@FavoritesActivity).putExtras(Bundle().apply {
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME, it.name)
                                }))
                }
            } else {
                // In edit mode a tap opens the editor with the uid, name and address JSON. Station
                // favorites are not editable, and home or work entries open the editor only when
                // they are address-based.
                when (it) {
                    is AddressViewModel ->
                        startActivity(
                                EditFavoriteActivity.createIntent(
                                        this@FavoritesActivity).putExtras(Bundle().apply {
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_UID,
                                            it.favoriteUuid)
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME,
                                            it.name)
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_ADDRESS,
                                            it.address.toJson())
                                }))
                    is StationViewModel -> Unit
                    is HomeViewModel ->
                        if (it.stationUuid == null) {
                            startActivity(
                                    EditFavoriteActivity.createIntent(
                                            this@FavoritesActivity).putExtras(Bundle().apply {
                                        this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_UID,
                                                it.favoriteUuid)
                                        this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME,
                                                it.name)
                                        this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_ADDRESS,
                                                it.address?.toJson())
                                    }))
                        }
                    is EmptyHomeViewModel ->
                        startActivity(
                                EditFavoriteActivity.createIntent(
                                        this@FavoritesActivity).putExtras(Bundle().apply {
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME, it.name)
                                }))
                    is WorkViewModel ->
                        if (it.stationUuid == null) {
                            startActivity(
                                    EditFavoriteActivity.createIntent(
                                            this@FavoritesActivity).putExtras(Bundle().apply {
                                        this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_UID,
                                                it.favoriteUuid)
                                        this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME,
                                                it.name)
                                        this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_ADDRESS,
                                                it.address?.toJson())
                                    }))
                        }
                    is EmptyWorkViewModel ->
                        startActivity(
                                EditFavoriteActivity.createIntent(
                                        this@FavoritesActivity).putExtras(Bundle().apply {
                                    this.putString(EditFavoriteActivity.EXTRAS_KEY_FAVORITE_NAME, it.name)
                                }))
                }
            }
        }))

        // Drag-handle touches from the adapter start a drag through the stored touch helper;
        // nothing happens if it is null.
        disposeOnDestroy(adapter.onItemStartDrag().subscribeBy(onNext =
        {
            recyclerViewHelper.itemTouchHelper?.startDrag(it)
        }))
        // Deletion is handed to the presenter by the favorite's uuid.
        disposeOnDestroy(adapter.onItemDeleted().subscribeBy(onNext = { viewModel.deleteFavorite(it.favoriteUuid) }))

        fab_add_favorite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty bundle opens the editor with no uid, name or address preset.
                startActivity(EditFavoriteActivity.createIntent(this@FavoritesActivity).putExtras(Bundle()))
            }
        })
    }

    /**
     * After the base class shows the error, the spinner is cleared so the screen does not stay
     * stuck refreshing.
     */
    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        setRefreshing(false)
    }

    companion object {
        /**
         * These are the extra keys of the result intent: callers read one of them after RESULT_OK,
         * depending on whether a station or an address was picked.
         */
        const val SELECTED_FAVORITE_ADDRESS_KEY = "SELECTED_FAVORITE_ADDRESS_KEY"
        const val SELECTED_FAVORITE_STATION_KEY = "SELECTED_FAVORITE_STATION_KEY"
        const val FAVORITES_ACTIVITY_REQUEST_CODE = 42
    }
}
