/*
 * Backs the settings screen. `init` configures Google sign-in, remembers the last signed-in Google
 * account, then loads the database asynchronously and observes all stored servers. Each change to
 * the server list rebuilds the account list, with the Google account first (id 0) followed by one
 * WebDAV entry per server. Account removal and settings reset each show a yes/no dialog, and only
 * the yes answer runs `doRemoveAccount` or `doResetSettings`. Google sign-in finishes in
 * `processActivityResult`, so the activity has to forward its results there.
 */
package com.zalvodor.android.flashcard.viewmodels;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.adapters.AccountRecyclerViewAdapter;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.dialogs.SelectWebDavAccountDialog;
import com.zalvodor.android.flashcard.models.AccountItem;
import com.zalvodor.android.flashcard.models.AccountType;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.ServerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.providers.SettingProvider;
import com.zalvodor.android.flashcard.services.GoogleApiClientServiceProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivityViewModel extends ViewModel {
    private AccountRecyclerViewAdapter accountRecyclerViewAdapter;
    /**
     * Null until the `onReady` callback delivers the database instance.
     */
    private VocabularyTrainerDataBase dataBase;
    private GoogleApiClientServiceProvider googleApiClientServiceProvider;
    /**
     * Null while no Google account is signed in. Adapter rebuilds add a Google row only when this
     * is non-null.
     */
    private GoogleSignInAccount googleSignInAccount;

    public void init(final Context context) {
        googleApiClientServiceProvider = new GoogleApiClientServiceProvider();
        googleApiClientServiceProvider.configureGoogleSignIn((AppCompatActivity) context);
        // Read before the database load starts, so the first rebuild from the server observer
        // already knows whether to include the Google row.
        googleSignInAccount = googleApiClientServiceProvider.getLastSignedInAccount((AppCompatActivity) context);

        accountRecyclerViewAdapter = new AccountRecyclerViewAdapter();
                
        // Servers are loaded only from this callback, after the database instance is available.
        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase db) {
                dataBase = db;
                loadServers(context);
            }
        });
    }

    private void loadServers(final Context context) {
        ServerRepository serverRepository = new ServerRepository(dataBase);
        // The observer is bound to the activity's lifecycle. Every change to the server data
        // rebuilds the whole list, so a deleted WebDAV server disappears without an explicit
        // `removeItem` call.
        serverRepository.getAllServers().observe((AppCompatActivity) context, new Observer<List<Server>>() {
            @Override
            public void onChanged(@Nullable List<Server> servers) {
                updateAccountRecyclerViewAdapterItems(context, servers);
            }
        });
    }

    public AccountRecyclerViewAdapter getAccountRecyclerViewAdapter() {
        return accountRecyclerViewAdapter;
    }

    private void updateAccountRecyclerViewAdapterItems(Context context, List<Server> servers) {
        // Replaces the adapter's items completely each time. For example, a signed-in Google
        // account plus two servers yields three items, with Google first.
        List<AccountItem> accountItems = new ArrayList<>(servers.size());

        if(googleSignInAccount != null) {
            // The Google row always uses id 0L, while WebDAV rows use their server ids.
            // `AccountType` is what tells the two kinds apart in `doRemoveAccount`.
            accountItems.add(new AccountItem(0L, googleSignInAccount.getDisplayName(), AccountType.GOOGLE));
        }

        for (Server server : servers) {
            accountItems.add(new AccountItem(server.getId(), server.getName(), AccountType.WEB_DAV));
        }
        accountRecyclerViewAdapter.setItems(accountItems);
    }

    public void onRemoveAccountClick(View view, final AccountItem item) {
        final Context context = view.getContext();

        DialogHelper.showAlertMessage(context,
                context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_remove_this_account),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doRemoveAccount(context, item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    private void doRemoveAccount(final Context context, final AccountItem item) {
        // A Google account is not stored in the database, so it is signed out and its row removed
        // by hand. A WebDAV account is deleted from the database, and the server observer then
        // drops its row.
        if (item.getAccountType() == AccountType.GOOGLE) {

            googleApiClientServiceProvider.doSignOut(new GoogleApiClientServiceProvider.GoogleApiClientServiceCallBack() {
                @Override
                public void onSuccess() {
                    // Cleared so later rebuilds triggered by the server observer no longer include
                    // the Google row.
                    googleSignInAccount = null;
                    accountRecyclerViewAdapter.removeItem(item);
                    ToastMessageHelper.showSuccessToast(context, context.getString(R.string.google_account_signed_out_successfully));
                }
            });
        } else {
            ServerRepository serverRepository = new ServerRepository(dataBase);

            serverRepository.deleteServerById(item.getId(), new DatabaseOperationCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    ToastMessageHelper.showSuccessToast(context, context.getString(R.string.account_deleted_successfully));
                }

                @Override
                public void onFailed() {
                    ToastMessageHelper.showErrorToastLongLength(context, context.getString(R.string.error_delete_account));
                }
            });

        }
    }

    public void doSignInGoogleAccount(Context context) {
        googleApiClientServiceProvider.doSignIn((AppCompatActivity) context);
    }

    public void processActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. A null account, as after a failed or cancelled sign-in,
        // adds no row.
        if (requestCode == GoogleApiClientServiceProvider.SIGN_IN_REQUEST) {
            googleSignInAccount = googleApiClientServiceProvider.getGoogleSignInAccount(context, data);
            if(googleSignInAccount != null) {
                AccountItem item = new AccountItem(0L, googleSignInAccount.getDisplayName(), AccountType.GOOGLE);
                accountRecyclerViewAdapter.addItem(item);
            }
        }
    }

    public void doAddWebDavAccount(Context context) {
        SelectWebDavAccountDialog selectWebDavAccountDialog = new SelectWebDavAccountDialog();
        // Existing accounts are disallowed in this dialog. Its callbacks do nothing here, so a
        // newly added server can reach the list only through the server observer.
        selectWebDavAccountDialog.setAllowUseExistingAccount(false);
        selectWebDavAccountDialog.show(context, new SelectWebDavAccountDialog.SelectWebDavAccountDialogResultCallback() {
            @Override
            public void onOk(Server server) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void resetSettings(final Context context) {
        DialogHelper.showAlertMessage(context,
                context.getString(R.string.app_name),
                context.getString(R.string.are_you_sure_you_want_to_reset_all_settings),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        doResetSettings(context);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void doResetSettings(Context context) {

        // Writes fixed default values one by one. Any setting not written below keeps its current
        // value.
        SettingProvider settingProvider = new SettingProvider(context);

        settingProvider.setAutoModeOption(0);
        settingProvider.setNumberOfBoxes(7);
        settingProvider.setNumberOfCardsInRandomSession(10);
        settingProvider.setNumberOfCardsInInitialLearningCycle(10);
        settingProvider.setCardTextSize(18);
        settingProvider.setCardAdditionTextSize(10);

        // reset tts auto mode
        settingProvider.setAutoModeFrontSideWaitingTime(3);
        settingProvider.setAutoModeBackSideWaitingTime(1);

        settingProvider.setAutoModeLanguage(context.getString(R.string.default_voice_command_language));

        settingProvider.setAutoModeVoiceCommand(context.getString(R.string.are_you_wrong_right_or_unsure_question));
        settingProvider.setRightCommandKeyword(context.getString(R.string.right));
        settingProvider.setWrongCommandKeyword(context.getString(R.string.wrong));
        settingProvider.setUnsureCommandKeyword(context.getString(R.string.unsure));
        // One waiting time per box, rising from box 1 to box 7, matching the default of seven
        // boxes set above.
        settingProvider.setAutoModeWaitingTimeBox1(0.5f);
        settingProvider.setAutoModeWaitingTimeBox2(1.5f);
        settingProvider.setAutoModeWaitingTimeBox3(5f);
        settingProvider.setAutoModeWaitingTimeBox4(18f);
        settingProvider.setAutoModeWaitingTimeBox5(72f);
        settingProvider.setAutoModeWaitingTimeBox6(168f);
        settingProvider.setAutoModeWaitingTimeBox7(480f);

        // reset reading mode
        settingProvider.setReadingModeWaitingTime(3);

        // After the success toast, `onBackPressed` leaves the screen. This requires the context to
        // be an `AppCompatActivity`.
        ToastMessageHelper.showSuccessToastLongLength(context, context.getString(R.string.all_settings_restored_default_value_successfully));
        ((AppCompatActivity) context).onBackPressed();
    }
}
