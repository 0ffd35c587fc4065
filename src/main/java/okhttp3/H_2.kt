package okhttp3

typealias H_2 = Response
