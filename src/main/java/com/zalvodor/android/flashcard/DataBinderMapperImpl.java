/*
 * Turns a layout resource id and an inflated root view into the matching binding object for the
 * app's data-binding layouts, and maps tags and variable ids back to layout ids and names.
 * Resource ids are first translated through INTERNAL_LAYOUT_ID_LOOKUP into local numbers from 1 to
 * 19. A switch on that number checks the root view's tag before constructing the binding. Two
 * nested tables serve the reverse lookups, tag string to resource id and variable id to name, and
 * each is initialized on its first use. Layouts missing from the table yield null rather than an
 * error, and one further mapper from the library is listed as a dependency.
 */
package com.zalvodor.android.flashcard;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalvodor.android.flashcard.databinding.AccountItemLayoutBindingImpl;
import com.zalvodor.android.flashcard.databinding.ActivityCreateTrainerBindingImpl;
import com.zalvodor.android.flashcard.databinding.ActivityProFeaturesBindingImpl;
import com.zalvodor.android.flashcard.databinding.ActivitySettingsBindingImpl;
import com.zalvodor.android.flashcard.databinding.ActivityTrainerBindingImpl;
import com.zalvodor.android.flashcard.databinding.ActivityTrainingBindingImpl;
import com.zalvodor.android.flashcard.databinding.ActivityVocabularyListBindingImpl;
import com.zalvodor.android.flashcard.databinding.FileItemLayoutBindingImpl;
import com.zalvodor.android.flashcard.databinding.FlashCardBindingImpl;
import com.zalvodor.android.flashcard.databinding.FragmentSelectSourceAccountBindingImpl;
import com.zalvodor.android.flashcard.databinding.FragmentSetTrainerColumnsBindingImpl;
import com.zalvodor.android.flashcard.databinding.FragmentSetTrainerSideTitleAndLanguageBindingImpl;
import com.zalvodor.android.flashcard.databinding.FragmentSetTrainerTitleBindingImpl;
import com.zalvodor.android.flashcard.databinding.FragmentStartPageBindingImpl;
import com.zalvodor.android.flashcard.databinding.FragmentStorageExplorerBindingImpl;
import com.zalvodor.android.flashcard.databinding.TrainerBoxItemLayoutBindingImpl;
import com.zalvodor.android.flashcard.databinding.TrainerColumnItemLayoutBindingImpl;
import com.zalvodor.android.flashcard.databinding.TrainerItemLayoutBindingImpl;
import com.zalvodor.android.flashcard.databinding.VocabularyItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

  public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout id belongs to no layout handled here.
   */
  private static final int LAYOUT_ACCOUNTITEMLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYCREATETRAINER = 2;

  private static final int LAYOUT_ACTIVITYPROFEATURES = 3;

  private static final int LAYOUT_ACTIVITYSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYTRAINER = 5;

  private static final int LAYOUT_ACTIVITYTRAINING = 6;

  private static final int LAYOUT_ACTIVITYVOCABULARYLIST = 7;

  private static final int LAYOUT_FILEITEMLAYOUT = 8;

  private static final int LAYOUT_FLASHCARD = 9;

  private static final int LAYOUT_FRAGMENTSELECTSOURCEACCOUNT = 10;

  private static final int LAYOUT_FRAGMENTSETTRAINERCOLUMNS = 11;

  private static final int LAYOUT_FRAGMENTSETTRAINERSIDETITLEANDLANGUAGE = 12;

  private static final int LAYOUT_FRAGMENTSETTRAINERTITLE = 13;

  private static final int LAYOUT_FRAGMENTSTARTPAGE = 14;

  private static final int LAYOUT_FRAGMENTSTORAGEEXPLORER = 15;

  private static final int LAYOUT_TRAINERBOXITEMLAYOUT = 16;

  private static final int LAYOUT_TRAINERCOLUMNITEMLAYOUT = 17;

  private static final int LAYOUT_TRAINERITEMLAYOUT = 18;

  /**
   * The highest local number equals the count of layouts, 19, which is also the initial capacity
   * of both layout tables.
   */
  private static final int LAYOUT_VOCABULARYITEMLAYOUT = 19;

  /**
   * Keyed by the R.layout resource id and valued by the local number above; it is filled once,
   * when the class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each put pairs one layout resource with its local number; a layout added here also needs a
    // case in getDataBinder and a tag entry in InnerLayoutIdLookup, or lookups for it end in null
    // or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.account_item_layout, LAYOUT_ACCOUNTITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.activity_create_trainer, LAYOUT_ACTIVITYCREATETRAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.activity_pro_features, LAYOUT_ACTIVITYPROFEATURES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.activity_trainer, LAYOUT_ACTIVITYTRAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.activity_training, LAYOUT_ACTIVITYTRAINING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.activity_vocabulary_list, LAYOUT_ACTIVITYVOCABULARYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.file_item_layout, LAYOUT_FILEITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.flash_card, LAYOUT_FLASHCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.fragment_select_source_account, LAYOUT_FRAGMENTSELECTSOURCEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_columns, LAYOUT_FRAGMENTSETTRAINERCOLUMNS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_side_title_and_language, LAYOUT_FRAGMENTSETTRAINERSIDETITLEANDLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_title, LAYOUT_FRAGMENTSETTRAINERTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.fragment_start_page, LAYOUT_FRAGMENTSTARTPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.fragment_storage_explorer, LAYOUT_FRAGMENTSTORAGEEXPLORER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.trainer_box_item_layout, LAYOUT_TRAINERBOXITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.trainer_column_item_layout, LAYOUT_TRAINERCOLUMNITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.trainer_item_layout, LAYOUT_TRAINERITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvodor.android.flashcard.R.layout.vocabulary_item_layout, LAYOUT_VOCABULARYITEMLAYOUT);
  }

  /**
   * Translates the resource id, requires the root view to carry a tag, then builds the binding
   * only if the tag matches the string expected for that layout. For R.layout.flash_card the
   * lookup gives 9, the tag must equal layout/flash_card_0, and a FlashCardBindingImpl is
   * returned; any other tag throws IllegalArgumentException naming the layout and the tag
   * received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table comes back as 0 and skips the whole block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag is rejected for every layout in the table, before its value is compared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the layout name plus the suffix _0 and
      // construct the binding, otherwise throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTITEMLAYOUT: {
          // equals is called on the literal, so a tag of any type is compared without a cast; a
          // tag that is not a String never matches and leads to the throw.
          if ("layout/account_item_layout_0".equals(tag)) {
            return new AccountItemLayoutBindingImpl(component, view);
          }
          // Reached for a non-null tag that is not the expected string, for example one ending in
          // a number other than _0.
          throw new IllegalArgumentException("The tag for account_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATETRAINER: {
          if ("layout/activity_create_trainer_0".equals(tag)) {
            return new ActivityCreateTrainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_trainer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFEATURES: {
          if ("layout/activity_pro_features_0".equals(tag)) {
            return new ActivityProFeaturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro_features is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINER: {
          if ("layout/activity_trainer_0".equals(tag)) {
            return new ActivityTrainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trainer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINING: {
          if ("layout/activity_training_0".equals(tag)) {
            return new ActivityTrainingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_training is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOCABULARYLIST: {
          if ("layout/activity_vocabulary_list_0".equals(tag)) {
            return new ActivityVocabularyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vocabulary_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FILEITEMLAYOUT: {
          if ("layout/file_item_layout_0".equals(tag)) {
            return new FileItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLASHCARD: {
          if ("layout/flash_card_0".equals(tag)) {
            return new FlashCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flash_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSOURCEACCOUNT: {
          if ("layout/fragment_select_source_account_0".equals(tag)) {
            return new FragmentSelectSourceAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_source_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTRAINERCOLUMNS: {
          if ("layout/fragment_set_trainer_columns_0".equals(tag)) {
            return new FragmentSetTrainerColumnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_trainer_columns is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTRAINERSIDETITLEANDLANGUAGE: {
          if ("layout/fragment_set_trainer_side_title_and_language_0".equals(tag)) {
            return new FragmentSetTrainerSideTitleAndLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_trainer_side_title_and_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTRAINERTITLE: {
          if ("layout/fragment_set_trainer_title_0".equals(tag)) {
            return new FragmentSetTrainerTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_trainer_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTPAGE: {
          if ("layout/fragment_start_page_0".equals(tag)) {
            return new FragmentStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_start_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORAGEEXPLORER: {
          if ("layout/fragment_storage_explorer_0".equals(tag)) {
            return new FragmentStorageExplorerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_storage_explorer is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINERBOXITEMLAYOUT: {
          if ("layout/trainer_box_item_layout_0".equals(tag)) {
            return new TrainerBoxItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trainer_box_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINERCOLUMNITEMLAYOUT: {
          if ("layout/trainer_column_item_layout_0".equals(tag)) {
            return new TrainerColumnItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trainer_column_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAINERITEMLAYOUT: {
          if ("layout/trainer_item_layout_0".equals(tag)) {
            return new TrainerItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trainer_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VOCABULARYITEMLAYOUT: {
          if ("layout/vocabulary_item_layout_0".equals(tag)) {
            return new VocabularyItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vocabulary_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the table, since every local number from 1 to 19 has a
    // case that returns or throws; the caller gets null rather than an exception.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of views[0] is required to be non-null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known id with a tagged first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a layout tag to its resource id; layout/trainer_item_layout_0 gives
   * R.layout.trainer_item_layout, while null, layout/trainer_item_layout_1 or any other unknown
   * tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check before unboxing is needed because HashMap.get returns null for an absent key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for an id from BR, for example 2 gives viewModel, matching
   * BR.viewModel; an id not in the table gives null, as SparseArray.get does for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list holding the base adapters mapper of the data binding library,
   * built again on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

    /**
     * Names indexed by the same integers as the constants in BR, 0 to 4; Java initializes this
     * nested class when convertBrIdToString first touches it.
     */
    private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);
  
        static {
          // A renumbering in BR has to be mirrored here, or convertBrIdToString returns the wrong
          // name for an id.
          sKeys.put(0, "_all");
        sKeys.put(1, "trainerColumn");
        sKeys.put(2, "viewModel");
        sKeys.put(3, "fileInfo");
        sKeys.put(4, "model");
      }
    }

    /**
     * Its keys are the same literals that getDataBinder compares against, so a tag accepted there
     * also resolves here to its resource id; the table is initialized on the first call to
     * getLayoutId.
     */
    private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);
  
        static {
          // Values are R.layout resource ids, not local numbers; for example, layout/flash_card_0
          // maps to R.layout.flash_card, which getDataBinder turns into 9 through
          // INTERNAL_LAYOUT_ID_LOOKUP.
          sKeys.put("layout/account_item_layout_0", com.zalvodor.android.flashcard.R.layout.account_item_layout);
        sKeys.put("layout/activity_create_trainer_0", com.zalvodor.android.flashcard.R.layout.activity_create_trainer);
        sKeys.put("layout/activity_pro_features_0", com.zalvodor.android.flashcard.R.layout.activity_pro_features);
        sKeys.put("layout/activity_settings_0", com.zalvodor.android.flashcard.R.layout.activity_settings);
        sKeys.put("layout/activity_trainer_0", com.zalvodor.android.flashcard.R.layout.activity_trainer);
        sKeys.put("layout/activity_training_0", com.zalvodor.android.flashcard.R.layout.activity_training);
        sKeys.put("layout/activity_vocabulary_list_0", com.zalvodor.android.flashcard.R.layout.activity_vocabulary_list);
        sKeys.put("layout/file_item_layout_0", com.zalvodor.android.flashcard.R.layout.file_item_layout);
        sKeys.put("layout/flash_card_0", com.zalvodor.android.flashcard.R.layout.flash_card);
        sKeys.put("layout/fragment_select_source_account_0", com.zalvodor.android.flashcard.R.layout.fragment_select_source_account);
        sKeys.put("layout/fragment_set_trainer_columns_0", com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_columns);
        sKeys.put("layout/fragment_set_trainer_side_title_and_language_0", com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_side_title_and_language);
        sKeys.put("layout/fragment_set_trainer_title_0", com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_title);
        sKeys.put("layout/fragment_start_page_0", com.zalvodor.android.flashcard.R.layout.fragment_start_page);
        sKeys.put("layout/fragment_storage_explorer_0", com.zalvodor.android.flashcard.R.layout.fragment_storage_explorer);
        sKeys.put("layout/trainer_box_item_layout_0", com.zalvodor.android.flashcard.R.layout.trainer_box_item_layout);
        sKeys.put("layout/trainer_column_item_layout_0", com.zalvodor.android.flashcard.R.layout.trainer_column_item_layout);
        sKeys.put("layout/trainer_item_layout_0", com.zalvodor.android.flashcard.R.layout.trainer_item_layout);
        sKeys.put("layout/vocabulary_item_layout_0", com.zalvodor.android.flashcard.R.layout.vocabulary_item_layout);
      }
    }
}
