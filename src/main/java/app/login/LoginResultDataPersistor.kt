package app.login

/** Keeps the data of login results; one instance serves the whole app. */
data object LoginResultDataPersistor
