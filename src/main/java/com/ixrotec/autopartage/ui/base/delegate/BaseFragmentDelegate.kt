/*
 * Routes fragment lookup, creation, removal, push and switch either to a helper built on this
 * fragment's child fragment manager or to the hosting activity when it is a BaseActivityDelegate.
 * Each method checks childManager first, so the child path never consults the activity. Each child
 * path repeats the same lazy guard, so any of them may be the first call that creates the helper.
 * With no such activity, lookup, push and switch return null, pop does nothing, and
 * instantiateFragment just runs the lambda.
 */
package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.R

abstract class BaseFragmentDelegate : Fragment() {

    // Works on the child fragment manager; created on first use
    private lateinit var helper: ActivityFragmentDelegateHelper

    fun getFragment(tag: String, childManager: Boolean = false): Fragment? {
        if (childManager) {
            // childFragmentManager throws IllegalStateException when the fragment is not attached,
            // so a first child call made before attach fails here.
            if (!::helper.isInitialized) {
                helper = ActivityFragmentDelegateHelper(childFragmentManager)
            }
            return helper.getFragment(tag)
        }
        // activity is null before attach and after detach, so non-child calls in those windows
        // fall through to the null result.
        if (activity is BaseActivityDelegate) {
            return (activity as BaseActivityDelegate).getFragment(tag)
        }
        return null
    }

    fun instantiateFragment(
        fragmentLambda: () -> Fragment,
        tag: String,
        childManager: Boolean = false
    ): Fragment {
        if (childManager) {
            if (!::helper.isInitialized) {
                helper = ActivityFragmentDelegateHelper(childFragmentManager)
            }
            return helper.instantiateFragment(fragmentLambda, tag)
        }
        if (activity is BaseActivityDelegate) {
            return (activity as BaseActivityDelegate).instantiateFragment(fragmentLambda, tag)
        }
        // The fallback builds a fresh fragment on every call and never registers it under tag, so
        // a later getFragment(tag) will not find it.
        return fragmentLambda()
    }

    /**
     * No value is returned; without a child request or a BaseActivityDelegate host, the call is
     * silently ignored.
     */
    fun popFragment(tag: String, immediate: Boolean = false, childManager: Boolean = false) {
        if (childManager) {
            if (!::helper.isInitialized) {
                helper = ActivityFragmentDelegateHelper(childFragmentManager)
            }
            helper.removeFragment(tag, immediate)
        } else if (activity is BaseActivityDelegate) {
            (activity as BaseActivityDelegate).removeFragment(tag, immediate)
        }
    }

    fun pushFragment(
        fragmentLambda: () -> Fragment,
        tag: String,
        containerId: Int = R.id.fragment_container,
        addToBackStack: Boolean = false,
        immediate: Boolean = false,
        childManager: Boolean = false
    ): Fragment? {
        if (childManager) {
            if (!::helper.isInitialized) {
                helper = ActivityFragmentDelegateHelper(childFragmentManager)
            }
            return helper.pushFragment(
                fragmentLambda, tag, containerId, addToBackStack, immediate
            )
        }
        if (activity is BaseActivityDelegate) {
            return (activity as BaseActivityDelegate).pushFragment(
                fragmentLambda, tag, containerId, addToBackStack, immediate
            )
        }
        // A null result can mean either that no route to a fragment manager existed or that the
        // delegate itself returned null.
        return null
    }

    fun switchFragment(
        fragmentToShow: Fragment,
        fragmentToShowTag: String,
        fragmentToHide: Fragment,
        fragmentToHideTag: String? = null,
        containerId: Int = R.id.fragment_container,
        childManager: Boolean = false
    ): Fragment? {
        if (childManager) {
            if (!::helper.isInitialized) {
                helper = ActivityFragmentDelegateHelper(childFragmentManager)
            }
            // fragmentToHideTag is passed through unchanged, including its default of null.
            return helper.switchFragment(
                fragmentToShow, fragmentToShowTag, fragmentToHide, fragmentToHideTag, containerId
            )
        }
        if (activity is BaseActivityDelegate) {
            return (activity as BaseActivityDelegate).switchFragment(
                fragmentToShow, fragmentToShowTag, fragmentToHide, fragmentToHideTag, containerId
            )
        }
        return null
    }
}
