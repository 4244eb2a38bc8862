/*
 * On click, signs the user out, then recreates the activity on the main thread so it is drawn
 * again signed out. A failure shows the request error instead.
 */
package com.ixrotec.autopartage.ui.account

import android.app.Activity
import android.view.View
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Signs the user out, then shows the screen again, signed out.
 */
class SignOutClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // signOut returns null when nobody is signed in, and the safe calls then make the click do
        // nothing.
        UserDataManager.signOut()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ activity.recreate() }, { ErrorManager.displayError(activity, ErrorManager.getRequestError(it)) })
    }
}
