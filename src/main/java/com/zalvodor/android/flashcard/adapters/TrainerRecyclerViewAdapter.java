/*
 * Shows trainers in a RecyclerView in a chosen order. setItems copies the incoming list and
 * setSortOrder changes the order. Both go through updateItems, which sorts the adapter's own list
 * and redraws every row. Two flags choose the sort key (edit time or title) and its direction.
 * Rows bind to their TrainerItem and to the FlashCardViewModel of the hosting activity.
 */
package com.zalvodor.android.flashcard.adapters;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.databinding.TrainerItemLayoutBinding;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrainerRecyclerViewAdapter extends RecyclerView.Adapter<TrainerRecyclerViewAdapter.TrainerViewHolder>{

    private List<TrainerItem> items = new ArrayList<>();
    /**
     * With the defaults, trainers are sorted by title in ascending order until setSortOrder is
     * called.
     */
    private boolean useAscendingSortOrder = true;
    /**
     * When true, trainers are sorted by edit time instead of title.
     */
    private boolean recentOldestSortMode;

    public TrainerRecyclerViewAdapter(){
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TrainerItem item = items.get(position);
        if (item == null) {
            return -1;
        }
        return item.getId();
    }

    public void setItems(List<TrainerItem> items){
        this.items.clear();
        this.items.addAll(items);
        updateItems();
    }

    private void updateItems(){
        // Sorts the adapter's copy in place, so the list passed to setItems keeps its own order.
        Collections.sort(this.items, new Comparator<TrainerItem>() {
            @Override
            public int compare(TrainerItem m1, TrainerItem m2) {
                // In edit-time mode, the ascending flag compares m2 with m1, so the larger edit
                // time comes first. For example, times 10 and 20 are ordered 20, 10. With the flag
                // off, the order flips to smallest first.
                if(recentOldestSortMode) {
                    if(useAscendingSortOrder){
                        return m2.getEditTime().compareTo(m1.getEditTime());
                    } else{
                        return m1.getEditTime().compareTo(m2.getEditTime());
                    }
                } else{
                    // In title mode, ascending uses the titles' natural order and descending
                    // reverses it. Titles, like edit times in the other mode, must be non-null for
                    // compareTo.
                    if(useAscendingSortOrder){
                        return m1.getTitle().compareTo(m2.getTitle());
                    } else{
                        return m2.getTitle().compareTo(m1.getTitle());
                    }
                }
            }
        });
        // After sorting, any row may change position, so a full refresh is sent rather than
        // item-level notifications.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrainerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trainer_item_layout, parent, false);
        return new TrainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainerViewHolder holder, int position) {
        final TrainerItem item = items.get(position);
        holder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Both flags are set before sorting, so a single call re-sorts once with the new combination.
     */
    public void setSortOrder(boolean useAscendingSortOrder, boolean recentOldestSortMode) {
        this.useAscendingSortOrder = useAscendingSortOrder;
        this.recentOldestSortMode = recentOldestSortMode;
        updateItems();
    }

    class TrainerViewHolder extends RecyclerView.ViewHolder{
        private TrainerItemLayoutBinding binding;
        private FlashCardViewModel viewModel;

        private void setItem(TrainerItem trainerItem){
            binding.setModel(trainerItem);
        }

        private TrainerViewHolder(View view){
            super(view);
            binding = DataBindingUtil.bind(view);
            // The cast requires an AppCompatActivity context. Every row shares the
            // FlashCardViewModel scoped to that activity.
            viewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(FlashCardViewModel.class);
            binding.setLifecycleOwner((AppCompatActivity) view.getContext());
            binding.setViewModel(viewModel);
        }
    }
}
