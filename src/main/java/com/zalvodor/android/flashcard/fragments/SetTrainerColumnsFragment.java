/*
 * Shows the trainer-creation step that sets the trainer's columns, bound to the
 * CreateTrainerActivityViewModel scoped to the hosting activity. It therefore reads and writes the
 * same instance as the other step fragments. The binding is created in onCreateView, and the view
 * model is attached in onActivityCreated, which runs after it.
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
import com.zalvodor.android.flashcard.databinding.FragmentSetTrainerColumnsBinding;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public class SetTrainerColumnsFragment extends Fragment {

    private CreateTrainerActivityViewModel viewModel;
    private FragmentSetTrainerColumnsBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(getActivity()) returns the activity's instance, created on the
        // first request and reused by later fragments and across configuration changes.
        viewModel = ViewModelProviders.of(getActivity()).get(CreateTrainerActivityViewModel.class);
        binding.setViewModel(viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_trainer_columns, container, false);
        return binding.getRoot();
    }
}
