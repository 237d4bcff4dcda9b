/*
 * Converts between byte arrays and text using the standard Base64 alphabet (A–Z, a–z, 0–9, '+',
 * '/') with '=' padding. A static initializer fills two lookup tables that both directions share:
 * encodeTable maps a 6-bit value to its character, and decodeTable maps a character code below 128
 * to its value or -1. encode packs each 3 input bytes into 4 characters and pads the last quad.
 * decode strips whitespace, checks each character through isBase64Char and returns null on
 * malformed input instead of throwing.
 */
package app.codec;

public abstract class Base642 {
   /**
    * Indexed by character code; every entry starts at -1, so any code outside the alphabet,
    * including '=', reads as invalid.
    */
   public static final byte[] decodeTable = new byte[128];
   /**
    * Inverse of decodeTable: the index is a 6-bit value from 0 to 63.
    */
   public static final char[] encodeTable = new char[64];

   static {
      for(int index = 0; index < 128; ++index) {
         decodeTable[index] = -1;
      }

      // Letters A to Z take values 0 to 25, a to z take 26 to 51 and digits take 52 to 61; for
      // example 'c' (99) maps to 99 - 97 + 26 = 28.
      for(int upper = 90; upper >= 65; --upper) {
         decodeTable[upper] = (byte)(upper - 65 + 0);
      }

      for(int lower = 122; lower >= 97; --lower) {
         decodeTable[lower] = (byte)(lower - 97 + 26);
      }

      for(int digit = 57; digit >= 48; --digit) {
         decodeTable[digit] = (byte)(digit - 48 + 52);
      }

      byte[] table = decodeTable;
      // '+' (43) and '/' (47) take the last two values, 62 and 63.
      table[43] = 62;
      table[47] = 63;

      for(int index = 0; index <= 25; ++index) {
         encodeTable[index] = (char)(index + 65);
      }

      int lowerIndex = 26;

      for(int offset = 0; lowerIndex <= 51; ++offset) {
         encodeTable[lowerIndex] = (char)(offset + 97);
         ++lowerIndex;
      }

      int digitIndex = 52;

      for(int offset = 0; digitIndex <= 61; ++offset) {
         encodeTable[digitIndex] = (char)(offset + 48);
         ++digitIndex;
      }

      char[] chars = encodeTable;
      chars[62] = 43;
      chars[63] = 47;
   }

   public static String encode(byte[] data) {
      if (data == null) {
         return null;
      }

      int bitCount = data.length * 8;
      if (bitCount == 0) {
         return "";
      }

      // Each 24-bit group yields four characters, and a leftover of 8 or 16 bits still takes a
      // full padded quad; for example 4 input bytes give 32 bits, which is one group plus 8 bits,
      // so the result has 8 characters.
      int remainderBits = bitCount % 24;
      int groupCount = bitCount / 24;
      char[] out = new char[(remainderBits != 0 ? groupCount + 1 : groupCount) * 4];
      int inIndex = 0;
      int outIndex = 0;

      // Splits three bytes into four 6-bit indexes; for example 'M', 'a', 'n' (77, 97, 110) give
      // 19, 22, 5 and 46, which encode as "TWFu".
      for(int group = 0; group < groupCount; ++group) {
         byte first = data[inIndex];
         byte second = data[inIndex + 1];
         byte third = data[inIndex + 2];
         inIndex += 3;
         byte secondLow = (byte)(second & 15);
         byte firstLow = (byte)(first & 3);
         // shift right and clear the sign-extended bits of negative bytes
         int firstShifted = first >> 2;
         // For 0xFF the shift gives -1; XOR with 192 clears bits 6 and 7, so the byte cast yields
         // 63, a valid table index instead of a negative one.
         if ((first & -128) != 0) {
            firstShifted ^= 192;
         }

         byte firstHigh = (byte)firstShifted;
         int secondShifted = second >> 4;
         if ((second & -128) != 0) {
            secondShifted ^= 240;
         }

         byte secondHigh = (byte)secondShifted;
         // Same sign fix for the top two bits of the third byte: XOR with 252 leaves only a value
         // from 0 to 3.
         byte thirdHigh = (byte)((third & -128) == 0 ? third >> 6 : third >> 6 ^ 252);
         out[outIndex] = encodeTable[firstHigh];
         out[outIndex + 1] = encodeTable[secondHigh | firstLow << 4];
         out[outIndex + 2] = encodeTable[secondLow << 2 | thirdHigh];
         out[outIndex + 3] = encodeTable[third & 63];
         outIndex += 4;
      }

      // One leftover byte fills two characters, with its low two bits shifted into the second, and
      // two '=' mark the missing bytes; two leftover bytes fill three characters and one '='.
      if (remainderBits == 8) {
         byte first = data[inIndex];
         byte firstLow = (byte)(first & 3);
         int firstShifted = first >> 2;
         out[outIndex] = encodeTable[(byte)((first & -128) != 0 ? firstShifted ^ 192 : firstShifted)];
         out[outIndex + 1] = encodeTable[firstLow << 4];
         out[outIndex + 2] = '=';
         out[outIndex + 3] = '=';
      } else if (remainderBits == 16) {
         byte first = data[inIndex];
         byte second = data[inIndex + 1];
         byte secondLow = (byte)(second & 15);
         byte firstLow = (byte)(first & 3);
         int firstShifted = first >> 2;
         int secondShifted = second >> 4;
         byte secondHigh = (byte)((second & -128) != 0 ? secondShifted ^ 240 : secondShifted);
         out[outIndex] = encodeTable[(byte)((first & -128) != 0 ? firstShifted ^ 192 : firstShifted)];
         out[outIndex + 1] = encodeTable[secondHigh | firstLow << 4];
         out[outIndex + 2] = encodeTable[secondLow << 2];
         out[outIndex + 3] = '=';
      }

      return new String(out);
   }

   public static boolean isBase64Char(char value) {
      // Codes of 128 and above are rejected before indexing, so the lookup stays inside the table.
      return value < 128 && decodeTable[value] != -1;
   }

   public static byte[] decode(String text) {
      byte[] result = null;
      if (text != null) {
         // toCharArray returns a new array, so compacting it below leaves text itself unchanged.
         char[] chars = text.toCharArray();
         int length;
         if (chars == null) {
            length = 0;
         } else {
            length = 0;

            // strip whitespace in place
            for(char current : chars) {
               if (current != ' ' && current != '\r' && current != '\n' && current != '\t') {
                  chars[length] = current;
                  ++length;
               }
            }
         }

         // Only a stripped length that is a multiple of 4 is decoded; any other length falls
         // through to the final return of null.
         if (length % 4 == 0) {
            int quadCount = length / 4;
            // Text made only of whitespace decodes to an empty array rather than null.
            if (quadCount == 0) {
               return new byte[0];
            }

            // Sized for full quads; when the last quad carries padding, the bytes are copied into
            // a shorter array instead.
            byte[] decoded = new byte[quadCount * 3];
            int quad = 0;
            int inIndex = 0;
            int outIndex = 0;

            while(true) {
               byte[] table = decodeTable;
               // True only for the final quad, so padding is accepted only in the last four
               // characters; an '=' anywhere earlier fails isBase64Char and returns null.
               if (quad >= quadCount - 1) {
                  // last quad, which may carry padding
                  char first = chars[inIndex];
                  if (!isBase64Char(first)) {
                     return null;
                  }

                  char second = chars[inIndex + 1];
                  if (!isBase64Char(second)) {
                     return null;
                  }

                  byte firstValue = table[first];
                  byte secondValue = table[second];
                  char third = chars[inIndex + 2];
                  char fourth = chars[inIndex + 3];
                  if (isBase64Char(third) && isBase64Char(fourth)) {
                     byte thirdValue = table[third];
                     byte fourthValue = table[fourth];
                     decoded[outIndex] = (byte)(firstValue << 2 | secondValue >> 4);
                     decoded[outIndex + 1] = (byte)((secondValue & 15) << 4 | thirdValue >> 2 & 15);
                     decoded[outIndex + 2] = (byte)(fourthValue | thirdValue << 6);
                     return decoded;
                  }

                  // Two '=' carry one byte, and the second value's low four bits must be zero, so
                  // non-canonical text is refused; for example "TQ==" gives 19 and 16, and 19 << 2
                  // | 16 >> 4 = 77.
                  if (third == '=' && fourth == '=') {
                     if ((secondValue & 15) != 0) {
                        return null;
                     }

                     // quad * 3 equals outIndex here, the number of bytes already written by the
                     // full quads.
                     int copied = quad * 3;
                     byte[] shortened = new byte[copied + 1];
                     System.arraycopy(decoded, 0, shortened, 0, copied);
                     shortened[outIndex] = (byte)(firstValue << 2 | secondValue >> 4);
                     return shortened;
                  }

                  // An '=' in third place followed by a non-padding character is malformed.
                  if (third == '=') {
                     return null;
                  }

                  // One '=' carries two bytes, and the third value's low two bits must be zero;
                  // for example "TWE=" decodes to 77 and 97.
                  if (fourth == '=') {
                     byte thirdValue = table[third];
                     if ((thirdValue & 3) != 0) {
                        return null;
                     }

                     int copied = quad * 3;
                     byte[] shortened = new byte[copied + 2];
                     System.arraycopy(decoded, 0, shortened, 0, copied);
                     shortened[outIndex] = (byte)(firstValue << 2 | secondValue >> 4);
                     shortened[outIndex + 1] = (byte)(thirdValue >> 2 & 15 | (secondValue & 15) << 4);
                     return shortened;
                  }

                  // Reached when the fourth character is neither in the alphabet nor '='.
                  return null;
               }

               char first = chars[inIndex];
               if (!isBase64Char(first)) {
                  return null;
               }

               char second = chars[inIndex + 1];
               if (!isBase64Char(second)) {
                  return null;
               }

               char third = chars[inIndex + 2];
               if (!isBase64Char(third)) {
                  return null;
               }

               char fourth = chars[inIndex + 3];
               inIndex += 4;
               if (!isBase64Char(fourth)) {
                  return null;
               }

               byte firstValue = table[first];
               byte secondValue = table[second];
               byte thirdValue = table[third];
               byte fourthValue = table[fourth];
               // Rebuilds three bytes from four 6-bit values; the values lie from 0 to 63, so the
               // right shifts never sign-extend, and the byte casts drop any bits above 8.
               decoded[outIndex] = (byte)(firstValue << 2 | secondValue >> 4);
               decoded[outIndex + 1] = (byte)((secondValue & 15) << 4 | thirdValue >> 2 & 15);
               decoded[outIndex + 2] = (byte)(thirdValue << 6 | fourthValue);
               outIndex += 3;
               ++quad;
            }
         }
      }

      // Reached only when text is null or its stripped length is not a multiple of 4.
      return result;
   }
}
