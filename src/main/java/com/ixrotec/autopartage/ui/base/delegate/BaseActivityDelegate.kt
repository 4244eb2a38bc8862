/*
 * Gives an AppCompatActivity the tag-based fragment operations by forwarding each call unchanged
 * to one helper bound to its supportFragmentManager. The overrides declare no defaults, so omitted
 * arguments take the interface's defaults, such as R.id.fragment_container.
 */
package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivityDelegate : AppCompatActivity(), ActivityFragmentDelegate {

    /**
     * Created with the activity instance, so every call from this activity goes through the same
     * manager reference.
     */
    private val helper = ActivityFragmentDelegateHelper(supportFragmentManager)

    override fun removeFragment(tag: String, addToBackStack: Boolean) {
        helper.removeFragment(tag, addToBackStack)
    }

    override fun getFragment(tag: String): Fragment? = helper.getFragment(tag)

    override fun instantiateFragment(fragmentLambda: () -> Fragment, tag: String): Fragment =
            helper.instantiateFragment(fragmentLambda, tag)

    override fun switchFragment(fragmentToShow: Fragment, fragmentToShowTag: String, fragmentToHide: Fragment, backStackTag: String?, containerViewId: Int): Fragment =
            helper.switchFragment(fragmentToShow, fragmentToShowTag, fragmentToHide, backStackTag, containerViewId)

    override fun pushFragment(fragmentLambda: () -> Fragment, tag: String, containerViewId: Int, addToBackStack: Boolean, replace: Boolean): Fragment {
        return helper.pushFragment(fragmentLambda, tag, containerViewId, addToBackStack, replace)
    }
}
