package com.zalvodor.android.flashcard.persistence;

/**
 * The DAOs that both databases, the app's and the trainer backup's, offer with the same schema.
 */
public interface TrainerDataBase {

    TrainerDao getTrainerDao();

    ServerDao getServerDao();

    TrainerConfigurationDao getTrainerConfigurationDao();

    CardDao getCardDao();

    LearningProgressDao getLearningProgressDao();
}
