/*
 * Registers BackgroundAudioService with Android injection. The abstract binding puts the
 * subcomponent's Factory into a map keyed by the service class, so a dispatching injector can find
 * that factory and build the subcomponent that injects the service.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.player.BackgroundAudioService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module connects the {@link BackgroundAudioService} to Android injection.
 */
@dagger.Module(
    subcomponents = ServiceBuilderModule_BindAudioService.BackgroundAudioServiceSubcomponent.class
)
public abstract class ServiceBuilderModule_BindAudioService {
    /**
     * The private constructor keeps this module from being instantiated, since it is used only
     * through its annotations and abstract binding.
     */
    private ServiceBuilderModule_BindAudioService() {
    }

    @Binds
    @IntoMap
    @ClassKey(BackgroundAudioService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BackgroundAudioServiceSubcomponent.Factory builder);

    @Subcomponent
    public interface BackgroundAudioServiceSubcomponent extends AndroidInjector<BackgroundAudioService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BackgroundAudioService> { }
    }
}
