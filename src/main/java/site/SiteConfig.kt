package site

/** The site the app shows: its base URL, from the site setting. */
class SiteConfig(val baseUrl: String)
