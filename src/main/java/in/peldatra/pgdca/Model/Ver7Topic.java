/*
 * Describes one topic: its identifiers, name, type, URL and image, question counts, feature lines,
 * subscription, exam information and quiz status, all as Strings. The four constructors fill
 * different subsets and differ in whether they turn null into the text null. So what a getter
 * returns for a missing value depends on both the constructor that was used and the accessor that
 * is called.
 */
package in.peldatra.pgdca.Model;

public class Ver7Topic {

    String topicId, topicName, topicType, topicUrl, topicImage, maxQuestions, totQuestions, courseSubscription, feature1, feature2, feature3, feature4, feature5, examInformation, quizStatus;

    /**
     * Every argument is prefixed with an empty string, so a null arrives as the text null. The
     * parameter order here is image, max, total and then URL, which differs from the
     * fourteen-argument form.
     */
    public Ver7Topic(String topicId, String topicName, String topicType, String topicImage, String maxQuestions, String totQuestions, String topicUrl, String courseSubscription) {
        this.topicId = "" + topicId;
        this.topicName = "" + topicName;
        this.topicType = "" + topicType;
        this.topicImage = "" + topicImage;
        this.maxQuestions = "" + maxQuestions;
        this.totQuestions = "" + totQuestions;
        this.topicUrl = "" + topicUrl;
        this.courseSubscription = "" + courseSubscription;
    }

    /**
     * Stores its four arguments raw. The fields it does not name stay null, yet prefixing getters
     * such as getMaxQuestions() still return the text null for them.
     */
    public Ver7Topic(String topicId, String topicName, String topicType, String topicUrl) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicType = topicType;
        this.topicUrl = topicUrl;
    }

    public Ver7Topic() {
    }

    /**
     * Only the two question counts are prefixed, and the other arguments keep null as null. Here
     * the URL comes fourth and total comes before max, the reverse of the eight-argument order.
     */
    public Ver7Topic(String topicId, String topicName, String topicType, String topicUrl, String totQuestions, String maxQuestions, String feature1, String feature2, String feature3, String feature4, String feature5, String courseSubscription, String examInformation, String quizStatus) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicType = topicType;
        this.topicUrl = topicUrl;
        this.maxQuestions = "" + maxQuestions;
        this.totQuestions = "" + totQuestions;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.feature4 = feature4;
        this.feature5 = feature5;
        this.courseSubscription = courseSubscription;
        this.examInformation = examInformation;
        this.quizStatus = quizStatus;
    }

    /**
     * The subscription and feature accessors pass their values through unchanged, so they return
     * null when nothing was set.
     */
    public String getCourseSubscription() {
        return courseSubscription;
    }

    public void setCourseSubscription(String courseSubscription) {
        this.courseSubscription = courseSubscription;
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

    /**
     * From here on, the getters and setters prefix with an empty string, so a null URL reads back
     * as the text null and never as a null reference.
     */
    public String getTopicUrl() {
        return "" + topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = "" + topicUrl;
    }

    public String getTopicId() {
        return "" + topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = "" + topicId;
    }

    public String getTopicName() {
        return "" + topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = "" + topicName;
    }

    public String getTopicType() {
        return "" + topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = "" + topicType;
    }

    public String getTopicImage() {
        return "" + topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = "" + topicImage;
    }

    public String getMaxQuestions() {
        return "" + maxQuestions;
    }

    public void setMaxQuestions(String maxQuestions) {
        this.maxQuestions = "" + maxQuestions;
    }

    public String getTotQuestions() {
        return "" + totQuestions;
    }

    public void setTotQuestions(String totQuestions) {
        this.totQuestions = "" + totQuestions;
    }

    public String getExamInformation() {
        return "" + examInformation;
    }

    public void setExamInformation(String examInformation) {
        this.examInformation = "" + examInformation;
    }

    /**
     * Quiz status is passed through raw, so a topic built without it returns null here.
     */
    public String getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(String quizStatus) {
        this.quizStatus = quizStatus;
    }
}
