package retrofit2

typealias p_2 = Invocation
