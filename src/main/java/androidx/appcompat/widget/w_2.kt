package androidx.appcompat.widget

typealias w_2 = okhttp3.Request
