/*
 * Encodes bytes as standard Base64 text with '=' padding and decodes such text back, using two
 * lookup tables built once in the static initializer. Encoding turns each 3-byte group into 4
 * characters, then pads a trailing 1- or 2-byte remainder. Decoding first squeezes out spaces,
 * tabs, CR and LF in place, then checks the length and the alphabet, and returns null instead of
 * throwing for any malformed input. Null input gives null in both directions.
 */
package hello.hongbaoqiangguang.crypto;

/**
 * 用Base64方式对字符进行编码和解码
 *
 */
public final class Base64 {
	
	private static final int ASCII_SIZE = 1 << 7;
	private static char PAD_CHAR = '=';
	/**
	 * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet; it has
	 * 128 entries, so it may only be indexed by characters below 128.
	 */
	private static byte[] DECODE_TABLE;
	private static char[] ENCODE_TABLE;
	
	private static final int ALPHABET_SIZE = 1 << 6;
	private static final int BITS_PER_BLOCK = 24;
	private static final int BYTE_SIZE = 1 << 3;
	private static final int TWO_BYTE_BITS = 16;
	private static final int CHARS_PER_BLOCK = 4;
	
	/**
	 * Equals ~127, so ANDing it with a byte is nonzero only for negative bytes, whose right shifts
	 * fill the high bits with ones.
	 */
	private static final int SIGN_BIT = ~(ASCII_SIZE - 1);

	static {
		DECODE_TABLE = new byte[ASCII_SIZE];
		for (int i = 0; i < ASCII_SIZE; i++) {
			DECODE_TABLE[i] = -1;
		}
		
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		ENCODE_TABLE = new char[ALPHABET_SIZE];
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	private static boolean isWhitespace(char symbol) {
		return symbol == ' ' || symbol == '\r' || symbol == '\n' || symbol == '\t';
	}

	/**
	 * Moves every non-whitespace character to the front of the same array and returns how many
	 * there are; characters past that count are leftovers and must be ignored. Null gives 0.
	 */
	private static int stripWhitespace(char[] content) {
		int resultLength = 0;
		
		if (content != null) {
			for (char item : content) {
				if (!isWhitespace(item)) {
					content[resultLength++] = item;
				}
			}
		}
		
		return resultLength;
	}

	private static boolean isPad(char symbol) {
		return symbol == PAD_CHAR;
	}

	private static boolean isBase64(char symbol) {
		// The range test comes first so that non-ASCII characters never index past the end of
		// DECODE_TABLE.
		return symbol < ASCII_SIZE && DECODE_TABLE[symbol] != -1;
	}

	/**
	 * Base64编码
	 * 
	 */
	public static String encode(byte[] rawBytes) {
		if (rawBytes == null) {
			return null;
		}
		
		final int bitsCount = rawBytes.length * BYTE_SIZE;
		if (bitsCount == 0) {
			return "";			
		}
		
		final int bitRemainder = bitsCount % BITS_PER_BLOCK;
		final int blockCount = bitsCount / BITS_PER_BLOCK;
		// Four characters per started 3-byte group, e.g. 4 bytes = 32 bits gives blockCount 1,
		// remainder 8, so 2 groups and 8 characters.
		final int charCount = (bitRemainder != 0 ? blockCount + 1 : blockCount) * CHARS_PER_BLOCK;
		
		char[] result = new char[charCount];
		int indexer = 0, resultPos = 0;
		for (int i = 0; i < blockCount; i++) {
			final byte byte1 = rawBytes[indexer++];
			final byte byte2 = rawBytes[indexer++];
			final byte byte3 = rawBytes[indexer++];
			final byte lower2 = (byte) (byte2 & 0x0f);
			final byte lower1 = (byte) (byte1 & 0x03);
			// sign-extended bits of negative bytes are cleared after shifting
			final byte upper1 = (byte1 & SIGN_BIT) == 0 ? (byte) (byte1 >> 2) : (byte) ((byte1 >> 2) ^ 0xc0);
			// Example: byte2 = -1 shifts to -1, and XOR with 0xf0 leaves 0x0F, i.e. 15, the plain
			// top four bits.
			final byte upper2 = (byte2 & SIGN_BIT) == 0 ? (byte) (byte2 >> 4) : (byte) ((byte2 >> 4) ^ 0xf0);
			final byte upper3 = (byte3 & SIGN_BIT) == 0 ? (byte) (byte3 >> 6) : (byte) ((byte3 >> 6) ^ 0xfc);
			// Trace for "Man" (77, 97, 110): 77>>2 = 19 'T', 6|(1<<4) = 22 'W', 1|(1<<2) = 5 'F',
			// 110&63 = 46 'u', giving "TWFu".
			result[resultPos++] = ENCODE_TABLE[upper1];
			result[resultPos++] = ENCODE_TABLE[upper2 | (lower1 << 4)];
			result[resultPos++] = ENCODE_TABLE[upper3 | (lower2 << 2)];
			result[resultPos++] = ENCODE_TABLE[byte3 & 0x3f];
		}
		
		// One leftover byte yields two characters and "==", e.g. 77 gives 19 'T' and 1<<4 = 16
		// 'Q', so "TQ==".
		if (bitRemainder == BYTE_SIZE) {
			final byte rawByte1 = rawBytes[indexer];
			final byte lowerByte = (byte) (rawByte1 & 0x03);
			final byte upperByte = (rawByte1 & SIGN_BIT) == 0 ? (byte) (rawByte1 >> 2) : (byte) ((rawByte1 >> 2) ^ 0xc0);
			result[resultPos++] = ENCODE_TABLE[upperByte];
			result[resultPos++] = ENCODE_TABLE[lowerByte << 4];
			result[resultPos++] = PAD_CHAR;
			result[resultPos++] = PAD_CHAR;
		} 
		else if (bitRemainder == TWO_BYTE_BITS) {
			// Two leftover bytes yield three characters and one '=', the third holding the low
			// four bits of the second byte shifted up by two.
			final byte rawByte1 = rawBytes[indexer];
			final byte rawByte2 = rawBytes[indexer + 1];
			final byte lowerByte2 = (byte) (rawByte2 & 0x0f);
			final byte lowerByte1 = (byte) (rawByte1 & 0x03);
			final byte upperByte = (rawByte1 & SIGN_BIT) == 0 ? (byte) (rawByte1 >> 2) : (byte) ((rawByte1 >> 2) ^ 0xc0);
			final byte upperMidByte = (rawByte2 & SIGN_BIT) == 0 ? (byte) (rawByte2 >> 4) : (byte) ((rawByte2 >> 4) ^ 0xf0);
			result[resultPos++] = ENCODE_TABLE[upperByte];
			result[resultPos++] = ENCODE_TABLE[upperMidByte | (lowerByte1 << 4)];
			result[resultPos++] = ENCODE_TABLE[lowerByte2 << 2];
			result[resultPos++] = PAD_CHAR;
		}
		
		return new String(result);
	}
	
	/**
	 * Base64解码
	 * 
	 * @param encodedData
	 *            String 需要解码的字符
	 */
	public static byte[] decode(String encodedData) {
		if (encodedData == null) {
			return null;
		}
		
		char[] cs = encodedData.toCharArray();
		final int cLength = stripWhitespace(cs);
		
		// After stripping whitespace the length must be a multiple of 4, so "TQ=" returns null.
		if (cLength % CHARS_PER_BLOCK != 0) {
			return null;
		}
		
		final int blockCount = cLength / CHARS_PER_BLOCK;
		// Empty or whitespace-only input decodes to an empty array.
		if(blockCount == 0)
		    return new byte[0];

		// Sized for full groups; a padded last group replaces it with a shorter copy below.
		byte[] result = new byte[blockCount * 3];
		int indexer = 0, resultPos = 0;
		
		// Every group except the last must be four alphabet characters; an '=' here fails isBase64
		// and returns null.
		for (int i = 0; i < blockCount - 1; i++) {
			if(!isBase64(cs[indexer])) return null;
			final char c1 = cs[indexer++];
			if(!isBase64(cs[indexer])) return null;
			final char c2 = cs[indexer++];
			if(!isBase64(cs[indexer])) return null;
			final char c3 = cs[indexer++];
			if(!isBase64(cs[indexer])) return null;
			final char c4 = cs[indexer++];
			final byte p1 = DECODE_TABLE[c1];
			final byte p2 = DECODE_TABLE[c2];
			final byte p3 = DECODE_TABLE[c3];
			final byte p4 = DECODE_TABLE[c4];
			// The first byte is the 6 bits of p1 followed by the top 2 bits of p2.
			result[resultPos++] = (byte) ((p1 << 2) | (p2 >> 4));
			result[resultPos++] = (byte) (((p2 & 0xf) << 4) | ((p3 >> 2) & 0xf));
			result[resultPos++] = (byte) ((p3 << 6) | (p4));
		}
		
		if(!isBase64(cs[indexer])) return null;
		final char c1 = cs[indexer++];
		if(!isBase64(cs[indexer])) return null;
		final char c2 = cs[indexer++];
		final byte p1 = DECODE_TABLE[c1];
		final byte p2 = DECODE_TABLE[c2];
		// c3 and c4 are read without the alphabet check because they may be '='; the branches
		// below sort out the allowed forms.
		final char c3 = cs[indexer++];
		final char c4 = cs[indexer++];
		
		if (isBase64(c3) && isBase64(c4)) {
			final byte p3 = DECODE_TABLE[c3];
			final byte p4 = DECODE_TABLE[c4];
			result[resultPos++] = (byte) ((p1 << 2) | (p2 >> 4));
			result[resultPos++] = (byte) (((p2 & 0xf) << 4) | ((p3 >> 2) & 0xf));
			result[resultPos++] = (byte) ((p3 << 6) | (p4));
		} 
		else if (isPad(c3) && isPad(c4)) {
			// "xx==" carries only 8 bits, so the low 4 bits of p2 must be zero, e.g. "TQ==" has p1
			// 19 and p2 16, giving (76|1) = 77.
			if ((p2 & 0xf) != 0) {
				return null;
			} 
			else {
				byte[] shorterResult = new byte[resultPos + 1];
				System.arraycopy(result, 0, shorterResult, 0, resultPos);
				shorterResult[resultPos] = (byte) ((p1 << 2) | (p2 >> 4));
				result = shorterResult;
			}
		} 
		else if (isBase64(c3) && isPad(c4)) {
			final byte p3 = DECODE_TABLE[c3];
			// "xxx=" carries 16 bits, so the low 2 bits of p3 must be zero.
			if ((p3 & 0x3) != 0) {
				return null;
			} 
			else {
				byte[] shorterResult = new byte[resultPos + 2];
				System.arraycopy(result, 0, shorterResult, 0, resultPos);
				final int index = resultPos;
				shorterResult[index] = (byte) ((p1 << 2) | (p2 >> 4));
				shorterResult[index + 1] = (byte) (((p2 & 0xf) << 4) | ((p3 >> 2) & 0xf));
				result = shorterResult;
			}
		} 
		else {
			// Any other mix, such as '=' followed by an alphabet character, is rejected.
			return null;
		}
		
		return result;
	}
	
}
