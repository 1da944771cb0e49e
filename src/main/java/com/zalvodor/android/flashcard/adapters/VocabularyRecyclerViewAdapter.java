/*
 * Lists vocabulary cards in a RecyclerView in a chosen order. setItems copies the incoming cards
 * and setSortOrder changes the order. Both then call updateItems, which sorts the adapter's own
 * list and refreshes all rows. Cards are sorted either by edit time or by their side A value, in
 * either direction. Each row binds to its Card and to the VocabularyListActivityViewModel of the
 * hosting activity.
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
import com.zalvodor.android.flashcard.databinding.VocabularyItemLayoutBinding;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VocabularyRecyclerViewAdapter extends RecyclerView.Adapter<VocabularyRecyclerViewAdapter.VocabularyViewHolder>{

    /**
     * Owned by the adapter and filled only through setItems, so the caller's list is neither
     * sorted nor changed.
     */
    private List<Card> items = new ArrayList<>();
    /**
     * With the defaults, cards are sorted by side A in ascending order until setSortOrder is
     * called.
     */
    private boolean useAscendingSortOrder = true;
    /**
     * When true, cards are sorted by edit time instead of side A.
     */
    private boolean recentOldestSortMode;

    public VocabularyRecyclerViewAdapter(){
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        Card item = items.get(position);
        if (item == null) {
            return -1;
        }
        // The card id is the stable id, so each card must have a distinct id for rows to keep
        // their identity across refreshes.
        return item.getId();
    }

    public void setItems(List<Card> items){
        this.items.clear();
        this.items.addAll(items);
        updateItems();
    }

    private void updateItems(){
        Collections.sort(this.items, new Comparator<Card>() {
            @Override
            public int compare(Card m1, Card m2) {
                // In edit-time mode, ascending compares m2 with m1, so the largest edit time comes
                // first. For example, times 5 and 9 are ordered 9, 5. Turning the flag off lists
                // the smallest first.
                if(recentOldestSortMode) {
                    if(useAscendingSortOrder){
                        return m2.getEditTime().compareTo(m1.getEditTime());
                    } else{
                        return m1.getEditTime().compareTo(m2.getEditTime());
                    }
                } else{
                    // In side A mode, ascending uses the natural order of side A values and
                    // descending reverses it. Both side A and the edit time must be non-null for
                    // compareTo.
                    if(useAscendingSortOrder){
                        return m1.getSideA().compareTo(m2.getSideA());
                    } else{
                        return m2.getSideA().compareTo(m1.getSideA());
                    }
                }
            }
        });
        // The sort may move any card, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VocabularyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vocabulary_item_layout, parent, false);
        return new VocabularyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VocabularyViewHolder holder, int position) {
        final Card item = items.get(position);
        holder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Sets both flags before re-sorting, so the cards are ordered once under the new combination.
     */
    public void setSortOrder(boolean useAscendingSortOrder, boolean recentOldestSortMode) {
        this.useAscendingSortOrder = useAscendingSortOrder;
        this.recentOldestSortMode = recentOldestSortMode;
        updateItems();
    }

    class VocabularyViewHolder extends RecyclerView.ViewHolder{
        private VocabularyItemLayoutBinding binding;
        private VocabularyListActivityViewModel viewModel;

        private void setItem(Card card){
            binding.setModel(card);
        }

        private VocabularyViewHolder(View view){
            super(view);
            binding = DataBindingUtil.bind(view);
            // The view model comes from the activity the row was inflated in, which must be an
            // AppCompatActivity. All rows share that one instance.
            viewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(VocabularyListActivityViewModel.class);
            binding.setLifecycleOwner((AppCompatActivity) view.getContext());
            binding.setViewModel(viewModel);
        }
    }
}
