package app.nativeview

import androidx.lifecycle.ViewModel

/** View model of natively shown content. */
open class NativeContentViewModel : ViewModel()
