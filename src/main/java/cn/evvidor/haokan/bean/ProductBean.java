package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * A VIP package. The price is in cents, as text: "1500" is 15.00 yuan.
 */
public class ProductBean implements Serializable {
	private String ProductID;
	private String ProductName;
	private String Price;

	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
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
}
