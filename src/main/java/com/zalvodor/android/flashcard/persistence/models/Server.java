/*
 * Holds one row of the servers table: a display name, an address, a user, a password, an optional
 * port and a server type, plus an id that Room assigns when it is 0. Room fills instances through
 * the empty constructor and the setters, since the other constructor is marked @Ignore.
 * encryptPassword and decryptPassword overwrite the password field in place with Base64 ciphertext
 * or plain text. The same object must therefore not be encrypted twice, and decrypting a
 * plain-text password throws.
 */
package com.zalvodor.android.flashcard.persistence.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A storage server an account or trainer points at. The password is stored encrypted: call
 * encryptPassword before saving and decryptPassword after reading.
 */
@Entity(tableName = "servers")
public class Server {

    /**
     * Name of the private preferences file that holds the key, and of the entry inside it.
     */
    private static final String KEY_PREFERENCES = "server_password_key";
    private static final String KEY_NAME = "key";

    @PrimaryKey(autoGenerate = true)
    private long id;

    @NonNull
    private String name;

    @NonNull
    private String uri;

    @ColumnInfo(name = "user_name")
    @NonNull
    private String userName;

    @NonNull
    private String password;

    private Integer port;

    @ColumnInfo(name = "server_type")
    @NonNull
    private ServerType serverType;

    public Server() {
    }

    @Ignore
    public Server(@NonNull String name, @NonNull String uri, @NonNull String userName,
                  @NonNull String password, Integer port, @NonNull ServerType serverType) {
        this.name = name;
        this.uri = uri;
        this.userName = userName;
        this.password = password;
        this.port = port;
        this.serverType = serverType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getUri() {
        return uri;
    }

    public void setUri(@NonNull String uri) {
        this.uri = uri;
    }

    @NonNull
    public String getUserName() {
        return userName;
    }

    public void setUserName(@NonNull String userName) {
        this.userName = userName;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    public void setPassword(@NonNull String password) {
        this.password = password;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @NonNull
    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(@NonNull ServerType serverType) {
        this.serverType = serverType;
    }

    public void encryptPassword(Context context) {
        // The UTF-8 bytes are encrypted and stored as unwrapped Base64 so the column holds text;
        // decryptPassword reverses both steps in the opposite order.
        byte[] encrypted = crypt(context, Cipher.ENCRYPT_MODE, password.getBytes(StandardCharsets.UTF_8));
        password = Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public void decryptPassword(Context context) {
        byte[] decrypted = crypt(context, Cipher.DECRYPT_MODE, Base64.decode(password, Base64.NO_WRAP));
        password = new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * AES with a key made once per installation and kept in the app's private preferences.
     */
    private static byte[] crypt(Context context, int mode, byte[] input) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY_NAME, null);
        if (key == null) {
            // A 16-byte random key gives AES-128; it is saved as Base64 and read back on later
            // calls, so every password of this installation uses the same key.
            byte[] keyBytes = new byte[16];
            new SecureRandom().nextBytes(keyBytes);
            key = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
            // commit writes synchronously, so the key is stored before any password encrypted with
            // it can be saved.
            preferences.edit().putString(KEY_NAME, key).commit();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"));
            return cipher.doFinal(input);
        } catch (Exception ex) {
            // Any cipher failure, such as a ciphertext that fails the padding check, is rethrown
            // as an unchecked exception.
            throw new IllegalStateException("password could not be processed", ex);
        }
    }

    @Override
    public String toString() {
        // Lets an adapter show the server by its name.
        return name;
    }
}
