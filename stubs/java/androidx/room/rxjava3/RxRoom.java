// Stand-in for androidx.room.rxjava3's RxRoom: the query runs on each subscription. Written from the app's calls.
package androidx.room.rxjava3;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class RxRoom {

    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
