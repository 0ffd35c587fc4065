package retrofit2

typealias c_2<T> = Call<T>
