/*
 * Shows the vocabulary list of one trainer, optionally limited to items flagged for review, with
 * sorting and search. Two tabs pick the sort key. Reselecting a tab flips that tab's direction and
 * relabels it. The activity keeps the selected tab and each tab's direction, and updateSortOrder
 * sends the current pair to the view model after every change. Search text goes to the view model
 * on each keystroke and on submit.
 */
package com.zalvodor.android.flashcard;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.zalvodor.android.flashcard.databinding.ActivityVocabularyListBinding;
import com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel;

public class VocabularyListActivity extends AppCompatActivity {

    public static final String TRAINER_ID = "trainer-id";
    public static final String TRAINER_TITLE = "trainer-title";
    public static final String FILTER_NEED_REVIEW = "filter-need-review";

    private VocabularyListActivityViewModel viewModel;
    /**
     * 0 for the first tab (labelled A-Z / Z-A), any other value for the second (labelled recent /
     * oldest).
     */
    private int selectedTabIndex;
    /**
     * Each tab keeps its own direction, so switching back to a tab brings back the direction it
     * had before.
     */
    private boolean tab1SortOrderIsAscending = true;
    private boolean tab2SortOrderIsAscending = true;

    private ActivityVocabularyListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Einfügen eines Zurückpfeils auf eine höhere Ebene
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hier die Werte empfangen, die mit dem putExtra-Befehl des sendenden Fensters
        // mit gesendet wurden
        final Bundle extras = getIntent().getExtras();

        final long trainerId = extras.getLong(TRAINER_ID, 0);
        final String selectedTitle = extras.getString(TRAINER_TITLE, "");

        final boolean filterNeedReview = extras.getBoolean(FILTER_NEED_REVIEW, false);

        // The trainer title is inserted into the list_for string; with no extra the title is
        // empty.
        setTitle(getString(R.string.list_for, selectedTitle));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vocabulary_list);
        viewModel = ViewModelProviders.of(this).get(VocabularyListActivityViewModel.class);
        viewModel.init(this, trainerId, filterNeedReview);

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        binding.sortOrderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a different tab does not change its direction; it only applies the
                // direction that tab already stored.
                selectedTabIndex = tab.getPosition();
                updateSortOrder();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Example: tab 0 ascending is true, so reselecting sets it to false, shows the Z-A
                // label and sends (false, false) to the view model.
                if (selectedTabIndex == 0) {
                    tab1SortOrderIsAscending = !tab1SortOrderIsAscending;
                    if (tab1SortOrderIsAscending) {
                        tab.setText(getString(R.string.sort_order_a_z));
                    } else {
                        tab.setText(getString(R.string.sort_order_z_a));
                    }
                } else {
                    tab2SortOrderIsAscending = !tab2SortOrderIsAscending;
                    if (tab2SortOrderIsAscending) {
                        tab.setText(getString(R.string.recent));
                    } else {
                        tab.setText(getString(R.string.oldest));
                    }
                }
                updateSortOrder();
            }
        });
    }

    /**
     * The first argument is the direction; the second picks the sort key, false for the first tab
     * and true for the second.
     */
    private void updateSortOrder() {
        if (selectedTabIndex == 0) {
            viewModel.setVocabularyItemsSortOrder(tab1SortOrderIsAscending, false);
        } else {
            viewModel.setVocabularyItemsSortOrder(tab2SortOrderIsAscending, true);
        }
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
                // Returning true marks the event as handled. Submit repeats the search already run
                // by the change handler as the text was typed.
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
