/*
 * Row bean for DbUtils: @Id makes id the primary key, and equals and hashCode use only id, so two
 * beans with the same id, or both with none, count as equal in sets and maps.
 */
package hello.hongbaoqiangguang.lockpackage.vo;

import com.lidroid.xutils.db.annotation.Id;

/**
 * A lock-screen ad, stored with DbUtils. Two ads are the same ad when their ids match.
 */
public class ADbean {
	@Id
	private String id;
	/** The image's file name in DOWN_IMAGE_BG_DIR, without ".jpg". */
	public String Name;
	private String leftText;
	/**
	 * rightText has a setter but no getter here.
	 */
	private String rightText;
	private String type;
	private String URL;
	private String imageURL;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	@Override
	public boolean equals(Object o) {
		// Null ids compare equal to each other; differences in any other field are ignored.
		return o instanceof ADbean && (id == null ? ((ADbean) o).id == null : id.equals(((ADbean) o).id));
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}
}
