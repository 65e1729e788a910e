package unnamed;

/**
 * One app of the app list: a its name, b its link, c its icon's address.
 */
public class AppItem {
    public String a, b, c;
}
