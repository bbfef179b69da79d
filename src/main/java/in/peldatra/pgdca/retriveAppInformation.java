/*
 * Plain data holder for app-wide settings: status, version, owner, a number named
 * rewardedFlowerNo, banner and video ad unit ids, notification text, image and heading, a feature
 * heading with five feature lines, a search name, an admin email and a wallet amount. Three
 * constructors fill different subsets, and searchByName, adminemail and walletAmt can be set only
 * through setters. The public no-argument constructor with matching getter and setter pairs is the
 * shape that Firebase's DataSnapshot.getValue(Class) mapping needs.
 */
package in.peldatra.pgdca;

public class retriveAppInformation {

    /**
     * The fields have package access, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String activestatus, appver, owner, rewardedFlowerNo, adMovBannerAdUnitId, adMovVideoAdUnitId,notification,notimage,nothead;
    String featureHeading, feature1, feature2, feature3, feature4, feature5;
    String searchByName,adminemail;
    /**
     * Boxed Integer, so it is null until set, and a caller that unboxes a null value into an int
     * gets a NullPointerException.
     */
    Integer walletAmt;
    /**
     * Leaves every field null until setters or a data mapper fill them.
     */
    public retriveAppInformation(){

    }

    /**
     * Sets only the nine status, ad and notification fields; the feature fields, searchByName,
     * adminemail and walletAmt stay null.
     */
    public retriveAppInformation(String activestatus, String appver, String owner, String rewardedFlowerNo, String adMovBannerAdUnitId, String adMovVideoAdUnitId, String notification,String notimage,String nothead) {
        this.activestatus = activestatus;
        this.appver = appver;
        this.owner = owner;
        this.rewardedFlowerNo = rewardedFlowerNo;
        this.adMovBannerAdUnitId = adMovBannerAdUnitId;
        this.adMovVideoAdUnitId = adMovVideoAdUnitId;
        this.notification = notification;
        this.notimage = notimage;
        this.nothead = nothead;
    }
    /**
     * Sets only the feature heading and five feature lines; everything else stays null.
     */
    public retriveAppInformation(String featureHeading,String feature1,String feature2,String feature3,String feature4,String feature5){
        this.featureHeading = featureHeading;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.feature4 = feature4;
        this.feature5 = feature5;
    }
    /**
     * Combines the two constructors above, setting all fifteen string fields in the same order
     * they take, and still leaves searchByName, adminemail and walletAmt null.
     */
    public retriveAppInformation(String activestatus, String appver, String owner, String rewardedFlowerNo, String adMovBannerAdUnitId, String adMovVideoAdUnitId, String notification,String notimage,String nothead, String featureHeading,String feature1,String feature2,String feature3,String feature4,String feature5){
        this.activestatus = activestatus;
        this.appver = appver;
        this.owner = owner;
        this.rewardedFlowerNo = rewardedFlowerNo;
        this.adMovBannerAdUnitId = adMovBannerAdUnitId;
        this.adMovVideoAdUnitId = adMovVideoAdUnitId;
        this.notification = notification;
        this.notimage = notimage;
        this.nothead = nothead;
        this.featureHeading = featureHeading;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.feature4 = feature4;
        this.feature5 = feature5;

    }
    /**
     * No constructor sets this value, so it is null unless setSearchByName was called.
     */
    public String getSearchByName() {
        return searchByName;
    }

    public void setSearchByName(String searchByName) {
        this.searchByName = searchByName;
    }

    public String getFeatureHeading() {
        return featureHeading;
    }

    public void setFeatureHeading(String featureHeading) {
        this.featureHeading = featureHeading;
    }

    public String getFeature1() {
        return feature1;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public void setFeature3(String feature3) {
        this.feature3 = feature3;
    }

    public String getFeature4() {
        return feature4;
    }

    public void setFeature4(String feature4) {
        this.feature4 = feature4;
    }

    public String getFeature5() {
        return feature5;
    }

    public void setFeature5(String feature5) {
        this.feature5 = feature5;
    }

    public String getNothead() {
        return nothead;
    }

    public void setNothead(String nothead) {
        this.nothead = nothead;
    }

    public String getNotimage() {
        return notimage;
    }

    public void setNotimage(String notimage) {
        this.notimage = notimage;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getActivestatus() {
        return activestatus;
    }

    public void setActivestatus(String activestatus) {
        this.activestatus = activestatus;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRewardedFlowerNo() {
        return rewardedFlowerNo;
    }

    public void setRewardedFlowerNo(String rewardedFlowerNo) {
        this.rewardedFlowerNo = rewardedFlowerNo;
    }

    public String getAdMovBannerAdUnitId() {
        return adMovBannerAdUnitId;
    }

    public void setAdMovBannerAdUnitId(String adMovBannerAdUnitId) {
        this.adMovBannerAdUnitId = adMovBannerAdUnitId;
    }

    public String getAdMovVideoAdUnitId() {
        return adMovVideoAdUnitId;
    }

    public void setAdMovVideoAdUnitId(String adMovVideoAdUnitId) {
        this.adMovVideoAdUnitId = adMovVideoAdUnitId;
    }

    /**
     * Like searchByName, this is reachable only through its setter, and no constructor assigns it.
     */
    public String getAdminemail() {
        return adminemail;
    }

    public void setAdminemail(String adminemail) {
        this.adminemail = adminemail;
    }

    public Integer getWalletAmt() {
        return walletAmt;
    }

    public void setWalletAmt(Integer walletAmt) {
        this.walletAmt = walletAmt;
    }
}
