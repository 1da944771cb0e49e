package com.zalvodor.android.flashcard;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zalvodor.android.flashcard.core.helpers.WorkingProgressDialog;
import com.zalvodor.android.flashcard.databinding.FlashCardBinding;
import com.zalvodor.android.flashcard.fragments.StartPageFragment;
import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

/**
 * The main screen: the trainers in a start page, a menu of ways to add one, and a drawer with
 * the app's other screens and data jobs.
 */
public class FlashCard extends AppCompatActivity {

    /** The older version's screens start here: their trainer (VocDB) and what they use of this screen. */
    public static long currentTrainerId;
    public static FlashCard activity;
    public SaveHandler mHandler;
    public SaveProgressBar progressBar;
    public Resources res;

    private FlashCardViewModel viewModel;
    private FlashCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Tasks.activity = this;
        mHandler = new SaveHandler(this);
        res = getResources();
        // Only hidden and dismissed by the old code, so it needs no BasicActivity to post through.
        progressBar = new SaveProgressBar(null, new ProgressDialog(this));
        binding = DataBindingUtil.setContentView(this, R.layout.flash_card);
        viewModel = ViewModelProviders.of(this).get(FlashCardViewModel.class);
        viewModel.initTrainerRecyclerViewAdapter(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        setSupportActionBar(binding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return onDrawerItemSelected(item.getItemId());
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new StartPageFragment()).commit();
        }

        binding.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFabMenuVisible(binding.fabCreateEmptyLayout.getVisibility() != View.VISIBLE);
            }
        });
        binding.fabCreateEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFabMenuVisible(false);
                viewModel.createEmptyTrainer(FlashCard.this);
            }
        });
        binding.fabImportFromFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFabMenuVisible(false);
                startActivity(new Intent(FlashCard.this, CreateTrainerActivity.class));
            }
        });

        WorkingProgressDialog.follow(this, viewModel.getWorkingProgress(), new WorkingProgressDialog.MessageProvider() {
            @Override
            public String getWorkingProgressMessage() {
                return viewModel.getWorkingProgressMessage();
            }
        });

        viewModel.checkUserPurchasesForProVersion(this);
    }

    private void setFabMenuVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.fabCreateEmptyLayout.setVisibility(visibility);
        binding.fabImportFromFileLayout.setVisibility(visibility);
    }

    private boolean onDrawerItemSelected(int itemId) {
        switch (itemId) {
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.nav_pro_features:
                startActivity(new Intent(this, ProFeaturesActivity.class));
                return true;
            case R.id.nav_import:
                viewModel.importAppDatabase(this);
                return true;
            case R.id.nav_export:
                viewModel.exportAppDatabase(this);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.flash_card_options_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                viewModel.doSearch(FlashCard.this, text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                viewModel.doSearch(FlashCard.this, text);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.processActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewModel.processRequestPermissionsResult(this, requestCode, grantResults);
    }
}
