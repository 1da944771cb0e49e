/*
 * Drives the screen for one trainer, working out its state from the database and acting on the
 * user's taps. init must run first: it opens the database asynchronously and then builds the
 * trainer, box and initial-card queries for the current learning direction, whose observers feed
 * the box adapter and the auto-mode and initial-mode flags. Session starts build a
 * TrainingActivity intent, and the box and auto modes pass it through an interstitial-ad gate.
 * Card reimport from WebDAV or Google Drive, and backup and restore through a separate backup
 * database zipped on external storage, run on worker threads and report through workingProgress.
 * The hosting activity must forward its permission and activity results to
 * processRequestPermissionsResult and processActivityResult for those flows to finish.
 */
package com.zalvodor.android.flashcard.viewmodels;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;

import com.zalvodor.android.flashcard.CreateTrainerActivity;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.TrainingActivity;
import com.zalvodor.android.flashcard.VocabularyListActivity;
import com.zalvodor.android.flashcard.adapters.TrainerBoxRecyclerViewAdapter;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.FilesHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.dialogs.DialogResultCallback;
import com.zalvodor.android.flashcard.dialogs.EditCardDialog;
import com.zalvodor.android.flashcard.dialogs.TrainerLanguagesDialog;
import com.zalvodor.android.flashcard.dialogs.TrainerTitleDialog;
import com.zalvodor.android.flashcard.models.CardSide;
import com.zalvodor.android.flashcard.models.FileInfo;
import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainerColumn;
import com.zalvodor.android.flashcard.models.TrainingMode;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.LearningProgressRepository;
import com.zalvodor.android.flashcard.persistence.ServerRepository;
import com.zalvodor.android.flashcard.persistence.TrainerBackupDataBase;
import com.zalvodor.android.flashcard.persistence.TrainerConfigurationRepository;
import com.zalvodor.android.flashcard.persistence.TrainerCopier;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfigurationKey;
import com.zalvodor.android.flashcard.providers.AppConstantsProvider;
import com.zalvodor.android.flashcard.providers.SettingProvider;
import com.zalvodor.android.flashcard.services.GoogleApiClientServiceProvider;
import com.zalvodor.android.flashcard.services.StorageProvider;
import com.zalvodor.android.flashcard.services.WebDavServiceProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Table;

/**
 * Many paths cast the passed Context to AppCompatActivity, to observe LiveData, request
 * permissions or start activities for results, so callers pass the hosting activity and not the
 * application context.
 */
public class TrainerActivityViewModel extends ViewModel {

    private static final String TAG = "TrainerActivityVM";
    /**
     * Request codes handed to requestPermissions and matched again in
     * processRequestPermissionsResult to decide which flow continues.
     */
    private static final int RECORD_AUDIO_PERMISSIONS_REQUEST = 0x1;
    private static final int STORAGE_PERMISSIONS_REQUEST = 0x2;
    /**
     * Request code for the CreateTrainerActivity launch in doImportFromNewSource; its result is
     * checked in processActivityResult.
     */
    private static final int IMPORT_CARDS_REQUEST = 3;

    /**
     * Null until the getInstanceAsync callback in init delivers it; every repository and DAO used
     * here is built on it.
     */
    private VocabularyTrainerDataBase dataBase;
    private long trainerId;
    /**
     * Direction whose boxes and initial-card count are loaded; it starts at A_TO_B and is changed
     * through setLearningDirection, which rebuilds the queries.
     */
    private LearningDirection learningDirection = LearningDirection.A_TO_B;
    /**
     * These three query objects are created in loadTrainerData, so they are null until the
     * database is ready and are replaced on each direction change.
     */
    private LiveData<Trainer> trainer;
    private LiveData<List<TrainerBox>> trainerBoxes;
    private LiveData<Long> initialCardsCount;
    /**
     * LiveData that stays the same object across reloads: the observer on initialCardsCount copies
     * each new count here, so UI observers keep working when the query behind it is replaced.
     */
    private MutableLiveData<Long> initialModeCardsCount = new MutableLiveData<>();
    private MutableLiveData<Boolean> supportInitialMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> supportAutoMode = new MutableLiveData<>();
    private TrainerBoxRecyclerViewAdapter trainerBoxRecyclerViewAdapter;
    /**
     * Box numbers ticked for a multi-box session, in the order they were ticked;
     * setLearningDirection empties it.
     */
    private List<Integer> selectedBoxForLearningSession = new ArrayList<>();
    private MutableLiveData<Boolean> showStartLearningMultiBox = new MutableLiveData<>();
    /**
     * Left null for premium users, and startTrainingSession checks for null before using it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Intent of the session most recently started; it has to be a field because the ad listener's
     * onAdClosed in init launches it after the ad is dismissed.
     */
    private Intent trainingIntent;
    /**
     * Percent from 0 to 100 for the running long task; each task ends by posting 100, on success
     * or on error. postValue is used because most updates come from worker threads or storage
     * callbacks.
     */
    private MutableLiveData<Integer> workingProgress = new MutableLiveData<>();
    /**
     * Plain field read together with workingProgress; each task sets it before posting its first 0
     * so the observer shows the matching text.
     */
    private String workingProgressMessage;
    /**
     * Set by backupTrainer or restoreTrainer before the permission check and read again once
     * permission is granted, possibly after the request round trip, to pick the task to run.
     */
    private boolean doBackup;
    /**
     * Stays true until an ad has actually been shown by startTrainingSession in this ViewModel.
     */
    private boolean isFirstInterstitialAdLoad = true;

    //reimport cards vars
    private FileInfo fileInfoForReimport;
    /**
     * Zero-based sheet index and header-row flag, parsed from the trainer's stored configuration
     * by initReimportCardsData.
     */
    private int sheetIndexForReimport;
    private boolean firstRowIsColumnTitlesForReimport;
    /**
     * Columns read from each row, built in the order side A, side B, additions of A, additions of
     * B; this order is also the order in which loadCards joins cell values.
     */
    private List<TrainerColumn> trainerColumnListForReimport = new ArrayList<>();
    /**
     * Kept as a field because Google sign-in and Drive consent finish in processActivityResult,
     * which continues with this same provider.
     */
    private GoogleApiClientServiceProvider googleApiClientServiceProvider;

    /**
     * The database arrives asynchronously, so trainer, trainerBoxes and initialCardsCount only
     * exist after onReady has run, while the ad setup below runs at once. The adapter is created
     * first so the box observer always has a target.
     */
    public void init(final Context context, long trainerId, boolean isPremiumUser) {
        this.trainerId = trainerId;
        trainerBoxRecyclerViewAdapter = new TrainerBoxRecyclerViewAdapter();

        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase dataBase) {
                TrainerActivityViewModel.this.dataBase = dataBase;
                // The original context is passed on because loadTrainerData uses it as the
                // LifecycleOwner for its observers.
                loadTrainerData(context);
            }
        });

        // Premium users get no InterstitialAd at all, which makes every gated session start launch
        // TrainingActivity directly.
        if (!isPremiumUser) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AppConstantsProvider.getAppAdMobInterstitialUnitId());

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // For a gated session the training screen starts only when the ad closes, so
            // trainingIntent must be set before show is called; a fresh ad is requested right away
            // so one can be ready for the next gated session.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    context.startActivity(trainingIntent);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Each call replaces the previous LiveData queries and their observers with new ones for the
     * current learningDirection. The context is used as the LifecycleOwner.
     */
    private void loadTrainerData(Context context) {
        // trainer is null only before the first load, and all three queries are assigned together,
        // so checking it covers the other two.
        if (trainer != null) {
            trainer.removeObservers((AppCompatActivity) context);
            trainerBoxes.removeObservers((AppCompatActivity) context);
            initialCardsCount.removeObservers((AppCompatActivity) context);
        }
        TrainerRepository trainerRepository = new TrainerRepository(dataBase);
        trainer = trainerRepository.findTrainerById(trainerId);
        // Auto mode depends on both the trainer's languages and the box list, so each of the two
        // observers recomputes it.
        trainer.observe((AppCompatActivity) context, new Observer<Trainer>() {
            @Override
            public void onChanged(@Nullable Trainer trainer) {
                updateSupportAutoModeState();
            }
        });

        trainerBoxes = trainerRepository.getAllTrainerBoxes(trainerId, learningDirection);
        trainerBoxes.observe((AppCompatActivity) context, new Observer<List<TrainerBox>>() {
            @Override
            public void onChanged(@Nullable List<TrainerBox> trainerBoxes) {
                // Boxes are handed to the adapter before updateSupportAutoModeState runs, because
                // that method counts boxes through the adapter's getItemCount.
                trainerBoxRecyclerViewAdapter.setItems(trainerBoxes);
                updateSupportAutoModeState();
            }
        });

        CardRepository cardRepository = new CardRepository(dataBase);
        initialCardsCount = cardRepository.getTrainerInitialCardsCount(trainerId, learningDirection.ordinal());
        initialCardsCount.observe((AppCompatActivity) context, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long count) {
                // A null count turns initial mode off; a count of 3 turns it on and publishes 3
                // for display.
                initialModeCardsCount.setValue(count);
                supportInitialMode.setValue(count != null && count > 0);
            }
        });
    }

    /**
     * Returns whichever query object is current; setLearningDirection replaces it with a new one,
     * and it is null before the database is ready.
     */
    public LiveData<Trainer> getTrainer() {
        return trainer;
    }

    public LiveData<Long> getInitialModeCardsCount() {
        return initialModeCardsCount;
    }

    public LiveData<Boolean> getSupportInitialMode() {
        return supportInitialMode;
    }

    public LiveData<Integer> getWorkingProgress() {
        return workingProgress;
    }

    public String getWorkingProgressMessage() {
        return workingProgressMessage;
    }

    public LiveData<Boolean> getShowStartLearningMultiBox() {
        return showStartLearningMultiBox;
    }

    /**
     * Auto mode needs a loaded trainer with both languages set and at least one box in the
     * adapter. With language A set, language B empty and 5 boxes the result is false.
     */
    private void updateSupportAutoModeState() {
        boolean supportAutoMode = trainer != null &&
                trainer.getValue() != null &&
                !TextUtils.isEmpty(trainer.getValue().getLanguageA()) &&
                !TextUtils.isEmpty(trainer.getValue().getLanguageB()) &&
                trainerBoxRecyclerViewAdapter.getItemCount() > 0;
        this.supportAutoMode.setValue(supportAutoMode);
    }

    public LiveData<Boolean> getSupportAutoMode() {
        return supportAutoMode;
    }

    public TrainerBoxRecyclerViewAdapter getTrainerBoxRecyclerViewAdapter() {
        return trainerBoxRecyclerViewAdapter;
    }

    /**
     * The multi-box selection and its start button are reset before the queries are rebuilt for
     * the new direction, so no ticked box numbers carry over.
     */
    public void setLearningDirection(Context context, LearningDirection learningDirection) {
        this.learningDirection = learningDirection;
        selectedBoxForLearningSession.clear();
        showStartLearningMultiBox.setValue(false);
        loadTrainerData(context);
    }

    /**
     * Initial mode starts TrainingActivity directly instead of through startTrainingSession, so it
     * never shows an interstitial ad and does not move the stored ad counter.
     */
    public void onInitialModeClick(final View view) {
        final Context context = view.getContext();
        trainingIntent = new Intent(context, TrainingActivity.class);
        trainingIntent.putExtra(TrainingActivity.TRAINER_ID, trainerId);
        trainingIntent.putExtra(TrainingActivity.TRAINING_MODE, TrainingMode.INITIAL_MODE.ordinal());
        trainingIntent.putExtra(TrainingActivity.LEARNING_DIRECTION, learningDirection.ordinal());
        context.startActivity(trainingIntent);
    }

    public void onAutoModeClick(final View view) {
        final Context context = view.getContext();
        // When auto mode is off, whether for missing languages or for an empty box list, the
        // languages dialog opens instead of a session.
        if (!supportAutoMode.getValue()) {
            changeLanguages(context);
            return;
        }

        // Recognition availability is checked before any permission request, so the user is not
        // asked for audio access on a device that could not use it.
        if (!SpeechRecognizer.isRecognitionAvailable(context)){
            ToastMessageHelper.showErrorToastLongLength(context,
                    context.getString(R.string.error_speech_recognition_service_is_not_available_on_this_system));
            return;
        }

        checkRecordAudioPermissionAndStartAutoMode(context);
    }

    /**
     * The RECORD_AUDIO permission path: with the permission granted the session starts at once; if
     * the system suggests a rationale, a dialog explains it and OK asks for the permission, while
     * Cancel shows an error; otherwise the request goes out directly. A request's answer comes
     * back through processRequestPermissionsResult.
     */
    private void checkRecordAudioPermissionAndStartAutoMode(final Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                    Manifest.permission.RECORD_AUDIO)) {
                DialogHelper.showAlertMessage(context,
                        context.getString(R.string.app_name),
                        context.getString(R.string.we_need_recording_audio_permission_to_start_auto_mode_learning),
                        context.getString(R.string.ok),
                        context.getString(R.string.cancel),
                        new DialogHelper.OnDialogResult() {
                            @Override
                            public void onOk() {
                                doRequestRecordingAudioPermission(context);
                            }

                            @Override
                            public void onCancel() {
                                ToastMessageHelper.showErrorToastLongLength(context,
                                        context.getString(R.string.error_we_could_not_start_auto_mode_learning_because_we_dont_have_recoding_audio_permission));
                            }
                        });
            } else {
                doRequestRecordingAudioPermission(context);
            }

        } else {
            startAutoMode(context);
        }
    }

    private void doRequestRecordingAudioPermission(final Context context) {
        ActivityCompat.requestPermissions((AppCompatActivity) context,
                new String[]{Manifest.permission.RECORD_AUDIO},
                RECORD_AUDIO_PERMISSIONS_REQUEST);
    }

    /**
     * Only the first grant result is checked; for the storage request that is
     * WRITE_EXTERNAL_STORAGE, the first entry in doRequestStoragePermission's array. An empty
     * result array counts as a denial.
     */
    public void processRequestPermissionsResult(final Context context, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSIONS_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startAutoMode(context);
                } else {
                    ToastMessageHelper.showErrorToastLongLength(context,
                            context.getString(R.string.error_we_could_not_start_auto_mode_learning_because_we_dont_have_recoding_audio_permission));
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // doBackup still holds the choice made by backupTrainer or restoreTrainer
                    // before the permission request.
                    if (doBackup) {
                        doBackupTrainer(context);
                    } else {
                        doRestoreTrainer(context);
                    }
                } else {
                    ToastMessageHelper.showErrorToastLongLength(context,
                            context.getString(R.string.error_we_could_not_backup_restore_trainer_because_we_dont_have_storage_permission));
                }
                break;
            }
        }
    }

    /**
     * Gates an interstitial ad in front of a session. An ad is tried while none has been shown yet
     * in this ViewModel, or when the stored counter is 0; if it is shown, onAdClosed in init
     * launches trainingIntent, otherwise the activity starts at once. If the ad is not loaded yet,
     * isFirstInterstitialAdLoad stays true, so the next session tries again.
     */
    private void startTrainingSession(Context context) {
        SettingProvider settingProvider = new SettingProvider(context);
        int viewedAdCount = settingProvider.getInterstitialAdViewedCount();
        if (isFirstInterstitialAdLoad || viewedAdCount == 0) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    if (isFirstInterstitialAdLoad) {
                        isFirstInterstitialAdLoad = false;
                        viewedAdCount = 0;
                    }
                    interstitialAd.show();
                } else {
                    context.startActivity(trainingIntent);
                }
            } else {
                context.startActivity(trainingIntent);
            }
        } else {
            context.startActivity(trainingIntent);
        }

        // The stored counter then advances and wraps at 4. Trace: a first ad shown while the
        // counter is 2 resets it to 0 and saves 1; the next three sessions launch directly and
        // save 2, 3 and 0, and the session after that sees 0 and is gated again, so after the
        // first ad one session in four shows an ad.
        viewedAdCount++;
        if (viewedAdCount == 4)
            viewedAdCount = 0;
        settingProvider.setInterstitialAdViewedCount(viewedAdCount);
    }

    /**
     * Builds the auto-mode intent for the current direction and hands it to the ad gate; reached
     * only after speech recognition and the audio permission are confirmed.
     */
    private void startAutoMode(Context context) {
        trainingIntent = new Intent(context, TrainingActivity.class);
        trainingIntent.putExtra(TrainingActivity.TRAINER_ID, trainerId);
        trainingIntent.putExtra(TrainingActivity.TRAINING_MODE, TrainingMode.AUTO_MODE.ordinal());
        trainingIntent.putExtra(TrainingActivity.LEARNING_DIRECTION, learningDirection.ordinal());
        startTrainingSession(context);
    }

    public void onAddRemoveBoxToLearningSessionChecked(View view, boolean isChecked, TrainerBox trainerBox) {
        if (isChecked) {
            // A row bound to a selected box reports its tick again; the box stays in the list once.
            if (!isBoxSelectedForLearningSession(trainerBox))
                selectedBoxForLearningSession.add(trainerBox.getBoxNumber());
        } else {
            // Removes by value, so unchecking a box that is not in the list changes nothing.
            selectedBoxForLearningSession.remove(trainerBox.getBoxNumber());
        }
        // The multi-box start button is shown while at least one box is ticked and hidden when the
        // last tick is removed.
        showStartLearningMultiBox.setValue(selectedBoxForLearningSession.size() > 0);
    }

    public boolean isBoxSelectedForLearningSession(TrainerBox trainerBox) {
        return getSelectedBoxForLearningSessionIndex(trainerBox.getBoxNumber()) >= 0;
    }

    /**
     * Linear search using equals, which compares Integer values; == on two Integer objects would
     * compare references. Returns -1 when the box is not ticked.
     */
    private int getSelectedBoxForLearningSessionIndex(Integer boxNumber) {
        for (int i = 0; i < selectedBoxForLearningSession.size(); i++) {
            if (selectedBoxForLearningSession.get(i).equals(boxNumber)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * While any box is ticked, a row tap does nothing, so a single-box session cannot start by
     * accident; the multi-box button starts the session instead.
     */
    public void onTrainerBoxClick(View view, TrainerBox trainerBox) {
        if (selectedBoxForLearningSession.size() > 0)
            return;
        Context context = view.getContext();
        startBoxLearning(context, trainerBox);
    }

    public void onStartLearningMultiBoxClick(View view) {
        final Context context = view.getContext();
        startBoxLearning(context, null);
    }

    /**
     * selectedBox is null when called from the multi-box button and is the tapped box otherwise.
     * With boxes 1 and 3 ticked and no tapped box the extra is "1,3"; a tap on box 2 with nothing
     * ticked gives "2". TrainingActivity receives this string in SELECTED_BOX_NUMBERS.
     */
    private void startBoxLearning(final Context context, TrainerBox selectedBox) {
        String selectedBoxForLearningSession = getSelectedBoxForLearningSession();
        if (selectedBox != null && !selectedBoxForLearningSession.contains(selectedBox.getBoxNumber().toString())) {
            if (TextUtils.isEmpty(selectedBoxForLearningSession)) {
                selectedBoxForLearningSession = selectedBox.getBoxNumber().toString();
            } else {
                selectedBoxForLearningSession += "," + selectedBox.getBoxNumber().toString();
            }
        }

        trainingIntent = new Intent(context, TrainingActivity.class);
        trainingIntent.putExtra(TrainingActivity.TRAINER_ID, trainerId);
        trainingIntent.putExtra(TrainingActivity.TRAINING_MODE, TrainingMode.BOX_MODE.ordinal());
        trainingIntent.putExtra(TrainingActivity.LEARNING_DIRECTION, learningDirection.ordinal());
        trainingIntent.putExtra(TrainingActivity.SELECTED_BOX_NUMBERS, selectedBoxForLearningSession);

        startTrainingSession(context);
    }

    /**
     * Joins the ticked box numbers with commas in tick order, for example [1, 4, 2] becomes
     * "1,4,2"; an empty selection gives an empty string.
     */
    private String getSelectedBoxForLearningSession() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < selectedBoxForLearningSession.size(); i++) {
            result.append(selectedBoxForLearningSession.get(i));
            if (i < selectedBoxForLearningSession.size() - 1)
                result.append(",");
        }
        return result.toString();
    }

    /**
     * Asks for confirmation first; only Yes goes on to doDeleteTrainer, and No leaves everything
     * unchanged.
     */
    public void deleteTrainer(final Context context) {
        DialogHelper.showAlertMessage(context,
                context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_delete_this_trainer),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doDeleteTrainer(context);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The null check covers a trainer that is not loaded or no longer exists. On success the
     * activity is closed through onBackPressed, as the screen's trainer is gone.
     */
    private void doDeleteTrainer(final Context context) {
        if (trainer.getValue() == null)
            return;

        TrainerRepository trainerRepository = new TrainerRepository(dataBase);
        trainerRepository.delete(trainer.getValue(), new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.trainer_deleted_successfully));
                ((AppCompatActivity) context).onBackPressed();
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_delete_trainer));
            }
        });
    }

    /**
     * Confirmation wrapper; Yes runs doMoveInitialCardsToBox1 and No does nothing.
     */
    public void moveInitialCardsToBox1(final Context context) {
        DialogHelper.showAlertMessage(context,
                context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_move_all_initial_cards_to_box_1),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doMoveInitialCardsToBox1(context);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Passes the current learningDirection, so only the initial cards of the direction being shown
     * are moved.
     */
    private void doMoveInitialCardsToBox1(final Context context) {
        if (trainer.getValue() == null)
            return;

        LearningProgressRepository learningProgressRepository = new LearningProgressRepository(dataBase);
        learningProgressRepository.moveInitialCardsToBox1(trainer.getValue().getId(), learningDirection, new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.cards_moved_to_box_1_successfully));
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_in_moving_cards_to_box_1));
            }
        });
    }

    /**
     * Confirmation wrapper; Yes runs doClearTrainingProgress and No does nothing.
     */
    public void clearTrainingProgress(final Context context) {
        DialogHelper.showAlertMessage(context,
                context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_clear_all_training_progress),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doClearTrainingProgress(context);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Only the trainer id is passed, with no learning direction, unlike the move to box 1.
     */
    private void doClearTrainingProgress(final Context context) {
        if (trainer.getValue() == null)
            return;

        LearningProgressRepository learningProgressRepository = new LearningProgressRepository(dataBase);
        learningProgressRepository.clearTrainingProgress(trainer.getValue().getId(), new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.training_progress_cleared_successfully));
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_clearing_training_progress));
            }
        });
    }

    /**
     * The dialog is prefilled with the current title and returns the new title as a String in
     * onOk.
     */
    public void changeTrainingTitle(final Context context) {
        if (trainer.getValue() == null)
            return;

        TrainerTitleDialog trainerTitleDialog = new TrainerTitleDialog();
        trainerTitleDialog.show(context, trainer.getValue().getTitle(), new DialogResultCallback() {
            @Override
            public void onOk(Object data) {
                doChangeTrainingTitle(context, (String) data);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sets the title on the Trainer object held by the LiveData and then writes that same object
     * back through the repository.
     */
    private void doChangeTrainingTitle(final Context context, String newTitle) {
        if (trainer.getValue() == null)
            return;

        trainer.getValue().setTitle(newTitle);
        TrainerRepository trainerRepository = new TrainerRepository(dataBase);
        trainerRepository.update(trainer.getValue(), new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                ToastMessageHelper.showSuccessToast(context, context.getString(R.string.trainer_title_changed_successfully));
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_changing_trainer_title));
            }
        });
    }

    /**
     * The dialog is prefilled with both languages and returns a String array: index 0 is language
     * A and index 1 is language B. onAutoModeClick also opens it when auto mode is unsupported.
     */
    public void changeLanguages(final Context context) {
        if (trainer.getValue() == null)
            return;

        TrainerLanguagesDialog trainerLanguagesDialog = new TrainerLanguagesDialog();
        trainerLanguagesDialog.show(context, trainer.getValue().getLanguageA(), trainer.getValue().getLanguageB(), new DialogResultCallback() {
            @Override
            public void onOk(Object data) {
                trainer.getValue().setLanguageA(((String[]) data)[0]);
                trainer.getValue().setLanguageB(((String[]) data)[1]);
                TrainerRepository trainerRepository = new TrainerRepository(dataBase);
                trainerRepository.update(trainer.getValue(), new DatabaseOperationCallback<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        ToastMessageHelper.showSuccessToast(context, context.getString(R.string.trainer_languages_changed_successfully));
                    }

                    @Override
                    public void onFailed() {
                        ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_changing_trainer_languages));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens an empty card editor sized by the configured number of boxes and inserts the result
     * for this trainer.
     */
    public void addNewCard(final Context context) {
        if (trainer.getValue() == null)
            return;
        SettingProvider settingProvider = new SettingProvider(context);
        EditCardDialog editCardDialog = new EditCardDialog();
        // The dialog's result is an Object array holding the edited card, then the box positions
        // for A to B and for B to A, which are passed on to insert.
        editCardDialog.show(context, new Card(), settingProvider.getNumberOfBoxes(), 0, 0, new DialogResultCallback() {
            @Override
            public void onOk(Object data) {
                Object[] dataArray = (Object[]) data;
                Card card = (Card) dataArray[0];
                int boxPositionAtoB = (int) dataArray[1];
                int boxPositionBtoA = (int) dataArray[2];

                // One Date object is used for both timestamps, so a new card's create and edit
                // times are equal; SourceType.MANUAL marks it as added by hand.
                Date now = new Date();
                card.setTrainerId(trainer.getValue().getId());
                card.setEditTime(now);
                card.setCreateTime(now);
                card.setSourceType(SourceType.MANUAL);

                CardRepository cardRepository = new CardRepository(dataBase);
                cardRepository.insert(card, boxPositionAtoB, boxPositionBtoA, new DatabaseOperationCallback<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        ToastMessageHelper.showSuccessToast(context, context.getString(R.string.card_created_successfully));
                    }

                    @Override
                    public void onFailed() {
                        ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_create_card));
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * With msgNeedReview true the vocabulary list opens filtered to cards flagged for review;
     * askAndShowCardsForReview passes true, showAllCards passes false.
     */
    private void showTrainerAllCards(Context context, boolean msgNeedReview) {
        if (trainer.getValue() == null)
            return;
        Intent intent = new Intent(context, VocabularyListActivity.class);
        intent.putExtra(VocabularyListActivity.TRAINER_ID, this.trainer.getValue().getId());
        intent.putExtra(VocabularyListActivity.TRAINER_TITLE, this.trainer.getValue().getTitle());
        intent.putExtra(VocabularyListActivity.FILTER_NEED_REVIEW, msgNeedReview);
        context.startActivity(intent);
    }

    public void showAllCards(Context context) {
        showTrainerAllCards(context, false);
    }

    /**
     * Trainers sourced from Google Drive or WebDAV are offered a choice: item 0 reimports from the
     * stored file and item 1 imports from a new file. Any other source goes straight to a new-file
     * import.
     */
    public void importCards(final Context context) {
        if (trainer.getValue() == null)
            return;

        if (trainer.getValue().getSourceType() == SourceType.GOOGLE ||
                trainer.getValue().getSourceType() == SourceType.WEB_DAV) {

            String[] options = {
                    context.getString(R.string.reimport_cards),
                    context.getString(R.string.import_cards_from_new_file)
            };

            DialogHelper.showSingleChoiceListDialog(context,
                    context.getString(R.string.import_cards),
                    options,
                    new DialogHelper.OnSelectDialogResult() {
                        @Override
                        public void onSelect(int position) {
                            switch (position) {
                                case 0: {
                                    reimportCards(context);
                                    break;
                                }
                                case 1: {
                                    doImportFromNewSource(context);
                                    break;
                                }
                            }
                        }
                    });
        } else {
            doImportFromNewSource(context);
        }
    }

    /**
     * Reimport reads the trainer's stored configuration, rebuilds the reimport fields from it and
     * then downloads the file from the trainer's source.
     */
    private void reimportCards(final Context context) {
        if (trainer.getValue() == null)
            return;

        TrainerConfigurationRepository trainerConfigurationRepository = new TrainerConfigurationRepository(dataBase);
        trainerConfigurationRepository.getTrainerConfigurations(trainer.getValue().getId(), new DatabaseOperationCallback<List<TrainerConfiguration>>() {
            @Override
            public void onSuccess(List<TrainerConfiguration> result) {
                // A missing list and an incomplete configuration give the same error, and nothing
                // is downloaded.
                if (result == null || result.size() == 0) {
                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_loading_trainer_configurations));
                    return;
                }
                if (!initReimportCardsData(result)) {
                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_loading_trainer_configurations));
                    return;
                }

                // The switch handles only WEB_DAV and GOOGLE, the two source types for which
                // importCards offers a reimport.
                switch (trainer.getValue().getSourceType()) {
                    case WEB_DAV: {
                        doReimportCardsFromWebDav(context);
                        break;
                    }
                    case GOOGLE: {
                        doReimportCardsFromGoogleDrive(context);
                        break;
                    }
                }
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_loading_trainer_configurations));
            }
        });
    }

    /**
     * Returns the value of the first entry whose key matches, or null when the key is absent; enum
     * constants can be compared with ==.
     */
    private String getTrainerConfiguration(List<TrainerConfiguration> trainerConfigurations, TrainerConfigurationKey trainerConfigurationKey) {
        for (TrainerConfiguration trainerConfiguration : trainerConfigurations) {
            if (trainerConfiguration.getKey() == trainerConfigurationKey)
                return trainerConfiguration.getValue();
        }
        return null;
    }

    /**
     * Decides the parser by extension alone, ignoring case: "words.XLSX" gives "xlsx" and counts
     * as Excel, a name with no extension also counts as Excel, and "words.ods" goes to the
     * OpenDocument path.
     */
    private boolean selectedFileIsExcel() {
        String fileExtension = Files.getFileExtension(fileInfoForReimport.getName()).toLowerCase();
        return fileExtension.equals("xls") ||
                fileExtension.equals("xlsx") ||
                TextUtils.isEmpty(fileExtension);
    }

    /**
     * PATH, FILE_NAME, MIME_TYPE, SHEET, FIRST_ROW_IS_TITLE, COLUMNS_A and COLUMNS_B are required
     * and any empty one makes the result false; ADDITIONS_A and ADDITIONS_B are optional. An early
     * false leaves the fields assigned so far in place.
     */
    private boolean initReimportCardsData(List<TrainerConfiguration> trainerConfigurations) {
        String path = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.PATH);
        String name = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.FILE_NAME);
        String mimeType = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.MIME_TYPE);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType))
            return false;
        fileInfoForReimport = new FileInfo(path, name, mimeType, false);

        String sheetIndexStr = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.SHEET);
        if (TextUtils.isEmpty(sheetIndexStr))
            return false;
        sheetIndexForReimport = Integer.parseInt(sheetIndexStr);

        String firstRowIsColumnTitles = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.FIRST_ROW_IS_TITLE);
        if (TextUtils.isEmpty(firstRowIsColumnTitles))
            return false;
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text means
        // the first row is read as data.
        firstRowIsColumnTitlesForReimport = Boolean.parseBoolean(firstRowIsColumnTitles);

        trainerColumnListForReimport.clear();
        String columnsA = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.COLUMNS_A);
        if (TextUtils.isEmpty(columnsA))
            return false;
        // Column lists are comma-separated zero-based indices: COLUMNS_A "0,2" with COLUMNS_B "1"
        // gives side A columns 0 and 2 and then side B column 1.
        String[] columnsAArray = columnsA.split(",");
        for (String s : columnsAArray) {
            trainerColumnListForReimport.add(new TrainerColumn(Integer.parseInt(s), CardSide.SIDE_A, ""));
        }

        String columnsB = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.COLUMNS_B);
        if (TextUtils.isEmpty(columnsB))
            return false;
        String[] columnsBArray = columnsB.split(",");
        for (String s : columnsBArray) {
            trainerColumnListForReimport.add(new TrainerColumn(Integer.parseInt(s), CardSide.SIDE_B, ""));
        }

        String additionsA = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.ADDITIONS_A);
        if (!TextUtils.isEmpty(additionsA)) {
            String[] additionsAArray = additionsA.split(",");

            for (String s : additionsAArray) {
                trainerColumnListForReimport.add(
                        new TrainerColumn(Integer.parseInt(s), CardSide.ADDITION_OF_SIDE_A, "")
                );
            }
        }

        String additionsB = getTrainerConfiguration(trainerConfigurations, TrainerConfigurationKey.ADDITIONS_B);
        if (!TextUtils.isEmpty(additionsB)) {
            String[] additionsBArray = additionsB.split(",");
            for (String s : additionsBArray) {
                trainerColumnListForReimport.add(
                        new TrainerColumn(Integer.parseInt(s), CardSide.ADDITION_OF_SIDE_B, "")
                );
            }
        }

        return true;
    }

    /**
     * The WebDAV connection details come from the server record linked to the trainer; a trainer
     * without a server id stops with an error.
     */
    private void doReimportCardsFromWebDav(final Context context) {
        if (trainer.getValue() == null)
            return;

        Long serverId = trainer.getValue().getServerId();
        if (serverId == null) {
            ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_trainer_server_info_not_found));
            return;
        }

        ServerRepository serverRepository = new ServerRepository(dataBase);
        serverRepository.getServerById(serverId, new DatabaseOperationCallback<Server>() {
            @Override
            public void onSuccess(Server result) {
                // The stored password is decrypted in place before the provider is built from the
                // server's URI, user name and password.
                result.decryptPassword(context);
                WebDavServiceProvider webDavServiceProvider = new WebDavServiceProvider(
                        result.getUri(), result.getUserName(), result.getPassword());
                doDownloadFile(context, webDavServiceProvider);
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_trainer_server_info_not_found));
            }
        });
    }

    /**
     * Without a signed-in account the sign-in flow is started and the download waits until
     * processActivityResult receives the SIGN_IN_REQUEST result; with an account, Drive is set up
     * and the download starts at once.
     */
    private void doReimportCardsFromGoogleDrive(Context context) {
        googleApiClientServiceProvider = new GoogleApiClientServiceProvider();
        googleApiClientServiceProvider.configureGoogleSignIn((AppCompatActivity) context);
        if (googleApiClientServiceProvider.getLastSignedInAccount((AppCompatActivity) context) == null) {
            googleApiClientServiceProvider.doSignIn((AppCompatActivity) context);
        } else {
            googleApiClientServiceProvider.initDrive(context);
            doDownloadFile(context, googleApiClientServiceProvider);
        }
    }

    /**
     * Downloads the file described by fileInfoForReimport through either storage provider and
     * hands its bytes to doReadAndReimportCards, reporting download percent through
     * workingProgress.
     */
    private void doDownloadFile(final Context context, StorageProvider storageProvider) {
        workingProgressMessage = context.getString(R.string.downloading_please_wait);
        workingProgress.postValue(0);
        storageProvider.readFile(fileInfoForReimport, new StorageProvider.ReadFileCallBack() {
            @Override
            public void onSuccess(byte[] fileData) {
                // A zero-length download stops here with a message, and nothing is parsed.
                if (fileData.length > 0) {
                    doReadAndReimportCards(context, fileData);
                } else {
                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.selected_file_is_empty));
                }
            }

            @Override
            public void onDownloadProgress(int percent) {
                workingProgress.postValue(percent);
            }

            @Override
            public void onError(StorageProvider.StorageProviderError storageProviderError) {
                // Progress is closed at 100 first, then the error is mapped to a message: unknown
                // host and unauthorized access have their own text, and any other error gets the
                // generic one.
                workingProgress.postValue(100);
                String errorMessage;
                switch (storageProviderError) {
                    case UNKNOWN_HOST: {
                        errorMessage = context.getString(R.string.error_unknown_host);
                        break;
                    }
                    case UNAUTHORIZED: {
                        errorMessage = context.getString(R.string.error_unauthorized_server_access);
                        break;
                    }
                    default: {
                        errorMessage = context.getString(R.string.error_unknown_error);
                    }
                }
                ToastMessageHelper.showErrorToastLongLength(context, errorMessage);
            }
        });
    }

    // Rows are counted up to the first row whose first cell is empty
    private int getOdsSheetRowCount(Table odsSheet) {
        // With rows whose first cells are "a", "b", "", "c", the method returns 2, so rows 2 and 3
        // are never read, even if their other columns hold data.
        for (int i = 0; i < odsSheet.getRowCount(); i++) {
            org.odftoolkit.simple.table.Row row = odsSheet.getRowByIndex(i);
            org.odftoolkit.simple.table.Cell cell = row.getCellByIndex(0);
            if (TextUtils.isEmpty(cell.getDisplayText()))
                return i;
        }
        return odsSheet.getRowCount();
    }

    /**
     * Parses and saves on a new thread so the UI stays responsive; state shared between
     * loadWorkbook, loadCards and saveCards lives in the Runnable's own fields.
     */
    private void doReadAndReimportCards(final Context context, final byte[] fileData) {
        workingProgressMessage = context.getString(R.string.importing_cards_please_wait);
        workingProgress.postValue(0);
        new Thread(new Runnable() {

            // Only one pair is filled, workbook and sheet or odsWorkbook and odsSheet, chosen by
            // selectedFileIsExcel; loadCards makes the same choice, so it reads the pair that was
            // loaded.
            private Workbook workbook;
            private SpreadsheetDocument odsWorkbook;

            private Sheet sheet = null;
            private Table odsSheet = null;

            // Cards are collected in memory while rows are read and written only afterwards by
            // saveCards; the count and review flag feed the final message.
            private List<Card> cards = new ArrayList<>();
            private long reImportedCardsCount = 0;
            private boolean needReviewCards = false;

            // Progress moves through three bands: 0 to 30 for parsing, 30 to 60 for reading rows
            // and 60 to 100 for saving. Nothing is read or saved if the workbook fails to load,
            // and the progress ends at once.
            @Override
            public void run() {
                if (!loadWorkbook()) {
                    workingProgress.postValue(100);
                    return;
                }
                workingProgress.postValue(30);
                loadCards();
                saveCards();
                workingProgress.postValue(100);
                showReimportResultToUser(context, reImportedCardsCount, needReviewCards);
            }

            // Loads the workbook from the downloaded bytes and picks the stored sheet index; the
            // stream is closed by try-with-resources. An InvalidFormatException gets its own
            // message, and any other failure, such as a bad sheet index, gets the reading error.
            private boolean loadWorkbook() {
                try {
                    try (ByteArrayInputStream inputStream = new ByteArrayInputStream(fileData)) {
                        if (selectedFileIsExcel()) {
                            workbook = WorkbookFactory.create(inputStream);
                            sheet = workbook.getSheetAt(sheetIndexForReimport);
                        } else {
                            odsWorkbook = SpreadsheetDocument.loadDocument(inputStream);
                            odsSheet = odsWorkbook.getSheetByIndex(sheetIndexForReimport);
                        }
                    }
                    return true;
                } catch (InvalidFormatException invalidFormatException) {
                    Log.e(TAG, "Invalid file format in loading workbook", invalidFormatException);
                    showMessageFromThread(context, context.getString(R.string.error_invalid_file_format), true);
                    return false;
                } catch (Exception ex) {
                    Log.e(TAG, "Error in loading workbook", ex);
                    showMessageFromThread(context, context.getString(R.string.error_reading_file), true);
                    return false;
                }
            }

            // The four builders are reused and cleared for each row. Every cell value is followed
            // by the line separator, so several columns on the same side become lines of one text;
            // with side A columns 0 and 2 holding "house" and "home" the side A text is "house", a
            // line break and "home" once trimmed.
            private void loadCards() {
                StringBuilder sideACardValue = new StringBuilder();
                StringBuilder additionOfSideACardValue = new StringBuilder();
                StringBuilder sideBCardValue = new StringBuilder();
                StringBuilder additionOfSideBCardValue = new StringBuilder();
                String newLineDelimiter = System.getProperty("line.separator");
                Date now = new Date();
                // Source type and server id are read once from the trainer and copied onto every
                // card, which marks the cards as coming from this source.
                SourceType sourceType = trainer.getValue().getSourceType();
                Long serverId = trainer.getValue().getServerId();
                if (selectedFileIsExcel()) {
                    DataFormatter dataFormatter = new DataFormatter();
                    // progressMax is the span of row numbers and progressValue counts only the
                    // cards actually built, so skipped rows do not advance progress.
                    long progressMax = sheet.getLastRowNum() - sheet.getFirstRowNum();
                    long progressValue = 0;
                    boolean skipFirstLine = true;
                    // The sheet iterator yields the rows present in the sheet; with the header
                    // flag set, the first row the loop visits is skipped.
                    for (Row row : sheet) {
                        if (firstRowIsColumnTitlesForReimport && skipFirstLine) {
                            skipFirstLine = false;
                            continue;
                        }

                        sideACardValue.setLength(0);
                        additionOfSideACardValue.setLength(0);
                        sideBCardValue.setLength(0);
                        additionOfSideBCardValue.setLength(0);
                        for (TrainerColumn trainerColumn : trainerColumnListForReimport) {
                            Cell cell = row.getCell(trainerColumn.getColumnIndex());

                            switch (trainerColumn.getCardSide()) {
                                case SIDE_A: {
                                    sideACardValue.append(dataFormatter.formatCellValue(cell));
                                    sideACardValue.append(newLineDelimiter);
                                    break;
                                }
                                case ADDITION_OF_SIDE_A: {
                                    additionOfSideACardValue.append(dataFormatter.formatCellValue(cell));
                                    additionOfSideACardValue.append(newLineDelimiter);
                                    break;
                                }
                                case SIDE_B: {
                                    sideBCardValue.append(dataFormatter.formatCellValue(cell));
                                    sideBCardValue.append(newLineDelimiter);
                                    break;
                                }
                                case ADDITION_OF_SIDE_B: {
                                    additionOfSideBCardValue.append(dataFormatter.formatCellValue(cell));
                                    additionOfSideBCardValue.append(newLineDelimiter);
                                    break;
                                }
                            }
                        }

                        // A row is dropped when side A or side B is empty after trimming; empty
                        // additions are kept as empty strings.
                        if (TextUtils.isEmpty(sideACardValue.toString().trim()) ||
                                TextUtils.isEmpty(sideBCardValue.toString().trim()))
                            continue;
                        Card card = new Card(trainerId, sideACardValue.toString().trim(), sideBCardValue.toString().trim(), sourceType);
                        card.setAdditionSideA(additionOfSideACardValue.toString().trim());
                        card.setAdditionSideB(additionOfSideBCardValue.toString().trim());
                        card.setEditTime(now);
                        card.setCreateTime(now);
                        card.setSourceType(sourceType);
                        card.setServerId(serverId);
                        cards.add(card);
                        progressValue++;
                        // Maps into the 30 to 60 band: with rows 0 to 100, progressMax is 100 and
                        // the 50th card posts 30 + 1500 / 100 = 45. Math.max keeps a single-row
                        // sheet from dividing by zero.
                        workingProgress.postValue(30 + (int) ((30 * progressValue) / Math.max(progressMax, 1)));
                    }
                } else {
                    // OpenDocument sheets are read by index only up to the first row with an empty
                    // first cell, as counted by getOdsSheetRowCount.
                    int rowsCount = getOdsSheetRowCount(odsSheet);
                    boolean skipFirstLine = true;
                    for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
                        if (firstRowIsColumnTitlesForReimport && skipFirstLine) {
                            skipFirstLine = false;
                            continue;
                        }

                        sideACardValue.setLength(0);
                        additionOfSideACardValue.setLength(0);
                        sideBCardValue.setLength(0);
                        additionOfSideBCardValue.setLength(0);

                        for (TrainerColumn trainerColumn : trainerColumnListForReimport) {
                            // Each column's cell is fetched from the current row by the column
                            // index stored in the configuration.
                            org.odftoolkit.simple.table.Cell cell = odsSheet.getRowByIndex(rowIndex).getCellByIndex(trainerColumn.getColumnIndex());

                            switch (trainerColumn.getCardSide()) {
                                case SIDE_A: {
                                    sideACardValue.append(getOdsFileCellValue(cell));
                                    sideACardValue.append(newLineDelimiter);
                                    break;
                                }
                                case ADDITION_OF_SIDE_A: {
                                    additionOfSideACardValue.append(getOdsFileCellValue(cell));
                                    additionOfSideACardValue.append(newLineDelimiter);
                                    break;
                                }
                                case SIDE_B: {
                                    sideBCardValue.append(getOdsFileCellValue(cell));
                                    sideBCardValue.append(newLineDelimiter);
                                    break;
                                }
                                case ADDITION_OF_SIDE_B: {
                                    additionOfSideBCardValue.append(getOdsFileCellValue(cell));
                                    additionOfSideBCardValue.append(newLineDelimiter);
                                    break;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(sideACardValue.toString().trim()) ||
                                TextUtils.isEmpty(sideBCardValue.toString().trim()))
                            continue;
                        Card card = new Card(trainerId, sideACardValue.toString().trim(), sideBCardValue.toString().trim(), sourceType);
                        card.setAdditionSideA(additionOfSideACardValue.toString().trim());
                        card.setAdditionSideB(additionOfSideBCardValue.toString().trim());
                        card.setEditTime(now);
                        card.setCreateTime(now);
                        card.setSourceType(sourceType);
                        card.setServerId(serverId);
                        cards.add(card);
                        // Progress here uses the row index against the sheet's full row count: row
                        // 50 of 200 posts 30 + 1500 / 200 = 37 with integer division.
                        workingProgress.postValue(30 + ((rowIndex * 30) / odsSheet.getRowCount()));
                    }
                }
            }

            // Normalizes line breaks in a cell's text: "a\rb" becomes "a\r\nb", and "a\r\nb" first
            // becomes "a\r\n\nb" and is then collapsed back to "a\r\nb". Both patterns are regular
            // expressions made only of literal line-break characters.
            private String getOdsFileCellValue(org.odftoolkit.simple.table.Cell odsCell) {
                String value = odsCell.getDisplayText();
                value = value.replaceAll("\r", "\r\n");
                value = value.replaceAll("\n\n", "\n");
                return value;
            }

            // Runs on the worker thread, so the repository calls here are synchronous, unlike the
            // callback-based ones on the UI side.
            private void saveCards() {
                CardRepository cardRepository = new CardRepository(dataBase);
                long progressMax = cards.size();
                long progressValue = 0;
                for (Card card : cards) {
                    progressValue++;
                    // A card whose two sides and two additions match an existing card of the same
                    // trainer is skipped and is not counted.
                    if (cardRepository.getTrainerEqualCardsCount(card.getTrainerId(), card.getSideA(), card.getSideB(),
                            card.getAdditionSideA(), card.getAdditionSideB()) > 0) {
                        continue;
                    }

                    // A semi-equal match is still inserted, but it sets needReviewCards, which
                    // later offers the user a review of such cards.
                    if (cardRepository.getTrainerSemiEqualCardsCount(card.getTrainerId(), card.getSideA(), card.getSideB(),
                            card.getAdditionSideA(), card.getAdditionSideB()) > 0) {
                        needReviewCards = true;
                    }

                    cardRepository.insert(card);
                    reImportedCardsCount++;
                    // Maps into the 60 to 100 band: with 10 cards the fifth posts 60 + 200 / 10 =
                    // 80. Cards skipped as duplicates post no progress.
                    workingProgress.postValue(60 + (int) ((40 * progressValue) / progressMax));
                }
            }
        }).start();
    }

    /**
     * Toasts and dialogs must be shown on the main thread, so the result is posted to the main
     * Looper with no delay; the review question follows the count message only when semi-equal
     * cards were saved.
     */
    private void showReimportResultToUser(final Context context, final long reImportedCount, final boolean needReview) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastMessageHelper.showSuccessToastLongLength(context, context.getString(R.string.n_cards_imported_successfully, reImportedCount));
                if (needReview) {
                    askAndShowCardsForReview(context);
                }
            }
        }, 0);
    }

    /**
     * Worker threads report through this method, which posts to the main Looper; error picks the
     * error toast, otherwise the success toast is used.
     */
    private void showMessageFromThread(final Context context, final String msg, final boolean error) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (error)
                    ToastMessageHelper.showErrorToastLongLength(context, msg);
                else
                    ToastMessageHelper.showSuccessToastLongLength(context, msg);
            }
        }, 0);
    }

    /**
     * Opens CreateTrainerActivity for this trainer's id; its result comes back to
     * processActivityResult under IMPORT_CARDS_REQUEST.
     */
    private void doImportFromNewSource(Context context) {
        if (trainer.getValue() == null)
            return;

        Intent intent = new Intent(context, CreateTrainerActivity.class);
        intent.putExtra(CreateTrainerActivity.TRAINER_ID, this.trainer.getValue().getId());
        ((AppCompatActivity) context).startActivityForResult(intent, IMPORT_CARDS_REQUEST);
    }

    /**
     * The activity forwards its onActivityResult here. A successful sign-in sets up Drive and
     * resumes the pending reimport download.
     */
    public void processActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == GoogleApiClientServiceProvider.SIGN_IN_REQUEST) {
            if (googleApiClientServiceProvider.getGoogleSignInAccount(context, data) != null) {
                googleApiClientServiceProvider.initDrive(context);
                doDownloadFile(context, googleApiClientServiceProvider);
            }
        } else if (requestCode == 592) {
            if (resultCode == Activity.RESULT_OK) {
                doDownloadFile(context, googleApiClientServiceProvider);
            } else {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_we_need_your_permission_to_access_google_drive));
            }
        } else if (requestCode == IMPORT_CARDS_REQUEST && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            if (data.getExtras().getBoolean(CreateTrainerActivity.NEED_REVIEW_CARDS)) {
                askAndShowCardsForReview(context);
            }
        }
    }

    /**
     * Asks whether to review semi-identical cards; Yes opens the vocabulary list filtered to cards
     * needing review, No does nothing.
     */
    private void askAndShowCardsForReview(final Context context) {
        DialogHelper.showAlertMessage(context,
                context.getString(R.string.app_name),
                context.getString(R.string.there_are_some_semi_identical_cards_do_you_want_to_review_them),
                context.getString(R.string.yes), context.getString(R.string.no),
                new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        showTrainerAllCards(context, true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Backup and restore need both write and read access to external storage; if either is
     * missing, the same rationale-or-request flow as for audio is followed, and the result returns
     * through processRequestPermissionsResult.
     */
    private void checkStoragePermissionAndBackupRestoreTrainer(final Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            if (doBackup) {
                doBackupTrainer(context);
            } else {
                doRestoreTrainer(context);
            }

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                DialogHelper.showAlertMessage(context,
                        context.getString(R.string.app_name),
                        context.getString(R.string.we_need_storage_permission_to_backup_restore_trainer),
                        context.getString(R.string.ok),
                        context.getString(R.string.cancel),
                        new DialogHelper.OnDialogResult() {
                            @Override
                            public void onOk() {
                                doRequestStoragePermission(context);
                            }

                            @Override
                            public void onCancel() {
                                ToastMessageHelper.showErrorToastLongLength(context,
                                        context.getString(R.string.error_we_could_not_backup_restore_trainer_because_we_dont_have_storage_permission));
                            }
                        });
            } else {
                doRequestStoragePermission(context);
            }
        }
    }

    private void doRequestStoragePermission(Context context) {
        ActivityCompat.requestPermissions((AppCompatActivity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSIONS_REQUEST);
    }

    /**
     * doBackup must be set before the permission check, because the answer may arrive later in
     * processRequestPermissionsResult.
     */
    public void backupTrainer(Context context) {
        doBackup = true;
        checkStoragePermissionAndBackupRestoreTrainer(context);
    }

    public void restoreTrainer(Context context) {
        doBackup = false;
        checkStoragePermissionAndBackupRestoreTrainer(context);
    }

    /**
     * Copies the current trainer with its server, configurations, cards and learning progress into
     * the backup database on a worker thread, then zips that database file to external storage.
     */
    private void doBackupTrainer(final Context context) {
        if (trainer.getValue() == null)
            return;

        workingProgressMessage = context.getString(R.string.backuping_trainer_please_wait);
        workingProgress.postValue(0);

        new Thread(new Runnable() {

            private TrainerBackupDataBase backupDataBase;

            private LongSparseArray<Long> serverMapping = new LongSparseArray<>();
            private LongSparseArray<Long> cardsMapping = new LongSparseArray<>();

            @Override
            public void run() {
                try {
                    // The backup database is emptied first, so each backup file holds this one
                    // trainer.
                    backupDataBase = TrainerBackupDataBase.getInstance(context);
                    backupDataBase.clearAllTables();
                    workingProgress.postValue(5);

                    // The trainer is read through the DAO on this thread, then its id and server
                    // id are rewritten for the backup database.
                    Trainer sourceTrainer = dataBase.getTrainerDao().getTrainerById(trainer.getValue().getId());

                    // The source id is kept before it is overwritten, because configurations,
                    // cards and progress are still read by it.
                    long currentTrainerId = sourceTrainer.getId();
                    if (sourceTrainer.getServerId() != null && sourceTrainer.getServerId() != 0) {
                        sourceTrainer.setServerId(checkAndCopyServer(sourceTrainer.getServerId()));
                    }
                    workingProgress.postValue(10);
                    // The id is set to 0 before the insert, and the id that insert returns is
                    // taken as the trainer's new id.
                    sourceTrainer.setId(0);
                    long newTrainerId = backupDataBase.getTrainerDao().insert(sourceTrainer);
                    sourceTrainer.setId(newTrainerId);
                    workingProgress.postValue(15);
                    copyTrainerConfigurations(currentTrainerId, newTrainerId);
                    workingProgress.postValue(20);
                    // Cards are copied before learning progress because
                    // copyTrainerLearningProgress looks up new card ids in cardsMapping, which
                    // copyTrainerCards fills.
                    copyTrainerCards(currentTrainerId, newTrainerId);
                    workingProgress.postValue(50);
                    copyTrainerLearningProgress(currentTrainerId, newTrainerId);
                    workingProgress.postValue(70);
                    doBackupDataBase();
                    workingProgress.postValue(100);

                    showMessageFromThread(context, context.getString(R.string.trainer_backup_completed_successfully), false);
                } catch (Exception ex) {
                    Log.e(TAG, "Error in Backup Trainer", ex);
                    workingProgress.postValue(100);
                    showMessageFromThread(context, context.getString(R.string.error_backuping_trainer), true);
                }
            }

            // Copies each referenced server once: the first lookup of server 7 inserts a copy and
            // records 7 mapped to its new id, and later cards pointing to server 7 reuse that id.
            private long checkAndCopyServer(long serverId) {
                if (serverMapping.indexOfKey(serverId) < 0) {
                    Server server = dataBase.getServerDao().getServerById(serverId);
                    server.setId(0);
                    long newServerId = backupDataBase.getServerDao().insert(server);
                    serverMapping.put(serverId, newServerId);
                    return newServerId;
                } else {
                    return serverMapping.get(serverId);
                }
            }

            // Configurations are re-pointed at the new trainer id and inserted unchanged
            // otherwise.
            private void copyTrainerConfigurations(long currentTrainerId, long newTrainerId) {
                List<TrainerConfiguration> trainerConfigurationList = dataBase.getTrainerConfigurationDao().getTrainerConfigurations(currentTrainerId);
                for (TrainerConfiguration trainerConfiguration : trainerConfigurationList) {
                    trainerConfiguration.setTrainerId(newTrainerId);
                    backupDataBase.getTrainerConfigurationDao().insert(trainerConfiguration);
                }
            }

            // Each card keeps its content but gets the new trainer id, a copied server id when it
            // has one, and a new card id; old and new card ids are recorded in cardsMapping.
            private void copyTrainerCards(long currentTrainerId, long newTrainerId) {
                List<Card> cardList = dataBase.getCardDao().readTrainerAllCards(currentTrainerId);
                for (Card card : cardList) {
                    if (card.getServerId() != null && card.getServerId() != 0) {
                        card.setServerId(checkAndCopyServer(card.getServerId()));
                    }
                    card.setTrainerId(newTrainerId);
                    long currentCardId = card.getId();
                    card.setId(0);
                    long newCardId = backupDataBase.getCardDao().insert(card);
                    cardsMapping.put(currentCardId, newCardId);
                }
            }

            // Each progress entry is re-pointed at the new trainer and at its card's new id from
            // cardsMapping.
            private void copyTrainerLearningProgress(long currentTrainerId, long newTrainerId) {
                List<LearningProgress> learningProgressList = dataBase.getLearningProgressDao().getTrainerAllLearningProgress(currentTrainerId);
                for (LearningProgress learningProgress : learningProgressList) {
                    learningProgress.setTrainerId(newTrainerId);
                    learningProgress.setCardId(cardsMapping.get(learningProgress.getCardId()));
                    backupDataBase.getLearningProgressDao().insert(learningProgress);
                }
            }

            // The backup database is closed before its file is copied, so the copy is a complete
            // file; the copy is zipped into storagePath and the plain copy is then deleted.
            private void doBackupDataBase() throws IOException {
                String storagePath = Environment.getExternalStorageDirectory().getPath() + "/vocabulary-trainer/";

                File sourceFile = context.getDatabasePath(TrainerBackupDataBase.DATABASE_NAME);

                File destFile = new File(storagePath, TrainerBackupDataBase.DATABASE_NAME);

                TrainerBackupDataBase.closeDatabase();

                // The timestamp pattern has fixed width and runs from year to minute, so sorting
                // the names as strings orders backups by time.
                String backupFileName = String.format("voc-trainer-%s.bak", new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date()));

                FilesHelper.checkAndCreateDirectory(storagePath);

                FilesHelper.copyFile(sourceFile, destFile);

                FilesHelper.zipFiles(new String[]{destFile.getPath()}, storagePath + backupFileName);

                destFile.delete();
            }
        }).start();
    }

    /**
     * The counterpart of doBackupTrainer: the user picks one of the backups it wrote, and the
     * trainer in it, with its configuration, server, cards and learning progress, is added to
     * the database under new ids.
     */
    private void doRestoreTrainer(final Context context) {
        // Lists only files named like the ones doBackupDataBase writes; File.list returns null
        // when the directory is missing or cannot be read, which is handled like an empty list.
        final String storagePath = Environment.getExternalStorageDirectory().getPath() + "/vocabulary-trainer/";
        final String[] backupFileNames = new File(storagePath).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("voc-trainer-") && name.endsWith(".bak");
            }
        });
        if (backupFileNames == null || backupFileNames.length == 0) {
            ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_no_trainer_backup_found));
            return;
        }
        // Sorting the fixed-width timestamp names puts the oldest backup first in the choice list.
        Arrays.sort(backupFileNames);
        DialogHelper.showSingleChoiceListDialog(context, context.getString(R.string.restore_trainer), backupFileNames,
                new DialogHelper.OnSelectDialogResult() {
                    @Override
                    public void onSelect(int position) {
                        doRestoreTrainer(context, storagePath + backupFileNames[position]);
                    }
                });
    }

    /**
     * Replaces the backup database file with the one inside the chosen zip and copies every
     * trainer in it into the app's database, on a worker thread.
     */
    private void doRestoreTrainer(final Context context, final String backupFilePath) {
        workingProgressMessage = context.getString(R.string.restoring_trainer_please_wait);
        workingProgress.postValue(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The backup's database file becomes the backup database, then every trainer
                    // in it is copied into the app's database.
                    TrainerBackupDataBase.closeDatabase();
                    // The zip is extracted into the app's private "restore" directory, and the
                    // database file is copied to where TrainerBackupDataBase opens it; the
                    // extracted copy is deleted afterwards.
                    File unzipFolder = context.getDir("restore", Context.MODE_PRIVATE);
                    FilesHelper.unzipFile(backupFilePath, unzipFolder.getPath() + "/");
                    File unzippedFile = new File(unzipFolder, TrainerBackupDataBase.DATABASE_NAME);
                    FilesHelper.copyFile(unzippedFile, context.getDatabasePath(TrainerBackupDataBase.DATABASE_NAME));
                    unzippedFile.delete();
                    workingProgress.postValue(20);
                    TrainerBackupDataBase backupDataBase = TrainerBackupDataBase.getInstance(context);
                    TrainerCopier copier = new TrainerCopier(backupDataBase, dataBase);
                    List<Long> backupTrainerIds = new ArrayList<>();
                    // All trainer ids are collected first, and the cursor is closed by
                    // try-with-resources before any copying starts.
                    try (Cursor cursor = backupDataBase.query("SELECT id FROM trainers", null)) {
                        while (cursor.moveToNext()) {
                            backupTrainerIds.add(cursor.getLong(0));
                        }
                    }
                    // For each trainer the trainer itself is copied first to obtain its new id,
                    // then its configurations, cards and learning progress, in the same order as
                    // the backup.
                    for (long backupTrainerId : backupTrainerIds) {
                        long newTrainerId = copier.copyTrainer(backupDataBase.getTrainerDao().getTrainerById(backupTrainerId));
                        copier.copyTrainerConfigurations(backupTrainerId, newTrainerId);
                        copier.copyTrainerCards(backupTrainerId, newTrainerId);
                        copier.copyTrainerLearningProgress(backupTrainerId, newTrainerId);
                    }
                    // The backup database is closed again at the end, so a later backup or restore
                    // can replace its file.
                    TrainerBackupDataBase.closeDatabase();
                    workingProgress.postValue(100);
                    showMessageFromThread(context, context.getString(R.string.trainer_restore_completed_successfully), false);
                } catch (Exception ex) {
                    Log.e(TAG, "Error in Restore Trainer", ex);
                    workingProgress.postValue(100);
                    showMessageFromThread(context, context.getString(R.string.error_restoring_trainer), true);
                }
            }
        }).start();
    }
}
