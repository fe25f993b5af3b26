package app.viewmodel

/** The icons of a menu item, plain and selected. */
class MenuIcon(@JvmField val iconRes: Int, @JvmField val selectedIconRes: Int)
