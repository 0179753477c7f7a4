// Stand-in for androidx.viewbinding's ViewBinding. Written from the app's calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
