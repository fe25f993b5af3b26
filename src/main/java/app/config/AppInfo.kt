package app.config

/** The app's identity. */
object AppInfo {
    /** The application id; FileProvider authorities start with it. */
    const val authority = "welbemex.kurogo"
}
