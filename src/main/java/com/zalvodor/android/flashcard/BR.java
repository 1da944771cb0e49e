/*
 * Fixed integer ids for data-binding variables; DataBinderMapperImpl maps each id back to its
 * name.
 */
package com.zalvodor.android.flashcard;

public class BR {
  public static final int _all = 0;

  public static final int fileInfo = 3;

  public static final int model = 4;

  public static final int trainerColumn = 1;

  public static final int viewModel = 2;
}
