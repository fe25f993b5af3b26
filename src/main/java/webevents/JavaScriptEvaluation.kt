package webevents

/** A script to run in the page. */
data class JavaScriptEvaluation(val script: String)
