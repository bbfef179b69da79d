/*
 * Carries one quiz question: its text, up to five options, the correct answer, the user's answer,
 * timing, type and status, plus extras such as category, explanation and a related video. Most
 * setters and getters, and the main constructor, prefix values with an empty string, so a null
 * becomes the four-character text null rather than a null reference.
 */
package in.peldatra.pgdca.Model;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object, which holds only String fields, go through
 * standard Java serialization.
 */
public class QuestionAndAnswers implements Serializable
{
    String correct, option1, option2, option3, option4, option5, qId, qType, question, userAnswer, time, answerStatus,relatedVideo;


    /**
     * The constructor does not set category or explanation; they come only from their setters, and
     * until then their getters return the text null.
     */
    String category,explanation;


    /**
     * Answer status, category and explanation are left unset here. For example, passing null for
     * userAnswer stores the text null, so getUserAnswer() returns a four-letter string and an
     * isEmpty() check on it is false.
     */
    public QuestionAndAnswers(String correct, String option1, String option2, String option3, String option4, String option5, String qId, String qType, String question, String userAnswer, String time, String relatedVideo)
    {
        this.correct = ""+correct;
        this.option1 = ""+option1;
        this.option2 = ""+option2;
        this.option3 = ""+option3;
        this.option4 = ""+option4;
        this.option5 = ""+option5;
        this.qId = ""+qId;
        this.qType = ""+qType;
        this.question = ""+question;
        this.userAnswer = ""+userAnswer;
        this.time = ""+time;
        this.relatedVideo=""+relatedVideo;
    }






    public QuestionAndAnswers() {

    }


    public String getRelatedVideo() {
        return ""+relatedVideo;
    }

    public void setRelatedVideo(String relatedVideo) {
        this.relatedVideo = ""+relatedVideo;
    }

    public String getCorrect() {
        return ""+correct;
    }

    public void setCorrect(String correct) {
        this.correct = ""+correct;
    }

    public String getOption1() {
        return ""+option1;
    }

    public void setOption1(String option1) {
        this.option1 = ""+option1;
    }

    public String getOption2() {
        return ""+option2;
    }

    public void setOption2(String option2) {
        this.option2 = ""+option2;
    }

    public String getOption3() {
        return ""+option3;
    }

    public void setOption3(String option3) {
        this.option3 = ""+option3;
    }

    public String getOption4() {
        return ""+option4;
    }

    public void setOption4(String option4) {
        this.option4 = ""+option4;
    }

    public String getOption5() {
        return ""+option5;
    }

    public void setOption5(String option5) {
        this.option5 = ""+option5;
    }

    public String getqId() {
        return ""+qId;
    }

    public void setqId(String qId) {
        this.qId = ""+qId;
    }

    public String getqType() {
        return ""+qType;
    }

    public void setqType(String qType) {
        this.qType = ""+qType;
    }

    public String getQuestion() {
        return ""+question;
    }

    public void setQuestion(String question) {
        this.question = ""+question;
    }

    public String getUserAnswer() {
        return ""+userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = ""+userAnswer;
    }

    public String getTime() {
        return ""+time;
    }

    public void setTime(String time) {
        this.time = ""+time;
    }

    /**
     * Unlike the other accessors, this pair does no prefixing, so it can return a real null, which
     * it does for any object that was never given a status.
     */
    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getCategory() {
        return ""+category;
    }

    public void setCategory(String category) {
        this.category = ""+category;
    }

    public String getExplanation() {

        return ""+explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = ""+explanation;
    }
}
