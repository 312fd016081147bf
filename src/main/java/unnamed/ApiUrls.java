package unnamed;

/**
 * The one setting for the app's server addresses. Every API (GraphQL, REST, protobuf, lyrics
 * partner) is reached under one base URL: the system property "palcomp3.api.url", else the
 * environment variable PALCOMP3_API_URL, else the app's production API host. Tests and the start
 * command point it at the stand-in server, e.g. -Dpalcomp3.api.url=http://127.0.0.1:8080/
 */
public final class ApiUrls {

    public static final String PROPERTY = "palcomp3.api.url";

    public static final String PRODUCTION_API_URL = "http://api.musicportal.example/";

    public static final String SITE_URL = "https://www.musicsite.example/";

    private ApiUrls() {
    }

    /** Base URL of the API, always ending with "/". */
    public static String getBaseUrl() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getenv("PALCOMP3_API_URL");
        }
        if (url == null || url.isEmpty()) {
            url = PRODUCTION_API_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getLegalTermsUrl() {
        return SITE_URL + "aviso_legal.htm";
    }

    public static String getMobileLegalTerms() {
        return getLegalTermsUrl();
    }

    public static String getMobilePrivacyPolicy() {
        return SITE_URL + "politica_de_privacidade.htm";
    }

    /** The site's contact page (the one ContactFragment indexes as its web page). */
    public static String getContactUrl() {
        return SITE_URL + "contato.htm";
    }
}
