/*
 * Shows the storage-explorer layout through data binding and gives it the
 * CreateTrainerActivityViewModel shared across the host activity. onCreateView inflates the
 * binding first. onActivityCreated, which the framework calls after it, then attaches the view
 * model, so binding is already set when it is used there.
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
import com.zalvodor.android.flashcard.databinding.FragmentStorageExplorerBinding;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public class StorageExplorerFragment extends Fragment {

    private CreateTrainerActivityViewModel viewModel;
    private FragmentStorageExplorerBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Because the provider is scoped to the host activity, every fragment of that activity
        // that asks for this class gets the same view model instance.
        viewModel = ViewModelProviders.of(getActivity()).get(CreateTrainerActivityViewModel.class);
        binding.setViewModel(viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_storage_explorer, container, false);
        return binding.getRoot();
    }
}
