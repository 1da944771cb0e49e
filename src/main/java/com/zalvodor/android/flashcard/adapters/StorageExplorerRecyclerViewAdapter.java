/*
 * Displays file entries in a RecyclerView, binding each row to its FileInfo and to the
 * CreateTrainerActivityViewModel of the hosting activity. The adapter keeps a reference to the
 * list given to its constructor and has no setter, so whoever holds that list must call the
 * adapter's notify methods after changing it.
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
import com.zalvodor.android.flashcard.databinding.FileItemLayoutBinding;
import com.zalvodor.android.flashcard.models.FileInfo;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

import java.util.List;

public class StorageExplorerRecyclerViewAdapter extends RecyclerView.Adapter<StorageExplorerRecyclerViewAdapter.FileInfoViewHolder>{

    /**
     * Shared with the caller rather than copied. A null list is handled by getItemCount, which
     * then reports zero rows.
     */
    private final List<FileInfo> items;

    public StorageExplorerRecyclerViewAdapter(List<FileInfo> items){
        this.items = items;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        FileInfo item = items.get(position);
        // A null entry gets -1 so it still has an id.
        if (item == null) {
            return -1;
        }
        // The stable id is the hash code of the file's id object, so equal ids always map to the
        // same row id.
        return item.getId().hashCode();
    }

    @NonNull
    @Override
    public FileInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_layout, parent, false);
        return new FileInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileInfoViewHolder holder, int position) {
        final FileInfo item = items.get(position);
        holder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    class FileInfoViewHolder extends RecyclerView.ViewHolder{
        private FileItemLayoutBinding binding;
        private CreateTrainerActivityViewModel viewModel;

        private void setItem(FileInfo fileInfo){
            binding.setFileInfo(fileInfo);
        }

        private FileInfoViewHolder(View view){
            super(view);
            binding = DataBindingUtil.bind(view);
            // Every holder gets the same activity-scoped view model, so the view's context must be
            // an AppCompatActivity.
            viewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(CreateTrainerActivityViewModel.class);
            binding.setViewModel(viewModel);
            binding.setLifecycleOwner((AppCompatActivity) view.getContext());
        }
    }
}
