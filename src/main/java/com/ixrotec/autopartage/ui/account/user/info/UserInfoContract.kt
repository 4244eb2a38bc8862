/*
 * Defines the contract between the user info screen and its presenter: the view only needs to
 * toggle its refresh indicator, while the presenter exposes a user LiveData and a method that
 * triggers a reload.
 */
package com.ixrotec.autopartage.ui.account.user.info

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

/**
 * Contract for user info.
 */
interface UserInfoContract {
    interface View : ActivityContract.View {
        fun setRefreshing(refreshing: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun fetchUserInfo()
        abstract val user: LiveData<User>
    }
}
