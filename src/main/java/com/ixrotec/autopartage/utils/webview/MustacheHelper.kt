/*
 * Renders Mustache templates into HTML strings for web views. Every public entry point goes
 * through execute, which builds a MustacheTemplate context of asset paths and lambdas and compiles
 * the template against it.
 */
package com.ixrotec.autopartage.utils.webview

import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.AssetHelper
import com.ixrotec.autopartage.utils.system.SystemHelper

import com.samskivert.mustache.Mustache

import java.io.StringReader

object MustacheHelper {

    private fun execute(mustache: String, pathToAssetFile: String = "", fullWidth: Boolean = true): String {
        val appContext = BaseApp.appContext()

        // pathToAssetFile is joined directly to "Images/", so a non-empty value needs its own
        // trailing slash.
        val imagesPath = "file:///android_asset/" + AssetHelper.getLocalizedFolderPath(appContext, pathToAssetFile + "Images/")

        val offersPath = "file:///" + BaseApp.absolutePath() + "Offers"

        // Marker that MustacheTemplate puts in place of newlines in category and title values.
        val nl2br = "§#§"

        try {
            var result = Mustache.compiler().compile(StringReader(mustache))
                    .execute(MustacheTemplate("file:///android_asset/templates", "", nl2br, "", imagesPath, fullWidth, offersPath))

            // On remplace nl2br par des <br/> de façon explicite
            result = result.replace(nl2br, "<br/>", false)

            return result


        } catch (ex: Exception) {
            ex.printStackTrace()

            // Any compile or render error is printed, and an empty string is returned instead of
            // an exception.
            return ""
        }


    }

    fun executeTermsOfUse(mustacheBody: String): String {
        val mustache =
                """<!DOCTYPE html><html lang="fr"><head><meta charset="utf-8"><link href="{{cssPath}}/Document.css" rel="stylesheet" type="text/css"></head><body>$mustacheBody</body></html>"""

        return this.execute(mustache)
    }

    fun executeBasic(mustache: String, pathToAssetFile: String = ""): String {
        return this.execute(mustache, pathToAssetFile)
    }

    fun executeBasicOffer(mustache: String, pathToAssetFile: String = ""): String {
        // Images get width 100% only on tablets. The other entry points leave fullWidth at true.
        return this.execute(mustache, pathToAssetFile, SystemHelper.isTablet)
    }

}
