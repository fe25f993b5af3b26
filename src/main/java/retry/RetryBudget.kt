package retry

/** How many more attempts a retried operation may make. */
class RetryBudget(remaining: Int) {

    var remaining: Int = remaining
        private set

    /** Takes one attempt; false when none is left. */
    fun tryAcquire(): Boolean {
        if (remaining <= 0) return false
        remaining--
        return true
    }
}
