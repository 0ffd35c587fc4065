package retrofit2

/** Converter under the name the app uses: e converts. */
interface l_2<F, T> : Converter<F, T> {
    fun e(value: F): T

    override fun convert(value: F): T = e(value)
}
