package screens

import navigation.Navigator

/** The screen's model; its navigator is created on first use. */
class ScreenModel(@JvmField val navigator: Lazy<Navigator>)
