/*
 * Lets dagger.android inject CappuccinoFirebaseMessagingService: the service gets its own
 * subcomponent, whose factory is bound into the injector-factory map under the service's class
 * key.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.class)
public abstract class ServiceBuilderModule_BindCappuccinoService {
    private ServiceBuilderModule_BindCappuccinoService() {
    }

    /**
     * This is a single ClassKey entry for exactly this class; a second IntoMap binding under the
     * same key would make Dagger reject the graph.
     */
    @Binds
    @IntoMap
    @ClassKey(CappuccinoFirebaseMessagingService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CappuccinoFirebaseMessagingServiceSubcomponent.Factory builder);

    /**
     * The subcomponent injects one service instance using bindings taken from its parent
     * component.
     */
    @Subcomponent
    public interface CappuccinoFirebaseMessagingServiceSubcomponent extends AndroidInjector<CappuccinoFirebaseMessagingService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CappuccinoFirebaseMessagingService> { }
    }
}
