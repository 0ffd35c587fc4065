package okhttp3

typealias J_2 = ResponseBody
