package com.zalvodor.android.flashcard;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zalvodor.android.flashcard.databinding.ActivityProFeaturesBinding;
import com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel;

/**
 * The pro version and ad-free periods: their status and prices, and the purchases.
 */
public class ProFeaturesActivity extends AppCompatActivity {

    private ProFeaturesActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.pro_features);
        ActivityProFeaturesBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_pro_features);
        viewModel = ViewModelProviders.of(this).get(ProFeaturesActivityViewModel.class);
        // init adds the spinner's items and connects to billing, so it runs once per viewmodel.
        if (viewModel.getAdFreeItemsArrayAdapter() == null) {
            viewModel.init(this);
        }
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.checkPurchaseFlow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
