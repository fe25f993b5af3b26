package environment

import android.content.Context
import metadata.MetaDataSource

/** Where the app runs: its context and its manifest meta-data and preferences. */
class AppEnvironment(val context: Context, val metaData: MetaDataSource)
