package retrofit2

typealias L_2<T> = Response<T>
