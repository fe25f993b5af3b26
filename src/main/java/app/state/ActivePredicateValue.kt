package app.state

/** A set tab index, or none. */
sealed class ActivePredicateValue {
    data class Some(val value: Int) : ActivePredicateValue()

    data object None : ActivePredicateValue()
}
