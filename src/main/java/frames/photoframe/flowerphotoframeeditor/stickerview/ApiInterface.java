/*
 * Retrofit service whose two calls both POST to "sticker.php", parsing the reply as one
 * CategoryModel or a list.
 */
package frames.photoframe.flowerphotoframeeditor.stickerview;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

import unnamed.CategoryModel;

public interface ApiInterface {

    @POST("sticker.php")
    Call<CategoryModel> getVideoData();

    @POST("sticker.php")
    Call<List<CategoryModel>> getCategory();

}
