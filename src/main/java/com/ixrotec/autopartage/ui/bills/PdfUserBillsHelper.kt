/*
 * Keeps bill PDFs in a user_bills folder under BaseApp.absolutePath() and writes them from Base64
 * text. Each path appends user_bills/ straight to that base, so the base must end with a
 * separator. getPdfFile and pdfExist only build or check the path. writePdfFromBase64 creates the
 * folder first.
 */
package com.ixrotec.autopartage.ui.bills

import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.Base64
import java.io.File
import java.io.FileOutputStream

object PdfUserBillsHelper {

    private fun createDirectoryIfNeeded() {
        val dir = File("${BaseApp.absolutePath()}user_bills/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    private fun getPdfUserBillAbsolutePath(pdfName: String): String {
        return "${BaseApp.absolutePath()}user_bills/$pdfName"
    }

    fun getPdfFile(pdfName: String): File {
        return File(getPdfUserBillAbsolutePath(pdfName))
    }

    fun pdfExist(pdfName: String): Boolean {
        return File(getPdfUserBillAbsolutePath(pdfName)).exists()
    }

    fun writePdfFromBase64(pdfName: String, pdfContent: String): File {
        val pdfUserBillAbsolutePath = getPdfUserBillAbsolutePath(pdfName)
        val file = File(pdfUserBillAbsolutePath)
        createDirectoryIfNeeded()

        try {
            val pdfAsBytes = Base64.decode(pdfContent)
            val os = FileOutputStream(file)
            os.use { it.write(pdfAsBytes) }
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        }

        return file
    }
}
