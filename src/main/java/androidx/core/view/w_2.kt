package androidx.core.view

typealias w_2 = OnApplyWindowInsetsListener
