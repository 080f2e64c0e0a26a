/*
 * Registers PhoneAuthenticationFragment for dagger.android injection by declaring its subcomponent
 * and mapping the subcomponent's factory to the fragment's class key.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindPhoneAuthenticationFragment {
    private FragmentBuilder_BindPhoneAuthenticationFragment() {
    }

    /**
     * Adds one entry to the multibound map; the abstract method has no body and is used only as a
     * binding declaration.
     */
    @Binds
    @IntoMap
    @ClassKey(PhoneAuthenticationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhoneAuthenticationFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface PhoneAuthenticationFragmentSubcomponent extends AndroidInjector<PhoneAuthenticationFragment> {

        /**
         * Given a PhoneAuthenticationFragment, the factory creates the subcomponent that injects
         * that instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhoneAuthenticationFragment> {
        }
    }
}
