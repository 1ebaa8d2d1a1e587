/*
 * Stand-in for android.arch.lifecycle.ViewModelStoreOwner, from android.arch.lifecycle:viewmodel 1.1.1,
 * which no registry here serves. The support library's FragmentActivity implements it.
 */
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
