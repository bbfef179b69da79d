/*
 * Data holder that Firebase fills when a tests record is read with getValue, using the public
 * no-argument constructor and then the setters. The quiz lists then sort and inspect these
 * objects. Any field whose key is absent from the record stays null.
 */
package in.peldatra.pgdca.Model;

/**
 * A <root>/tests/<testId> record: a solo quiz or a challenge, all values as text.
 */
public class AllQuizPerformances {

    /**
     * The list compares this with the signed-in user's uid to decide whether a tap may open the
     * challenge screen.
     */
    private String userId;
    private String userName;
    private String quizId;
    private String quizName;
    private String opponentName;
    private String opponentScore;
    /**
     * The performance list reads the exact text "NIL" here as meaning that nobody has been
     * challenged with this attempt yet.
     */
    private String opponentStatus;
    private String userQns;
    private String score;
    /**
     * When a challenge is opened, this one value is sent as both the maxQuestions and the
     * totQuestions extra.
     */
    private String maxQuestions;
    /**
     * Read from the record's own testId field, not from its key. The list sorts on it as text in
     * reverse, so ids order by time only while they all have the same number of digits.
     */
    private String testId;

    /**
     * Firebase's getValue needs this constructor to create the object before it calls the setters.
     */
    public AllQuizPerformances() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public String getOpponentScore() {
        return opponentScore;
    }

    public void setOpponentScore(String opponentScore) {
        this.opponentScore = opponentScore;
    }

    public String getOpponentStatus() {
        return opponentStatus;
    }

    public void setOpponentStatus(String opponentStatus) {
        this.opponentStatus = opponentStatus;
    }

    public String getUserQns() {
        return userQns;
    }

    public void setUserQns(String userQns) {
        this.userQns = userQns;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMaxQuestions() {
        return maxQuestions;
    }

    public void setMaxQuestions(String maxQuestions) {
        this.maxQuestions = maxQuestions;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}
