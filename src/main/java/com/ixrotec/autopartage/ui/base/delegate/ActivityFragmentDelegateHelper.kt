/*
 * Implements the tag-based fragment operations over one FragmentManager, and each mutating method
 * builds and commits its own transaction. The tag lookup in getFragment comes first, so a fragment
 * already attached under that tag is reused instead of being added twice. Animations come from the
 * fragment being shown or removed when it is a BaseFragment.
 */
package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.ui.base.BaseFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class ActivityFragmentDelegateHelper(private val fragmentManager: FragmentManager) : ActivityFragmentDelegate {

    /**
     * setCustomAnimations only affects operations added to the transaction after it, so callers
     * run this before remove, add or replace.
     */
    private fun setAnim(fragment: Fragment, transaction: FragmentTransaction) {
        if (fragment is BaseFragment<*, *>) {
            transaction.setCustomAnimations(fragment.animEnter, fragment.animExit, fragment.animPopEnter, fragment.animPopExit)
        }
    }

    /**
     * Does nothing when no fragment has the tag. With addToBackStack, the removal is recorded
     * under that same tag.
     */
    override fun removeFragment(tag: String, addToBackStack: Boolean) {
        getFragment(tag)?.let {
            val transaction = fragmentManager.beginTransaction()
            if (addToBackStack) {
                transaction.addToBackStack(tag)
            }
            setAnim(it, transaction)
            transaction.remove(it)
            transaction.commit()
        }
    }

    override fun getFragment(tag: String): Fragment? = fragmentManager.findFragmentByTag(tag)

    /**
     * fragmentLambda runs only when the lookup fails, and the new instance is returned without
     * being attached.
     */
    override fun instantiateFragment(fragmentLambda: () -> Fragment, tag: String): Fragment =
            getFragment(tag) ?: fragmentLambda()

    override fun switchFragment(fragmentToShow: Fragment, fragmentToShowTag: String, fragmentToHide: Fragment, backStackTag: String?, containerViewId: Int): Fragment {
        val transaction = fragmentManager.beginTransaction()
        // Both null and an empty string skip the back stack.
        if (!backStackTag.isNullOrEmpty()) {
            transaction.addToBackStack(backStackTag)
        }
        setAnim(fragmentToShow, transaction)
        // hide() throws when fragmentToHide is bound to another manager.
        transaction.hide(fragmentToHide)
        // The lookup uses the tag, not fragmentToShow. If the tag is already attached, that
        // instance is shown and returned, and fragmentToShow is left unused.
        val fragment = getFragment(fragmentToShowTag)
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            transaction.add(containerViewId, fragmentToShow, fragmentToShowTag)
        }
        transaction.commit()
        return fragment ?: fragmentToShow
    }

    override fun pushFragment(fragmentLambda: () -> Fragment, tag: String, containerViewId: Int, addToBackStack: Boolean, replace: Boolean): Fragment {
        val fragment = getFragment(tag)
        // Example: with the tag attached and replace false, the existing fragment is returned and
        // no transaction runs. With replace true, a new instance is always built.
        if (fragment != null && !replace) { return fragment }
        val transaction = fragmentManager.beginTransaction()
        if (addToBackStack) { transaction.addToBackStack(tag) }
        return fragmentLambda().apply {
            setAnim(this, transaction)
            if (replace) {
                // Only the replace path rejects 0. The add path passes 0 through, which adds the
                // fragment without placing it in a container view.
                if (containerViewId == 0) { throw IllegalArgumentException("Must use non-zero containerViewId") }
                transaction.replace(containerViewId, this, tag)
            } else {
                transaction.add(containerViewId, this, tag)
            }
            transaction.commit()
        }
    }
}
