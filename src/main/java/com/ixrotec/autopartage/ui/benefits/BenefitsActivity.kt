/*
 * Shows the vouchers of the user's subscriptions and a form to enter a promo code, switching
 * between the two from the presenter's view state. The presenter owns the data and the state: the
 * activity forwards button taps and back presses to it and observes two LiveData streams, the
 * benefits data, handled by BenefitsDataObserver, and the view state, which render turns into
 * layout visibility, error texts, a loading bar and a toast. Back goes to the presenter first and
 * closes the screen only when the presenter does not take it.
 */
package com.ixrotec.autopartage.ui.benefits

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * My benefits: the vouchers of a subscription, and a promo code form.
 */
class BenefitsActivity : BaseActivity<BenefitsContract.View, BenefitsContract.Presenter>(), BenefitsContract.View {

    /**
     * True while the promo code form is shown.
     */
    var modeEnterCodePrmo: Boolean = false
    var currentAvailableSubscriptions: List<Subscription>? = null
    /**
     * Created in onCreate, so it must not be read before onCreate has run.
     */
    lateinit var spinnerAdapter: ArrayAdapter<String>
    val recyclerViewAdapter = BenefitsVoucherAdapter()
    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>

    override fun initPresenter(): BenefitsContract.Presenter = BenefitsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_benefits)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.benefits_title)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // A mutable ArrayList backs the adapter so that entries can be added to it later; an
        // ArrayAdapter over a fixed-size list throws on add.
        spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ArrayList())
        findViewById<AppCompatSpinner>(R.id.subscription_spinner).adapter = spinnerAdapter
        recyclerViewHelper = RecyclerViewHelper(findViewById(R.id.recyclerview_vouchers), recyclerViewAdapter, showDivider = false)
        findViewById<Button>(R.id.button_add_voucher).setOnClickListener { presenter.onAddVoucherClicked() }
        findViewById<Button>(R.id.button_apply_voucher).setOnClickListener {
            // The code is trimmed, so spaces typed or pasted around it do not reach the presenter.
            presenter.applyVoucher(findViewById<EditText>(R.id.edit_voucher_code).text.toString().trim())
        }
        // Both observers are tied to this activity's lifecycle: they are removed when it is
        // destroyed, and each gets the latest value when it starts observing.
        presenter.data.observe(this, BenefitsDataObserver(this))
        presenter.viewState.observe(this, Observer { render(it) })
    }

    private fun render(viewState: BenefitsContract.ViewState) {
        // The mode is derived again on every render: only AddVoucher shows the form, while
        // DisplayVouchers and VoucherAdded both show the voucher list.
        modeEnterCodePrmo = viewState is BenefitsContract.ViewState.AddVoucher
        findViewById<View>(R.id.layout_vouchers).visibility = if (modeEnterCodePrmo) View.GONE else View.VISIBLE
        findViewById<View>(R.id.layout_add_voucher).visibility = if (modeEnterCodePrmo) View.VISIBLE else View.GONE
        when (viewState) {
            is BenefitsContract.ViewState.DisplayVouchers -> showError(R.id.text_vouchers_error, viewState.error)
            is BenefitsContract.ViewState.AddVoucher -> {
                showError(R.id.text_voucher_error, viewState.error)
                // While loading, the progress bar shows and the apply button is disabled, so the
                // same code cannot be sent again before the answer.
                findViewById<MaterialProgressBar>(R.id.progress_bar_voucher).visibility = if (viewState.loading) View.VISIBLE else View.GONE
                findViewById<Button>(R.id.button_apply_voucher).isEnabled = !viewState.loading
            }
            is BenefitsContract.ViewState.VoucherAdded -> {
                // After a voucher is added the field is emptied and a short toast names the added
                // token.
                findViewById<EditText>(R.id.edit_voucher_code).text = null
                Toast.makeText(this, getString(R.string.voucher_added, viewState.token), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null error hides the text view; any non-null text, even an empty one, shows it.
     */
    private fun showError(textViewId: Int, error: String?) {
        with(findViewById<TextView>(textViewId)) {
            text = error
            visibility = if (error != null) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        // The presenter returns true when it handled back itself; only false lets the activity
        // close.
        if (!presenter.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
