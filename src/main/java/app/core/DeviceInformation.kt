package app.core

/** Gives the device's security information for login when invoked, built on first need. */
interface DeviceInformation : () -> Any?
