package loginparams

/** Handles the `_kgologin_*` parameters of login requests; the cached-token handler keeps one. */
class LoginParamsHandler
