package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.ui.base.BaseFragment
import g.l.d.i0
import g.l.d.z

/**
 * Each call builds and finishes its own transaction on the manager passed in here, so operations
 * are never batched together.
 */
class ActivityFragmentDelegateHelper(private val fragmentManager: z) : ActivityFragmentDelegate {

    /**
     * Only a BaseFragment supplies enter, exit and pop animations. Other fragments leave the
     * transaction's animation fields unchanged.
     */
    private fun setAnim(fragment: Fragment, transaction: i0) {
        if (fragment is BaseFragment) {
            transaction.b_3 = fragment.animEnter
            transaction.c = fragment.animExit
            transaction.d = fragment.animPopEnter
            transaction.e = fragment.animPopExit
        }
    }

    /**
     * Does nothing when no fragment has this tag. When the removal is saved, the tag also names
     * the back stack entry.
     */
    override fun removeFragment(tag: String, addToBackStack: Boolean) {
        getFragment(tag)?.let {
            val transaction = g.l.d.a(fragmentManager)
            if (addToBackStack) {
                transaction.c(tag)
            }
            setAnim(it, transaction)
            transaction.g(it)
            transaction.d()
        }
    }

    override fun getFragment(tag: String): Fragment? = fragmentManager.I(tag)

    /**
     * The lambda runs only when no fragment has this tag, so an existing instance is reused rather
     * than duplicated.
     */
    override fun instantiateFragment(fragmentLambda: () -> Fragment, tag: String): Fragment =
            getFragment(tag) ?: fragmentLambda()

    override fun switchFragment(fragmentToShow: Fragment, fragmentToShowTag: String, fragmentToHide: Fragment, backStackTag: String?, containerViewId: Int): Fragment {
        val transaction = g.l.d.a(fragmentManager)
        if (!backStackTag.isNullOrEmpty()) {
            transaction.c(backStackTag)
        }
        setAnim(fragmentToShow, transaction)
        val hideManager = fragmentToHide.mFragmentManager
        // A fragment with no manager passes this check. One bound to another manager throws before
        // anything is hidden.
        if (hideManager != null && hideManager != transaction.q) {
            throw IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment $fragmentToHide is already attached to a FragmentManager.")
        }
        // Operation 4: hide
        transaction.b(i0.a(4, fragmentToHide))
        // An existing fragment with this tag wins over fragmentToShow, which is then neither added
        // nor returned.
        val fragment = getFragment(fragmentToShowTag)
        if (fragment != null) {
            val showManager = fragment.mFragmentManager
            if (showManager != null && showManager != transaction.q) {
                throw IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment $fragment is already attached to a FragmentManager.")
            }
            // Operation 5: show
            transaction.b(i0.a(5, fragment))
        } else {
            transaction.f(containerViewId, fragmentToShow, fragmentToShowTag, 1)
        }
        transaction.d()
        // Returns the instance actually shown, which can differ from the fragmentToShow argument.
        return fragment ?: fragmentToShow
    }

    override fun pushFragment(fragmentLambda: () -> Fragment, tag: String, containerViewId: Int, addToBackStack: Boolean, replace: Boolean): Fragment {
        val fragment = getFragment(tag)
        // Without replace, an existing tagged fragment is returned and the lambda never runs. With
        // replace, a new instance is always created.
        if (fragment != null && !replace) { return fragment }
        val transaction = g.l.d.a(fragmentManager)
        if (addToBackStack) { transaction.c(tag) }
        return fragmentLambda().apply {
            setAnim(this, transaction)
            if (replace) {
                // Only the replace path rejects a zero container id.
                if (containerViewId == 0) { throw IllegalArgumentException("Must use non-zero containerViewId") }
                transaction.f(containerViewId, this, tag, 2)
            } else {
                transaction.f(containerViewId, this, tag, 1)
            }
            transaction.d()
        }
    }
}
