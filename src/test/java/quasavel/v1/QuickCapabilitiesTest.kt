/*
 * Checks the generated QuickCapabilities helpers: building with an Any? block cast to the Dsl,
 * copying with changes, and reading optional parts, where a part never set reads as null.
 */
package quasavel.v1

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities

class QuickCapabilitiesTest {
    @Test
    fun buildsCopiesAndReadsOptionalParts() {
        // Copying with an empty block gives parts equal to the default instances.
        val android = QuickCapabilitiesKtKt.copy(QuickCapabilities.Android.getDefaultInstance()) { _: Any? -> }
        val ios = QuickCapabilitiesKtKt.copy(QuickCapabilities.Ios.getDefaultInstance()) { _: Any? -> }

        val capabilities = QuickCapabilitiesKtKt._initializequickCapabilities { dsl: Any? -> (dsl as QuickCapabilitiesKt.Dsl).android = android }
        assertEquals(android, QuickCapabilitiesKtKt.getAndroidOrNull(capabilities))
        assertNull(QuickCapabilitiesKtKt.getIosOrNull(capabilities))

        // A copy keeps the android part it was made from and adds the ios part.
        val copied = QuickCapabilitiesKtKt.copy(capabilities) { dsl: Any? -> (dsl as QuickCapabilitiesKt.Dsl).ios = ios }
        assertEquals(android, QuickCapabilitiesKtKt.getAndroidOrNull(copied))
        assertEquals(ios, QuickCapabilitiesKtKt.getIosOrNull(copied))
    }
}
