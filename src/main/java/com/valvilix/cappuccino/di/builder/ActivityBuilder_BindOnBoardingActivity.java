/*
 * Makes OnBoardingActivity injectable. It declares a subcomponent for the activity and puts that
 * subcomponent's factory into the injector factory map under OnBoardingActivity.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.onboarding.OnBoardingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindOnBoardingActivity {
  private ActivityBuilder_BindOnBoardingActivity() {}

  @Binds
  @IntoMap
  @ClassKey(OnBoardingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnBoardingActivitySubcomponent.Factory builder);

  /**
   * The factory is called once for each injected activity, so every OnBoardingActivity instance is
   * injected by a subcomponent created for it alone.
   */
  @Subcomponent
  public interface OnBoardingActivitySubcomponent extends AndroidInjector<OnBoardingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnBoardingActivity> {}
  }
}
