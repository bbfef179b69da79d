/*
 * Holds a user's quiz record as strings: contact details, flower counts, user and quiz ids, quiz
 * name and question counts. Every constructor argument, setter and getter passes through "" plus
 * the value, so stored and returned values are never null references. A null input becomes the
 * text "null" instead: setPhone(null) followed by getPhone() returns "null".
 */
package in.peldatra.pgdca;

public class retriveFromFirebaseDatabase{
    String email, phone,fullname,flowers,totalflowers,userId,quizId,quizName,maxQuestions,totQuestions;
    /**
     * Leaves fields null, yet each getter still returns a non-null string because it adds the
     * value to "".
     */
    public retriveFromFirebaseDatabase(){

    }

    /**
     * Each argument is added to "", so a null argument is stored as the text "null".
     */
    public retriveFromFirebaseDatabase(String email, String phone, String fullname, String flowers, String totalflowers, String userId, String quizId, String quizName,String maxQuestions, String totQuestions) {
        this.email = ""+email;
        this.phone = ""+phone;
        this.fullname = ""+fullname;
        this.flowers = ""+flowers;
        this.totalflowers = ""+totalflowers;
        this.userId = ""+userId;
        this.quizId = ""+quizId;
        this.quizName = ""+quizName;
        this.maxQuestions = ""+maxQuestions;
        this.totQuestions = ""+totQuestions;
    }

    /**
     * The getters add "" again, which changes nothing for values set through this class but turns
     * fields left null by the empty constructor into "null".
     */
    public String getTotalflowers() {
        return "" + totalflowers;
    }

    public void setTotalflowers(String totalflowers) {
        this.totalflowers = ""+totalflowers;
    }

    public String getFlowers() {
        return ""+flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = ""+flowers;
    }

    public String getEmail() {
        return ""+email;
    }

    public void setEmail(String email) {
        this.email = ""+email;
    }

    public String getPhone() {
        return ""+phone;
    }

    public void setPhone(String phone) {
        this.phone = ""+phone;
    }

    public String getFullname() {
        return ""+fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = ""+fullname;
    }

    public String getUserId() {
        return ""+userId;
    }

    public void setUserId(String userId) {
        this.userId = ""+userId;
    }

    public String getQuizId() {
        return ""+quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = ""+quizId;
    }

    public String getQuizName() {
        return ""+quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = ""+quizName;
    }

    public String getMaxQuestions() {
        return ""+maxQuestions;
    }

    public void setMaxQuestions(String maxQuestions) {
        this.maxQuestions = ""+maxQuestions;
    }

    public String getTotQuestions() {
        return ""+totQuestions;
    }

    public void setTotQuestions(String totQuestions) {
        this.totQuestions = ""+totQuestions;
    }
}
