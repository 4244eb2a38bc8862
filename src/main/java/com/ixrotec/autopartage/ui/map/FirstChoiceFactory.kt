/*
 * Creates a new FirstChoiceFragment through its newInstance method on every call.
 */
package com.ixrotec.autopartage.ui.map

import com.ixrotec.autopartage.ui.map.firstchoice.FirstChoiceFragment

object FirstChoiceFactory : () -> FirstChoiceFragment {
    override fun invoke() = FirstChoiceFragment.newInstance()
}
