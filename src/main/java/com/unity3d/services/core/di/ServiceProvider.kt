/*
 * Keeps one registry for the whole process, keyed by ServiceKey and backed by a concurrent map.
 * Updating replaces an entry, and resolving a missing key throws IllegalStateException.
 */
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the SDK's registry of services, filled by UnityAds.initialize.
 */
object ServiceProvider {
    class Registry {
        private val services = ConcurrentHashMap<ServiceKey, Any>()

        fun updateService(key: ServiceKey, instance: Any) {
            services[key] = instance
        }

        /**
         * The cast is unchecked, so a wrong T fails where the caller uses the value, not here.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> resolveService(key: ServiceKey): T =
            (services[key] ?: throw IllegalStateException("No service for $key: UnityAds is not initialized")) as T
    }

    private val registry = Registry()

    @JvmStatic
    fun getRegistry(): Registry = registry
}
