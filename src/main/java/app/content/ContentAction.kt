package app.content

/**
 * An action the navigation controller applies to the tabs and screen. Abstract rather than sealed:
 * AuthSuccessLoginRequired (Java) is one.
 */
abstract class ContentAction
