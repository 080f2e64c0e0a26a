/*
 * Registers CreatePromptActivity for injection. It declares a subcomponent for the activity and
 * contributes that subcomponent's factory to the injector factory map under
 * CreatePromptActivity.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCreatePromptActivity {
  private ActivityBuilder_BindCreatePromptActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CreatePromptActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreatePromptActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface CreatePromptActivitySubcomponent extends AndroidInjector<CreatePromptActivity> {
    /**
     * Dagger implements this factory. Its create method takes the CreatePromptActivity to inject
     * and returns the subcomponent as an AndroidInjector for that activity.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreatePromptActivity> {}
  }
}
