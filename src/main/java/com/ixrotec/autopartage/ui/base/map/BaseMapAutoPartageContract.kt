package com.ixrotec.autopartage.ui.base.map

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter
import io.reactivex.Observable

class BaseMapAutoPartageContract {

    interface View : BaseContract.View

    /**
     * Presenter base for map screens; subclasses must expose the station list loaded from the
     * database as observable LiveData.
     */
    abstract class Presenter<V : View> : BasePresenter<V>() {
        /**
         * The list of stations loaded from DB
         */
        abstract val stations: LiveData<List<StationsDao.CompleteStation>>

        /**
         * Whether the user holds an active charge subscription
         */
        abstract fun amIAdherent(): Observable<Boolean>
    }
}
