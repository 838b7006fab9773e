package cn.evvidor.haokan.bean;

/**
 * A grid cell: a name over a picture resource.
 */
public class HomeThreeBean {
	private String name;
	private int img;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
}
