package com.zalvodor.android.flashcard.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.databinding.FragmentStartPageBinding;
import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

/**
 * The main screen's list of trainers, with its sort tabs: A–Z / Z–A and recent / oldest.
 */
public class StartPageFragment extends Fragment {

    private FlashCardViewModel viewModel;
    private FragmentStartPageBinding binding;
    private int selectedTabIndex;
    private boolean tab1SortOrderIsAscending = true;
    private boolean tab2SortOrderIsAscending = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(FlashCardViewModel.class);
        binding.setViewModel(viewModel);
        binding.sortOrderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabIndex = tab.getPosition();
                updateSortOrder();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the active tab flips its direction and relabels it.
                if (selectedTabIndex == 0) {
                    tab1SortOrderIsAscending = !tab1SortOrderIsAscending;
                    tab.setText(tab1SortOrderIsAscending ? R.string.sort_order_a_z : R.string.sort_order_z_a);
                } else {
                    tab2SortOrderIsAscending = !tab2SortOrderIsAscending;
                    tab.setText(tab2SortOrderIsAscending ? R.string.recent : R.string.oldest);
                }
                updateSortOrder();
            }
        });
    }

    private void updateSortOrder() {
        if (selectedTabIndex == 0) {
            viewModel.setTrainerItemsSortOrder(tab1SortOrderIsAscending, false);
        } else {
            viewModel.setTrainerItemsSortOrder(tab2SortOrderIsAscending, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_page, container, false);
        return binding.getRoot();
    }
}
