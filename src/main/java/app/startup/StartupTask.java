/*
 * Startup Runnable with three behaviours chosen by kind. Kind 0 waits two seconds and then
 * releases the OaidHelper latch. Kind 1 calls the native crash handler's unBlockSigquit with true,
 * and any other kind calls it with false.
 */
package app.startup;

import cn.gravity.android.oaid.OaidHelper;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class StartupTask implements Runnable {
   public final int kind;

   public StartupTask(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            try {
               // An interrupt only cuts the wait short. The latch is still counted down
               // afterwards.
               Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }

            OaidHelper.mCountDownLatch.countDown();
            break;
         case 1:
            NativeCrashHandler.getInstance().unBlockSigquit(true);
            break;
         default:
            NativeCrashHandler.getInstance().unBlockSigquit(false);
      }
   }
}
