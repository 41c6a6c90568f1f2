package com.jalrevo.moerfinance.core.studio.data;

/**
 * 直播间里提到我的一条消息：发言人（名称website、头像remark、角色address）、时间city，
 * 对方消息（文字country、内容对象zipCode），我的留言（文字company、内容对象position），消息id email
 */
public class StudioProfile {

    private String website;
    private String city;
    private String remark;
    private String address;
    private String country;
    private String zipCode;
    private String company;
    private String position;
    private String email;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
