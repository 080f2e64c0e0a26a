/*
 * Caches the process-wide configuration. It loads from the repository at construction and falls
 * back to the injected default when the repository returns a Failure. Every non-null value stored
 * through set_conf passes through an observable delegate that calls each registered (old, new)
 * observer. Each process resume launches a refresh on the IO dispatcher, forced only the first
 * time, and hands the manager itself to the refresh use case.
 */
package com.valvilix.cappuccino.configuration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.valvilix.cappuccino.base.functional.Response
import com.valvilix.cappuccino.configuration.domain.AbstractConfiguration
import com.valvilix.cappuccino.configuration.domain.ConfRepository
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase
import com.valvilix.cappuccino.configuration.domain.error.ConfFailure

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class ConfManager<T : AbstractConfiguration> @Inject constructor(
    private val confRepository: ConfRepository<T>,
    private val confDataUseCase: RefreshConfDataUseCase<T>,
    private val default: T
) : LifecycleOwner, LifecycleObserver {


    private var _conf: T? = null

    var conf: T
        get() {
            var cf = _conf
            //It should never be null at first. But, if the repository was cleared, we reload the data
            if (cf == null) {
                // A reload here also re-announces the value to observers and clears any pending
                // DoesNotExist error.
                cf = loadConf()
                set_conf(cf)
                confObservable = cf
                errorConfLiveData.postValue(null)
            }
            return cf
        }
        set(value) {
            // Hash comparison means reassigning an equal configuration does not notify observers.
            if (_conf?.getHash() != value.getHash()) {
                set_conf(value)
            }
        }

    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main)
    private val coroutineContext = Dispatchers.IO + serviceJob

    private var firstLaunch = true
    val confObservers : MutableList<((T, T) -> Unit)> = mutableListOf()

    private var confObservable by Delegates.observable<T>(default) { _, old, new ->
        Timber.i("Conf change, will dispatch change to observers")
        // Observers run synchronously, in registration order, on whichever thread made the
        // assignment.
        for (observerFunction in confObservers){
            observerFunction.invoke(old, new)
        }
    }

    init {
        // Property initializers run before this block, so confObservers is still empty and the
        // initial load notifies nobody.
        set_conf(loadConf())
        lifecycle.addObserver(this)
    }

    /**
     * A null value empties the cache so the next read of conf reloads, but observers are not told.
     */
    private fun set_conf(value: T?) {
        if (value != null) {
            confObservable = value
        }
        _conf = value
    }

    fun removeConf(){
        confRepository.removeConf()
    }

    fun isFirstLaunchForRemoveConf() : Boolean {
        return confRepository.isFirstLaunchForRemoveConf()
    }

    private fun loadConf() = when (val conf = confRepository.getConf(false)) {
        is Response.Success -> conf.data
        is Response.Failure -> default
    }

    private fun refreshConf(force: Boolean = true) {
        serviceScope.launch(coroutineContext) { confDataUseCase.run(this@ConfManager, force) }
    }

    val errorConfLiveData = MutableLiveData<ConfFailure.DoesNotExist?>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        refreshConf(force = firstLaunch)
        firstLaunch = false
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle
}
