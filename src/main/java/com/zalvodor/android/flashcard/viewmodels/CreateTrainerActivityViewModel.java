/*
 * Runs a step-by-step wizard that imports flashcards from a spreadsheet stored on Google Drive or
 * a WebDAV server. The createTrainerState LiveData moves through the steps: choose an account,
 * browse folders and download a file, map sheet columns to card sides, name the sides and pick
 * languages, and finally save. processExplorerOnBackPressed walks it back one step. The downloaded
 * bytes become either a POI workbook or an ODF spreadsheet, which stay in fields and are read
 * again when columns, titles and cards are built, so a sheet must be selected before the later
 * steps run. A non-zero callerTrainerId adds cards to that existing trainer and skips exact
 * duplicates; otherwise a new Trainer and its configuration are inserted first. Parsing and card
 * saving run on background threads and report back through postValue or a main-looper Handler.
 */
package com.zalvodor.android.flashcard.viewmodels;

import static com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel.CreateTrainerState.*;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.adapters.StorageExplorerRecyclerViewAdapter;
import com.zalvodor.android.flashcard.adapters.TrainerColumnsRecyclerViewAdapter;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.LanguagesHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.dialogs.SelectWebDavAccountDialog;
import com.zalvodor.android.flashcard.models.AccountType;
import com.zalvodor.android.flashcard.models.CardSide;
import com.zalvodor.android.flashcard.models.FileInfo;
import com.zalvodor.android.flashcard.models.SimpleData;
import com.zalvodor.android.flashcard.models.TrainerColumn;
import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.TrainerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfigurationKey;
import com.zalvodor.android.flashcard.providers.TextToSpeechProvider;
import com.zalvodor.android.flashcard.services.GoogleApiClientServiceProvider;
import com.zalvodor.android.flashcard.services.StorageProvider;
import com.zalvodor.android.flashcard.services.WebDavServiceProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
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

@SuppressWarnings("WeakerAccess")
public class CreateTrainerActivityViewModel extends ViewModel {

    /**
     * Log tag used when reading a workbook fails.
     */
    private static final String TAG = "CreateTrainerActivityVM";
    /**
     * Wizard steps in forward order. SET_TRAINER_TITLE is reached only when creating a new trainer
     * (callerTrainerId == 0). FINISHED is posted once every card has been handled, and a back
     * press leaves FINISHED unchanged because processExplorerOnBackPressed has no case for it.
     */
    public enum CreateTrainerState {
        SELECT_ACCOUNT_SOURCE,
        SELECT_FILE,
        SET_COLUMNS,
        SET_TITLE_AND_LANGUAGE,
        SET_TRAINER_TITLE,
        FINISHED
    }

    /**
     * Synthetic ".." entry placed at the top of the listing whenever a folder is open.
     * onFileItemSelect recognises it by its id and pops upFoldersStack instead of opening it.
     */
    private static final FileInfo upFolder = new FileInfo("..", "..", "", true);

    /**
     * Zero means a new trainer is created. Any other value is the id of an existing trainer that
     * receives the imported cards, and it also turns on the duplicate checks in
     * saveTrainerCardsToDatabase.
     */
    private long callerTrainerId;

    private final GoogleApiClientServiceProvider googleApiClientServiceProvider = new GoogleApiClientServiceProvider();
    /**
     * Current wizard step, observed by the screen. Main-thread code writes it with setValue;
     * worker threads use postValue.
     */
    private MutableLiveData<CreateTrainerState> createTrainerState = new MutableLiveData<>();
    private MutableLiveData<GoogleSignInAccount> googleUserAccount = new MutableLiveData<>();
    /**
     * Backing list shared by reference with storageExplorerRecyclerViewAdapter. It is cleared and
     * refilled in place, then the adapter is notified, so the field must not be reassigned.
     */
    private List<FileInfo> fileInfoList = new ArrayList<>();

    /**
     * Created anew in doLoadWorkbook for each loaded file and null before that, so
     * onSheetItemSelected depends on a file having been loaded.
     */
    private TrainerColumnsRecyclerViewAdapter trainerColumnsRecyclerViewAdapter;
    /**
     * One entry per header column of the chosen sheet, holding the spreadsheet column index and
     * the chosen card side. Titles, trainer configuration and card contents are all built from it.
     */
    private List<TrainerColumn> trainerColumnList = new ArrayList<>();

    /**
     * Set by the two select*AccountSource handlers. It picks the provider in getStorageProvider
     * and the SourceType of the trainer and its cards.
     */
    private AccountType accountType;
    private Server webDavServer;
    private WebDavServiceProvider webDavServiceProvider;

    /**
     * Parent folders of selectedFolder, oldest first. The root is represented by selectedFolder ==
     * null and is never pushed.
     */
    private List<FileInfo> upFoldersStack = new ArrayList<>();
    private FileInfo selectedFolder;
    private FileInfo selectedFileInfo;
    /**
     * True while readFile is running, so further taps in the explorer are ignored until it ends.
     */
    private boolean isDownloadingFile;

    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Percentage from 0 to 100 for the current long operation; workingProgressMessage names that
     * operation (downloading, reading cards, saving cards).
     */
    private MutableLiveData<Integer> workingProgress = new MutableLiveData<>();
    private String workingProgressMessage;

    private StorageExplorerRecyclerViewAdapter storageExplorerRecyclerViewAdapter;
    /**
     * Spinner of sheets. Each SimpleData holds the sheet's index in the workbook as id and its
     * name as text.
     */
    private ArrayAdapter<SimpleData> sheetItemsArrayAdapter;
    private List<SimpleData> sheetItems = new ArrayList<>();
    /**
     * Position in the sheet spinner, which is also the index into sheetItems.
     */
    private int selectedSheetItemId;
    private ArrayAdapter<String> cardSideItemsArrayAdapter;
    private List<String> cardSideItems = new ArrayList<>();

    /**
     * Only one pair is filled per file, chosen by selectedFileIsExcel: workbook and sheet for POI
     * files, odsWorkbook and odsSheet for everything else.
     */
    private Workbook workbook;
    private Sheet sheet;
    private SpreadsheetDocument odsWorkbook;
    private Table odsSheet;

    private TextToSpeechProvider textToSpeechProvider;
    /**
     * Position 0 of the language spinner is a "select language" prompt, so position p maps to
     * availableLanguages.get(p - 1), and 0 means no language was chosen.
     */
    private ArrayAdapter<String> textToSpeechLanguageItemsArrayAdapter;
    private int sideASelectedTextToSpeechItemId;
    private int sideBSelectedTextToSpeechItemId;

    private MutableLiveData<String> sideATitle = new MutableLiveData<>();
    private ObservableField<String> sideATitleError = new ObservableField<>();
    private MutableLiveData<String> sideBTitle = new MutableLiveData<>();
    private ObservableField<String> sideBTitleError = new ObservableField<>();
    private MutableLiveData<String> trainerTitle = new MutableLiveData<>();
    private ObservableField<String> titleError = new ObservableField<>();
    /**
     * Titles typed by the user, kept while the "first row has titles" box is checked so that
     * unchecking it can restore them.
     */
    private String oldSideATitle = "";
    private String oldSideBTitle = "";
    /**
     * When true, the first sheet row is treated as headers. It is not imported as a card and is
     * stored in the trainer configuration.
     */
    private boolean firstRowIsColumnTitles;
    private List<String> textToSpeechLanguageItems = new ArrayList<>();
    private List<Locale> availableLanguages = new ArrayList<>();

    /**
     * Set when a card added to an existing trainer has a match from getTrainerSemiEqualCardsCount.
     * Both this and importedCardsCount are written by the save thread and are meant to be read
     * after FINISHED.
     */
    private boolean needReviewCards;
    private long importedCardsCount;

    /**
     * Called again when the screen is recreated; the five side labels are then listed anew.
     */
    public void initialize(Activity context, long callerTrainerId) {
        this.callerTrainerId = callerTrainerId;

        googleApiClientServiceProvider.configureGoogleSignIn(context);
        // Every initialize restarts the wizard at the account step and publishes the last
        // signed-in Google account, which is null if there is none.
        createTrainerState.setValue(SELECT_ACCOUNT_SOURCE);
        googleUserAccount.setValue(googleApiClientServiceProvider.getLastSignedInAccount(context));

        cardSideItems.clear();
        cardSideItems.add(context.getString(R.string.side_a));
        cardSideItems.add(context.getString(R.string.side_b));
        cardSideItems.add(context.getString(R.string.addition_of_side_a));
        cardSideItems.add(context.getString(R.string.addition_of_side_b));
        cardSideItems.add(context.getString(R.string.not_used));
        // All three spinner adapters wrap their lists by reference, so later clear or add calls on
        // those lists followed by notifyDataSetChanged update the spinners.
        cardSideItemsArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, cardSideItems);
        // The explorer adapter must exist before any listing, because clearDriveExplorer and
        // doGetSelectedFolderFiles notify it.
        storageExplorerRecyclerViewAdapter = new StorageExplorerRecyclerViewAdapter(fileInfoList);
        sheetItemsArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, sheetItems);
        textToSpeechLanguageItemsArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, textToSpeechLanguageItems);
    }

    public long getCallerTrainerId() {
        return callerTrainerId;
    }

    public MutableLiveData<CreateTrainerState> getCreateTrainerState() {
        return createTrainerState;
    }

    public ArrayAdapter<String> getCardSideItemsArrayAdapter() {
        return cardSideItemsArrayAdapter;
    }

    public ArrayAdapter<SimpleData> getSheetItemsArrayAdapter() {
        return sheetItemsArrayAdapter;
    }

    public ArrayAdapter<String> getTextToSpeechLanguageItemsArrayAdapter() {
        return textToSpeechLanguageItemsArrayAdapter;
    }

    public LiveData<GoogleSignInAccount> getGoogleUserAccount() {
        return googleUserAccount;
    }

    /**
     * Data-binding click handler. The view's context must be an AppCompatActivity, because sign-in
     * and authorization start activities from it.
     */
    public void selectGoogleAccountSource(View view) {
        accountType = AccountType.GOOGLE;
        initStorageProvider((AppCompatActivity) view.getContext(), accountType);
    }

    public void selectWebDavAccountSource(View view) {
        accountType = AccountType.WEB_DAV;
        initStorageProvider((AppCompatActivity) view.getContext(), accountType);
    }

    /**
     * For Google, a missing sign-in starts the sign-in flow, whose result comes back through
     * processActivityResult; an existing sign-in opens the browser at once. For WebDAV, a dialog
     * asks for the server, and cancelling leaves the wizard on the account step.
     */
    private void initStorageProvider(final Activity context, AccountType accountType) {
        if (accountType == AccountType.GOOGLE) {
            googleApiClientServiceProvider.configureGoogleSignIn(context);
            if (googleApiClientServiceProvider.getLastSignedInAccount(context) == null) {
                googleApiClientServiceProvider.doSignIn(context);
            } else {
                doSelectFileFromGoogleDrive(context);
            }
        } else {
            new SelectWebDavAccountDialog().show(context, new SelectWebDavAccountDialog.SelectWebDavAccountDialogResultCallback() {
                @Override
                public void onOk(Server webDavServer) {
                    CreateTrainerActivityViewModel.this.webDavServer = webDavServer;
                    // Each chosen server gets a fresh provider built from its stored address and
                    // credentials.
                    webDavServiceProvider = new WebDavServiceProvider(webDavServer.getUri(), webDavServer.getUserName(), webDavServer.getPassword());
                    doSelectFile(context);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Clears any previous listing and sets selectedFolder to null, so the listing that follows
     * always starts at the root.
     */
    private void doSelectFile(Activity context) {
        clearDriveExplorer();
        createTrainerState.setValue(SELECT_FILE);
        doGetSelectedFolderFiles(context);
    }

    private void clearDriveExplorer() {
        fileInfoList.clear();
        selectedFolder = null;
        storageExplorerRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * The default branch returns null, so accountType must be set before any listing or download.
     */
    private StorageProvider getStorageProvider() {
        switch (accountType) {
            case GOOGLE:
                return googleApiClientServiceProvider;
            case WEB_DAV:
                return webDavServiceProvider;
            default:
                return null;
        }
    }

    private void doSelectFileFromGoogleDrive(Context context) {
        googleApiClientServiceProvider.initDrive(context);
        doSelectFile((AppCompatActivity) context);
    }

    /**
     * Handles activity results forwarded by the screen. A sign-in result opens the Drive browser
     * only when an account was obtained. Request code 592 is the one used in onNeedAuthorization.
     */
    public void processActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == GoogleApiClientServiceProvider.SIGN_IN_REQUEST) {
            if (googleApiClientServiceProvider.getGoogleSignInAccount(context, data) != null) {
                doSelectFileFromGoogleDrive(context);
            }
        } else if (requestCode == 592) {
            if (resultCode == Activity.RESULT_OK) {
                // The retry passes a null context, so if it fails again, no error toast and no
                // second authorization request come from it.
                doGetSelectedFolderFiles(null);
            } else {
                // doGetSelectedFolderFiles set loading to true and the authorization path never
                // cleared it, so a refusal must clear it here.
                loading.setValue(false);
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_we_need_your_permission_to_access_google_drive));
            }
        }
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Integer> getWorkingProgress() {
        return workingProgress;
    }

    public StorageExplorerRecyclerViewAdapter getStorageExplorerRecyclerViewAdapter() {
        return storageExplorerRecyclerViewAdapter;
    }

    public TrainerColumnsRecyclerViewAdapter getTrainerColumnsRecyclerViewAdapter() {
        return trainerColumnsRecyclerViewAdapter;
    }

    /**
     * Taps are ignored while a listing or download is running. For example, going root → A → B
     * leaves the stack as [A] with B selected. ".." then selects A with an empty stack, and ".."
     * again selects null, which is the root. view is used only for files, which lets
     * processExplorerOnBackPressed pass null together with upFolder.
     */
    public void onFileItemSelect(View view, final FileInfo fileInfo) {
        if (loading.getValue() != null && loading.getValue()) {
            return;
        }
        if (isDownloadingFile) {
            return;
        }
        if (fileInfo.isFolder()) {
            if (fileInfo.getId().equals(upFolder.getId())) {
                if (upFoldersStack.size() > 0) {
                    int lastFolderIndex = upFoldersStack.size()-1;
                    selectedFolder = upFoldersStack.get(lastFolderIndex);
                    upFoldersStack.remove(lastFolderIndex);
                } else {
                    selectedFolder = null;
                }
            } else {
                // The root (null) is not pushed, so popping an empty stack is how ".." gets back
                // to the root.
                if (selectedFolder != null)
                    upFoldersStack.add(selectedFolder);
                selectedFolder = fileInfo;
            }
            doGetSelectedFolderFiles(null);
        } else {
            final Context context = view.getContext();
            // A file is downloaded only after the user confirms the import dialog.
            DialogHelper.showAlertMessage(context, context.getString(R.string.app_name), context.getString(R.string.are_you_sure_to_import_the_file, fileInfo.getName()), context.getString(R.string.ok), context.getString(R.string.cancel), new DialogHelper.OnDialogResult() {
                @Override
                public void onOk() {
                    doDownloadFile(context, fileInfo);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * context may be null when navigating or retrying after authorization. In that case errors
     * only clear the loading flag and authorization requests are dropped.
     */
    private void doGetSelectedFolderFiles(final Activity context) {
        loading.setValue(true);
        getStorageProvider().getFiles(selectedFolder, new StorageProvider.GetFilesListCallBack() {
            @Override
            public void onSuccess(List<FileInfo> items) {
                if (items != null && items.size() > 0) {
                    // Folders come first, sorted by name. Two files compare as equal, and
                    // Collections.sort is stable, so files keep the provider's order after the
                    // folders. A file compared with a folder returns 1, which keeps the ordering
                    // consistent both ways.
                    Collections.sort(items, new Comparator<FileInfo>() {
                        @Override
                        public int compare(FileInfo item1, FileInfo item2) {
                            if (item1.isFolder() && item2.isFolder()) {
                                return item1.getName().compareTo(item2.getName());
                            } else if (item1.isFolder()) {
                                return -1;
                            } else {
                                return item2.isFolder() ? 1 : 0;
                            }
                        }
                    });
                }
                fileInfoList.clear();
                // The ".." entry is listed only inside a folder, never at the root.
                if (selectedFolder != null) {
                    fileInfoList.add(upFolder);
                }
                fileInfoList.addAll(items);
                loading.setValue(false);
                storageExplorerRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNeedAuthorization(Intent intent) {
                if (context != null) {
                    // A successful result for this request code makes processActivityResult repeat
                    // the listing.
                    context.startActivityForResult(intent, 592);
                }
            }

            @Override
            public void onError(StorageProvider.StorageProviderError error) {
                loading.setValue(false);
                if (context == null) {
                    return;
                }
                String errorMessage;
                switch (error) {
                    case UNKNOWN_HOST:
                        errorMessage = context.getString(R.string.error_unknown_host);
                        break;
                    case UNAUTHORIZED:
                        errorMessage = context.getString(R.string.error_unauthorized_server_access);
                        break;
                    default:
                        errorMessage = context.getString(R.string.error_unknown_error);
                        break;
                }
                ToastMessageHelper.showErrorToastLongLength(context, errorMessage);
            }
        });
    }

    public String getWorkingProgressMessage() {
        return workingProgressMessage;
    }

    /**
     * Empty file data shows a message and leaves the wizard on SELECT_FILE. isDownloadingFile is
     * cleared on success, on empty data and on error.
     */
    private void doDownloadFile(final Context context, final FileInfo fileInfo) {
        isDownloadingFile = true;
        workingProgressMessage = context.getString(R.string.downloading_please_wait);
        workingProgress.setValue(0);
        getStorageProvider().readFile(fileInfo, new StorageProvider.ReadFileCallBack() {
            @Override
            public void onSuccess(byte[] fileData) {
                if (fileData.length > 0) {
                    // The file is remembered before parsing, because selectedFileIsExcel reads its
                    // name.
                    selectedFileInfo = fileInfo;
                    doLoadWorkbook(context, fileData);
                } else {
                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.selected_file_is_empty));
                }
                isDownloadingFile = false;
            }

            @Override
            public void onDownloadProgress(int percentProgress) {
                workingProgress.setValue(percentProgress);
            }

            @Override
            public void onError(StorageProvider.StorageProviderError error) {
                isDownloadingFile = false;
                // A failed download reports 100, the same end value a completed operation reaches.
                workingProgress.setValue(100);
                String errorMessage;
                switch (error) {
                    case UNKNOWN_HOST:
                        errorMessage = context.getString(R.string.error_unknown_host);
                        break;
                    case UNAUTHORIZED:
                        errorMessage = context.getString(R.string.error_unauthorized_server_access);
                        break;
                    default:
                        errorMessage = context.getString(R.string.error_unknown_error);
                        break;
                }
                ToastMessageHelper.showErrorToastLongLength(context, errorMessage);
            }

        });
    }

    /**
     * The extension is lower-cased before comparing. For example, "verbs.XLSX" and a name with no
     * extension, such as "verbs", go to POI, while "verbs.ods" goes to the ODF reader.
     */
    private boolean selectedFileIsExcel() {
        String selectedFileExtension = Files.getFileExtension(selectedFileInfo.getName()).toLowerCase();
        return selectedFileExtension.equals("xls") || selectedFileExtension.equals("xlsx") || TextUtils.isEmpty(selectedFileExtension);
    }

    /**
     * Clears the previous columns and sheets, then switches to SET_COLUMNS before parsing
     * finishes. postValue is used because it is safe from any thread. The sheet spinner is filled
     * when the background parse completes, and a failure returns to SELECT_FILE through
     * loadWorkbookError.
     */
    private void doLoadWorkbook(final Context context, final byte[] fileData) {
        trainerColumnList.clear();
        sheetItems.clear();
        sheetItemsArrayAdapter.notifyDataSetChanged();
        trainerColumnsRecyclerViewAdapter = new TrainerColumnsRecyclerViewAdapter(trainerColumnList);
        createTrainerState.postValue(SET_COLUMNS);
        loading.postValue(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (ByteArrayInputStream inputStream = new ByteArrayInputStream(fileData)) {
                    // The sheets are read on the worker thread. The sheet list is filled and the
                    // adapter notified afterwards, on the main thread.
                    final List<SimpleData> loadedSheetItems = new ArrayList<>();
                    if (selectedFileIsExcel()) {
                        // WorkbookFactory tells xls from xlsx by the stream content, not by the
                        // file name.
                        workbook = WorkbookFactory.create(inputStream);
                        Iterator<Sheet> sheetIterator = workbook.iterator();
                        while (sheetIterator.hasNext()) {
                            Sheet currentSheet = sheetIterator.next();
                            // The id stored is the sheet's workbook index, which
                            // onSheetItemSelected later passes to getSheetAt.
                            loadedSheetItems.add(new SimpleData(workbook.getSheetIndex(currentSheet), currentSheet.getSheetName()));
                        }
                    } else {
                        odsWorkbook = SpreadsheetDocument.loadDocument(inputStream);
                        for (int sheetIndex=0; sheetIndex < odsWorkbook.getSheetCount(); sheetIndex++) {
                            loadedSheetItems.add(new SimpleData(sheetIndex, odsWorkbook.getSheetByIndex(sheetIndex).getTableName()));
                        }
                    }
                    // A zero delay on the main looper runs the update on the main thread, where
                    // the spinner adapter must be notified.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.setValue(false);
                            sheetItems.addAll(loadedSheetItems);
                            sheetItemsArrayAdapter.notifyDataSetChanged();
                        }
                    }, 0);
                } catch (InvalidFormatException e) {
                    Log.e(TAG, "Invalid file format in loading workbook", e);
                    loadWorkbookError(context, context.getString(R.string.error_invalid_file_format));
                } catch (Exception e) {
                    Log.e(TAG, "Error in loading workbook", e);
                    loadWorkbookError(context, context.getString(R.string.error_reading_file));
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread. It clears the spinner, shows the message and sends the wizard back
     * to file selection.
     */
    private void loadWorkbookError(final Context context, final String errorMessage) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.setValue(false);
                ToastMessageHelper.showErrorToastLongLength(context, errorMessage);
                createTrainerState.setValue(SELECT_FILE);
            }
        }, 0);
    }

    /**
     * Rebuilds trainerColumnList from the first row of the chosen sheet. By default the first
     * column is side A, the second is side B and the rest are not used; for example, headers
     * "word", "meaning", "note" give A, B and not used. A negative position, such as
     * AdapterView.INVALID_POSITION, is ignored.
     */
    public void onSheetItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedSheetItemId = position;
        if (selectedSheetItemId < 0) {
            return;
        }
        loading.setValue(true);
        trainerColumnList.clear();
        trainerColumnsRecyclerViewAdapter.notifyDataSetChanged();
        // Converts the spinner position to the sheet's own index stored in SimpleData.
        final int selectedSheetIndex = (int) sheetItems.get(selectedSheetItemId).getId();
        if (selectedFileIsExcel()) {
            sheet = workbook.getSheetAt(selectedSheetIndex);
            Row firstDataRow = sheet.getRow(0);
            int columnIndex = 0;
            DataFormatter dataFormatter = new DataFormatter();
            // POI skips cells that are absent, so the stored column index comes from
            // cell.getColumnIndex(), not from the counter. The counter only picks the default
            // side. For example, header cells only in columns 0 and 2 give columns 0 (side A) and
            // 2 (side B). An empty sheet has no first row and lists no columns.
            if (firstDataRow != null) {
                for (Cell cell : firstDataRow) {
                    TrainerColumn trainerColumn = new TrainerColumn(cell.getColumnIndex(), (columnIndex == 0) ? CardSide.SIDE_A : (columnIndex == 1) ? CardSide.SIDE_B : CardSide.NOT_USED, dataFormatter.formatCellValue(cell));
                    trainerColumnList.add(trainerColumn);
                    columnIndex++;
                }
            }
        } else {
            // ODS columns are counted by getOdsSheetColumnCount, so indices run without gaps from
            // 0. For example, headers "word", "meaning", "", "note" give two columns, and "note"
            // is not listed.
            odsSheet = odsWorkbook.getSheetByIndex(selectedSheetIndex);

            final org.odftoolkit.simple.table.Row firstDataRow = odsSheet.getRowByIndex(0);
            final int odsSheetColumnCount = getOdsSheetColumnCount();
            for (int columnIndex = 0; columnIndex < odsSheetColumnCount; columnIndex++) {
                TrainerColumn trainerColumn = new TrainerColumn(columnIndex, (columnIndex == 0) ? CardSide.SIDE_A : (columnIndex == 1) ? CardSide.SIDE_B : CardSide.NOT_USED, firstDataRow.getCellByIndex(columnIndex).getDisplayText());
                trainerColumnList.add(trainerColumn);
            }
        }
        loading.setValue(false);
        trainerColumnsRecyclerViewAdapter.notifyDataSetChanged();
        // Half a second later, the first list entry is set to SIDE_A and the second to SIDE_B
        // again; the loop stops after the second entry. With a single column, only the first is
        // touched.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < trainerColumnList.size(); i++) {
                    if (i == 0) {
                        trainerColumnList.get(i).setCardSide(CardSide.SIDE_A);
                    } else if (i == 1) {
                        trainerColumnList.get(i).setCardSide(CardSide.SIDE_B);
                        break;
                    }
                }
            }
        }, 500);
    }

    /**
     * Counts rows from the top while the first column is non-empty. For example, first-column
     * values "a", "b", "", "c" give 2, so row "c" is never imported.
     */
    private int getOdsSheetRowCount() {
        int rowCount = 0;
        String cellValue;
        for (int rowNo = 0; rowNo < odsSheet.getRowCount(); rowNo++) {
            cellValue = odsSheet.getRowByIndex(rowNo).getCellByIndex(0).getDisplayText();
            if (TextUtils.isEmpty(cellValue)) {
                break;
            }
            rowCount++;
        }
        return rowCount;
    }

    /**
     * Counts header cells from column 0 up to the first empty one; later non-empty headers are not
     * counted.
     */
    private int getOdsSheetColumnCount() {
        int columnCount = 0;
        String cellValue;
        final org.odftoolkit.simple.table.Row firstDataRow = odsSheet.getRowByIndex(0);
        for (int columnIndex = 0; columnIndex < odsSheet.getColumnCount(); columnIndex++) {
            cellValue = firstDataRow.getCellByIndex(columnIndex).getDisplayText();
            if (TextUtils.isEmpty(cellValue)) {
                break;
            }
            columnCount++;
        }
        return columnCount;
    }

    /**
     * In SELECT_FILE inside a folder, this behaves like tapping ".."; at the root it returns to
     * account choice. While a listing is loading, onFileItemSelect ignores the ".." tap, so back
     * does nothing. The other steps each move back one step, and the account step stays where it
     * is.
     */
    public void processExplorerOnBackPressed() {
        if (createTrainerState.getValue() == null) {
            return;
        }
        switch (createTrainerState.getValue()) {
            case SELECT_ACCOUNT_SOURCE:
                break;
            case SELECT_FILE:
                if (selectedFolder != null) {
                    onFileItemSelect(null, upFolder);
                } else {
                    createTrainerState.setValue(SELECT_ACCOUNT_SOURCE);
                }
                break;
            case SET_COLUMNS:
                createTrainerState.setValue(SELECT_FILE);
                break;
            case SET_TITLE_AND_LANGUAGE:
                createTrainerState.setValue(SET_COLUMNS);
                break;
            case SET_TRAINER_TITLE:
                createTrainerState.setValue(SET_TITLE_AND_LANGUAGE);
                break;
        }
    }

    public ObservableField<String> getSideATitleError() {
        return sideATitleError;
    }

    public ObservableField<String> getSideBTitleError() {
        return sideBTitleError;
    }

    public ObservableField<String> getTitleError() {
        return titleError;
    }

    /**
     * Advances the wizard from the current step, validating first. Any failed check shows an error
     * and keeps the step unchanged.
     */
    public void onNextStepClicked(View view) {
        if (createTrainerState.getValue() == null) {
            return;
        }
        if (createTrainerState.getValue() == SET_COLUMNS) {
            // Moves on only when at least one column is side A and one is side B. The
            // text-to-speech engine is started once here, so the language spinner can fill while
            // the user types titles.
            if (initSetTitleAndLanguageData(view.getContext())) {
                initTextToSpeechEngine(view.getContext());
                createTrainerState.setValue(SET_TITLE_AND_LANGUAGE);
            }
        } else if (createTrainerState.getValue() == SET_TITLE_AND_LANGUAGE) {
            if (callerTrainerId == 0) {
                // Both error fields are cleared first, so a field that has since been filled loses
                // its old message.
                sideATitleError.set("");
                sideBTitleError.set("");
                if (TextUtils.isEmpty(sideATitle.getValue())) {
                    sideATitleError.set(view.getContext().getString(R.string.error_please_set_title_for_side_a));
                    return;
                }
                if (TextUtils.isEmpty(sideBTitle.getValue())) {
                    sideBTitleError.set(view.getContext().getString(R.string.error_please_set_title_for_side_b));
                    return;
                }
                // The trainer title defaults to the file name without its extension; for example,
                // "verbs.xlsx" gives "verbs".
                trainerTitle.setValue(Files.getNameWithoutExtension(selectedFileInfo.getName()));
                createTrainerState.setValue(SET_TRAINER_TITLE);
            } else {
                // Adding to an existing trainer skips the naming step and the trainer insert, and
                // loads cards straight into callerTrainerId. serverId is set only for WebDAV and
                // is null for Google.
                SourceType sourceType = accountType == AccountType.GOOGLE ? SourceType.GOOGLE : SourceType.WEB_DAV;
                Long serverId  = (sourceType == SourceType.WEB_DAV ? webDavServer.getId() : null);
                doLoadTrainerCardsFromFile(view.getContext(), callerTrainerId, sourceType, serverId);
            }
        } else if (createTrainerState.getValue() == SET_TRAINER_TITLE) {
            // The title is required, and then saveTrainer inserts the trainer before any cards are
            // loaded.
            titleError.set("");
            if (TextUtils.isEmpty(trainerTitle.getValue())) {
                titleError.set(view.getContext().getString(R.string.error_please_set_title_for_trainer));
                return;
            }
            saveTrainer(view.getContext());
        }
    }

    /**
     * Returns true once both a SIDE_A and a SIDE_B column exist. The scan stops early as soon as
     * both are found.
     */
    private boolean initSetTitleAndLanguageData(Context context) {
        boolean sideASelected = false;
        boolean sideBSelected = false;
        for (int i = 0; i < trainerColumnList.size(); i++) {
            if (trainerColumnList.get(i).getCardSide() == CardSide.SIDE_A) {
                sideASelected = true;
            } else if (trainerColumnList.get(i).getCardSide() == CardSide.SIDE_B) {
                sideBSelected = true;
            }
            if (sideASelected && sideBSelected)
                break;
        }
        if (!sideASelected || !sideBSelected) {
            ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_please_select_at_least_one_column_for_side_a_and_one_column_for_side_b));
            return false;
        }
        return true;
    }

    /**
     * Creates the provider only once per view model. availableLanguages is filled only in onReady,
     * so the guard keeps it from being appended twice.
     */
    private void initTextToSpeechEngine(final Context context) {
        if (textToSpeechProvider != null) {
            return;
        }
        textToSpeechProvider = new TextToSpeechProvider();
        textToSpeechProvider.initializeTextToSpeechEngine(context, new TextToSpeechProvider.onInitialized() {
            @Override
            public void onReady() {
                availableLanguages.addAll(LanguagesHelper.getSortedLanguages(textToSpeechProvider.getAvailableLanguages()));
                textToSpeechLanguageItems.clear();
                // The prompt goes at position 0, so language i of availableLanguages sits at
                // spinner position i + 1.
                textToSpeechLanguageItems.add(context.getString(R.string.select_language));
                for (Locale language : availableLanguages) {
                    textToSpeechLanguageItems.add(language.getDisplayName());
                }
                textToSpeechLanguageItemsArrayAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Speaks side A's title in the chosen language as a preview. The prompt position 0 and an
     * empty title are skipped. The position is reduced by one to index availableLanguages.
     */
    public void onSideATextToSpeechItemSelected(AdapterView<?> parent, View view, int position, long id) {
        sideASelectedTextToSpeechItemId = position;
        if (sideASelectedTextToSpeechItemId > 0 && !TextUtils.isEmpty(sideATitle.getValue())) {
            textToSpeechProvider.readText(availableLanguages.get(sideASelectedTextToSpeechItemId - 1), sideATitle.getValue());
        }
    }

    /**
     * Same preview for side B, with the same offset of one.
     */
    public void onSideBTextToSpeechItemSelected(AdapterView<?> parent, View view, int position, long id) {
        sideBSelectedTextToSpeechItemId = position;
        if (sideBSelectedTextToSpeechItemId > 0 && !TextUtils.isEmpty(sideBTitle.getValue())) {
            textToSpeechProvider.readText(availableLanguages.get(sideBSelectedTextToSpeechItemId - 1), sideBTitle.getValue());
        }
    }

    /**
     * Releases the text-to-speech engine when the view model is discarded, if it was ever created.
     */
    @Override
    protected void onCleared() {
        if (textToSpeechProvider != null) {
            textToSpeechProvider.shutdown();
        }
        super.onCleared();
    }

    public LiveData<String> getTrainerTitle() {
        return trainerTitle;
    }

    public void setTrainerTitle(String trainerTitle) {
        this.trainerTitle.setValue(trainerTitle);
    }

    public LiveData<String> getSideATitle() {
        return sideATitle;
    }

    public void setSideATitle(String sideATitle) {
        this.sideATitle.setValue(sideATitle);
    }

    public LiveData<String> getSideBTitle() {
        return sideBTitle;
    }

    public void setSideBTitle(String sideBTitle) {
        this.sideBTitle.setValue(sideBTitle);
    }

    /**
     * Returns the position in trainerColumnList, not the spreadsheet column index, or 0 when no
     * column is side A.
     */
    private int getFirstSideAColumnIndex() {
        for (int i=0; i < trainerColumnList.size(); i++) {
            if (trainerColumnList.get(i).getCardSide() == CardSide.SIDE_A) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search for side B, also falling back to position 0.
     */
    private int getFirstSideBColumnIndex() {
        for (int i=0; i < trainerColumnList.size(); i++) {
            if (trainerColumnList.get(i).getCardSide() == CardSide.SIDE_B) {
                return i;
            }
        }
        return 0;
    }

    /**
     * When checked, this saves the current titles and fills each side's title from the header cell
     * of its first assigned column. When unchecked, it restores the saved titles. For example,
     * with B at position 0 and A at position 2, position 0 sets side B's title, position 2 sets
     * side A's, and the loop then stops.
     */
    public void firstRowContainsColumnTitlesCheckedChanged(View view, boolean isChecked) {
        firstRowIsColumnTitles = isChecked;
        if (firstRowIsColumnTitles) {
            oldSideATitle = this.sideATitle.getValue() != null ? this.sideATitle.getValue(): "";
            oldSideBTitle = this.sideBTitle.getValue() != null ? this.sideBTitle.getValue(): "";
            int sideATitlesColumnIndex = getFirstSideAColumnIndex();
            int sideBTitlesColumnIndex = getFirstSideBColumnIndex();
            int columnIndex = 0;
            boolean savedSideATitle = false;
            boolean savedSideBTitle = false;
            if (selectedFileIsExcel()) {
                Row firstDataRow = sheet.getRow(0);
                DataFormatter dataFormatter = new DataFormatter();
                // Cells are counted as they are iterated, the same way onSheetItemSelected built
                // trainerColumnList, so the counter matches list positions even when header cells
                // are missing.
                for (Cell cell : firstDataRow) {
                    if (columnIndex == sideATitlesColumnIndex) {
                        this.sideATitle.setValue(dataFormatter.formatCellValue(cell));
                        savedSideATitle = true;
                    } else if (columnIndex == sideBTitlesColumnIndex) {
                        this.sideBTitle.setValue(dataFormatter.formatCellValue(cell));
                        savedSideBTitle = true;
                    }
                    if (savedSideATitle && savedSideBTitle) {
                        break;
                    }
                    columnIndex++;
                }
            } else {
                final org.odftoolkit.simple.table.Row firstDataRow = odsSheet.getRowByIndex(0);
                for (columnIndex = 0; columnIndex < getOdsSheetColumnCount(); columnIndex++) {
                    if (columnIndex == sideATitlesColumnIndex) {
                        this.sideATitle.setValue(firstDataRow.getCellByIndex(columnIndex).getDisplayText());
                        savedSideATitle = true;
                    } else if (columnIndex == sideBTitlesColumnIndex) {
                        this.sideBTitle.setValue(firstDataRow.getCellByIndex(columnIndex).getDisplayText());
                        savedSideBTitle = true;
                    }
                    if (savedSideATitle && savedSideBTitle) {
                        break;
                    }
                }
            }
        } else {
            this.sideATitle.setValue(oldSideATitle);
            this.sideBTitle.setValue(oldSideBTitle);
        }
    }

    /**
     * Builds the Trainer and its configuration, then inserts them once the database is available.
     * Languages are set only when a spinner position above 0 was chosen. The same timestamp is
     * used for creation and last edit.
     */
    private void saveTrainer(final Context context) {
        final String title = trainerTitle.getValue();
        final String sideATitle = this.sideATitle.getValue();
        final String sideBTitle = this.sideBTitle.getValue();
        final SourceType sourceType = (accountType == AccountType.GOOGLE ? SourceType.GOOGLE : SourceType.WEB_DAV);
        final Trainer trainer = new Trainer(title, sideATitle, sideBTitle, sourceType);
        if (sideASelectedTextToSpeechItemId > 0) {
            trainer.setLanguageA(LanguagesHelper.getLanguageId(availableLanguages.get(sideASelectedTextToSpeechItemId - 1)));
        }
        if (sideBSelectedTextToSpeechItemId > 0) {
            trainer.setLanguageB(LanguagesHelper.getLanguageId(availableLanguages.get(sideBSelectedTextToSpeechItemId - 1)));
        }
        Date now = new Date();
        trainer.setEditTime(now);
        trainer.setCreateTime(now);

        StringBuilder sideAColumnsIndex = new StringBuilder();
        StringBuilder additionSideAColumnsIndex = new StringBuilder();
        StringBuilder sideBColumnsIndex = new StringBuilder();
        StringBuilder additionSideBColumnsIndex = new StringBuilder();

        // Each side gets a comma-terminated list of spreadsheet column indices; for example,
        // columns 0 and 3 on side A give "0,3,". NOT_USED columns are left out of every list.
        for (TrainerColumn trainerColumn : trainerColumnList) {
            switch (trainerColumn.getCardSide()) {
                case SIDE_A:
                    sideAColumnsIndex.append(trainerColumn.getColumnIndex());
                    sideAColumnsIndex.append(",");
                    break;
                case SIDE_B:
                    sideBColumnsIndex.append(trainerColumn.getColumnIndex());
                    sideBColumnsIndex.append(",");
                    break;
                case ADDITION_OF_SIDE_A:
                    additionSideAColumnsIndex.append(trainerColumn.getColumnIndex());
                    additionSideAColumnsIndex.append(",");
                    break;
                case ADDITION_OF_SIDE_B:
                    additionSideBColumnsIndex.append(trainerColumn.getColumnIndex());
                    additionSideBColumnsIndex.append(",");
                    break;
            }
        }

        final List<TrainerConfiguration> trainerConfigurations = new ArrayList<>();
        // The configuration records the file's id as PATH, along with its name and mime type, the
        // sheet's workbook index, the four column lists and the header-row flag.
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.PATH, selectedFileInfo.getId()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.FILE_NAME, selectedFileInfo.getName()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.MIME_TYPE, selectedFileInfo.getMimeType()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.SHEET, Long.valueOf(sheetItems.get(selectedSheetItemId).getId()).toString()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.COLUMNS_A, sideAColumnsIndex.toString()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.ADDITIONS_A, additionSideAColumnsIndex.toString()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.COLUMNS_B, sideBColumnsIndex.toString()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.ADDITIONS_B, additionSideBColumnsIndex.toString()));
        trainerConfigurations.add(new TrainerConfiguration(TrainerConfigurationKey.FIRST_ROW_IS_TITLE, firstRowIsColumnTitles ? "true" : "false"));

        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase dataBase) {
                saveTrainerToDatabase(context, dataBase, trainer, trainerConfigurations);
            }
        });

    }

    /**
     * A WebDAV trainer gets its server id before the insert; a Google trainer has none.
     */
    private void saveTrainerToDatabase(final Context context, VocabularyTrainerDataBase dataBase, final Trainer trainer, final List<TrainerConfiguration> trainerConfigurations) {
        if (trainer.getSourceType() == SourceType.WEB_DAV) {
            trainer.setServerId(webDavServer.getId());
            doSaveTrainerToDatabase(context, dataBase, trainer, trainerConfigurations);
        } else {
            doSaveTrainerToDatabase(context, dataBase, trainer, trainerConfigurations);
        }
    }

    /**
     * After a successful insert, cards are read from the file using the new trainer id. A failed
     * insert shows an error and loads no cards.
     */
    private void doSaveTrainerToDatabase(final Context context, VocabularyTrainerDataBase dataBase, final Trainer trainer, final List<TrainerConfiguration> trainerConfigurations) {
        final TrainerRepository trainerRepository = new TrainerRepository(dataBase);
        trainerRepository.insert(trainer, trainerConfigurations, new DatabaseOperationCallback<Long>() {
            @Override
            public void onSuccess(Long trainerId) {
                doLoadTrainerCardsFromFile(context, trainerId, trainer.getSourceType(), trainer.getServerId());
            }

            @Override
            public void onFailed() {
                ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_create_trainer));
            }
        });
    }

    /**
     * Runs on a worker thread. For each row, the cells assigned to a side are joined with the line
     * separator in trainerColumnList order, then trimmed; for example, side A cells "der" and
     * "Hund" give "der\nHund" on Unix. A row becomes a card only when both sides are non-empty
     * after trimming. All cards share one timestamp.
     */
    private void doLoadTrainerCardsFromFile(final Context context, final long trainerId, final SourceType sourceType, final Long serverId) {
        workingProgressMessage = context.getString(R.string.loading_cards_from_file);
        workingProgress.postValue(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Card> cardList = new ArrayList<>();
                StringBuilder sideA = new StringBuilder();
                StringBuilder additionSideA = new StringBuilder();
                StringBuilder sideB = new StringBuilder();
                StringBuilder additionSideB = new StringBuilder();
                Card card;
                Date now = new Date();
                SourceType cardSourceType = (accountType == AccountType.GOOGLE ? SourceType.GOOGLE : SourceType.WEB_DAV);
                boolean skipFirstRow = true;
                final String lineSeparator = System.getProperty("line.separator");
                if (selectedFileIsExcel()) {
                    DataFormatter dataFormatter = new DataFormatter();
                    // The row span used as the progress denominator is the last row number minus
                    // the first.
                    final long rowCount = sheet.getLastRowNum() - sheet.getFirstRowNum();
                    long savedRowCount = 0;
                    // Iterating a POI sheet yields only rows that exist, so the header skip drops
                    // the first existing row.
                    for (Row row : sheet) {
                        if (firstRowIsColumnTitles && skipFirstRow) {
                            skipFirstRow = false;
                            continue;
                        }
                        sideA.setLength(0);
                        additionSideA.setLength(0);
                        sideB.setLength(0);
                        additionSideB.setLength(0);
                        for (TrainerColumn trainerColumn : trainerColumnList) {
                            // getCell can return null for an absent cell, which DataFormatter
                            // renders as an empty string.
                            Cell cell = row.getCell(trainerColumn.getColumnIndex());
                            switch (trainerColumn.getCardSide()) {
                                case SIDE_A:
                                    sideA.append(dataFormatter.formatCellValue(cell));
                                    sideA.append(lineSeparator);
                                    break;
                                case SIDE_B:
                                    sideB.append(dataFormatter.formatCellValue(cell));
                                    sideB.append(lineSeparator);
                                    break;
                                case ADDITION_OF_SIDE_A:
                                    additionSideA.append(dataFormatter.formatCellValue(cell));
                                    additionSideA.append(lineSeparator);
                                    break;
                                case ADDITION_OF_SIDE_B:
                                    additionSideB.append(dataFormatter.formatCellValue(cell));
                                    additionSideB.append(lineSeparator);
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(sideA.toString().trim()) && !TextUtils.isEmpty(sideB.toString().trim())) {
                            card = new Card(trainerId, sideA.toString().trim(), sideB.toString().trim(), cardSourceType);
                            card.setAdditionSideA(additionSideA.toString().trim());
                            card.setAdditionSideB(additionSideB.toString().trim());
                            card.setEditTime(now);
                            card.setCreateTime(now);
                            // The source type passed in replaces the one given to the constructor,
                            // and this is the value the card keeps.
                            card.setSourceType(sourceType);
                            card.setServerId(serverId);
                            cardList.add(card);
                            savedRowCount++;
                            // a sheet with a single row has a row span of zero
                            workingProgress.postValue(rowCount > 0 ? (int) (100L * savedRowCount / rowCount) : 100);
                        }
                    }
                } else {
                    // Only rows above the first one with an empty first column are read.
                    final int sheetRowCount = getOdsSheetRowCount();
                    for (int rowIndex = 0; rowIndex < sheetRowCount; rowIndex++) {
                        if (firstRowIsColumnTitles && skipFirstRow) {
                            skipFirstRow = false;
                            continue;
                        }
                        sideA.setLength(0);
                        additionSideA.setLength(0);
                        sideB.setLength(0);
                        additionSideB.setLength(0);
                        for (TrainerColumn trainerColumn : trainerColumnList) {
                            final org.odftoolkit.simple.table.Cell cell = odsSheet.getRowByIndex(rowIndex).getCellByIndex(trainerColumn.getColumnIndex());
                            switch (trainerColumn.getCardSide()) {
                                case SIDE_A:
                                    sideA.append(getOdsFileCellValue(cell));
                                    sideA.append(lineSeparator);
                                    break;
                                case SIDE_B:
                                    sideB.append(getOdsFileCellValue(cell));
                                    sideB.append(lineSeparator);
                                    break;
                                case ADDITION_OF_SIDE_A:
                                    additionSideA.append(getOdsFileCellValue(cell));
                                    additionSideA.append(lineSeparator);
                                    break;
                                case ADDITION_OF_SIDE_B:
                                    additionSideB.append(getOdsFileCellValue(cell));
                                    additionSideB.append(lineSeparator);
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(sideA.toString().trim()) && !TextUtils.isEmpty(sideB.toString().trim())) {
                            card = new Card(trainerId, sideA.toString().trim(), sideB.toString().trim(), cardSourceType);
                            card.setAdditionSideA(additionSideA.toString().trim());
                            card.setAdditionSideB(additionSideB.toString().trim());
                            card.setEditTime(now);
                            card.setCreateTime(now);
                            card.setSourceType(sourceType);
                            card.setServerId(serverId);
                            cardList.add(card);
                            // Progress here is rowIndex scaled against the sheet's full row count.
                            workingProgress.postValue(rowIndex * 100 / odsSheet.getRowCount());
                        }
                    }
                }
                // Cards are saved only after the whole sheet has been read.
                doSaveTrainerCards(context, cardList);
            }
        }).start();
    }

    /**
     * Replacements run in order. For example, "a\rb" becomes "a\r\nb", and "a\r\n" first becomes
     * "a\r\n\n" and then "a\r\n".
     */
    private String getOdsFileCellValue(final org.odftoolkit.simple.table.Cell cell) {
        // change return tag to \r\n and remove extra \n\n
        return cell.getDisplayText().
                replaceAll("\r", "\r\n").replaceAll("\n\n", "\n");
    }

    /**
     * Fetches the database asynchronously before handing the card list on to the save thread.
     */
    private void doSaveTrainerCards(final Context context, final List<Card> cardList) {
        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase dataBase) {
                saveTrainerCardsToDatabase(context, dataBase, cardList);
            }
        });
    }

    /**
     * Meant to be read once FINISHED is posted, after the save thread has set it.
     */
    public boolean isNeedForReviewCards() {
        return needReviewCards;
    }

    public long getImportedCardsCount() {
        return importedCardsCount;
    }

    /**
     * Inserts cards on another thread, then posts 100 and FINISHED. For an existing trainer, a
     * card with an exact match from getTrainerEqualCardsCount is skipped, and a match from
     * getTrainerSemiEqualCardsCount flags a review but still inserts the card.
     */
    private void saveTrainerCardsToDatabase(final Context context, final VocabularyTrainerDataBase dataBase, final List<Card> cardList) {
        workingProgressMessage = context.getString(R.string.saving_trainer_cards);
        workingProgress.postValue(0);
        // Reset before the thread starts, so a value from a previous import cannot carry over.
        needReviewCards = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CardRepository cardRepository = new CardRepository(dataBase);
                // With an empty list, the loop never divides by cardCount, and the method goes
                // straight to 100 and FINISHED.
                final long cardCount = cardList.size();
                long handledCardsCount = 0;
                importedCardsCount = 0;
                for (Card card : cardList) {
                    handledCardsCount++;
                    // Duplicate checks run only when adding to an existing trainer. For a new
                    // trainer every card is inserted, including rows repeated within the file.
                    if (callerTrainerId != 0) {
                        long trainerCards = cardRepository.getTrainerEqualCardsCount(card.getTrainerId(), card.getSideA(), card.getSideB(), card.getAdditionSideA(), card.getAdditionSideB());
                        if (trainerCards > 0) {
                            continue;
                        }
                        if (cardRepository.getTrainerSemiEqualCardsCount(card.getTrainerId(), card.getSideA(), card.getSideB(), card.getAdditionSideA(), card.getAdditionSideB()) > 0) {
                            needReviewCards = true;
                        }
                    }
                    cardRepository.insert(card);
                    importedCardsCount++;
                    // handledCardsCount also counts skipped cards, so progress stays relative to the
                    // whole list. For example, card 50 of 200 shows 25%.
                    workingProgress.postValue((int) (100L * handledCardsCount / cardCount));
                }
                workingProgress.postValue(100);
                // FINISHED is posted only after every insert, so the counters are final when the
                // screen reacts to it.
                createTrainerState.postValue(FINISHED);
            }
        }).start();
    }
}
