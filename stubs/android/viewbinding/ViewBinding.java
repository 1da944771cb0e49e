package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view-binding interface, whose artifact is not served: the data-binding
 * runtime's ViewDataBinding implements it.
 */
public interface ViewBinding {
    View getRoot();
}
