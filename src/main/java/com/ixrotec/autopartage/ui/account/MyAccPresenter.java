package com.ixrotec.autopartage.ui.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrotec.autopartage.data.local.entity.Bill;
import com.ixrotec.autopartage.data.local.entity.Subscription;
import com.ixrotec.autopartage.data.local.entity.Ticket;
import com.ixrotec.autopartage.data.manager.BillsDataManager;
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager;
import com.ixrotec.autopartage.data.manager.TicketDataManager;
import com.ixrotec.autopartage.data.remote.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The badges of My account (subscriptions whose payment mode needs an update, unpaid bills,
 * tickets with unread messages) read once from the database, and whether the user has vouchers.
 */
public class MyAccPresenter extends MyAccContract.Presenter {

    @Override
    public LiveData<List<Subscription>> getSubsWithPaymentModeToUpdate() {
        MutableLiveData<List<Subscription>> liveData = new MutableLiveData<>();
        SubscriptionDataManager.INSTANCE.getSubscriptions()
                .flatMapPublisher(Flowable::fromIterable)
                .filter(Subscription::hasToUpdatePaymentMode)
                .toList()
                .subscribe(liveData::postValue, Throwable::printStackTrace);
        return liveData;
    }

    @Override
    public void getVouchers(MyAccContract.UserHasVouchers userHasVouchers) {
        NetworkManager.getInstance().getVouchers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> userHasVouchers.userHasVoucher(!response.getResults().isEmpty()), error -> {
                    error.printStackTrace();
                    userHasVouchers.userHasVoucher(null);
                });
    }

    @Override
    public LiveData<List<Bill>> getUnpaidBills() {
        MutableLiveData<List<Bill>> liveData = new MutableLiveData<>();
        BillsDataManager.INSTANCE.observeBills()
                .first(new ArrayList<>())
                .flatMapPublisher(Flowable::fromIterable)
                .filter(Bill::isUnpaid)
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe(liveData::postValue, Throwable::printStackTrace);
        return liveData;
    }

    @Override
    public LiveData<List<Ticket>> getUnreadMessages() {
        MutableLiveData<List<Ticket>> liveData = new MutableLiveData<>();
        TicketDataManager.INSTANCE.observeTickets()
                .first(new ArrayList<>())
                .flatMapPublisher(Flowable::fromIterable)
                .filter(ticket -> !ticket.getHasBeenRead())
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe(liveData::postValue, Throwable::printStackTrace);
        return liveData;
    }
}
