package history

/** The graph's history store slot. */
class HistoryRepository
