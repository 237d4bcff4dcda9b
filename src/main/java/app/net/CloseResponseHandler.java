/*
 * Function3 callback that casts its second argument to an OkHttp Response, hands it to
 * CommonUtils.closeQuietly and returns Unit, ignoring the first and third arguments.
 */
package app.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import okhttp3.Response;

import app.helpers.CommonUtils;

public final class CloseResponseHandler implements Function3 {
   public static final CloseResponseHandler INSTANCE = new CloseResponseHandler();

   @Override
   public final Object invoke(Object cause, Object value, Object context) {
      Response response = (Response)value;
      try {
         CommonUtils.INSTANCE.closeQuietly(response);
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
      }
      return Unit.INSTANCE;
   }
}
