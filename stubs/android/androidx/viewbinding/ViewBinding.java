/* Stand-in for androidx.viewbinding (the view-binding runtime, not served by the registry here): the one
   interface the generated bindings of the image cropper (com.vanniktech:android-image-cropper) implement. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
