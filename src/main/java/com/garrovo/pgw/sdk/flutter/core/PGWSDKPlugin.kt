/*
 * Flutter plugin entry point that wires the two Pigeon host APIs to native implementations. Engine
 * attachment only stores the application context and messenger. The handlers are registered when
 * an activity attaches, since the helper implementation is built from that Activity.
 */
package com.garrovo.pgw.sdk.flutter.core

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

class PGWSDKPlugin : FlutterPlugin, ActivityAware {
    /**
     * Set in onAttachedToEngine and read in onAttachedToActivity, which Flutter calls after engine
     * attachment.
     */
    private lateinit var context: Context
    private lateinit var binaryMessenger: BinaryMessenger

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.context = flutterPluginBinding.applicationContext
        this.binaryMessenger = flutterPluginBinding.binaryMessenger
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters both handlers from the messenger.
        PGWApi.setUp(binding.binaryMessenger, null)
        PGWHelperApi.setUp(binding.binaryMessenger, null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        PGWApi.setUp(
            binaryMessenger,
            PGWSDKFlutter(context)
        )

        PGWHelperApi.setUp(
            binaryMessenger,
            PGWSDKHelperFlutter(binding.activity)
        )
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    /**
     * Re-registers fresh handlers bound to the new Activity. Detaching for config changes leaves
     * the old ones in place until then.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        // Only the helper handler is cleared here. The PGWApi handler, which needs just the
        // context, stays registered until engine detach.
        PGWHelperApi.setUp(binaryMessenger, null)
    }
}
