package network

/** A stored preference changed; [key] names it. */
data class PreferenceEvent(val key: String)
