package content.viewmodel

/** A snapshot of a screen that may carry its controls' state. */
class ControlSnapshot(val controlState: ControlState?)
