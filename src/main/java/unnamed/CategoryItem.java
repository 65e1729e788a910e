package unnamed;

/**
 * One frame category from the category service: a id, b category_name, c main_thumb_image,
 * d small_thumb_image, e frame_image (the pack's zip), f banner_image, g flag.
 */
public class CategoryItem {
    public String a, b, c, d, e, f, g;
}
