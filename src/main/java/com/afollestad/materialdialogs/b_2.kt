package com.afollestad.materialdialogs

typealias b_2 = MaterialDialog
