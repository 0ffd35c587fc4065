package androidx.core.view

typealias N0_2 = WindowInsetsCompat
