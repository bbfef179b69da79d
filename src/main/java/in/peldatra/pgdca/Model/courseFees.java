/*
 * Holds one course offering as public Strings stored unchanged: its id, name, language, period,
 * price fields, remark and instructor, a featured marker, a video count, and a button's text, type
 * and URL. The fields are declared between methods, but the class is still a flat record with no
 * logic beyond getters and setters.
 */
package in.peldatra.pgdca.Model;

public class courseFees {
    /**
     * price1 is separate from price and is not set by the twelve-argument constructor; only its
     * setter or direct field access fills it.
     */
    public String price1;
    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String courseId;

    /**
     * Leaves every field null until it is assigned.
     */
    public courseFees(){}

    /**
     * The twelve arguments map one to one onto the named fields in order, and a null stays null.
     */
    public courseFees(String courseId, String courseName, String language, String period, String price, String remark, String instructor, String featured, String noOfVideos, String btnText, String btnType, String btnUrl) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.language = language;
        this.period = period;
        this.price = price;
        this.remark = remark;
        this.instructor = instructor;
        this.featured = featured;
        this.noOfVideos = noOfVideos;
        this.btnText = btnText;
        this.btnType = btnType;
        this.btnUrl = btnUrl;
    }

    public String courseName;

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public String language;
    /**
     * Period, price, remark and instructor share one declaration, and price is plain text, so its
     * currency and formatting are whatever the source supplied.
     */
    public String period,price,remark,instructor;
    public String featured;
    /**
     * The video count is kept as a String, so any arithmetic on it needs the caller to parse it,
     * and parsing fails on null or non-numeric text.
     */
    public String noOfVideos;
    public String btnText;
    public String btnType;
    public String btnUrl;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstructor() {
        return instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getNoOfVideos() {
        return noOfVideos;
    }

    public void setNoOfVideos(String noOfVideos) {
        this.noOfVideos = noOfVideos;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }
}
