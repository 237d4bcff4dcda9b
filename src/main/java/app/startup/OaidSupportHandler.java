/*
 * Handles calls on a dynamic proxy. For a method named OnSupport, matched without regard to case,
 * it reads the OAID from the supplied object by reflection, stores it in OaidHelper, logs it and
 * counts down the shared latch. Any failure along the way also counts the latch down, so threads
 * waiting on it are released either way. Every call returns null.
 */
package app.startup;

import cn.gravity.android.oaid.OaidHelper;
import cn.gravity.android.utils.GELog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class OaidSupportHandler implements InvocationHandler {
   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) {
      try {
         if ("OnSupport".equalsIgnoreCase(method.getName())) {
            // The method is looked up on the supplier class held by OaidHelper, not on the
            // argument's own class.
            Method getOaid = OaidHelper.mIdSupplier.getDeclaredMethod("getOAID");
            // With one argument the supplier is that argument; with two or more it is the second
            // one.
            Object supplier = args.length == 1 ? args[0] : args[1];
            OaidHelper.mOAID = (String)getOaid.invoke(supplier);
            StringBuilder message = new StringBuilder("oaid:");
            message.append(OaidHelper.mOAID);
            GELog.i("GravityEngine.Turbo.OaidHelper", message.toString());
            OaidHelper.mCountDownLatch.countDown();
         }
      } catch (Throwable e) {
         // Counting down here means a failed lookup or cast still releases waiting threads, with
         // mOAID left as it was.
         OaidHelper.mCountDownLatch.countDown();
      }

      return null;
   }
}
