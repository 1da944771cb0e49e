/*
 * Runs a step-by-step flow for creating a trainer. The view model publishes the current step as
 * LiveData, and the activity puts one fragment per step into the container. Two more LiveData
 * values drive a progress dialog and a loading bar, and back presses and activity results are
 * passed on to the view model. The trainer id from the starting intent is handed to the view model
 * once in onCreate, before any observer is attached. When the step becomes FINISHED, the activity
 * reports the imported card count and closes, returning a result only if a caller asked for one.
 */
package com.zalvodor.android.flashcard;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalvodor.android.flashcard.core.helpers.ToastMessageHelper;
import com.zalvodor.android.flashcard.databinding.ActivityCreateTrainerBinding;
import com.zalvodor.android.flashcard.fragments.SelectSourceAccountFragment;
import com.zalvodor.android.flashcard.fragments.SetTrainerColumnsFragment;
import com.zalvodor.android.flashcard.fragments.SetTrainerSideTitleAndLanguageFragment;
import com.zalvodor.android.flashcard.fragments.SetTrainerTitleFragment;
import com.zalvodor.android.flashcard.fragments.StorageExplorerFragment;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public class CreateTrainerActivity extends AppCompatActivity {

    /**
     * Intent extra key for the trainer id; when it is absent, or the intent has no extras, 0 is
     * passed to the view model.
     */
    public static final String TRAINER_ID = "trainer-id";
    /**
     * Result extra key holding the view model's review flag; it is set only when the flow finishes
     * for a calling activity.
     */
    public static final String NEED_REVIEW_CARDS = "need-review-cards";

    private ActivityCreateTrainerBinding binding;
    private CreateTrainerActivityViewModel viewModel;
    /**
     * Fragment currently in the container; onBackPressed tests its type, and setCurrentFragment
     * removes it when the next step arrives.
     */
    private Fragment activeFragment;
    private ProgressDialog progressDialog;
    /**
     * Once true, onBackPressed takes the default path and closes the activity instead of handing
     * the press to the view model; the close button sets it, and so does a finish without a
     * caller.
     */
    private boolean doCloseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_trainer);

        viewModel = ViewModelProviders.of(this).get(CreateTrainerActivityViewModel.class);
        final Bundle extras = getIntent().getExtras();
        long trainerId = 0;
        if (extras != null) trainerId = extras.getLong(TRAINER_ID, 0);

        // LiveData delivers its current value to a newly active observer, so after a recreation
        // the observers below rebuild the fragment for the step already held by the retained view
        // model.
        viewModel.initialize(this, trainerId);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before calling onBackPressed makes it take its default branch,
                // so the flow closes from any step.
                doCloseActivity = true;
                onBackPressed();
            }
        });

        viewModel.getCreateTrainerState().observe(this, new Observer<CreateTrainerActivityViewModel.CreateTrainerState>() {
            @Override
            public void onChanged(@Nullable CreateTrainerActivityViewModel.CreateTrainerState createTrainerState) {
                // A null state is handled like the first step, account source selection.
                if (createTrainerState == null) {
                    setCurrentFragment(new SelectSourceAccountFragment());
                } else {
                    switch (createTrainerState) {
                        case SELECT_ACCOUNT_SOURCE:
                            setCurrentFragment(new SelectSourceAccountFragment());
                            break;

                        case SET_TITLE_AND_LANGUAGE:
                            setCurrentFragment(new SetTrainerSideTitleAndLanguageFragment());
                            break;

                        case SELECT_FILE:
                            setCurrentFragment(new StorageExplorerFragment());
                            break;

                        case SET_COLUMNS:
                            setCurrentFragment(new SetTrainerColumnsFragment());
                            break;

                        case SET_TRAINER_TITLE:
                            setCurrentFragment(new SetTrainerTitleFragment());
                            break;

                        case FINISHED:
                            // getCallingActivity is non-null only when this activity was started
                            // for a result, so only then is RESULT_OK returned, with
                            // NEED_REVIEW_CARDS set to the view model's flag.
                            if (getCallingActivity() != null) {
                                ToastMessageHelper.showSuccessToastLongLength(CreateTrainerActivity.this,
                                        getString(R.string.n_cards_imported_successfully, viewModel.getImportedCardsCount()));
                                final Intent resultIntent = new Intent();
                                resultIntent.putExtra(NEED_REVIEW_CARDS, viewModel.isNeedForReviewCards());
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                ToastMessageHelper.showSuccessToastLongLength(CreateTrainerActivity.this,
                                        getString(R.string.trainer_created_successfully_with_n_cards, viewModel.getImportedCardsCount()));
                                // With no caller there is no result to return, so the flag is set
                                // and the back path finishes the activity.
                                doCloseActivity = true;
                                onBackPressed();
                            }
                            break;
                    }
                }
            }
        });

        viewModel.getWorkingProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer progress) {
                updateProgressDialog(progress);
            }
        });

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLoading) {
                // A null value counts as not loading, so the bar is hidden.
                binding.progressBar.setVisibility(isLoading != null && isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows a determinate 0 to 100 dialog for every non-null value except 100; null or 100 resets
     * the bar to 0 and dismisses the dialog, which is built once and reused for later runs.
     */
    private void updateProgressDialog(@Nullable Integer progress) {
        if (progress != null && progress != 100) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(false);
                // Neither back nor an outside touch closes the dialog, so it stays up until the
                // view model reports 100 or null.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(100);
            }
            // The message is read only while the bar is still 0, that is, on the first update of a
            // run. For updates 40, 80, 100 it is set at 40 and kept at 80, and the reset at 100
            // makes the next run read it again.
            if (progressDialog.getProgress() == 0) {
                progressDialog.setMessage(viewModel.getWorkingProgressMessage());
            }
            progressDialog.setProgress(progress);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.setProgress(0);
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the first step, or once a close was requested, the default handling finishes the
        // activity; on any other step the view model decides what back does.
        if (doCloseActivity || activeFragment instanceof SelectSourceAccountFragment) {
            super.onBackPressed();
        } else {
            viewModel.processExplorerOnBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with this activity, whatever its request or result code.
        viewModel.processActivityResult(this, requestCode, resultCode, data);
    }

    private void setCurrentFragment(Fragment fragment)
    {
        // The previous step is removed in the same transaction, so the container holds one
        // fragment at a time. A step restored after a recreation is replaced the same way.
        if ( activeFragment != null)
            getSupportFragmentManager().beginTransaction().remove(activeFragment).add(R.id.container, fragment).commit();
        else getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Kept so that onBackPressed can recognise the first step and the next call can remove
        // this fragment.
        activeFragment = fragment;
        activeFragment.setUserVisibleHint(true);
    }
}
