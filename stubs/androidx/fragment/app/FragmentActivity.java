// Stand-in for androidx.fragment's FragmentActivity (an AAR that Maven can't put on the class path, GUIDE "Build"):
// the consent screen only calls members that every Activity has, so this is a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
