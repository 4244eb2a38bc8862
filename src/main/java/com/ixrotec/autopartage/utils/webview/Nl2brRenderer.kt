package com.ixrotec.autopartage.utils.webview

import i.k.a.e
import i.k.a.k_2

import java.io.IOException
import java.io.Writer

internal object Nl2brRenderer : e.o_2 {

    @Throws(IOException::class)
    override fun execute(frag: k_2.c, out: Writer) {
        val value = frag.a()

        // Only "\n" is replaced, so a preceding "\r" stays in the output.
        out.write(value.replace("\n", "<br/>", false))
    }

}
