package com.zalvodor.android.flashcard.persistence;

import android.util.LongSparseArray;

import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.persistence.models.LearningProgress;
import com.zalvodor.android.flashcard.persistence.models.Server;
import com.zalvodor.android.flashcard.persistence.models.Trainer;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfiguration;

import java.util.List;

/**
 * Copies a trainer with its server, configuration, cards and learning progress from one database
 * to another under new ids, with synchronous DAO calls (run it on a worker thread). The copy order
 * matters: servers first, because the trainer and its cards point at them; cards before learning
 * progress, because progress rows are re-pointed through cardsMapping, which copyTrainerCards
 * fills.
 */
public class TrainerCopier {

    private final TrainerDataBase source;
    private final TrainerDataBase target;
    private final LongSparseArray<Long> serverMapping = new LongSparseArray<>();
    private final LongSparseArray<Long> cardsMapping = new LongSparseArray<>();

    public TrainerCopier(TrainerDataBase source, TrainerDataBase target) {
        this.source = source;
        this.target = target;
    }

    /**
     * Inserts the trainer, read from the source, into the target and returns its new id. The id
     * is reset to 0 before the insert, so the copied rows never reuse ids of the target.
     */
    public long copyTrainer(Trainer trainer) {
        // A server id of null or 0 both mean no server, and the reference is kept as it is.
        if (trainer.getServerId() != null && trainer.getServerId() != 0) {
            trainer.setServerId(checkAndCopyServer(trainer.getServerId()));
        }
        trainer.setId(0);
        long newTrainerId = target.getTrainerDao().insert(trainer);
        trainer.setId(newTrainerId);
        return newTrainerId;
    }

    // Maps a source server id to its id in the target. A server shared by the trainer and many
    // cards is copied once; later calls return the cached new id.
    private long checkAndCopyServer(long serverId) {
        if (serverMapping.indexOfKey(serverId) < 0) {
            Server server = source.getServerDao().getServerById(serverId);
            server.setId(0);
            long newServerId = target.getServerDao().insert(server);
            serverMapping.put(serverId, newServerId);
            return newServerId;
        } else {
            return serverMapping.get(serverId);
        }
    }

    public void copyTrainerConfigurations(long currentTrainerId, long newTrainerId) {
        List<TrainerConfiguration> trainerConfigurationList = source.getTrainerConfigurationDao().getTrainerConfigurations(currentTrainerId);
        for (TrainerConfiguration trainerConfiguration : trainerConfigurationList) {
            trainerConfiguration.setTrainerId(newTrainerId);
            target.getTrainerConfigurationDao().insert(trainerConfiguration);
        }
    }

    public void copyTrainerCards(long currentTrainerId, long newTrainerId) {
        List<Card> cardList = source.getCardDao().readTrainerAllCards(currentTrainerId);
        for (Card card : cardList) {
            if (card.getServerId() != null && card.getServerId() != 0) {
                card.setServerId(checkAndCopyServer(card.getServerId()));
            }
            card.setTrainerId(newTrainerId);
            long currentCardId = card.getId();
            card.setId(0);
            long newCardId = target.getCardDao().insert(card);
            cardsMapping.put(currentCardId, newCardId);
        }
    }

    // Each progress row takes the new trainer id and the new id of its card. A card id that is
    // missing from cardsMapping yields null from LongSparseArray.get.
    public void copyTrainerLearningProgress(long currentTrainerId, long newTrainerId) {
        List<LearningProgress> learningProgressList = source.getLearningProgressDao().getTrainerAllLearningProgress(currentTrainerId);
        for (LearningProgress learningProgress : learningProgressList) {
            learningProgress.setTrainerId(newTrainerId);
            learningProgress.setCardId(cardsMapping.get(learningProgress.getCardId()));
            target.getLearningProgressDao().insert(learningProgress);
        }
    }
}
