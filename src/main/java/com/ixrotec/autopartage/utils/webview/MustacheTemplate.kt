/*
 * Provides the context object whose fields Mustache templates read: path strings, category and
 * title text with newlines replaced by a marker, and lambdas that wrap a section's rendered text
 * in image or CSS markup. The image lambdas read the current display metrics on every call to
 * choose a higher-resolution file variant.
 */
package com.ixrotec.autopartage.utils.webview

import android.util.DisplayMetrics

import com.ixrotec.autopartage.ui.base.BaseApp

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template

import java.io.IOException
import java.io.Writer

internal class MustacheTemplate(private val templatesPath: String,
                                private val category: String,
                                private val nl2brHelper: String,
                                private val title: String,
                                private val imagesPath: String,
                                private val fullWidth: Boolean,
                                private val offersPath: String) {

    var cssPath = templatesPath

    var javascriptPath = templatesPath

    /**
     * Both this field and faqCategory come from category, with each newline turned into the marker
     * that MustacheHelper later replaces with <br/>.
     */
    var localizedOfferID = category.replace("\n", nl2brHelper, false)

    var faqCategory = category.replace("\n", nl2brHelper, false)

    var faqTitle = title.replace("\n", nl2brHelper, false)

    var UIImage: Mustache.Lambda = object : Mustache.Lambda {

        @Throws(IOException::class)
        override fun execute(frag: Template.Fragment, out: Writer) {
            val value = frag.execute()

            val widthParam = when (fullWidth) {
                true  -> "width=\"100%\""
                false -> ""
            }

            // The section's rendered text is appended directly to imagesPath, so it must be a file
            // name relative to that folder.
            var strWithHtml = "<div class=\"UIImage\"><img $widthParam src=\"${imagesPath + value}\"/></div>"

            val hasLichen = strWithHtml.indexOf("AUOfferDisclosureButton.png") != -1
            val extToPng = when {
                !hasLichen &&
                        BaseApp.resources().displayMetrics.widthPixels >= 240 -> true
                else                                                          -> false
            }

            if (extToPng) {
                strWithHtml = strWithHtml.replace(".png", "@2x.png", false)
            }

            out.write(strWithHtml)

        }

    }

    var offersCSS: Mustache.Lambda = object : Mustache.Lambda {

        @Throws(IOException::class)
        override fun execute(frag: Template.Fragment, out: Writer) {
            val value = frag.execute()

            // No separator is added. For example, a section that renders "/x.css" yields
            // offersPath + "/Android/x.css".
            out.write("$offersPath/Android$value")
        }

    }

    var OffersUIImage: Mustache.Lambda = object : Mustache.Lambda {

        @Throws(IOException::class)
        override fun execute(frag: Template.Fragment, out: Writer) {
            val value = frag.execute()

            val widthParam = when (fullWidth) {
                true  -> "width=\"100%\""
                false -> ""
            }

            // After this rename, the disclosure button carries the Android name, and the check
            // below uses that name to exclude it from density suffixes.
            val replaceAUOffer = value.replace("AUOfferDisclosureButton", "AndroidOfferDisclosureButton", false)

            var strWithHtml = "<div class=\"UIImage\"><img $widthParam src=\"$offersPath/$replaceAUOffer\"/></div>"

            if (strWithHtml.indexOf("AndroidOfferDisclosureButton") == -1) {
                // High density gets @1.5x and extra-high density gets @2x. Any other density gets
                // @2x only when the screen is at least 640 pixels wide, and otherwise the name
                // stays unchanged.
                if (BaseApp.resources().displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                    strWithHtml = strWithHtml.replace(".png", "@1.5x.png", false)
                } else if (BaseApp.resources().displayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                    strWithHtml = strWithHtml.replace(".png", "@2x.png", false)
                } else if (BaseApp.resources().displayMetrics.widthPixels >= 640) {
                    strWithHtml = strWithHtml.replace(".png", "@2x.png", false)
                }
            }

            out.write(strWithHtml)
        }

    }

    var nl2br: Mustache.Lambda = Nl2brRenderer

}
