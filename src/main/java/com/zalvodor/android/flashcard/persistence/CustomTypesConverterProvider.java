/*
 * Room type converters that store a Date as its epoch-millisecond Long and each enum as its
 * ordinal Integer, passing null through in both directions. Because ordinals are what gets saved,
 * reordering or inserting enum constants changes the meaning of rows already stored. Reading uses
 * values()[n], so for an enum with n constants, a stored value of n or more throws
 * ArrayIndexOutOfBoundsException.
 */
package com.zalvodor.android.flashcard.persistence;

import android.arch.persistence.room.TypeConverter;

import com.zalvodor.android.flashcard.persistence.models.LearningDirection;
import com.zalvodor.android.flashcard.persistence.models.ServerType;
import com.zalvodor.android.flashcard.persistence.models.SourceType;
import com.zalvodor.android.flashcard.persistence.models.TrainerConfigurationKey;

import java.util.Date;

public class CustomTypesConverterProvider {

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        if (date == null) return null;
        else return date.getTime();
    }

    @TypeConverter
    public static Date dateFromTimestamp(Long stamp) {
        // Rebuilds the Date from the same millisecond count that dateToTimestamp wrote, so the
        // value survives a round trip unchanged.
        if (stamp == null) return null;
        else return new Date(stamp);
    }

    @TypeConverter
    public static Integer sourceTypeToInteger(SourceType sourceType) {
        if (sourceType == null) return null;
        else return sourceType.ordinal();
    }

    @TypeConverter
    public static SourceType sourceTypeFromInteger(Integer value) {
        if (value == null) return null;
        else return SourceType.values()[value];
    }

    @TypeConverter
    public static Integer serverTypeToInteger(ServerType serverType) {
        if (serverType == null) return null;
        else return serverType.ordinal();
    }

    @TypeConverter
    public static ServerType serverTypeFromInteger(Integer value) {
        if (value == null) return null;
        else return ServerType.values()[value];
    }

    @TypeConverter
    public static Integer trainerConfigurationKeyToInteger(TrainerConfigurationKey trainerConfigurationKey) {
        if (trainerConfigurationKey == null) return null;
        else return trainerConfigurationKey.ordinal();
    }

    @TypeConverter
    public static TrainerConfigurationKey trainerConfigurationKeyFromInteger(Integer value) {
        if (value == null) return null;
        else return TrainerConfigurationKey.values()[value];
    }

    /**
     * These ordinals are the integers that CardDao and LearningProgressDao queries compare against
     * direction, such as the literal 0 and 1 in getCardCurrentBoxNumbers.
     */
    @TypeConverter
    public static Integer learningDirectionToInteger(LearningDirection learningDirection) {
        if (learningDirection == null) return null;
        else return learningDirection.ordinal();
    }

    @TypeConverter
    public static LearningDirection learningDirectionFromInteger(Integer value) {
        if (value == null) return null;
        else return LearningDirection.values()[value];
    }
}
