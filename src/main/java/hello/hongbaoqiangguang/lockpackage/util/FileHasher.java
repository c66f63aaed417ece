/*
 * Feeds a file in 1024-byte chunks through a MessageDigest and returns the digest as hex text, or
 * null when any step throws.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileHasher {
	private static final char[] HEX_DIGITS = {};

	// 计算文件的摘要
	public static String digestOfFile(File file) {
		byte buf[] = new byte[1024];
		try (FileInputStream fis = new FileInputStream(file)) {
			MessageDigest md = MessageDigest.getInstance("");
			while (true) {
				// read returns -1 at end of file, and any count that is not positive ends the
				// loop.
				int len = fis.read(buf);

				if (len > 0)
					md.update(buf, 0, len);
				else
					break;
			}
			return toHex(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public static String toHex(byte[] bytes){
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; ++i){
			// Each byte gives two table indices, high nibble first: byte 0xA7 gives 10 and then 7;
			// masking with 0xF0 before the shift keeps negative bytes from sign-extending.
			sb.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
			sb.append(HEX_DIGITS[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}
}
