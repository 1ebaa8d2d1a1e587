/*
 * Stand-in for android.arch.lifecycle.ViewModelStore, from android.arch.lifecycle:viewmodel 1.1.1,
 * which no registry here serves. FragmentActivity makes one and clears it when it is destroyed;
 * the app keeps no view models, so it holds none and there is nothing to clear.
 */
package android.arch.lifecycle;

public class ViewModelStore {
    /**
     * Empty here; the real clear() calls onCleared on each view model and empties the store.
     */
    public final void clear() {
    }
}
