package unnamed;

/** Books asked for per page by the special lists and the search results. */
public class PagingConfig {
    public static int pageSize = 15;
}
