/*
 * Holds one picture card: an id used as the sound key, a classpath image path and an asset sound
 * file name, all changeable through setters.
 */
package org.vv.vo;

/**
 * <p>
 * 图卡
 * </p>
 */
public class Card {
	private int id;
	private String imgPath;
	private String soundName;

	public Card(int id, String imgPath, String soundName) {
		super();
		this.id = id;
		this.imgPath = imgPath;
		this.soundName = soundName;
	}

	public int getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getSoundName() {
		return soundName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}
}
