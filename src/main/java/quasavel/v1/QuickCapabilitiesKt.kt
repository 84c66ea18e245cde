/*
 * Each Dsl wraps a protobuf builder. Because the constructor is private, it can be made only
 * through its _create, and _build hands back the built message. The outer Dsl reads and writes the
 * android and ios messages on its builder directly, while the nested ones offer nothing but
 * building.
 */
package quasavel.v1

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities

/**
 * Builder scopes for [QuickCapabilities] and its platform parts. The entry points that take a block
 * are in QuickCapabilitiesKtKt.
 */
object QuickCapabilitiesKt {
    class Dsl private constructor(private val _builder: QuickCapabilities.Builder) {
        companion object {
            fun _create(builder: QuickCapabilities.Builder): Dsl = Dsl(builder)
        }

        fun _build(): QuickCapabilities = _builder.build()

        /**
         * A read returns the builder's current message, which is the default instance when unset;
         * a set replaces the whole message.
         */
        var android: QuickCapabilities.Android
            get() = _builder.android
            set(value) {
                _builder.android = value
            }

        var ios: QuickCapabilities.Ios
            get() = _builder.ios
            set(value) {
                _builder.ios = value
            }
    }

    object AndroidKt {
        class Dsl private constructor(private val _builder: QuickCapabilities.Android.Builder) {
            companion object {
                fun _create(builder: QuickCapabilities.Android.Builder): Dsl = Dsl(builder)
            }

            fun _build(): QuickCapabilities.Android = _builder.build()
        }
    }

    object IosKt {
        class Dsl private constructor(private val _builder: QuickCapabilities.Ios.Builder) {
            companion object {
                fun _create(builder: QuickCapabilities.Ios.Builder): Dsl = Dsl(builder)
            }

            fun _build(): QuickCapabilities.Ios = _builder.build()
        }
    }
}
