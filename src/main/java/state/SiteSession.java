package state;

/** The session of the site in use. */
public final class SiteSession {
    public final Site site;

    public SiteSession(Site site) {
        this.site = site;
    }

    public static final class Site {
        public final String url;

        public Site(String url) {
            this.url = url;
        }
    }
}
