package unnamed;

/**
 * One sticker category as sticker.php sends it: its id, its folder name and its zip's address.
 */
public class CategoryModel {
    public String id, name, url;
}
