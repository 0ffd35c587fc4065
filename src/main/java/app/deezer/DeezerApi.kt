/*
 * Retrofit interface with a single GET call that searches Deezer artists by name and returns an
 * untyped body.
 */
package app.deezer

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Deezer's web API, as far as the artist images need it. */
interface DeezerApi {
    @GET("search/artist")
    fun searchArtist(@Query("q") name: String): Call<Any?>
}
