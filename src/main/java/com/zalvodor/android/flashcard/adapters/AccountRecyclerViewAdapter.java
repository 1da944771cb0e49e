/*
 * Shows account entries in a RecyclerView from a list the adapter owns. setItems replaces the
 * whole list, while addItem and removeItem change one row at a time. Each of these methods sends
 * the matching adapter notification, so the list redraws only what changed. Every view holder
 * binds its row layout to one AccountItem and to the SettingsActivityViewModel of the hosting
 * activity, so all rows share that activity-scoped view model.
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
import com.zalvodor.android.flashcard.databinding.AccountItemLayoutBinding;
import com.zalvodor.android.flashcard.models.AccountItem;
import com.zalvodor.android.flashcard.models.AccountType;
import com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public class AccountRecyclerViewAdapter extends RecyclerView.Adapter<AccountRecyclerViewAdapter.AccountViewHolder>{

    /**
     * The adapter owns this list: setItems copies the entries into it instead of keeping the
     * caller's list, so later changes to that list do not reach the view until setItems is called
     * again.
     */
    private List<AccountItem> items = new ArrayList<>();

    public AccountRecyclerViewAdapter(){
        // Stable ids let RecyclerView keep each row's view and animation tied to the account id
        // across notifications, so getItemId must give each account a distinct id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        AccountItem item = items.get(position);
        // A null entry gets -1, so it still has an id instead of causing an exception.
        if (item == null) {
            return -1;
        }
        return item.getId();
    }

    public void setItems(List<AccountItem> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_layout, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        final AccountItem item = items.get(position);
        holder.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Matches by id, not by object identity, so a different instance of the same account still
     * removes the row. Only the first match is removed. An unknown id leaves the list unchanged
     * and sends no notification.
     */
    public void removeItem(AccountItem item) {
        int indexToRemove = -1;
        for(int i = 0; i < items.size(); i++){
            AccountItem currentItem = items.get(i);
            if(currentItem.getId() == item.getId()){
                indexToRemove = i;
                break;
            }
        }
        if(indexToRemove == -1){
            return;
        }
        items.remove(indexToRemove);
        notifyItemRemoved(indexToRemove);
    }

    public void addItem(AccountItem item) {
        // Google accounts go to the top and all others to the end. For example, with three rows a
        // Google account lands at index 0 and any other account at index 3.
        if(item.getAccountType() == AccountType.GOOGLE){
            items.add(0, item);
            notifyItemInserted(0);
        } else {
            items.add(item);
            notifyItemInserted(items.size()-1);
        }
    }

    class AccountViewHolder extends RecyclerView.ViewHolder{
        private AccountItemLayoutBinding binding;
        private SettingsActivityViewModel viewModel;

        private void setItem(AccountItem account){
            binding.setModel(account);
        }

        private AccountViewHolder(View view){
            super(view);
            binding = DataBindingUtil.bind(view);
            // The cast requires the row to be inflated with an AppCompatActivity context. The view
            // model is scoped to that activity, so every holder gets the same instance.
            viewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(SettingsActivityViewModel.class);
            // Ties the observable data bound in the layout to the activity's lifecycle.
            binding.setLifecycleOwner((AppCompatActivity) view.getContext());
            binding.setViewModel(viewModel);
        }
    }
}
