/*
 * Gives a bottom sheet dialog the same fragment operations as the plain fragment base, but only
 * through the host activity when it is a BaseActivityDelegate. There is no child fragment manager
 * path. Without such a host, lookup, push and switch yield null, pop is ignored, and instantiation
 * just runs the lambda. Return types come from the expression bodies and follow the delegate's own
 * signatures.
 */
package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseModalFragmentDelegate : BottomSheetDialogFragment() {


    /**
     * The is check and the later cast read activity separately, so both depend on the dialog
     * staying attached in between.
     */
    fun getFragment(tag: String): Fragment? =
        if (activity is BaseActivityDelegate) (activity as BaseActivityDelegate).getFragment(tag)
        else null


    fun instantiateFragment(
        fragmentLambda: () -> Fragment,
        tag: String
    ) =
        if (activity is BaseActivityDelegate) {
            (activity as BaseActivityDelegate).instantiateFragment(fragmentLambda, tag)
        } else {
            // This fragment is created but attached nowhere, and it is not findable by tag
            // afterwards.
            fragmentLambda()
        }


    fun popFragment(tag: String, immediate: Boolean = false) {
        if (activity is BaseActivityDelegate) {
            (activity as BaseActivityDelegate).removeFragment(tag, immediate)
        }
    }


    /**
     * Unlike the plain fragment base, the modal form cannot target its own children; containerId
     * must resolve within whatever the activity delegate manages.
     */
    fun pushFragment(
        fragmentLambda: () -> Fragment,
        tag: String,
        containerId: Int = R.id.fragment_container,
        addToBackStack: Boolean = false,
        immediate: Boolean = false
    ) =
        if (activity is BaseActivityDelegate) {
            (activity as BaseActivityDelegate).pushFragment(
                fragmentLambda, tag, containerId, addToBackStack, immediate
            )
        } else null

    fun switchFragment(
        fragmentToShow: Fragment,
        fragmentToShowTag: String,
        fragmentToHide: Fragment,
        fragmentToHideTag: String? = null,
        containerId: Int = R.id.fragment_container
    ) =
        if (activity is BaseActivityDelegate) {
            (activity as BaseActivityDelegate).switchFragment(
                fragmentToShow, fragmentToShowTag, fragmentToHide, fragmentToHideTag, containerId
            )
        } else null


    /**
     * The override only calls super, so view teardown is exactly that of
     * BottomSheetDialogFragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
