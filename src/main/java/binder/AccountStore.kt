package binder

/**
 * The login screen's account store, resolved from Koin on first use by LoginViewModelBinder.
 */
class AccountStore
