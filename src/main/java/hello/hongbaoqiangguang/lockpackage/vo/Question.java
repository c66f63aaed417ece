package hello.hongbaoqiangguang.lockpackage.vo;

/**
 * A common question and the page that answers it.
 */
public class Question {
	private final String name;
	private final String url;

	public Question(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
