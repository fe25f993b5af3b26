package usermenu

import app.entrypoint.EntryPointDependenciesImpl

/** A user-menu callback over the app's graph; [index] picks which. */
class UserMenuAction(private val component: EntryPointDependenciesImpl, private val index: Int)
