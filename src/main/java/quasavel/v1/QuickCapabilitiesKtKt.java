/*
 * Builds and copies protobuf QuickCapabilities messages and their Android and Ios sub-messages
 * through a builder-wrapping DSL. Each builder method gets a Builder, fresh or from toBuilder,
 * wraps it with the matching Dsl companion's _create, runs the caller's block on that Dsl, then
 * returns dsl._build(). The OrNull getters turn an unset sub-message into null.
 */
package quasavel.v1;

import kotlin.jvm.functions.Function1;

public final class QuickCapabilitiesKtKt {
   public static final InitializationRequestOuterClass.QuickCapabilities _initializequickCapabilities(Function1 block) {
      QuickCapabilitiesKt.Dsl.Companion companion = QuickCapabilitiesKt.Dsl.Companion;
      InitializationRequestOuterClass.QuickCapabilities.Builder builder = InitializationRequestOuterClass.QuickCapabilities.newBuilder();
      QuickCapabilitiesKt.Dsl dsl = companion._create(builder);
      // The block runs before _build, so every field it sets lands in the result; a block that
      // sets nothing yields an all-default message.
      block.invoke(dsl);
      return dsl._build();
   }

   public static final InitializationRequestOuterClass.QuickCapabilities copy(InitializationRequestOuterClass.QuickCapabilities capabilities, Function1 block) {
      QuickCapabilitiesKt.Dsl.Companion companion = QuickCapabilitiesKt.Dsl.Companion;
      // toBuilder starts from the existing values, so the input message is left as it was and only
      // fields the block touches differ.
      InitializationRequestOuterClass.QuickCapabilities.Builder builder = capabilities.toBuilder();
      QuickCapabilitiesKt.Dsl dsl = companion._create(builder);
      block.invoke(dsl);
      return dsl._build();
   }

   public static final InitializationRequestOuterClass.QuickCapabilities.Android getAndroidOrNull(InitializationRequestOuterClass.QuickCapabilitiesOrBuilder capabilities) {
      // hasAndroid is checked because getAndroid alone returns a default instance, not null, when
      // the field is unset.
      return capabilities.hasAndroid() ? capabilities.getAndroid() : null;
   }

   public static final InitializationRequestOuterClass.QuickCapabilities.Android copy(InitializationRequestOuterClass.QuickCapabilities.Android android, Function1 block) {
      QuickCapabilitiesKt.AndroidKt.Dsl.Companion companion = QuickCapabilitiesKt.AndroidKt.Dsl.Companion;
      InitializationRequestOuterClass.QuickCapabilities.Android.Builder builder = android.toBuilder();
      QuickCapabilitiesKt.AndroidKt.Dsl dsl = companion._create(builder);
      block.invoke(dsl);
      return dsl._build();
   }

   public static final InitializationRequestOuterClass.QuickCapabilities.Ios getIosOrNull(InitializationRequestOuterClass.QuickCapabilitiesOrBuilder capabilities) {
      // Same presence check as for Android, applied to the Ios field.
      return capabilities.hasIos() ? capabilities.getIos() : null;
   }

   public static final InitializationRequestOuterClass.QuickCapabilities.Ios copy(InitializationRequestOuterClass.QuickCapabilities.Ios ios, Function1 block) {
      QuickCapabilitiesKt.IosKt.Dsl.Companion companion = QuickCapabilitiesKt.IosKt.Dsl.Companion;
      // Only the Ios message is rebuilt here; any QuickCapabilities holding it must be updated
      // separately.
      InitializationRequestOuterClass.QuickCapabilities.Ios.Builder builder = ios.toBuilder();
      QuickCapabilitiesKt.IosKt.Dsl dsl = companion._create(builder);
      block.invoke(dsl);
      return dsl._build();
   }
}
