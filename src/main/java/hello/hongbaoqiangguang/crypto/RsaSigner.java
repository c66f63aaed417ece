/*
 * Signs text with SHA1WithRSA using a Base64-encoded PKCS#8 RSA private key, feeding in the UTF-8
 * bytes of the content and returning the signature as Base64 text. Any failure, including a key
 * string that Base64.decode rejects with null, is caught, printed, and turned into a null result.
 */
package hello.hongbaoqiangguang.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 该类是RSA签名类
 * 
 */
public class RsaSigner {
	private static final String ALGORITHM_RSA = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	private static final String CHARSET = "UTF-8";

	/**
	 * 签名
	 * @param content 要签名的字符串
	 * @param privateKey 私钥
	 * @return 签名 字符串，采用Base64规则编码
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));

			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
			
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(priKey);
			signature.update(content.getBytes(CHARSET));
			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
