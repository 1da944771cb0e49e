package com.zalvodor.android.flashcard.models;

/**
 * One linked account of the settings list: a server's id for WebDAV, 0 for the Google account.
 */
public class AccountItem {
    private final long id;
    private final String accountName;
    private final AccountType accountType;

    public AccountItem(long id, String accountName, AccountType accountType) {
        this.id = id;
        this.accountName = accountName;
        this.accountType = accountType;
    }

    public long getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public AccountType getAccountType() {
        return accountType;
    }
}
