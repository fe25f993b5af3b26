package app.api

/** The site API payload an app-link lookup holds while it waits. */
class ApiPayload
