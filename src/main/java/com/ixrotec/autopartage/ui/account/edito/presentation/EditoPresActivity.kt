/*
 * Presentation list screen. It reads a localized JSON file of titles from assets, optionally adds
 * a kiosk map entry, and shows the result through EditoPresAdapter. A click on an item goes
 * through the adapter's relay and is routed by its fields to a web page, the kiosks map, or a
 * detail screen that renders a mustache template. An optional banner image is shown above the list
 * only when it is packaged in the app.
 */
package com.ixrotec.autopartage.ui.account.edito.presentation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.map.subskiosks.SubsKiosksActivity
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchTrack
import com.ixrotec.autopartage.utils.AssetHelper
import com.ixrotec.autopartage.utils.MoshiHelper
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.app.AppHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.webview.WebViewActivity
import com.squareup.moshi.Types

import io.reactivex.rxkotlin.subscribeBy

import org.json.JSONException

import timber.log.Timber

class EditoPresActivity : BaseActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>(), BaseContract.View {

    /**
     * Page name passed to the base class for tracking.
     */
    override val batchTrackPage: String? = "présentation"

    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>

    /**
     * Closing slides the screen out to the right, which pairs with the slide-in played when it
     * opens.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.transition_hold, R.anim.slide_out_to_right)
    }

    private val viewModel: ActivityPresenter<ActivityContract.View> by lazy { presenter as ActivityPresenter<ActivityContract.View> }

    /**
     * Uses the generic base presenter; this screen has no presenter logic of its own.
     */
    override fun initPresenter(): ActivityContract.Presenter<ActivityContract.View> = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edito_presentation)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.transition_hold)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.edito_presentation)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // A resource id of 0 means no banner is packaged, and the header view is then hidden
        // rather than left empty.
        val headerImgRes = AppHelper.getPackagedDrawable(this, "banner_info_presentation")
        if (headerImgRes != 0) {
            findViewById<ImageView>(R.id.img_header_presentation).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_header_presentation).setImageDrawable(AppCompatResources.getDrawable(this, headerImgRes))
        } else {
            findViewById<ImageView>(R.id.img_header_presentation).visibility = View.GONE
        }

        // The list content is built once, when the screen is created.
        val adapter = EditoPresAdapter(getPresentationContent())
        recyclerViewHelper = RecyclerViewHelper(findViewById<RecyclerView>(R.id.recyclerview_presentation), adapter)
        // The subscription is disposed when the screen is destroyed. The destructured fields
        // follow the model's order: title, mustacheTemplate, webUrl.
        disposeOnDestroy(adapter.itemClickedRelay.subscribeBy { (title, mustacheTemplate, webUrl) ->
            when {
                // A web_url wins over every other field, so an item with both a URL and a template
                // opens the web page.
                webUrl != null -> {
                    PushNotifBatchTrack.visitedPage(title)
                    WebViewActivity.startActivityForResult(this, title, webUrl, false)
                }
                // The kiosk entry has no template or URL, so it is recognised by its localized
                // title alone.
                title == getString(R.string.acc_subscription_kiosks_map)-> {
                    startActivity(OverrideChecker.createIntent(this, SubsKiosksActivity::class.java).putExtras(Bundle()))
                }
                // The template name is given without extension: "intro" opens "intro.mustache". An
                // item with none of the three cases matched does nothing.
                mustacheTemplate != null -> {
                    EditoPresDetailsWebViewActivity.startActivityForResult(this, "$mustacheTemplate.mustache")
                }
            }
        })
    }

    /**
     * Returns the parsed entries in file order, followed by the kiosk entry when that feature is
     * on. If the file is missing or empty, the list holds only that optional entry.
     */
    private fun getPresentationContent() : ArrayList<EditoPresModel> {
        var ret : ArrayList<EditoPresModel> = ArrayList()
        // Loads the file from the Presentations/ asset folder, picking the version for the current
        // locale.
        val jsonStr = AssetHelper.loadLocalizedAssetToString(this, "Presentations/", "PresentationTitles.json")
        Timber.d("[Edito] Presentation json: $jsonStr")
        // An empty string is treated as no file, and parsing is skipped.
        if (jsonStr.isNotEmpty()) {
            // The parameterized type makes Moshi build a list of EditoPresModel and not a list of
            // raw maps.
            val moshiAdapter = MoshiHelper.ktBuilder().adapter<List<EditoPresModel>>(Types.newParameterizedType(List::class.java, EditoPresModel::class.java))
            try {
                // The cast to ArrayList lets the kiosk entry be appended to the parsed list.
                ret = moshiAdapter.fromJson(jsonStr) as ArrayList<EditoPresModel>
                Timber.d("[Edito] Presentation: $ret")
            } catch (e: JSONException) {
                // On a JSONException, ret stays the empty list created above.
                e.printStackTrace()
            }
        }
        if(ConfigDataManager.isFeatureEnabled("subscription_kiosks_filter"))
        {
            // Appended last, so the kiosk map is the final row. It carries only a title.
            ret.add(EditoPresModel(getString(R.string.acc_subscription_kiosks_map)))
        }
        return ret
    }

}
