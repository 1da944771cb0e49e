/*
 * Drives the vocabulary list screen under Robolectric. setUp stores a trainer with four cards, and
 * start opens the list with or without the need-review filter. The tests read the shown rows back
 * as "side A=side B" strings to check filtering, search, both sort tabs, and adding, editing and
 * deleting cards. rows pairs texts that sit next to each other on screen, so it depends on each
 * row showing side A directly before side B. Two cards share the side A "cat", so the order checks
 * tell those two rows apart by side B.
 */
package com.zalvodor.android.flashcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalvodor.android.flashcard.persistence.CardRepository;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(FlashCardTestRunner.class)
public class VocabularyListActivityTest {

    /**
     * Pairs of side A and side B, with side A at even indices; "cat" occurs twice, so indexOf
     * finds only the first pair.
     */
    private static final List<String> SIDES = Arrays.asList("dog", "Hund", "cat", "Katze", "cow", "Kuh", "cat", "Kater");
    private long trainerId;
    private VocabularyListActivity activity;

    /** Cards added in the order dog, cat (Katze), cow, cat (Kater): two of them need review. */
    @Before
    public void setUp() throws InterruptedException {
        trainerId = TestSupport.insertTrainer("Animals", new Date());
        for (int i = 0; i < SIDES.size(); i += 2) {
            TestSupport.insertCard(trainerId, SIDES.get(i), SIDES.get(i + 1), 1, 0);
            // The short pause makes each card's time later than the previous one's, so the
            // edit-time order follows insertion order.
            Thread.sleep(5);
        }
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    private void start(boolean needReview) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VocabularyListActivity.class)
                .putExtra(VocabularyListActivity.TRAINER_ID, trainerId)
                .putExtra(VocabularyListActivity.TRAINER_TITLE, "Animals")
                .putExtra(VocabularyListActivity.FILTER_NEED_REVIEW, needReview);
        activity = Robolectric.buildActivity(VocabularyListActivity.class, intent).setup().get();
        // Returns once "cat" shows; every list these tests open contains a cat.
        TestSupport.waitForText(activity, "cat");
    }

    /** The card rows as "side A=side B", top to bottom. */
    private List<String> rows() {
        List<String> texts = TestSupport.texts(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i + 1 < texts.size(); i++) {
            // indexOf("cat") gives 2, which pairs cat only with Katze, so the second clause
            // matches the cat=Kater row on its own.
            int side = SIDES.indexOf(texts.get(i));
            if (side >= 0 && side % 2 == 0 && texts.get(i + 1).equals(SIDES.get(side + 1))
                    || texts.get(i).equals("cat") && texts.get(i + 1).equals("Kater")) {
                rows.add(texts.get(i) + "=" + texts.get(i + 1));
            }
        }
        return rows;
    }

    private List<Card> cards() {
        return TestSupport.valueOf(new CardRepository(TestSupport.database()).getTrainerAllCards(trainerId));
    }

    @Test
    public void listsAllCardsOrOnlyThoseNeedingReview() {
        start(false);
        assertEquals(activity.getString(R.string.list_for, "Animals"), activity.getTitle().toString());
        assertEquals(Arrays.asList("cat=Kater", "cat=Katze", "cow=Kuh", "dog=Hund"), sortedRows());
        TestSupport.closeDatabase();
        start(true);
        // With the filter on, only the two cat cards remain.
        assertEquals(Arrays.asList("cat=Kater", "cat=Katze"), sortedRows());
    }

    private List<String> sortedRows() {
        List<String> rows = rows();
        java.util.Collections.sort(rows);
        return rows;
    }

    @Test
    public void searchNarrowsTheList() {
        start(false);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.search).getActionView();
        // Submitting "ow" keeps only cow: no other side, English or German, contains it.
        searchView.setQuery("ow", true);
        TestSupport.waitFor(() -> rows().equals(Arrays.asList("cow=Kuh")));

        // Cleared, then a card added: all cards show, not the earlier search's rows.
        searchView.setQuery("", true);
        TestSupport.waitFor(() -> rows().size() == 4);
        // The counts are asserted only after the insert and settle, and they must all be 5 (four
        // cards plus owl), so no count still reflects the earlier search's single row.
        List<Integer> counts = TestSupport.itemCounts(activity);
        TestSupport.insertCard(trainerId, "owl", "Eule", 1, 0);
        TestSupport.waitFor(() -> TestSupport.texts(activity).contains("owl"));
        TestSupport.settle();
        assertEquals(Collections.singleton(5), new HashSet<>(counts));
    }

    @Test
    public void sortTabsOrderBySideAAndByEditTime() {
        start(false);
        TabLayout tabs = activity.findViewById(R.id.sortOrderTabLayout);
        // Before any tab is chosen the list is ordered by side A: a cat first and dog last.
        assertEquals("cat", rows().get(0).substring(0, 3));
        assertEquals("dog=Hund", rows().get(3));
        // Selecting tab 0 brings dog to the top, the reverse of the starting order.
        tabs.getTabAt(0).select();
        assertEquals("dog=Hund", rows().get(0));
        tabs.getTabAt(1).select();
        // Tab 1 orders by edit time: first newest to oldest (Kater was added last), and selecting
        // it again gives insertion order.
        assertEquals(Arrays.asList("cat=Kater", "cow=Kuh", "cat=Katze", "dog=Hund"), rows());
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("dog=Hund", "cat=Katze", "cow=Kuh", "cat=Kater"), rows());
    }

    @Test
    public void addsEditsWithItsBoxesAndDeletesACard() {
        start(false);
        TestSupport.findByContentDescription(activity, activity.getString(R.string.add_card)).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.sideATitle)).setText("hen");
        ((EditText) add.findViewById(R.id.sideBTitle)).setText("Huhn");
        add.findViewById(R.id.btnOk).performClick();
        TestSupport.waitForText(activity, "hen");

        ViewGroup dogRow = (ViewGroup) TestSupport.rowWithText(activity, "dog");
        // The row's first child opens the edit dialog; the wait tells the new dialog apart from
        // the add dialog.
        dogRow.getChildAt(0).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != add);
        Dialog edit = ShadowDialog.getLatestDialog();
        Spinner boxAtoB = edit.findViewById(R.id.boxAtoB);
        // Position 1 matches dog's box 1 from setUp, and selecting position 4 is later read back
        // as box 4, so positions equal box numbers here.
        TestSupport.waitFor(() -> boxAtoB.getSelectedItemPosition() == 1);
        ((EditText) edit.findViewById(R.id.sideBTitle)).setText("der Hund");
        boxAtoB.setSelection(4);
        edit.findViewById(R.id.btnOk).performClick();
        TestSupport.waitForText(activity, "der Hund");
        long dogId = findCard("dog").getId();
        final int[] box = new int[1];
        TestSupport.inBackground(() -> box[0] = TestSupport.database().getLearningProgressDao()
                .getLearningProgress(trainerId, dogId, LearningDirection.A_TO_B.ordinal()).getCurrentBoxNumber());
        assertEquals(4, box[0]);

        // The third child of the cow row's first child is its menu button.
        View menu = ((ViewGroup) ((ViewGroup) TestSupport.rowWithText(activity, "cow")).getChildAt(0)).getChildAt(2);
        menu.performClick();
        // The row menu (edit, delete) pops up; delete is its second item.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
        items.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !TestSupport.texts(activity).contains("cow"));
        // Five cards after adding hen, minus the deleted cow, leaves four.
        assertEquals(4, cards().size());
    }

    private Card findCard(String sideA) {
        for (Card card : cards()) {
            if (card.getSideA().equals(sideA)) {
                return card;
            }
        }
        // Fails the test with the side A that no card has.
        throw new AssertionError(sideA);
    }
}
