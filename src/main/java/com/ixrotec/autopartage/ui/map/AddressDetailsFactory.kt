/*
 * Supplies a fresh AddressDetailsFragment from newInstance each time it is invoked.
 */
package com.ixrotec.autopartage.ui.map

import com.ixrotec.autopartage.ui.map.addressdetails.AddressDetailsFragment

object AddressDetailsFactory : () -> AddressDetailsFragment {
    override fun invoke() = AddressDetailsFragment.newInstance()
}
