package screen

import androidx.lifecycle.ViewModel

/** The module screen's session view model; Koin gives it to the activity. */
class SessionViewModel : ViewModel()
