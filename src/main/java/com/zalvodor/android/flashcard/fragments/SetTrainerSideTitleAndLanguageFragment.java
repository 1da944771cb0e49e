/*
 * Shows the trainer-creation step that sets the title and speech language of each card side. The
 * layout reads from the activity-scoped CreateTrainerActivityViewModel. Two TextChangedWatcher
 * instances copy every edit of the side A and side B title fields into the view model, so the
 * values stay there when the user moves to another step. The watchers are attached in
 * onActivityCreated, after onCreateView has created the binding they are added to.
 */
package com.zalvodor.android.flashcard.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.databinding.FragmentSetTrainerSideTitleAndLanguageBinding;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public class SetTrainerSideTitleAndLanguageFragment extends Fragment {

    private CreateTrainerActivityViewModel viewModel;
    private FragmentSetTrainerSideTitleAndLanguageBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(CreateTrainerActivityViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // The titles are bound one way, so what the user types is handed to the viewmodel here.
        binding.sideATitle.addTextChangedListener(new TextChangedWatcher() {
            @Override
            void onTextChanged(String text) {
                // The watcher passes the field's whole current text, so each change replaces the
                // stored title; clearing the field stores an empty string.
                viewModel.setSideATitle(text);
            }
        });
        binding.sideBTitle.addTextChangedListener(new TextChangedWatcher() {
            @Override
            void onTextChanged(String text) {
                viewModel.setSideBTitle(text);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_trainer_side_title_and_language, container, false);
        return binding.getRoot();
    }
}
