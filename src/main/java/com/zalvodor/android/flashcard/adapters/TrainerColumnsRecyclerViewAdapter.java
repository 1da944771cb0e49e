/*
 * Lists the columns of a trainer in a RecyclerView, one row per TrainerColumn, with each row also
 * bound to the CreateTrainerActivityViewModel of its activity. The adapter reads directly from the
 * list given to its constructor, so changes made by that list's owner appear only after the owner
 * notifies the adapter.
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
import com.zalvodor.android.flashcard.databinding.TrainerColumnItemLayoutBinding;
import com.zalvodor.android.flashcard.models.TrainerColumn;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

import java.util.List;

public class TrainerColumnsRecyclerViewAdapter extends RecyclerView.Adapter<TrainerColumnsRecyclerViewAdapter.TrainerColumnViewHolder>{

    /**
     * Not copied, so the caller and the adapter see the same entries. A null list makes
     * getItemCount report zero.
     */
    private final List<TrainerColumn> items;

    public TrainerColumnsRecyclerViewAdapter(List<TrainerColumn> items){
        this.items = items;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TrainerColumn item = items.get(position);
        if (item == null) {
            return -1;
        }
        // The column index is the stable id, so each column needs its own index or rows would be
        // mixed up during updates.
        return item.getColumnIndex();
    }

    @NonNull
    @Override
    public TrainerColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trainer_column_item_layout, parent, false);
        return new TrainerColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainerColumnViewHolder holder, int position) {
        final TrainerColumn item = items.get(position);
        holder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    class TrainerColumnViewHolder extends RecyclerView.ViewHolder{
        private TrainerColumnItemLayoutBinding binding;
        private CreateTrainerActivityViewModel viewModel;

        private void setItem(TrainerColumn trainerColumn){
            binding.setTrainerColumn(trainerColumn);
        }

        private TrainerColumnViewHolder(View view){
            super(view);
            binding = DataBindingUtil.bind(view);
            // The view's context must be an AppCompatActivity. All rows receive the same view
            // model instance scoped to that activity.
            viewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(CreateTrainerActivityViewModel.class);
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner((AppCompatActivity) view.getContext());
        }
    }
}
