/*
 * Gives PhoneValidationFragment its own dagger.android subcomponent and binds the subcomponent's
 * factory into the injector-factory map, keyed by the fragment's class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.login.ui.PhoneValidationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindPhoneValidationFragment {
    /**
     * The constructor is private because the module is never meant to be constructed; only its
     * annotated declarations matter.
     */
    private FragmentBuilder_BindPhoneValidationFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(PhoneValidationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhoneValidationFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface PhoneValidationFragmentSubcomponent extends AndroidInjector<PhoneValidationFragment> {

        /**
         * The factory receives the fragment to inject and builds its injector.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhoneValidationFragment> {
        }
    }
}
