package android.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's own layouts and, through its
 * dependencies, those of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalvodor.android.flashcard.DataBinderMapperImpl());
    }
}
