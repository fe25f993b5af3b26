package content.viewmodel

/** The state of a screen's controls. */
class ControlState
