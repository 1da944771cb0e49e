package com.zalvodor.android.flashcard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.fail;

/**
 * Waits for the app's background work (AsyncTask, Room's LiveData) while running the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in time");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** The first value of the LiveData that passes the check. */
    public static <T> T valueOf(LiveData<T> liveData, final Check<T> check) {
        final AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (t != null && check.accept(t)) {
                    value.set(t);
                }
            }
        };
        liveData.observeForever(observer);
        waitFor(() -> value.get() != null);
        liveData.removeObserver(observer);
        return value.get();
    }

    public static <T> T valueOf(LiveData<T> liveData) {
        return valueOf(liveData, t -> true);
    }

    /** A callback that keeps the result; success holds the value, failure "failed". */
    public static class Result<T> implements DatabaseOperationCallback<T> {
        public T value;
        public boolean failed;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailed() {
            failed = true;
        }

        public T await() {
            waitFor(() -> value != null || failed);
            return value;
        }
    }

    public interface Check<T> {
        boolean accept(T t);
    }

    /** Closes the app's database so that each test starts with a new one. */
    public static void closeDatabase() {
        if (Looper.myLooper() != null) {
            ShadowLooper.idleMainLooper();
        }
        VocabularyTrainerDataBase.closeDatabase();
    }
}
