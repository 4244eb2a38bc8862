/*
 * Sorts states so the one whose code matches ConfigDataManager.usStateSymbol comes first, then the
 * others alphabetically by name.
 */
package com.ixrotec.autopartage.utils.app.country

import com.ixrotec.autopartage.data.manager.ConfigDataManager
import java.text.Collator

/**
 * Specialized class to deal with US States
 */
class StateElement(var name: String, var code: String) : Comparable<StateElement> {
    /**
     * From comparable interface
     */
    override fun compareTo(other: StateElement): Int {
        // The preferred code is read again on every comparison.
        val usStateSymbol = ConfigDataManager.usStateSymbol
        val firstCode = code
        val secondCode = other.code
        if (firstCode == usStateSymbol) return -1
        if (secondCode == usStateSymbol) return 1

        // default case

        val c = collator
        // PRIMARY strength makes the comparison ignore case and accents.
        c.strength = Collator.PRIMARY
        val diff = c.compare(name, other.name)
        return if (diff != 0) diff else 0
    }

    companion object {
        private val collator = Collator.getInstance()
    }
}
