/*
 * Connects a Flutter method channel named "lornefen_braze" to the Braze in-app message manager.
 * When Dart calls "showInAppMessage" with a "message" argument, the text is turned into an HTML
 * full-screen message if it contains markup and into a modal message otherwise. The message is set
 * to manual dismissal and queued. The channel handler is set on attach and cleared on detach.
 */
package braze.flutter

import android.text.Html
import com.braze.enums.inappmessage.DismissType
import com.braze.models.inappmessage.InAppMessageBase
import com.braze.models.inappmessage.InAppMessageHtmlFull
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.embedding.engine.plugins.FlutterPlugin

class BrazeFlutterPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel for the communication between Flutter and native Android
    ///
    /// Registered with the Flutter Engine on attach and unregistered on detach
    private lateinit var channel: MethodChannel

    // A message is treated as HTML when parsing it as HTML changes its text
    private fun isHtmlMessage(message: String?): Boolean {
        // Null or empty text returns false without being parsed.
        if (message != null && message.isNotEmpty()) {
            val converted = Html.fromHtml(message)
            // For example, "<b>Hi</b>" renders as "Hi", which differs from the input, so it counts
            // as HTML.
            return message != converted.toString()
        }

        return false
    }

    private fun showBrazeMessage(message: String?) {
        // A null argument queues nothing, but the Flutter call still reports success below.
        if (message == null) {
            return
        }

        val brazeMessage: InAppMessageBase = if (isHtmlMessage(message)) {
            InAppMessageHtmlFull()
        } else {
            InAppMessageModal()
        }
        brazeMessage.message = message
        brazeMessage.dismissType = DismissType.MANUAL
        BrazeInAppMessageManager.getInstance().addInAppMessage(brazeMessage)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "lornefen_braze")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "showInAppMessage") {
            showBrazeMessage(call.argument<String?>("message"))
            // Success is reported whether or not a message was queued.
            result.success(null)
        } else {
            // Any method name other than "showInAppMessage" is answered as not implemented.
            result.notImplemented()
        }
    }
}
