package events

/** The event logger handed to web screens; it knows the current session, if one is open. */
class EventLogger(@JvmField var session: Session? = null)
