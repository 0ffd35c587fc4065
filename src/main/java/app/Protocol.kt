package app

/** The HTTP protocols that ALPN names: OkHttp's own. */
typealias Protocol = okhttp3.Protocol
