/*
 * Shows the trainer-creation step where the source account is chosen. onCreateView inflates the
 * binding, and onActivityCreated, which runs after it, gets the CreateTrainerActivityViewModel
 * scoped to the hosting activity. Every step fragment of that activity therefore works on the same
 * instance, which this fragment hands to its layout.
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
import com.zalvodor.android.flashcard.databinding.FragmentSelectSourceAccountBinding;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public class SelectSourceAccountFragment extends Fragment {

    private CreateTrainerActivityViewModel viewModel;
    private FragmentSelectSourceAccountBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(CreateTrainerActivityViewModel.class);
        binding.setViewModel(viewModel);
        // With the fragment as lifecycle owner, LiveData expressions in the layout update the
        // views while the fragment is active.
        binding.setLifecycleOwner(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_source_account, container, false);
        return binding.getRoot();
    }
}
