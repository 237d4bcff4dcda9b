/*
 * Immutable value pair of an enable flag and a timeout. Equality and hashing use both fields, so
 * two configs with the same flag and timeout compare equal and hash alike.
 */
package app.config;

import app.helpers.CommonUtils;

public final class NodeConfig {
   public final boolean enable;
   public final long timeout;

   public NodeConfig(boolean enable, long timeout) {
      this.enable = enable;
      this.timeout = timeout;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof NodeConfig config && this.enable == config.enable && this.timeout == config.timeout) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int enableBit = this.enable ? 1 : 0;
      // The conditional always yields enableBit itself, so the flag adds 31 when true and 0 when
      // false.
      int result = (enableBit != 0 ? 1 : enableBit) * 31;
      // Folds the long like Long.hashCode. The default (false, 200) hashes to 200, and (true, 200)
      // hashes to 231.
      return result + (int)(this.timeout ^ this.timeout >>> 32);
   }

   @Override
   public final String toString() {
      // The text starts with "INodeConfig(" followed by both field values.
      StringBuilder builder = new StringBuilder("INodeConfig(enable=").append(this.enable).append(", timeout=");
      return CommonUtils.INSTANCE.appendLongAndString(this.timeout, ")", builder);
   }
}
