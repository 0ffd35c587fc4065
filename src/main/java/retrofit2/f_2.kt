package retrofit2

/** Callback under the names the app uses: f takes the response, g the failure. */
interface f_2<T> : Callback<T> {
    fun f(call: c_2<T>, result: L_2<T>)

    fun g(call: c_2<T>, t: Throwable)

    override fun onResponse(call: Call<T>, response: Response<T>) = f(call, response)

    override fun onFailure(call: Call<T>, t: Throwable) = g(call, t)
}
