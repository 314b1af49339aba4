/* Stand-in for the Baidu Location SDK's client options. The stand-in device has one fixed
 * position (see LocationClient), so the options are taken and change nothing. */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setProdName(String prodName) {
	}
}
