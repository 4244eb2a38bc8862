// Stand-in for androidx.room.RxRoom of room-rxjava2, which the registry does not serve. Written
// from the generated DAOs' calls: a Single runs its query once, and a Flowable or Observable runs
// it on subscribing and again each time Room's InvalidationTracker reports a change to one of the
// named tables. Queries run on the database's query executor (its transaction executor when the
// query is in a transaction); a query that yields null emits nothing.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    private static final Object CHANGED = new Object();

    private RxRoom() {
    }

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        final Scheduler scheduler = scheduler(database, inTransaction);
        return changes(database, tableNames).toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .flatMapMaybe(changed -> Maybe.fromCallable(callable));
    }

    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        final Scheduler scheduler = scheduler(database, inTransaction);
        return changes(database, tableNames)
                .subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .flatMapMaybe(changed -> Maybe.fromCallable(callable));
    }

    private static Scheduler scheduler(RoomDatabase database, boolean inTransaction) {
        final Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
        return Schedulers.from(executor);
    }

    /** One item on subscribing, then one per change that the tracker reports on the tables. */
    private static Observable<Object> changes(final RoomDatabase database, final String[] tableNames) {
        return Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(CHANGED);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(
                    () -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(CHANGED);
        });
    }
}
