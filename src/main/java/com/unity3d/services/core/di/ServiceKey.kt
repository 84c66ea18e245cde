package com.unity3d.services.core.di

import kotlin.reflect.KClass

/**
 * Names one service of the registry: its class, and a name where one class has several services.
 */
data class ServiceKey(val named: String = "", val instanceClass: KClass<*>)
