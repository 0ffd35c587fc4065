package androidx.loader.app

import androidx.lifecycle.MutableLiveData

/** A loader's result holder (LoaderManager's LoaderInfo): observers read each delivered result from it. */
class b_2 : MutableLiveData<Any?>()
