package app.ui.tasks

import androidx.lifecycle.MutableLiveData

/** A loader's result holder (LoaderManager's LoaderInfo): observers read each delivered result from it. */
class LoaderResult : MutableLiveData<Any?>()
