package androidx.fragment.app;

/**
 * Stand-in for AndroidX's FragmentActivity: only so the served Tasks library, when a listener is bound to an
 * Activity (Task.addOnCompleteListener(Activity, ...)), can check its type; no activity here is one of these.
 */
public class FragmentActivity extends android.app.Activity {
}
