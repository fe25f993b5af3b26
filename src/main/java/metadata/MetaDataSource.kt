package metadata

import android.content.SharedPreferences
import android.os.Bundle

/** The app's manifest meta-data, with the app's default preferences read on first need. */
class MetaDataSource(private val preferences: () -> Any?, val metaData: Bundle?) {
    val sharedPreferences: SharedPreferences by lazy { preferences() as SharedPreferences }
}
