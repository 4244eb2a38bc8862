/*
 * Shows one existing support ticket: it reads the ticket id and subject from the launching intent,
 * asks the presenter to mark the ticket read and fetch it, and renders each emitted ticket as HTML
 * in a WebView. A custom WebViewClient intercepts links. Telephone links go to WebViewHelper, and
 * links on the messaging.example host become attachment downloads that the presenter saves to the
 * cache directory. The presenter reports back through onFetchTicketSuccess, displayError and
 * onDownloadAttachmentSuccess, which stop the refresh spinner or loading bar and open the
 * downloaded file.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.exist

import android.annotation.TargetApi
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketActivity
import com.ixrotec.autopartage.utils.system.FileProviderHelper
import com.ixrotec.autopartage.utils.webview.WebViewHelper

import java.io.File

import kotlinx.android.synthetic.main.activity_messaging_ticket_exist.*

import timber.log.Timber

class MessagingTicketExistActivity : BaseMessagingTicketActivity<MessagingTicketExistContract.View, MessagingTicketExistContract.Presenter>(), MessagingTicketExistContract.View {

    companion object {
        const val BUNDLE_KEY_TICKET_ID = "BUNDLE_KEY_TICKET_ID"
        const val BUNDLE_KEY_TICKET_SUBJECT = "BUNDLE_KEY_TICKET_SUBJECT"
    }

    override val layoutView: Int = R.layout.activity_messaging_ticket_exist

    override var subjectEnabled: Boolean = false
    override var technicalSubject: ConfigResponse.TicketSubject? = null

    /**
     * Besides the base handling, this stops both the pull-to-refresh spinner and the loading bar,
     * so a failed fetch or download does not leave either one running.
     */
    override fun displayError(e: RequestError) {
        super.displayError(e)
        this.swipe_refresh_layout.isRefreshing = false
        this.progressbar_loading.visibility = View.GONE
    }

    override fun initPresenter(): MessagingTicketExistContract.Presenter {
        return MessagingTicketExistPresenter(this.ticketId)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Intent extras take priority, and the saved state is read only when the intent has none.
        // A missing id or subject becomes an empty string.
        val extras = this.intent.extras ?: savedInstanceState
        // This is assigned before super.onCreate because initPresenter passes ticketId to the
        // presenter's constructor.
        this.ticketId = extras?.getString(BUNDLE_KEY_TICKET_ID) ?: ""
        val subject = extras?.getString(BUNDLE_KEY_TICKET_SUBJECT) ?: ""

        super.onCreate(savedInstanceState)

        toolbar_title.text = "$subject #${this.ticketId}"

        this.presenter.setTicketRead(this.ticketId)

        this.text_subject.text = subject

        this.swipe_refresh_layout.setOnRefreshListener {
            this.presenter.fetchTicket(this.ticketId)
        }
        // The first fetch passes isInitialLoad as true, while pull-to-refresh above uses the
        // default of false.
        this.presenter.fetchTicket(this.ticketId, true)

        // Each ticket emission replaces the WebView client, so its link handling captures the
        // latest ticket, and then re-renders the page.
        this.presenter.observeTicket().observe(this, Observer { ticket ->
            WebViewHelper.setSettings(this.webview_message)
            this.webview_message.webViewClient = object : WebViewClient() {

                // Returns true when the link is consumed here. For example,
                // http(s)://messaging.example/attachment/2/0 gives messageIndex 2 and
                // attachmentIndex 0, shows the loading bar and downloads that attachment into the
                // cache directory. Any other path on that host is swallowed without loading, and
                // other hosts return false so the WebView loads them itself.
                private fun overrideUrlLoading(uri: Uri, url: String?): Boolean {
                    val scheme = uri.scheme ?: ""
                    val authority = uri.authority ?: ""
                    val pathSegments = uri.pathSegments

                    Timber.d("[Messaging] Load url $uri")

                    if (url != null) {
                        val phoneNumberHandled = WebViewHelper.openTel(this@MessagingTicketExistActivity, uri, url)
                        if (phoneNumberHandled) return true
                    }

                    if (WebViewHelper.isProtocolHttp(scheme) && authority == "messaging.example") {
                        if (pathSegments.size >= 3 && pathSegments[0] == "attachment") {
                            val messageIndex = pathSegments[1]
                            val attachmentIndex = pathSegments[2]

                            Timber.d("[Messaging] messageIndex: $messageIndex | attachmentIndex: $attachmentIndex")
                            val attachment = ticket.getAttachmentFromIndexes(messageIndex.toInt(), attachmentIndex.toInt())

                            this@MessagingTicketExistActivity.progressbar_loading.visibility = View.VISIBLE
                            this@MessagingTicketExistActivity.presenter.downloadAttachment(attachment.url, attachment.name, attachment.mime, this@MessagingTicketExistActivity.cacheDir.absolutePath + "/")
                        }
                        return true
                    }
                    return false
                }

                // Hides the loading bar once the rendered page is done and makes the WebView
                // background transparent.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    this@MessagingTicketExistActivity.progressbar_loading.visibility = View.GONE
                    this@MessagingTicketExistActivity.webview_message.setBackgroundColor(Color.TRANSPARENT)
                }

                // This older entry point receives a raw URL string, while the N+ overload below
                // passes request.url instead. Both share overrideUrlLoading.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val uri = Uri.parse(url)
                    if (overrideUrlLoading(uri, url)) return true
                    return super.shouldOverrideUrlLoading(view, url)
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val uri = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
                    return overrideUrlLoading(uri, uri.toString())
                }
            }

            // Renders the ticket with templates from the templates/ asset folder. The matching
            // base URL lets relative links in the HTML resolve to those assets.
            val content = MessagingMustacheHelper.execute(this, "templates/", ticket)
            this.webview_message.loadDataWithBaseURL("file:///android_asset/templates/", content, "text/html", "utf-8", null)

            // Show the card to allow the user respond to the ticket
            this.cardview_messaging_new_message.visibility = if (ticket.canReply) View.VISIBLE else View.GONE
        })
    }

    override fun onFetchTicketSuccess() {
        this.swipe_refresh_layout.isRefreshing = false
    }

    /**
     * After a reply is sent, this clears the input and scrolls to the bottom of the message
     * WebView.
     */
    override fun onSendTicketSuccess(ticketId: String) {
        super.onSendTicketSuccess(ticketId)
        this.edit_message.setText("")
        this.scrollview.scrollTo(0, this.webview_message.bottom)
    }

    /**
     * pathName is the saved file's path. The file is handed to FileProviderHelper with its MIME
     * type so it can be opened in a viewer.
     */
    override fun onDownloadAttachmentSuccess(pathName: String, mime: String) {
        progressbar_loading.visibility = View.GONE
        val attachmentFile = File(pathName)
        FileProviderHelper.openAttachmentReader(this, attachmentFile, mime)
    }
}
