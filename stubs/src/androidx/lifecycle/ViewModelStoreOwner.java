// Stand-in for androidx.lifecycle:lifecycle-viewmodel (not served by this build's registries): only what the app calls.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
