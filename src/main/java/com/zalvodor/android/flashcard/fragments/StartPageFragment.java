/*
 * Binds the start page layout to the FlashCardViewModel scoped to the hosting activity and
 * forwards each change of the sort tabs to it. onCreateView creates the binding, and
 * onActivityCreated, called afterwards, attaches the view model. It also registers a
 * SortOrderTabListener whose callback passes the chosen direction, and whether to sort by edit
 * time, to setTrainerItemsSortOrder.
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
import com.zalvodor.android.flashcard.core.listeners.SortOrderTabListener;
import com.zalvodor.android.flashcard.databinding.FragmentStartPageBinding;
import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

/**
 * The main screen's list of trainers, with its sort tabs: A–Z / Z–A and recent / oldest.
 */
public class StartPageFragment extends Fragment {

    private FlashCardViewModel viewModel;
    private FragmentStartPageBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(FlashCardViewModel.class);
        binding.setViewModel(viewModel);
        binding.sortOrderTabLayout.addOnTabSelectedListener(new SortOrderTabListener() {
            @Override
            protected void onSortOrderChanged(boolean ascending, boolean byEditTime) {
                // The two flags choose among the tab orders: byEditTime selects edit time instead
                // of title, and ascending selects the direction.
                viewModel.setTrainerItemsSortOrder(ascending, byEditTime);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_page, container, false);
        return binding.getRoot();
    }
}
