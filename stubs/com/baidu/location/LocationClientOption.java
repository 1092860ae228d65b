// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient reports fixes.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    String addrType = "";
    int scanSpan;

    /** Coordinate system of the fixes, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** "all" asks for the address parts too. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** Milliseconds between fixes; below 1000 a single fix is reported. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
