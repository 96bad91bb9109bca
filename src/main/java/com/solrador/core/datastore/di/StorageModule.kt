/*
 * Dagger module that binds the TokenStore interface to its EncryptedTokenStore implementation.
 */
package com.solrador.core.datastore.di

import com.solrador.core.datastore.EncryptedTokenStore
import com.solrador.core.datastore.TokenStore
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class StorageModule {
    /**
     * Singleton scope makes injectors share one instance.
     */
    @Binds @Singleton
    abstract fun bindTokenStore(impl: EncryptedTokenStore): TokenStore
}
