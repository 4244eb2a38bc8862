/*
 * Holds one country's code, name and phone prefix, and sorts the device's default-locale country
 * first, then the others by name.
 */
package com.ixrotec.autopartage.utils.app.country

import java.text.Collator
import java.util.Locale

data class CountryElement(
    val iso: String,
    val name: String,
    val tel: String
) : Comparable<CountryElement> {
    companion object {
        private val collator = Collator.getInstance()
    }
    override operator fun compareTo(other: CountryElement): Int {
        // arranging countries alphabetically but giving system's country
        // at top
        val locale = Locale.getDefault()
        val systemCountryCode = locale.country
        val firstCode = iso
        val secondCode = other.iso
        // Checks are made before the name comparison, so the system country wins regardless of
        // name.
        if (firstCode == systemCountryCode) return -1
        if (secondCode == systemCountryCode) return 1
        val c = collator
        // PRIMARY strength ignores case and accent differences, so "Éire" and "eire" compare
        // equal.
        c.setStrength(Collator.PRIMARY)
        val diff = c.compare(name, other.name)
        return if (diff != 0) diff else 0
    }

}
