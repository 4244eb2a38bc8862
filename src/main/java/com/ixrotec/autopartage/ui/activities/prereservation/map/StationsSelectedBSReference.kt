/*
 * Bound mutable property reference to a fragment's stationsSelectedBS. Get and set go through the
 * stored receiver. Name, owner and getter signature describe the property for reflection.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import com.ixrotec.autopartage.utils.bottomsheet.BottomSheetFragmentWrapper
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class StationsSelectedBSReference(receiver: PreResaMapFragment)
    : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (this.receiver as PreResaMapFragment).stationsSelectedBS
    }

    /**
     * The cast throws if the value is neither null nor a BottomSheetFragmentWrapper.
     */
    override fun set(value: Any?) {
        (this.receiver as PreResaMapFragment).stationsSelectedBS = value as BottomSheetFragmentWrapper?
    }

    override fun getName(): String {
        return "stationsSelectedBS"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PreResaMapFragment::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the getter: no arguments, returning BottomSheetFragmentWrapper.
        return "getStationsSelectedBS()Lcom/ixrotec/autopartage/utils/bottomsheet/BottomSheetFragmentWrapper;"
    }
}
