/*
 * Renders trainer boxes in a RecyclerView. setItems replaces the adapter's own list with a copy of
 * the given one and redraws every row. Each row's binding receives its TrainerBox model and the
 * TrainerActivityViewModel of the hosting activity, with that activity as lifecycle owner.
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
import com.zalvodor.android.flashcard.databinding.TrainerBoxItemLayoutBinding;
import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public class TrainerBoxRecyclerViewAdapter extends RecyclerView.Adapter<TrainerBoxRecyclerViewAdapter.TrainerBoxViewHolder>{

    /**
     * Starts empty, so getItemCount returns zero before the first setItems call.
     */
    private List<TrainerBox> items = new ArrayList<>();

    public TrainerBoxRecyclerViewAdapter(){
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TrainerBox item = items.get(position);
        if (item == null) {
            return -1;
        }
        // The box number is the stable id, so box numbers must be unique within the list for
        // RecyclerView to tell rows apart.
        return item.getBoxNumber();
    }

    public void setItems(List<TrainerBox> items){
        this.items.clear();
        this.items.addAll(items);
        // A full refresh is sent because the whole list may have changed and no finer change set
        // is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrainerBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trainer_box_item_layout, parent, false);
        return new TrainerBoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainerBoxViewHolder holder, int position) {
        final TrainerBox item = items.get(position);
        holder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class TrainerBoxViewHolder extends RecyclerView.ViewHolder{
        private TrainerBoxItemLayoutBinding binding;
        private TrainerActivityViewModel viewModel;

        private void setItem(TrainerBox trainerBox){
            binding.setModel(trainerBox);
        }

        private TrainerBoxViewHolder(View view){
            super(view);
            binding = DataBindingUtil.bind(view);
            // The view model is looked up from the activity, and ViewModelProviders returns the
            // same instance for the same activity, so all rows share it.
            viewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(TrainerActivityViewModel.class);
            // Lets observable values in the layout follow the activity's lifecycle.
            binding.setLifecycleOwner((AppCompatActivity) view.getContext());
            binding.setViewModel(viewModel);
        }
    }
}
