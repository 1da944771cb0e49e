/*
 * Static data-binding adapters that turn bound values into view state: visibility, drawable
 * choice, attached adapters, input error text and account labels. The adapters keep no state and
 * do not call one another. The only pairing is cardSideToInt with its inverse intToCardSide, which
 * two-way binding uses to store a CardSide as its ordinal and read it back.
 */
package com.zalvodor.android.flashcard.core.binding;

import android.databinding.BindingAdapter;
import android.databinding.InverseMethod;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.models.AccountType;
import com.zalvodor.android.flashcard.models.CardSide;

public class CustomBindingAdapters {

    @BindingAdapter("android:visibility")
    public static void isVisible(View view, boolean visible) {
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("android:src")
    public static void fileFolderImage(ImageView imageView, boolean isFolder) {
        int resDraw = (isFolder) ? R.drawable.icn_folder : R.drawable.icn_doc;
        imageView.setImageResource(resDraw);
    }

    @BindingAdapter(value = {"autoModeIcon"})
    public static void setAutoModeIcon(ImageView imageView, boolean isAutoMode) {
        int resDrawId;
        if (isAutoMode) {
            resDrawId = R.drawable.ic_stop_auto_mode;
        } else {
            resDrawId = R.drawable.ic_auto;
        }
        imageView.setImageResource(resDrawId);
    }

    @BindingAdapter("dataAdapter")
    public static void recyclerViewDataAdapter(RecyclerView recyclerView, RecyclerView.Adapter dataAdapter) {
        recyclerView.setAdapter(dataAdapter);
    }

    /**
     * This shares the "dataAdapter" attribute with the RecyclerView adapter; data binding picks
     * between them by the view type the attribute is set on.
     */
    @BindingAdapter("dataAdapter")
    public static void spinnerDataAdapter(Spinner spinner, ArrayAdapter dataAdapter) {
        spinner.setAdapter(dataAdapter);
    }

    @BindingAdapter("errorMessage")
    public static void setErrorMessage(TextInputLayout inputLayout, String message) {
        // TextUtils.isEmpty is true for both null and "", so either one clears the error and turns
        // off error display on the layout.
        if (TextUtils.isEmpty(message)) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        } else {
            inputLayout.setError(message);
            inputLayout.setErrorEnabled(true);
        }
    }

    @BindingAdapter("accountTypeText")
    public static void setAccountTypeText(TextView tv, AccountType type) {
        String title;
        // Any value other than GOOGLE, including null, gets the WebDAV label.
        if (type == AccountType.GOOGLE) {
            title = tv.getContext().getString(R.string.google_account);
        } else {
            title = tv.getContext().getString(R.string.web_dav_account);
        }
        tv.setText(title);
    }

    @BindingAdapter("accountTypeRemoveText")
    public static void setAccountTypeRemoveText(TextView tv, AccountType type) {
        String title;
        // As with the title, any non-GOOGLE value, null included, falls through to the delete
        // text.
        if (type == AccountType.GOOGLE) {
            title = tv.getContext().getString(R.string.sign_out);
        } else {
            title = tv.getContext().getString(R.string.delete);
        }
        tv.setText(title);
    }

    @InverseMethod("intToCardSide")
    public static int cardSideToInt(CardSide side) {
        // A null side becomes 0, so reading it back through intToCardSide yields the first
        // declared CardSide rather than null.
        if(side == null) {
            return 0;
        } else {
            return side.ordinal();
        }
    }

    public static CardSide intToCardSide(int value) {
        // The value must lie in 0..values().length-1 or this throws
        // ArrayIndexOutOfBoundsException; for example, 1 maps back to the second declared
        // constant.
        return CardSide.values()[value];
    }

    @BindingAdapter(value = {"volumeIcon"})
    public static void setVolumeIcon(ImageView imageView, boolean sound) {
        int resDrawId;
        if (sound) {
            resDrawId = R.drawable.ic_volume_off;
        } else {
            resDrawId = R.drawable.ic_volume_up;
        }
        imageView.setImageResource(resDrawId);
    }

}
