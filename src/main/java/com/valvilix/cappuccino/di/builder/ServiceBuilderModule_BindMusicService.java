/*
 * Declares a dagger.android subcomponent for BeanTimelineService and binds its factory into the
 * class-keyed injector map, so the service's members are injected through it.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.class)
public abstract class ServiceBuilderModule_BindMusicService {
    /**
     * The constructor is private because the module only carries binding declarations.
     */
    private ServiceBuilderModule_BindMusicService() {
    }

    @Binds
    @IntoMap
    @ClassKey(BeanTimelineService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BeanTimelineServiceSubcomponent.Factory builder);

    @Subcomponent
    public interface BeanTimelineServiceSubcomponent extends AndroidInjector<BeanTimelineService> {

        /**
         * Called with the BeanTimelineService instance, the factory returns the injector for that
         * instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BeanTimelineService> { }
    }
}
