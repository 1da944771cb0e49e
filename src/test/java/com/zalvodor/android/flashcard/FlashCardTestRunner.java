package com.zalvodor.android.flashcard;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, as the app's host, with one change: android-all still carries Android's old
 * org.apache.http classes, which would shadow the served HttpClient 4.5 that the WebDAV client
 * runs on (current Android has no such classes). This host leaves that package to the class path.
 */
public class FlashCardTestRunner extends RobolectricTestRunner {

    public FlashCardTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .build();
    }
}
