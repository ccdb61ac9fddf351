// Stand-in for androidx.fragment:fragment-ktx (it builds on androidx.fragment, a stand-in): only what the app calls.
@file:JvmName("FragmentViewModelLazyKt")

package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The fragment's own view model of class VM, made on first use. */
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, factoryProducer?.invoke() ?: ViewModelProvider.NewInstanceFactory())[VM::class.java]
}

/** The host activity's view model of class VM, shared by its fragments, made on first use. */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(requireActivity(), factoryProducer?.invoke() ?: ViewModelProvider.NewInstanceFactory())[VM::class.java]
}
