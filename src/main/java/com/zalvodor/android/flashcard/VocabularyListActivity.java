package com.zalvodor.android.flashcard;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.zalvodor.android.flashcard.core.listeners.SortOrderTabListener;
import com.zalvodor.android.flashcard.databinding.ActivityVocabularyListBinding;
import com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel;

public class VocabularyListActivity extends AppCompatActivity {

    public static final String TRAINER_ID = "trainer-id";
    public static final String TRAINER_TITLE = "trainer-title";
    public static final String FILTER_NEED_REVIEW = "filter-need-review";

    private VocabularyListActivityViewModel viewModel;
    private ActivityVocabularyListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Einfügen eines Zurückpfeils auf eine höhere Ebene
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hier die Werte empfangen, die mit dem putExtra-Befehl des sendenden Fensters
        // mit gesendet wurden
        final Bundle extras = getIntent().getExtras();

        // A missing trainer id falls back to 0, and a missing title falls back to an empty string
        // in the window title.
        final long trainerId = extras.getLong(TRAINER_ID, 0);
        final String selectedTitle = extras.getString(TRAINER_TITLE, "");

        final boolean filterNeedReview = extras.getBoolean(FILTER_NEED_REVIEW, false);

        setTitle(getString(R.string.list_for, selectedTitle));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vocabulary_list);
        viewModel = ViewModelProviders.of(this).get(VocabularyListActivityViewModel.class);
        // init runs on every onCreate, including after a configuration change, with the current
        // extras.
        viewModel.init(this, trainerId, filterNeedReview);

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        binding.sortOrderTabLayout.addOnTabSelectedListener(new SortOrderTabListener() {
            @Override
            protected void onSortOrderChanged(boolean ascending, boolean byEditTime) {
                viewModel.setVocabularyItemsSortOrder(ascending, byEditTime);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vocabulary_list_options_menu, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                viewModel.doSearch(VocabularyListActivity.this, newText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.doSearch(VocabularyListActivity.this, newText);
                return true;
            }
        });

        return true;
    }
}
