/*
 * Queue task whose runOnce works in one of two modes fixed by the constructor. Mode 0 writes a
 * single frame of the session on each run, returning 0 after a write and -1 when there is none or
 * the write fails. Mode 1 cancels the session and returns -1.
 */
package app.compression;

import java.io.IOException;

import app.helpers.CommonUtils;
import app.queue.QueueTask;

public final class SinkWriterTask extends QueueTask {
   public final int mode;
   public final SocketSession sink;

   public SinkWriterTask(String name, SocketSession session) {
      super(name, true);
      this.mode = 1;
      this.sink = session;
   }

   @Override
   public final long runOnce() {
      if (this.mode != 0) {
         this.sink.cancel();
         return -1L;
      } else {
         SocketSession session = this.sink;

         try {
            // A false result and an IOException both end in -1. Only the exception is passed to
            // the session's fail, with null as its second argument.
            if (session.writeNextFrame()) {
               return 0L;
            }
         } catch (IOException e) {
            session.fail(e, null);
         }

         return -1L;
      }
   }

   public SinkWriterTask(SocketSession session) {
      // Named after the session with " writer" appended, so a session called "ws" gives a task
      // named "ws writer".
      super(CommonUtils.appendTwoStrings(new StringBuilder(), session.name, " writer"), true);
      this.mode = 0;
      this.sink = session;
   }
}
