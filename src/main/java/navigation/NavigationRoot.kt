package navigation

/** A root of navigation, made fresh on each read of the graph's navigationRoot. */
class NavigationRoot
