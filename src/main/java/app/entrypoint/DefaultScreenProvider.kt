package app.entrypoint

/** The default screen factory that configureScreens() installs. */
object DefaultScreenProvider
