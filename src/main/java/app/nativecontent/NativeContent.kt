package app.nativecontent

import androidx.lifecycle.ViewModel

/** Content shown natively for a request: its view model and the descriptor that names it. */
class NativeContent(val viewModel: ViewModel, val descriptor: Descriptor) {
    class Descriptor(val id: String)
}
