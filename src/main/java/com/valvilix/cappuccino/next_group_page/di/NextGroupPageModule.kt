/*
 * Declares an empty Dagger module that includes no other modules.
 */
package com.valvilix.cappuccino.next_group_page.di

import dagger.Module

@Module(includes = [
])
class NextGroupPageModule {

}
