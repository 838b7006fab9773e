/*
 * Holds one order with its id, product name, price text, creation time and pay status. Unlike most
 * beans here it does not implement Serializable, so it cannot be put in an ACache or passed where
 * a Serializable is required.
 */
package cn.evvidor.haokan.bean;

/**
 * One order of the user's order list. PayStatus is 0 until the order is paid.
 */
public class UserMesageBean {
	private String OrdID;
	private String ProductName;
	/**
	 * Kept as text, like ProductBean's Price, not as a number.
	 */
	private String Price;
	private long CreateTime;
	private int PayStatus;

	public String getOrdID() {
		return OrdID;
	}
	public void setOrdID(String ordID) {
		OrdID = ordID;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public long getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(long createTime) {
		CreateTime = createTime;
	}
	public int getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(int payStatus) {
		PayStatus = payStatus;
	}
}
