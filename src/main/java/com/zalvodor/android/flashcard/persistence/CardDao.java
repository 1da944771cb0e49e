/*
 * Room DAO for the cards table. On top of the CrudDao writes it offers trainer-scoped reads for
 * listing, text filtering, spotting cards that share sides, and picking cards to train. Some reads
 * block, and others return LiveData that Room re-runs when the queried tables change. Training
 * picks consult learning_progress: a card with no row for a direction is new in that direction,
 * while a card with a row is drawn by its box number or by how long it has waited in its box.
 * Directions are passed as enum ordinals.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.zalvodor.android.flashcard.persistence.models.Card;

import java.util.List;

@Dao
public interface CardDao extends CrudDao<Card> {

    /**
     * Runs synchronously on the calling thread and returns a plain list. The LiveData twin below
     * is the one Room refreshes.
     */
    @Query("SELECT * FROM cards WHERE trainer_id=:trainerId")
    List<Card> readTrainerAllCards(long trainerId);

    @Query("SELECT * FROM cards WHERE trainer_id=:trainerId")
    LiveData<List<Card>> getTrainerAllCards(long trainerId);

    /**
     * Substring match on either side: a constraint of "at" matches "cat" and "rate". Because the
     * pattern is '%' || constraint || '%', an empty constraint matches every card whose sides are
     * non-null. A % or _ inside the constraint acts as a wildcard.
     */
    @Query("SELECT * FROM cards WHERE trainer_id=:trainerId AND (side_a like '%' || :constraint || '%' OR side_b like '%' || :constraint || '%')")
    LiveData<List<Card>> getTrainerFilteredCards(long trainerId, String constraint);

    /**
     * Self-join that keeps card A when some other card B of the same trainer has an equal side_a
     * or an equal side_b. The addition clauses only add rows that already meet one of those side
     * conditions. With no DISTINCT, A appears once per matching partner. For example, if three
     * cards share side_a "cat", each of them is returned twice.
     */
    @Query("SELECT A.* FROM cards A, cards B WHERE A.trainer_id=:trainerId AND B.trainer_id=:trainerId AND B.id<>A.id AND((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b) OR (A.addition_side_a<>B.addition_side_a AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b))) OR (A.addition_side_b<>B.addition_side_b AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b)))) Order By side_a,side_b")
    LiveData<List<Card>> getTrainerAllNeedReviewCards(long trainerId);

    /**
     * Same duplicate-side self-join as the unfiltered query, but only for cards A whose side_a or
     * side_b contains the constraint. The filter is applied to A only, not to its partner B.
     */
    @Query("SELECT A.* FROM cards A, cards B WHERE A.trainer_id=:trainerId AND B.trainer_id=:trainerId AND B.id<>A.id AND  (A.side_a like '%' || :constraint || '%' OR A.side_b like '%' || :constraint || '%') AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b) OR (A.addition_side_a<>B.addition_side_a AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b))) OR (A.addition_side_b<>B.addition_side_b AND ((A.side_a=B.side_a AND A.side_b=B.side_b) OR (A.side_a=B.side_a AND A.side_b<>B.side_b) OR (A.side_a<>B.side_a AND A.side_b=B.side_b)))) Order By side_a,side_b")
    LiveData<List<Card>> getTrainerFilteredInNeedReviewCards(long trainerId, String constraint);

    /**
     * New cards are those with no learning_progress row for this trainer and direction, meaning no
     * box has been assigned yet. LIMIT caps the batch, and SQLite treats a negative limit as no
     * limit.
     */
    @Query("SELECT * FROM cards WHERE trainer_id=:trainerId AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=:trainerId AND direction=:learningDirection) LIMIT :limit")
    LiveData<List<Card>> getTrainerInitialCards(long trainerId, int learningDirection, int limit);

    /**
     * Blocking, unlimited form of the new-card query above.
     */
    @Query("SELECT * FROM cards WHERE trainer_id=:trainerId AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=:trainerId AND direction=:learningDirection)")
    List<Card> getTrainerInitialCards(long trainerId, int learningDirection);

    /**
     * Counts the same new-card set as getTrainerInitialCards, so the two stay consistent.
     */
    @Query("SELECT COUNT(id) FROM cards WHERE trainer_id=:trainerId AND id NOT IN(SELECT card_id FROM learning_progress WHERE trainer_id=:trainerId AND direction=:learningDirection)")
    LiveData<Long> getTrainerInitialCardsCount(long trainerId, int learningDirection);

    /**
     * The box numbers arrive as strings split by CardRepository and are bound as the IN list.
     * Cards that were learned least recently come first.
     */
    @Query("SELECT A.* FROM cards A INNER JOIN learning_progress B ON B.trainer_id=A.trainer_id AND B.card_id=A.id WHERE A.trainer_id=:trainerId AND B.direction=:learningDirection AND B.current_box_number IN (:selectedBoxForLearningSession) ORDER BY B.last_learning_time ASC")
    LiveData<List<Card>> getTrainerSelectedBoxCards(long trainerId, String[] selectedBoxForLearningSession, int learningDirection);

    /**
     * Each box from 1 to 6 has its own cutoff, and every box above 6 shares waitingTime7. A card
     * is due when its last_learning_time is earlier than its box's cutoff. For example, a card in
     * box 3 last learned at 500 is picked when waitingTime3 is 1000, but not when it is 400. Box
     * numbers of 0 or less never match. The oldest cards come first, up to the limit.
     */
    @Query("SELECT A.* FROM cards A INNER JOIN learning_progress B ON B.trainer_id=A.trainer_id AND B.card_id=A.id WHERE A.trainer_id=:trainerId AND B.direction=:learningDirection AND ((B.current_box_number=1 AND B.last_learning_time<:waitingTime1) or (B.current_box_number=2 AND B.last_learning_time<:waitingTime2) or (B.current_box_number=3 AND B.last_learning_time<:waitingTime3) or (B.current_box_number=4 AND B.last_learning_time<:waitingTime4) or (B.current_box_number=5 AND B.last_learning_time<:waitingTime5) or (B.current_box_number=6 AND B.last_learning_time<:waitingTime6) or (B.current_box_number>6 AND B.last_learning_time<:waitingTime7)) ORDER BY B.last_learning_time ASC LIMIT :limit")
    LiveData<List<Card>> getTrainerAutoModeCards(long trainerId,
                                                 int learningDirection,
                                                 int limit,
                                                 long waitingTime1,
                                                 long waitingTime2,
                                                 long waitingTime3,
                                                 long waitingTime4,
                                                 long waitingTime5,
                                                 long waitingTime6,
                                                 long waitingTime7);

    /**
     * Counts exact copies on all four fields. Because SQL = is never true against NULL, a card
     * with a null addition is never counted here.
     */
    @Query("SELECT COUNT(id) FROM cards WHERE trainer_id=:trainerId AND side_a=:sideA AND side_b=:sideB AND addition_side_a=:additionA AND addition_side_b=:additionB")
    long getTrainerEqualCardsCount(long trainerId, String sideA, String sideB, String additionA, String additionB);

    /**
     * Counts near-duplicates: cards matching exactly one of sideA and sideB, plus cards matching
     * both sides whose addition_side_a or addition_side_b differs. An exact copy with equal
     * additions is not counted. For sides ("cat", "Katze"), a card ("cat", "Kater") counts, and so
     * does ("cat", "Katze") with a different addition.
     */
    @Query("SELECT COUNT(id) FROM cards WHERE trainer_id=:trainerId AND((side_a=:sideA AND side_b<>:sideB) OR (side_a<>:sideA AND side_b=:sideB) OR (addition_side_a<>:additionA AND ((side_a=:sideA AND side_b=:sideB) OR (side_a=:sideA AND side_b<>:sideB) OR (side_a<>:sideA AND side_b=:sideB))) OR (addition_side_b<>:additionB AND ((side_a=:sideA AND side_b=:sideB) OR (side_a=:sideA AND side_b<>:sideB) OR (side_a<>:sideA AND side_b=:sideB))))")
    long getTrainerSemiEqualCardsCount(long trainerId, String sideA, String sideB, String additionA, String additionB);
}
