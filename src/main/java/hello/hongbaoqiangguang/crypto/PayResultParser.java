/*
 * Extracts the resultStatus value from a semicolon-separated payment result. Call parse before
 * getResultStatus, which stays null for null input or a missing field.
 */
package hello.hongbaoqiangguang.crypto;

/**
 * Reads Alipay's pay result, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResultParser {
	private final String rawResult;
	private String resultStatus;

	public PayResultParser(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				// Strips the prefix and closing brace: "resultStatus={9000}" gives "9000".
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
