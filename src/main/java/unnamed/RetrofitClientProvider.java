/*
 * Builds one Retrofit instance on first use, on GalleryUtils.backendUrl with Gson conversion.
 * getClient is synchronized, so concurrent first calls build only one, and later changes to
 * backendUrl do not reach the built client.
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for the backend, made once.
 */
public final class RetrofitClientProvider {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GalleryUtils.backendUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
