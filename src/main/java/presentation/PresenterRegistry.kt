package presentation

/** The graph's presenter registry slot. */
class PresenterRegistry
