/*
 * Runs the app's database repositories under the custom Robolectric runner and checks that
 * trainers, cards, per-direction boxes and servers written through them read back as expected.
 * Each test takes the database from VocabularyTrainerDataBase.getInstance in setUp and closes it
 * through TestSupport in tearDown. Writes report through a TestSupport.Result callback whose
 * await() blocks until the answer comes. Read results are unwrapped with TestSupport.valueOf.
 */
package com.zalvodor.android.flashcard.persistence;

import android.content.Context;

import com.zalvodor.android.flashcard.FlashCardTestRunner;
import com.zalvodor.android.flashcard.TestSupport;
import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.ServerType;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(FlashCardTestRunner.class)
public class PersistenceTest {

    private Context context;
    private VocabularyTrainerDataBase dataBase;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fetched again before every test because tearDown closes it after each one.
        dataBase = VocabularyTrainerDataBase.getInstance(context);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /**
     * Every trainer gets English/German, MANUAL source, both times set to now and an empty
     * configuration list. A null serverId leaves it unlinked, and the helper blocks until the new
     * row id is returned.
     */
    private long insertTrainer(String title, Long serverId) {
        Trainer trainer = new Trainer(title, "English", "German", SourceType.MANUAL);
        trainer.setEditTime(new Date());
        trainer.setCreateTime(new Date());
        trainer.setServerId(serverId);
        TestSupport.Result<Long> result = new TestSupport.Result<>();
        new TrainerRepository(dataBase).insert(trainer, new ArrayList<TrainerConfiguration>(), result);
        return result.await();
    }

    @Test
    public void trainerWithCardsAndProgressIsReadBack() {
        long trainerId = insertTrainer("Animals", null);
        // A trainer with no cards, used to check that listings include it with a count of 0.
        long emptyTrainerId = insertTrainer("Colours", null);
        // Judging by the box assertions below, the last two ints are the A_TO_B and B_TO_A boxes:
        // dog is (1,2), cat (1,0) and cow (0,0).
        TestSupport.insertCard(trainerId, "dog", "Hund", 1, 2);
        TestSupport.insertCard(trainerId, "cat", "Katze", 1, 0);
        TestSupport.insertCard(trainerId, "cow", "Kuh", 0, 0);

        TrainerRepository trainerRepository = new TrainerRepository(dataBase);
        List<TrainerItem> items = TestSupport.valueOf(trainerRepository.getAllTrainerItems());
        assertEquals(2, items.size());
        for (TrainerItem item : items) {
            // Animals holds 3 cards and Colours holds 0.
            assertEquals(item.getId() == trainerId ? 3L : 0L, (long) item.getItemsCount());
            assertEquals(item.getId() == trainerId ? "Animals" : "Colours", item.getTitle());
        }
        assertNotEquals(trainerId, emptyTrainerId);

        // Box 0 is not listed. Dog and cat share A_TO_B box 1, which gives one box with count 2.
        List<TrainerBox> boxesAToB = TestSupport.valueOf(trainerRepository.getAllTrainerBoxes(trainerId, LearningDirection.A_TO_B));
        assertEquals(1, boxesAToB.size());
        assertEquals(1, (int) boxesAToB.get(0).getBoxNumber());
        assertEquals(2L, (long) boxesAToB.get(0).getCardsCount());
        // In B_TO_A only dog sits outside box 0, so the single box is number 2.
        List<TrainerBox> boxesBToA = TestSupport.valueOf(trainerRepository.getAllTrainerBoxes(trainerId, LearningDirection.B_TO_A));
        assertEquals(1, boxesBToA.size());
        assertEquals(2, (int) boxesBToA.get(0).getBoxNumber());

        CardRepository cardRepository = new CardRepository(dataBase);
        // The count query takes the direction's ordinal as an int, while getTrainerInitialCards
        // takes the enum. Box-0 cards are cow for A_TO_B (1) and cat plus cow for B_TO_A (2).
        assertEquals(1L, (long) TestSupport.valueOf(cardRepository.getTrainerInitialCardsCount(trainerId, LearningDirection.A_TO_B.ordinal())));
        assertEquals(2L, (long) TestSupport.valueOf(cardRepository.getTrainerInitialCardsCount(trainerId, LearningDirection.B_TO_A.ordinal())));
        // The limit of 10 exceeds the single box-0 card, so only cow comes back.
        List<Card> initialCards = TestSupport.valueOf(cardRepository.getTrainerInitialCards(trainerId, LearningDirection.A_TO_B, 10));
        assertEquals(1, initialCards.size());
        assertEquals("cow", initialCards.get(0).getSideA());

        // "nim" sits inside "Animals", so the filter matches within the title, not just at its
        // start. "Colours" is excluded.
        List<TrainerItem> found = TestSupport.valueOf(trainerRepository.getFilteredTrainerItems("nim"));
        assertEquals(1, found.size());
        assertEquals(trainerId, found.get(0).getId());
    }

    @Test
    public void serverIsStoredReadAndDeletedAndItsTrainersStay() {
        Server server = new Server("Home", "http://127.0.0.1:8080/dav", "anna", "s3cret", 8080, ServerType.WEB_DAV);
        // encryptPassword replaces the password on the object itself, as the next assertion shows.
        server.encryptPassword(context);
        assertNotEquals("s3cret", server.getPassword());
        ServerRepository serverRepository = new ServerRepository(dataBase);
        TestSupport.Result<Long> inserted = new TestSupport.Result<>();
        serverRepository.insert(server, inserted);
        long serverId = inserted.await();
        long trainerId = insertTrainer("From the server", serverId);

        TestSupport.Result<Server> read = new TestSupport.Result<>();
        serverRepository.getServerById(serverId, read);
        Server stored = read.await();
        assertEquals("Home", stored.getName());
        assertEquals(8080, (int) stored.getPort());
        assertEquals(ServerType.WEB_DAV, stored.getServerType());
        // The password is stored and read back encrypted, and only decryptPassword restores the
        // plain text.
        assertNotEquals("s3cret", stored.getPassword());
        stored.decryptPassword(context);
        assertEquals("s3cret", stored.getPassword());
        assertEquals(1, TestSupport.valueOf(serverRepository.getAllServers()).size());

        TestSupport.Result<Long> deleted = new TestSupport.Result<>();
        serverRepository.deleteServerById(serverId, deleted);
        deleted.await();
        TestSupport.Result<Server> gone = new TestSupport.Result<>();
        serverRepository.getServerById(serverId, gone);
        gone.await();
        // Looking up a deleted id ends through the failure path, not with a null success.
        assertTrue(gone.failed);

        Trainer trainer = TestSupport.valueOf(new TrainerRepository(dataBase).findTrainerById(trainerId));
        // Deleting the server keeps its trainer but clears the trainer's serverId to null.
        assertNull(trainer.getServerId());
    }
}
