// Stand-in for the ad SDK group's user property (com.coohua.adsdkgroup.hit), which can't be had here:
// the user and device facts the app hands the SDK.
package com.coohua.adsdkgroup.hit;

public class UserProperty {
    private int appid;
    private String oaid;
    private boolean coldBoot;
    private String mac;
    private long userid;
    private String activeChannel;
    private boolean anonymous;
    private boolean filterRegion;
    private String vestPackge;
    private String product;
    private String[] location;
    private String imei;
    private String androidId;

    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getActiveChannel() { return activeChannel; }
    public void setActiveChannel(String channel) { activeChannel = channel; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getAndroidId() { return androidId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }

    public static class Builder {
        private final UserProperty p = new UserProperty();

        public Builder setAppid(int appid) { p.appid = appid; return this; }
        public Builder setOaid(String oaid) { p.oaid = oaid; return this; }
        public Builder setIsColdBoot(boolean coldBoot) { p.coldBoot = coldBoot; return this; }
        public Builder setMac_Address(String mac) { p.mac = mac; return this; }
        public Builder setUserid(long userid) { p.userid = userid; return this; }
        public Builder setActiveChannel(String channel) { p.activeChannel = channel; return this; }
        public Builder setAnonymous(boolean anonymous) { p.anonymous = anonymous; return this; }
        public Builder setFilterRegion(boolean filter) { p.filterRegion = filter; return this; }
        public Builder setVestPackge(String pkg) { p.vestPackge = pkg; return this; }
        public Builder setProduct(String product) { p.product = product; return this; }
        public Builder setLocation(String[] location) { p.location = location; return this; }
        public UserProperty build() { return p; }
    }
}
