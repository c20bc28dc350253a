/*
 * Wraps an object identifier kept as a raw byte array and provides several hundred predefined
 * identifiers as public static constants. An instance is made from a byte array, from another
 * instance, or from a string of hex digit pairs. getString turns the bytes back into lowercase
 * hex, and compareTo orders two instances by comparing those hex strings. The byte array is the
 * only state, and the byte-array constructor, the copy constructor and getBytes all pass it on by
 * reference, so every holder of a constant's array shares the same bytes. The constants are
 * created once, during class initialization, in declaration order.
 */
package com.novell.service.ndps;

/**
 * Declared final, so no subclass can change how the bytes are rendered or compared. The class does
 * not implement Comparable, so collections and sort utilities will not call compareTo on their
 * own. A sort needs a Comparator that delegates to it.
 */
public final class Oid
{

  /**
   * Holds the identifier bytes in the order they were given or parsed. The field is neither
   * private nor final, so code in the same package can read it or point it at another array
   * directly. Nothing checks it for null; a null stored here makes getString, and so compareTo,
   * throw NullPointerException when oid.length is read.
   */
  byte[] oid;

  /**
   * Stores the caller's array itself, without copying or checking it. Later writes by the caller
   * into data therefore change this Oid, and a null data is kept as null. An empty array is
   * accepted and gives an Oid whose getString returns the empty string.
   */
  public Oid( byte[] data )
  {
    oid = data;
  }

  /**
   * Makes the new instance share o's array instead of duplicating it. Both instances therefore
   * read the same bytes, and a write through either one's getBytes result shows in the other. A
   * null o throws NullPointerException when o.oid is read.
   */
  public Oid( Oid o )
  {
    oid = o.oid;
  }

  /**
   * Parses the string as consecutive pairs of hex digits, with the first character of each pair
   * giving the high four bits of a byte. byte_CharToHex handles digits, lowercase a to f and
   * uppercase A to F. Trace for "3cFF": len is 2; the pair '3','c' gives (3 << 4) | 12 = 60; the
   * pair 'F','F' gives (15 << 4) | 15 = 255, which the byte cast stores as -1. getString on the
   * result returns "3cff", so letter case is not kept on a round trip. A null hexString throws
   * NullPointerException at length().
   */
  public Oid( String hexString )
  {
    // convert from hex to byte[]
    int len = hexString.length() / 2;
    // The array gets half the character count, rounded down by integer division. For an odd-length
    // string such as "abc", len is 1 and the final character is never read. An empty string gives
    // a zero-length array, and the loop does not run.
    oid = new byte[len];

    // Index i reads characters 2i and 2i+1. Because len was rounded down, the largest index read
    // is 2(len-1)+1, which is at most length-1, so charAt never runs past the end of the string.
    for ( int i = 0; i < len; i++ )
    {
      char tmpChar1, tmpChar2;

      // The earlier character of the pair becomes the high nibble and the later one the low
      // nibble, so the string reads in the same order getString writes it.
      tmpChar1 = hexString.charAt( i * 2 );
      tmpChar2 = hexString.charAt( i * 2 + 1 );
      // byte_CharToHex returns a char, which Java widens to int before the shift and the OR, so
      // two hex digits combine to a value from 0 to 255. The byte cast keeps only the low eight
      // bits, so combined values from 128 to 255 are stored as negative bytes; for example, 200 is
      // stored as -56. The characters get no range check of their own, and whatever number
      // byte_CharToHex yields is shifted and combined as is.
      byte tmpValue = ( byte ) ( ( byte_CharToHex( tmpChar1 ) << 4 ) | byte_CharToHex( tmpChar2 ) );

      // Bytes land in string order, so the first pair becomes oid[0] and the last complete pair
      // becomes oid[len-1].
      oid[i] = tmpValue;
    }
  } // ctor

  /**
   * Renders every byte as exactly two lowercase hex digits in array order. The result is therefore
   * always twice oid.length characters long, and an empty array yields "". The fixed width is what
   * lets compareTo compare strings instead of bytes: for arrays of equal length, the first
   * differing pair of characters is the first differing byte, read as unsigned. The string is
   * rebuilt on every call, and nothing is cached between calls.
   */
  public String getString()
  {
    // Starts from an empty string. Each pass assigns a new, longer String to key, because
    // String.concat returns a new object and never changes its receiver.
    String key = new String();
    for ( int i = 0; i < oid.length; i++ )
    {
      // Example: bytes {60, -1} give "3c" after the first pass and "3cff" after the second.
      key = key.concat( byteToHex( oid[i] ) );
    }
    // For an n-byte array the returned string holds 2n characters, with two for each byte and no
    // separators.
    return key;
  }

  /**
   * Orders this instance against another by their hex strings and returns a negative, zero or
   * positive int, as String.compareTo does. For equal lengths the order is by unsigned byte value
   * from the start, so {-1} ("ff") sorts after {60} ("3c") although -1 is less than 60 as a signed
   * byte. When one array is a prefix of the other, the shorter sorts first: {1} gives "01" and {1,
   * 0} gives "0100", so the result is negative. Otherwise the first differing digit decides: {2}
   * against {1, 0} compares '2' with '1', and the result is positive.
   */
  public int compareTo( Oid oid )
  {
    // The parameter is also named oid and hides the field, so oid.getString() is the argument's
    // string, while the bare getString() is this instance's. A null argument throws
    // NullPointerException. Both strings are rebuilt on each call, so a sort that compares many
    // times repeats the hex conversion every time.
    return getString().compareTo( oid.getString() );
  }

  /**
   * Converts one signed byte to two lowercase hex digits, high nibble first. The right shift keeps
   * the sign, so the mask with 0x0f is what limits each index to 0..15. Without the mask, a
   * negative byte would index hexDigit with a negative number and throw. Trace for -1: -1 >> 4 is
   * still -1, which masks to 15 and gives 'f'; -1 & 0x0f is 15, also 'f'; the result is "ff".
   * Trace for 60: 60 >> 4 is 3 and 60 & 0x0f is 12, so the result is "3c".
   */
  private static String byteToHex( byte b )
  {
    // The table is indexed by nibble value 0..15, so each position holds its own digit. It is
    // created anew on each call.
    char[] hexDigit =
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    char[] array =
    { hexDigit[( b >> 4 ) & 0x0f], hexDigit[b & 0x0f] };
    // The returned string always has exactly two characters, which keeps every byte the same width
    // in getString.
    return new String( array );
  }

  // numeric value of a single hex digit
  private static char byte_CharToHex( char x )
  {
    // Chooses a formula by comparing against 'A' first. Characters at or above 'a' take the
    // lowercase formula, those from 'A' up to just below 'a' take the uppercase one, and
    // everything below 'A' takes the digit one. Examples: 'c' gives 'c' - 'a' + 10 = 12, 'C' gives
    // 'C' - 'A' + 10 = 12, and '7' gives '7' - '0' = 7. The number is returned in a char, not as a
    // printable character, and the hex constructor is the only caller of this private method.
    char r_byte;

    if ( x >= 'A' )
    {
      // The lowercase test sits inside the uppercase branch because 'a' comes after 'A' in char
      // order. Any character that is at least 'a' has also passed the 'A' test and must be
      // separated out here.
      if ( x >= 'a' )
      {
        // Maps 'a' to 'f' onto 10 to 15.
        r_byte = ( char ) ( x - 'a' + 10 );
      }
      else
      {
        // Maps 'A' to 'F' onto the same 10 to 15, which is why letter case does not matter on
        // input.
        r_byte = ( char ) ( x - 'A' + 10 );
      }
    }
    else
    {
      // Subtracting '0' turns '0'..'9' into 0..9, since the digit characters are consecutive.
      r_byte = ( char ) ( x - '0' );
    }

    return ( r_byte );
  } /* byte_CharToHex */

  private static String charToHex( char c )
  {
    byte hi = ( byte ) ( c >>> 8 );
    byte lo = ( byte ) ( c & 0xff );
    return byteToHex( hi ) + byteToHex( lo );
  }

  /**
   * Returns the stored array itself, not a copy. For the static constants, that array is the one
   * written inline in the declaration and is shared by every user of the class. A write into the
   * returned array therefore changes the constant everywhere, and also changes any Oid built from
   * it with the copy constructor. A caller that needs bytes it can modify has to copy them first.
   */
  public byte[] getBytes()
  {
    return oid;
  }

  /**
   * Each constant is built once during class initialization through the byte-array constructor, so
   * the inline array is the constant's only storage and getBytes hands out that same array. The
   * (byte) casts are needed because a Java byte holds only -128..127, so a literal above 127 must
   * be cast and is stored as its value minus 256. For example, (byte) 200 would hold -56, while
   * getString still prints the unsigned form "c8" because byteToHex masks each nibble. These five
   * arrays are eleven bytes long and differ only in their last byte.
   */
  public final static Oid ID_VAL_EVNT_RPT_JOB_COMPLETED = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 124, 0 } );

  /**
   * The last byte jumps from 0 to 5, so no constant in this group carries 1 to 4. compareTo orders
   * the group by that byte, which matches declaration order here.
   */
  public final static Oid ID_VAL_EVNT_RPT_JOB_PROMOTED = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 124, 5 } );

  public final static Oid ID_VAL_EVNT_RPT_JOB_RESUMED = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 124, 6 } );

  public final static Oid ID_VAL_EVNT_RPT_PROCESS_STARTED = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 124, 7 } );

  public final static Oid ID_VAL_EVNT_RPT_PRINT_STARTED = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 124, 8 } );

  /**
   * These arrays have the same length and the same first nine bytes as the event group before
   * them; the tenth byte is 30 here against 124 there. In hex that is "1e" against "7c", so
   * compareTo places every constant of this group before every constant of the event group, even
   * though they are declared later. Within the group the last byte runs from 0 to 5, then jumps to
   * 10 and 11.
   */
  public final static Oid ID_VAL_PSTATE_UNKNOWN = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 0 } );

  public final static Oid ID_VAL_PSTATE_IDLE = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 1 } );

  public final static Oid ID_VAL_PSTATE_PRINTING = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 2 } );

  public final static Oid ID_VAL_PSTATE_NEEDS_ATTENTION = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 3 } );

  public final static Oid ID_VAL_PSTATE_PAUSED = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 4 } );

  public final static Oid ID_VAL_PSTATE_SHUTDOWN = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 5 } );

  /**
   * TIMED_OUT and CONNECTING follow SHUTDOWN after a gap of four unused values. Code handling this
   * group must not assume that its last bytes are consecutive or that they match a position in
   * declaration order.
   */
  public final static Oid ID_VAL_PSTATE_TIMED_OUT = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 10 } );

  public final static Oid ID_VAL_PSTATE_CONNECTING = new Oid( new byte[]
  { 6, 9, 40, ( byte ) 207, 63, 1, 0, 0, 6, 30, 11 } );

  /**
   * The NDPS_OC_ family: thirteen bytes each, all sharing their first twelve bytes and differing
   * in the last, which runs from 0 to 41 with 10 and 13 absent. Their leading bytes differ from
   * the ID_VAL_ family from the second byte on, and compareTo decides there. 11 renders as "0b"
   * and 9 as "09", and 'b' is greater than '9', so every constant here sorts after every ID_VAL_
   * constant. The cast bytes are the same in every member, so they never decide an order inside
   * the family.
   */
  public final static Oid NDPS_OC_GENERIC = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0 } );

  public final static Oid NDPS_OC_JOB = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1 } );

  public final static Oid NDPS_OC_DOCUMENT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2 } );

  public final static Oid NDPS_OC_PRINTER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3 } );

  /**
   * NDPS_OC_MEDIUM ends in 4. NDPS_ATT_MEDIUM_IDENTIFIER and each array declared after it through
   * NDPS_ATT_MEDIUM_HOLES_DIAMETER hold that same value in their third-to-last byte. Likewise
   * NDPS_OC_BANNER ends in 41, and the NDPS_ATT_BANNER_ arrays hold 41 there. Names are no sure
   * guide, though: NDPS_ATT_MEDIUM_SUBSTITUTION holds 2 in that position.
   */
  public final static Oid NDPS_OC_MEDIUM = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4 } );

  public final static Oid NDPS_OC_FONT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 5 } );

  public final static Oid NDPS_OC_TRANSFER_METHOD = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 6 } );

  public final static Oid NDPS_OC_DELIVERY_METHOD = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 7 } );

  public final static Oid NDPS_OC_AUXILIARY_SHEET = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 8 } );

  public final static Oid NDPS_OC_FINISHING = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 9 } );

  /**
   * After FINISHING the last byte skips 10 and goes to 11. After SCHEDULER at 12 it skips 13 and
   * goes to 14. Code that walks a range of last-byte values meets holes at these points, and
   * position in declaration order stops matching the last byte from here on.
   */
  public final static Oid NDPS_OC_IMPOSITION = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11 } );

  public final static Oid NDPS_OC_SCHEDULER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 12 } );

  public final static Oid NDPS_OC_RESOURCE = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 14 } );

  public final static Oid NDPS_OC_INPUT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 15 } );

  public final static Oid NDPS_OC_OUTPUT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 16 } );

  public final static Oid NDPS_OC_AUXILIARY_SHEET_PACKAGE = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17 } );

  public final static Oid NDPS_OC_MANAGER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 18 } );

  public final static Oid NDPS_OC_JOB_DEFAULTS = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 19 } );

  public final static Oid NDPS_OC_DOC_DEFAULTS = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 20 } );

  public final static Oid NDPS_OC_JOB_LIMITS = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 21 } );

  public final static Oid NDPS_OC_DOC_LIMITS = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 22 } );

  public final static Oid NDPS_OC_ABSTRACT_EVENT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 23 } );

  public final static Oid NDPS_OC_RETAINED_JOB = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 24 } );

  public final static Oid NDPS_OC_MARKER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 25 } );

  public final static Oid NDPS_OC_MEDIA_PATH = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 26 } );

  public final static Oid NDPS_OC_CHANNEL = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 27 } );

  public final static Oid NDPS_OC_INTERPRETER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 28 } );

  public final static Oid NDPS_OC_NOTIFICATION_METHOD = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 29 } );

  public final static Oid NDPS_OC_MARKER_SUPPLIES = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 30 } );

  public final static Oid NDPS_OC_MARKER_COLORANT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 31 } );

  public final static Oid NDPS_OC_COVER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 32 } );

  public final static Oid NDPS_OC_LIGHT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 33 } );

  public final static Oid NDPS_OC_BUFFER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 34 } );

  public final static Oid NDPS_OC_RESOURCE_CONTEXT = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 35 } );

  public final static Oid NDPS_OC_ACCOUNTING = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 36 } );

  public final static Oid NDPS_OC_FINISHER_DEVICE = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 37 } );

  public final static Oid NDPS_OC_FINISHER_SUPPLY = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 38 } );

  public final static Oid NDPS_OC_PRINTER_POOL = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 39 } );

  public final static Oid NDPS_OC_DRIVER_PROFILE = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 40 } );

  /**
   * This last byte, 41, is the highest in the family. A member added with a larger last byte would
   * need no cast as long as it stays below 128.
   */
  public final static Oid NDPS_OC_BANNER = new Oid( new byte[]
  { 6, 11, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 41 } );

  /**
   * The NDPS_VAL_ arrays start a fourteen-byte family. Its first eleven bytes match those of
   * NDPS_OC_ except the second, which is 12 here; "0c" is greater than "0b", so every array in
   * this family sorts after every NDPS_OC_ constant. Inside the family the second-to-last byte
   * splits the constants into sets (0 for these five, then 1, 2, 3, 4, 9, 10, 11 and 12), and the
   * last byte numbers the members within a set.
   */
  public final static Oid NDPS_VAL_PSTATE_NC = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 0, 0 } );

  public final static Oid NDPS_VAL_PSTATE_STOPPED = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 0, 1 } );

  public final static Oid NDPS_VAL_PSTATE_ACTIVE = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 0, 2 } );

  public final static Oid NDPS_VAL_PSTATE_PAUSED_NC = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 0, 3 } );

  public final static Oid NDPS_VAL_PSTATE_P_STOPPED = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 0, 4 } );

  /**
   * This is the only member with 1 in the second-to-last position. With 0 as its last byte it
   * sorts right after NDPS_VAL_PSTATE_P_STOPPED, because the set byte 1 outweighs any last byte of
   * the state set.
   */
  public final static Oid NDPS_VAL_XFER_METHOD_NDPS_DATA = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 1, 0 } );

  /**
   * These three have set byte 2 and last bytes 0 to 2 without gaps, so compareTo order and
   * declaration order agree.
   */
  public final static Oid NDPS_VAL_SCHEDULER_MEDIA = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 2, 0 } );

  public final static Oid NDPS_VAL_SCHEDULER_OPERATOR = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 2, 1 } );

  public final static Oid NDPS_VAL_SCHEDULER_CURR_MEDIUM = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 2, 2 } );

  /**
   * This is the only member with set byte 3, so no other constant shares its first thirteen bytes.
   */
  public final static Oid NDPS_VAL_DN_SYNTAX_NDS = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 3, 0 } );

  /**
   * These seven have set byte 4 and last bytes numbered 0 to 6 without gaps, so compareTo order
   * matches declaration order.
   */
  public final static Oid NDPS_VAL_DEV_CTRL_PAUSE_INPUT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 0 } );

  public final static Oid NDPS_VAL_DEV_CTRL_RESUME_INPUT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 1 } );

  public final static Oid NDPS_VAL_DEV_CTRL_PAUSE_OUTPUT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 2 } );

  public final static Oid NDPS_VAL_DEV_CTRL_RESUME_OUTPUT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 3 } );

  public final static Oid NDPS_VAL_DEV_CTRL_RESET = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 4 } );

  public final static Oid NDPS_VAL_DEV_CTRL_FORM_FEED = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 5 } );

  public final static Oid NDPS_VAL_DEV_CTRL_CONTINUE = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 4, 6 } );

  /**
   * The set byte jumps from 4 to 9 here; no NDPS_VAL_ or NTFY_ array has 5 to 8 in that position.
   * The four members are numbered 0 to 3.
   */
  public final static Oid NDPS_VAL_MSTATE_INITIALIZING = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 9, 0 } );

  public final static Oid NDPS_VAL_MSTATE_ACTIVE = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 9, 1 } );

  public final static Oid NDPS_VAL_MSTATE_TERMINATING = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 9, 2 } );

  public final static Oid NDPS_VAL_MSTATE_DOWN = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 9, 3 } );

  /**
   * The NTFY_METHOD_ID_ constants carry a different name prefix. They have the same length as the
   * NDPS_VAL_ arrays and share every byte with them up to the set byte, where they use 10, so
   * compareTo interleaves the two groups by bytes, not by name. Their last bytes are 0, 3, 4, 5,
   * 7, 8 and 9, so 1, 2 and 6 are absent.
   */
  public final static Oid NTFY_METHOD_ID_POP_UP = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 0 } );

  public final static Oid NTFY_METHOD_ID_LOG_FILE = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 3 } );

  public final static Oid NTFY_METHOD_ID_MHS_EMAIL = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 4 } );

  public final static Oid NTFY_METHOD_ID_GROUPWISE_EMAIL = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 5 } );

  public final static Oid NTFY_METHOD_ID_PRGM = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 7 } );

  public final static Oid NTFY_METHOD_ID_DIRECT_POP_UP = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 8 } );

  public final static Oid NTFY_METHOD_ID_SMTP_EMAIL = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 10, 9 } );

  /**
   * Set 11 holds three members, numbered 0 to 2, whose names use two spellings, REASONS and RESN.
   * The bytes, not the names, show that they belong together.
   */
  public final static Oid NDPS_VAL_REASONS_OPER_HOLD_SET = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 11, 0 } );

  public final static Oid NDPS_VAL_RESN_JOB_START_TIMEOUT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 11, 1 } );

  public final static Oid NDPS_VAL_RESN_JOB_ACCTG_HOLD = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 11, 2 } );

  /**
   * Set 12 is the highest set byte in this family, with nine members numbered 0 to 8 without gaps,
   * so compareTo order matches declaration order here. The fourteen-byte NDPS_OC_NDS_ arrays,
   * declared much later, share length and second byte with this family and are ordered against it
   * by the bytes after the shared prefix.
   */
  public final static Oid NDPS_VAL_DEV_PRT_NORMAL = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 0 } );

  public final static Oid NDPS_VAL_DEV_PRT_BUSY = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 1 } );

  public final static Oid NDPS_VAL_DEV_PRT_NON_CRIT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 2 } );

  public final static Oid NDPS_VAL_DEV_PRT_CRIT = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 3 } );

  public final static Oid NDPS_VAL_DEV_PRT_UNAVAIL = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 4 } );

  public final static Oid NDPS_VAL_DEV_PRT_MOV_OFF = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 5 } );

  public final static Oid NDPS_VAL_DEV_PRT_OFFLINE = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 6 } );

  public final static Oid NDPS_VAL_DEV_PRT_MOV_ON = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 7 } );

  public final static Oid NDPS_VAL_DEV_PRT_STANDBY = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 1, 12, 8 } );

  /**
   * The fifteen-byte NDPS_ATT_ family starts here. The first twelve bytes are the same as in the
   * NDPS_OC_ arrays apart from the second, which is 13, so compareTo places all of these after
   * both the NDPS_OC_ and the NDPS_VAL_ arrays. Three trailing bytes tell the members apart: the
   * first picks a set (0 for these), the second a subset, and the third numbers the member. This
   * first subset (0, 0) uses 0, 1, 2, 4 to 10 and 12, with 3 and 11 absent.
   */
  public final static Oid NDPS_ATT_OBJECT_CLASS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 0 } );

  public final static Oid NDPS_ATT_DESCRIPTOR = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 1 } );

  public final static Oid NDPS_ATT_DESCRIPTIVE_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 2 } );

  public final static Oid NDPS_ATT_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 4 } );

  public final static Oid NDPS_ATT_MESSAGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 5 } );

  public final static Oid NDPS_ATT_AVAILABILITY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 6 } );

  public final static Oid NDPS_ATT_LIST_OF_MANAGERS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 7 } );

  public final static Oid NDPS_ATT_JOB_ATTRS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 8 } );

  public final static Oid NDPS_ATT_DOC_ATTRS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 9 } );

  public final static Oid NDPS_ATT_LOGGING_PROFILE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 10 } );

  public final static Oid NDPS_ATT_ASSOCIATED_SERVER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 0, 12 } );

  /**
   * Subset (0, 2) has three members with last bytes 0, 1 and 7. Under compareTo they follow the
   * whole (0, 0) subset, because the middle byte 2 exceeds 0 whatever the last byte is.
   */
  public final static Oid NDPS_ATT_NOTIFICATION_PROFILE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 2, 0 } );

  public final static Oid NDPS_ATT_ERROR_CODE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 2, 1 } );

  public final static Oid NDPS_ATT_XRI_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 0, 2, 7 } );

  /**
   * Set 1, subset 0. The last bytes start at 1, not 0, and leave many holes: 1 to 4, 7, 8, 15, 16,
   * 22 to 24, 30 to 41, 43 to 45, 47 and finally 120.
   */
  public final static Oid NDPS_ATT_JOB_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 1 } );

  public final static Oid NDPS_ATT_JOB_ORIGINATOR = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 2 } );

  public final static Oid NDPS_ATT_JOB_OWNER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 3 } );

  public final static Oid NDPS_ATT_JOB_COMMENT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 4 } );

  public final static Oid NDPS_ATT_JOB_CLIENT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 7 } );

  public final static Oid NDPS_ATT_JOB_NON_COMPLSRY_ATTRS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 8 } );

  /**
   * The last byte jumps from 8 to 15 here, so 9 to 14 are unused in this subset.
   */
  public final static Oid NDPS_ATT_RESULTS_PROFILE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 15 } );

  public final static Oid NDPS_ATT_JOB_FINISHING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 16 } );

  public final static Oid NDPS_ATT_JOB_ABORT_CRITERIA = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 22 } );

  public final static Oid NDPS_ATT_JOB_WARNING_CRITERIA = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 23 } );

  public final static Oid NDPS_ATT_DOC_ABORT_CRITERIA = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 24 } );

  public final static Oid NDPS_ATT_JOB_START_WAIT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 30 } );

  public final static Oid NDPS_ATT_JOB_END_WAIT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 31 } );

  public final static Oid NDPS_ATT_JOB_HOLD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 32 } );

  public final static Oid NDPS_ATT_JOB_PASSWORD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 33 } );

  public final static Oid NDPS_ATT_JOB_PRINT_AFTER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 34 } );

  public final static Oid NDPS_ATT_JOB_PRIORITY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 35 } );

  public final static Oid NDPS_ATT_JOB_DEADLINE_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 36 } );

  public final static Oid NDPS_ATT_JOB_DISCARD_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 37 } );

  public final static Oid NDPS_ATT_JOB_RETENTION_PERIOD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 38 } );

  public final static Oid NDPS_ATT_JOB_MSG_TO_OPERATOR = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 39 } );

  public final static Oid NDPS_ATT_JOB_SCHEDULING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 40 } );

  public final static Oid NDPS_ATT_JOB_VALIDATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 41 } );

  public final static Oid NDPS_ATT_PRINTER_NAME_REQUESTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 43 } );

  public final static Oid NDPS_ATT_PRINTER_LOCATIONS_REQD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 44 } );

  public final static Oid NDPS_ATT_PRINTER_MODELS_REQSTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 45 } );

  public final static Oid NDPS_ATT_PRT_SPEED_RANGE_REQD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 47 } );

  /**
   * 120 is the largest last byte among the fifteen-byte arrays, yet it is still below 128, so it
   * needs no cast. A member above 127 would need a (byte) cast like the other large values, and
   * would still sort as unsigned, because getString masks each nibble.
   */
  public final static Oid NDPS_ATT_USER_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0, 120 } );

  /**
   * Subset (1, 2) has eighteen members numbered 0 to 17 without gaps, so declaration order and
   * compareTo order agree here. Each of them sorts after the whole (1, 0) subset, because 2 in the
   * middle position beats 0 there.
   */
  public final static Oid NDPS_ATT_JOB_FF_REQD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 0 } );

  public final static Oid NDPS_ATT_JOB_BANNER_REQUESTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 1 } );

  public final static Oid NDPS_ATT_JOB_OPERATOR_HOLD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 2 } );

  public final static Oid NDPS_ATT_JOB_PRINTER_OBJECT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 3 } );

  public final static Oid NDPS_ATT_JOB_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 4 } );

  public final static Oid NDPS_ATT_JOB_START_MESSAGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 5 } );

  public final static Oid NDPS_ATT_JOB_END_MESSAGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 6 } );

  public final static Oid NDPS_ATT_ACCOUNTING_INFORMATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 7 } );

  public final static Oid NDPS_ATT_EST_COMPLETION_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 8 } );

  public final static Oid NDPS_ATT_ASSIGNED_PRTS_STATES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 9 } );

  public final static Oid NDPS_ATT_PRINTER_TYPES_REQSTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 10 } );

  public final static Oid NDPS_ATT_JOB_CONTROL_LANGUAGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 11 } );

  public final static Oid NDPS_ATT_JOB_COPIES_OCTETS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 12 } );

  public final static Oid NDPS_ATT_JOB_COST = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 13 } );

  public final static Oid NDPS_ATT_JOB_HOLD_UNTIL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 14 } );

  public final static Oid NDPS_ATT_IPP_JOB_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 15 } );

  public final static Oid NDPS_ATT_AUDITING_JOB_PDL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 16 } );

  public final static Oid NDPS_ATT_CUSTOM_BANNER_ENABLED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 2, 17 } );

  /**
   * Set 2, subset 0, with last bytes running from 0 up to 118. Many values are skipped along the
   * way; for example, 4, 5, 9 to 11 and 16 to 19 are absent.
   */
  public final static Oid NDPS_ATT_DEFAULT_CHARACTER_SET = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 0 } );

  public final static Oid NDPS_ATT_DEFAULT_CHAR_MAPPING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 1 } );

  public final static Oid NDPS_ATT_DEFAULT_FONT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 2 } );

  public final static Oid NDPS_ATT_DEFAULT_CHAR_REPERTOIR = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 3 } );

  public final static Oid NDPS_ATT_DEFAULT_RESOURCES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 6 } );

  public final static Oid NDPS_ATT_DEFAULT_PRINTER_RES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 7 } );

  public final static Oid NDPS_ATT_DEFAULT_RESOLUTNS_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 8 } );

  public final static Oid NDPS_ATT_NEW_LINE_OPTION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 12 } );

  public final static Oid NDPS_ATT_CARRIAGE_CONTROL_TYPE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 13 } );

  public final static Oid NDPS_ATT_TABLE_REFERENCE_CHAR = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 14 } );

  public final static Oid NDPS_ATT_SHIFT_OUT_SHIFT_IN = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 15 } );

  public final static Oid NDPS_ATT_DOCUMENT_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 20 } );

  public final static Oid NDPS_ATT_COPIES_COMPLETED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 21 } );

  /**
   * The last byte leaps from 21 to 50 here, so 22 to 49 are absent in this subset.
   */
  public final static Oid NDPS_ATT_FONT_SUBSTITUTION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 50 } );

  public final static Oid NDPS_ATT_MEDIUM_SUBSTITUTION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 51 } );

  public final static Oid NDPS_ATT_MEDIUM_FIDELITY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 59 } );

  public final static Oid NDPS_ATT_SIDES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 61 } );

  public final static Oid NDPS_ATT_PAGE_SELECT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 62 } );

  public final static Oid NDPS_ATT_PAGE_MEDIA_SELECT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 63 } );

  public final static Oid NDPS_ATT_COPY_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 64 } );

  public final static Oid NDPS_ATT_RESET_PRINTER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 68 } );

  public final static Oid NDPS_ATT_BINDING_EDGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 69 } );

  public final static Oid NDPS_ATT_BIND_EDGE_IMAGE_SHIFT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 70 } );

  public final static Oid NDPS_ATT_NUMBER_UP = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 71 } );

  public final static Oid NDPS_ATT_PLEX = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 72 } );

  public final static Oid NDPS_ATT_X_IMAGE_SHIFT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 73 } );

  public final static Oid NDPS_ATT_Y_IMAGE_SHIFT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 74 } );

  /**
   * This member is 80, and the next is 82; 81 is not used in this subset.
   */
  public final static Oid NDPS_ATT_TRANSFER_METHOD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 80 } );

  public final static Oid NDPS_ATT_DOCUMENT_SEQUENCE_NUM = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 82 } );

  public final static Oid NDPS_ATT_DOCUMENT_CONTENT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 83 } );

  public final static Oid NDPS_ATT_FILE_REFERENCE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 84 } );

  public final static Oid NDPS_ATT_DOCUMENT_TYPE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 85 } );

  public final static Oid NDPS_ATT_RESOURCE_CONTEXT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 87 } );

  public final static Oid NDPS_ATT_NON_COMPULSORY_ATTRS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 88 } );

  public final static Oid NDPS_ATT_DOCUMENT_FILE_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 89 } );

  public final static Oid NDPS_ATT_DOCUMENT_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 90 } );

  public final static Oid NDPS_ATT_DOCUMENT_AUTHORS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 91 } );

  public final static Oid NDPS_ATT_DOCUMENT_COMMENT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 92 } );

  public final static Oid NDPS_ATT_DOCUMENT_REVISION_DATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 93 } );

  public final static Oid NDPS_ATT_PAGE_ORDER_RECEIVED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 95 } );

  public final static Oid NDPS_ATT_PAGE_SIZE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 97 } );

  public final static Oid NDPS_ATT_CONTENT_ORIENTATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 98 } );

  /**
   * From here the last bytes run from 100 to 113 without 105, then 115 and 118 close the subset.
   */
  public final static Oid NDPS_ATT_CHARACTER_SETS_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 100 } );

  public final static Oid NDPS_ATT_CHAR_MAPPINGS_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 101 } );

  public final static Oid NDPS_ATT_FONTS_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 102 } );

  public final static Oid NDPS_ATT_CHAR_REPERTOIRES_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 103 } );

  public final static Oid NDPS_ATT_MEDIA_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 104 } );

  public final static Oid NDPS_ATT_OCTET_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 106 } );

  public final static Oid NDPS_ATT_PAGE_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 107 } );

  public final static Oid NDPS_ATT_GLYPH_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 108 } );

  public final static Oid NDPS_ATT_FONT_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 109 } );

  public final static Oid NDPS_ATT_FONT_CHANGE_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 110 } );

  public final static Oid NDPS_ATT_MAXIMUM_FONTS_PER_PAGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 111 } );

  public final static Oid NDPS_ATT_PERCENT_GRAPHICS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 112 } );

  public final static Oid NDPS_ATT_PERCENT_IMAGES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 113 } );

  public final static Oid NDPS_ATT_PRESENT_DIRS_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 115 } );

  public final static Oid NDPS_ATT_RESOURCES_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0, 118 } );

  /**
   * Subset (2, 2) has last bytes 1 to 8 and no member numbered 0. compareTo places the whole group
   * after all of subset (2, 0).
   */
  public final static Oid NDPS_ATT_FINISHING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 1 } );

  public final static Oid NDPS_ATT_OUTPUT_METHOD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 2 } );

  public final static Oid NDPS_ATT_PRINT_QUALITY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 3 } );

  public final static Oid NDPS_ATT_DEFAULT_MEDIUM = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 4 } );

  public final static Oid NDPS_ATT_DEFAULT_INPUT_TRAY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 5 } );

  public final static Oid NDPS_ATT_INPUT_TRAYS_USED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 6 } );

  public final static Oid NDPS_ATT_INPUT_TRAY_SELECT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 7 } );

  public final static Oid NDPS_ATT_DOCUMENT_PDL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 2, 8 } );

  /**
   * Set 3, subset 0. The last bytes start at 2 and include a run from 90 to 96 and the values 103,
   * 104, 106 and 107.
   */
  public final static Oid NDPS_ATT_PRINTER_LOCATIONS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 2 } );

  public final static Oid NDPS_ATT_PRINTER_MODEL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 3 } );

  public final static Oid NDPS_ATT_PRINTER_REALIZATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 5 } );

  /**
   * The last byte leaps from 5 to 21 here, so 6 to 20 are absent in this subset.
   */
  public final static Oid NDPS_ATT_MEDIA_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 21 } );

  public final static Oid NDPS_ATT_MEDIA_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 22 } );

  public final static Oid NDPS_ATT_FINISHINGS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 27 } );

  public final static Oid NDPS_ATT_FINISHINGS_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 28 } );

  public final static Oid NDPS_ATT_PRINT_QUAL_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 39 } );

  public final static Oid NDPS_ATT_PRINT_QUALITIES_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 40 } );

  public final static Oid NDPS_ATT_CHAR_SETS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 50 } );

  public final static Oid NDPS_ATT_CHARACTER_SETS_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 51 } );

  public final static Oid NDPS_ATT_CHAR_MAPPINGS_SUPPORTD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 53 } );

  public final static Oid NDPS_ATT_CHAR_MAPPINGS_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 54 } );

  public final static Oid NDPS_ATT_CHAR_REPRTIOR_SUPTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 56 } );

  public final static Oid NDPS_ATT_CHAR_REPRTIOR_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 57 } );

  public final static Oid NDPS_ATT_PAGE_SELECT_SUPTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 63 } );

  public final static Oid NDPS_ATT_CONTENT_ORIENTS_SUPTD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 73 } );

  public final static Oid NDPS_ATT_SHEET_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 78 } );

  public final static Oid NDPS_ATT_PRESENT_DIRS_SUPTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 81 } );

  public final static Oid NDPS_ATT_PRT_RESOURCE_CONTEXT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 86 } );

  public final static Oid NDPS_ATT_MEDIUM_FIDEL_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 88 } );

  public final static Oid NDPS_ATT_PRT_CONF_LEVL_RANGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 90 } );

  public final static Oid NDPS_ATT_PRT_CONF_CATEGORY_SETS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 91 } );

  public final static Oid NDPS_ATT_PRINTER_CONF_POLICY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 92 } );

  public final static Oid NDPS_ATT_PRT_INTG_LEVL_RANGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 93 } );

  public final static Oid NDPS_ATT_PRT_INTG_CATEGORY_SETS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 94 } );

  public final static Oid NDPS_ATT_PRINTER_INTG_POLICY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 95 } );

  public final static Oid NDPS_ATT_PRT_SECR_LABL_POLICY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 96 } );

  public final static Oid NDPS_ATT_NEW_LINE_OPTIONS_SUPTD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 103 } );

  public final static Oid NDPS_ATT_CC_TYPES_SUPTD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 104 } );

  public final static Oid NDPS_ATT_SHFT_OUT_SHFT_IN_SUPTD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 106 } );

  public final static Oid NDPS_ATT_INPUT_TRAYS_MEDIUM = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0, 107 } );

  /**
   * Subset (3, 2) numbers from 0 with gaps: 7, 8, 13, 25, 37 and 55 to 58 are among the absent
   * values. compareTo places the whole subset after every (3, 0) member, whose middle byte is 0.
   */
  public final static Oid NDPS_ATT_PRINTER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 0 } );

  public final static Oid NDPS_ATT_PRINTER_STATE_REASONS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 1 } );

  public final static Oid NDPS_ATT_PREVIOUS_PRINTER_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 2 } );

  public final static Oid NDPS_ATT_JOB_POOL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 3 } );

  public final static Oid NDPS_ATT_PDS_EXEC_AND_PARAMS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 4 } );

  public final static Oid NDPS_ATT_PH_EXEC_AND_PARAMS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 5 } );

  public final static Oid NDPS_ATT_PDS_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 6 } );

  public final static Oid NDPS_ATT_SCHEDULERS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 9 } );

  public final static Oid NDPS_ATT_SCHEDULER_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 10 } );

  public final static Oid NDPS_ATT_PRT_DATA_POOL_SIZE_LMT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 11 } );

  public final static Oid NDPS_ATT_PRT_RETAINED_SIZE_LMT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 12 } );

  public final static Oid NDPS_ATT_PRINTER_MANAGER_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 14 } );

  public final static Oid NDPS_ATT_PRINTER_VOLUME_SIZE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 15 } );

  public final static Oid NDPS_ATT_PRINTER_VOL_FREE_SPACE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 16 } );

  public final static Oid NDPS_ATT_PRT_SHT_CNT_SINCE_SERV = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 17 } );

  public final static Oid NDPS_ATT_PRT_JOB_CNT_SINCE_SERV = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 18 } );

  public final static Oid NDPS_ATT_PRT_CUR_RESOURCE_SERV = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 19 } );

  public final static Oid NDPS_ATT_PRT_CUR_NOTIF_SERV = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 20 } );

  public final static Oid NDPS_ATT_PRINTER_MANUFACTURER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 21 } );

  public final static Oid NDPS_ATT_PRINTER_INIT_STRING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 22 } );

  public final static Oid NDPS_ATT_PRINTER_RESET_STRING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 23 } );

  public final static Oid NDPS_ATT_COLOR_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 24 } );

  public final static Oid NDPS_ATT_PRT_CTRL_SNAP_FSPEC = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 26 } );

  public final static Oid NDPS_ATT_PRT_PDS_CFG_SNAP_FSPEC = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 27 } );

  public final static Oid NDPS_ATT_PRT_PH_CFG_SNAP_FSPEC = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 28 } );

  public final static Oid NDPS_ATT_PRT_RESOURCE_PRT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 29 } );

  public final static Oid NDPS_ATT_PRT_JOBS_SCHED_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 30 } );

  public final static Oid NDPS_ATT_PRT_JOBS_ACTIVE_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 31 } );

  public final static Oid NDPS_ATT_PRT_DATA_POOL_TOTAL_KB = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 32 } );

  public final static Oid NDPS_ATT_PRT_DATA_POOL_RETEN_KB = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 33 } );

  public final static Oid NDPS_ATT_PRT_PDS_IDENTIFICATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 34 } );

  public final static Oid NDPS_ATT_PRINTER_DEVICE_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 35 } );

  public final static Oid NDPS_ATT_PRT_BANNERS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 36 } );

  public final static Oid NDPS_ATT_PRT_PRIM_NOTIFY_SVC = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 38 } );

  public final static Oid NDPS_ATT_PRT_PRIM_RESOURCE_SVC = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 39 } );

  public final static Oid NDPS_ATT_PRT_NEEDS_ATTN_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 40 } );

  public final static Oid NDPS_ATT_PRT_NEEDS_OP_ATTN_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 41 } );

  public final static Oid NDPS_ATT_PDLS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 42 } );

  public final static Oid NDPS_ATT_PRT_MAX_SPEED_UNIT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 43 } );

  public final static Oid NDPS_ATT_PRINTER_MAX_SPEED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 44 } );

  public final static Oid NDPS_ATT_PRT_XFER_METHOD_SUPP = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 45 } );

  public final static Oid NDPS_ATT_PDS_ADDITIONAL_PARAMS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 46 } );

  public final static Oid NDPS_ATT_PH_ADDITIONAL_PARAMS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 47 } );

  public final static Oid NDPS_ATT_PRINTER_MAX_RESOLUTION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 48 } );

  public final static Oid NDPS_ATT_PRT_JOB_WAIT_TIMEOUT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 49 } );

  public final static Oid NDPS_ATT_PRT_STATE_SEVERITY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 50 } );

  public final static Oid NDPS_ATT_PRINTER_AGENT_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 51 } );

  public final static Oid NDPS_ATT_PRINTER_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 52 } );

  public final static Oid NDPS_ATT_FONTS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 53 } );

  public final static Oid NDPS_ATT_FONTS_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 54 } );

  public final static Oid NDPS_ATT_SIDES_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 59 } );

  public final static Oid NDPS_ATT_SIDES_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 60 } );

  public final static Oid NDPS_ATT_PRT_RESOLUTIONS_SUPTD = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 61 } );

  public final static Oid NDPS_ATT_PRINTER_ASSOCD_PRTS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 62 } );

  public final static Oid NDPS_ATT_PRINTERS_READY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 63 } );

  public final static Oid NDPS_ATT_DEFAULT_INPUT_DEVICE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 64 } );

  public final static Oid NDPS_ATT_CONTROLLANGFAMILY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 65 } );

  public final static Oid NDPS_ATT_DEVICE_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 66 } );

  public final static Oid NDPS_ATT_PRINTER_NAME_ALIASES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 67 } );

  public final static Oid NDPS_ATT_PRINTER_MEMORY_SIZE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 68 } );

  public final static Oid NDPS_ATT_PRINTER_TYPES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 69 } );

  public final static Oid NDPS_ATT_PRT_JOB_COMPL_EV_ATTRS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 70 } );

  public final static Oid NDPS_ATT_PREVIOUS_PA_NAMES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 71 } );

  public final static Oid NDPS_ATT_PRINTER_OBJECT_QUEUES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 72 } );

  public final static Oid NDPS_ATT_PRT_OPS_SUPPORTED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 73 } );

  public final static Oid NDPS_ATT_PRT_JOB_ACCTG_ATTRS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 74 } );

  public final static Oid NDPS_ATT_ACCTG_EXEC_AND_PARAMS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 75 } );

  public final static Oid NDPS_ATT_PRINTER_SECURITY_LEVEL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 76 } );

  public final static Oid NDPS_ATT_IPP_ENABLED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 78 } );

  public final static Oid NDPS_ATT_LPR_ENABLED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 79 } );

  /**
   * These two are declared out of numeric order: they carry 91 and 92, yet the four declared after
   * them carry 81 to 84. compareTo, and any sort built on it, goes by the bytes, so
   * LPR_ACCESS_FILTER through PRINTER_AGENT_ADDRESS sort before these two although they are
   * declared later.
   */
  public final static Oid NDPS_ATT_LPR_DATA_FILTER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 91 } );

  public final static Oid NDPS_ATT_IPP_SECURITY_CONFIGED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 92 } );

  public final static Oid NDPS_ATT_LPR_ACCESS_FILTER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 81 } );

  public final static Oid NDPS_ATT_LPR_CONFIGURED_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 82 } );

  public final static Oid NDPS_ATT_LPR_HOST_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 83 } );

  public final static Oid NDPS_ATT_PRINTER_AGENT_ADDRESS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 84 } );

  /**
   * From here the last byte runs from 100 to 105 to the end of the subset; 93 to 99 are not used.
   */
  public final static Oid NDPS_ATT_PRINTER_AUDITING_LEVEL = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 100 } );

  public final static Oid NDPS_ATT_PRINTER_PAGE_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 101 } );

  public final static Oid NDPS_ATT_PRINTER_CONTROL_PLUGIN = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 102 } );

  public final static Oid NDPS_ATT_PRINTER_DRIVER_PROFILE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 103 } );

  public final static Oid NDPS_ATT_CUSTOM_BANNER_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 104 } );

  public final static Oid NDPS_ATT_DIRECT_PRINT_ENABLED = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 2, 105 } );

  /**
   * Set 4, subset 0. The last bytes are 0, 3 to 13, 15 and 20 to 24.
   */
  public final static Oid NDPS_ATT_MEDIUM_IDENTIFIER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 0 } );

  public final static Oid NDPS_ATT_MEDIUM_TYPE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 3 } );

  public final static Oid NDPS_ATT_MEDIUM_SIZE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 4 } );

  public final static Oid NDPS_ATT_MEDIUM_DIMENSIONS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 5 } );

  public final static Oid NDPS_ATT_MEDIUM_COLOR = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 6 } );

  public final static Oid NDPS_ATT_MEDIUM_TOOTH = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 7 } );

  public final static Oid NDPS_ATT_MEDIUM_GRAIN = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 8 } );

  public final static Oid NDPS_ATT_MEDIUM_SIDES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 9 } );

  public final static Oid NDPS_ATT_MEDIUM_WEIGHT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 10 } );

  public final static Oid NDPS_ATT_MEDIUM_ASSURE_REP_AREA = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 11 } );

  public final static Oid NDPS_ATT_MEDIUM_ASSOC_MEDIA = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 12 } );

  public final static Oid NDPS_ATT_MEDIUM_REALIZATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 13 } );

  public final static Oid NDPS_ATT_MEDIUM_FORM_PARTS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 15 } );

  public final static Oid NDPS_ATT_MEDIUM_HOLES_COUNT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 20 } );

  public final static Oid NDPS_ATT_MEDIUM_HOLES_REF_EDGE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 21 } );

  public final static Oid NDPS_ATT_MEDIUM_HOLES_AXIS_OFF = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 22 } );

  public final static Oid NDPS_ATT_MEDIUM_HOLES_LOCATIONS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 23 } );

  public final static Oid NDPS_ATT_MEDIUM_HOLES_DIAMETER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 4, 0, 24 } );

  /**
   * Set 5 has this one member, so no other constant shares its first fourteen bytes.
   */
  public final static Oid NDPS_ATT_FONT_IDENTIFIER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 5, 0, 0 } );

  /**
   * Set 6 holds three members, numbered 0 to 2, all in subset 0.
   */
  public final static Oid NDPS_ATT_TRANSFER_METHOD_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 6, 0, 0 } );

  public final static Oid NDPS_ATT_TRANSFER_METHOD_TYPE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 6, 0, 1 } );

  public final static Oid NDPS_ATT_DOC_REF_TYPE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 6, 0, 2 } );

  /**
   * Sets 7 and 8 follow, with one and two members. Between sets compareTo looks only at the set
   * byte, so all of set 7 sorts before all of set 8.
   */
  public final static Oid NDPS_ATT_DELIVERY_METHOD_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 7, 0, 0 } );

  public final static Oid NDPS_ATT_AUXILIARY_SHEET_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 8, 0, 0 } );

  public final static Oid NDPS_ATT_AUXILIARY_SHEET_MEDIUM = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 8, 0, 1 } );

  /**
   * Set 9 has four members numbered 0 to 3, in declaration order.
   */
  public final static Oid NDPS_ATT_FINISHING_IDENTIFIER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 9, 0, 0 } );

  public final static Oid NDPS_ATT_FINISHING_ASSOC_FINSHS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 9, 0, 1 } );

  public final static Oid NDPS_ATT_FINISHING_REALIZATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 9, 0, 2 } );

  public final static Oid NDPS_ATT_FINISHING_SPEC = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 9, 0, 3 } );

  /**
   * Set 11 comes next; no fifteen-byte array has 10 in the set position. The last bytes are 0,
   * then 7 to 10, then 12.
   */
  public final static Oid NDPS_ATT_IMPOSITION_IDENTIFIER = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11, 0, 0 } );

  public final static Oid NDPS_ATT_LOGICAL_PAGE_ORIGIN = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11, 0, 7 } );

  public final static Oid NDPS_ATT_LOGICAL_PAGE_X_OFFSET = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11, 0, 8 } );

  public final static Oid NDPS_ATT_LOGICAL_PAGE_Y_OFFSET = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11, 0, 9 } );

  public final static Oid NDPS_ATT_LOGICAL_PAGE_SCALING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11, 0, 10 } );

  public final static Oid NDPS_ATT_IMPOSITION_N_UP = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 11, 0, 12 } );

  /**
   * Set 12 uses subset 2 rather than 0 for all three of its members. No fifteen-byte array has set
   * 12 with subset 0.
   */
  public final static Oid NDPS_ATT_SCHEDULER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 12, 2, 0 } );

  public final static Oid NDPS_ATT_SCHEDULER_EXEC_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 12, 2, 1 } );

  public final static Oid NDPS_ATT_SCHEDULER_EXEC_PARAMS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 12, 2, 2 } );

  /**
   * Set 14, subset 0, with two members; set 13 is absent.
   */
  public final static Oid NDPS_ATT_RESOURCE_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 14, 0, 0 } );

  public final static Oid NDPS_ATT_RESOURCE_TYPE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 14, 0, 1 } );

  /**
   * Sets 15 and 16 each hold three members in subset 2, numbered 0 to 2.
   */
  public final static Oid NDPS_ATT_INPUT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 15, 2, 0 } );

  public final static Oid NDPS_ATT_INPUT_LOCATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 15, 2, 1 } );

  public final static Oid NDPS_ATT_INPUT_CURRENT_MEDIUM = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 15, 2, 2 } );

  public final static Oid NDPS_ATT_OUTPUT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 16, 2, 0 } );

  public final static Oid NDPS_ATT_OUTPUT_LOCATION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 16, 2, 1 } );

  public final static Oid NDPS_ATT_OUTPUT_PAGE_GROUPING = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 16, 2, 2 } );

  /**
   * Set 17, subset 0, has seven members numbered 0 to 6 without gaps, so declaration order and
   * compareTo order agree.
   */
  public final static Oid NDPS_ATT_AUXILIARY_SHEET_PKG_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 0 } );

  public final static Oid NDPS_ATT_START_SHEET_OF_SET = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 1 } );

  public final static Oid NDPS_ATT_SEPARATOR_SHEET_OF_SET = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 2 } );

  public final static Oid NDPS_ATT_END_SHEET_OF_SET = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 3 } );

  public final static Oid NDPS_ATT_START_SHEET_OF_COPY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 4 } );

  public final static Oid NDPS_ATT_SEP_SHEET_OF_COPY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 5 } );

  public final static Oid NDPS_ATT_END_SHEET_OF_COPY = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 17, 0, 6 } );

  /**
   * Set 18, subset 2, uses the last bytes 0, 1, 2, 6 and 22.
   */
  public final static Oid NDPS_ATT_MANAGER_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 18, 2, 0 } );

  public final static Oid NDPS_ATT_MANAGER_STATE = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 18, 2, 1 } );

  public final static Oid NDPS_ATT_MANAGER_DNS_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 18, 2, 2 } );

  public final static Oid NDPS_ATT_SERVER_VERSION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 18, 2, 6 } );

  public final static Oid NDPS_ATT_PRINTER_REDIRECT = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 18, 2, 22 } );

  /**
   * Sets 19 to 23 each hold a single member ending in 2, 0. These five differ only in the set
   * byte, so compareTo orders them from 19 to 23, as declared.
   */
  public final static Oid NDPS_ATT_JOB_DEFAULTS_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 19, 2, 0 } );

  public final static Oid NDPS_ATT_DOC_DEFAULTS_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 20, 2, 0 } );

  public final static Oid NDPS_ATT_JOB_LIMITS_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 21, 2, 0 } );

  public final static Oid NDPS_ATT_DOC_LIMITS_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 22, 2, 0 } );

  public final static Oid NDPS_ATT_ABSTRACT_EVENT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 23, 2, 0 } );

  /**
   * Sets 25 to 28 again end in 2, 0, with one member each; set 24 is skipped.
   */
  public final static Oid NDPS_ATT_MARKER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 25, 2, 0 } );

  public final static Oid NDPS_ATT_MEDIA_PATH_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 26, 2, 0 } );

  public final static Oid NDPS_ATT_CHANNEL_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 27, 2, 0 } );

  public final static Oid NDPS_ATT_INTERPRETER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 28, 2, 0 } );

  /**
   * These two also have set 28 and subset 2, with last bytes 1 and 2. They therefore sort right
   * after NDPS_ATT_INTERPRETER_ID, which has last byte 0 in the same set and subset.
   */
  public final static Oid NDPS_ATT_PRTINTERPFEEDRES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 28, 2, 1 } );

  public final static Oid NDPS_ATT_PRTINTERPXFEEDRES = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 28, 2, 2 } );

  /**
   * Sets 30 to 34 follow the same one-member pattern ending in 2, 0.
   */
  public final static Oid NDPS_ATT_MARKER_SUPPLIES_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 30, 2, 0 } );

  public final static Oid NDPS_ATT_MARKER_COLORANT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 31, 2, 0 } );

  public final static Oid NDPS_ATT_COVER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 32, 2, 0 } );

  public final static Oid NDPS_ATT_LIGHT_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 33, 2, 0 } );

  public final static Oid NDPS_ATT_BUFFER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 34, 2, 0 } );

  /**
   * Set 39 holds one member, whose last byte is 3 rather than 0.
   */
  public final static Oid NDPS_ATT_PRINTER_POOL_PA_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 39, 2, 3 } );

  /**
   * Sets 40 and 41 each hold four members in subset 2, numbered 0 to 3.
   */
  public final static Oid NDPS_ATT_DRIVER_PROFILE_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 40, 2, 0 } );

  public final static Oid NDPS_ATT_DRIVER_PROFILE_DATA = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 40, 2, 1 } );

  public final static Oid NDPS_ATT_DRIVER_PROFILE_TIME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 40, 2, 2 } );

  public final static Oid NDPS_ATT_DRIVER_PROFILE_KEYNAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 40, 2, 3 } );

  public final static Oid NDPS_ATT_BANNER_ID = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 41, 2, 0 } );

  public final static Oid NDPS_ATT_BANNER_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 41, 2, 1 } );

  public final static Oid NDPS_ATT_BANNER_POSITION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 41, 2, 2 } );

  public final static Oid NDPS_ATT_BANNER_OPTIONS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 41, 2, 3 } );

  /**
   * The sixteen-byte arrays begin here. The second byte is 14, so compareTo places every one of
   * them after every fifteen-byte array, whatever follows. Each has a set byte and a 0 in the
   * usual places, then a cast 129 and a final small byte. The cast stores 129 as -127, but
   * byteToHex masks both nibbles, so getString renders it unsigned. It never changes relative
   * order within the group, since every member has it in the same position.
   */
  public final static Oid NDPS_ATT_JOB_PRIVACY_LEVEL = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 2 } );

  public final static Oid NDPS_ATT_JOB_PRIVACY_CATEGORY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 3 } );

  public final static Oid NDPS_ATT_JOB_PRIVACY_POLICY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 4 } );

  public final static Oid NDPS_ATT_JOB_SEC_INTGRTY_LEVEL = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 5 } );

  public final static Oid NDPS_ATT_JOB_SEC_INTGRTY_CAT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 6 } );

  public final static Oid NDPS_ATT_JOB_SEC_INTGRTY_POLICY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 7 } );

  public final static Oid NDPS_ATT_JOB_SECURITY_LABEL = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 8 } );

  /**
   * Before this the last bytes run from 2 to 8; from here they resume at 72, so 9 to 71 are absent
   * in this set.
   */
  public final static Oid NDPS_ATT_CURRENT_JOB_STATE = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 72 } );

  public final static Oid NDPS_ATT_PREVIOUS_JOB_STATE = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 73 } );

  /**
   * This member ends in 129, 74, the same final two bytes as NDPS_ATT_NUMBERS_UP_SUPPORTED in set
   * 3, and 76 and 78 recur in the same way. Such pairs differ only at the set byte, 1 against 3,
   * so compareTo sees them as different and places this set first. Matching only the tail bytes
   * would confuse them.
   */
  public final static Oid NDPS_ATT_PRINTERS_ASSIGNED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 74 } );

  public final static Oid NDPS_ATT_SUBMISSION_TIME = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 76 } );

  public final static Oid NDPS_ATT_MODIFICATION_TIME = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 77 } );

  public final static Oid NDPS_ATT_STARTED_PRINTING_TIME = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 78 } );

  public final static Oid NDPS_ATT_JOB_COPIES_COMPLETED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 79 } );

  public final static Oid NDPS_ATT_PAGES_COMPLETED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 80 } );

  public final static Oid NDPS_ATT_OCTETS_COMPLETED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 81 } );

  /**
   * The last byte skips from 81 to 84 here, and further on from 90 to 93 and from 105 to 107.
   */
  public final static Oid NDPS_ATT_INTERVENING_JOBS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 84 } );

  public final static Oid NDPS_ATT_PRINT_CHECKPOINT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 85 } );

  public final static Oid NDPS_ATT_NEW_JOB_IDENTIFIER = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 86 } );

  public final static Oid NDPS_ATT_ON_REQST_RESRCS_REQD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 87 } );

  public final static Oid NDPS_ATT_JOB_MSG_FROM_ADMIN = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 88 } );

  public final static Oid NDPS_ATT_LAST_JOB_EVENTS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 89 } );

  public final static Oid NDPS_ATT_NAME_OF_LAST_ACCESSOR = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 90 } );

  public final static Oid NDPS_ATT_ERROR_COUNT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 93 } );

  public final static Oid NDPS_ATT_WARNING_COUNT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 94 } );

  public final static Oid NDPS_ATT_PROCESSING_TIME = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 95 } );

  public final static Oid NDPS_ATT_JOB_SUBMIT_COMPLETE = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 96 } );

  public final static Oid NDPS_ATT_COMPLETION_TIME = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 97 } );

  public final static Oid NDPS_ATT_NUMBER_OF_DOCUMENTS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 98 } );

  public final static Oid NDPS_ATT_IGNORED_ATTRIBUTES = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 99 } );

  public final static Oid NDPS_ATT_JOB_STATE_REASONS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 100 } );

  public final static Oid NDPS_ATT_TOTAL_JOB_OCTETS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 101 } );

  public final static Oid NDPS_ATT_FINISH_INCL_JOB_SHEETS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 102 } );

  public final static Oid NDPS_ATT_FINISH_INCL_DOC_SHEETS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 103 } );

  public final static Oid NDPS_ATT_JOB_SHEETS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 104 } );

  public final static Oid NDPS_ATT_DOCUMENT_SHEETS = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 105 } );

  public final static Oid NDPS_ATT_IMPRESSIONS_COMPLETED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 107 } );

  public final static Oid NDPS_ATT_MEDIA_SHEETS_COMPLETED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 108 } );

  public final static Oid NDPS_ATT_JOB_PAGE_COUNT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 109 } );

  public final static Oid NDPS_ATT_JOB_IMPRESSION_COUNT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 110 } );

  public final static Oid NDPS_ATT_JOB_MEDIA_SHEET_COUNT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 111 } );

  public final static Oid NDPS_ATT_JOB_ID_ON_PRINTER = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 112 } );

  public final static Oid NDPS_ATT_JOB_ID_ON_CLIENT = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 1, 0,
    ( byte ) 129, 113 } );

  /**
   * Set 2 in the sixteen-byte form has three members numbered 114 to 116.
   */
  public final static Oid NDPS_ATT_PRESENTATION_DIRECTION = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0,
    ( byte ) 129, 114 } );

  public final static Oid NDPS_ATT_CONTENT_ORIENTS_USED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0,
    ( byte ) 129, 115 } );

  public final static Oid NDPS_ATT_CURRENT_PAGE_ORDER = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 2, 0,
    ( byte ) 129, 116 } );

  /**
   * Set 3 in the sixteen-byte form uses the last bytes 12, 13, 74, 76, 78, 88, 91, 95, 99 to 109
   * and 112 to 116.
   */
  public final static Oid NDPS_ATT_JOB_FINISHINGS_SUPTED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 12 } );

  public final static Oid NDPS_ATT_JOB_FINISHINGS_READY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 13 } );

  public final static Oid NDPS_ATT_NUMBERS_UP_SUPPORTED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 74 } );

  public final static Oid NDPS_ATT_X_IMAGE_SHFT_RNG_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 76 } );

  public final static Oid NDPS_ATT_Y_IMAGE_SHFT_RNG_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 78 } );

  public final static Oid NDPS_ATT_RESOURCES_SUPPORTED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 88 } );

  public final static Oid NDPS_ATT_PRINTER_TIMEOUT_PERIOD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 91 } );

  public final static Oid NDPS_ATT_RESOURCES_READY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 95 } );

  public final static Oid NDPS_ATT_JOB_ABORT_CRIT_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 99 } );

  public final static Oid NDPS_ATT_JOB_WARNING_CRIT_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 100 } );

  public final static Oid NDPS_ATT_DOC_ABORT_CRIT_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 101 } );

  public final static Oid NDPS_ATT_BINDING_EDGES_SUPTED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 102 } );

  public final static Oid NDPS_ATT_EDG_IMAG_SHFT_MAX_SPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 103 } );

  public final static Oid NDPS_ATT_JOB_SHEETS_SUPPORTED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 104 } );

  public final static Oid NDPS_ATT_JOB_SHEETS_READY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 105 } );

  public final static Oid NDPS_ATT_DOCUMENT_SHEETS_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 106 } );

  public final static Oid NDPS_ATT_DOCUMENT_SHEETS_READY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 107 } );

  public final static Oid NDPS_ATT_FIN_INC_DOC_SHEET_SPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 108 } );

  public final static Oid NDPS_ATT_FIN_INC_JOB_SHEET_SPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 109 } );

  public final static Oid NDPS_ATT_JOB_SIZE_RANGE_SUPTED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 112 } );

  public final static Oid NDPS_ATT_JOB_SIZE_RANGE_READY = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 113 } );

  public final static Oid NDPS_ATT_CHECKPOINT_FMTS_SUPTD = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 114 } );

  public final static Oid NDPS_ATT_ARE_FOREIGN_JOBS_VISBL = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 115 } );

  public final static Oid NDPS_ATT_PRINTER_ENABLED = new Oid( new byte[]
  { 6, 14, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 3, 0,
    ( byte ) 129, 116 } );

  /**
   * These two are seventeen bytes long with second byte 15, so they sort after every sixteen-byte
   * constant. After the shared prefix they carry 34, the value NDPS_ATT_BUFFER_ID also has in that
   * position, then four more bytes. They differ only in the last byte, 1 and 2.
   */
  public final static Oid NDPS_ATT_PRTCONDISPLAYBUFIDX = new Oid( new byte[]
  { 6, 15, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 34,
    1, 0, 5, 1 } );

  public final static Oid NDPS_ATT_PRTCONDISPLAYBUFTEXT = new Oid( new byte[]
  { 6, 15, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 0, 34,
    1, 0, 5, 2 } );

  /**
   * These are named NDPS_OC_, but the arrays are fourteen bytes with second byte 12, the shape of
   * the NDPS_VAL_ arrays rather than of the thirteen-byte NDPS_OC_ family. At the byte after the
   * shared prefix they hold 2 where NDPS_VAL_ holds 1. compareTo therefore places these, and the
   * fourteen-byte NDPS_ATT_NDS_ arrays after them, behind every NDPS_VAL_ and NTFY_ array.
   */
  public final static Oid NDPS_OC_NDS_MANAGER = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 1, 0 } );

  public final static Oid NDPS_OC_NDS_BROKER = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 1, 1 } );

  public final static Oid NDPS_OC_NDS_PRINTER = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 2, 0 } );

  /**
   * Four more fourteen-byte arrays, with NDPS_ATT_ names but the shape of the NDPS_VAL_ family.
   * They hold 3 where the NDPS_OC_NDS_ arrays hold 1 or 2, and number their members from 1 to 4
   * rather than from 0.
   */
  public final static Oid NDPS_ATT_NDS_DEFAULT_CAP = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 3, 1 } );

  public final static Oid NDPS_ATT_NDS_DEFAULT_PAP = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 3, 2 } );

  public final static Oid NDPS_ATT_NDS_INSTALL_CAP = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 3, 3 } );

  public final static Oid NDPS_ATT_NDS_INSTALL_PAP = new Oid( new byte[]
  { 6, 12, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 3, 4 } );

  /**
   * These fifteen-byte arrays have second byte 13, like the main NDPS_ATT_ family, but hold 2
   * instead of 0 after the shared prefix. compareTo therefore places them after every fifteen-byte
   * constant of the main family. These three also carry a cast 129 before a last byte of 0, 1 or
   * 3.
   */
  public final static Oid NDPS_ATT_NDS_COMMON_NAME = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 0,
    ( byte ) 129, 0 } );

  public final static Oid NDPS_ATT_NDS_DESCRIPTION = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 0,
    ( byte ) 129, 1 } );

  public final static Oid NDPS_ATT_NDS_NETWORK_ADDRESS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 0,
    ( byte ) 129, 3 } );

  /**
   * Three more fifteen-byte arrays in the same 2 branch. Their next byte is 1 or 2 where the three
   * before them have 0, so they sort after those three. NDPS_ATT_NDS_MANAGER_STATUS and
   * NDPS_ATT_NDS_PRINTER_STATUS share their last two bytes, 0 and 3, and differ only in the byte
   * before those.
   */
  public final static Oid NDPS_ATT_NDS_PRT_TO_PA_ID_MAPS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 1, 0,
    0 } );

  public final static Oid NDPS_ATT_NDS_MANAGER_STATUS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 1, 0,
    3 } );

  public final static Oid NDPS_ATT_NDS_PRINTER_STATUS = new Oid( new byte[]
  { 6, 13, 96, ( byte ) 134, 72, 1, ( byte ) 134, ( byte ) 248, 55, 1, 4, 2, 2, 0,
    3 } );

}
