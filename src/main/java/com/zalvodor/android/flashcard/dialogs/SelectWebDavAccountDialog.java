/*
 * Lets the user pick a stored WebDAV server account or enter a new one, and returns it only after
 * a test connection succeeds. show builds the dialog, wires two radio buttons that keep each other
 * mutually exclusive, and loads saved servers asynchronously from the database into a spinner. On
 * OK, the existing-account path tests the selected server and offers to edit its details if the
 * test fails. The new-account path validates the form, tests it, and then inserts or updates the
 * Server record before reporting it. isUpdatingExistingAccountInfo carries across these steps and
 * decides whether a form submission edits the selected server or creates a new one. The context is
 * cast to AppCompatActivity as the lifecycle owner for observing the server list.
 */
package com.zalvodor.android.flashcard.dialogs;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.helpers.DialogHelper;
import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.models.FileInfo;
import com.zalvodor.android.flashcard.persistence.DatabaseOperationCallback;
import com.zalvodor.android.flashcard.persistence.ServerRepository;
import com.zalvodor.android.flashcard.persistence.VocabularyTrainerDataBase;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.ServerType;
import com.zalvodor.android.flashcard.services.StorageProvider;
import com.zalvodor.android.flashcard.services.WebDavServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectWebDavAccountDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Remains null until the database onReady callback runs; the save paths pass it to
     * ServerRepository.
     */
    private VocabularyTrainerDataBase dataBase;
    private SelectWebDavAccountDialogResultCallback callback;
    private Spinner serverItemsSpinner;
    private RadioButton fromExistingAccount;
    private RadioButton fromNewAccount;
    private TextInputEditText serverNameText;
    private TextInputEditText serverUrlText;
    private TextInputEditText serverPortText;
    private TextInputEditText userNameText;
    private TextInputEditText passwordText;
    private List<Server> serverItems = new ArrayList<>();
    private ArrayAdapter<Server> serverItemsArrayAdapter;
    /**
     * True while the form holds details of the selected server being edited, which makes the
     * new-account path update that server instead of inserting one. It is cleared when the
     * existing-account radio becomes checked.
     */
    private boolean isUpdatingExistingAccountInfo;
    /**
     * Values copied from the form by prepareAndValidateData and read by
     * processNewAccountOnOkClick.
     */
    private String serverName;
    private String serverUrl;
    private Integer serverPort;
    private String userName;
    private String password;
    /**
     * When false, the existing-account radio is disabled and loaded servers are not listed, which
     * forces new-account entry.
     */
    private boolean allowUseExistingAccount = true;

    /**
     * Call this before show, because initViewControls reads the flag while wiring the radios, and
     * the server observer reads it later.
     */
    public void setAllowUseExistingAccount(boolean allowUseExistingAccount) {
        this.allowUseExistingAccount = allowUseExistingAccount;
    }

    public void show(Context context, SelectWebDavAccountDialogResultCallback callback) {
        this.context = context;
        this.callback = callback;
        dialog = DialogHelper.createCustomDialog(context, R.layout.select_web_dav_account, null);
        initViewControls();
        initServerItemsSpinner();
        dialog.show();
    }

    private void initViewControls() {
        serverItemsSpinner = dialog.findViewById(R.id.serverItemsSpinner);
        fromExistingAccount = dialog.findViewById(R.id.fromExistingAccount);
        fromNewAccount = dialog.findViewById(R.id.fromNewAccount);
        serverNameText = dialog.findViewById(R.id.serverNameText);
        serverUrlText = dialog.findViewById(R.id.serverUrlText);
        serverPortText = dialog.findViewById(R.id.serverPortText);
        userNameText = dialog.findViewById(R.id.userNameText);
        passwordText = dialog.findViewById(R.id.passwordText);
        // The two radios mirror each other: checking one unchecks the other, whose listener then
        // toggles its own controls. setChecked fires the other listener only when its state
        // actually changes, so the pair settles after one exchange.
        fromExistingAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isUpdatingExistingAccountInfo = false;
                }
                serverItemsSpinner.setEnabled(isChecked);
                fromNewAccount.setChecked(!isChecked);
            }
        });
        fromExistingAccount.setEnabled(allowUseExistingAccount);
        fromNewAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The form fields are editable only while the new-account radio is checked.
                serverNameText.setEnabled(isChecked);
                serverUrlText.setEnabled(isChecked);
                serverPortText.setEnabled(isChecked);
                userNameText.setEnabled(isChecked);
                passwordText.setEnabled(isChecked);
                fromExistingAccount.setChecked(!isChecked);
            }
        });
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
    }

    /**
     * The adapter wraps serverItems itself, so refilling that list and calling
     * notifyDataSetChanged is enough to update the spinner.
     */
    private void initServerItemsSpinner() {
        serverItemsArrayAdapter = new ArrayAdapter<Server>(context, android.R.layout.simple_spinner_dropdown_item, serverItems);
        serverItemsSpinner.setAdapter(serverItemsArrayAdapter);
        // The database is opened with the application context, and the server list is loaded only
        // once the database is ready.
        VocabularyTrainerDataBase.getInstanceAsync(context.getApplicationContext(), new VocabularyTrainerDataBase.PopulateDataBaseCallback() {
            @Override
            public void onReady(VocabularyTrainerDataBase dataBase) {
                SelectWebDavAccountDialog.this.dataBase = dataBase;
                loadAllServers();
            }
        });
    }

    private void loadAllServers() {
        // The observation is tied to the activity lifecycle and runs again whenever the stored
        // server list changes.
        new ServerRepository(dataBase).getAllServers().observe((AppCompatActivity) context, new Observer<List<Server>>() {
            @Override
            public void onChanged(@Nullable List<Server> servers) {
                serverItems.clear();
                // With no stored servers, or with existing accounts disallowed, the spinner stays
                // empty and new-account is checked, which in turn unchecks existing-account.
                if (allowUseExistingAccount && servers != null && servers.size() > 0) {
                    serverItems.addAll(servers);
                } else {
                    fromNewAccount.setChecked(true);
                }
                serverItemsArrayAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The whole input must match Patterns.WEB_URL; a partial match fails.
     */
    private boolean isValidUrl(String input) {
        return Patterns.WEB_URL.matcher(input).matches();
    }

    /**
     * Reads the name, URL, user name and password in that order, and stops at the first empty or
     * invalid one with a toast and focus on that field. The port is optional: blank becomes null,
     * and "8080" becomes 8080.
     */
    private boolean prepareAndValidateData() {
        serverName = serverNameText.getText().toString();
        if (TextUtils.isEmpty(serverName)) {
            ToastMessageHelper.showErrorToastLongLength(context,
                    context.getString(R.string.error_server_name_could_not_be_empty));
            serverNameText.requestFocus();
            return false;
        }
        serverUrl = serverUrlText.getText().toString();
        if (TextUtils.isEmpty(serverUrl)) {
            ToastMessageHelper.showErrorToastLongLength(context,
                    context.getString(R.string.error_server_url_could_not_be_empty));
            serverUrlText.requestFocus();
            return false;
        }
        if (!isValidUrl(serverUrl)) {
            ToastMessageHelper.showErrorToastLongLength(context,
                    context.getString(R.string.error_server_url_not_valid));
            serverUrlText.requestFocus();
            return false;
        }
        userName = userNameText.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastMessageHelper.showErrorToastLongLength(context,
                    context.getString(R.string.error_user_name_could_not_be_empty));
            userNameText.requestFocus();
            return false;
        }
        password = passwordText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastMessageHelper.showErrorToastLongLength(context,
                    context.getString(R.string.error_password_could_not_be_empty));
            passwordText.requestFocus();
            return false;
        }
        String serverPortTextString = serverPortText.getText().toString();
        serverPort = TextUtils.isEmpty(serverPortTextString) ? null : Integer.parseInt(serverPortTextString);
        return true;
    }

    /**
     * The existing-account path skips form validation. The new-account path, which is also used
     * when editing a stored server, validates first.
     */
    private void onOkClick() {
        if (fromExistingAccount.isChecked()) {
            processExistingAccountOnOkClick();
        } else {
            if (prepareAndValidateData()) {
                processNewAccountOnOkClick();
            }
        }
    }

    private void processExistingAccountOnOkClick() {
        // The spinner position indexes serverItems directly, which is the list backing the
        // adapter. With no server listed, nothing is selected and OK does nothing.
        if (serverItemsSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            return;
        }
        final Server selectedServer = serverItems.get(serverItemsSpinner.getSelectedItemPosition());
        // Stored passwords are kept encrypted; decrypting here puts the plain password on this
        // Server before the connection test and before it reaches the callback.
        selectedServer.decryptPassword(context);
        dialog.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // On success the stored server is returned as it is; on any failure the user is asked
        // whether to edit its details instead of being shown an error toast.
        checkWebDavServerConnection(selectedServer.getUri(),
                selectedServer.getUserName(), selectedServer.getPassword(),
                new CheckWebDavServerConnectionCallback() {
                    @Override
                    public void onSuccess() {
                        dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        callback.onOk(selectedServer);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(StorageProvider.StorageProviderError error) {
                        dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        processUpdateExistingAccountInfo(selectedServer);
                    }
                });
    }

    /**
     * Only Yes acts on the answer; No leaves the dialog open with the existing-account choice
     * still selected.
     */
    private void processUpdateExistingAccountInfo(final Server selectedServer) {
        DialogHelper.showAlertMessage(context, context.getString(R.string.app_name)
                , context.getString(R.string.we_could_not_connect_this_server_would_you_like_update_this_server_info)
                , context.getString(R.string.yes), context.getString(R.string.no), new DialogHelper.OnDialogResult() {
                    @Override
                    public void onOk() {
                        updateExistingAccountInfo(selectedServer);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The existing-account listener clears the edit flag only when that radio becomes checked, so
     * checking new-account here keeps the flag set. The password is blanked so validation demands
     * it again, and the blank port stays null unless the user re-enters it.
     */
    private void updateExistingAccountInfo(Server selectedServer) {
        isUpdatingExistingAccountInfo = true;
        fromNewAccount.setChecked(true);
        serverNameText.setText(selectedServer.getName());
        serverUrlText.setText(selectedServer.getUri());
        userNameText.setText(selectedServer.getUserName());
        passwordText.setText("");
        serverPortText.setText("");
    }

    /**
     * When editing, the Server selected in the list is modified in place so that it keeps its
     * identity for the update. The spinner is disabled in this mode, so the selection still points
     * at that server. Otherwise a new WEB_DAV Server is built from the validated fields.
     */
    private void processNewAccountOnOkClick() {
        Server server;
        if (isUpdatingExistingAccountInfo) {
            server = serverItems.get(serverItemsSpinner.getSelectedItemPosition());
        } else {
            server = new Server(serverName, serverUrl, userName, password, serverPort, ServerType.WEB_DAV);
        }
        if (isUpdatingExistingAccountInfo) {
            server.setName(serverName);
            server.setUri(serverUrl);
            server.setUserName(userName);
            server.setPassword(password);
            server.setPort(serverPort);
        }
        // A final copy lets the anonymous callbacks below capture the server.
        final Server finalServer = server;
        dialog.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        checkWebDavServerConnection(server.getUri(), server.getUserName(), server.getPassword(),
                new CheckWebDavServerConnectionCallback() {
                    @Override
                    public void onSuccess() {
                        ServerRepository serverRepository = new ServerRepository(dataBase);
                        // The password is encrypted only for saving and decrypted again after a
                        // successful save, so the callback receives the plain password.
                        finalServer.encryptPassword(context);
                        if (isUpdatingExistingAccountInfo) {
                            serverRepository.update(finalServer, new DatabaseOperationCallback<Long>() {
                                @Override
                                public void onSuccess(Long serverId) {
                                    dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                    // The id returned by the repository is written back onto the
                                    // same object before it is reported.
                                    finalServer.setId(serverId);
                                    finalServer.decryptPassword(context);
                                    callback.onOk(finalServer);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailed() {
                                    // On a failed save the dialog stays open with the entered
                                    // data, so the user can press OK again.
                                    dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                    ToastMessageHelper.showErrorToastLongLength(context,
                                            context.getString(R.string.error_save_web_dav_server));
                                }
                            });
                        } else {
                            serverRepository.insert(finalServer, new DatabaseOperationCallback<Long>() {
                                @Override
                                public void onSuccess(Long serverId) {
                                    dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                    finalServer.setId(serverId);
                                    finalServer.decryptPassword(context);
                                    callback.onOk(finalServer);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailed() {
                                    dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                    ToastMessageHelper.showErrorToastLongLength(context,
                                            context.getString(R.string.error_save_web_dav_server));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(StorageProvider.StorageProviderError error) {
                        dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        String message;
                        // Only unknown-host and unauthorized errors get their own messages; every
                        // other error maps to the generic message.
                        switch (error) {
                            case UNKNOWN_HOST:
                                message = context.getString(R.string.error_unknown_host);
                                break;
                            case UNAUTHORIZED:
                                message = context.getString(R.string.error_unauthorized_server_access);
                                break;
                            default:
                                message = context.getString(R.string.error_unknown_error);
                                break;
                        }
                        ToastMessageHelper.showErrorToastLongLength(context, message);
                    }
                });
    }

    /**
     * Tests reachability and credentials by listing files with a null path argument. A successful
     * listing counts as connected, and any reported error is passed through unchanged.
     */
    private void checkWebDavServerConnection(String serverUri, String userName, String password,
                                             final CheckWebDavServerConnectionCallback callback) {
        WebDavServiceProvider webDavServiceProvider = new WebDavServiceProvider(serverUri, userName, password);
        webDavServiceProvider.getFiles(null, new StorageProvider.GetFilesListCallBack() {
            @Override
            public void onSuccess(List<FileInfo> files) {
                callback.onSuccess();
            }

            @Override
            public void onError(StorageProvider.StorageProviderError storageProviderError) {
                callback.onError(storageProviderError);
            }

            @Override
            public void onNeedAuthorization(Intent intent) {
            }
        });
    }

    /**
     * Public result contract: every onOk call hands over a Server whose password has been
     * decrypted.
     */
    public interface SelectWebDavAccountDialogResultCallback {
        void onOk(Server selectedServer);

        void onCancel();
    }

    /**
     * Internal bridge that reduces the storage provider's file-listing callback to plain success
     * or error.
     */
    private interface CheckWebDavServerConnectionCallback {
        void onSuccess();

        void onError(StorageProvider.StorageProviderError error);
    }
}
