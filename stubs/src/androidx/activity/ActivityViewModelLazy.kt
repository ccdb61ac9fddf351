// Stand-in for androidx.activity:activity-ktx (it builds on androidx.activity, a stand-in): only what the app calls.
@file:JvmName("ActivityViewModelLazyKt")

package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The activity's view model of class VM, made on first use. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, factoryProducer?.invoke() ?: ViewModelProvider.NewInstanceFactory())[VM::class.java]
}
