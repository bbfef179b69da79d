/*
 * Represents one entry of a main screen that mixes category rows and topic rows. An entry holds a
 * category name and id, topic details, question counts, a layout, feature lines, exam information,
 * a show-more marker and a quiz status. Each of the four constructors fills a different subset and
 * turns null into the text null; every other field comes only from its setter. Which accessors
 * prefix with an empty string varies field by field, so code that checks for a missing value must
 * know whether to test for null or for the text null.
 */
package in.peldatra.pgdca.Model;

public class ver7mainscreen {

    String categoryName, categoryId;

    String topicId;

    String totQuestions, maxQuestions;

    /**
     * No constructor sets layout or showMore, so their getters return null until a setter runs.
     */
    String layout;

    String courseSubscription, feature1, feature2, feature3, feature4, feature5;

    String topicImage, topicType, topicName, topicUrl;

    String examInformation;

    String showMore, quizStatus;

    /**
     * Builds a category-only entry. The topic fields stay null, but their prefixing getters return
     * the text null; for example, getTopicId() gives null as a four-letter string.
     */
    public ver7mainscreen(String categoryName, String categoryId) {
        this.categoryName = "" + categoryName;
        this.categoryId = "" + categoryId;
    }


    /**
     * Builds a topic-only entry, so categoryName and categoryId stay unset and read back as the
     * text null. Its five String parameters have the same types as the last five of the
     * seven-argument form, so only their position decides which field each value fills.
     */
    public ver7mainscreen(String topicId, String topicImage, String topicType, String topicName, String topicUrl) {
        this.topicId = "" + topicId;
        this.topicImage = "" + topicImage;
        this.topicType = "" + topicType;
        this.topicName = "" + topicName;
        this.topicUrl = "" + topicUrl;
    }

    public ver7mainscreen(String categoryName, String categoryId, String topicId, String topicImage, String topicType, String topicName, String topicUrl) {
        this.categoryName = "" + categoryName;
        this.categoryId = "" + categoryId;
        this.topicId = "" + topicId;
        this.topicImage = "" + topicImage;
        this.topicType = "" + topicType;
        this.topicName = "" + topicName;
        this.topicUrl = "" + topicUrl;
    }


    /**
     * This ten-argument form adds the question counts and quiz status. quizStatus is prefixed
     * here, so a null argument stores the text null, while setQuizStatus(null) stores a real null.
     */
    public ver7mainscreen(String categoryName, String categoryId, String topicId, String topicImage, String topicType, String topicName, String topicUrl, String totQuestions, String maxQuestions, String quizStatus) {
        this.categoryName = "" + categoryName;
        this.categoryId = "" + categoryId;
        this.topicId = "" + topicId;
        this.topicImage = "" + topicImage;
        this.topicType = "" + topicType;
        this.topicName = "" + topicName;
        this.topicUrl = "" + topicUrl;
        this.totQuestions = "" + totQuestions;
        this.maxQuestions = "" + maxQuestions;
        this.quizStatus = "" + quizStatus;
    }

    public ver7mainscreen() {
    }

    /**
     * The subscription and feature accessors pass their values through raw, and no constructor
     * sets them, so they stay null until their setters run.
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
     * Question counts are Strings, and on entries made by the shorter constructors they read back
     * as the text null, which Integer.parseInt rejects with NumberFormatException.
     */
    public String getTotQuestions() {
        return "" + totQuestions;
    }

    public void setTotQuestions(String totQuestions) {
        this.totQuestions = "" + totQuestions;
    }

    public String getMaxQuestions() {
        return "" + maxQuestions;
    }

    public void setMaxQuestions(String maxQuestions) {
        this.maxQuestions = "" + maxQuestions;
    }

    public String getCategoryName() {
        return "" + categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = "" + categoryName;
    }

    public String getCategoryId() {
        return "" + categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = "" + categoryId;
    }

    public String getTopicId() {
        return "" + topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = "" + topicId;
    }

    public String getTopicImage() {
        return "" + topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = "" + topicImage;
    }

    public String getTopicType() {
        return "" + topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = "" + topicType;
    }

    public String getTopicName() {
        return "" + topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = "" + topicName;
    }

    public String getTopicUrl() {
        return "" + topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = "" + topicUrl;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * examInformation is set only through its setter, yet this getter returns the text null before
     * that setter runs.
     */
    public String getExamInformation() {
        return "" + examInformation;
    }

    public void setExamInformation(String examInformation) {
        this.examInformation = "" + examInformation;
    }

    public String getShowMore() {
        return showMore;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public String getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(String quizStatus) {
        this.quizStatus = quizStatus;
    }
}
