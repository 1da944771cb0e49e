/*
 * Drives the flash-card home screen: it loads trainers from the database into a recycler adapter,
 * searches and creates trainers, moves the whole app database and settings to and from a zip
 * backup on external storage, and records a paid upgrade. A database handle arrives asynchronously
 * and is stored before any query or insert can run. Import and export share the doImport flag and
 * a chain of permission check, optional rationale dialog, permission request and, for import, a
 * file picker. The hosting activity must forward its permission and activity results here.
 * Background tasks report progress through workingProgress and finish with callbacks that reopen
 * the database.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.TrainerActivity;
import com.zalvodor.android.flashcard.WebViewActivity;
import com.zalvodor.android.flashcard.adapters.TrainerRecyclerViewAdapter;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.FilesHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.dialogs.DialogResultCallback;
import com.zalvodor.android.flashcard.dialogs.TrainerDialog;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.providers.SettingProvider;
import com.zalvodor.android.flashcard.services.BillingServiceProvider;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most methods cast the given Context to AppCompatActivity, so callers must pass the hosting
 * activity, not an application context, or a ClassCastException follows.
 */
public class FlashCardViewModel extends ViewModel {

    /**
     * Request codes let processRequestPermissionsResult and processActivityResult recognise their
     * own callbacks; the two values must stay distinct.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST = 1;
    private static final int SELECT_FILE_REQUEST = 2;
    private static final String SETTINGS_FILE_NAME = "app-settings";
    /**
     * Settings are joined with a tab, so a setting value containing a tab would split into extra
     * fields on import and shift every later index.
     */
    private static final String ITEM_SEPARATOR = "\t";
    private static final String TAG = "FlashCardViewModel";

    private VocabularyTrainerDataBase dataBase;

    /**
     * Percent of the running import or export, from 0 to 100; written with setValue, so it is
     * updated only from the main thread.
     */
    private MutableLiveData<Integer> workingProgress = new MutableLiveData<>();
    /**
     * Plain field rather than LiveData; it is assigned before progress is reset to 0, so an
     * observer reacting to that change reads the new text.
     */
    private String workingProgressMessage;

    private TrainerRecyclerViewAdapter trainerRecyclerViewAdapter;
    private LiveData<List<TrainerItem>> trainerItems;
    /**
     * Set only by the full, unfiltered load: true when the list is null or has no items.
     */
    private MutableLiveData<Boolean> trainersIsEmpty = new MutableLiveData<>();

    /**
     * Remembers which operation the user started, because the permission result arrives later in a
     * separate callback and must resume the same one.
     */
    private boolean doImport;

    /**
     * Entry point that must run before the adapter getter or sorting is used; it creates the
     * adapter and then starts the asynchronous database load.
     */
    public void initTrainerRecyclerViewAdapter(Context context) {
        trainerRecyclerViewAdapter = new TrainerRecyclerViewAdapter();
        loadDataFromDatabase(context);
    }

    /**
     * The application context is passed so the database does not hold the activity; once onReady
     * fires, dataBase is set and the full list is queried. The import and export callbacks call
     * this again to reopen the database after its file was replaced or copied.
     */
    private void loadDataFromDatabase(Context context) {
        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase db) {
                dataBase = db;
                loadAllTrainerItems(context);
            }
        });
    }

    private void loadAllTrainerItems(Context context) {
        // Observers left on the previous query are removed first, so only one LiveData feeds the
        // adapter at a time.
        stopObservingTrainerItems(context);
        trainerItems = new TrainerRepository(dataBase).getAllTrainerItems();
        // Observing with the activity as lifecycle owner ties updates to its state and stops them
        // when it is destroyed.
        trainerItems.observe((AppCompatActivity) context, new Observer<List<TrainerItem>>() {
            @Override
            public void onChanged(@Nullable List<TrainerItem> trainerItems) {
                // postValue is used, so the flag updates asynchronously; for example, an empty
                // list posts true and hides nothing in the adapter, which still receives the empty
                // list.
                trainersIsEmpty.postValue(trainerItems == null || trainerItems.size() == 0);
                trainerRecyclerViewAdapter.setItems(trainerItems);
            }
        });
    }

    /**
     * Same swap as the full load, but it leaves trainersIsEmpty unchanged, so the empty flag keeps
     * describing the whole collection while a search shows no hits.
     */
    private void loadFilteredTrainerItems(Context context, String filterText) {
        stopObservingTrainerItems(context);
        trainerItems = new TrainerRepository(dataBase).getFilteredTrainerItems(filterText);
        trainerItems.observe((AppCompatActivity) context, new Observer<List<TrainerItem>>() {
            @Override
            public void onChanged(@Nullable List<TrainerItem> trainerItems) {
                trainerRecyclerViewAdapter.setItems(trainerItems);
            }
        });
    }

    /**
     * Removes every observer that this activity registered on the current query; on the first load
     * trainerItems is still null and nothing happens.
     */
    private void stopObservingTrainerItems(Context context) {
        if (trainerItems != null)
            trainerItems.removeObservers((AppCompatActivity) context);
    }

    public MutableLiveData<Boolean> getTrainersIsEmpty() {
        return trainersIsEmpty;
    }

    public TrainerRecyclerViewAdapter getTrainerRecyclerViewAdapter() {
        return trainerRecyclerViewAdapter;
    }

    /**
     * Delegates to the adapter, so the adapter must exist first.
     */
    public void setTrainerItemsSortOrder(boolean sortType, boolean sortOrder) {
        trainerRecyclerViewAdapter.setSortOrder(sortType, sortOrder);
    }

    /**
     * Only the trainer id travels in the intent; the opened screen loads the rest itself.
     */
    public void onTrainerItemClick(View clickedView, TrainerItem trainerItem) {
        Context context = clickedView.getContext();
        Intent openTrainerIntent = new Intent(context, TrainerActivity.class);
        openTrainerIntent.putExtra(TrainerActivity.TRAINER_ID, trainerItem.getId());
        context.startActivity(openTrainerIntent);
    }

    /**
     * An empty or null query returns to the full list, which also refreshes the empty flag; any
     * other text runs the filtered query.
     */
    public void doSearch(Context context, String searchText) {
        if (TextUtils.isEmpty(searchText))
            loadAllTrainerItems(context);
        else
            loadFilteredTrainerItems(context, searchText);
    }

    /**
     * Nothing is created until the dialog returns; cancelling does nothing.
     */
    public void createEmptyTrainer(final Context context) {

        new TrainerDialog().show(context, context.getString(R.string.new_trainer), new DialogResultCallback() {
            @Override
            public void onOk(Object result) {
                // The dialog result is expected as a String array holding name, author and
                // language at indices 0, 1 and 2.
                String values[] = (String[]) result;
                doCreateEmptyTrainer(context, values[0], values[1], values[2]);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Relies on dataBase having been set by the load started in initTrainerRecyclerViewAdapter;
     * the new trainer is a manual source with an empty card list.
     */
    private void doCreateEmptyTrainer(final Context context, String trainerName, String trainerAuthor, String
            trainerLanguage) {
        Trainer emptyTrainer = new Trainer(trainerName, trainerAuthor, trainerLanguage, SourceType.MANUAL);
        // One Date object is used for both stamps, so create time and edit time start out equal.
        Date now = new Date();
        emptyTrainer.setEditTime(now);
        emptyTrainer.setCreateTime(now);

        TrainerRepository repository = new TrainerRepository(dataBase);
        // The generated id passed to onSuccess is not used; the list refreshes through the
        // observed LiveData rather than here.
        repository.insert(emptyTrainer, new ArrayList<>(), new DatabaseOperationCallback<Long>() {

            @Override
            public void onSuccess(Long result) {
                ToastMessageHelper.showSuccessToast(context,
                        context.getString(R.string.trainer_created_successfully));
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context,
                        context.getString(R.string.error_create_trainer));
            }
        });
    }

    /**
     * The flag must be set before the check, since the check, or a later permission result,
     * branches on it.
     */
    public void importAppDatabase(final Context context) {
        doImport = true;
        checkStoragePermissionAndImportExportAppDatabase(context);
    }

    public void exportAppDatabase(final Context context) {
        doImport = false;
        checkStoragePermissionAndImportExportAppDatabase(context);
    }

    /**
     * Both write and read permission must already be granted to proceed at once; otherwise a
     * rationale dialog is shown when the system suggests one for either permission, else the
     * request is made directly.
     */
    private void checkStoragePermissionAndImportExportAppDatabase(final Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Import first needs a file picked by the user, while export can start immediately.
            if (doImport)
                selectFileToImportAppData(context);
            else
                doExportAppData(context);

        } else {
            // first check should Show Request Permission Rationale for both permissions
            if ((ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    || (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE))) {
                // Only OK goes on to the system request; Cancel ends the operation with an error
                // toast.
                DialogHelper.showAlertMessage(context, context.getString(R.string.app_name),
                        context.getString(R.string.we_need_storage_permission_to_import_export_trainers)
                        , context.getString(R.string.ok), context.getString(R.string.cancel), new DialogHelper.OnDialogResult() {
                            @Override
                            public void onOk() {
                                doRequestStoragePermission(context);
                            }

                            @Override
                            public void onCancel() {
                                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_we_could_not_import_export_trainers_because_we_dont_have_storage_permission));
                            }
                        });
            } else {
                // No rationale is due, so the system dialog is shown straight away.
                doRequestStoragePermission(context);
            }
        }
    }

    /**
     * Both permissions are requested together under one code; the answer comes back through
     * processRequestPermissionsResult.
     */
    public void doRequestStoragePermission(Context context) {
        ActivityCompat.requestPermissions((AppCompatActivity) context,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSIONS_REQUEST);
    }

    /**
     * Ignores results for other request codes, cancelled picks and missing data, so the activity
     * can forward every result here.
     */
    public void processActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_FILE_REQUEST
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // An URI to the selected file.
            Uri uri = data.getData();
            // Only a non-null URI starts the import; otherwise the pick is dropped silently.
            if (uri != null) {
                doImportAppData(context, uri);
            }
        }
    }

    /**
     * CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which the
     * import later reads through the content resolver.
     */
    private void selectFileToImportAppData(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is accepted, so a wrong file is caught only when unzipping or parsing
        // fails.
        intent.setType("*/*");
        ((AppCompatActivity) context).startActivityForResult(intent, SELECT_FILE_REQUEST);
    }

    /**
     * Only the first grant result is checked, which corresponds to the first permission in the
     * request array.
     */
    public void processRequestPermissionsResult(Context context, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSIONS_REQUEST) {
            // An empty result array counts as denial and shows the error toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (doImport)
                    selectFileToImportAppData(context);
                else
                    doExportAppData(context);
            } else {
                // Show error message to user because we don't have WRITE_EXTERNAL_STORAGE permission.
                ToastMessageHelper.showErrorToastLongLength(context,
                        context.getString(R.string.error_we_could_not_import_export_trainers_because_we_dont_have_storage_permission));
            }
        }
    }

    /**
     * Must run on the main thread because of setValue; the database is closed before the
     * background copy and reopened by either callback.
     */
    private void doExportAppData(final Context context) {
        workingProgressMessage = context.getString(R.string.exporting_please_wait);
        workingProgress.setValue(0);
        final File appDbFile = context.getDatabasePath(VocabularyTrainerDataBase.DATABASE_NAME);
        // Closing here, before the task starts, means the database file is no longer held open
        // while it is copied.
        VocabularyTrainerDataBase.closeDatabase();
        SettingProvider settings = new SettingProvider(context);
        // The name embeds the current time to the minute with ASCII digits under Locale.US, so two
        // exports in the same minute produce the same file name.
        final String exportFileName = String.format("voc-backup-%s.vocbak",
                new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date()));
        //Run asynctask to export data
        ExportAppDataAsyncTask exportAppDataAsyncTask = new ExportAppDataAsyncTask(appDbFile,
                exportFileName, new ImportExportOperationCallback() {
            @Override
            public void onSuccess() {
                // The success path leaves progress as the task last reported it, which is 100
                // after a complete run.
                loadDataFromDatabase(context);
                String exportDirectory = Environment.getExternalStorageDirectory().getPath()
                        + "/vocabulary-trainer/";
                ToastMessageHelper.showSuccessToastLongLength(context,
                        context.getString(R.string.data_exported_successfully,
                                exportDirectory + exportFileName));
            }

            @Override
            public void onFailed() {
                loadDataFromDatabase(context);
                // A failure can stop partway, for example at 40, so progress is forced to 100 to
                // end the waiting state.
                workingProgress.setValue(100);
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_export_data));
            }

            @Override
            public void onProgressUpdate(Integer progress) {
                workingProgress.setValue(progress);
            }
        });
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them; the settings provider is handed over as params[0].
        exportAppDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, settings);
    }

    /**
     * Mirrors the export: reset progress, close the database, run the task, reopen the database in
     * either outcome.
     */
    private void doImportAppData(final Context context, Uri importFileUri) {
        workingProgressMessage = context.getString(R.string.importing_please_wait);
        workingProgress.setValue(0);
        final File appDbFile = context.getDatabasePath(VocabularyTrainerDataBase.DATABASE_NAME);
        // The app database file is about to be overwritten, so it must be closed first.
        VocabularyTrainerDataBase.closeDatabase();
        SettingProvider settingProvider = new SettingProvider(context);
        //Run asynctask to import data
        ImportAppDataAsyncTask importAppDataAsyncTask = new ImportAppDataAsyncTask(appDbFile, importFileUri,
                new ImportExportOperationCallback() {
                    @Override
                    public void onSuccess() {
                        loadDataFromDatabase(context);
                        ToastMessageHelper.showSuccessToastLongLength(context,
                                context.getString(R.string.data_imported_successfully));
                    }

                    @Override
                    public void onFailed() {
                        loadDataFromDatabase(context);
                        workingProgress.setValue(100);
                        ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_import_data));
                    }

                    @Override
                    public void onProgressUpdate(Integer progress) {
                        workingProgress.setValue(progress);
                    }
                });
        // Argument order matters: the task reads the context from params[0] and the settings
        // provider from params[1].
        importAppDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, settingProvider);
    }

    /**
     * Exposed as read-only LiveData so observers cannot set progress themselves.
     */
    public LiveData<Integer> getWorkingProgress() {
        return workingProgress;
    }

    /**
     * Read alongside progress; it holds the text of whichever operation started last, and is null
     * before any has started.
     */
    public String getWorkingProgressMessage() {
        return workingProgressMessage;
    }

    /**
     * The listener's setup and consume callbacks do nothing; only the purchase list is inspected.
     */
    public void checkUserPurchasesForProVersion(final Context context) {
        new BillingServiceProvider((AppCompatActivity) context, new BillingServiceProvider.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {

            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // Each purchase whose SKU equals the single literal below marks the app as pro,
                // once per match; all other SKUs are ignored.
                for (Purchase purchase : purchases) {
                    switch (purchase.getSku()) {
                        case "pro_vocabularytrainer_499":
                            saveAppIsPro(context);
                            break;
                    }
                }
            }

            @Override
            public void onConsumeFinished(String token, int result) {

            }
        });
    }

    /**
     * A fresh provider is built per call and persists the flag through it.
     */
    private void saveAppIsPro(Context context) {
        SettingProvider settingProvider = new SettingProvider(context);
        settingProvider.saveAppIsPro();
    }

    /**
     * Opens the in-app web view with a localized title and a fixed page address.
     */
    public void showFirstStepsTutorials(View v) {
        Intent webViewIntent = new Intent(v.getContext(), WebViewActivity.class);
        webViewIntent.putExtra(WebViewActivity.WEB_VIEW_TITLE, v.getContext().getString(R.string.first_steps_tutorials));
        webViewIntent.putExtra(WebViewActivity.WEB_VIEW_URL, "https://www.vocab-app.example/vt/firststeps.html");
        v.getContext().startActivity(webViewIntent);
    }

    /**
     * Lets the static tasks report back without holding the view model; all three methods are
     * invoked on the main thread by AsyncTask.
     */
    private interface ImportExportOperationCallback {
        void onSuccess();

        void onFailed();

        void onProgressUpdate(Integer progress);
    }

    /**
     * Static, so it keeps no implicit reference to the view model, only the file, name and
     * callback it is given.
     */
    private static class ExportAppDataAsyncTask extends AsyncTask<Object, Integer, Integer> {

        private final File appDbFile;
        private final ImportExportOperationCallback callback;
        private final String exportFileName;

        public ExportAppDataAsyncTask(File appDbFile, String exportFileName, ImportExportOperationCallback callback) {
            this.appDbFile = appDbFile;
            this.exportFileName = exportFileName;
            this.callback = callback;
        }

        /**
         * Runs on a worker thread and returns 1 on success or 0 after any exception; onPostExecute
         * maps these to the callback.
         */
        @Override
        protected Integer doInBackground(Object[] params) {
            try {
                // The provider arrives as params[0], matching the single argument passed by
                // doExportAppData.
                SettingProvider settingProvider = (SettingProvider) params[0];
                String exportDirectory = Environment.getExternalStorageDirectory().getPath()
                        + "/vocabulary-trainer/";
                File exportDatabaseFile = new File(exportDirectory,
                        VocabularyTrainerDataBase.DATABASE_NAME);
                // Staging directory on external storage: the database copy and settings file are
                // written here, zipped into the backup, then deleted.
                FilesHelper.checkAndCreateDirectory(exportDirectory);
                publishProgress(5);
                FilesHelper.copyFile(appDbFile, exportDatabaseFile);
                publishProgress(40);

                // Twenty fields in fixed order; import reads them back by index, so adding a
                // setting means appending at the end and guarding it there by length.
                String settingString = TextUtils.join(ITEM_SEPARATOR, new String[]{
                        settingProvider.getNumberOfBoxes().toString(),
                        settingProvider.getNumberOfCardsInRandomSession().toString(),
                        settingProvider.getNumberOfCardsInInitialLearningCycle().toString(),
                        settingProvider.getCardTextSize().toString(),
                        settingProvider.getCardAdditionTextSize().toString(),
                        settingProvider.getAutoModeFrontSideWaitingTime().toString(),
                        settingProvider.getAutoModeBackSideWaitingTime().toString(),
                        settingProvider.getAutoModeLanguage(),
                        settingProvider.getAutoModeVoiceCommand(),
                        settingProvider.getRightCommandKeyword(),
                        settingProvider.getWrongCommandKeyword(),
                        settingProvider.getUnsureCommandKeyword(),
                        settingProvider.getAutoModeWaitingTimeBox1().toString(),
                        settingProvider.getAutoModeWaitingTimeBox2().toString(),
                        settingProvider.getAutoModeWaitingTimeBox3().toString(),
                        settingProvider.getAutoModeWaitingTimeBox4().toString(),
                        settingProvider.getAutoModeWaitingTimeBox5().toString(),
                        settingProvider.getAutoModeWaitingTimeBox6().toString(),
                        settingProvider.getAutoModeWaitingTimeBox7().toString(),
                        settingProvider.getAutoModeOption().toString()
                });
                // exportDirectory ends with a slash, so plain concatenation yields a path inside
                // it.
                File settingFile = new File(exportDirectory + SETTINGS_FILE_NAME);
                FilesHelper.writeTextFile(settingString, settingFile);

                publishProgress(50);
                String[] filesPaths = new String[]{
                        exportDatabaseFile.getPath(), settingFile.getPath()
                };
                // The archive is written next to the staged files under the timestamped name,
                // which onSuccess repeats in its toast.
                FilesHelper.zipFiles(filesPaths, exportDirectory + exportFileName);
                publishProgress(90);

                // Removing the staged copies leaves only the zip in the directory; the return
                // values of delete are not checked.
                exportDatabaseFile.delete();
                settingFile.delete();
                publishProgress(100);
                return 1;
            } catch (Exception e) {
                Log.e(TAG, "Export App Database Error", e);
                return 0;
            }
        }

        /**
         * Runs on the main thread, which is why the callback may call setValue; only the first
         * published value is forwarded.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            callback.onProgressUpdate(values[0]);
        }

        /**
         * Exactly 1 counts as success; any other result calls onFailed.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }

    /**
     * Counterpart of the export task: unpack the chosen zip, replace the app database, then
     * restore settings by field index.
     */
    private static class ImportAppDataAsyncTask extends AsyncTask<Object, Integer, Integer> {

        private final File appDbFile;
        private final Uri importFileUri;
        private final ImportExportOperationCallback callback;

        public ImportAppDataAsyncTask(File appDbFile, Uri importFileUri, ImportExportOperationCallback callback) {
            this.appDbFile = appDbFile;
            this.importFileUri = importFileUri;
            this.callback = callback;
        }

        /**
         * Any exception, including a missing file, a parse failure or too few fields, returns 0
         * and leads to onFailed.
         */
        @Override
        protected Integer doInBackground(Object[] params) {
            try {
                // Context and provider are unpacked in the order doImportAppData passes them.
                Context context = (Context) params[0];
                SettingProvider settingProvider = (SettingProvider) params[1];
                String exportDirectory = Environment.getExternalStorageDirectory().getPath()
                        + "/vocabulary-trainer/";
                FilesHelper.checkAndCreateDirectory(exportDirectory);
                publishProgress(5);
                File importedDatabaseFile = new File(exportDirectory,
                        VocabularyTrainerDataBase.DATABASE_NAME);
                // The stream is closed by try-with-resources even when unzipping throws; the
                // following steps expect the unpacked database and settings file in
                // exportDirectory under the names that export writes.
                try (InputStream inputStream = context.getContentResolver().openInputStream(importFileUri)) {
                    FilesHelper.unzipFile(inputStream, exportDirectory);
                }
                publishProgress(50);
                // Overwrites the closed app database with the unpacked copy; the reopen in the
                // callback picks it up.
                FilesHelper.copyFile(importedDatabaseFile, appDbFile);
                publishProgress(80);

                //import settings
                File settingFile = new File(exportDirectory + SETTINGS_FILE_NAME);
                String settingString = FilesHelper.readTextFile(settingFile);
                // Splits on tab into the fields written by export; indices 0 to 11 are read
                // unconditionally, so a file with fewer than twelve fields throws and the import
                // reports failure.
                String[] settings = TextUtils.split(settingString, ITEM_SEPARATOR);
                // Numeric fields go through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException and ends the task with 0.
                settingProvider.setNumberOfBoxes(Integer.parseInt(settings[0]));
                settingProvider.setNumberOfCardsInRandomSession(Integer.parseInt(settings[1]));
                settingProvider.setNumberOfCardsInInitialLearningCycle(Integer.parseInt(settings[2]));
                settingProvider.setCardTextSize(Integer.parseInt(settings[3]));
                settingProvider.setCardAdditionTextSize(Integer.parseInt(settings[4]));
                settingProvider.setAutoModeFrontSideWaitingTime(Integer.parseInt(settings[5]));
                settingProvider.setAutoModeBackSideWaitingTime(Integer.parseInt(settings[6]));
                settingProvider.setAutoModeLanguage(settings[7]);
                settingProvider.setAutoModeVoiceCommand(settings[8]);
                settingProvider.setRightCommandKeyword(settings[9]);
                settingProvider.setWrongCommandKeyword(settings[10]);
                settingProvider.setUnsureCommandKeyword(settings[11]);

                // Newer fields are read only when present; for example, seventeen fields restore
                // boxes 1 to 5 and leave boxes 6 and 7 and the mode option untouched.
                if (settings.length > 16) {
                    settingProvider.setAutoModeWaitingTimeBox1(Float.parseFloat(settings[12]));
                    settingProvider.setAutoModeWaitingTimeBox2(Float.parseFloat(settings[13]));
                    settingProvider.setAutoModeWaitingTimeBox3(Float.parseFloat(settings[14]));
                    settingProvider.setAutoModeWaitingTimeBox4(Float.parseFloat(settings[15]));
                    settingProvider.setAutoModeWaitingTimeBox5(Float.parseFloat(settings[16]));
                }
                // Nineteen or more fields also restore boxes 6 and 7.
                if (settings.length > 18) {
                    settingProvider.setAutoModeWaitingTimeBox6(Float.parseFloat(settings[17]));
                    settingProvider.setAutoModeWaitingTimeBox7(Float.parseFloat(settings[18]));
                }

                // Only a full twenty-field file restores the auto mode option at index 19.
                if (settings.length > 19) {
                    settingProvider.setAutoModeOption(Integer.parseInt(settings[19]));
                }
                publishProgress(90);

                // Staged files are removed after a successful restore; the imported zip chosen by
                // the user is left where it was.
                importedDatabaseFile.delete();
                settingFile.delete();
                publishProgress(100);
                return 1;
            } catch (Exception e) {
                Log.e(TAG, "Import App Database Error", e);
                return 0;
            }
        }

        /**
         * Same main-thread forwarding as in the export task.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            callback.onProgressUpdate(values[0]);
        }

        /**
         * Maps the background result to the callback; the view model's callbacks then reopen the
         * database and show a toast.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }
}
