package com.zalvodor.android.flashcard;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.fail;

/**
 * Waits for the app's background work (AsyncTask, Room's LiveData) while running the main looper.
 */
public final class TestSupport {

    /** The WebDAV server that .ci/run starts (rclone, on this machine), and the folder it serves. */
    public static final String WEBDAV_URL = System.getenv("WEBDAV_URL");
    public static final String WEBDAV_USER = System.getenv("WEBDAV_USER");
    public static final String WEBDAV_PASS = System.getenv("WEBDAV_PASS");
    public static final File WEBDAV_DIR = new File(String.valueOf(System.getenv("WEBDAV_DIR")));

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
                idle();
            }
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Lets background work go on and runs the main looper 20 ms further (frames included). */
    public static void idle() throws InterruptedException {
        Thread.sleep(5);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** Waits until the screen shows a text view with this text. */
    public static void waitForText(final Activity activity, final String text) {
        waitFor(() -> texts(activity).contains(text));
    }

    /** Tall, so that a list lays out all its rows. */
    private static final int SCREEN_HEIGHT = 20000;

    /** The texts of the shown text views of the activity's window, after a layout pass. */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SCREEN_HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, SCREEN_HEIGHT);
        // Runs the bindings that wait for the next frame, then lays out what they changed.
        executePendingBindings(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SCREEN_HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, SCREEN_HEIGHT);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    /** The shown text view (a button, say) with this text. */
    public static View findByText(Activity activity, String text) {
        texts(activity);
        return findByText(activity.getWindow().getDecorView(), text);
    }

    private static View findByText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this content description (an icon button, say). */
    public static View findByContentDescription(Activity activity, String description) {
        texts(activity);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The row view at this position of the screen's first list. */
    public static View row(Activity activity, int position) {
        texts(activity);
        return firstList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the screen's first list that shows this text. */
    public static View rowWithText(Activity activity, String text) {
        texts(activity);
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findByText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Every item count that the screen's first list is given from now on, one a change. */
    public static List<Integer> itemCounts(Activity activity) {
        texts(activity);
        final RecyclerView.Adapter<?> adapter = firstList(activity.getWindow().getDecorView()).getAdapter();
        final List<Integer> counts = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter.getItemCount());
            }
        });
        return counts;
    }

    /** Lets background work and the main looper go on for a while. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                idle();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void executePendingBindings(View view) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding != null) {
            binding.executePendingBindings();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                executePendingBindings(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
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

    /** A trainer stored as the app stores one; returns its id. */
    public static long insertTrainer(String title, Date editTime) {
        Trainer trainer = new Trainer(title, "English", "German", SourceType.MANUAL);
        trainer.setEditTime(editTime);
        trainer.setCreateTime(editTime);
        Result<Long> result = new Result<>();
        new TrainerRepository(database()).insert(trainer, new ArrayList<TrainerConfiguration>(), result);
        return result.await();
    }

    /** A card in the given boxes of each direction (0: an initial card); returns its id. */
    public static long insertCard(long trainerId, String sideA, String sideB, int boxA, int boxB) {
        Card card = new Card(trainerId, sideA, sideB, SourceType.MANUAL);
        card.setEditTime(new Date());
        card.setCreateTime(new Date());
        Result<Long> result = new Result<>();
        new CardRepository(database()).insert(card, boxA, boxB, result);
        return result.await();
    }

    /** Runs database work off the main thread, as Room asks, and waits for it. */
    public static void inBackground(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static VocabularyTrainerDataBase database() {
        return VocabularyTrainerDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Closes the app's database so that each test starts with a new one. */
    public static void closeDatabase() {
        if (Looper.myLooper() != null) {
            ShadowLooper.idleMainLooper();
        }
        VocabularyTrainerDataBase.closeDatabase();
    }
}
