/*
 * A Mustache lambda that renders its section and replaces each newline with <br/>.
 * MustacheTemplate exposes it as its nl2br tag.
 */
package com.ixrotec.autopartage.utils.webview

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template

import java.io.IOException
import java.io.Writer

internal object Nl2brRenderer : Mustache.Lambda {

    @Throws(IOException::class)
    override fun execute(frag: Template.Fragment, out: Writer) {
        val value = frag.execute()

        out.write(value.replace("\n", "<br/>", false))
    }

}
