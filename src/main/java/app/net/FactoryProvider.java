/*
 * TypedFactory registered for the CacheEntryType class at priority 2; each factory() call builds a
 * new Factory from a fresh FactoryArgs(14) rather than reusing one instance.
 */
package app.net;

import app.cache.TypedFactory;

import app.cache.type.CacheEntryType;

import app.factory.Factory;

import app.factory.args.FactoryArgs;

import app.factory.holder.FactoryHolder;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class FactoryProvider implements TypedFactory {
   @Override
   public final FactoryHolder factory() {
      return new Factory(new FactoryArgs(14));
   }

   @Override
   public final int priority() {
      return 2;
   }

   @Override
   public final KClass type() {
      return Reflection.getOrCreateKotlinClass(CacheEntryType.class);
   }
}
